// Small stand-in replacement for the itotem library's ItotemLogConfiguration, written for this project:
// the tag and the on/off switch that LogUtil.init takes.
package com.itotem.android;

import android.content.Context;

public class ItotemLogConfiguration {

	final String logTag;
	final boolean showLog;

	private ItotemLogConfiguration(Builder builder) {
		this.logTag = builder.logTag;
		this.showLog = builder.showLog;
	}

	public String getLogTag() {
		return logTag;
	}

	public boolean isShowLog() {
		return showLog;
	}

	public static class Builder {
		private String logTag;
		private boolean showLog;

		public Builder(Context context) {
			this.logTag = context.getPackageName();
		}

		public Builder logTag(String logTag) {
			this.logTag = logTag;
			return this;
		}

		public Builder isShowLog(boolean showLog) {
			this.showLog = showLog;
			return this;
		}

		public ItotemLogConfiguration builder() {
			return new ItotemLogConfiguration(this);
		}
	}
}

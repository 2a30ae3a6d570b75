// Plain stand-in for the LeCloud player SDK's LeCloudPlayerConfig, written for this project: keeps the
// settings and does nothing else.
package com.lecloud.config;

public class LeCloudPlayerConfig {

	private static LeCloudPlayerConfig instance;

	private boolean printSdcardLog;
	private boolean app;
	private boolean useLiveToVod;

	public static synchronized LeCloudPlayerConfig getInstance() {
		if (instance == null) {
			instance = new LeCloudPlayerConfig();
		}
		return instance;
	}

	public LeCloudPlayerConfig setPrintSdcardLog(boolean printSdcardLog) {
		this.printSdcardLog = printSdcardLog;
		return this;
	}

	public LeCloudPlayerConfig setIsApp() {
		app = true;
		return this;
	}

	public LeCloudPlayerConfig setUseLiveToVod(boolean useLiveToVod) {
		this.useLiveToVod = useLiveToVod;
		return this;
	}
}

/*
 * Holds the family app list as read-only data: data wraps a list of entries, each with a name,
 * logo, detail page address and title. Every getter returns its field as stored.
 */
package com.fendetro.zs119.publicbj.fragment.bean;

import java.util.List;

/**
 * 掌上119家族的应用列表
 */
public class FamilyBean {

	/**
	 * Left null unless set; neither getData() nor getList() guards against a missing level.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<ListBean> list;

		public List<ListBean> getList() {
			return list;
		}

		/**
		 * 一个应用：名称、图标、介绍页地址和标题
		 */
		public static class ListBean {
			private String appname;
			private String logopic;
			private String detailurl;
			private String title;

			public String getAppname() {
				return appname;
			}

			public String getLogopic() {
				return logopic;
			}

			public String getDetailurl() {
				return detailurl;
			}

			public String getTitle() {
				return title;
			}
		}
	}
}

/*
 * One favourite entry, holding the item's newId and title as strings with getters and setters.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 收藏列表的一项
 */
public class CollectSimpleBean {

	private String newId;
	private String title;

	public String getNewId() {
		return newId;
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

/*
 * Serializable wrapper around a single VideoBean held in data, with a plain getter and setter.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 推荐的视频的实体
 */
public class RecommendVideoBean implements Serializable {
	private static final long serialVersionUID = -2699531535806461198L;
    
	private VideoBean data;

	public VideoBean getData() {
		return data;
	}

	public void setData(VideoBean data) {
		this.data = data;
	}
	
    
}

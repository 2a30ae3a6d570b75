/*
 * Base for serializable beans that must both render themselves as JSON text and build a T from a
 * JSONObject.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseBean<T> implements Serializable{
	private static final long serialVersionUID = -1L;
	public abstract String toJSON();

	public abstract T parseJSON(JSONObject json);
}

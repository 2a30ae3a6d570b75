// Plain stand-in for the Sina Weibo SDK's TextObject, written for this project.
package com.sina.weibo.sdk.api;

public class TextObject {

	public String text;
}

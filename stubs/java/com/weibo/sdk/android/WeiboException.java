// Plain stand-in for the Sina Weibo SDK's WeiboException, written for this project.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
}

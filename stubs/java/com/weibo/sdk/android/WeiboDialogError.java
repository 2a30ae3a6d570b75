// Plain stand-in for the Sina Weibo SDK's WeiboDialogError, written for this project.
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {
}

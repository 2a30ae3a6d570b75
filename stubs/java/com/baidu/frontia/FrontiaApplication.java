// Plain stand-in for the Baidu Frontia SDK's FrontiaApplication, written for this project: a plain
// android.app.Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}

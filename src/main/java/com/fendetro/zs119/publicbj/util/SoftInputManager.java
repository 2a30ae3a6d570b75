/*
 * Hides or shows the soft keyboard for the view that has focus in the given Activity, and catches
 * and prints any exception.
 */
package com.fendetro.zs119.publicbj.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SoftInputManager {
    /**
     * 将软件盘隐藏
     */
    public static void hideSoftInput(Activity mContext) {
        try{
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the exception that follows is
            // caught below, so the call then does nothing.
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 将软件盘显示出来
     */
    public static void showSoftInput(Activity mContext) {
        try{
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mContext.getCurrentFocus(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}

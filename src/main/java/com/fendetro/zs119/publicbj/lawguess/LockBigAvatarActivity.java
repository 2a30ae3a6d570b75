/*
 * Shows one avatar image full screen and closes when it is tapped twice in quick succession. The
 * image source comes from the "avatar" intent extra and is loaded into the injected ImageView. Tap
 * timing is kept in startClickTime between clicks.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.lock_big_avatar)
public class LockBigAvatarActivity extends ItotemBaseActivity {
    @ViewInject(R.id.iv_avatar)
    private ImageView iv_avatar;
    private long startClickTime;
    private String avatar;

    @Override
    protected void initView() {
        avatar = getIntent().getStringExtra("avatar");
        // BitmapUtils loads the image asynchronously from the value in the "avatar" extra.
        new BitmapUtils(this).display(iv_avatar, avatar);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Two taps less than 1000 ms apart on SystemClock.uptimeMillis close the screen. A
     * startClickTime of 0 means there was no earlier tap.
     */
    @OnClick(R.id.iv_avatar)
    public void click_avatar(View view) {
        long endClickTime = SystemClock.uptimeMillis();
        if (startClickTime != 0 && endClickTime < startClickTime + 1000) {
            finish();
        }
        // This is stored after every tap, including the one that finishes, so each tap is measured
        // against the one just before it. Taps at 5000 and 5600 ms close the screen; taps at 5000
        // and 6200 ms do not.
        startClickTime = endClickTime;
    }

    @Override
    public void onClick(View v) {

    }
}

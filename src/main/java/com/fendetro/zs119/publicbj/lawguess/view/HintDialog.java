/*
 * A dialog with an optional title, a message, and cancel and confirm buttons, where the confirm
 * button can be locked behind a countdown. showWithDelay disables the button and starts a Timer
 * that ticks once a second on its own thread. Each tick posts a message to mHandler, which runs on
 * the main looper and is the only place the button's text and enabled state change. dismiss
 * cancels the timer so ticks stop when the dialog closes.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

import java.util.Timer;
import java.util.TimerTask;

public class HintDialog extends ItotemBaseDialog {
    private TextView tv_cancel;
    private TextView tv_yes;
    private Context mContext;
    private TextView tv_title;
    private TextView secret_text;
    private final int MSG_TYPE_ENABLE = 1;
    private final int MSG_TYPE_TEXT = 2;
    private int mDelay;

    public HintDialog(Context context) {
        super(context, R.layout.dialog_mian_hint);
        mContext = context;
    }

    /**
     * The views are assigned only here, so setDialogText, setCancelText and the listener setters
     * need this to have run first.
     */
    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_yes = (TextView) findViewById(R.id.tv_yes);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        secret_text = (TextView) findViewById(R.id.secret_text);

    }

    /**
     * An empty title hides the title view, and a later non-empty title does not make it visible
     * again. An empty content leaves the layout's own message text.
     */
    public void setDialogText(String text,String content) {
        if (TextUtils.isEmpty(text)) {
            tv_title.setVisibility(View.GONE);
        }else {
            tv_title.setText(text);
        }

        if (!TextUtils.isEmpty(content)) {
            secret_text.setText(content);
        }
    }

    public void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tv_cancel.setText(text);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void setListener() {
    }

    /**
     * With delay 3 the button reads yesBtn(3s), (2s), (1s) a second apart, then plain yesBtn at
     * three seconds, and becomes enabled. A delay of 0 skips the countdown and leaves the enabled
     * state as it was. A negative delay enables the button on the first tick. Any earlier timer is
     * cancelled first.
     */
    public void showWithDelay(int delay, final String yesBtn) {
        tv_yes.setText(yesBtn);
        if (delay != 0) {
            mDelay = delay;
            Message msg = Message.obtain();
            msg.what = MSG_TYPE_ENABLE;
            msg.obj = false;
            mHandler.sendMessage(msg);
            if (timer == null) {
                timer = new Timer();
            } else {
                timer.cancel();
                timer = null;
                timer = new Timer();
            }
            // The task cancels the timer it was scheduled on, not whatever the field holds later,
            // so a newer countdown is left running.
            final Timer countdown = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mDelay > 0) {
                        Message msg = Message.obtain();
                        msg.what = MSG_TYPE_TEXT;
                        msg.obj = yesBtn + "(" + mDelay + "s)";
                        mHandler.sendMessage(msg);
                        mDelay -= 1;
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_TYPE_TEXT;
                        msg.obj = yesBtn;
                        mHandler.sendMessage(msg);
                        msg = Message.obtain();
                        msg.what = MSG_TYPE_ENABLE;
                        msg.obj = true;
                        mHandler.sendMessage(msg);
                        countdown.cancel();
                    }
                }
            }, 0, 1000);
        }
        show();//显示
    }


    private Timer timer;

    /**
     * Timer ticks run off the main thread, so view changes go through this main-looper handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TYPE_ENABLE) {
                tv_yes.setEnabled((Boolean) msg.obj);
            } else if (msg.what == MSG_TYPE_TEXT) {
                tv_yes.setText((String) msg.obj);
            }
        }
    };


    @Override
    public void dismiss() {
        // Messages already posted by the last tick can still be handled after this.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.dismiss();
    }

    public void setCancelListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭
                dismiss();
            }
        });
    }

    /**
     * Replaces the closing listener from setCancelListener; whichever setter runs last decides
     * what cancel does.
     */
    public void setCancelListener1(View.OnClickListener listener) {
        tv_cancel.setOnClickListener(listener);
    }

    public void setYesListener(View.OnClickListener listener) {
        tv_yes.setOnClickListener(listener);
    }
}

/*
 * Wraps yhkp_reply_view and shows a reply in its TextView, prefixed with a fixed label.
 */
package com.fendetro.zs119.publicbj.activity.yhkp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;

public class ReplyView extends LinearLayout {

	private TextView reply_text;

	public ReplyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ReplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ReplyView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.yhkp_reply_view, null);
		reply_text = (TextView) view.findViewById(R.id.reply_text);
		addView(view);
	}

	public void setDataString(String replyString) {
		// Null leaves the previous text in place; an empty string shows the label alone.
		if (replyString != null) {
			reply_text.setText("消防回复："+replyString);
		}

	}
}

/*
 * Compound view that inflates a comment row and fills its masked user name, relative time and
 * content from a CommentBean in setData.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.CommentBean;
import com.fendetro.zs119.publicbj.util.DateUtil;

public class FllowCommentView extends LinearLayout {

	private Context mContext;
	private TextView phone_name;
	private TextView time_text;
	private TextView fllow_content;

	public FllowCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FllowCommentView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.mContext = context;
		// Inflated without a parent, so the layout root's own layout params are dropped and
		// addView gives it this LinearLayout's default params.
		View view = LayoutInflater.from(context).inflate(R.layout.fllow_comment_layout, null);
		addView(view);
		phone_name = (TextView) view.findViewById(R.id.phone_name);
		time_text = (TextView) view.findViewById(R.id.time_text);
		fllow_content = (TextView) view.findViewById(R.id.fllow_content);
	}

	/**
	 * The user name is treated as an 11-character phone string. Characters 0–2 and 7–10 are kept
	 * and 3–6 become "xxxx". Anything shorter than 11 is shown unmasked.
	 */
	public void setData(CommentBean coBean) {
		String user_phone = coBean.getUser_name();
		// Example: "12345678901" becomes "123xxxx8901". A 13-character name also passes this test,
		// but its last two characters are dropped because only indexes up to 10 are kept. A null
		// user name throws here.
		if (user_phone.length() >= 11) {
			String xxx_before_phone = user_phone.substring(0, 3);
			String xxx_after_phone = user_phone.substring(7, 11);
			phone_name.setText(xxx_before_phone + "xxxx" + xxx_after_phone);
		} else {
			phone_name.setText(user_phone);
		}
		String time = DateUtil.getLeaveTime(coBean.getTime());
		time_text.setText(time);
		fllow_content.setText(coBean.getComment());

	}

}

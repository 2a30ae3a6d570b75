/*
 * Lets the user edit a text of up to 140 characters before sharing it. The starting text comes
 * from the "sharecontent" extra, or from the content of the "bkbxBean" extra when "isFromBkbx" is
 * true. A counter under the field shows how many characters are left. The send button checks the
 * network, that the text is not empty and its length, then hands the text to the system share
 * chooser and closes the screen.
 */
package com.fendetro.zs119.publicbj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.view.TitleLayout;

/**
 * 腾讯微博分享：文字来自 "sharecontent"（"from"），或 "bkbxBean" 的内容（"isFromBkbx"），
 * 编辑后交给手机上的腾讯微博（系统分享）发出
 */
public class QQWeiBoShareActivity extends ItotemBaseActivity {

	private TitleLayout tlTitle;
	private TextView tvCurrentUser;
	private Button btnBindUser;
	private EditText etShareContent;
	private TextView tvTextNum;
	private static final int LIMIT = 140;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, because the base onCreate injects views and calls
		// initView, which looks up views in this layout.
		setContentView(R.layout.ac_share);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		tlTitle = (TitleLayout) findViewById(R.id.tlTitle);
		tvCurrentUser = (TextView) findViewById(R.id.tvCurrentUser);
		btnBindUser = (Button) findViewById(R.id.btnBindUser);
		etShareContent = (EditText) findViewById(R.id.etShareContent);
		tvTextNum = (TextView) findViewById(R.id.tvTextNum);
		// The account binding button is never shown here.
		btnBindUser.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		tlTitle.setTitleName(getString(R.string.title_qq_weibo_share));
		tlTitle.setLeft1Show(true);
		tlTitle.setLeft1(R.drawable.back_selector);
		tlTitle.setRight1Show(true);
		tlTitle.setRight1(R.drawable.share_send);
		tvCurrentUser.setText(spUtil.getQQWeiboUsername());

		String shareMessage = getIntent().getStringExtra("sharecontent");
		// With isFromBkbx true, the bean's content replaces any "sharecontent" text.
		if (getIntent().getBooleanExtra("isFromBkbx", false)) {
			BkbxFragDetailBean bkbxBean = (BkbxFragDetailBean) getIntent().getSerializableExtra("bkbxBean");
			shareMessage = bkbxBean.getContent();
		}
		// Null becomes "", so the setSelection and length calls below cannot fail.
		if (shareMessage == null) {
			shareMessage = "";
		}
		etShareContent.setText(shareMessage);
		// Puts the cursor at the end of the text.
		etShareContent.setSelection(shareMessage.length());
		showTextNum(shareMessage.length());
	}

	@Override
	protected void setListener() {
		etShareContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showTextNum(s.length());
			}
		});

		tlTitle.setLeft1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tlTitle.setRight1ClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareContent();
			}
		});
	}

	private void showTextNum(int length) {
		// Counts what is left of 140. A 150-character text gives -10, shown as "-10/140" in red;
		// 140 characters gives "0/140" in the default color.
		int textLength = LIMIT - length;
		tvTextNum.setText(String.valueOf(textLength) + "/140");
		tvTextNum.setTextColor(textLength >= 0 ? getResources().getColor(R.color.color_share_num_default) : Color.RED);
	}

	private void shareContent() {
		// Trimmed before the checks, so text made only of spaces counts as empty, and the 140
		// limit applies to the trimmed length while the counter counts the raw length.
		String msg = etShareContent.getEditableText().toString().trim();
		if (!PublicUtil.isNetworkAvailable(mContext)) {
			ToastAlone.show("请检查网络！");
		} else if (TextUtils.isEmpty(msg)) {
			ToastAlone.show("很抱歉！输入内容不能为空");
		} else if (msg.length() > LIMIT) {
			ToastAlone.show("很抱歉！内容不能超过140字");
		} else {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, msg);
			// Finishes right after opening the chooser, whether or not the user goes on to share.
			startActivity(Intent.createChooser(intent, getString(R.string.title_qq_weibo_share)));
			finish();
		}
	}
}

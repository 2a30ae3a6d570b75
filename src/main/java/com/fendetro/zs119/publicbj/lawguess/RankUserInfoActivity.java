/*
 * Shows one player's game profile, chosen by the int userId extra. initData posts that id, and for
 * a reply with result 1 Gson parses its data object into gameUserBean and setData fills in the
 * views; any other result shows the server's msg. When the id matches the stored user id, edit and
 * quit actions appear. Edit opens MyMessageEditActivity and reloads when it returns code 2. Quit
 * asks for confirmation, posts the exit request and, on success, starts LawGuessMainActivity.
 * Leaving through the title back icon or the back key sets result code 21.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.FendetroApplication;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.GameUserBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.rank_user_info)
public class RankUserInfoActivity extends ItotemBaseActivity {

	@ViewInject(R.id.title_layout)
	private TitleLayout title_layout;
	@ViewInject(R.id.iv_avatar)
	private ImageView iv_avatar;
	@ViewInject(R.id.tv_edit)
	private TextView tv_edit;
	@ViewInject(R.id.tv_username)
	private TextView tv_username;
	@ViewInject(R.id.tv_department)
	private TextView tv_department;
	@ViewInject(R.id.tv_declaration)
	private TextView tv_declaration;
	@ViewInject(R.id.tv_gold)
	private TextView tv_gold;
	@ViewInject(R.id.tv_credits)
	private TextView tv_credits;
	@ViewInject(R.id.tv_exploits)
	private TextView tv_exploits;
	@ViewInject(R.id.tv_lock_info)
	private TextView tv_lock_info;
	@ViewInject(R.id.tv_quit)
	private TextView tv_quit;

	/**
	 * Read from the userId extra, and 0 when the extra is absent.
	 */
	private int userId;
	private GameUserBean gameUserBean;
	private ProgressDialogUtil dialogUtil;

	@Override
	protected void initView() {
		userId = getIntent().getIntExtra("userId", 0);
		dialogUtil = new ProgressDialogUtil(mContext);
		// The int is compared as text against the stored id, so 42 matches "42". Only the user's
		// own profile shows the edit and quit actions.
		if (("" + userId).equals(spUtil.getUserId())) {
			tv_edit.setVisibility(View.VISIBLE);
			tv_quit.setVisibility(View.VISIBLE);
		} else {
			tv_edit.setVisibility(View.GONE);
			tv_quit.setVisibility(View.GONE);
		}
		title_layout.setLeft1Show(true);
		title_layout.setLeft1(R.drawable.back_selector);
		title_layout.setRight1Show(true);
		title_layout.setRight1(R.drawable.doubt);
	}

	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", "" + userId);
		OkHttpUtils.post().url(UrlUtil.getGameUserInfo()).params(params).tag(this).build().execute(new StringCallback() {

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				dialogUtil.showProgressDialog();
			}

			@Override
			public void onAfter() {
				super.onAfter();
				dialogUtil.dismissProgressDialog();
			}

			@Override
			public void onError(Call call, Exception e) {
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String response) {
				LogUtil.e("cxm", response);
				dialogUtil.dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A reply without result or data throws JSONException, which is only printed,
					// so the views stay unfilled.
					if (jsonObject.getInt("result") == 1) {
						String jsonData = jsonObject.getString("data");
						Gson gson = new Gson();
						// gameUserBean stays null until this succeeds, which is why the avatar
						// click checks it before opening the large image.
						gameUserBean = gson.fromJson(jsonData, GameUserBean.class);
						if (gameUserBean != null) {
							setData();
						}
					} else {
						ToastAlone.show(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	protected void setData() {
		tv_lock_info.setText(Html.fromHtml("<u>点击查看详细信息</u>"));
		// parseInt needs the stored id to be numeric text and throws NumberFormatException
		// otherwise. The user's own profile gets a fixed title, and other profiles get the
		// username followed by the suffix.
		if (Integer.parseInt(SharedPreferencesUtil.getInstance(this).getUserId()) == userId) {
			title_layout.setTitleName("我的信息");
		} else {
			title_layout.setTitleName(gameUserBean.getUsername() + "的信息");
		}
		tv_username.setText(gameUserBean.getUsername());
		// A null or empty department is shown as a single space.
		if (TextUtils.isEmpty(gameUserBean.getDepartment())) {
			tv_department.setText(" ");
		} else {
			tv_department.setText(gameUserBean.getDepartment());
		}
		tv_declaration.setText(gameUserBean.getDeclaration());

		tv_gold.setText(gameUserBean.getGold() + "枚");

		tv_credits.setText(gameUserBean.getCredits());
		// Builds the record text from the two counts: 12 wins and 3 losses give "12胜3败".
		tv_exploits.setText(gameUserBean.getWin_num() + "胜" + gameUserBean.getLose_num() + "败");

		imageLoader.displayImage(gameUserBean.getAvatar(), iv_avatar);
	}

	@OnClick({ R.id.tv_edit })
	public void click_edit(View v) {
		Intent intent = new Intent(this, MyMessageEditActivity.class);
		// Request code 11 is the one onActivityResult checks for.
		startActivityForResult(intent, 11);
	}

	@Override
	protected void setListener() {
		title_layout.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onKeyDown sets the same result 21, so the caller sees the same code whichever
				// way the user backs out.
				setResult(21);
				finish();
			}
		});
		title_layout.setRight1ClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, MessageEditHelpActivity.class));
			}
		});
		tv_quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Touching outside cannot close the dialog. Only the confirm button goes on to
				// modifyDept, and cancel just dismisses the dialog.
				final Dialog dialog = new Dialog(mContext, R.style.Theme_dialog);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(R.layout.quitdept_dialog);
				((TextView) dialog.findViewById(R.id.textView2)).setText("提示"); // 设置提示标语
				((TextView) dialog.findViewById(R.id.textView1)).setText("确定退出当前所在部门"); // 设置提示标语
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				// The dialog is 5/6 of the screen width, so 720 px gives 720*5/6 = 600 px.
				lp.width = RankUserInfoActivity.this.getScreenWidth() * 5 / 6;
				window.setAttributes(lp);

				TextView quit_dig_cancel = (TextView) dialog.findViewById(R.id.textView3);
				quit_dig_cancel.setText("取消");
				quit_dig_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				TextView quit_dig_comfirm = (TextView) dialog.findViewById(R.id.textView4);

				quit_dig_comfirm.setText("确定");
				quit_dig_comfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						modifyDept();
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Posts the signed-in user's own stored id, not the profile's userId extra, to the exit
	 * endpoint.
	 */
	private void modifyDept() {
		dialogUtil.showProgressDialog();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", spUtil.getUserId());
		httpUtils.send(HttpRequest.HttpMethod.POST, UrlUtil.userExit(), params, new RequestCallBack<String>() {
			// On failure the progress dialog closes and no message is shown.
			@Override
			public void onFailure(HttpException httpException, String s) {
				dialogUtil.dismissProgressDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialogUtil.dismissProgressDialog();
				try {
					String result = responseInfo.result;
					JSONObject jsonObject = new JSONObject(result);
					// The server's msg is shown whatever the result, before the result is checked.
					ToastAlone.show(jsonObject.getString("msg"));
					if (jsonObject.getInt("result") == 1) {
						// On success the sign flag for the registered phone is cleared. Then
						// FendetroApplication.quit() runs and LawGuessMainActivity is started.
						spUtil.setIsSign(spUtil.getRegisterPhone(), false);
						FendetroApplication.quit();
						Intent it = new Intent(RankUserInfoActivity.this, LawGuessMainActivity.class);
						startActivity(it);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down is handled here. Auto-repeat events, whose repeat count is above
		// 0, fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(21);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@OnClick({ R.id.tv_lock_info })
	public void click_lock_info(View v) {
		Intent intent = new Intent(this, AchievementActivity.class);
		intent.putExtra("userId", userId);
		startActivity(intent);
	}

	@OnClick({ R.id.tv_credits })
	public void click_credits(View v) {
		startActivity(new Intent(this, PersonalNoticeActivity.class));
	}

	@OnClick({ R.id.iv_avatar })
	public void click_lock_avatar(View v) {
		// The image opens only after a profile has loaded, because the avatar address comes from
		// gameUserBean.
		if (gameUserBean != null) {
			startActivity(new Intent(this, LockBigAvatarActivity.class).putExtra("avatar", gameUserBean.getAvatar()));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 11 with result code 2 reloads the profile. Any other code leaves the shown
		// data as it is.
		switch (requestCode) {
		case 11:
			if (resultCode == 2) {
				initData();
			}
			break;
		}
	}
}

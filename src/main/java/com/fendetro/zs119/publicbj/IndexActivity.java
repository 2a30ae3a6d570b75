/*
 * Main screen: a bottom RadioGroup swaps five fragments in one container through
 * FragmentChangeManager, keyed by strings. The message tab also shows a second RadioGroup that
 * chooses between the personal and system message fragments. Startup registers the fragments,
 * shows home, starts location once permission is granted, starts PushService and opens any push
 * message carried by the intent. Location runs through one static client; its result goes into the
 * static addr and out as a BROAD_LOCATION broadcast carrying a DangerBean.
 */
package com.fendetro.zs119.publicbj;

import java.util.ArrayList;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fendetro.zs119.publicbj.bean.DangerBean;
import com.fendetro.zs119.publicbj.bean.InfoBean;
import com.fendetro.zs119.publicbj.fragment.GzxfHomeFragment;
import com.fendetro.zs119.publicbj.fragment.MoreNewFragment;
import com.fendetro.zs119.publicbj.fragment.OwnCenterFragment;
import com.fendetro.zs119.publicbj.fragment.PersonInfoFragment;
import com.fendetro.zs119.publicbj.fragment.SystemInfoFragment;
import com.fendetro.zs119.publicbj.receiverac.NotifyPersonInfoActivity;
import com.fendetro.zs119.publicbj.service.PushService;
import com.fendetro.zs119.publicbj.util.FragmentChangeManager;
import com.fendetro.zs119.publicbj.util.PermissionUtils;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 主界面：首页、掌上119家族、消息（个人消息、系统消息）与更多四个标签，共用容器 index_fraelayout。
 * 启动时开始定位，定位结果放在 addr 并以 BROAD_LOCATION 广播。
 */
public class IndexActivity extends ItotemBaseActivity {

	/**
	 * Action of the broadcast sent after each location attempt; its extra "dangerBean" holds the
	 * address and, on success, the coordinates.
	 */
	public static final String BROAD_LOCATION = "com.fendetro.zs119.publicbj.BROAD_LOCATION";
	/**
	 * Request code that onRequestPermissionsResult matches to know the answer is for location.
	 */
	private static final int REQUEST_LOCATION = 17;

	/**
	 * 当前位置：正在定位、定位失败或定位得到的地址
	 */
	public static String addr = "正在定位";
	/**
	 * Static, so each startLocation call can stop the client left by the previous call before
	 * creating a new one.
	 */
	private static LocationClient mLocationClient;

	private FragmentChangeManager fragmentChangeManager;
	private RadioGroup index_radio, index_msg_radio;
	private RadioButton index_message;

	@Override
	protected void initView() {
		setContentView(R.layout.index_activity);
		index_radio = (RadioGroup) findViewById(R.id.index_radio);
		index_msg_radio = (RadioGroup) findViewById(R.id.index_msg_radio);
		index_message = (RadioButton) findViewById(R.id.index_message);
	}

	@Override
	protected void initData() {
		// The keys passed to addFragment are the same strings onFragmentChanged uses later, so a
		// renamed key must change in both places.
		fragmentChangeManager = new FragmentChangeManager(this, R.id.index_fraelayout);
		fragmentChangeManager.addFragment("home", GzxfHomeFragment.class, null);
		fragmentChangeManager.addFragment("family", OwnCenterFragment.class, null);
		fragmentChangeManager.addFragment("person_info", PersonInfoFragment.class, null);
		fragmentChangeManager.addFragment("system_info", SystemInfoFragment.class, null);
		fragmentChangeManager.addFragment("more", MoreNewFragment.class, null);
		fragmentChangeManager.onFragmentChanged("home");

		// When checkPermission returns true, location starts at once; otherwise it starts only
		// from a granted REQUEST_LOCATION result in onRequestPermissionsResult.
		if (PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_LOCATION)) {
			startLocation();
		}
		startService(new Intent(this, PushService.class));
		// Handles a push message in the launch intent; onNewIntent handles the ones that arrive
		// while this screen already exists.
		showPushMessage(getIntent());
	}

	@Override
	protected void setListener() {
		index_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The message sub-tabs are visible only while the message tab is checked.
				index_msg_radio.setVisibility(checkedId == R.id.index_message ? View.VISIBLE : View.GONE);
				switch (checkedId) {
				case R.id.index_home:
					fragmentChangeManager.onFragmentChanged("home");
					break;
				case R.id.index_family:
					fragmentChangeManager.onFragmentChanged("family");
					break;
				case R.id.index_message:
					// Re-entering the message tab restores whichever sub-tab is still checked,
					// instead of always opening one fixed fragment.
					showMessageTab(index_msg_radio.getCheckedRadioButtonId());
					break;
				case R.id.index_more:
					fragmentChangeManager.onFragmentChanged("more");
					break;
				default:
					break;
				}
			}
		});
		index_msg_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showMessageTab(checkedId);
			}
		});
	}

	private void showMessageTab(int checkedId) {
		// Any id other than index_system_info, including -1 when nothing is checked, opens the
		// personal messages.
		fragmentChangeManager.onFragmentChanged(checkedId == R.id.index_system_info ? "system_info" : "person_info");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_LOCATION) {
			// An empty grantResults array, as when the request is cancelled, is treated as a
			// denial and sets the failure text.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startLocation();
			} else {
				addr = "定位失败";
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this one and not the launch
		// intent.
		setIntent(intent);
		showPushMessage(intent);
	}

	/**
	 * 点击推送通知进入时（extra bean），打开第一条消息的详情
	 */
	@SuppressWarnings("unchecked")
	private void showPushMessage(Intent intent) {
		// The "bean" extra is cast to a list of InfoBean without a check; only the first message's
		// id is passed to the detail screen.
		ArrayList<InfoBean> beans = (ArrayList<InfoBean>) intent.getSerializableExtra("bean");
		if (beans != null && !beans.isEmpty()) {
			Intent detail = new Intent(this, NotifyPersonInfoActivity.class);
			detail.putExtra("msgId", beans.get(0).getId());
			startActivity(detail);
		}
	}

	/**
	 * 开始一次定位；没有定位权限时返回 false
	 */
	public static boolean startLocation() {
		final Context context = FendetroApplication.getContextObject();
		// Checked again here because this static method can be called from anywhere. Without
		// permission it returns false and leaves addr unchanged.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		// Stops the old client, if any, so a repeated call leaves only the newest client running.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		final LocationClient client = new LocationClient(context);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				DangerBean dangerBean = new DangerBean();
				// A null location or an empty address string sets the failure text and leaves the
				// bean's coordinates unset. The broadcast is still sent, so listeners get an
				// outcome in both cases.
				if (location == null || TextUtils.isEmpty(location.getAddrStr())) {
					addr = "定位失败";
				} else {
					addr = location.getAddrStr();
					dangerBean.setLatitude(location.getLatitude() + "");
					dangerBean.setLongitude(location.getLongitude() + "");
				}
				dangerBean.setAddr(addr);
				Intent intent = new Intent(BROAD_LOCATION);
				intent.putExtra("dangerBean", dangerBean);
				context.sendBroadcast(intent);
				// Stops the client after its first result, so each call yields one location.
				client.stop();
			}
		});
		mLocationClient = client;
		// Reset to the in-progress text before starting, so readers don't keep seeing the previous
		// address while the new request runs.
		addr = "正在定位";
		mLocationClient.start();
		mLocationClient.requestLocation();
		return true;
	}

	/**
	 * 游戏用户没有头像地址时，按用户 id 取头像
	 */
	public static void downloadPicture(ImageView imageView) {
		// Builds the image URL from the stored game user id, for example getImgURL() +
		// "?uid=42&size=middle" for id 42.
		String userId = SharedPreferencesUtil.getInstance(imageView.getContext()).getGameUser_USERID();
		ImageLoader.getInstance().displayImage(UrlUtil.getImgURL() + "?uid=" + userId + "&size=middle", imageView);
	}

	/**
	 * 注销后：清掉新消息标记
	 */
	public void resetPersonMsg() {
		setUnreadMessage(false);
	}

	/**
	 * 消息标签上的新消息标记
	 */
	public void setUnreadMessage(boolean hasUnread) {
		// Puts the dot drawable on the right side of the message tab; resource id 0 removes it.
		index_message.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasUnread ? R.drawable.start_unread_dot : 0, 0);
	}

	@Override
	public void onBackPressed() {
		// Back exits the app through FendetroApplication.exit instead of just closing this screen.
		FendetroApplication.exit(this);
	}
}

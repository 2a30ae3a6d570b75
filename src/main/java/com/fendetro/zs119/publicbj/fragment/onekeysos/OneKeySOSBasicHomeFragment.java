/*
 * Drives the one-key SOS home screen: the user picks an emergency type from a spinner, the shared
 * location client supplies the current position, and the user can send an SOS text or open the
 * call screen. The spinner choice and each location fix are written into one DangerBean, which
 * sendMess reads and the call screen receives as an extra. setListener uses the views found in
 * initView and the client fetched in initData, so both must have run before it. The location
 * listener registered in setListener is unregistered in onDestroyView.
 */
package com.fendetro.zs119.publicbj.fragment.onekeysos;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.onekeysos.OneKeySOSHomeActivity;
import com.fendetro.zs119.publicbj.activity.onekeysos.OneKeySOSSettingActivity;
import com.fendetro.zs119.publicbj.activity.onekeysos.OneKeySOSTelActivity;
import com.fendetro.zs119.publicbj.bean.DangerBean;
import com.fendetro.zs119.publicbj.util.DangerTypeUtil;
import com.fendetro.zs119.publicbj.util.LianXiRenUtil;
import com.fendetro.zs119.publicbj.util.PhoneUtil;
import com.fendetro.zs119.publicbj.view.OneKeySOSHelpDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一键求救主页基本信息的fragment
 */

public class OneKeySOSBasicHomeFragment extends ItotemBaseFragment {
	private ImageView onekeysos_shuoming;
	private ImageView onekeysos_setting;
	private Spinner onekeysos_spinner;
	private TextView onekeysos_weizhi;
	private ImageView onekeysos_dingwei;
	private Button onekeysos_mess;
	private Button onekeysos_tel;
	private LocationClient mLocationClient;
	private BDLocationListener mLocationListener;
	private DangerBean dangerBean;
	private ArrayAdapter<String> mAdapter;
	private List<String> spinnerStr;
	/**
	 * Kept across resumes so that onResume can reselect the same entry after it rebuilds the list.
	 */
	private int spinnerPosition = 0;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initView finds every child view through it.
		rootView = inflater.inflate(R.layout.yjqj_basichome_layout, null, false);
		return rootView;
	}

	@Override
	protected void initView() {
		onekeysos_shuoming = (ImageView) rootView
				.findViewById(R.id.onekeysos_shuoming);
		onekeysos_dingwei = (ImageView) rootView
				.findViewById(R.id.onekeysos_dingwei);
		onekeysos_setting = (ImageView) rootView
				.findViewById(R.id.onekeysos_setting);
		onekeysos_spinner = (Spinner) rootView
				.findViewById(R.id.onekeysos_spinner);
		onekeysos_mess = (Button) rootView.findViewById(R.id.onekeysos_mess);
		onekeysos_tel = (Button) rootView.findViewById(R.id.onekeysos_tel);
		onekeysos_weizhi = (TextView) rootView
				.findViewById(R.id.onekeysos_weizhi);
	}

	@Override
	protected void initData() {
		onekeysos_tel.setEnabled(false);// 更新之前设置为false

		// 获得定位器
		mLocationClient = OneKeySOSHomeActivity.mLocationClient;
		// The client is a static field of OneKeySOSHomeActivity, so it must already be set when
		// this runs, or start() throws.
		mLocationClient.start();
		mLocationClient.requestLocation();
		dangerBean = new DangerBean();

		// The adapter is backed by this same list, so onResume can refill it in place and then
		// call notifyDataSetChanged.
		spinnerStr = new ArrayList<String>();
		mAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, spinnerStr);
		mAdapter.setDropDownViewResource(R.layout.onekeysos_spinner_resource);

		onekeysos_spinner.setAdapter(mAdapter);
		
		// The help dialog opens on entry whenever the stored help-check flag is false.
		if (!spUtil.getHelpCheck()) {
			OneKeySOSHelpDialog dialog = new OneKeySOSHelpDialog(mContext);
			dialog.show();
			Window win = dialog.getWindow();
			win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		
	}

	/**
	 * Rebuilds the spinner list on every resume: the default types from resources come first, then
	 * any custom types saved locally.
	 */
	@Override
	public void onResume() {
		// 先将数据源中的数据都清空
		spinnerStr.clear();
		// 防止更新之后获取不到默认的文本数组，要进行添加
		spinnerStr.addAll(Arrays.asList(getResources().getStringArray(
				R.array.default_helptype)));
		// 添加本地保存的自定义文本
		if (DangerTypeUtil.getList(spUtil) != null) {
			spinnerStr.addAll(DangerTypeUtil.getList(spUtil));
		}
		mAdapter.notifyDataSetChanged();

		int spinner_size = spinnerStr.size();

		// If the list shrank, the saved index is reset: with 6 entries and index 5 chosen,
		// deleting one custom type leaves 5 entries, and 5 <= 5 sends it back to 0.
		if (spinner_size <= spinnerPosition) {
			spinnerPosition = 0;
		}
		// Sets the type directly so the bean has one even before the spinner fires a selection
		// event.
		dangerBean.setType(spinnerStr.get(spinnerPosition));

		super.onResume();
	}

	@Override
	protected void setListener() {
		onekeysos_shuoming.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				OneKeySOSHelpDialog dialog = new OneKeySOSHelpDialog(mContext);
				dialog.show();
				Window win = dialog.getWindow();
				win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
		});

		onekeysos_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),OneKeySOSSettingActivity.class));
			}
		});

		onekeysos_spinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						spinnerPosition = position;
						dangerBean.setType(spinnerStr.get(position));// 获取当前选中的紧急情况
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		onekeysos_mess.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty address means no successful fix yet, so nothing is sent and location is
				// requested again.
				if (TextUtils.isEmpty(dangerBean.getAddr())) {
					ToastAlone.show("正在定位中，请稍后再试！");
					// 没定位成开启再定位一次
					mLocationClient.start();
					mLocationClient.requestLocation();
				}else {
					// Records an analytics event, then sends.
					MobclickAgent.onEvent(mContext, "FaSongQiuJiuDuanXin");
					sendMess();
				}
			}
		});

		onekeysos_tel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(getActivity(), OneKeySOSTelActivity.class);
				// The whole bean, with its type and location, goes to the call screen.
				mIntent.putExtra("dangerbean", dangerBean);
				startActivity(mIntent);
			}
		});

		onekeysos_dingwei.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the address sends the message button down its "still locating" path
				// until a new fix arrives.
				dangerBean.setLatitude("");
				dangerBean.setLongitude("");
				dangerBean.setAddr("");
				// 定位器不为空，那么进行重新定位
				if (mLocationClient != null) {
					onekeysos_weizhi.setText("当前位置：正在定位中...");
					mLocationClient.start();
					mLocationClient.requestLocation();
				}
			}
		});

		// 将定位的百度地图回调
		mLocationClient.registerLocationListener(mLocationListener = new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation poiLocation) {
				// A null fix is ignored and leaves the screen unchanged.
				if (poiLocation != null) {
					dangerBean.setLatitude(poiLocation.getLatitude() + "");// 获取当前纬度

					dangerBean.setLongitude(poiLocation.getLongitude() + "");// 获取当前经度

					dangerBean.setAddr(poiLocation.getAddrStr());// 获取当前地址
					String add = poiLocation.getAddrStr();
					// With no address the failure text is shown, but the client keeps running and
					// the call button stays disabled. Because the bean's address stays empty, the
					// message button still refuses to send.
					if (TextUtils.isEmpty(add)) {
						add = "定位失败";
					} else {
						// The first fix with an address enables calling and stops further updates.
						onekeysos_tel.setEnabled(true);
						try {
							mLocationClient.stop();// 定位成功，停止继续定位

						} catch (Exception e) {
						}
					}
					onekeysos_weizhi.setText("当前位置：" + add);
				}
			}
		});
	}

	/**
	 * Builds the SOS text from the bean and sends it to the saved contacts. For a type "X" the
	 * text starts "我遭遇X,急需帮助!", followed by the address and the map link.
	 */
	private void sendMess() {
		boolean flg = false;
		String type = dangerBean.getType();
		
		// Only this exact entry gets the mute handling: its suffix is dropped, a "do not call
		// back" line is added and the ringer is silenced.
		if("遭遇犯罪(自动静音)".equals(type)){
			type = "遭遇犯罪";
			flg = true;
		}else{
			type = "遭遇"+type ;
		}
		// The map link carries the raw latitude, longitude and address from the last fix; only the
		// characters that would end or split the query are escaped.
		String mapUrl = "地图链接：" + "http://api.map.baidu.com/marker?location="
				+ dangerBean.getLatitude() + "," + dangerBean.getLongitude()
				+ "&title=我的位置&content=" + dangerBean.getAddr().replace("%", "%25").replace(" ", "%20")
						.replace("&", "%26").replace("#", "%23").replace("+", "%2B")
				+ "&output=html";
		String messStr = "我" + type + ",急需帮助!"
				+ (flg?"请不要回电和回复短信！":"")
				+ "\n当前位置："
				+ dangerBean.getAddr() + "\n" + mapUrl + "\n(" + "点击可打开地图位置显示"
				+ ")";
		
		if(flg){
			// The ringer is set to silent before the text goes out.
			AudioManager amanager=(AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);     //实例化AudioManager对象
			amanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}
		// The recipients are the numbers stored by LianXiRenUtil.
		PhoneUtil.sendMess(mContext, LianXiRenUtil.getNums(spUtil),
				messStr);
	}

	@Override
	public void onDestroyView() {
		// Unregistering stops callbacks from reaching destroyed views. The client is shared, so it
		// is left running here. Nulling the listener makes a repeat call do nothing.
		if (mLocationClient != null && mLocationListener != null) {
			mLocationClient.unRegisterLocationListener(mLocationListener);
			mLocationListener = null;
		}
		super.onDestroyView();
	}

}

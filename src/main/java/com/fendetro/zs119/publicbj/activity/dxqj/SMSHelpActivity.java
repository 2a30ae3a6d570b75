/*
 * Drives the SMS distress screen: a long press on the SOS image texts a distress message with the
 * user's latest known location to a list of recipients. The activity runs in one of two modes,
 * chosen by a stored flag: trial mode sends one test message to the user's own number, and SOS
 * mode sends to contacts. In SOS mode the contacts come from a local database table when a saved
 * list is flagged, and otherwise from up to five named entries in the call log. Permissions are
 * checked on every start; once granted, location starts and the call-log contacts are collected. A
 * broadcast receiver and an asynchronous short-link request keep the location text fields current,
 * and the send paths read them at the moment of sending.
 */
package com.fendetro.zs119.publicbj.activity.dxqj;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.onekeysos.OneKeySOSHomeActivity;
import com.fendetro.zs119.publicbj.bean.DangerBean;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.util.PermissionUtils;
import com.fendetro.zs119.publicbj.view.TitleLayoutRed;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信求救页面
 */

public class SMSHelpActivity extends ItotemBaseActivity implements View.OnClickListener {

    private ImageView iv_sos;
    private TextView tv_tab1;
    private TextView tv_tab2;
    private TextView tv_tab3;
    private TextView tv_hint;
    private TextView tv_tryuse;
    private TextView tv_empty_contact;
    private TitleLayoutRed law_title;
    private CheckBox cb_mute;

    public static final String B_PHONE_STATE = "android.intent.action.PHONE_STATE";
    /**
     * Contacts taken from the call log, each map keyed "name" and "number". It holds at most five
     * entries and is used only when no saved contact list is flagged.
     */
    private List<HashMap<String, String>> contactList;
    /**
     * Rows loaded from the tb_words table, keyed "words" for the name and "detail" for the phone.
     * It stays null until a long press in SOS mode finds the saved-list flag set, and sendHelpMsg
     * relies on that load having happened.
     */
    private List<Map<String, Object>> totaList = null;
    /**
     * Decided once in initData; only a SIM in the READY state counts.
     */
    private boolean isHaveSim = false;
    private String simStatus;
    DangerBean dangerBean;
    private LocationReceiver locationReceiver;
    /**
     * Location sentence added to every outgoing message; reset to this default when the location
     * broadcast reports failure or carries no address.
     */
    private String locationStr = "暂未获取到您的位置信息";
    /**
     * Either empty, "链接：" plus the long map URL, or "链接：" plus the shortened URL once the
     * short-link response arrives.
     */
    private String locationUrl = "";
    private String hintString;

    // 所需的权限组
    private String permissions[] = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.SEND_SMS};

    @Override
    protected void initView() {
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_red));
        }
        setContentView(R.layout.sms_hlep_activity);

        law_title = (TitleLayoutRed) findViewById(R.id.law_title);
        iv_sos = (ImageView) findViewById(R.id.iv_sos);
        cb_mute = (CheckBox) findViewById(R.id.cb_mute);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_tryuse = (TextView) findViewById(R.id.tv_tryuse);
        tv_empty_contact = (TextView) findViewById(R.id.tv_empty_contact);
        tv_tab1 = (TextView) findViewById(R.id.tv_tab1);
        tv_tab2 = (TextView) findViewById(R.id.tv_tab2);
        tv_tab3 = (TextView) findViewById(R.id.tv_tab3);

        law_title.setRight1Show(true);
        law_title.setRight1(R.drawable.selector_sms_help_setting);

        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.selector_btn_back);

        //判断手机是否处于静音状态
        if (spUtil.getSMS_HELP_MUTE()) {
            // Shows the stored mute preference; the checkbox listener in setListener writes
            // changes back.
            cb_mute.setChecked(true);
        } else {
            cb_mute.setChecked(false);
        }

        setViewStatus();
    }

    @Override
    protected void initData() {
        // Starts empty so the long-press check sees size 0 until getCallLogContact fills it.
        contactList = new ArrayList<>();
        //判断是否有sim卡
        isHaveSim = isSimExist();
        //接收定位广播
        locationReceiver = new LocationReceiver();
        // Registered here and unregistered in onDestroy; the receiver updates locationStr and
        // locationUrl while the screen is alive.
        registerReceiver(locationReceiver, new IntentFilter("com.fendetro.zs119.publicbj.BROAD_LOCATION"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so returning from the settings screen after
        // granting permissions starts location and contact collection again.
        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills contactList from the call log only when a SIM is present, the app is not in trial mode
     * and no saved contact list is flagged; in any other case contactList is left as it is.
     */
    private void checkContact() {
        //有sim卡，才可以使用
        if (isHaveSim) {
            //如果用户设置是试用方式，则直接提示设置紧急联系人，不再执行递归方式取通话记录人员
            if (!spUtil.getSMS_HELP_IS_TRY()) {
                //只要存值了，就说明不是第一次进来，就不再打开该页面自动设置紧急联系人
                boolean HAS_HELP_LIST = spUtil.getSMS_HELP_HAS_LIST();
                //如果是第一次进来，并且用户也没有设置紧急联系人，则默认通话记录前5人为紧急联系人
                if (!HAS_HELP_LIST) {
                    getCallLogContact();
                }
            }
        } else {
            ToastAlone.show("未检测到sim卡，请插上sim卡再试");
        }
    }

    /**
     * 检查必要权限申请
     */
    private void checkPermission() {
        // Request code 170 ties this check to the matching case in onRequestPermissionsResult.
        LogUtil.v(TAG, "申请系列必要权限");
        // When it returns true, location starts and contacts are collected here; otherwise nothing
        // happens here, and the grant result is handled through onRequestPermissionsResult under
        // code 170.
        if (PermissionUtils.checkPermissionArray(this, permissions, 170)) {
            LogUtil.v(TAG, "必要权限被允许");
            startLocation();
            checkContact();
        } else {
            LogUtil.v(TAG, "必要权限没有被允许");
        }
    }

    /**
     * 权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @SuppressWarnings("NullableProblems")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 170 is handled; other request codes are ignored.
        switch (requestCode) {
            case 170:
                List<String> deniedPermissionList = new ArrayList<>();
                // Fills deniedPermissionList with the refused permissions when the result is not a
                // full grant.
                if (PermissionUtils.verifyPermissions(grantResults, permissions, deniedPermissionList)) {
                    LogUtil.d(TAG, "授权回调：权限组被允许");
                    startLocation();
                    checkContact();
                } else {
                    // Builds a readable list of the refused permissions, each followed by "、". For
                    // example, refused location and SMS give "<location>、<sms>、"; the trailing
                    // separator is removed next.
                    String content = "";
                    for (String deniedPermission : deniedPermissionList) {
                        LogUtil.e(TAG, "权限被拒绝" + deniedPermission);
                        if (deniedPermission.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            content += PermissionUtils.PERMISSION_NAME_LOCATION + "、";
                        } else if (deniedPermission.contains(Manifest.permission.READ_CONTACTS)) {
                            content += PermissionUtils.PERMISSION_NAME_READ_CONTACTS + "、";
                        } else if (deniedPermission.contains(Manifest.permission.READ_CALL_LOG)) {
                            content += PermissionUtils.PERMISSION_NAME_CALL_LOG + "、";
                        } else if (deniedPermission.contains(Manifest.permission.SEND_SMS)) {
                            content += PermissionUtils.PERMISSION_NAME_SEND_SMS + "、";
                        }
                    }
                    if (!TextUtils.isEmpty(content) && content.endsWith("、")) {
                        content = content.substring(0, content.lastIndexOf("、"));
                    }
                    LogUtil.e(TAG, content + "权限被拒绝了");
                    // Adds a count only when more than one permission was refused, e.g. " 2项"; a
                    // single refusal gets just a space.
                    String nearBy = "在设置中开启 " + content
                            + (deniedPermissionList.size() > 1 ? " " + deniedPermissionList.size() + "项" : " ")
                            + "权限，以正常使用功能";
                    // Not cancelable, so the user must pick one button: one opens this package's
                    // app-details settings, and the other closes the screen.
                    new AlertDialog.Builder(this).setTitle("权限申请")
                            .setMessage(nearBy)
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    PermissionUtils.showInstalledAppDetails(SMSHelpActivity.this,
                                            "com.fendetro.zs119.publicbj");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Leaving the screen is the only outcome of refusing, since the SOS
                            // features need every listed permission.
                            finish();
                        }
                    }).setCancelable(false).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {

        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);
        tv_tab3.setOnClickListener(this);
        tv_tryuse.setOnClickListener(this);

        // The left title button closes the screen.
        law_title.setLeft1Listener(view -> SMSHelpActivity.this.finish());

        // Request code 1009 is matched in onActivityResult, where result 100 switches to the help
        // screen.
        law_title.setRight1ClickListener(view -> startActivityForResult(new Intent(mContext, SMSHelpSettingActivity.class), 1009));

        // Persists the mute choice right away; the long-press handler reads the stored value, not
        // the checkbox.
        cb_mute.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (cb_mute.isChecked()) {
                spUtil.setSMS_HELP_MUTE(true);
            } else {
                spUtil.setSMS_HELP_MUTE(false);
            }
        });


        // Every send path starts here. Returning false at the end leaves the long press reported
        // as not consumed.
        iv_sos.setOnLongClickListener(view -> {
            // Sets the auto-call flag before any check, so it is stored even when no message is
            // sent.
            spUtil.setSMS_HELP_AUTO_CALL_PHONE(true);
            if (spUtil.getSMS_HELP_MUTE()) {
                //设置一键sos手机静音
                AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                // Silences the ringer only when the stored mute preference is on.
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT); // 设置手机静音
                LogUtil.v(TAG, "设置手机铃声静音");
            }
            //有sim卡，才可以使用
            if (isHaveSim) {
                // Trial mode sends only to the user's own stored number. When that number is
                // empty, it asks the user to set contacts instead.
                if (spUtil.getSMS_HELP_IS_TRY()) {
                    //如果是试用方式，则发送短信给创建求救的人
                    if (!TextUtils.isEmpty(spUtil.getSMS_HELP_SELF_PHONE())) {
                        // Uses whatever location text is current at the moment of the press; a
                        // short link that has not arrived yet leaves the long link or an empty
                        // string in place.
                        String sms_try_content = getResources().getString(R.string.sms_help_send_sms_hello) + "我的位置：" + locationStr + locationUrl;
                        Logger.v("发送试用短信：sms_try_content=" + sms_try_content + ",phone=" + spUtil.getSMS_HELP_SELF_PHONE());

                        try {
                            SmsManager smsManager = SmsManager.getDefault();
                            // Splits text longer than one SMS into parts so it can be sent as a
                            // single multipart message.
                            ArrayList<String> contents = smsManager.divideMessage(sms_try_content);
                            smsManager.sendMultipartTextMessage(spUtil.getSMS_HELP_SELF_PHONE(), null, contents, null, null);
                            Toast.makeText(mContext, "求救短信已发送", Toast.LENGTH_SHORT).show();

                            //提示完后，跳转到去除页面
                            Intent itent = new Intent();
                            itent.setClass(mContext, SMSHelpRemoveActivity.class);
                            mContext.startActivity(itent);
                            SMSHelpActivity.this.finish();
                        } catch (Exception e) {
                            // A send failure is treated as a missing SMS permission and shown as a
                            // permission prompt.
                            Logger.e(e.getMessage());
                            PermissionUtils.showPermissionDialog(this, PermissionUtils.PERMISSION_NAME_SEND_SMS);
                        }
                    } else {
                        hintString = getResources().getString(R.string.sms_help_setting_contact_advice);
                        setContactDialog(hintString);
                        Logger.e("发送试用短信没有联系人");
                    }
                } else {
                    //否则，是灾害，则通过检测是否设置紧急联系人，来寻找是否打开权限设置页面，如果打开了权限，就自动选取联系人发送短信
                    boolean HAS_HELP_LIST = spUtil.getSMS_HELP_HAS_LIST();
                    //如果是第一次进来，并且用户也没有设置紧急联系人，则默认通话记录前5人为紧急联系人
                    if (HAS_HELP_LIST || (!HAS_HELP_LIST && contactList.size() != 0)) {
                        // Reaching here requires a saved-list flag or a non-empty call-log list,
                        // because the surrounding condition reduces to flag || contactList.size()
                        // != 0. The saved list wins when both exist.
                        if (HAS_HELP_LIST) {
                            //从数据库获取紧急联系人列表
                            MySQLiteOpenDatabaseHelper dbHelper = new MySQLiteOpenDatabaseHelper(mContext);
                            // Loads up to 30 saved contacts, newest _id first, into totaList for
                            // sendHelpMsg.
                            totaList = dbHelper.selectList("select _id, words,detail from tb_words order by _id desc limit 0,30", null);
                            Logger.v("从数据库获取紧急联系人:" + totaList.size());
                        }

                        // sendHelpMsg checks the saved-list flag again to choose between totaList
                        // and contactList, so it must run after totaList is loaded.
                        sendHelpMsg();

                    } else {
                        // Shown when there is neither a saved list nor any named call-log contact,
                        // for example when the call-log permission was refused.
                        String msg = "您没有添加紧急联系人，请先添加紧急联系人，或者在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启读取通话记录权限，以便获取紧急联系人";
                        new AlertDialog.Builder(this).setTitle("权限申请")
                                .setMessage(msg)
                                .setPositiveButton("知道了", (dialogInterface, i) -> {
                                }).show();
                    }
                }
            } else {
                ToastAlone.show("未检测到sim卡，请插上sim卡再试");
            }

            // Both modes and the no-SIM case all return false.
            return false;
        });


    }

    /**
     * 设置完紧急联系人和实际发生灾害的时候，进行发送的是一个方法，故找到该处理方式，只需要改动前面获取联系人的List就可以了
     */
    private void sendHelpMsg() {
        // The stored message body is shared by every recipient; each message gets the recipient's
        // name before it and the location after it.
        String smsContent = spUtil.getSMS_HELP_CONTENT();
        try {
            if (spUtil.getSMS_HELP_HAS_LIST()) {
                // Sends one multipart SMS per row. Any exception stops the loop, so recipients
                // already handled keep their messages and the rest are skipped.
                for (Map<String, Object> m : totaList) {
                    String name = (String) m.get("words");
                    String phone = (String) m.get("detail");
                    String smscontent = name + smsContent + "我的位置：" + locationStr + locationUrl;
                    Logger.v("紧急联系人发送求救短信：smscontent=" + smscontent + ",phone=" + phone + ", name=" + name);

                    SmsManager smsManager = SmsManager.getDefault();
                    ArrayList<String> contents = smsManager.divideMessage(smscontent);
                    smsManager.sendMultipartTextMessage(phone, null, contents, null, null);
                }
            } else {
                // The call-log fallback path, with at most five recipients as collected by
                // getCallLogContact.
                for (HashMap<String, String> m : contactList) {
                    String listname = m.get("name");
                    String listphone = m.get("number");
                    String smscontent = listname + smsContent + "我的位置：" + locationStr + locationUrl;
                    Logger.v("通话记录发送求救短信：smscontent=" + smscontent + ",phone=" + listphone + ", name=" + listname);

                    SmsManager smsManager = SmsManager.getDefault();
                    ArrayList<String> contents = smsManager.divideMessage(smscontent);
                    smsManager.sendMultipartTextMessage(listphone, null, contents, null, null);
                }
            }

            // Reached only when every send in the chosen loop returned without throwing; it opens
            // the follow-up screen and closes this one.
            mContext.startActivity(new Intent(mContext, SMSHelpRemoveActivity.class));
            SMSHelpActivity.this.finish();
        } catch (Exception e) {
            Logger.e(e.getMessage());
            PermissionUtils.showPermissionDialog(this, PermissionUtils.PERMISSION_NAME_SEND_SMS);
        }

    }


    /**
     * 开启边侦测服务、启动定位
     */
    private void startLocation() {
        // A false result from the shared location starter is taken to mean the location permission
        // is missing.
        if (!IndexActivity.startLocation()) {
            PermissionUtils.showPermissionDialog(this, PermissionUtils.PERMISSION_NAME_LOCATION);
        }
    }


    /**
     * 接收定位广播，进行定位处理
     */
    class LocationReceiver extends BroadcastReceiver {
        /**
         * Reads the DangerBean extra. A failure address or a missing address resets both location
         * fields to their defaults.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.v(TAG, "收到定位广播");
            if (intent != null) {
                dangerBean = (DangerBean) intent.getSerializableExtra("dangerBean");
                if (dangerBean != null && !TextUtils.isEmpty(dangerBean.getAddr())) {
                    // The broadcaster marks a failed fix with this exact address text.
                    if ("定位失败".equals(dangerBean.getAddr())) {
                        locationStr = "暂未获取到您的位置信息";
                        locationUrl = "";
                    } else if (dangerBean.getAddr().toString().length() > 5) {
                        StringBuffer sbb = new StringBuffer();
                        // The map link puts latitude before longitude and declares gcj02
                        // coordinates.
                        sbb.append("http://api.map.baidu.com/geocoder?location=").append(dangerBean.getLatitude()).append(",").append(dangerBean.getLongitude()).append("&coord_type=gcj02&output=html");
                        locationStr = dangerBean.getAddr() + "。(经度:" + dangerBean.getLongitude() + ",纬度:" + dangerBean.getLatitude() + ")";
                        // The long link is used at once; getShortMapUrl may replace it later when
                        // its response arrives.
                        locationUrl = "链接：" + sbb.toString();
                        //获取短链接
                        getShortMapUrl(sbb.toString());

                    }
                } else {
                    locationStr = "暂未获取到您的位置信息";
                    locationUrl = "";
                }

            }
        }
    }

    /**
     * 获取短 url
     */
    private void getShortMapUrl(String url) {
        // Replaces each "&" in the long URL with %26 so its coord_type and output parameters stay
        // inside the url_long value and are not read as separate query parameters.
        String myurl = UrlUtil.server("http://api.weibo.com/2/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long=" + url.replaceAll("&", "%26"));
        LogUtil.v(TAG, "请求地图短链接" + myurl);
        // Asynchronous and tagged with this activity. A failure only shows a network toast and
        // leaves locationUrl holding the long link.
        OkHttpUtils.get().url(myurl).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, "请求短连接出错" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // No "urls" array means the long link stays as it is.
                        JSONArray jsonArray = obj.optJSONArray("urls");
                        if (jsonArray == null) {
                            return;
                        }
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            // Each entry overwrites locationUrl, so the last entry wins. An entry
                            // with no url_short gives an empty string, which then stays without
                            // the prefix.
                            locationUrl = object.optString("url_short");
                            LogUtil.v(TAG, "地图短链接" + locationUrl);
                        }
                        // Adds the same "链接：" prefix the long link had, so the message text reads
                        // the same either way.
                        if (!TextUtils.isEmpty(locationUrl)) {
                            locationUrl = "链接：" + locationUrl;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 从新设置界面返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the settings screen opened with 1009 is handled. Result 100 opens the help
            // screen and finishes; any other result keeps this screen open.
            case 1009:
                //帮助
                if (resultCode == 100) {
                    Intent itenttt = new Intent();
                    itenttt.setClass(mContext, SMSHelpHelpActivity.class);
                    mContext.startActivity(itenttt);
                    mContext.finish();
                }
                //不用处理取消操作
                break;
            default:
                break;
        }
    }


    /**
     * Only SIM_STATE_READY returns true. Locked, absent, unknown and any state not listed return
     * false; simStatus is set for the listed states only.
     */
    private boolean isSimExist() {
        boolean hasSim = false;
        TelephonyManager mTelephonyManager = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        int simState = mTelephonyManager.getSimState();
        switch (simState) {
            case (TelephonyManager.SIM_STATE_ABSENT):
                simStatus = "无卡";
                LogUtil.v(TAG, "SIM卡" + simStatus);
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                simStatus = "需要NetworkPIN解锁";
                LogUtil.v(TAG, "SIM卡" + simStatus);
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                simStatus = "需要PIN解锁";
                LogUtil.v(TAG, "SIM卡" + simStatus);
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                simStatus = "需要PUN解锁";
                LogUtil.v(TAG, "SIM卡" + simStatus);
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                simStatus = "未知状态";
                LogUtil.v(TAG, "SIM卡" + simStatus);
                break;
            case (TelephonyManager.SIM_STATE_READY):
                simStatus = "良好";
                LogUtil.v(TAG, "SIM卡" + simStatus);
                hasSim = true;
                break;
        }
        return hasSim;
    }


    /**
     * 获取通话记录联系人，最多取5人
     */
    private void getCallLogContact() {
        // Cleared first so repeated calls from onStart do not add the same contacts again.
        contactList.clear();
        Cursor cursor = null;
        LogUtil.v(TAG, "从通话记录中获取5为联系人");
        try {
            //通话记录的Uri
            Uri contactUri = CallLog.Calls.CONTENT_URI;
            String sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;
            // Sorted by the provider's default order, and the loop below keeps the first five
            // distinct named callers in that order.
            cursor = getContentResolver().query(contactUri, null, null, null, sortOrder);
            String name = "";
            if (cursor.moveToFirst()) {
                // The loop stops when the cursor runs out or five contacts are collected.
                // moveToNext runs before the size check, so the cursor moves one row past the
                // fifth match before stopping.
                do {
                    String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));// 电话号码
                    // The type column is parsed as an int; the resulting label is used only in the
                    // log line below.
                    int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE)));// 通话类型
                    String TYPE;
                    switch (type) {
                        case CallLog.Calls.INCOMING_TYPE://通话记录呼入类型
                            TYPE = "呼入";
                            break;
                        case CallLog.Calls.OUTGOING_TYPE://通话记录呼出类型
                            TYPE = "呼出";
                            break;
                        case CallLog.Calls.MISSED_TYPE://通话记录未接类型
                            TYPE = "未接";
                            break;
                        default://通话记录挂断类型
                            TYPE = "挂断";
                            break;
                    }


                    // The formatted time and the duration are only logged; just the name and
                    // number are kept.
                    SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateee = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE))));
                    String time = sfd.format(dateee);
                    name = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
                    String duration = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION));
                    Log.d(TAG, "获取到联系人：number = " + number + ",type = " + TYPE + ",time = " + time + ",name = " + name + ",duration = " + duration);
                    // Entries with no cached name are skipped, so unsaved numbers never become
                    // contacts. For rows A, A, unnamed, B the list becomes A and B.
                    if (!TextUtils.isEmpty(name)) {
                        boolean isFind = false;
                        for (HashMap<String, String> list : contactList) {
                            String listName = list.get("name");
                            // Duplicates are detected by name, and the first number seen for a
                            // name is kept.
                            if (listName.equals(name)) {
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", name);
                            map.put("number", number);
                            contactList.add(map);
                        }
                    }
                } while (cursor.moveToNext() && contactList.size() < 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the call log is shown as a missing call-log permission.
            PermissionUtils.showPermissionDialog(this, PermissionUtils.PERMISSION_NAME_CALL_LOG);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * tv_tab1 and tv_tab3 have listeners too but fall to the default branch, which does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the trial flag moves the screen to SOS mode. The dialog appears first only
            // when no saved contact list is flagged.
            case R.id.tv_tryuse:
                //如果未设置紧急联系人，则点击试用，设置试用并打开设置紧急联系人页面
                if (!spUtil.getSMS_HELP_HAS_LIST()) {
                    hintString = getResources().getString(R.string.sms_help_setting_contact_advice);
                    setContactDialog(hintString);
                }
                // setViewStatus reads this flag, so the flag must be written before the UI is
                // refreshed.
                spUtil.setSMS_HELP_IS_TRY(false);
                setViewStatus();
                break;
            case R.id.tv_tab2:
                startActivity(new Intent(mContext, OneKeySOSHomeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 如果未设置紧急联系人，则点击试用，设置试用并打开设置紧急联系人页面公共方法
     *
     * @param hint
     */
    private void setContactDialog(String hint) {
        // Builds the dialog on mContext. The positive button leaves this screen for the contact
        // setup screen; the negative button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(hint)
                .setPositiveButton("现在设置", (dialog, which) -> {
                    // Opens contact setup and finishes this screen, so returning later goes
                    // through a fresh start.
                    Intent itenttt = new Intent();
                    itenttt.setClass(mContext, SMSHelpContactActivity.class);
                    mContext.startActivity(itenttt);
                    mContext.finish();
                    dialog.dismiss();

                })
                .setNegativeButton("以后再说", (dialog, which) -> {

                });
        builder.create().show();
    }

    /**
     * Uses the trial flag to pick title, hint and the try-out button; in SOS mode the
     * empty-contact notice shows only when no saved list is flagged.
     */
    private void setViewStatus() {
        //如果是试用方式，则直接进行放短信界面
        if (spUtil.getSMS_HELP_IS_TRY()) {
            law_title.setTitleName("试用");
            tv_hint.setText("长按3秒发送测试信息");
            tv_tryuse.setVisibility(View.VISIBLE);
            tv_empty_contact.setVisibility(View.GONE);
        } else {
            //否则，是灾害，则通过检测是否设置紧急联系人，来改变首页界面是否有提示
            law_title.setTitleName("一键SOS");
            tv_hint.setText("长按3秒");
            tv_tryuse.setVisibility(View.GONE);
            if (!spUtil.getSMS_HELP_HAS_LIST()) {
                tv_empty_contact.setVisibility(View.VISIBLE);
            } else {
                tv_empty_contact.setVisibility(View.GONE);
            }
        }

        // The first tab gets the selected icon and the other two get their normal icons.
        tv_tab_TrueImg(tv_tab1);
        tv_tab2Img();
        tv_tab3Img();
    }

    private void tv_tab1Img() {
        // 设置上面的图标
        Drawable tv_tab1_img = getResources().getDrawable(R.drawable.sos_tab_btn_dxqj);
        tv_tab1_img.setBounds(0, 0, tv_tab1_img.getMinimumWidth(), tv_tab1_img.getMinimumHeight());
        tv_tab1.setCompoundDrawables(null, tv_tab1_img, null, null);
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so each helper sets bounds from
     * the drawable's minimum size first.
     */
    private void tv_tab2Img() {
        // 设置上面的图标
        Drawable tv_tab2_img = getResources().getDrawable(R.drawable.sos_tab_btn_hzbj);
        tv_tab2_img.setBounds(0, 0, tv_tab2_img.getMinimumWidth(), tv_tab2_img.getMinimumHeight());
        tv_tab2.setCompoundDrawables(null, tv_tab2_img, null, null);
    }

    private void tv_tab3Img() {
        // 设置上面的图标
        Drawable tv_tab3_img = getResources().getDrawable(R.drawable.sos_tab_btn_hcqj);
        tv_tab3_img.setBounds(0, 0, tv_tab3_img.getMinimumWidth(), tv_tab3_img.getMinimumHeight());
        tv_tab3.setCompoundDrawables(null, tv_tab3_img, null, null);
    }

    /**
     * Puts the selected-state icon above the text of whichever tab is passed.
     */
    private void tv_tab_TrueImg(TextView tv) {
        Drawable TrueImg = getResources().getDrawable(R.drawable.sos_tab_btn_selected);
        TrueImg.setBounds(0, 0, TrueImg.getMinimumWidth(), TrueImg.getMinimumHeight());
        tv.setCompoundDrawables(null, TrueImg, null, null);
    }

    /**
     * 界面重新出现时，重新设置UI
     */
    @Override
    protected void onRestart() {
        // Refreshes the mode-dependent UI when returning from another screen, since the trial and
        // list flags may have changed there.
        super.onRestart();
        setViewStatus();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initData never registered the receiver.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
        super.onDestroy();
    }
}

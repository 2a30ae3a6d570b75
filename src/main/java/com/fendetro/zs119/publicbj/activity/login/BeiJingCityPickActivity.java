/*
 * Shows a fixed grid of district names, lets the user highlight one, and on confirm sends the
 * chosen name with the device id to a server, then opens IndexActivity. State is shared through
 * mSelectItem: the grid click listener sets it, the adapter reads it to pick each cell's
 * background, and the confirm button and getDid use it to index the district array. The confirm
 * path first checks READ_PHONE_STATE under request code 16. The device id is read either right
 * away or from onRequestPermissionsResult once the grant arrives. A successful post stores a flag
 * through spUtil and closes this screen.
 */
package com.fendetro.zs119.publicbj.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.PermissionUtils;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class BeiJingCityPickActivity extends ItotemBaseActivity {
    private GridView gridview;
    private Button enter_btn;
    private CityAdapter cityAdapter;
    /**
     * Array order fixes grid positions, so a position from the grid is used directly as an index
     * here; with 16 entries, valid indexes are 0 to 15.
     */
    private String[] guizhou_citys = {"海淀","朝阳","东城","西城","丰台","延庆","房山","通州","昌平","石景山","怀柔","顺义","密云","门头沟","平谷","大兴"};
    /**
     * -1 means nothing chosen yet; the confirm button refuses to continue while it stays -1.
     */
    private int mSelectItem = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.guizhou_citypicker);

        gridview = (GridView)findViewById(R.id.gridview);
        enter_btn = (Button)findViewById(R.id.enter_btn);
    }

    @Override
    protected void initData() {
        cityAdapter = new CityAdapter();
        gridview.setAdapter(cityAdapter);
    }

    @Override
    protected void setListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping the cell that is already selected changes nothing.
                if( mSelectItem != position){
                    if( mSelectItem != -1 ){
                        // 清除之前选中项的背景
                        for( int i=0 ;i<parent.getChildCount(); i++ ){
                            View childAt = parent.getChildAt(i);
                            if( childAt == null ){
                                continue;
                            }
                            TextView tev = (TextView) childAt.findViewById(R.id.city_text);
                            tev.setBackgroundResource(R.drawable.xuanzequyu_btn_n_01);
                        }
                        if( view != null ){
                            TextView tev = (TextView) view.findViewById(R.id.city_text);
                            tev.setBackgroundResource(R.drawable.xuanzequyu_btn_s_01);
                        }
                    }else{
                        // First selection: there is no earlier highlight to clear, so only the
                        // tapped cell is marked.
                        if( view != null ){
                            TextView tev = (TextView) view.findViewById(R.id.city_text);
                            tev.setBackgroundResource(R.drawable.xuanzequyu_btn_s_01);
                        }
                    }
                    // For example, picking position 3 then 7 resets every visible cell to the
                    // normal background, marks cell 7, and leaves mSelectItem at 7.
                    mSelectItem = position;
                }
            }
        });

        enter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (-1 == mSelectItem) {
                    ToastAlone.show("请选择区域");
                } else {
                    LogUtil.v(TAG, "申请读取手机状态权限");
                    // When checkPermission returns true, the id is read at once; code 16 is the
                    // same value matched in onRequestPermissionsResult.
                    if (PermissionUtils.checkPermission(BeiJingCityPickActivity.this, Manifest.permission.READ_PHONE_STATE, 16)) {
                        LogUtil.v(TAG, "读取手机状态权限通过");
                        getDid();
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 16 is handled; any other code is ignored.
        switch (requestCode) {
            case 16:

                if (PermissionUtils.verifyPermissions(grantResults, permissions, null)) {
                    Logger.d("读取手机状态权限被允许");
                    getDid();

                } else {
                    Logger.e("定位权限被拒绝了");

                    // On denial, a non-cancelable dialog explains where to enable the permission,
                    // and its positive button opens this package's app details screen; the
                    // negative button just closes it.
                    String msg = "在设置-应用-" + getResources().getString(R.string.app_name)
                            + "-权限中开启\"获取手机信息\"权限，以正常使用功能";
                    new AlertDialog.Builder(this)
                            .setTitle("权限申请")
                            .setMessage(msg)
                            .setPositiveButton("去设置", (dialog1, which) -> PermissionUtils.showInstalledAppDetails(this, "com.fendetro.zs119.publicbj"))
                            .setNegativeButton("取消", (dialog12, which) -> {
                            })
                            .setCancelable(false)
                            .show();


                }
                break;
            default:
                break;
        }

    }

    private void getDid() {
        // getDeviceId can return null, which UploadCountCapacity turns into an empty string.
        TelephonyManager tm =(TelephonyManager)getBaseContext().getSystemService(TELEPHONY_SERVICE);
        String mDid = tm.getDeviceId();
        LogUtil.i("cxm","device_id="+mDid);
        // mSelectItem is already known not to be -1 here, since both callers run only after the
        // confirm guard passes; for example, position 1 sends "朝阳".
        UploadCountCapacity(guizhou_citys[mSelectItem],mDid);
    }

    protected void UploadCountCapacity(String city,String mDid) {
        // TextUtils.isEmpty is true for both null and "", so the devicetoken parameter is never
        // null.
        if (TextUtils.isEmpty(mDid)) {
            mDid = "";
        }
        final ProgressDialogUtil dialog = new ProgressDialogUtil(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("address", city);
        params.put("devicetoken", mDid);
        Log.w("cxm",UrlUtil.CountCapacity()+"&address="+city+ "&devicetoken="+mDid );
        // The request is tagged with this activity; onBefore shows the progress dialog and onAfter
        // dismisses it, wrapping both outcomes.
        OkHttpUtils.post()
                .url(UrlUtil.CountCapacity())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        dialog.showProgressDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dialog.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                        ToastAlone.show(R.string.net_error);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Any response body counts as success here; the text itself is not
                        // inspected before the flag is stored.
                        spUtil.setGuizhouCitySuc(true);

                        Intent itent = new Intent();
                        itent.setClass(mContext, IndexActivity.class);
                        mContext.startActivity(itent);
                        // Finishing removes the picker from the back stack after IndexActivity is
                        // started.
                        finish();

                    }

                });
    }
    /**
     * Empty; the grid and button clicks go through the listeners registered in setListener.
     */
    @Override
    public void onClick(View v) {

    }

    class CityAdapter extends BaseAdapter {
        /**
         * The adapter reads the outer array, so its contents and order match the indexes stored in
         * mSelectItem.
         */
        private String[] citys = guizhou_citys;
        public CityAdapter() {
        }


        /**
         * Rebinds the same array and asks the grid to redraw, which reapplies the selection
         * backgrounds.
         */
        public void update() {
            citys = null;
            citys = guizhou_citys;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return citys.length;
        }

        @Override
        public String getItem(int position) {
            return citys[position];
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so the click handler relies on position rather than id.
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled cell keeps its ViewHolder in its tag, so findViewById runs only when a
            // cell is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.guizhoucity_pick_item, null);
                viewHolder.city_text = (TextView) convertView.findViewById(R.id.city_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String gz_city = citys[position];
            viewHolder.city_text.setText(gz_city);

            // The background is set on every bind, so a recycled cell does not keep the highlight
            // from the position it showed before.
            if( mSelectItem == position ){
                viewHolder.city_text.setBackgroundResource(R.drawable.xuanzequyu_btn_s_01);
            }else{
                viewHolder.city_text.setBackgroundResource(R.drawable.xuanzequyu_btn_n_01);
            }

            return convertView;
        }

        class ViewHolder {
            TextView city_text;
        }
    }
}

/*
 * Shows and edits the user's account details: the name, the registered phone number, a district
 * and an identity group. initData fills the fields from stored preferences and preselects the
 * stored district. It then calls getDegree, which loads the identity list from the server and
 * preselects the stored group name. The save icon posts the name, the group id and the district
 * code through saveUpdateInfo, which closes the screen on success. Links on the screen open the
 * password change, a phone verification step for the security question, and another screen. A
 * result code of 100 from the phone verification request is passed up to this screen's caller.
 */
package com.fendetro.zs119.publicbj.activity.own;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BaseBeanLogin;
import com.fendetro.zs119.publicbj.bean.DegreeBaseBean;
import com.fendetro.zs119.publicbj.bean.DegreeBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class OwnDetailActivity extends ItotemBaseActivity {

    private static String TAG = OwnDetailActivity.class.getSimpleName();
    private TitleLayout title_layout;
    private Spinner question_spinner, shenfen_spn, addr_spn;
    private EditText name_edit;
    private TextView phone_tv;
    private String str_name_edit, str_nick_edit, str_addr_spn, str_phone_tv;

    private ProgressDialogUtil dialogUtil;
    private BaseBeanLogin baseBeanLogin;
    private String type;

    /**
     * Parallel arrays of 16 entries each: the district name at index i pairs with code_nums[i].
     * The district spinner's position indexes both arrays.
     */
    private String[] arrays = {"海淀", "朝阳", "东城", "西城", "丰台", "延庆", "房山", "通州", "昌平", "石景山", "怀柔", "顺义",
            "密云", "门头沟", "平谷", "大兴",};
    private String[] code_nums = {"110-0108", "110-0105", "110-0101", "110-0102", "110-0106", "110-0229",
            "110-0111", "110-0112", "110-0114", "110-0107", "110-0116", "110-0113", "110-0228", "110-0109", "110-0117", "110-0115"};

    // 区县
    private String[] Quedatas = null;
    /**
     * Index of the chosen district; it stays 0, the first district, when the stored attribution
     * matches no code.
     */
    private int mSelectedAera = 0;
    /*** 身份选择 **/
    private DegreeAdapter degreeAdapter;
    /**
     * Stays -1 until the identity spinner reports a loaded item, and saving is refused while it is
     * -1.
     */
    private int mSelectedDegreeId = -1;
    private String mSelectGroupName = "";

    @Override
    protected void initView() {
        setContentView(R.layout.own_detail);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        // The right title icon is the save button that triggers saveUpdateInfo.
        title_layout.setRight1Show(true);
        title_layout.setRight1(R.drawable.person_save_selector);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Show(true);
        addr_spn = (Spinner) findViewById(R.id.addr_spn);
        shenfen_spn = (Spinner) findViewById(R.id.shenfen_spn);
        name_edit = (EditText) findViewById(R.id.name_edit);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
    }

    @Override
    protected void initData() {
        dialogUtil = new ProgressDialogUtil(this);
        title_layout.setTitleName("我的账户");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_dropdown_item, arrays);
        addr_spn.setAdapter(arrayAdapter);

        // Name and phone come from stored preferences. The phone is shown in a TextView, so it
        // cannot be edited here.
        name_edit.setText(spUtil.getUserName());
        phone_tv.setText(spUtil.getRegisterPhone());

        String codeArea = spUtil.getAttribution();

        // 地址初始化
        for (int i = 0; i < code_nums.length; i++) {
            if (("520-" + code_nums[i]).equals(codeArea)) {
                mSelectedAera = i;
            }
        }
        addr_spn.setSelection(mSelectedAera);

        // 身份的初始化
        degreeAdapter = new DegreeAdapter();
        shenfen_spn.setAdapter(degreeAdapter);
        // 网络获取身份列表
        getDegree();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void setListener() {

        title_layout.setLeft1Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OwnDetailActivity.this.finish();
            }
        });
        title_layout.setRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed. The area sent is built from mSelectedAera, not from the
                // spinner text captured here.
                str_name_edit = name_edit.getText().toString().trim();
                str_phone_tv = phone_tv.getText().toString().trim();
                str_addr_spn = addr_spn.getSelectedItem().toString();

                // This blocks saving until the identity list has loaded and a group has been
                // reported as selected.
                if (-1 == mSelectedDegreeId) {
                    ToastAlone.show("请选择您的身份");
                    return;
                }

                saveUpdateInfo();
            }
        });

        shenfen_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null while the list is empty, so nothing is recorded before
                // getDegree has filled the adapter. The id string must parse as a decimal integer.
                DegreeBean degreeBean = degreeAdapter.getItem(position);
                if (degreeBean != null) {
                    mSelectGroupName = degreeBean.getGroups_name();
                    mSelectedDegreeId = Integer.parseInt(degreeBean.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // These three text views share this activity's onClick and are told apart there by id.
        findViewById(R.id.modify_psw_tv).setOnClickListener(this);
        findViewById(R.id.modify_pro_tv).setOnClickListener(this);
        findViewById(R.id.enter_tv).setOnClickListener(this);
        addr_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the district position in step with the spinner, so saveUpdateInfo sends
                // the code at that same index.
                mSelectedAera = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_psw_tv:
                startActivity(new Intent(this, ModifyPswActivity.class));
                break;
            case R.id.modify_pro_tv:
                // The phone verification step starts with request code 1003 and the stored phone
                // number; onActivityResult handles its reply.
                startActivityForResult(new Intent(this, PhoneVerNumActivity.class).putExtra("str_Phone", spUtil.getRegisterPhone()), 1003);
                break;
            case R.id.enter_tv:
                startActivity(new Intent(this, EnterActivity.class));
                break;
        }
    }

    /**
     * 更新用户信息保存网络
     */
    private void saveUpdateInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getUserId() + "");
        params.put("nick", spUtil.getNick());
        params.put("username", str_name_edit);
        // The group id is sent as decimal text, for example 3 becomes "3".
        params.put("groups", mSelectedDegreeId + "");
        // Rebuilds the code in the form initData matches against. For example, position 1 sends
        // "520-110-0105".
        params.put("area", "520-" + code_nums[mSelectedAera]);

        OkHttpUtils.post()//
                .url(UrlUtil.getUpdateUserInfo4zs119Url())//
                .params(params)//
                .tag(this)//
                .build()//
                .execute(new StringCallback() {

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
                        LogUtil.i("cxm", response);
                        Gson gson = new Gson();
                        BaseBeanLogin result = null;
                        Type cvbType = new TypeToken<BaseBeanLogin>() {
                        }.getType();
                        try {
                            result = gson.fromJson(response, cvbType);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        // Here failure is the exact string "0", and any other parsed result counts
                        // as success: it shows the message and closes the screen.
                        if (result == null) {
                            ToastAlone.show(R.string.net_error);
                        } else if ("0".equals(result.getResult())) {
                            ToastAlone.show(result.getMsg());
                        } else {
                            ToastAlone.show(result.getMsg());

                            OwnDetailActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1003:
                // Only code 100 from request 1003 is passed on with its data to this screen's
                // caller, after which the screen closes. Other result codes leave the screen open.
                if (resultCode == 100) {
                    setResult(100, data);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 请求网络获取身份列表
     */
    private void getDegree() {
        ProgressDialogUtil dialog = new ProgressDialogUtil(mContext);
        Map<String, String> params = new HashMap<>();
        // The identity list is requested for a single fixed province value.
        params.put("groups_province", "北京");

        OkHttpUtils.post()//
                .url(UrlUtil.getDegree())//
                .params(params)//
                .tag(this)//
                .build()//
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // Uses the shared dialogUtil created in initData, the same one that
                        // saveUpdateInfo uses.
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
                    public void onResponse(String content) {

                        Gson gson = new Gson();
                        DegreeBaseBean result = null;
                        Type cvbType = new TypeToken<DegreeBaseBean>() {
                        }.getType();
                        try {
                            result = gson.fromJson(content, cvbType);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        // Null or "0" shows an error toast and leaves the adapter empty, so saving
                        // stays blocked.
                        if (result == null) {
                            ToastAlone.show(R.string.net_error);
                        } else if ("0".equals(result.getResult())) {
                            ToastAlone.show(result.getMessage());
                        } else {
                            ArrayList<DegreeBean> deBeans = result.getData();
                            if (deBeans != null) {
                                degreeAdapter.updateData(deBeans);
                                // Starts at the first entry and moves to the last entry whose name
                                // equals the stored group name. The stored group name must not be
                                // null, because equals is called on it.
                                int select = 0;
                                for (int i = 0; i < deBeans.size(); i++) {
                                    if (spUtil.getGroupName().equals(deBeans.get(i).getGroups_name())) {
                                        select = i;
                                    }
                                }
                                // 选中已保存的身份
                                shenfen_spn.setSelection(select);
                            }
                        }
                    }
                });
    }

    /**
     * Keeps its own list, whose contents updateData replaces; the spinner reads items by position.
     */
    class DegreeAdapter extends BaseAdapter {

        ArrayList<DegreeBean> degreeBeans = new ArrayList<>();

        public DegreeAdapter() {

        }

        public void updateData(ArrayList<DegreeBean> beans) {
            // A null list is ignored, so the previous contents remain on screen.
            if (beans != null) {
                degreeBeans.clear();
                degreeBeans.addAll(beans);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return degreeBeans.size();
        }

        @Override
        public DegreeBean getItem(int position) {
            // Returns null only when the list is empty; otherwise the position must be within the
            // list's size.
            return degreeBeans == null || degreeBeans.isEmpty() ? null : degreeBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so selection code relies on position rather than id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses a recycled row when the spinner supplies one, and keeps its TextView in the
            // tag to avoid another lookup.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.degree_item_layout, null);
                viewHolder.check_text = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The spinner asks only for positions below getCount, so getItem is not null here.
            viewHolder.check_text.setText(getItem(position).getGroups_name());

            return convertView;
        }

        class ViewHolder {
            TextView check_text;
        }
    }

}

/*
 * Shows and edits the user's profile on a ViewFlipper that holds a read-only page and an edit
 * page. On start, initData fetches the profile by POST. On success, saveAndSetInfoFromNet writes
 * each non-empty field into spUtil and onto the read-only page, and marks missing fields in red.
 * The title bar's right button first flips to the edit page, filled from spUtil; the next press
 * checks the email and ID number and posts the update, and only an accepted update writes spUtil
 * and flips back. isEdit and btnId together track which mode the button is in, and onPause and
 * onDestroyView reset isEdit from btnId.
 */
package com.fendetro.zs119.publicbj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.own.ModifyPswProActivity;
import com.fendetro.zs119.publicbj.activity.own.OwnDetailActivity;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.UserInfoBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PersonFragment extends ItotemBaseFragment {//个人中心
    private static final String TAG = "PersonFragment";

    private TitleLayout person_title;//标题栏
    private ViewFlipper person_flipper;
    private View look_layout,edit_layout;//显示、编辑的两个layout
    /**
     * True while the right button acts as save. The click handler branches on it. It stays true
     * after a failed check or a failed request, so the next press tries the save again.
     */
    private boolean isEdit = false;
    //当前右上角按钮的图片资源id，用于在onPause中恢复编辑状态
    int btnId = 0;
    //显示页面
    private TextView look_phone_num_tv;//显示手机号
    private TextView look_id_num_tv;//显示身份证号
    private TextView look_mail_num_tv;//显示邮箱
    private TextView look_work_num_tv;//显示工作单位
    private TextView look_job_num_tv;//显示职位
    private TextView true_name_num,nickname_num,default_province_num;
    private TextView check_tv;
    //编辑页面
    private TextView edit_phone_num_tv,province_text_num;//显示手机号
    private EditText true_name_edit,nickname_edit;
    private EditText edit_id_num_edit;//身份证号
    private EditText edit_mail_num_edit;//邮箱
    private TextView unit_text_num;//工作单位
    private EditText edit_job_num_edit;//职位
    /**
     * Values read from the edit page when the save request is built. save2SpUtilAfterUpdate stores
     * these same values, so text typed while the request is in flight is not what gets saved.
     */
    private String idNumStr,mailNumStr,jobNumStr,nickname,trueName;
    private ProgressDialogUtil dialogUtil;
    /**
     * Set only by a successful profile fetch. saveAndSetInfoFromNet reads it right after, so it
     * must not run before this is assigned.
     */
    private UserInfoBean userInfoBean;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with no parent and kept in rootView, because initView and
        // setListener look up every child through it. They therefore need onCreateView to have run
        // first.
        rootView=inflater.inflate(R.layout.person_fragment_layout,null,false);

        return rootView;
    }

    @Override
    protected void initView() {
        // Looks up the read-only widgets under look_layout and the edit widgets under edit_layout.
        // Both pages live inside person_flipper.
        person_title= (TitleLayout) rootView.findViewById(R.id.person_title);
        person_flipper= (ViewFlipper) rootView.findViewById(R.id.person_flipper);
        look_layout=rootView.findViewById(R.id.look_layout);
        look_phone_num_tv= (TextView) look_layout.findViewById(R.id.look_phone_num);
        look_id_num_tv= (TextView) look_layout.findViewById(R.id.look_id_num);
        look_mail_num_tv= (TextView) look_layout.findViewById(R.id.look_mail_num);
        look_work_num_tv= (TextView) look_layout.findViewById(R.id.look_work_num);
        look_job_num_tv= (TextView) look_layout.findViewById(R.id.look_job_num);
        true_name_num = (TextView) look_layout.findViewById(R.id.true_name_num);
        nickname_num = (TextView) look_layout.findViewById(R.id.nickname_num);
        default_province_num = (TextView) look_layout.findViewById(R.id.default_province_num);
        check_tv = (TextView) look_layout.findViewById(R.id.check_tv);
        edit_layout=rootView.findViewById(R.id.edit_layout);
        edit_phone_num_tv= (TextView) edit_layout.findViewById(R.id.edit_phone_num);
        province_text_num=(TextView) edit_layout.findViewById(R.id.province_text_num);
        edit_id_num_edit= (EditText) edit_layout.findViewById(R.id.edit_id_num_edit);
        edit_mail_num_edit= (EditText) edit_layout.findViewById(R.id.edit_mail_num_edit);
        unit_text_num= (TextView) edit_layout.findViewById(R.id.unit_text_num);
        edit_job_num_edit= (EditText) edit_layout.findViewById(R.id.edit_job_num_edit);
        true_name_edit = (EditText) edit_layout.findViewById(R.id.true_name_edit);
        nickname_edit = (EditText) edit_layout.findViewById(R.id.nickname_edit);
    }

    @Override
    protected void initData() {
        // The progress dialog is created before getUserInfo, because that request's onBefore and
        // onAfter callbacks show and dismiss it.
        dialogUtil = new ProgressDialogUtil(getActivity());
        person_title.setTitleName("个人中心");
        person_title.setLeft1Show(true);
        person_title.setLeft1(R.drawable.selector_btn_back);
        person_title.setRight1Show(true);
        person_title.setRight1(R.drawable.person_edit_selector);
        // Starts the network load. The read-only page is filled only when the reply passes the
        // success test in onResponse.
        getUserInfo();
    }

    @Override
    protected void setListener() {
        // Opens ModifyPswProActivity with an explicit Intent. No result is expected back.
        check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itttv = new Intent();
                itttv.setClass(getActivity(), ModifyPswProActivity.class);
                getActivity().startActivity(itttv);
            }
        });
        rootView.findViewById(R.id.own_detail_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OwnDetailActivity.class));
            }
        });
        person_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transaction is not added to the back stack, so this fragment is replaced by
                // a fresh OwnCenterFragment in index_fraelayout rather than kept underneath it.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.index_fraelayout, new OwnCenterFragment());
                transaction.commit();
            }
        });
        person_title.setRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press enters edit mode. The second press validates and saves. Which
                // one applies depends only on isEdit.
                if(!isEdit) {
                    isEdit = true;
                    person_title.setRight1(R.drawable.person_save_selector);
                    btnId = R.drawable.person_save_selector;
                    // showNext moves from the read-only page to the edit page. initEditView then
                    // copies the current spUtil values into the fields.
                    person_flipper.showNext();
                    initEditView();
                    true_name_edit.setFocusable(true);
                    true_name_edit.setFocusableInTouchMode(true);
                    true_name_edit.requestFocus();
                    // Focus goes to the true name field first, so the soft keyboard opened by
                    // showMethod types into it.
                    showMethod();
                }else{
                    // Both values are trimmed before the checks. Email is checked first, so with a
                    // bad email the ID number is not examined on this press.
                    mailNumStr = edit_mail_num_edit.getText().toString().trim();
                    idNumStr = edit_id_num_edit.getText().toString().trim();
                    if(!TextUtils.isEmpty(mailNumStr) && !PublicUtil.isEmail(mailNumStr)){
                        isEdit=true;
                        person_title.setRight1(R.drawable.person_save_selector);
                        btnId=R.drawable.person_save_selector;
                        ToastAlone.show("邮箱格式不正确，请重新输入");
                    }else if(idNumStr!=null && !"".endsWith(idNumStr) && idNumStr.length()!= 18){
                        ToastAlone.show("身份证号长度错误，请重新输入");
                    }else{
                        // The button goes back to the edit icon before the request finishes.
                        // saveUpdateUserInfo restores save mode on both its error and failure
                        // paths, and flips back to the read-only page only on success.
                        isEdit=false;
                        person_title.setRight1(R.drawable.person_edit_selector);
                        btnId=R.drawable.person_edit_selector;
                        saveUpdateUserInfo();
                    }
                    // The keyboard is hidden whatever the outcome of the checks, including when a
                    // toast asks for re-entry.
                    hidMethod(getActivity(), edit_layout);
                }
            }
        });
        edit_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so child views still get it after
                // the keyboard is hidden.
                hidMethod(getActivity(), v);
                return false;
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // isEdit is rebuilt from btnId here. While btnId is still 0, before any press, this counts
        // as not editing.
        if(btnId==R.drawable.person_save_selector){
            LogUtil.i("cxm", "iEdit--person_save_selector");
            isEdit=true;
        }else{
            isEdit=false;
            LogUtil.i("cxm","iEdit--else");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("cxm","iEdit--"+isEdit);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, the state goes back to read-only mode. btnId is set to the edit
        // icon, so a later onPause also yields false.
        isEdit=false;
        btnId=R.drawable.person_edit_selector;
        LogUtil.i("cxm","onDestroyView");
    }

    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        // The fetch sends phone, devicetoken and works from spUtil, with key fixed at "0".
        params.put("key", "0");
        params.put("phone", spUtil.getRegisterPhone());
        params.put("devicetoken", spUtil.getRegisterIMEI());
        params.put("works", spUtil.getRegisterPosition());
        OkHttpUtils//
                .post()//
                .url(UrlUtil.getUserInfoUrl())//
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
                        LogUtil.i(TAG, response);
                        Gson gson = new Gson();
                        BaseDataBean<UserInfoBean> result = null;
                        // A TypeToken is needed so Gson keeps the generic UserInfoBean type of
                        // data. Otherwise getData would not come back as a UserInfoBean.
                        Type cvbType = new TypeToken<BaseDataBean<UserInfoBean>>() {
                        }.getType();
                        try {
                            result = gson.fromJson(response, cvbType);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // A reply counts as success only if it parses, its result is not "0", and
                        // its code is "200". A malformed body leaves result null and shows
                        // loading_fail.
                        if (result != null && !("0").equals(result.getResult()) && "200".equals(result.getCode())) {
                            userInfoBean = result.getData();

                            // This phone from spUtil is then replaced by the bean's phone at the
                            // start of saveAndSetInfoFromNet.
                            look_phone_num_tv.setText(spUtil.getRegisterPhone());
                            saveAndSetInfoFromNet();
                        } else {
                            ToastAlone.show(R.string.loading_fail);
                        }
                    }
                });
    }

    private void saveUpdateUserInfo() {
        
                // The five editable values are read again here. The click handler only read email
                // and ID for its checks.
                idNumStr = edit_id_num_edit.getText().toString().trim();
                mailNumStr = edit_mail_num_edit.getText().toString().trim();
                jobNumStr = edit_job_num_edit.getText().toString().trim();
                nickname = nickname_edit.getText().toString().trim();
                trueName = true_name_edit.getText().toString().trim();

                Map<String,String> params = new HashMap<String, String>();
                params.put("key", "0");
                params.put("phone", spUtil.getRegisterPhone());
                params.put("devicetoken", spUtil.getRegisterIMEI());
                // Province and work unit are shown on the edit page as TextViews and cannot be
                // typed. works is sent from spUtil, and province is not sent.
                params.put("idcard", idNumStr);
                params.put("email", mailNumStr);
                params.put("works", spUtil.getRegisterPosition());
                params.put("jobs", jobNumStr);
                params.put("nick", nickname);
                params.put("username", trueName);
                // Local values are overwritten only after the server accepts the update.
                OkHttpUtils//
                        .post()//
                        .url(UrlUtil.getUpdateUserInfoUrl())//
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
                                // A network error puts the button back into save mode. The flipper
                                // is still on the edit page, so the user can press save again
                                // without retyping.
                                isEdit = true;
                                person_title.setRight1(R.drawable.person_save_selector);
                                btnId = R.drawable.person_save_selector;
                            }

                            @Override
                            public void onResponse(String response) {
                                LogUtil.i(TAG, response);
                                // The raw BaseDataBean class is enough here, because the update
                                // reply's data is not read.
                                BaseDataBean result = null;
                                try {
                                    result = new Gson().fromJson(response, BaseDataBean.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                // Success needs a result that is not "0" and a code of "200". The
                                // display page is then refreshed from sp, not from the server reply.
                                if (result != null && !("0").equals(result.getResult()) && "200".equals(result.getCode())) {
                                    save2SpUtilAfterUpdate();
                                    ToastAlone.show("信息更新成功");
                                    //翻回显示页面，并用sp中的数据刷新显示
                                    person_flipper.showPrevious();
                                    SetInfoFromSpUtil();
                                } else {
                                    ToastAlone.show("信息更新失败");
                                    // A rejected update restores save mode, the same as a network
                                    // error. spUtil and the read-only page stay unchanged.
                                    isEdit = true;
                                    person_title.setRight1(R.drawable.person_save_selector);
                                    btnId = R.drawable.person_save_selector;
                                }
                            }
                        });
            }

    private void showMethod() {
        // "input_method" is the input method service name. toggleSoftInput flips the keyboard's
        // visibility, so it opens it only when it is currently hidden.
        InputMethodManager m = (InputMethodManager) getActivity().getSystemService("input_method");
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Static so that other classes can call it with any activity and view. Any exception, such as
     * a null activity or view, is caught and printed, so it never reaches the caller.
     */
    public static void hidMethod(Activity activity, View view) {
        InputMethodManager m=null;
        try {
            m = (InputMethodManager)activity.getSystemService("input_method");
            m.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //刷新数据到本地并直接显示，sp清空
    private void saveAndSetInfoFromNet() {
            // clearUserInfo runs before any setter, and each setter below runs only for a
            // non-empty server value. A field the server returns empty is therefore shown as
            // missing and not written back.
            spUtil.clearUserInfo();
            look_phone_num_tv.setText(userInfoBean.getPhone());
            // Each field follows the same pattern. A non-empty value is stored in spUtil and shown
            // in gray; an empty or null value shows "未填写" in red.
            if (!TextUtils.isEmpty(userInfoBean.getIdcard())) {
                spUtil.setIdNum(userInfoBean.getIdcard());
                look_id_num_tv.setText(userInfoBean.getIdcard());
                look_id_num_tv.setTextColor(Color.GRAY);
            }else{
                look_id_num_tv.setText("未填写");
                look_id_num_tv.setTextColor(Color.RED);
            }
            if (!TextUtils.isEmpty(userInfoBean.getNick())) {
                spUtil.setNick(userInfoBean.getNick());
                nickname_num.setText(userInfoBean.getNick());
                nickname_num.setTextColor(Color.GRAY);
            }else{
                nickname_num.setText("未填写");
                nickname_num.setTextColor(Color.RED);
            }
            if (!TextUtils.isEmpty(userInfoBean.getProvince())) {
                spUtil.setRegistProvince(userInfoBean.getProvince());
                default_province_num.setText(userInfoBean.getProvince());
                default_province_num.setTextColor(Color.GRAY);
            }else{
                default_province_num.setText("未填写");
                default_province_num.setTextColor(Color.RED);
            }
            if (!TextUtils.isEmpty(userInfoBean.getUsername())) {
                spUtil.setUserName(userInfoBean.getUsername());
                true_name_num.setText(userInfoBean.getUsername());
                true_name_num.setTextColor(Color.GRAY);
            }else{
                true_name_num.setText("未填写");
                true_name_num.setTextColor(Color.RED);
            }
            if (!TextUtils.isEmpty(userInfoBean.getIdcard())) {
                spUtil.setIdNum(userInfoBean.getIdcard());
                look_id_num_tv.setText(userInfoBean.getIdcard());
                look_id_num_tv.setTextColor(Color.GRAY);
            }else{
                look_id_num_tv.setText("未填写");
                look_id_num_tv.setTextColor(Color.RED);
            }
            if (!TextUtils.isEmpty(userInfoBean.getEmail())) {
                spUtil.setMail(userInfoBean.getEmail());
                look_mail_num_tv.setText(userInfoBean.getEmail());
                look_mail_num_tv.setTextColor(Color.GRAY);
            }else{
                look_mail_num_tv.setText("未填写");
                look_mail_num_tv.setTextColor(Color.RED);
            }
            if (!TextUtils.isEmpty(userInfoBean.getWorks())) {
                spUtil.setWork(userInfoBean.getWorks());
                look_work_num_tv.setText(userInfoBean.getWorks());
                look_work_num_tv.setTextColor(Color.GRAY);
            }else{
                look_work_num_tv.setText("未填写");
                look_work_num_tv.setTextColor(Color.RED);
            }
            if (!TextUtils.isEmpty(userInfoBean.getJobs())) {
                spUtil.setJob(userInfoBean.getJobs());
                look_job_num_tv.setText(userInfoBean.getJobs());
                look_job_num_tv.setTextColor(Color.GRAY);
            }else{
                look_job_num_tv.setText("未填写");
                look_job_num_tv.setTextColor(Color.RED);
            }
    }
    //取自本地数据
    public void SetInfoFromSpUtil() {
        // Phone is not refreshed here, only the seven stored profile fields. Each uses the same
        // gray-or-red rule as saveAndSetInfoFromNet, reading spUtil instead of the server bean.
        if (!TextUtils.isEmpty(spUtil.getIdNum())) {
            look_id_num_tv.setText(spUtil.getIdNum());
            look_id_num_tv.setTextColor(Color.GRAY);
        }else{
            look_id_num_tv.setText("未填写");
            look_id_num_tv.setTextColor(Color.RED);
        }
        if (!TextUtils.isEmpty(spUtil.getNick())) {
            nickname_num.setText(spUtil.getNick());
            nickname_num.setTextColor(Color.GRAY);
        }else{
            nickname_num.setText("未填写");
            nickname_num.setTextColor(Color.RED);
        }
        if (!TextUtils.isEmpty(spUtil.getRegisterProvince())) {
            default_province_num.setText(spUtil.getRegisterProvince());
            default_province_num.setTextColor(Color.GRAY);
        }else{
            default_province_num.setText("未填写");
            default_province_num.setTextColor(Color.RED);
        }
        if (!TextUtils.isEmpty(spUtil.getUserName())) {
            true_name_num.setText(spUtil.getUserName());
            true_name_num.setTextColor(Color.GRAY);
        }else{
            true_name_num.setText("未填写");
            true_name_num.setTextColor(Color.RED);
        }
        if (!TextUtils.isEmpty(spUtil.getMail())) {
            look_mail_num_tv.setText(spUtil.getMail());
            look_mail_num_tv.setTextColor(Color.GRAY);
        }else{
            look_mail_num_tv.setText("未填写");
            look_mail_num_tv.setTextColor(Color.RED);
        }
        if (!TextUtils.isEmpty(spUtil.getWork())) {
            look_work_num_tv.setText(spUtil.getWork());
            look_work_num_tv.setTextColor(Color.GRAY);
        }else{
            look_work_num_tv.setText("未填写");
            look_work_num_tv.setTextColor(Color.RED);
        }
        if (!TextUtils.isEmpty(spUtil.getJob())) {
            look_job_num_tv.setText(spUtil.getJob());
            look_job_num_tv.setTextColor(Color.GRAY);
        }else{
            look_job_num_tv.setText("未填写");
            look_job_num_tv.setTextColor(Color.RED);
        }
        
    }
    //更新后清空sp中的用户信息，并保存修改后的信息
    private void save2SpUtilAfterUpdate() {
        // After clearing, only the five values sent in the update request are written back. They
        // come from the fields captured in saveUpdateUserInfo.
        spUtil.clearUserInfo();
        spUtil.setIdNum(idNumStr);
        spUtil.setMail(mailNumStr);
        spUtil.setJob(jobNumStr);
        spUtil.setNick(nickname);
        spUtil.setUserName(trueName);
    }
    //初始化编辑页面的数据
    private void initEditView() {
        // Phone is always shown. Every other field is set only when spUtil holds a non-empty
        // value, so an empty stored value leaves whatever text the field already had.
        edit_phone_num_tv.setText(spUtil.getRegisterPhone());
        if (!TextUtils.isEmpty(spUtil.getIdNum())) {
            edit_id_num_edit.setText(spUtil.getIdNum());
            // Moves the cursor to the end of the ID number. An 18-character ID puts it at position
            // 18.
            edit_id_num_edit.setSelection(spUtil.getIdNum().length());
        }
        if (!TextUtils.isEmpty(spUtil.getNick())) {
            nickname_edit.setText(spUtil.getNick());
        }
        if (!TextUtils.isEmpty(spUtil.getRegisterProvince())) {
            province_text_num.setText(spUtil.getRegisterProvince());
        }
        if (!TextUtils.isEmpty(spUtil.getUserName())) {
            true_name_edit.setText(spUtil.getUserName());
        }
        if (!TextUtils.isEmpty(spUtil.getMail())) {
            edit_mail_num_edit.setText(spUtil.getMail());
        }
        if (!TextUtils.isEmpty(spUtil.getWork())) {
            unit_text_num.setText(spUtil.getWork());
        }
        if (!TextUtils.isEmpty(spUtil.getJob())) {
            edit_job_num_edit.setText(spUtil.getJob());
        }
    }
}

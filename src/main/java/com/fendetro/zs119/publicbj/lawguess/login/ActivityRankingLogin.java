/*
 * Registers a player for a ranking contest: a screen collects name, phone entered twice, sex and
 * an optional portrait, then posts them with the progress stored on the device. The screen runs in
 * a store mode, driven by intent extras, or a public mode that sends "0" for both ids. Submit
 * validates the form and then reads a preference flag: 0 posts the registration at once, 1 first
 * uploads the per-level detail and posts the registration only after that upload succeeds. On
 * success the returned profile goes into preferences, local progress is overwritten with the
 * server's level detail, and the screen finishes with RESULT_OK. The portrait flows from the
 * dialog to the album or camera, then to the crop screen, and is saved to a fixed JPEG path that
 * the registration attaches.
 */
package com.fendetro.zs119.publicbj.lawguess.login;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity.CheckPoint1;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity.CheckPoint2;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity.CheckPoint3;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity.CheckPoint4;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity.CheckPoint5;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity.CheckPoint6;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity.CheckPoint7;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity.CheckPoint8;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity.CheckPoint9;
import com.fendetro.zs119.publicbj.lawguess.entity.LoginAfterEntity;
import com.fendetro.zs119.publicbj.lawguess.view.CircleImageView;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.HeaderDialog;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class ActivityRankingLogin extends ItotemBaseActivity {
    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.name_edit)
    EditText name_edit;
    @Bind(R.id.phone_edit)
    EditText phone_edit;
    @Bind(R.id.phone_edit1)
    EditText phone_edit1;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.tv_info)
    TextView tv_info;
    @Bind(R.id.cb_girl)
    CheckBox cb_girl;
    @Bind(R.id.cb_boy)
    CheckBox cb_boy;
    @Bind(R.id.iv_change_portrait)
    CircleImageView iv_change_portrait;
    /**
     * Chooses between store mode and public mode, and later decides whether COMPANY_PUBLIC_ID is
     * stored as "1" or "2".
     */
    private boolean from_company;
    /**
     * Number of final places for the store, taken from the intent and shown twice in the
     * highlighted info text.
     */
    private int personCount;
    /**
     * In public mode both ids are set to "0", so the registration request always carries a value
     * for wgId and jobId.
     */
    private String jobid;
    private String wgid;
    private String jobname;
    private String contentText1 = "　　你所在的店铺XXXXX饭店，根据店铺员工人数，贵店铺拥有2个总决赛名额，在店内排位赛中排名最高的2名员工可获得总决赛资格，夺取最终大奖！";
    /**
     * These pieces are joined with the store name and place count in initView; span offsets there
     * are computed from their lengths, so editing them moves the highlight automatically.
     */
    private String contentText2 = "　　你所在的店铺";
    private String contentText3 = "饭店，根据店铺员工人数，贵店铺拥有";
    private String contentText4 = "个总决赛名额，在店内排位赛中排名最高的";
    private String contentText5 = "名员工可获得总决赛资格，夺取最终大奖！";

    private String publicContent = "　　为了取得参加总决赛的资格，您需要先参加“公众排位赛”，在“公众排位赛”中排名位于所有选手前2000名的选手，将获得总决赛资格。";
    /**
     * Created in initView and given its listeners in setListener, so initView must have run before
     * setListener.
     */
    private HeaderDialog headerDialog;
    private int sexChecked = 1;// 1男，2女
    /**
     * When true, a successful registration also opens ActivityAfterLogin before this screen
     * finishes.
     */
    private boolean fromMain;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ranking_login);
        // The layout must be set before binding, since binding looks up every view by id in the
        // content view.
        ButterKnife.bind(this);
        headerDialog = new HeaderDialog(mContext);
        // A missing extra defaults to store mode, not public mode.
        from_company = getIntent().getBooleanExtra("FROM_COMPANY", true);
        if (from_company) {
            title_layout.setTitleName("身份选择");
            personCount = getIntent().getIntExtra("PersonCount", 0);
            jobid = getIntent().getStringExtra("jobid");
            wgid = getIntent().getStringExtra("wgid");
            jobname = getIntent().getStringExtra("jobname");
            // The place count is inserted twice into the text, and both spans below colour exactly
            // those digits.
            SpannableStringBuilder ssb = new SpannableStringBuilder(contentText2 + jobname
                    + contentText3 + personCount + contentText4 + personCount + contentText5);
            // The span runs from the length of the text before the number to that length plus the
            // number's digits, so a count of 12 gives a two-character span.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F86331")), (contentText2 + jobname + contentText3).length(), (contentText2 + jobname + contentText3 + personCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F86331")), (contentText2 + jobname + contentText3 + personCount + contentText4).length(), (contentText2 + jobname + contentText3 + personCount + contentText4 + personCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_info.setText(ssb);
        } else {
            title_layout.setTitleName("身份选择");
            tv_info.setText(publicContent);
            // Public players send "0" as both ids, since there is no store in this mode.
            jobid = "0";
            wgid = "0";
        }
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        // Closing this screen from the back button gives no RESULT_OK, because only a successful
        // registration sets a result.
        title_layout.setLeft1Listener(v -> finish());

    }

    @Override
    protected void initData() {
        // Read here and not in initView; it only matters when the registration response arrives.
        fromMain = getIntent().getBooleanExtra("fromMain", false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // 性別選擇
        cb_boy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The two boxes behave like a radio pair: clearing the other box keeps them
                // exclusive, and sexChecked records the choice.
                if (cb_girl.isChecked()) {
                    cb_girl.setChecked(false);
                }
                sexChecked = 1;
                // A click has already toggled this box, so setting it checked again means a second
                // tap on a checked box cannot clear it.
                cb_boy.setChecked(true);
            }
        });
        cb_girl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cb_boy.isChecked()) {
                    cb_boy.setChecked(false);
                }
                sexChecked = 2;
                // Same as the boy box: this keeps the girl box checked even when it was tapped
                // while already checked.
                cb_girl.setChecked(true);
            }
        });

        tv_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: name, phone present, phone of
                // exactly 11 characters, confirmation present, then the two entries equal.
                if (TextUtils.isEmpty(name_edit.getText().toString())) {
                    ToastAlone.show("请输入姓名");
                } else if (TextUtils.isEmpty(phone_edit.getText().toString())) {
                    ToastAlone.show("请输入电话号码");
                } else if (phone_edit.getText().toString().length() != 11) {
                    ToastAlone.show("请输入正确的电话号码");
                } else if (TextUtils.isEmpty(phone_edit1.getText().toString())) {
                    ToastAlone.show("请确认电话号码");
                } else if (!phone_edit.getText().toString().equals(phone_edit1.getText().toString())) {
                    ToastAlone.show("两次填入的电话号码不一致");
                } else if (0 == spUtil.getSINGLE_CHECKPOINT_UPDATE()) {
                    commitDataToNet();
                } else if (1 == spUtil.getSINGLE_CHECKPOINT_UPDATE()) {
                    commitJJDataAndSubmit();
                }
            }
        });
        iv_change_portrait.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check stops a second tap from showing the dialog again while it is already
                // open.
                if (!headerDialog.isShowing()) {
                    headerDialog.show();
                }
            }
        });
        headerDialog.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                headerDialog.dismiss();
            }
        });
        headerDialog.setAlbumListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                headerDialog.dismiss();
                // The album result comes back in onActivityResult with IMAGE_ALUM, and its URI
                // then goes to the crop screen.
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(albumIntent, IMAGE_ALUM);
            }
        });
        headerDialog.setTakephotoListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                headerDialog.dismiss();
                takePhoto();
            }
        });

    }

    /**
     * Uploads the serialized per-level detail for the temporary user. On a result of 1 it clears
     * the pending flag and continues into commitDataToNet; on a network error it sets the flag to
     * 1, so the next submit retries this upload first.
     */
    private synchronized void commitJJDataAndSubmit() {
        String tempStr = getAllCheckPoints();
        Map<String, String> strParams = new HashMap<>();
        strParams.put("userId", "" + spUtil.getTEMP_USER_ID());
        strParams.put("leveldetail", tempStr);
        LogUtil.e(TAG, "提交单关数据或是全部数据====" + UrlUtil.getUpdateLevelUrl() + "&userId=" + spUtil.getTEMP_USER_ID() + "&leveldetail=" + tempStr);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(UrlUtil.getUpdateLevelUrl());
        postFormBuilder.params(strParams).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Leaves the flag at 1, so the next submit takes this path again instead of
                // registering without the level upload.
                spUtil.setSINGLE_CHECKPOINT_UPDATE(1);
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int result = jsonObject.optInt("result");
                        // Only a result of 1 clears the flag and moves on to registration; any
                        // other result, an empty body or a parse error ends silently with the flag
                        // unchanged.
                        if (result == 1) {
                            spUtil.setSINGLE_CHECKPOINT_UPDATE(0);
                            LogUtil.e(TAG, "更新成功");
                            commitDataToNet();
                        }
                    } catch (Exception f) {
                        f.printStackTrace();
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Posts the registration form, adding a level count, a star total and the portrait file if it
     * exists. On success it saves the returned profile and replaces local progress with the
     * server's level detail.
     */
    public void commitDataToNet() {
        Map<String, String> params = new HashMap<>();
        params.put("wgId", wgid);
        params.put("phone", phone_edit.getText().toString());
        params.put("jobId", jobid);
        params.put("userId", spUtil.getTEMP_USER_ID());
        params.put("name", name_edit.getText().toString());
        params.put("sex", "" + sexChecked);

        // The stored progress is read from preferences under the registered phone, so the JSON
        // must have been saved earlier under that same key.
        StarInfoBean starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
        }.getType());
        // 闯关数
        int levels = 0;
        int starNums = 0;
        // Expects the stored list to hold at least nine entries, since get(i) is called for
        // indexes 0 to 8.
        for (int i = 0; i < 9; i++) {
            // A level counts as played when its first checkpoint value is not "0"; for example, if
            // only entries 0 to 2 differ from "0", level is sent as 3.
            if (!"0".equals(starInfoBean.getCheckpoint_str().get(i).getCheckpoint1())) {
                levels++;
            }
            // Stars are the sum of every integer in each entry's bean2List; for example, lists
            // [3,2,1] and [1,0,0] add 7 to the star total.
            List<Integer> b2 = starInfoBean.getCheckpoint_str().get(i).bean2List();
            for (int m : b2) {
                starNums += m;
            }
        }

        // 所有的闯关数据，默认是从第一关开始的
        List<CheckPointBean> checkDataList = new ArrayList<CheckPointBean>();
        checkDataList = starInfoBean.getCheckpoint_str();
        JsonEntity jsonEntity = new JsonEntity();
        CheckPoint1 checkPoint1 = new CheckPoint1();
        CheckPoint2 checkPoint2 = new CheckPoint2();
        CheckPoint3 checkPoint3 = new CheckPoint3();
        CheckPoint4 checkPoint4 = new CheckPoint4();
        CheckPoint5 checkPoint5 = new CheckPoint5();
        CheckPoint6 checkPoint6 = new CheckPoint6();
        CheckPoint7 checkPoint7 = new CheckPoint7();
        CheckPoint8 checkPoint8 = new CheckPoint8();
        CheckPoint9 checkPoint9 = new CheckPoint9();
        for (int i = 0; i < checkDataList.size(); i++) {
            CheckPointBean checkPointBean = checkDataList.get(i);
            switch (i) {
                case 0:
                    checkPoint1.setLevel1_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint1.setLevel1_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint1.setLevel1_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 1:
                    checkPoint2.setLevel2_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint2.setLevel2_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint2.setLevel2_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 2:
                    checkPoint3.setLevel3_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint3.setLevel3_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint3.setLevel3_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 3:
                    checkPoint4.setLevel4_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint4.setLevel4_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint4.setLevel4_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 4:
                    checkPoint5.setLevel5_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint5.setLevel5_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint5.setLevel5_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 5:
                    checkPoint6.setLevel6_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint6.setLevel6_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint6.setLevel6_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 6:
                    checkPoint7.setLevel7_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint7.setLevel7_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint7.setLevel7_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 7:
                    checkPoint8.setLevel8_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint8.setLevel8_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint8.setLevel8_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 8:
                    checkPoint9.setLevel9_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint9.setLevel9_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint9.setLevel9_3("" + checkPointBean.getCheckpointInt3());
                    break;

                default:
                    break;
            }
        }
        jsonEntity.setCheckPoint1(checkPoint1);
        jsonEntity.setCheckPoint2(checkPoint2);
        jsonEntity.setCheckPoint3(checkPoint3);
        jsonEntity.setCheckPoint4(checkPoint4);
        jsonEntity.setCheckPoint5(checkPoint5);
        jsonEntity.setCheckPoint6(checkPoint6);
        jsonEntity.setCheckPoint7(checkPoint7);
        jsonEntity.setCheckPoint8(checkPoint8);
        jsonEntity.setCheckPoint9(checkPoint9);
        Gson gson = new Gson();
        String levelDetail = gson.toJson(jsonEntity);
        params.put("level", levels + "");
        params.put("star", starNums + "");
        LogUtil.e(TAG, "进行提交注册的信息和竞技之路的数据：" + UrlUtil.commitDataToNet() + "&wgId=" + wgid + "&phone=" + phone_edit.getText().toString() + "&jobId=" + jobid + "&name=" + name_edit.getText().toString() + "&level=" + levels + "&star=" + starNums + "&userId=" + spUtil.getTEMP_USER_ID() + "&sex=" + sexChecked);

        // This is the same path that saveCompressPic writes and the camera intent targets, so a
        // portrait chosen in this session is the one uploaded.
        File xiaoren = new File(Constant.LEGALD_AILY_SD + "/xiaoren.jpg");
        PostFormBuilder tempParams = OkHttpUtils.post().url(UrlUtil.commitDataToNet());
        tempParams.params(params);
        // The portrait is optional: without the file, the form goes out with text fields only.
        if (xiaoren.exists()) {
            tempParams.addFile("portrait", xiaoren.getName(), xiaoren);
        }
        tempParams.tag(this).build().execute(new StringCallback() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The progress dialog shows before the request is sent and is dismissed in
                // onAfter, whether the request succeeds or fails.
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
                LogUtil.e(TAG, "获取提交后的数据：" + response);
                Gson gson = new Gson();
                Type cvbType = new TypeToken<LoginAfterEntity>() {
                }.getType();
                try {
                    // The response is rejected, with a toast and an early return, in three cases:
                    // it parses to null, its result is not 1 (the server message is shown), or it
                    // has no data.
                    LoginAfterEntity entity = gson.fromJson(response, cvbType);
                    if (entity == null) {
                        ToastAlone.show(R.string.net_error);
                        return;
                    }
                    if (entity.getResult() != 1) {
                        ToastAlone.show(entity.getMsg());
                        return;
                    }
                    if (entity.getData() == null) {
                        ToastAlone.show(R.string.net_error);
                        return;
                    }
                    // 保存最终大奖是否开启
                    if (entity.getData().getDtjl().getNum() > 0) {
                        // Final-match status is stored as "1" when the returned count is above
                        // zero, and "0" otherwise.
                        spUtil.setOpen_Final_Match("1");
                    } else {
                        spUtil.setOpen_Final_Match("0");
                    }
                    // The phone and ids come from the server's user info, but the name is taken
                    // from the form field.
                    spUtil.setGameUserPhone(entity.getData().getUserinfo().getPhone());
                    spUtil.setGameUserName(name_edit.getText().toString());
                    spUtil.setGameUserWGID(entity.getData().getUserinfo().getWgh_id());
                    spUtil.setGameUserJobID(entity.getData().getUserinfo().getJob_id());
                    spUtil.setGameUser_USERID(entity.getData().getUserinfo().getUserid());
                    spUtil.setGameUser_SEX(entity.getData().getUserinfo().getSex());
                    // "1" marks a store registration and "2" a public one, following from_company.
                    if (from_company) {
                        spUtil.setCOMPANY_PUBLIC_ID("1");
                    } else {
                        spUtil.setCOMPANY_PUBLIC_ID("2");
                    }

                    try {
                        // Any failure while restoring the level detail is caught here, so the
                        // screen still goes on to finish after a successful registration.
                        String mLeveldetail = entity.getData().getUserinfo().getLeveldetail();
                        if (!TextUtils.isEmpty(mLeveldetail)) {
                            // The two substring calls drop the last and then the first character;
                            // a value like "[{...}]" becomes "{...}", which Gson then reads as a
                            // single JsonEntity.
                            mLeveldetail = mLeveldetail.substring(0, mLeveldetail.length() - 1);
                            mLeveldetail = mLeveldetail.substring(1, mLeveldetail.length());
                            LogUtil.e(TAG, "没有截取前的数据===" + entity.getData().getUserinfo().getLeveldetail());
                            LogUtil.e(TAG, "当前的截取的数据===" + mLeveldetail);
                            Gson mgson = new Gson();
                            JsonEntity user = mgson.fromJson(mLeveldetail, JsonEntity.class);
                            CheckPoint1 checkPoint1 = user.getCheckPoint1();
                            CheckPoint2 checkPoint2 = user.getCheckPoint2();
                            CheckPoint3 checkPoint3 = user.getCheckPoint3();
                            CheckPoint4 checkPoint4 = user.getCheckPoint4();
                            CheckPoint5 checkPoint5 = user.getCheckPoint5();
                            CheckPoint6 checkPoint6 = user.getCheckPoint6();
                            CheckPoint7 checkPoint7 = user.getCheckPoint7();
                            CheckPoint8 checkPoint8 = user.getCheckPoint8();
                            CheckPoint9 checkPoint9 = user.getCheckPoint9();
                            // Copies each server checkpoint's three level values into entries 0 to
                            // 8 of the local progress, in index order, overwriting what was
                            // stored.
                            for (int i = 0; i < 9; i++) {
                                switch (i) {
                                    case 0:
                                        starInfoBean.getCheckpoint_str().get(0).setCheckpoint1(checkPoint1.getLevel1_1());
                                        starInfoBean.getCheckpoint_str().get(0).setCheckpoint2(checkPoint1.getLevel1_2());
                                        starInfoBean.getCheckpoint_str().get(0).setCheckpoint3(checkPoint1.getLevel1_3());
                                        break;
                                    case 1:
                                        starInfoBean.getCheckpoint_str().get(1).setCheckpoint1(checkPoint2.getLevel2_1());
                                        starInfoBean.getCheckpoint_str().get(1).setCheckpoint2(checkPoint2.getLevel2_2());
                                        starInfoBean.getCheckpoint_str().get(1).setCheckpoint3(checkPoint2.getLevel2_3());
                                        break;
                                    case 2:
                                        starInfoBean.getCheckpoint_str().get(2).setCheckpoint1(checkPoint3.getLevel3_1());
                                        starInfoBean.getCheckpoint_str().get(2).setCheckpoint2(checkPoint3.getLevel3_2());
                                        starInfoBean.getCheckpoint_str().get(2).setCheckpoint3(checkPoint3.getLevel3_3());
                                        break;
                                    case 3:
                                        starInfoBean.getCheckpoint_str().get(3).setCheckpoint1(checkPoint4.getLevel4_1());
                                        starInfoBean.getCheckpoint_str().get(3).setCheckpoint2(checkPoint4.getLevel4_2());
                                        starInfoBean.getCheckpoint_str().get(3).setCheckpoint3(checkPoint4.getLevel4_3());
                                        break;
                                    case 4:
                                        starInfoBean.getCheckpoint_str().get(4).setCheckpoint1(checkPoint5.getLevel5_1());
                                        starInfoBean.getCheckpoint_str().get(4).setCheckpoint2(checkPoint5.getLevel5_2());
                                        starInfoBean.getCheckpoint_str().get(4).setCheckpoint3(checkPoint5.getLevel5_3());
                                        break;
                                    case 5:
                                        starInfoBean.getCheckpoint_str().get(5).setCheckpoint1(checkPoint6.getLevel6_1());
                                        starInfoBean.getCheckpoint_str().get(5).setCheckpoint2(checkPoint6.getLevel6_2());
                                        starInfoBean.getCheckpoint_str().get(5).setCheckpoint3(checkPoint6.getLevel6_3());
                                        break;
                                    case 6:
                                        starInfoBean.getCheckpoint_str().get(6).setCheckpoint1(checkPoint7.getLevel7_1());
                                        starInfoBean.getCheckpoint_str().get(6).setCheckpoint2(checkPoint7.getLevel7_2());
                                        starInfoBean.getCheckpoint_str().get(6).setCheckpoint3(checkPoint7.getLevel7_3());
                                        break;
                                    case 7:
                                        starInfoBean.getCheckpoint_str().get(7).setCheckpoint1(checkPoint8.getLevel8_1());
                                        starInfoBean.getCheckpoint_str().get(7).setCheckpoint2(checkPoint8.getLevel8_2());
                                        starInfoBean.getCheckpoint_str().get(7).setCheckpoint3(checkPoint8.getLevel8_3());
                                        break;
                                    case 8:
                                        starInfoBean.getCheckpoint_str().get(8).setCheckpoint1(checkPoint9.getLevel9_1());
                                        starInfoBean.getCheckpoint_str().get(8).setCheckpoint2(checkPoint9.getLevel9_2());
                                        starInfoBean.getCheckpoint_str().get(8).setCheckpoint3(checkPoint9.getLevel9_3());
                                        break;
                                    default:
                                        break;
                                }


                            }
                            LogUtil.e("TAG", "更新本地数据成功");
                            // Saves the merged progress back under the same registered-phone key
                            // it was read from, so later reads see the server values.
                            spUtil.setMyanswerStateJson(spUtil.getRegisterPhone(), new Gson().toJson(starInfoBean));
                        }
                    } catch (Exception f) {
                        f.printStackTrace();
                    }
                    // Only callers that came from the main screen get ActivityAfterLogin opened;
                    // every successful caller receives RESULT_OK.
                    if (fromMain) {// 从主页进来时打开登录后的页面
                        Intent mIntent = new Intent(mContext, ActivityAfterLogin.class);
                        startActivity(mIntent);
                    }
                    dialogUtil.dismissProgressDialog();
                    setResult(RESULT_OK);
                    finish();
                } catch (JsonSyntaxException e) {
                    // Only JsonSyntaxException is caught here; in that case no result is set and
                    // the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the level-detail JSON that commitJJDataAndSubmit uploads, from the progress stored
     * under the registered phone.
     */
    public String getAllCheckPoints() {
        StarInfoBean starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
        }.getType());

        // 所有的闯关数据，默认是从第一关开始的
        List<CheckPointBean> checkDataList = new ArrayList<CheckPointBean>();
        checkDataList = starInfoBean.getCheckpoint_str();
        JsonEntity jsonEntity = new JsonEntity();
        CheckPoint1 checkPoint1 = new CheckPoint1();
        CheckPoint2 checkPoint2 = new CheckPoint2();
        CheckPoint3 checkPoint3 = new CheckPoint3();
        CheckPoint4 checkPoint4 = new CheckPoint4();
        CheckPoint5 checkPoint5 = new CheckPoint5();
        CheckPoint6 checkPoint6 = new CheckPoint6();
        CheckPoint7 checkPoint7 = new CheckPoint7();
        CheckPoint8 checkPoint8 = new CheckPoint8();
        CheckPoint9 checkPoint9 = new CheckPoint9();
        // Index i fills CheckPoint(i+1) with the entry's three integer values as strings. Entries
        // past index 8 are ignored, and checkpoints with no entry are still serialized, with their
        // level fields unset.
        for (int i = 0; i < checkDataList.size(); i++) {
            CheckPointBean checkPointBean = checkDataList.get(i);
            switch (i) {
                case 0:
                    checkPoint1.setLevel1_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint1.setLevel1_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint1.setLevel1_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 1:
                    checkPoint2.setLevel2_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint2.setLevel2_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint2.setLevel2_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 2:
                    checkPoint3.setLevel3_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint3.setLevel3_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint3.setLevel3_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 3:
                    checkPoint4.setLevel4_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint4.setLevel4_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint4.setLevel4_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 4:
                    checkPoint5.setLevel5_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint5.setLevel5_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint5.setLevel5_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 5:
                    checkPoint6.setLevel6_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint6.setLevel6_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint6.setLevel6_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 6:
                    checkPoint7.setLevel7_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint7.setLevel7_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint7.setLevel7_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 7:
                    checkPoint8.setLevel8_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint8.setLevel8_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint8.setLevel8_3("" + checkPointBean.getCheckpointInt3());
                    break;
                case 8:
                    checkPoint9.setLevel9_1("" + checkPointBean.getCheckpointInt1());
                    checkPoint9.setLevel9_2("" + checkPointBean.getCheckpointInt2());
                    checkPoint9.setLevel9_3("" + checkPointBean.getCheckpointInt3());
                    break;

                default:
                    break;
            }
        }
        jsonEntity.setCheckPoint1(checkPoint1);
        jsonEntity.setCheckPoint2(checkPoint2);
        jsonEntity.setCheckPoint3(checkPoint3);
        jsonEntity.setCheckPoint4(checkPoint4);
        jsonEntity.setCheckPoint5(checkPoint5);
        jsonEntity.setCheckPoint6(checkPoint6);
        jsonEntity.setCheckPoint7(checkPoint7);
        jsonEntity.setCheckPoint8(checkPoint8);
        jsonEntity.setCheckPoint9(checkPoint9);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(jsonEntity);
        return jsonStr;
    }

    /**
     * Request codes that onActivityResult uses to tell the album pick, camera capture and crop
     * results apart.
     */
    private final static int IMAGE_ALUM = 1;
    private final static int IMAGE_TAKEPHOTO = 2;
    private final static int IMAGE_CUT = 3;

    /**
     * Opens the camera with an output file, so the captured image lands at the portrait path;
     * onActivityResult then crops that file.
     */
    private void takePhoto() {
        try {
            File temp = new File(Constant.LEGALD_AILY_SD + "/xiaoren.jpg");
            temp.deleteOnExit();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera writes the full image to this file instead of
            // returning it in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.LEGALD_AILY_SD, "xiaoren.jpg")));
            startActivityForResult(intent, IMAGE_TAKEPHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to start the camera is reported as a missing camera permission; the
            // dialog's single button only closes it.
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("无相机使用权限，若希望继续此功能请到设置中开启相机权限。").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码为成功时
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the portrait stays as it was.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case IMAGE_ALUM:
                    // The album result carries the chosen image's URI, and that URI is passed
                    // straight to the crop screen.
                    startPhotoZoom(data.getData());
                    break;
                case IMAGE_TAKEPHOTO:
                    // 打开图片裁剪页面
                    File temp = new File(Constant.LEGALD_AILY_SD + "/xiaoren.jpg");
                    // The camera result is read from the file given as EXTRA_OUTPUT, not from the
                    // returned intent.
                    startPhotoZoom(Uri.fromFile(temp));
                    break;
                // The crop result holds the image inside its extras (see return-data in
                // startPhotoZoom).
                case IMAGE_CUT:
                    // 接受裁剪结果
                    setPicToView(data);
                    break;

            }
        }
    }

    /**
     * 开始裁剪图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the crop activity for a square 150 by 150 crop and returns it under request code
        // IMAGE_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // With return-data set, the cropped bitmap comes back in the result extras under "data",
        // which is where setPicToView reads it.
        intent.putExtra("return-data", true);
        try {
            startActivityForResult(intent, IMAGE_CUT);
        } catch (ActivityNotFoundException e) {
            // If no app handles the crop action, the exception is logged and the portrait is left
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 将裁剪后的图片转换为bitmap，保存在本地，并给控件设置图片
     *
     * @param picdata
     */
    public void setPicToView(Intent picdata) {
        // With no extras, nothing is saved or shown. Otherwise the bitmap is written to the
        // portrait file first and then displayed.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // The bitmap sits under "data" because startPhotoZoom set return-data to true.
            Bitmap photo = extras.getParcelable("data");
            saveCompressPic(photo);
            iv_change_portrait.setImageBitmap(photo);
        }
    }

    /**
     * 保存压缩后的图片 return 压缩后的图片文件对象
     */
    private File saveCompressPic(Bitmap bitmap) {
        // Returns null when the bitmap is null, when compression fails or when writing throws.
        // Otherwise it returns the portrait file, overwritten with the new image.
        if (bitmap != null) {
            File file = new File(Constant.LEGALD_AILY_SD + "/xiaoren.jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // The image is saved as a JPEG at quality 80; if compress returns false, the
                // method falls through and returns null.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    out.flush();
                    out.close();
                    // Setting out to null after closing it stops the finally block from closing
                    // the stream a second time.
                    out = null;
                    return file;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream on every path that did not close it already, including a
                // failed compress and an IOException.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached when the bitmap is null, when compress returns false or after a caught
        // exception.
        return null;
    }

}

/*
 * Shows the nine-level progression map of the quiz game and controls entry to each level. Progress
 * is a star-info JSON string in shared preferences keyed by the registered phone. setLevelView
 * parses it and marks each level layout with a Boolean tag and a lock image, and onClick reads
 * that tag to either open the middle checkpoint screen or explain why the level is closed.
 * onResume refreshes the map from local data, then from two server calls and a helper that posts
 * to the handler, and checks for a full-star score. After the first level is passed, a lottery
 * flow asks the user to log in and then queries the server for their wheel-lottery state.
 */
package com.fendetro.zs119.publicbj.lawguess.competitiveRoad;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.CoinBean;
import com.fendetro.zs119.publicbj.bean.GameUserBean;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.lawguess.JJLYGuideActivity;
import com.fendetro.zs119.publicbj.lawguess.entity.RoundLotteryEntity;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityLoginSelectIdentity;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityLottoryWheel;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityLottoryWheelAfter;
import com.fendetro.zs119.publicbj.lawguess.view.CommonDialog;
import com.fendetro.zs119.publicbj.lawguess.view.DilligenceDialog;
import com.fendetro.zs119.publicbj.util.CoinUtil;
import com.fendetro.zs119.publicbj.util.JJZLDialog;
import com.fendetro.zs119.publicbj.util.JJZLUtil;
import com.fendetro.zs119.publicbj.util.NetUtils;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for all nine level layouts, so onClick tells levels apart by
 * view id.
 */
public class JJZLBigCheckPointActivity extends ItotemBaseActivity implements View.OnClickListener{
    /**
     * Written only by setLevelView; the other methods parse the stored JSON into their own locals
     * instead of reading this field.
     */
    private StarInfoBean starInfoBean;
    /**
     * Highest level the preferences allow, parsed in setLevelView and defaulting to 9. It stays 0
     * until setLevelView finds stored star data, and onClick uses it to pick the locked-level
     * message.
     */
    private int openWhichLevelInt;

    /**
     * Lock images for levels 2 to 9. setLevelView makes each INVISIBLE when its level is unlocked
     * and VISIBLE when it is locked; level 1 has no lock image.
     */
    private ImageView smallstudent_iv2;//小学2
    private ImageView middleschool_iv3;//初中3
    private ImageView highschool_iv4;//高中4
    private ImageView undergraduatestudent_iv5;//大学生5
    private ImageView graduatestudent_iv6;//研究生6
    private ImageView learnedscholar_iv7;//博士博士后7
    private ImageView tutor_iv8;//导师8
    private ImageView principal_iv9;//中科院院长9
    //下一关界面回调  用户返回
    private static final int NEXT_ACTIVITY_REQUESTCODE = 4660;
    //登陆后返回的结果
    private static final int LOGIN_SUCCESS_REQUESTCODE = 4661;
    /**
     * setLevelView gives levels 2 to 9 a Boolean tag (true means enterable), and onClick reads it.
     * kindergarten_lay1 is never tagged, so its tag stays null and onClick always lets it open.
     */
    private RelativeLayout headmaster_lay9;
    private RelativeLayout supervisor_lay8;
    private RelativeLayout doctor_lay7;
    private RelativeLayout postgraduate_lay6;
    private RelativeLayout undergraduate_lay5;
    private RelativeLayout seniorstudent_lay4;
    private RelativeLayout juniorstudent_lay3;
    private RelativeLayout primaryscholar_lay2;
    private RelativeLayout kindergarten_lay1;
    private TitleLayout title_layout;

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color_yellow_bg));
        }
        setContentView(R.layout.hard_guess);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        kindergarten_lay1 = (RelativeLayout)findViewById(R.id.kindergarten_lay1);
        primaryscholar_lay2 = (RelativeLayout)findViewById(R.id.primaryscholar_lay2);
        juniorstudent_lay3 = (RelativeLayout)findViewById(R.id.juniorstudent_lay3);
        // The layout id has a double underscore, and onClick's switch must use the same id.
        seniorstudent_lay4 = (RelativeLayout)findViewById(R.id.seniorstudent__lay4);
        undergraduate_lay5 = (RelativeLayout)findViewById(R.id.undergraduate_lay5);
        postgraduate_lay6 = (RelativeLayout)findViewById(R.id.postgraduate_lay6);
        doctor_lay7 = (RelativeLayout)findViewById(R.id.doctor_lay7);
        supervisor_lay8 = (RelativeLayout)findViewById(R.id.supervisor_lay8);
        headmaster_lay9 = (RelativeLayout)findViewById(R.id.headmaster_lay9);

        smallstudent_iv2 = (ImageView)findViewById(R.id.smallstudent_iv2);
        middleschool_iv3 = (ImageView)findViewById(R.id.middleschool_iv3);
        highschool_iv4 = (ImageView)findViewById(R.id.highschool_iv4);
        undergraduatestudent_iv5 = (ImageView) findViewById(R.id.undergraduatestudent_iv5);
        graduatestudent_iv6 = (ImageView)findViewById(R.id.graduatestudent_iv6);
        learnedscholar_iv7 = (ImageView)findViewById(R.id.learnedscholar_iv7);
        tutor_iv8 = (ImageView)findViewById(R.id.tutor_iv8);
        principal_iv9 = (ImageView)findViewById(R.id.principal_iv9);
    }

    @Override
    protected void initData() {
        title_layout.setTitleName("晋级之路");
        title_layout.setTitleBgColor(0);
        title_layout.setTitleBg(R.drawable.answer_page_title);
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.back_selector);
        // Must be created here because onClick and onActivityResult use jjzlDialog without a null
        // check.
        jjzlDialog = new JJZLDialog(mContext);
        //判断是否领取最为灵活的抽奖机会
        String jinji_lottery_share = spUtil.getJINJI_LOTTERY_SHARE();
        // An empty share flag means the lottery follow-up is still pending; once the flag is set,
        // the check is skipped on every later launch.
        if(TextUtils.isEmpty(jinji_lottery_share)) {
            judgeVeryFlexSituation();
        }
        // The guide is pushed over this screen for each registered phone whose show-guide flag is
        // set; this screen stays underneath.
        if(spUtil.getShowGuide(spUtil.getRegisterPhone())) {
            startActivity(new Intent(mContext, JJLYGuideActivity.class));
        }
    }

    /**
     * Decides whether the first-level lottery applies. It passes only when the third small
     * checkpoint of the first big checkpoint holds something other than empty or "0". A user who
     * is not logged in is prompted to log in, and onActivityResult re-runs this method on success.
     * A logged-in user goes to getRoundLotteryStatus.
     */
    private void judgeVeryFlexSituation() {
        StarInfoBean starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
        }.getType());
        // Nothing has been stored for this phone yet, so there is no progress to judge.
        if (starInfoBean == null) {
            return;
        }
        // Assumes checkpoint_str has at least one entry once the bean exists.
        String checkpoint3 = starInfoBean.getCheckpoint_str().get(0).getCheckpoint3();
        LogUtil.e(TAG, "查询第一大关的第三小关的数据===" + checkpoint3);
        if(TextUtils.isEmpty(checkpoint3)||"0".equals(checkpoint3)){
            //什么也不做
        }else {//通过关卡了
            // An empty game user id is treated as not logged in.
            if(TextUtils.isEmpty(spUtil.getGameUser_USERID())) {
                //如果用户没有登陆，请登陆参加抽奖
                final CommonDialog commonDialog1 = new CommonDialog(this, "恭喜您！幼儿园毕业获得一次抽取幸运奖的机会。幸运奖共有6000份哦，请填写个人信息，参加抽奖。", "填写信息");
                commonDialog1.show();
                commonDialog1.setConformDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog1.dismiss();
                        Intent intent = new Intent(mContext, ActivityLoginSelectIdentity.class);
                        // Started for a result so that onActivityResult can resume the lottery
                        // check after login.
                        startActivityForResult(intent, LOGIN_SUCCESS_REQUESTCODE);
                    }
                });
            }else {
                //获得抽奖结果,判断是那个按钮
                getRoundLotteryStatus();
            }
        }
    }
    /**
     * Posts the user id with game type "1" to the round-lottery endpoint and turns the answer into
     * a dialog. A dialog appears only when result is 1, data is present and is_Prize is "1".
     * is_finish 1 leads to the after-wheel screen to share; any other is_finish leads to the wheel
     * itself. All other answers show nothing.
     */
    private void getRoundLotteryStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());
        params.put("gameType", "1");
        LogUtil.e(TAG, "获得圆盘抽奖后的状态：" + UrlUtil.getRoundLottoryList() + "&userId=" + spUtil.getGameUser_USERID() + "&gameType=1");
        OkHttpUtils.post()
                .url(UrlUtil.getRoundLottoryList())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The progress dialog opened here is closed in onAfter.
                        dialogUtil.showProgressDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Network failures only toast; the lottery check is not retried until the
                        // next trigger.
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG,e.getMessage());
                    }
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(TAG, "获得圆盘抽奖的状态结果：" + response);
                        Gson gson = new Gson();
                        Type resultType = new TypeToken<RoundLotteryEntity>() {
                        }.getType();
                        try {
                            RoundLotteryEntity result = gson.fromJson(response, resultType);
                            if (result.getResult() == 1) {
                                if(result.getData()!=null) {
                                    final String is_prize = result.getData().getIs_Prize();
                                    if ("1".equals(is_prize)) {
                                        int is_finish = result.getData().getIs_finish();
                                        String msg = result.getData().getMsg();
                                        if (is_finish == 1) {
                                            final CommonDialog commonDialog1 = new CommonDialog(mContext, msg, "去分享");
                                            commonDialog1.show();
                                            commonDialog1.setConformDialog(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    commonDialog1.dismiss();
                                                    Intent intent = new Intent(mContext, ActivityLottoryWheelAfter.class);
                                                    // Tells the after-wheel screen to load its data from
                                                    // the network rather than expect it in the intent.
                                                    intent.putExtra("shouldGetDataFromNet", true);
                                                    startActivity(intent);
                                                }
                                            });
                                        } else {
                                            final CommonDialog commonDialog1 = new CommonDialog(mContext, msg, "去抽奖");
                                            commonDialog1.show();
                                            commonDialog1.setConformDialog(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    commonDialog1.dismiss();
                                                    Intent intent = new Intent(mContext, ActivityLottoryWheel.class);
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        if (NetUtils.isNetworkConnected(this)) {
            // The handler is passed so the helper can ask for a redraw; any message it sends
            // re-runs setLevelView.
            JJZLUtil.RequestMyanswerState(spUtil, handler);
        }
        //请求查看积累的星星
        RequestMyanswerState();
        CoinUtil.initDayMaxCoin();
        // An empty user id or "-1" counts as an anonymous user; only for such a user is the
        // first-use flag set once it is still on.
        if(TextUtils.isEmpty(spUtil.getUserId())||"-1".equals(spUtil.getUserId())){
            if(spUtil.getFirstUse()){
                spUtil.setFirstUse();
            }
        }
        //判断用户的积累积星星是否是满分，如果是满分，弹出提示
        judgeFullStar();
    }
    /*记录一次判断等级*/
    private int tempCheckedPoint = 0;

    /*判断是否满星*/
    private void judgeFullStar() {
        // If nothing is stored the bean is null, the first loop pass throws and is caught, and num
        // stays 0.
        StarInfoBean starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
        }.getType());
        int num = 0;
        // Adds up the star values of the first five big checkpoints only. An exception, such as a
        // missing entry, stops the loop and keeps the partial sum. For example, if two entries sum
        // to 9 each and the third is missing, num is 18.
        for (int i = 0; i < 5; i++) {
            try {
                List<Integer> bean2List = starInfoBean.getCheckpoint_str().get(i).bean2List();
                for (Integer integer : bean2List) {
                    num += integer;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "发生异常了");
                e.printStackTrace();
                break;
            }
        }
        // Only an exact total of 45 counts as full; 44 or any other total just logs the count.
        if(num==45){//45状态表示满星
            // The non-empty marker written right after makes this dialog appear once per install,
            // not on every resume.
            if(TextUtils.isEmpty(spUtil.getFULL_STARS_DIALOG())) {
                showFullStarsDialog();
                spUtil.setFULL_STARS_DIALOG("满星了");
            }
            LogUtil.e(TAG,"当前的已经是满星了");
        }else{
            LogUtil.e(TAG,"当前的星星数===="+num);
        }
    }

    private void showFullStarsDialog() {
        DilligenceDialog dilligenceDialog = new DilligenceDialog(this, "　　恭喜您！您以无与伦比的学习热情和勤奋精神，以满星成绩通过了各个关卡，您将有可能获得由蒙牛提供的“勤奋奖大礼包”，获奖信息请关注站内信件和系统通知。");
        if (dilligenceDialog.isShowing()) {
            dilligenceDialog.dismiss();
        }
        dilligenceDialog.show();
    }

    /*初始化view*/
    private void RequestMyanswerState() {
        setLevelView();
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getUserId());
        LogUtil.e(TAG, "获取用户游戏详情" + UrlUtil.getGameUserInfo() + "&userId=" + spUtil.getUserId());
        OkHttpUtils.post().url(UrlUtil.getGameUserInfo())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    private GameUserBean gameUserBean;

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.getInt("result") == 1) {//成功
                                String jsonData = jsonObject.getString("data");
                                Gson gson = new Gson();
                                gameUserBean = gson.fromJson(jsonData, GameUserBean.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        //以下是获取用户的积累的星星数和对应级别
        Map<String, String> params1 = new HashMap<>();
        params1.put("userId", spUtil.getUserId());
        // Only the log line depends on login; the request is sent either way.
        if(spUtil.getIsLogin()) {
            LogUtil.e(TAG, "获取用户的积累的星星数和对应级别" + UrlUtil.getStarInfo() + "&userId=" + spUtil.getUserId());
        }
        OkHttpUtils.post().url(UrlUtil.getStarInfo())
                .params(params1)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                    @Override
                    public void onResponse(String json) {
                        try {
                            // Guards against an empty body and a literal "null" body before
                            // parsing.
                            if (!TextUtils.isEmpty(json)&& !"null".equals(json)) {
                                JSONObject obj = new JSONObject(json);
                                // getString also accepts a numeric result, so an integer 1
                                // compares equal to "1" here.
                                if ("1".equals(obj.getString("result"))) {
                                    String mystate = obj.getString("data");

                                    JSONObject jsonObject = new JSONObject(mystate);
                                    String temp = jsonObject.getString("checkpoint_str");
                                    // The server has no progress for this user. Progress saved
                                    // under the empty key (played before login) is copied to the
                                    // registered phone's key with the phone filled in. Nothing is
                                    // copied if that anonymous record does not parse.
                                    if(TextUtils.isEmpty(temp)||"null".equals(temp)){
                                        //如果服务器接口返回的数据没有，那么直接从本地获取，然后加上新的用户信息，手机号码
                                        StarInfoBean starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(""), new TypeToken<StarInfoBean>() {
                                        }.getType());
                                        if (starInfoBean != null) {
                                            starInfoBean.setPhone(spUtil.getRegisterPhone());
                                            spUtil.setMyanswerStateJson(spUtil.getRegisterPhone(), new Gson().toJson(starInfoBean));
                                        }

                                        // Coin records saved under the empty key are given the
                                        // current user id and then stored under that id.
                                        List<CoinBean> coinLog = CoinUtil.getCoinLog("");
                                        //同时更新用户Id保存的金币

                                        for (CoinBean bean :coinLog) {
                                            bean.setUserid(spUtil.getUserId());
                                        }
                                        spUtil.setCoinLog(new Gson().toJson(coinLog),spUtil.getUserId());
                                    }else {
                                        //证明服务器存在数据，判断是否需要更新本地
                                        if (TextUtils.isEmpty(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()))) {
                                            spUtil.setMyanswerStateJson(spUtil.getRegisterPhone(), mystate);
                                        }
                                    }
                                    // Redraws because the block above may have created or replaced
                                    // the local record that setLevelView reads.
                                    setLevelView();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //pass通知界面修改view界面
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setLevelView();
        }
    };
    /*修改每一级的布局试图状态*/
    private void setLevelView() {
        starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
        }.getType());
        if (starInfoBean != null) {
            // Turns false at the first locked level, which keeps every later level locked even if
            // its own checkpoint is passed.
            boolean isShow = true; //如果isShow为false，星星界面都跟随前面的位置走
            String openWhichLevel = spUtil.getOpenWhichLevel();
            // Default when the preference is missing or not a number; 9 lets levels 2 to 9 pass
            // the level-limit part of each test.
            openWhichLevelInt = 9;
            if(!TextUtils.isEmpty(openWhichLevel)){
                try{
                    openWhichLevelInt = Integer.parseInt(openWhichLevel);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Example with openWhichLevel "4": levels 2, 3 and 4 pass since 1, 2 and 3 are below
            // 4; level 5 fails because 4 is not below 4, so levels 5 to 9 stay locked.
            if(!"0".equals(starInfoBean.getCheckpoint_str().get(0).getCheckpoint3())&&isShow&&1<openWhichLevelInt) {
                smallstudent_iv2.setVisibility(View.INVISIBLE);
                primaryscholar_lay2.setTag(true);
            } else {
                smallstudent_iv2.setVisibility(View.VISIBLE);
                primaryscholar_lay2.setTag(false);
                isShow = false;
            }
            if(!"0".equals(starInfoBean.getCheckpoint_str().get(1).getCheckpoint3())&&isShow&&2<openWhichLevelInt){
                middleschool_iv3.setVisibility(View.INVISIBLE);
                juniorstudent_lay3.setTag(true);
            }else {
                middleschool_iv3.setVisibility(View.VISIBLE);
                juniorstudent_lay3.setTag(false);
                isShow = false;
            }
            if(!"0".equals(starInfoBean.getCheckpoint_str().get(2).getCheckpoint3())&&isShow&&3<openWhichLevelInt){
                highschool_iv4.setVisibility(View.INVISIBLE);
                seniorstudent_lay4.setTag(true);
            }else {
                highschool_iv4.setVisibility(View.VISIBLE);
                seniorstudent_lay4.setTag(false);
                isShow = false;
            }
            if(!"0".equals(starInfoBean.getCheckpoint_str().get(3).getCheckpoint3())&&isShow&&4<openWhichLevelInt){
                undergraduatestudent_iv5.setVisibility(View.INVISIBLE);
                undergraduate_lay5.setTag(true);
            }else {
                undergraduatestudent_iv5.setVisibility(View.VISIBLE);
                undergraduate_lay5.setTag(false);
                isShow = false;
            }
            if(!"0".equals(starInfoBean.getCheckpoint_str().get(4).getCheckpoint3())&&isShow&&5<openWhichLevelInt){
                graduatestudent_iv6.setVisibility(View.INVISIBLE);
                postgraduate_lay6.setTag(true);
            }else {
                graduatestudent_iv6.setVisibility(View.VISIBLE);
                postgraduate_lay6.setTag(false);
                isShow = false;
            }
            if(JJZLUtil.levelIsOpen(3, starInfoBean) &&!"0".equals(starInfoBean.getCheckpoint_str().get(5).getCheckpoint3())&&isShow&&6<openWhichLevelInt) {
                learnedscholar_iv7.setVisibility(View.INVISIBLE);
                doctor_lay7.setTag(true);
            } else {
                learnedscholar_iv7.setVisibility(View.VISIBLE);
                doctor_lay7.setTag(false);
                isShow = false;
            }
            if(JJZLUtil.levelIsOpen(2, starInfoBean) && !"0".equals(starInfoBean.getCheckpoint_str().get(6).getCheckpoint3())&&isShow&&7<openWhichLevelInt) {
                tutor_iv8.setVisibility(View.INVISIBLE);
                supervisor_lay8.setTag(true);
            } else {
                tutor_iv8.setVisibility(View.VISIBLE);
                supervisor_lay8.setTag(false);
                isShow = false;
            }
            // The last level needs no isShow reset, since nothing follows it.
            if(JJZLUtil.levelIsOpen(1, starInfoBean) &&!"0".equals(starInfoBean.getCheckpoint_str().get(7).getCheckpoint3())&&isShow&&8<openWhichLevelInt){
                principal_iv9.setVisibility(View.INVISIBLE);
                headmaster_lay9.setTag(true);
            } else {
                principal_iv9.setVisibility(View.VISIBLE);
                headmaster_lay9.setTag(false);
            }
        }
    }
    @Override
    protected void setListener() {

        // Every layout shares onClick, which tells them apart by view id.
        kindergarten_lay1.setOnClickListener(this);
        primaryscholar_lay2.setOnClickListener(this);
        juniorstudent_lay3.setOnClickListener(this);
        seniorstudent_lay4.setOnClickListener(this);
        undergraduate_lay5.setOnClickListener(this);
        postgraduate_lay6.setOnClickListener(this);
        doctor_lay7.setOnClickListener(this);
        supervisor_lay8.setOnClickListener(this);
        headmaster_lay9.setOnClickListener(this);

        title_layout.setLeft1Listener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title back button closes this screen without a result.
                        finish();
                    }
                }
        );
    }

    /**
     * Created in initData; shows both the locked-level messages and the ranking-match dialog.
     */
    private JJZLDialog jjzlDialog;
    @Override
    public void onClick(View v) {
        // The intent is built before knowing whether the level may open; it is used only on the
        // allowed path.
        final Intent intent1 = new Intent(this, JJZLMiddleCheckPointActivity.class);
        // An id outside the nine cases leaves the previous tempCheckedPoint and sends no level
        // extra.
        switch (v.getId()){
            case R.id.kindergarten_lay1:
                intent1.putExtra("level", "1");
                tempCheckedPoint = 1;
                break;
            case R.id.primaryscholar_lay2:
                intent1.putExtra("level", "2");
                tempCheckedPoint = 2;
                break;
            case R.id.juniorstudent_lay3:
                intent1.putExtra("level", "3");
                tempCheckedPoint = 3;
                break;
            case R.id.seniorstudent__lay4:
                intent1.putExtra("level", "4");
                tempCheckedPoint = 4;
                break;
            case R.id.undergraduate_lay5:
                intent1.putExtra("level", "5");
                tempCheckedPoint = 5;
                break;
            case R.id.postgraduate_lay6:
                intent1.putExtra("level", "6");
                tempCheckedPoint = 6;
                break;
            case R.id.doctor_lay7:
                intent1.putExtra("level", "7");
                tempCheckedPoint = 7;
                break;
            case R.id.supervisor_lay8:
                intent1.putExtra("level", "8");
                tempCheckedPoint = 8;
                break;
            case R.id.headmaster_lay9:
                intent1.putExtra("level", "9");
                tempCheckedPoint = 9;
                break;
        }
        // A null tag means setLevelView has not tagged this view, as with level 1 or before any
        // stored data exists, and it is treated as open.
        if(v.getTag()==null||((boolean)v.getTag())){//才允许开启关卡
            StarInfoBean starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
            }.getType());
            boolean shouldLogin = true;
            // Reads the first small checkpoint of the second big checkpoint. If nothing is stored
            // or it is empty or "0", login is still required.
            String checkpoint1 = starInfoBean == null ? null : starInfoBean.getCheckpoint_str().get(1).getCheckpoint1();
            if(TextUtils.isEmpty(checkpoint1)||"0".equals(checkpoint1)){
                shouldLogin = true;
            }else {
                shouldLogin = false;
            }
            //幼儿园毕业
            if(tempCheckedPoint==2&&TextUtils.isEmpty(spUtil.getGameUserPhone())&&shouldLogin){
                final CommonDialog commonDialog1 = new CommonDialog(this, "恭喜您！幼儿园毕业获得一次抽取幸运奖的机会。幸运奖共有6000份哦，请填写个人信息，参加抽奖。", "填写信息");
                commonDialog1.show();
                commonDialog1.setConformDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog1.dismiss();
                        Intent intent = new Intent(mContext, ActivityLoginSelectIdentity.class);
                        startActivityForResult(intent, LOGIN_SUCCESS_REQUESTCODE);
                    }
                });
            }else {
                // Started for a result so onActivityResult can react to the level screen's
                // SHOULD_LOGIN and SHOULD_FINISH extras.
                startActivityForResult(intent1, NEXT_ACTIVITY_REQUESTCODE);
            }

        } else {//不允许开启关卡
            // Picks the message by the level limit. With openWhichLevelInt 4, a locked level 3 (3
            // <= 4) says to pass earlier levels, while level 6 (6 > 4) says it is not open yet.
            if (tempCheckedPoint <= openWhichLevelInt) {
                jjzlDialog.showNoPassDialog("请通过前面的关卡");
            } else {
                jjzlDialog.showNoPassDialog("当前关还没有开启");
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled level screen or login changes nothing here.
        if (resultCode == RESULT_OK) {//返回结果
            if (requestCode == NEXT_ACTIVITY_REQUESTCODE) {
                // For this request code, data must be non-null, since the extras are read directly
                // from it.
                boolean shouldLogin = data.getBooleanExtra("SHOULD_LOGIN", false);
                if(shouldLogin){
                    // With SHOULD_LOGIN set and a game user phone already stored, nothing happens.
                    if(TextUtils.isEmpty(spUtil.getGameUserPhone())){//没有登陆
                        //弹框提示登陆
                        final CommonDialog commonDialog1 = new CommonDialog(this, "恭喜您！幼儿园毕业获得一次抽取幸运奖的机会。幸运奖共有6000份哦，请填写个人信息，参加抽奖。", "填写信息");
                        commonDialog1.show();
                        commonDialog1.setConformDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonDialog1.dismiss();
                                Intent intent = new Intent(mContext, ActivityLoginSelectIdentity.class);
                                startActivityForResult(intent, LOGIN_SUCCESS_REQUESTCODE);
                            }
                        });
                    }
                }else {
                    boolean shouldFinish = data.getBooleanExtra("SHOULD_FINISH", false);
                    // SHOULD_FINISH is read only when SHOULD_LOGIN is false.
                    if (shouldFinish) {
                        //排位赛弹窗提示，确认后关闭当前界面
                        String title = "祝贺！您已获得参加排位赛的资格！";
                        String hint = "现在您可以进入“排位赛”，争夺入围总决赛的名额！";
                        jjzlDialog.showLevelDialog2(3, new JJZLDialog.DialogCallBack() {
                            @Override
                            public void onSure() {
                            }

                            @Override
                            public void onSure2() {
                                // Only the second confirm button closes this screen; the other
                                // dialog callbacks do nothing.
                                JJZLBigCheckPointActivity.this.finish();
                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onCancle() {

                            }
                        }, title, hint);
                    }
                }
            }else if(requestCode == LOGIN_SUCCESS_REQUESTCODE){
                // After login, the lottery check from initData runs again, still only while the
                // share flag is empty, so the new user id reaches getRoundLotteryStatus.
                String jinji_lottery_share = spUtil.getJINJI_LOTTERY_SHARE();
                if(TextUtils.isEmpty(jinji_lottery_share)) {
                    judgeVeryFlexSituation();
                }
            }
        }
        // Called for every result, whatever the branches above did.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

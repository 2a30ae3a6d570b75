/*
 * Shows the small levels under one big level of the competitive road, lets the user start one, and
 * uploads star progress when the user comes back. The big level arrives as the "level" extra.
 * initView parses it, initData and setListener wire up the title, grid and dialog, and onResume
 * submits progress through flushData before redrawing with flushUi. Star state is read each time
 * from the JSON that spUtil stores for the registered phone and is parsed into StarInfoBean, which
 * the click handler, onActivityResult and flushUi share through the starInfoBean field. After a
 * small level returns, onActivityResult records smallLevel, which getSingleCheckPoints uses to
 * pick the one value to upload, and showAnswerDialog decides whether to pass a result up and
 * close.
 */
package com.fendetro.zs119.publicbj.lawguess.competitiveRoad;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.CheckpointGvAdapter;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.lawguess.LevelDescripActivity;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity;
import com.fendetro.zs119.publicbj.util.GetQuestionUtil;
import com.fendetro.zs119.publicbj.util.JJZLDialog;
import com.fendetro.zs119.publicbj.util.JJZLUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 竞技之路大关下的小关列表界面
 */
public class JJZLMiddleCheckPointActivity extends ItotemBaseActivity implements View.OnClickListener {
    /**
     * Grid of small levels: grid position p is small level p + 1 and index p in the big level's
     * bean2List.
     */
    private GridView checkpoint_gv;
    private TitleLayout title_layout;
    private CheckpointGvAdapter mAdapter;
    private TextView coin_desc, tv_jdinfo, tv_hint, tv_rule;
    /**
     * Parsed big level, 1-based, used as index levelNum - 1 into getCheckpoint_str; it stays 1 if
     * the extra is missing or fails to parse.
     */
    private int levelNum = 1;
    /**
     * Last parsed copy of the stored star state, refreshed by a grid tap and by flushUi;
     * onActivityResult reads it before onResume reloads it.
     */
    private StarInfoBean starInfoBean;
    private ImageView iv_jd_under, iv_jd_full;
    private String levelStr;
    private JJZLDialog jjzlDialog;
    private RelativeLayout rl_xx;
    /**
     * Raw "level" extra, passed unchanged to the small level screen and parsed again with
     * Integer.valueOf wherever an index is needed.
     */
    private String level;
    private Button ggsm_btn;
    /**
     * Created on the activity's thread, so its messages run there: what 1 hides tv_hint and what
     * 10000 redraws through flushUi. It is handed to JJZLUtil.RequestMyanswerState after an upload
     * gets a non-empty response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tv_hint.setVisibility(View.GONE);
            } else if (msg.what == 10000) {
                flushUi();
            }
        }
    };

    @Override
    protected void initView() {
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color_yellow_bg));
        }
        setContentView(R.layout.prizequiz);
        level = getIntent().getStringExtra("level");
        levelStr = JJZLUtil.getLevelName(Integer.valueOf(level), mContext);
        ggsm_btn = (Button) findViewById(R.id.ggsm_btn);
        title_layout = findViewById(R.id.title_layout);
        checkpoint_gv = findViewById(R.id.checkpoint_gv);
        coin_desc = findViewById(R.id.coin_desc);
        tv_jdinfo = findViewById(R.id.tv_jdinfo);
        iv_jd_under = findViewById(R.id.iv_jd_under);
        iv_jd_full = findViewById(R.id.iv_jd_full);
        rl_xx = findViewById(R.id.rl_xx);
        tv_hint = findViewById(R.id.tv_hint);
        tv_rule = findViewById(R.id.tv_rule);
        // A parse failure is only printed, so levelNum keeps its default of 1 while level keeps
        // the raw text.
        if (level != null) {
            try {
                levelNum = Integer.parseInt(level);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setRuleText();
    }

    /**
     * Each case from 1 through 9 sets the same rule string; any other levelNum leaves tv_rule with
     * the layout's text.
     */
    private void setRuleText() {
        switch (levelNum) {
            case 1:
                tv_rule.setText(R.string.jjzl_yey_rule);
                break;
            case 2:
                tv_rule.setText(R.string.jjzl_yey_rule);
                break;
            case 3:
                tv_rule.setText(R.string.jjzl_yey_rule);
                break;
            case 4:
                tv_rule.setText(R.string.jjzl_yey_rule);
                break;
            case 5:
                tv_rule.setText(R.string.jjzl_yey_rule);
                break;
            case 6:
                tv_rule.setText(R.string.jjzl_yey_rule);
                break;
            case 7:
                tv_rule.setText(R.string.jjzl_yey_rule);
                break;
            case 8:
                tv_rule.setText(R.string.jjzl_yey_rule);
                break;
            case 9:
                tv_rule.setText(R.string.jjzl_yey_rule);
                break;
        }
    }

    @Override
    protected void initData() {
        title_layout.setTitleName(levelStr);
        title_layout.setTitleBgColor(0);
        title_layout.setTitleBg(R.drawable.answer_page_title);
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.back_selector);
        // The coin count comes from JJZLUtil.getLevelCoin for this big level; for example, a
        // result of 50 gives the level name followed by the 50-coin reward text.
        coin_desc.setText(levelStr + "毕业可获得" + JJZLUtil.getLevelCoin(Integer.valueOf(level)) + "枚金币奖励");
        mAdapter = new CheckpointGvAdapter(mContext);
        // The adapter gets no data here; flushUi fills it, so the grid stays empty until onResume
        // runs.
        checkpoint_gv.setAdapter(mAdapter);
        jjzlDialog = new JJZLDialog(mContext);
    }

    @Override
    protected void setListener() {
        // Registering a listener, even an empty one, makes rl_xx clickable, so taps on it are
        // consumed instead of passing to views behind it.
        rl_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ggsm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LevelDescripActivity.class));
            }
        });
        checkpoint_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // A cell the adapter has left disabled only shows the not-yet-open dialog.
                if (view.isEnabled()) {
                    // The state is parsed again on each tap, so the star count reflects what is
                    // stored now and not what flushUi last drew.
                    starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
                    }.getType());
                    LogUtil.e("TAG", "竞技之路中星星的所有的信息===" + starInfoBean.toString());
                    /**每一关下，小关中星星的个数*/
                    int old_starnum = starInfoBean.getCheckpoint_str().get(Integer.valueOf(level) - 1).bean2List().get(position);
                    LogUtil.e(TAG, "星星的个数===" + old_starnum);
                    // A small level that already has three stars cannot be replayed; the user only
                    // gets a toast.
                    if (old_starnum >= 3) {
                        ToastAlone.show("您已经三星通过本关啦！去挑战其他的关卡吧！");
                    } else {
                        final Intent intent = new Intent(mContext, JJZLSmallCheckPointActivity.class);
                        intent.putExtra("level", level);
                        // Sent as an int: tapping grid position 1 starts small level 2.
                        intent.putExtra("smallLevel", position + 1);
                        intent.putExtra("old_starnum", old_starnum);
                        // The CheckPointBean for this big level, at index level - 1: level "4"
                        // gives index 3.
                        intent.putExtra("levelData", (Serializable) starInfoBean.getCheckpoint_str().get(Integer.valueOf(level) - 1));
                        LogUtil.e(TAG, "levelData===" + starInfoBean.getCheckpoint_str().get(Integer.valueOf(level) - 1));

                        // Questions are fetched before the small level starts. A null list or one
                        // with fewer than the five questions a small level asks keeps the user here
                        // with a toast.
                        GetQuestionUtil.checkQusetion(JJZLMiddleCheckPointActivity.this, intent.getStringExtra("level"), "" + intent.getIntExtra("smallLevel", 1), new GetQuestionUtil.GetQuestionCallBack() {
                            @Override
                            public void sucess(List<MyQuestion> questions) {
                                if (questions == null || questions.size() < 5) {
                                    ToastAlone.show("此关没有题目，请选择其他关卡。");
                                    return;
                                }
                                // The question list travels in the intent, so the small level
                                // screen starts with its questions already loaded.
                                intent.putExtra("questions", (Serializable) questions);
                                // Request code 1 is the only code that onActivityResult handles.
                                startActivityForResult(intent, 1);
                            }
                        });
                    }
                } else {
                    jjzlDialog.showNoPassDialog("当前关还没有开启");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private String smallLevel;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Other codes or a non-OK result do nothing here; onResume still uploads and redraws
        // afterwards.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                int old_starnum = data.getIntExtra("old_starnum", 0);//之前的星星星星数量
                smallLevel = data.getStringExtra("smallLevel");//小关关数
                int starNum = data.getIntExtra("starNum", 0);//当前的星星数量
                // starInfoBean was loaded before the small level was played, because
                // onActivityResult runs before onResume reloads it. A point of 0 therefore means
                // the third small level had no stars before this round, as does an empty or null
                // getCheckpoint3().
                String point = starInfoBean.getCheckpoint_str().get(levelNum - 1).getCheckpoint3();
                int sumPoint = starInfoBean.getCheckpoint_str().get(levelNum - 1).getSumPoint();//当前大关下的总星星数量

                // A missing value becomes "0": parseInt succeeds, and getSingleCheckPoints matches
                // none of "1", "2" or "3", so no small-level value is set.
                if (smallLevel == null) {
                    smallLevel = "0";
                }
                int checkpoint = Integer.parseInt(smallLevel);

                showAnswerDialog(old_starnum, checkpoint, starNum, JJZLUtil.strToInt(point), sumPoint);
            } else {
                // Without result data, the progress is uploaded and the screen closes once the
                // request completes.
                flushData(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chooses between three outcomes: return to the previous screen (big level 1, small level 3),
     * show the upgrade dialog (first stars on small level 3 of another big level), or nothing,
     * which leaves this screen open for onResume to refresh.
     */
    private void showAnswerDialog(int old_starnum, final int smallLevel, final int starNum, int point, final int sumPoint) {
        LogUtil.e("TAG", "old_starnum===" + old_starnum);
        LogUtil.e("TAG", "checkpoint===" + smallLevel);
        LogUtil.e("TAG", "starNum===" + starNum);
        LogUtil.e("TAG", "point===" + point);
        LogUtil.e("TAG", "sumPoint===" + sumPoint);
        // Big level 1, small level 3 is decided before the general small-level-3 rule, so it never
        // shows the upgrade dialog.
        if (levelNum == 1 && smallLevel == 3) {//第一关单独判断
            //第一关第3小关获得星星时直接返回,由上一界面判断是否需要登录
            if ((starNum != 0 && point == 0) || point != 0) {
                Intent intent = getIntent();
                // Login is requested only when no game user phone is stored.
                if (TextUtils.isEmpty(spUtil.getGameUserPhone())) {
                    intent.putExtra("SHOULD_LOGIN", true);
                } else {
                    intent.putExtra("SHOULD_LOGIN", false);
                }
                // The intent that started this screen is reused as the result data, with the login
                // flag added.
                setResult(RESULT_OK, intent);//这里处理下返回数据
                // Uploads, then closes this screen once the request completes.
                flushData(true);
            }
        } else if (smallLevel == 3 && point == 0 && starNum != 0) {//第3小关首次获得星星时弹出升级框
            jjzlDialog.showLevelDialog(levelNum, new JJZLDialog.DialogCallBack() {
                @Override
                public void onSure() {
                    Intent intent = getIntent();
                    // Only big level 3 also asks the caller to finish.
                    if (levelNum == 3) {
                        intent.putExtra("SHOULD_FINISH", true);
                    }
                    intent.putExtra("SHOULD_LOGIN", false);
                    setResult(RESULT_OK, intent);//这里处理下
                    flushData(true);
                }

                @Override
                public void onSure2() {

                }

                @Override
                public void onCancle() {

                }

                @Override
                public void onShow() {

                }
            });
        }

    }

    @Override
    public void onResume() {
        // onResume also runs after onActivityResult, so this upload happens even when
        // showAnswerDialog has already started one with flushData(true).
        super.onResume();
        flushData(false);
        // flushUi must run before showTitleDialog because it loads starInfoBean, which is still
        // null on the first resume unless a tap has parsed it.
        flushUi();
        // getStar must be numeric text for parseInt; the dialog gets the stored title and star
        // count.
        jjzlDialog.showTitleDialog(starInfoBean.getTitle(), Integer.parseInt(starInfoBean.getStar()), null);
    }

    //更新星星进度和关卡列表
    public void flushUi() {
        // Re-reads the stored state so the progress bar and grid match the latest saved stars,
        // including after a 10000 message from the handler.
        starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
        }.getType());
        // Integer.valueOf(level) - 1 selects this big level: level "3" gives index 2.
        List<Integer> bean2List = starInfoBean.getCheckpoint_str().get(Integer.valueOf(level) - 1).bean2List();
        int num = 0;
        for (Integer integer : bean2List) {
            num += integer;
        }
        // num is the star total over this big level's small levels; 9 is the full mark, three
        // small levels of three stars each, as in the upload code. At 0 neither bar is changed
        // here.
        if (num > 0 && num < 9) {
            iv_jd_under.setVisibility(View.VISIBLE);
            //获取整个布局width长度
            ViewGroup.LayoutParams layoutParams1 = iv_jd_full.getLayoutParams();
            // Taken from the layout params, not the measured size, so it is the width the layout
            // declares for the full bar.
            int sumWidth = layoutParams1.width;
            // Integer division per star: a width of 270 gives 30, so a sumPoint of 4 sets the
            // partial bar to 120.
            int width = sumWidth / 9;
            //获取每一关关的星星总个数
            int sumPoint = starInfoBean.getCheckpoint_str().get(Integer.valueOf(level) - 1).getSumPoint();
            //设置宽度显示
            ViewGroup.LayoutParams layoutParams = iv_jd_under.getLayoutParams();
            layoutParams.width = width * sumPoint;
            iv_jd_under.setLayoutParams(layoutParams);
        }
        // At 9 stars only the full bar is shown; the partial bar is not resized.
        if (num == 9) {
            iv_jd_full.setVisibility(View.VISIBLE);
        }
        // Shown as a fraction of 9, for example "5/9".
        tv_jdinfo.setText(num + "/9");
        // The adapter gets the level and one star count per small level, from which it draws the
        // cells.
        mAdapter.setData(level, starInfoBean.getCheckpoint_str().get(Integer.valueOf(level) - 1).bean2List());
    }

    /**
     * 提交数据
     *
     * @param shouldFinish 提交结束后是否关闭界面
     */
    private synchronized void flushData(final boolean shouldFinish) {
        // synchronized covers only building and queuing the request; the request itself runs
        // asynchronously, so calls from onResume and onActivityResult can each have one in flight.
        // tempStr stays empty if the flag is neither 0 nor 1.
        String tempStr = "";

        // Flag 0 uploads only the small level just played; flag 1 uploads every big level.
        if (spUtil.getSINGLE_CHECKPOINT_UPDATE() == 0) {////////单关数据请求
            tempStr = getSingleCheckPoints();
        } else if (1 == spUtil.getSINGLE_CHECKPOINT_UPDATE()) {///////所有的关数据
            tempStr = getAllCheckPoints();
        }

        Map<String, String> strParams = new HashMap<>();
        // The user id is sent as text; the level detail is the JSON built above.
        strParams.put("userId", spUtil.getTEMP_USER_ID() + "");
        strParams.put("leveldetail", tempStr);
        LogUtil.e(TAG, "提交单关数据或是全部数据====" + UrlUtil.getUpdateLevelUrl() + "&userId="
                + spUtil.getTEMP_USER_ID() + "&leveldetail=" + tempStr);
        // The request is tagged with this activity, so it can be cancelled by that tag.
        OkHttpUtils.post().url(UrlUtil.getUpdateLevelUrl()).params(strParams).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // After a failure the next upload resends every big level, so the value that
                // failed is covered.
                spUtil.setSINGLE_CHECKPOINT_UPDATE(1);//请求失败之后,改为请求全部数据的标记
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    // An empty response leaves the flag as it was and triggers no state refresh.
                    if (!TextUtils.isEmpty(response)) {
                        // Asks for the stored answer state again, passing the handler that can
                        // trigger a redraw.
                        JJZLUtil.RequestMyanswerState(spUtil, handler);
                        // The flag goes back to single-level mode only when the "result" field
                        // reports success. Otherwise the next submission carries the full state.
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("result") == 1) {
                            spUtil.setSINGLE_CHECKPOINT_UPDATE(0);//请求成功设置成请求单关数据标记
                            LogUtil.e(TAG, "更新成功");
                        } else {
                            spUtil.setSINGLE_CHECKPOINT_UPDATE(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Finishing waits for the request's completion callback rather than happening
                // right away, so the screen stays until the upload settles.
                if (shouldFinish) {
                    finish();
                }
            }
        });
    }

    /**
     * 返回各大关卡上传提交数据
     */
    public String getAllCheckPoints() {
        // A fresh parse of the stored state; this local shadows the starInfoBean field.
        StarInfoBean starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
        }.getType());

        /** 附:每一关大关下的小关 */
        List<CheckPointBean> cpList = new ArrayList<>();
        cpList = starInfoBean.getCheckpoint_str();
        JsonEntity jsonEntity = new JsonEntity();
        JsonEntity.CheckPoint1 checkPoint1 = new JsonEntity.CheckPoint1();
        JsonEntity.CheckPoint2 checkPoint2 = new JsonEntity.CheckPoint2();
        JsonEntity.CheckPoint3 checkPoint3 = new JsonEntity.CheckPoint3();
        JsonEntity.CheckPoint4 checkPoint4 = new JsonEntity.CheckPoint4();
        JsonEntity.CheckPoint5 checkPoint5 = new JsonEntity.CheckPoint5();
        JsonEntity.CheckPoint6 checkPoint6 = new JsonEntity.CheckPoint6();
        JsonEntity.CheckPoint7 checkPoint7 = new JsonEntity.CheckPoint7();
        JsonEntity.CheckPoint8 checkPoint8 = new JsonEntity.CheckPoint8();
        JsonEntity.CheckPoint9 checkPoint9 = new JsonEntity.CheckPoint9();
        // Index i fills CheckPoint(i + 1): i = 2 gives CheckPoint3 with level3_1 to level3_3.
        // Indexes past 8 match no case and are ignored.
        for (int i = 0; i < cpList.size(); i++) {  ////遍历上传所有数据
            CheckPointBean cp = cpList.get(i);
            switch (i) {
                case 0:
                    // Each small-level value is sent as a string, such as 3 becoming "3".
                    checkPoint1.setLevel1_1(cp.getCheckpointInt1() + "");
                    checkPoint1.setLevel1_2(cp.getCheckpointInt2() + "");
                    checkPoint1.setLevel1_3(cp.getCheckpointInt3() + "");
                    break;
                case 1:
                    checkPoint2.setLevel2_1(cp.getCheckpointInt1() + "");
                    checkPoint2.setLevel2_2(cp.getCheckpointInt2() + "");
                    checkPoint2.setLevel2_3(cp.getCheckpointInt3() + "");
                    break;
                case 2:
                    checkPoint3.setLevel3_1(cp.getCheckpointInt1() + "");
                    checkPoint3.setLevel3_2(cp.getCheckpointInt2() + "");
                    checkPoint3.setLevel3_3(cp.getCheckpointInt3() + "");
                    break;
                case 3:
                    checkPoint4.setLevel4_1(cp.getCheckpointInt1() + "");
                    checkPoint4.setLevel4_2(cp.getCheckpointInt2() + "");
                    checkPoint4.setLevel4_3(cp.getCheckpointInt3() + "");
                    break;
                case 4:
                    checkPoint5.setLevel5_1(cp.getCheckpointInt1() + "");
                    checkPoint5.setLevel5_2(cp.getCheckpointInt2() + "");
                    checkPoint5.setLevel5_3(cp.getCheckpointInt3() + "");
                    break;
                case 5:
                    checkPoint6.setLevel6_1(cp.getCheckpointInt1() + "");
                    checkPoint6.setLevel6_2(cp.getCheckpointInt2() + "");
                    checkPoint6.setLevel6_3(cp.getCheckpointInt3() + "");
                    break;
                case 6:
                    checkPoint7.setLevel7_1(cp.getCheckpointInt1() + "");
                    checkPoint7.setLevel7_2(cp.getCheckpointInt2() + "");
                    checkPoint7.setLevel7_3(cp.getCheckpointInt3() + "");
                    break;
                case 7:
                    checkPoint8.setLevel8_1(cp.getCheckpointInt1() + "");
                    checkPoint8.setLevel8_2(cp.getCheckpointInt2() + "");
                    checkPoint8.setLevel8_3(cp.getCheckpointInt3() + "");
                    break;
                case 8:
                    checkPoint9.setLevel9_1(cp.getCheckpointInt1() + "");
                    checkPoint9.setLevel9_2(cp.getCheckpointInt2() + "");
                    checkPoint9.setLevel9_3(cp.getCheckpointInt3() + "");
                    break;
            }
        }
        // All nine groups are attached even when cpList has fewer than nine entries; groups
        // without one get no values set here.
        jsonEntity.setCheckPoint1(checkPoint1);
        jsonEntity.setCheckPoint2(checkPoint2);
        jsonEntity.setCheckPoint3(checkPoint3);
        jsonEntity.setCheckPoint4(checkPoint4);
        jsonEntity.setCheckPoint5(checkPoint5);
        jsonEntity.setCheckPoint6(checkPoint6);
        jsonEntity.setCheckPoint7(checkPoint7);
        jsonEntity.setCheckPoint8(checkPoint8);
        jsonEntity.setCheckPoint9(checkPoint9);
        Gson mGson = new Gson();
        String jsonStr = mGson.toJson(jsonEntity);
        return jsonStr;
    }


    /**
     * 提交单关提交数据
     */
    public String getSingleCheckPoints() {
        // A fresh parse of the stored state, independent of the starInfoBean field.
        StarInfoBean starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
        }.getType());


        /** 附:每一关大关下的小关 */
        List<CheckPointBean> cpList = new ArrayList<>();
        cpList = starInfoBean.getCheckpoint_str();
        LogUtil.e(TAG,"当前所有的数据==="+cpList.toString());
        // levelNum 1 gives index 0, the first big level.
        CheckPointBean cp = cpList.get(levelNum - 1);/////if(levelNum==1)时==0对应第一关,以此类推

        LogUtil.e(TAG,"当前关===="+(levelNum - 1)+"    当前关数据==="+cp.toString());

        JsonEntity jsonEntity = new JsonEntity();////根据当前答对的那一关传值
        // Example: levelNum 4 with smallLevel "2" gives an entity holding only CheckPoint4 with
        // level4_2 set. A levelNum outside 1 to 9 matches no case and leaves the entity empty.
        switch (levelNum - 1) {
            case 0:
                JsonEntity.CheckPoint1 checkPoint1 = new JsonEntity.CheckPoint1();
                // smallLevel is null until a small level returns, and "0" when the result had
                // none; neither matches, so the group is attached with no value set here.
                if ("1".equals(smallLevel)) {
                    checkPoint1.setLevel1_1(cp.getCheckpointInt1() + "");
                } else if ("2".equals(smallLevel)) {
                    checkPoint1.setLevel1_2(cp.getCheckpointInt2() + "");
                } else if ("3".equals(smallLevel)) {
                    checkPoint1.setLevel1_3(cp.getCheckpointInt3() + "");
                }
                jsonEntity.setCheckPoint1(checkPoint1);
                break;
            case 1:
                JsonEntity.CheckPoint2 checkPoint2 = new JsonEntity.CheckPoint2();
                if ("1".equals(smallLevel)) {
                    checkPoint2.setLevel2_1(cp.getCheckpointInt1() + "");
                } else if ("2".equals(smallLevel)) {
                    checkPoint2.setLevel2_2(cp.getCheckpointInt2() + "");
                } else if ("3".equals(smallLevel)) {
                    checkPoint2.setLevel2_3(cp.getCheckpointInt3() + "");
                }
                jsonEntity.setCheckPoint2(checkPoint2);
                break;
            case 2:
                JsonEntity.CheckPoint3 checkPoint3 = new JsonEntity.CheckPoint3();
                if ("1".equals(smallLevel)) {
                    checkPoint3.setLevel3_1(cp.getCheckpointInt1() + "");
                } else if ("2".equals(smallLevel)) {
                    checkPoint3.setLevel3_2(cp.getCheckpointInt2() + "");
                } else if ("3".equals(smallLevel)) {
                    checkPoint3.setLevel3_3(cp.getCheckpointInt3() + "");
                }
                jsonEntity.setCheckPoint3(checkPoint3);
                break;
            case 3:
                JsonEntity.CheckPoint4 checkPoint4 = new JsonEntity.CheckPoint4();
                if ("1".equals(smallLevel)) {
                    checkPoint4.setLevel4_1(cp.getCheckpointInt1() + "");
                } else if ("2".equals(smallLevel)) {
                    checkPoint4.setLevel4_2(cp.getCheckpointInt2() + "");
                } else if ("3".equals(smallLevel)) {
                    checkPoint4.setLevel4_3(cp.getCheckpointInt3() + "");
                }
                jsonEntity.setCheckPoint4(checkPoint4);
                break;
            case 4:
                JsonEntity.CheckPoint5 checkPoint5 = new JsonEntity.CheckPoint5();
                if ("1".equals(smallLevel)) {
                    checkPoint5.setLevel5_1(cp.getCheckpointInt1() + "");
                } else if ("2".equals(smallLevel)) {
                    checkPoint5.setLevel5_2(cp.getCheckpointInt2() + "");
                } else if ("3".equals(smallLevel)) {
                    checkPoint5.setLevel5_3(cp.getCheckpointInt3() + "");
                }
                jsonEntity.setCheckPoint5(checkPoint5);
                break;
            case 5:
                JsonEntity.CheckPoint6 checkPoint6 = new JsonEntity.CheckPoint6();
                if ("1".equals(smallLevel)) {
                    checkPoint6.setLevel6_1(cp.getCheckpointInt1() + "");
                } else if ("2".equals(smallLevel)) {
                    checkPoint6.setLevel6_2(cp.getCheckpointInt2() + "");
                } else if ("3".equals(smallLevel)) {
                    checkPoint6.setLevel6_3(cp.getCheckpointInt3() + "");
                }
                jsonEntity.setCheckPoint6(checkPoint6);
                break;
            case 6:
                JsonEntity.CheckPoint7 checkPoint7 = new JsonEntity.CheckPoint7();
                if ("1".equals(smallLevel)) {
                    checkPoint7.setLevel7_1(cp.getCheckpointInt1() + "");
                } else if ("2".equals(smallLevel)) {
                    checkPoint7.setLevel7_2(cp.getCheckpointInt2() + "");
                } else if ("3".equals(smallLevel)) {
                    checkPoint7.setLevel7_3(cp.getCheckpointInt3() + "");
                }
                jsonEntity.setCheckPoint7(checkPoint7);
                break;
            case 7:
                JsonEntity.CheckPoint8 checkPoint8 = new JsonEntity.CheckPoint8();
                if ("1".equals(smallLevel)) {
                    checkPoint8.setLevel8_1(cp.getCheckpointInt1() + "");
                } else if ("2".equals(smallLevel)) {
                    checkPoint8.setLevel8_2(cp.getCheckpointInt2() + "");
                } else if ("3".equals(smallLevel)) {
                    checkPoint8.setLevel8_3(cp.getCheckpointInt3() + "");
                }
                jsonEntity.setCheckPoint8(checkPoint8);
                break;
            case 8:
                JsonEntity.CheckPoint9 checkPoint9 = new JsonEntity.CheckPoint9();
                if ("1".equals(smallLevel)) {
                    checkPoint9.setLevel9_1(cp.getCheckpointInt1() + "");
                } else if ("2".equals(smallLevel)) {
                    checkPoint9.setLevel9_2(cp.getCheckpointInt2() + "");
                } else if ("3".equals(smallLevel)) {
                    checkPoint9.setLevel9_3(cp.getCheckpointInt3() + "");
                }
                jsonEntity.setCheckPoint9(checkPoint9);
                break;
        }
        // Only the current big level's group has been set on the entity before it is serialized.
        Gson mGson = new Gson();
        return mGson.toJson(jsonEntity);
    }

}

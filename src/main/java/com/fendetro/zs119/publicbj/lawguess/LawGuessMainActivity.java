/*
 * Runs the safety-quiz hub screen. It reads match timestamps from the launching intent, seeds a
 * blank progress record for a new player, starts a question-bank version check, and may show a web
 * dialog limited by a stored counter. Each onResume clears the image directory. It also re-reads
 * the stored progress to unlock the ranking match and a stored flag to unlock the final match.
 * These two booleans then gate the click handlers. The final-match button first asks the server
 * which match type and state apply, then picks the next screen from that reply and from locally
 * cached scores.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLBigCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.entity.FinalOrEntertainmentEntity;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityAfterLogin;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityLoginSelectIdentity;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityFinalMatchPre;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityRankingAndFinalGameAfter;
import com.fendetro.zs119.publicbj.lawguess.view.MainWebDialog;
import com.fendetro.zs119.publicbj.moduleQyxfpx.XfpxSafeClassroomActivity;
import com.fendetro.zs119.publicbj.util.DownloadQuestionUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LawGuessMainActivity extends ItotemBaseActivity implements View.OnClickListener {
    private TitleLayout title_layout;
    /**
     * Entry buttons routed to onClick by setListener. The ranking and final icons are swapped to
     * unlocked images once their gate opens.
     */
    private ImageView main_jjzl, main_ranking_game,main_knowlege,main_finaly_game;
    private ImageView main_guide;

    /**
     * Timestamps from the launching intent, or -1 when an extra is missing, which getDistanceTime
     * treats as unknown. Only nowTime and finalStarttime feed the countdown text.
     */
    private long nowTime,rankingEndtime,finalStarttime,finalEndtime;
    private TextView tv_time;
    /**
     * Created in initData when the counter allows, or lazily by the guide click. showWebDialog and
     * onDestroy both accept it being null.
     */
    private MainWebDialog mainWebDialog;
    //默认都是false，如果用户已经参加了初中文凭考试，才显示
    private boolean showRankingMatch = false;

    /**
     * Recomputed in every onResume from the stored open flag. The final-match click runs the
     * server check only while this is true.
     */
    private boolean showFinalMatch = false;

    /**
     * Message 1 swaps both the ranking and final icons to their unlocked images. Message 2 unlocks
     * the final icon and swaps the knowledge button image. Other codes are ignored. Built with no
     * looper argument, it handles messages on the thread that created the activity.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    main_ranking_game.setImageResource(R.drawable.icon_ranking_unloaked);
                    main_finaly_game.setImageResource(R.drawable.icon_final_match_unlocked);
                    break;
                case 2:
                    main_finaly_game.setImageResource(R.drawable.icon_final_match_unlocked);
                    main_knowlege.setImageResource(R.drawable.tts_btn);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // Status bar colouring needs API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_yellow_bg));
        }
        setContentView(R.layout.law_guess);
        // A missing extra becomes -1, so the countdown stays empty and the time view is hidden.
        nowTime = getIntent().getLongExtra("nowTime",-1);
        rankingEndtime = getIntent().getLongExtra("rankingEndtime",-1);
        finalStarttime = getIntent().getLongExtra("finalStarttime",-1);
        finalEndtime = getIntent().getLongExtra("finalEndtime",-1);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        main_jjzl = (ImageView) findViewById(R.id.main_jjzl);
        main_ranking_game = (ImageView) findViewById(R.id.main_ranking_game);
        main_knowlege = (ImageView) findViewById(R.id.main_knowlege);
        main_finaly_game = (ImageView) findViewById(R.id.main_finaly_game);
        main_guide = (ImageView) findViewById(R.id.main_guide);
        tv_time = (TextView)findViewById(R.id.tv_time);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, not only the first, so the image directory
        // never survives a pause and resume.
        deleteDir(Constant.imageDir);
        setViewAndTime();
        String open_final_match = spUtil.getOpen_Final_Match();
        // Only the exact string "1" unlocks. Empty or any other value sets the gate back to false
        // on each resume. This method only ever switches the icon to unlocked, never back.
        if (!TextUtils.isEmpty(open_final_match) && open_final_match.equals("1")) {
            showFinalMatch = true;
        } else {
            showFinalMatch = false;
        }
        if (showFinalMatch) {
            main_finaly_game.setImageResource(R.drawable.icon_final_match_unlocked);
        }
    }

    /**
     * 设置数据
     */

    private void setViewAndTime(){
        Gson gson = new Gson();
        // The progress record is stored per registered phone as JSON. Gson turns an empty string
        // into null, which the check below skips.
        StarInfoBean starInfoBean = gson.fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), StarInfoBean.class);

        if(starInfoBean!=null){
            // Index 2 is the third big checkpoint and checkpoint3 its third small one; any value
            // other than "0" there opens the ranking match. The record seeded in initData has nine
            // entries, so index 2 exists for it. Nothing in this class sets showRankingMatch back
            // to false.
            if(!"0".equals(starInfoBean.getCheckpoint_str().get(2).getCheckpoint3())){
                main_ranking_game.setImageResource(R.drawable.icon_ranking_unloaked);
                showRankingMatch = true;
            }
        }
        LogUtil.e(TAG,"nowTime==="+nowTime+"    finalStarttime="+finalStarttime);
        String dis = getDistanceTime(nowTime,finalStarttime);
        // An empty result means a time is unknown or the final has already started. The fallback
        // text is still set, but the view is hidden.
        if(TextUtils.isEmpty(dis)){
            tv_time.setText("朝阳区第一届“蒙牛杯”消防安全知识竞赛总决赛已结束");
            tv_time.setVisibility(View.INVISIBLE);
        }else{
            tv_time.setText("距朝阳区第一届“蒙牛杯”消防安全知识竞赛总决赛开启还有"+dis);
        }
    }

    /**
     * Returns the whole days from time1 to time2 followed by "天。". It returns an empty string when
     * either value is -1 or time1 is not earlier than time2. The divisions treat the difference as
     * seconds: time1 = 0 and time2 = 90061 give diff 90061 and day 1, so the result is "1天。". A
     * difference of 86399 gives day 0 and the non-empty "0天。", so the countdown stays visible.
     * Only the day count is appended to the result.
     */
    public String getDistanceTime(long time1, long time2) {
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        String str = "";
        if(time1 != -1 && time2 != -1){
            if(time1<time2){
                long diff = time2 - time1;
                LogUtil.e(TAG,"time1=="+time1+"   time2="+time2+"   diff="+diff);
                day = diff / (60 * 60 * 24);
                hour = (diff / (60 * 60) - day * 24);
                min = ((diff / (60)) - day * 24 * 60 - hour * 60);
                sec = (diff - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                str += day + "天。";
            }
        }
        return str;
    }

    @Override
    protected void initData() {
        title_layout.setTitleName("安全课堂");
        title_layout.setTitleBgColor(0);
        title_layout.setTitleBg(R.drawable.answer_page_title);
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.back_selector);
        title_layout.setTvRight1Show(true);
        title_layout.setTvRight1("队内排名赛");
        // The right-hand title text opens the team ranking screen.
        title_layout.setTvRight1ClickListener(v -> startActivity(new Intent(mContext, JSLTActivity.class)));

        // 新玩家还没有闯关记录：先存一份九个大关、各小关都为 "0" 的记录
        if (TextUtils.isEmpty(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()))) {
            String level = "{\"checkpoint1\":\"0\",\"checkpoint2\":\"0\",\"checkpoint3\":\"0\",\"checkpoint4\":\"0\",\"checkpoint5\":\"0\",\"checkpoint6\":\"0\"}";
            // The record is nine copies of a six-checkpoint object inside checkpoint_str, plus
            // star "0" and a placeholder title. setViewAndTime parses this same shape into
            // StarInfoBean and reads index 2 from it.
            spUtil.setMyanswerStateJson(spUtil.getRegisterPhone(), "{\"checkpoint_str\":[" + TextUtils.join(",", Collections.nCopies(9, level)) + "],\"star\":\"0\",\"title\":\"暂无\"}");
        }

        // The version check is asynchronous, so its update prompt can appear on top of the web
        // dialog opened below.
        getDbVersion();

        /**
         * 判断是否需要弹窗
         */
        if(TextUtils.isEmpty(spUtil.getDIALOG_FLAG())){
            // The stored count is decremented before the dialog shows, so a count of 1 allows one
            // more showing and 0 allows none. Writing the flag afterwards makes later calls skip
            // this block while the flag stays non-empty.
            int total_count = spUtil.getAQKT_DIALOG_TOTAL_COUNT();
            if(total_count > 0){
                total_count--;
                spUtil.setAQKT_DIALOG_TOTAL_COUNT(total_count);

                mainWebDialog = new MainWebDialog(this);
                showWebDialog();
                spUtil.setDIALOG_FLAG("显示了");
            }

        }

    }
    private void showWebDialog() {
        // Dismissing an already showing dialog before show restarts it on repeated guide clicks.
        // When nothing has created the dialog yet, nothing happens.
        if (mainWebDialog != null) {
            if (mainWebDialog.isShowing()) {
                mainWebDialog.dismiss();
            }
            mainWebDialog.show();

        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still visible at teardown would outlive its activity's window, so it is closed
        // before super.onDestroy.
        if (mainWebDialog != null && mainWebDialog.isShowing()) {
            mainWebDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Posts the game user id and picks the next screen from the reply. A reply is acted on only
     * when result is 1 and data is non-null. Game type 0 uses MatchType 3 and the final-match
     * cache, type 1 uses MatchType 4 and the entertainment cache, and any other type shows the
     * missed-match toast. Within a type, state 0 opens the pre-match screen with the server's
     * start, end and now times. States 1 to 3 reuse cached scores or show the toast, and any other
     * state does nothing.
     */
    private void getJudgeToFinalOrEntertainmentMatch() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID() + "");
        LogUtil.e(TAG, "进入总决赛的后的判断===" + UrlUtil.getJudgeToFinalOrEntertainmentMatchUrl() + "&userId=" + spUtil.getGameUser_USERID());
        OkHttpUtils.post()
                .url(UrlUtil.getJudgeToFinalOrEntertainmentMatchUrl())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The progress dialog is shown before sending and hidden in onAfter;
                        // onError hides it as well.
                        dialogUtil.showProgressDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only toasts and logs, and the user stays on this
                        // screen.
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG, "打印请求的错误信息:" + e.getMessage());
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                Gson gson = new Gson();
                                FinalOrEntertainmentEntity finalOrEntertainmentEntity = gson.fromJson(response, FinalOrEntertainmentEntity.class);
                                if (finalOrEntertainmentEntity != null && finalOrEntertainmentEntity.getData() != null && finalOrEntertainmentEntity.getResult() == 1) {
                                    // 0总决赛 1娱乐赛
                                    int gameSTate = finalOrEntertainmentEntity.getData().getGameType();
                                    if(gameSTate==0){
                                        switch (finalOrEntertainmentEntity.getData().getGameState()) {
                                            case 0://未开始, 跳入选手比赛以前的界面
                                                Intent intent = new Intent(mContext, ActivityFinalMatchPre.class);
                                                // The server sends times as strings. A non-numeric
                                                // value throws NumberFormatException, which the
                                                // outer catch prints, and no screen opens.
                                                long finalEndtime = Long.parseLong(finalOrEntertainmentEntity.getData().getFinalEndtime());
                                                long now = Long.parseLong(finalOrEntertainmentEntity.getData().getNow());
                                                long finalStarttime = Long.parseLong(finalOrEntertainmentEntity.getData().getFinalStarttime());
                                                intent.putExtra("finalStartTimeLong",finalStarttime);
                                                intent.putExtra("finalEndTimeLong",finalEndtime);
                                                intent.putExtra("nowTimeLong",now);
                                                intent.putExtra("MatchType",3);
                                                startActivity(intent);
                                                break;
                                            case 1:
                                            case 2:
                                            case 3:
                                                /**
                                                 * 如果用户本地有缓存，直接走AfterActivity，否则显示用户错过了比赛时间
                                                 */
                                                if (!TextUtils.isEmpty(spUtil.getFINAL_MATCH_RIGHT_ANSWER()) &&
                                                        !TextUtils.isEmpty(spUtil.getFINAL_MATCH_TOTAL_TIME())) {
                                                    // Both cached values must be non-empty before the
                                                    // results screen opens. They are parsed as ints into
                                                    // TIME and QUESTION_RIGHT, and a parse failure falls
                                                    // to the outer catch.
                                                    Intent afterIntent = new Intent(mContext, ActivityRankingAndFinalGameAfter.class);
                                                    afterIntent.putExtra("MatchType", 3);
                                                    afterIntent.putExtra("TIME", Integer.parseInt(spUtil.getFINAL_MATCH_TOTAL_TIME()));
                                                    afterIntent.putExtra("QUESTION_RIGHT", Integer.parseInt(spUtil.getFINAL_MATCH_RIGHT_ANSWER()));
                                                    startActivity(afterIntent);
                                                } else {
                                                    ToastAlone.show("很遗憾，您错过了比赛时间");
                                                }
                                                break;
                                        }
                                    }else if(gameSTate==1){
                                        switch (finalOrEntertainmentEntity.getData().getGameState()) {
                                            case 0://未开始, 跳入选手比赛以前的界面
                                                Intent intent = new Intent(mContext, ActivityFinalMatchPre.class);
                                                long finalEndtime = Long.parseLong(finalOrEntertainmentEntity.getData().getFinalEndtime());
                                                long now = Long.parseLong(finalOrEntertainmentEntity.getData().getNow());
                                                long finalStarttime = Long.parseLong(finalOrEntertainmentEntity.getData().getFinalStarttime());
                                                intent.putExtra("finalStartTimeLong",finalStarttime);
                                                intent.putExtra("finalEndTimeLong",finalEndtime);
                                                intent.putExtra("nowTimeLong",now);
                                                intent.putExtra("MatchType",4);
                                                startActivity(intent);
                                                break;
                                            case 1:
                                            case 2:
                                            case 3:
                                                /**
                                                 * 如果用户本地有缓存，直接走AfterActivity，否则显示用户错过了比赛时间
                                                 */
                                                if (!TextUtils.isEmpty(spUtil.getENTERTAINMENT_MATCH_TOTAL_ANSWER()) &&
                                                        !TextUtils.isEmpty(spUtil.getENTERTAINMENT_MATCH_TOTAL_TIME())) {
                                                    Intent afterIntent = new Intent(mContext, ActivityRankingAndFinalGameAfter.class);
                                                    afterIntent.putExtra("MatchType", 4);
                                                    afterIntent.putExtra("TIME", Integer.parseInt(spUtil.getENTERTAINMENT_MATCH_TOTAL_TIME()));
                                                    afterIntent.putExtra("QUESTION_RIGHT", Integer.parseInt(spUtil.getENTERTAINMENT_MATCH_TOTAL_ANSWER()));
                                                    startActivity(afterIntent);
                                                } else {
                                                    ToastAlone.show("很遗憾，您错过了比赛时间");
                                                }
                                                break;
                                        }
                                    }else{
                                        ToastAlone.show("很遗憾，您错过了比赛时间");
                                    }

                                }

                            } catch (Exception e) {
                                // Gson and number-parsing errors land here and are only printed.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the local question-bank version. The update prompt appears only when result is 1 and
     * the server's data.version differs from the local value. The test is plain string inequality,
     * so an older server value also prompts.
     */
    private void getDbVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("version", spUtil.getDbVersion() + "");
        LogUtil.e(TAG, "获取到数据库的版本===" + UrlUtil.getDbversion() + "&version=" + spUtil.getDbVersion());
        OkHttpUtils.post()
                .url(UrlUtil.getDbversion())
                .params(params)
                .tag(this)
                .build()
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
                        LogUtil.e(TAG, "获取数据库版本:" + e.getMessage());
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                if (jsonObj.optInt("result") == 1) {
                                    JSONObject data = jsonObj.optJSONObject("data");
                                    String version = data.optString("version");
                                    if (!spUtil.getDbVersion().equals(version)) {
                                        toastVersion(version);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    protected void toastVersion(final String version) {
        // The dialog cannot be cancelled, so the user must choose. Cancel only dismisses, so the
        // prompt returns the next time getDbVersion runs. Update passes the server's version to
        // the downloader.
        new AlertDialog.Builder(mContext)
                .setTitle("检测到题库需要更新，是否立即更新?")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DownloadQuestionUtil.downloadQuestion(mContext, version);
                    }
                })
                .create().show();
    }

    @Override
    protected void setListener() {
        main_ranking_game.setOnClickListener(this);
        main_jjzl.setOnClickListener(this);
        main_knowlege.setOnClickListener(this);
        main_finaly_game.setOnClickListener(this);
        main_guide.setOnClickListener(this);
        // The back arrow in the title closes this screen.
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each branch either opens the next screen or explains a locked gate with a toast.
        switch (v.getId()) {
            case R.id.main_knowlege:
                //直接打开安全课堂
                Intent safeIntent = new Intent(mContext, XfpxSafeClassroomActivity.class);
                safeIntent.putExtra("isWenta",true);
                startActivity(safeIntent);
                break;
            case R.id.main_jjzl:
                startActivity(new Intent(mContext, JJZLBigCheckPointActivity.class));
                break;
            case R.id.main_ranking_game:
                // The ranking button stays locked until setViewAndTime finds the third checkpoint
                // cleared. Without a stored game phone, the user goes through identity selection
                // with fromMain set; otherwise straight to the post-login screen.
                if (showRankingMatch) {
                    //如果没有手机号码
                    if(TextUtils.isEmpty(spUtil.getGameUserPhone())){
                        Intent in =  new Intent(mContext,ActivityLoginSelectIdentity.class);
                        in.putExtra("fromMain",true);
                        startActivity(in);
                    }else{
                        startActivity(new Intent(mContext, ActivityAfterLogin.class));
                    }
                } else {
                    ToastAlone.show("取得初中文凭后，才能开启哦");
                }
                break;
            case R.id.main_finaly_game:
                // The server check runs only if the stored open flag was "1" at the last resume.
                if (showFinalMatch)
                    getJudgeToFinalOrEntertainmentMatch();
                else {
                    ToastAlone.show("至少完成一次“排位赛”才能开启哦");
                }
                break;
            case R.id.main_guide:
                // Created here when initData did not create it, so the guide button still works
                // after the display counter is used up.
                if (mainWebDialog == null) {
                    mainWebDialog = new MainWebDialog(this);
                }
                showWebDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes files first and recurses into subdirectories before deleting the directory itself,
     * because File.delete removes only empty directories. A missing path or a plain file returns
     * with no change. For example, dir/a.png and dir/sub/b.png: a.png is deleted, recursion
     * empties and removes sub, then dir is removed.
     */
    public static void deleteDir(final String pDirPath){
        File file = new File(pDirPath);
        if(file == null||!file.exists()||!file.isDirectory())
            return;
        for(File tempFile:file.listFiles())
        {
            if(tempFile.isFile())
                tempFile.delete();
            else if(tempFile.isDirectory()){
                deleteDir(tempFile.getAbsolutePath());
            }
        }
        file.delete();
    }
}

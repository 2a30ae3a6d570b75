/*
 * Shows the score of a submitted quiz attempt, using the SubAnswerResult passed as the "result"
 * extra and the "answer_qes_time" extra in seconds. initData fills the rank, level, guess score,
 * used time, bonus and total labels; a label keeps only its caption when its value is empty. It
 * also shows the time left before spUtil's end time. Listeners close the page from the home icon,
 * open a share dialog, and send a share text built from the score and rank to one of three share
 * activities. onGoKandaan opens AnswerKanDaAnActivity with this attempt's result id and submit
 * time.
 */
package com.fendetro.zs119.publicbj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itotem.android.utils.BitmapUtil;
import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.SubAnswerResult;
import com.fendetro.zs119.publicbj.util.DateUtil;
import com.fendetro.zs119.publicbj.view.ShareDialog;

/**
 *         得分页面
 */
public class AnswerScoreActivity extends ItotemBaseActivity {
    private SubAnswerResult bean;
    private LinearLayout rootView;
    private ImageView home_iv;
    private TextView rank;
    private TextView jibie;
    private TextView jingcai_score;
    private TextView used_time;
    private TextView extral_score;
    private TextView total_score;
    private TextView tishi_time;
    private int answer_qes_time;
    private ShareDialog shareDialog;
    private Button share_btn;

    @Override
    protected void initView() {
        // give the view
        setContentView(R.layout.answer_score_page_layout);
        // init the UI
        rootView = (LinearLayout) findViewById(R.id.rootView);
        rootView.setBackgroundDrawable(BitmapUtil.picResId2Drawable(mContext,
                R.drawable.answer_bj));
        home_iv = (ImageView) findViewById(R.id.answer_score_page_home_iv);
        share_btn = (Button) findViewById(R.id.share_btn);
        rank = (TextView) findViewById(R.id.answer_rank);
        jibie = (TextView) findViewById(R.id.jibie);
        jingcai_score = (TextView) findViewById(R.id.jingcai_answer_score);
        used_time = (TextView) findViewById(R.id.used_time);
        extral_score = (TextView) findViewById(R.id.extral_score);
        total_score = (TextView) findViewById(R.id.total_score);
        tishi_time = (TextView) findViewById(R.id.tishi_time);
    }

    @Override
    protected void initData() {
        // Null when the extra is missing; the labels are then left as they are.
        bean = (SubAnswerResult) getIntent().getSerializableExtra("result");
        // Seconds, defaulting to 0. AnswerRegisterActivity.goScorePage sets no such extra, so a
        // page opened from there shows a used time of 0分0秒.
        answer_qes_time = getIntent().getIntExtra("answer_qes_time", 0);
        shareDialog = new ShareDialog(mContext);
        // text UI
        if (bean != null) {
            // The text left until spUtil's end time, shown in tishi_time further down.
            String endTime = DateUtil.getLeftTime(spUtil.getEndTime(), true);
            // With an empty current rank, the label still shows the department name and caption,
            // just without a number.
            if (TextUtils.isEmpty(bean.getCurrRank())) {
                rank.setText(spUtil.getDeptName() + "本周个人排名：");

            } else {
                rank.setText(spUtil.getDeptName() + "本周个人排名：" + bean.getCurrRank() + "名");
            }
            if (TextUtils.isEmpty(bean.level)) {
                jibie.setText("题目级别： ");
            } else {
                jibie.setText("题目级别： " + bean.level);
            }
            if (TextUtils.isEmpty(bean.anwserpoint)) {
                jingcai_score.setText("本次竞猜答题得分：");
            } else {
                jingcai_score.setText("本次竞猜答题得分：" + bean.anwserpoint + "分");
            }
            used_time.setText("用        时：" + getYongShi(answer_qes_time));
            if (TextUtils.isEmpty(bean.points)) {
                extral_score.setText("加        分：");
            } else {
                extral_score.setText("加        分：" + bean.points + "分");
            }
            if (TextUtils.isEmpty(bean.point)) {
                total_score.setText("总   得   分：");
            } else {
                total_score.setText("总   得   分：" + bean.point + "分");
            }
            if ("本周活动已结束".equals(endTime)) {
                tishi_time.setText("本周活动已结束");
            } else {
                tishi_time.setText(endTime);
            }

        }
        if (bean != null) {
            LogUtil.i("test", "  bean.level="+bean.level + "bean.anwserpoint"+bean.anwserpoint
                    + "bean.points"+bean.points +" bean.point="+ bean.point+"  bean.prize="+bean.prize
                    + "  bean.rank="+bean.rank + "  bean.resultid="+bean.resultid + "   bean.submit="+bean.submit
                    + "   bean.totalpoint"+bean.totalpoint);
        }

    }

    @Override
    protected void setListener() {
        // |init the listener
        home_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.show();
            }
        });
        // All three share listeners build the same text from bean.point and bean.getCurrRank() and
        // differ only in the target activity; bean must be non-null when a share option is chosen.
        shareDialog.setSinaWeiBoShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                String sharecontent = "哈哈我最厉害了！快来看我在“掌上119”知识竞赛里面的排名！http://quiz.example/game/rank.html?number=" + bean.point + "&rank=" + bean.getCurrRank();
                Intent it = new Intent();
                it.putExtra("sharecontent", sharecontent);
                it.putExtra("from", true);
                it.setClass(mContext, SinaWeiBoShareActivity.class);
                mContext.startActivity(it);
            }
        });
        shareDialog.setQQWeiBoShareListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                String sharecontent = "哈哈我最厉害了！快来看我在“掌上119”知识竞赛里面的排名！http://quiz.example/game/rank.html?number=" + bean.point + "&rank=" + bean.getCurrRank();
                Intent it = new Intent();
                it.putExtra("sharecontent", sharecontent);
                it.putExtra("from", true);
                it.setClass(mContext, QQWeiBoShareActivity.class);
                mContext.startActivity(it);

            }
        });
        shareDialog.setMMShareListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                String sharecontent = "哈哈我最厉害了！快来看我在“掌上119”知识竞赛里面的排名！http://quiz.example/game/rank.html?number=" + bean.point + "&rank=" + bean.getCurrRank();
                Intent it = new Intent();
                it.putExtra("sharecontent", sharecontent);
                it.putExtra("from", true);
                it.setClass(mContext, MMShareActivity.class);
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    // 继续答题
    public void onGoNext(View view) {
        finish();
    }

    // 去看答案
    public void onGoKandaan(View view) {
        // Uses the keys that AnswerKanDaAnActivity reads; submit becomes the formatted answer time
        // shown there.
        Intent intent = new Intent(AnswerScoreActivity.this, AnswerKanDaAnActivity.class);
        intent.putExtra("resultid", bean.resultid);
        intent.putExtra("dati_time", bean.submit);
        startActivity(intent);
    }

    private String getYongShi(int time) {
        // Splits seconds into whole minutes and a remainder: 125 gives 2 and 5, which reads 2分5秒.
        int m = (time) / 60;
        int s = (time) % 60;
        return m + "分" + s + "秒";
    }

}

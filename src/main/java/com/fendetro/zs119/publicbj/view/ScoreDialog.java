/*
 * A dialog built by its base class from the score_detail_dialog layout that shows a quiz result:
 * score, total score, counts of right and wrong answers and a face image. It also holds a detail
 * image whose click handling the caller supplies. initView binds the views and every setter writes
 * straight into them, so the setters need initView to have run first.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class ScoreDialog extends ItotemBaseDialog {

    private TextView score_text;
    private TextView score_total;
    private ImageView face_iv;
    private TextView rightNum_tx;
    private TextView wrongNum_tx;

    public ScoreDialog(Context context) {
        super(context, R.layout.score_detail_dialog);
    }


    @Override
    protected void initView() {
        score_text = (TextView) findViewById(R.id.score_detail_dialog_jingcai_score_text);
        score_total = (TextView) findViewById(R.id.score_detail_dialog_jingcai_score_total_text);
        face_iv = (ImageView) findViewById(R.id.score_detail_dialog_face_imv);
        detail_btn = (ImageView) findViewById(R.id.score_detail_dialog_detail_imv);
        rightNum_tx = (TextView) findViewById(R.id.rightnum_tx);
        wrongNum_tx = (TextView) findViewById(R.id.wrongnum_tx);
    }

    @Override
    protected void initData() {

    }

    public void setScoreText(String scoreStr, String totalStr, int rightNum, int wrongNum) {
        // Each value is shown after a fixed Chinese label, and the counts are appended as plain
        // integers.
        score_text.setText("本次竞猜得分：" + scoreStr);
        score_total.setText("本次竞猜题目总分为" + totalStr);
        rightNum_tx.setText("正确 ：" + rightNum);
        wrongNum_tx.setText("错误 ：" + wrongNum);
    }

    public void setFaceImage(int resId) {
        face_iv.setImageResource(resId);
    }

    @Override
    protected void setListener() {
    }

    private ImageView detail_btn;

    public void setDetailListener(View.OnClickListener l) {
        detail_btn.setOnClickListener(l);
    }
}

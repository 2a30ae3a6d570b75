/*
 * A title bar that inflates the title_layout_red layout into itself and offers setters for a title
 * text, a background, a left image button, two right image buttons and a right text button. All
 * four side controls start invisible; callers show them, set their images or text, and attach
 * click listeners. Hiding uses INVISIBLE rather than GONE, so hidden controls keep their space in
 * the layout.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;

public class TitleLayoutRed extends RelativeLayout {

    private TextView tvTitle;
    private ImageView btnLeft1;
    private ImageView btnRight1;
    private ImageView btnRight2;
    private TextView tvRight1;
    private RelativeLayout title_re_bg;

    private void initView(Context context) {
        // Inflation and binding are skipped in the layout editor, so there every field stays null
        // and no setter can be used.
        if (!isInEditMode()) {
            View.inflate(context, R.layout.title_layout_red, this);
            title_re_bg = (RelativeLayout) findViewById(R.id.title_re_bg);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            btnLeft1 = (ImageView) findViewById(R.id.btnLeft1);
            btnLeft1.setVisibility(View.INVISIBLE);
            btnRight1 = (ImageView) findViewById(R.id.btnRight1);
            btnRight1.setVisibility(View.INVISIBLE);
            btnRight2 = (ImageView) findViewById(R.id.btnRight2);
            btnRight2.setVisibility(View.INVISIBLE);
            tvRight1 = (TextView) findViewById(R.id.tvRight1);
            tvRight1.setVisibility(View.INVISIBLE);
            // Synthesises bold on the title's Paint instead of changing its typeface.
            tvTitle.getPaint().setFakeBoldText(true);
        }
    }

    public void setRight1ClickListener(OnClickListener l) {
        btnRight1.setOnClickListener(l);
    }

    public void setRight2ClickListener(OnClickListener l) {
        btnRight2.setOnClickListener(l);
    }

    public void setTvRight1ClickListener(OnClickListener l) {
        tvRight1.setOnClickListener(l);
    }

    public void setTitleBgColor(int color) {
        title_re_bg.setBackgroundColor(color);
    }

    public void setTitleBg(int resid) {
        title_re_bg.setBackgroundResource(resid);
    }

    public void setTitleName(int textResId) {
        tvTitle.setText(textResId);
    }

    public void setTitleEms(int ems) {
        // Limits the title width to the given number of ems and cuts longer text with an ellipsis
        // at the end; valueOf("END") yields TruncateAt.END.
        tvTitle.setEms(ems);
        tvTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitleName(String titleName) {
        tvTitle.setText(titleName);
    }

    public void setRight1(int drawableId) {
        btnRight1.setImageResource(drawableId);
    }

    public void setRight2(int drawableId) {
        btnRight2.setImageResource(drawableId);
    }

    public void setTvRight1(String str) {
        tvRight1.setText(str);
    }

    public void setTvRight1Size(float textSize) {
        tvRight1.setTextSize(textSize);
    }

    public void setLeft1(int drawableId) {
        btnLeft1.setImageResource(drawableId);
    }

    public String getTitleName() {
        // The TextView's CharSequence is cast to String, so this expects the title to have been
        // set as plain text.
        return (String) tvTitle.getText();
    }

    /**
     * false hides with INVISIBLE, so the button keeps its space in the layout.
     */
    public void setLeft1Show(boolean isShow) {
        if (isShow) {
            btnLeft1.setVisibility(View.VISIBLE);
        } else {
            btnLeft1.setVisibility(View.INVISIBLE);
        }
    }

    public void setRight1Show(boolean isShow) {
        if (isShow) {
            btnRight1.setVisibility(View.VISIBLE);
        } else {
            btnRight1.setVisibility(View.INVISIBLE);
        }
    }

    public void setRight2Show(boolean isShow) {
        if (isShow) {
            btnRight2.setVisibility(View.VISIBLE);
        } else {
            btnRight2.setVisibility(View.INVISIBLE);
        }
    }

    public void setTvRight1Show(boolean isShow) {
        if (isShow) {
            tvRight1.setVisibility(View.VISIBLE);
        } else {
            tvRight1.setVisibility(View.INVISIBLE);
        }
    }

    public void setLeft1Listener(OnClickListener l) {
        btnLeft1.setOnClickListener(l);
    }

    /**
     * Both constructors build the content through initView; XML inflation uses this two-argument
     * form.
     */
    public TitleLayoutRed(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleLayoutRed(Context context) {
        super(context);
        initView(context);
    }

}

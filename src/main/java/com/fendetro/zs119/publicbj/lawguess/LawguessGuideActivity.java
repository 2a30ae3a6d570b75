/*
 * Shows a four-page swipeable introduction and records that it has been seen. When opened with
 * isFromGz (true by default) after the intro was already seen, it forwards straight to
 * LawGuessMainActivity. initLayout inflates the pages once, the last holding the enter button, and
 * LawAdapter hands out these views by position. setListener relies on initData having created that
 * button.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.itotem.android.utils.BitmapUtil;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;

public class LawguessGuideActivity extends ItotemBaseActivity {
    private ViewPager law_pager;
    private LayoutInflater mInflater;
    /**
     * One prebuilt page per image, indexed 0 to 3.
     */
    private View[] views = new View[4];
    private int[] imagesIds = new int[]{
            R.drawable.law_01,
            R.drawable.law_02,
            R.drawable.law_03,
            R.drawable.law_04};

    private ImageView mEnterImg;
    private boolean isFromGz = true;

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_yellow_bg));
        }
        setContentView(R.layout.lawguide_layout);
        try {
            // Full screen is requested after setContentView; any failure is printed and the screen
            // keeps its normal window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }


        law_pager = (ViewPager) findViewById(R.id.law_pager);

    }


    @Override
    protected void initData() {
        mInflater = LayoutInflater.from(mContext);


        isFromGz = getIntent().getBooleanExtra("isFromGz", true);

        boolean isfirtEnterLaw = spUtil.getIsfirtEnterLaw();
        // finish() does not end this method, so the pager below is still built before the activity
        // closes.
        if (isFromGz && !isfirtEnterLaw) {
            //直接跳入主页面
            Intent itent = new Intent(mContext, LawGuessMainActivity.class);
            startActivity(itent);
            finish();
        }
        initLayout();
        law_pager.setAdapter(new LawAdapter());
    }


    private void initLayout() {

        for (int i = 0; i < 4; i++) {

            // The fourth page uses its own layout and keeps the enter button for setListener.
            if (i == 3) {

                View view1 = mInflater.inflate(R.layout.law_item_two, null);
                ImageView img1 = (ImageView) view1.findViewById(R.id.law_img_two);
                mEnterImg = (ImageView) view1.findViewById(R.id.enter_img);
                img1.setImageBitmap(BitmapUtil.picResId2Bitmap(this, imagesIds[3]));
                views[3] = view1;
            } else {
                View view1 = mInflater.inflate(R.layout.law_item_one, null);
                ImageView img1 = (ImageView) view1.findViewById(R.id.law_img);
                img1.setImageBitmap(BitmapUtil.picResId2Bitmap(this, imagesIds[i]));
                views[i] = view1;
            }


        }


    }

    @Override
    protected void setListener() {
        mEnterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From that entry point, the intro is marked seen and all incoming extras are
                // copied onto the main screen's intent, so its time extras pass through. Otherwise
                // the screen just closes.
                if (isFromGz) {
                    spUtil.setIsFirstEnterLaw(false);
                    Intent intent = new Intent(mContext, LawGuessMainActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns the prebuilt views instead of inflating new ones, so each position always maps to
     * the same View. isViewFromObject compares identity because instantiateItem returns that View
     * itself.
     */
    class LawAdapter extends PagerAdapter {

        public LawAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views[position]);
            return views[position];
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}

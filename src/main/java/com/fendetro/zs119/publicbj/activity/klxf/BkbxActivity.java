/*
 * Hosts five BkbxFragment pages in a ViewPager, each tied to a radio button in a tab row. Tapping
 * a button recolors it, moves the pager and asks that page's fragment to load with a fixed number.
 * Swiping the pager checks the matching button, which runs the same tap handler. mTempRadioBtn
 * holds the highlighted button, so checking that same button again does nothing. initView must run
 * before initData, because restoredOrNew reads the pager's id to find fragments kept across
 * recreation.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.fragment.BkbxFragment;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.util.ArrayList;

/**
 * 边看边学界面
 */
public class BkbxActivity extends FragmentActivity {

    private Context mContext;
    private TitleLayout bkbx_title;
    private RadioGroup radio_group;
    private RadioButton latest_btn, fire_crazy_btn, emergency_skill_btn, fire_prevent_btn, life_safe_btn;
    /**
     * Currently highlighted tab button; starts as latest_btn and is swapped in each tap handler
     * after the old one is recolored.
     */
    private RadioButton mTempRadioBtn;
    private ViewPager viewPager;
    private BkbxFragment latestFrag, fireTigerFrag, emergSkillFrag, firePrevFrag, lifeSafeFrag;

    /**
     * Pages in pager order 0 to 4, matching the cases in onPageSelected and the radio handler.
     */
    private ArrayList<BkbxFragment> fragments;
    private int mIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bkbx_layout);
        mContext = this;
        initView();
        initData();
        setListener();
    }

    protected void initView() {
        setContentView(R.layout.bkbx_layout);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        latest_btn = (RadioButton) findViewById(R.id.latest_btn);//最新推荐
        fire_crazy_btn = (RadioButton) findViewById(R.id.fire_crazy_btn);//消防疯
        emergency_skill_btn = (RadioButton) findViewById(R.id.emergency_skill_btn);//应急技能
        fire_prevent_btn = (RadioButton) findViewById(R.id.fire_prevent_btn);//火灾预防
        life_safe_btn = (RadioButton) findViewById(R.id.life_safe_btn);//生命安全
        viewPager = (ViewPager) findViewById(R.id.viewPager);//viewPager
        bkbx_title = (TitleLayout) findViewById(R.id.bkbx_title);//标题栏

    }

    protected void initData() {
        bkbx_title.setTitleName(R.string.biankan_bianxue);//标题名
        bkbx_title.setLeft1Show(true);//标题的左侧显示
        bkbx_title.setLeft1(R.drawable.selector_btn_back);//back图标
        fragments = new ArrayList<BkbxFragment>();//fragment的集合

        // The first tab counts as selected from the start, matching page 0 being shown first.
        mTempRadioBtn = latest_btn;
        // 最新推荐
        latestFrag = restoredOrNew(0);
        // 消防疯
        fireTigerFrag = restoredOrNew(1);
        // 应急技能
        emergSkillFrag = restoredOrNew(2);
        // 火灾预防
        firePrevFrag = restoredOrNew(3);
        // 生命安全
        lifeSafeFrag = restoredOrNew(4);

        fragments.add(latestFrag);
        fragments.add(fireTigerFrag);
        fragments.add(emergSkillFrag);
        fragments.add(firePrevFrag);
        fragments.add(lifeSafeFrag);
        viewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(changeListener);

        // The first page loads with 5 after a 500 ms delay rather than at once; page 0's tap
        // handler uses the same number, while pages 1 to 4 use 1 to 4.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                latestFrag.showData(5);
            }
        }, 500);

    }

    private BkbxFragment restoredOrNew(int position) {
        // Reuses a page the FragmentManager kept across recreation, under the pager's own tag.
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        // Nothing under that tag, or a fragment of another type, yields a new fragment.
        return f instanceof BkbxFragment ? (BkbxFragment) f : new BkbxFragment();
    }

    class MyPageAdapter extends FragmentPagerAdapter {
        private ArrayList<BkbxFragment> fragmentsList;

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyPageAdapter(FragmentManager fm, ArrayList<BkbxFragment> fragments) {
            super(fm);
            fragmentsList = fragments;
        }

        @Override
        public int getCount() {

            return fragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Delegates to the default, so pages keep their positions when the adapter is notified
            // of changes.
            return super.getItemPosition(object);
        }

    }

    private ViewPager.SimpleOnPageChangeListener changeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Swiping checks the button, and RadioGroup then calls onCheckedChanged, which sets
            // the same current item again and loads the page. When a tap caused the page change
            // the button is already checked, so setChecked(true) changes nothing and there is no
            // loop.
            switch (position) {
                case 0:
                    /**
                     * 最新推荐
                     */
                    latest_btn.setChecked(true);
                    break;
                case 1:
                    /**
                     * 消防疯
                     */
                    fire_crazy_btn.setChecked(true);
                    break;
                case 2:
                    /**
                     * 应急技能
                     */
                    emergency_skill_btn.setChecked(true);
                    break;
                case 3:
                    /**
                     * 火灾预防
                     */
                    fire_prevent_btn.setChecked(true);
                    break;
                case 4:
                    /**
                     * 生命安全
                     */
                    life_safe_btn.setChecked(true);
                    break;
            }
        }
    };

    protected void setListener() {

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Every case follows one pattern: skip if this button is already highlighted,
                // reset the old button's color, highlight the new one, move the pager, then call
                // showData on that page's fragment.
                switch (checkedId) {
                    /**
                     * 最新推荐
                     */
                    case R.id.latest_btn:
                        if (mTempRadioBtn != latest_btn) {
                            mTempRadioBtn.setTextColor(mContext.getResources().getColor(R.color.color_bxbk_title_normal));
                            mTempRadioBtn = latest_btn;
                            latest_btn.setTextColor(mContext.getResources().getColor(R.color.color_bxbk_title_checked));
                            viewPager.setCurrentItem(0);
                            // Page 0 loads with 5, the same as the delayed first load in initData.
                            latestFrag.showData(5);
                        }
                        break;
                    /**
                     * 消防疯
                     */
                    case R.id.fire_crazy_btn:
                        if (mTempRadioBtn != fire_crazy_btn) {
                            mTempRadioBtn.setTextColor(mContext.getResources().getColor(R.color.color_bxbk_title_normal));
                            mTempRadioBtn = fire_crazy_btn;
                            fire_crazy_btn.setTextColor(mContext.getResources().getColor(R.color.color_bxbk_title_checked));
                            viewPager.setCurrentItem(1);
                            fireTigerFrag.showData(1);
                        }
                        break;
                    /**
                     * 应急技能
                     */
                    case R.id.emergency_skill_btn:
                        if (mTempRadioBtn != emergency_skill_btn) {
                            mTempRadioBtn.setTextColor(mContext.getResources().getColor(R.color.color_bxbk_title_normal));
                            mTempRadioBtn = emergency_skill_btn;
                            emergency_skill_btn.setTextColor(mContext.getResources().getColor(R.color.color_bxbk_title_checked));
                            viewPager.setCurrentItem(2);
                            emergSkillFrag.showData(2);
                        }
                        break;
                    /**
                     * 火灾预防
                     */
                    case R.id.fire_prevent_btn:
                        if (mTempRadioBtn != fire_prevent_btn) {
                            mTempRadioBtn.setTextColor(mContext.getResources().getColor(R.color.color_bxbk_title_normal));
                            mTempRadioBtn = fire_prevent_btn;
                            fire_prevent_btn.setTextColor(mContext.getResources().getColor(R.color.color_bxbk_title_checked));
                            viewPager.setCurrentItem(3);
                            firePrevFrag.showData(3);
                        }
                        break;
                    /**
                     * 生命安全
                     */
                    case R.id.life_safe_btn:
                        if (mTempRadioBtn != life_safe_btn) {
                            mTempRadioBtn.setTextColor(mContext.getResources().getColor(R.color.color_bxbk_title_normal));
                            mTempRadioBtn = life_safe_btn;
                            life_safe_btn.setTextColor(mContext.getResources().getColor(R.color.color_bxbk_title_checked));
                            viewPager.setCurrentItem(4);
                            lifeSafeFrag.showData(4);
                        }
                        break;
                }

            }
        });
        // The back icon only closes the activity.
        bkbx_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}

/*
 * Shows two pages, a safety-lesson page and a collections page, in a ViewPager that is kept in
 * step with a FragmentTabHost and a RadioGroup. Checking a radio button selects a tab, a tab
 * change moves the pager, and selecting a page checks the matching button and swaps the top-right
 * icon. BtnType is the state these handlers share: it decides whether the back text and the
 * top-right image act on this screen or on the collections fragment SC. Two text shortcuts open
 * AqxtGeneralAct, passing a title and a type code. onCreate runs initView, then initData, then
 * setListener, because the later steps use the views found in initView.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.fragment.AqxtCollectsFragment;
import com.fendetro.zs119.publicbj.fragment.SafeSchoolFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全学堂主界面
 */
public class AQXTMainActivity extends FragmentActivity {
    // 怕出事看这里  和   出事看这里
    private TextView Fear_tv,wrong_tv;
    // 安全学堂   收藏
    private RadioButton aqxt_btn, sc_btn;
    //搜索   删除
    private ImageView Search_img;
    /**
     * Its check changes drive tab selection, and onPageSelected checks one of its buttons to
     * reflect the current page.
     */
    private RadioGroup rg;
    private FragmentTabHost mFragmentTabhost;
    /**
     * Pager pages by index: 0 is the safety page and 1 is the collections page;
     * MenuAdapter.getCount reads its size, so it must be filled before the adapter is set.
     */
    private List<Fragment> list = new ArrayList<Fragment>();
    // 安全学堂  收藏
    private ViewPager mViewPager;

    /**
     * These tags name the tabs in initData and are looked up again in setCurrentTabByTag, so both
     * places must use the same values.
     */
    public final static String SHOW_OF_FIRST_TAG = "first";
    public final static String SHOW_OF_SECOND_TAG = "second";
    /**
     * Target of the back and top-right image actions while the collections page shows;
     * MenuAdapter.instantiateItem may replace it with the fragment the pager actually uses.
     */
    private AqxtCollectsFragment SC;
    private TextView back_tv;
    private Context mContext;
    //判断按钮的类型 0搜索    1删除
    private int BtnType;
    /**
     * Shown on the safety page and hidden on the collections page by onPageSelected.
     */
    private LinearLayout ll_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aqxt_main_act);
        mContext = this;
        initView();
        initData();
        setListener();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The pager restores its page without calling onPageSelected, so bring the buttons in step.
        new ViewPagerListener().onPageSelected(mViewPager.getCurrentItem());
    }
    /**
     * The tab host is set up with the pager's id as its content container, and that setup must
     * come before the addTab calls in initData.
     */
    protected void initView() {
        setContentView(R.layout.aqxt_main_act);
        ll_btn = (LinearLayout) this.findViewById(R.id.ll_btn);
        back_tv = (TextView) this.findViewById(R.id.back_tv);
        Fear_tv = (TextView) this.findViewById(R.id.Fear_tv);
        wrong_tv = (TextView) this.findViewById(R.id.wrong_tv);
        Search_img = (ImageView) this.findViewById(R.id.Search_img);
        mFragmentTabhost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        rg = (RadioGroup) this.findViewById(R.id.tab_rg_menu);
        aqxt_btn = (RadioButton) this.findViewById(R.id.aqxt_btn);
        aqxt_btn.setBackgroundResource(R.drawable.anquan_btn_anquanxuetang_n);
        sc_btn = (RadioButton) this.findViewById(R.id.sc_btn);
        mViewPager = (ViewPager) this.findViewById(R.id.pager);
        mFragmentTabhost.setup(this, getSupportFragmentManager(), R.id.pager);
    }

    protected void initData() {
        SC = new AqxtCollectsFragment();
        // Tabs are added in the same order as the pager pages, so tab index 0 and 1 line up with
        // page index 0 and 1.
        TabHost.TabSpec tabSpec0 = mFragmentTabhost.newTabSpec(SHOW_OF_FIRST_TAG)
                .setIndicator("0");
        TabHost.TabSpec tabSpec1 = mFragmentTabhost.newTabSpec(SHOW_OF_SECOND_TAG)
                .setIndicator("1");
        mFragmentTabhost.addTab(tabSpec0, SafeSchoolFragment.class, null);
        mFragmentTabhost.addTab(tabSpec1, AqxtCollectsFragment.class, null);
        mFragmentTabhost.setCurrentTab(0);
        SafeSchoolFragment p1 = new SafeSchoolFragment();
        new AqxtCollectsFragment();
        // Filled in the same order as the tabs; the first entry is a new safety fragment and the
        // second is SC.
        list.add(p1);
        list.add(SC);
        // The adapter is set only after list is filled, because getCount and getItem read from it.
        mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(new ViewPagerListener());
    }

    protected void setListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case switches the tab, and the tab-change listener below then moves the
                // pager.
                switch (checkedId) {
                    case R.id.aqxt_btn:
                        mFragmentTabhost.setCurrentTabByTag(SHOW_OF_FIRST_TAG);
                        aqxt_btn.setBackgroundResource(R.drawable.anquan_btn_anquanxuetang_n);
                        sc_btn.setBackgroundResource(R.drawable.anquan_btn_shoucang_n);
                        break;
                    case R.id.sc_btn:
                        mFragmentTabhost.setCurrentTabByTag(SHOW_OF_SECOND_TAG);
                        sc_btn.setBackgroundResource(R.drawable.anquan_btn_shoucang_s);
                        aqxt_btn.setBackgroundResource(R.drawable.anquan_btn_anquanxuetang_s);
                        break;
                }
            }
        });
        mFragmentTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // 根据tabhost当前显示的fragment设置mViewPager显示页面
                int position = mFragmentTabhost.getCurrentTab();
                mViewPager.setCurrentItem(position);
            }
        });
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the safety page (0), back closes the screen; on the collections page (1), it
                // goes to the fragment's DownVeiw instead.
                if(BtnType==0){
                    finish();
                }else if(BtnType==1){
                    SC.DownVeiw(AQXTMainActivity.this);
                }
            }
        });
        Fear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AqxtGeneralAct shows "name" as its title and sends "type" as the list request
                // type; this shortcut uses "6" and the next one uses "7".
                Intent i = new Intent();
                i.putExtra("name", "怕出事看这里");
                i.putExtra("type", "6");
                i.setClass(mContext, AqxtGeneralAct.class);
                mContext.startActivity(i);
            }
        });
        wrong_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("name", "出了事看这里");
                i.putExtra("type", "7");
                i.setClass(mContext, AqxtGeneralAct.class);
                mContext.startActivity(i);
            }
        });
        Search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 opens the search screen with type "0"; page 1 calls showVeiw on the
                // collections fragment and opens no search screen.
                if(BtnType==0) {
                    Intent i = new Intent();
                    i.putExtra("name", "安全学堂的搜索");
                    i.putExtra("type", "0");
                    i.setClass(mContext, AqxtGeneralSearchAct.class);
                    mContext.startActivity(i);
                }else if(BtnType==1){
                    SC.showVeiw();
                }
            }
        });
    }

    /**
     * Only onPageSelected does any work; onRestoreInstanceState also calls it directly.
     */
    class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // Example: swiping to page 1 sets BtnType to 1, hides ll_btn, shows the delete icon
            // and checks sc_btn, whose listener then selects the second tab.
            if (index == 0) {
                BtnType=0;
                Search_img.setBackgroundResource(R.drawable.anquan_icon_sousuo);
                ll_btn.setVisibility(View.VISIBLE);
                aqxt_btn.setChecked(true);
            } else if (index == 1) {
                BtnType=1;
                ll_btn.setVisibility(View.GONE);
                Search_img.setBackgroundResource(R.drawable.shoucang_icon_shanchu);
                sc_btn.setChecked(true);
            }
            // Keeps the tab host on the same index as the page, whichever widget started the
            // change.
            mFragmentTabhost.setCurrentTab(index);
        }

    }

    class MenuAdapter extends FragmentPagerAdapter {

        public MenuAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Called only when the fragment manager has no fragment for that position yet;
            // otherwise instantiateItem returns the existing one.
            return list.get(arg0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 1) {
                // The pager may hand back a restored fragment instead of the one built in initData.
                SC = (AqxtCollectsFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }

}

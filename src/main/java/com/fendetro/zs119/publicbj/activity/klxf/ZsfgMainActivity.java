/*
 * Two-tab screen: a ViewPager holds two fragments under two header tabs, and each tab has a label
 * and an indicator view. Tapping a tab and swiping a page both end in setSelectedTitle.
 * setSelectedTitle keeps the selectList flags, indicator visibility and label colours in step, and
 * records the current index in selectID. The right title button opens GgtzMainActivity.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.ggtz.GgtzMainActivity;
import com.fendetro.zs119.publicbj.fragment.ZsfgXfZsFragment;
import com.fendetro.zs119.publicbj.fragment.ZsfgXffgFragment;
import com.fendetro.zs119.publicbj.view.TitleLayout;

/***
 * 消防法规（法律法规和消防知识）
 *
 */
@SuppressLint("ResourceAsColor")
public class ZsfgMainActivity extends FragmentActivity { 
	
	private TitleLayout law_title;
	private RelativeLayout RelativeLayout1;
	private RelativeLayout RelativeLayout2;
	private TextView title_tv_01;
	private TextView title_tv_02;
	private TextView title_tv_03;
	private TextView title_tv_04;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private ViewPager viewPager;
	
	/**
	 * One flag per tab: 0 marks the selected tab, 1 an unselected one; its length also gives the
	 * pager's page count.
	 */
	private int[] selectList;
	private TextView[] textViewList;
	private TextView[] tvList;
	/**
	 * Index of the current tab; until the first change, the indicators and colours shown are those
	 * set in the layout.
	 */
	private int selectID =0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsfg_main_act);
		initLayout();
		// Runs after initLayout, because it wires the views that initLayout looks up.
		initData();
	}
	private void initLayout(){
		law_title = (TitleLayout) findViewById(R.id.law_title);
		RelativeLayout1 = (RelativeLayout)findViewById(R.id.RelativeLayout1);
		RelativeLayout2 = (RelativeLayout)findViewById(R.id.RelativeLayout2);
		textView1 = (TextView)findViewById(R.id.textView1);
		textView2 = (TextView)findViewById(R.id.textView2);
		title_tv_01 = (TextView)findViewById(R.id.title_tv_01);
		title_tv_02 = (TextView)findViewById(R.id.title_tv_02);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
	}
	private void initData(){
		// selectList must be set before setAdapter, since getCount reads its length.
		selectList =new int[]{0,1};
		textViewList = new TextView[]{textView1,textView2};
		tvList = new TextView[]{title_tv_01,title_tv_02};
		law_title.setTitleName("消防搜索");
		law_title.setLeft1Show(true);
		law_title.setRight1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
		law_title.setRight1(R.drawable.zsfg_ggtz_selector);
		RelativeLayout1.setOnClickListener(listener);
		RelativeLayout2.setOnClickListener(listener);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(changeListener);
		setListener();
	}
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RelativeLayout1:
				// Skips work if the tab is already selected; setCurrentItem then fires
				// onPageSelected, which calls setSelectedTitle again with the same index.
				if(selectID!=0){
					setSelectedTitle(0);
					viewPager.setCurrentItem(0);
				}
				break;
			case R.id.RelativeLayout2:
				if(selectID!=1){
					setSelectedTitle(1);
					viewPager.setCurrentItem(1);
				}
				break;
			default:
				break;
			}
		}
	};
	private ViewPager.SimpleOnPageChangeListener changeListener = new ViewPager.SimpleOnPageChangeListener(){
		@Override
		public void onPageSelected(int position) {
			setSelectedTitle(position);
		}
		
	};
	private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
		@Override
		public int getCount() {
			return selectList.length;
		}
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new ZsfgXffgFragment();
				break;
			case 1:
				fragment = new ZsfgXfZsFragment();
				break;
			default:
				break;
			}
			return fragment;
		}
	};
    @SuppressLint("ResourceAsColor")
	private void setSelectedTitle(int position){
		for(int i=0;i<selectList.length;i++){
			if(selectList[i]==0){
				selectList[i] = 1;
				textViewList[i].setVisibility(View.INVISIBLE);
				tvList[i].setTextColor(getResources().getColor(R.color.gray_hd));
			}
		}
		selectList[position] = 0;
		textViewList[position].setVisibility(View.VISIBLE);
		tvList[position].setTextColor(getResources().getColor(R.color.red_hd));
		selectID = position;
	}
	private void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right title icon opens the GgtzMainActivity screen.
		law_title.setRight1ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZsfgMainActivity.this, GgtzMainActivity.class));
			}
		});
	}

	
}

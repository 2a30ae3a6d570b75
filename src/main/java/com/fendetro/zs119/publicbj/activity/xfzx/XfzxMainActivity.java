/*
 * Hosts four news tabs in a ViewPager, with a row of tab headers above it. Tapping a header moves
 * the pager, and swiping the pager calls setSelectedTitle, so headers and pages stay in step both
 * ways. selectList, textViewList and tvList are parallel arrays indexed by page. An entry of 0 in
 * selectList marks the selected page, and its indicator view is shown and its title is drawn in
 * red. The title bar's back, collect and search buttons close the screen or open other screens.
 */
package com.fendetro.zs119.publicbj.activity.xfzx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.CollectsActivity;
import com.fendetro.zs119.publicbj.activity.klxf.ZsfgMainActivity;
import com.fendetro.zs119.publicbj.fragment.xfzx.HqtbFragment;
import com.fendetro.zs119.publicbj.fragment.xfzx.QgxfFragment;
import com.fendetro.zs119.publicbj.fragment.xfzx.SnywFragment;
import com.fendetro.zs119.publicbj.fragment.xfzx.ZkzlFragment;
import com.fendetro.zs119.publicbj.view.TitleLayout;

/**
 * 消防资讯
 * 
 */
@SuppressLint("ResourceAsColor")
public class XfzxMainActivity extends ItotemBaseActivity {

	private TitleLayout law_title;
	private ViewPager viewPager;
	/**
	 * Index of the page whose header is highlighted, used to skip clicks on the tab that is
	 * already selected.
	 */
	private int selectID = 0;
	private TextView textView1, textView2, textView3, textView4, title_tv_01,
			title_tv_02, title_tv_03, title_tv_04;
	private RelativeLayout RelativeLayout1, RelativeLayout2, RelativeLayout3,
			RelativeLayout4;
	private int[] selectList;
	private TextView[] textViewList;
	private TextView[] tvList;
	/**
	 * RelativeLayout4 maps to page 2 and RelativeLayout3 to page 3. This matches the order
	 * textView4 and textView3 are listed in the arrays.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RelativeLayout1:
				if (selectID != 0) {
					setSelectedTitle(0);
					// Changing the page also fires changeListener, which calls setSelectedTitle
					// again with the same index and repeats the same state.
					viewPager.setCurrentItem(0);
				}
				break;
			case R.id.RelativeLayout2:
				if (selectID != 1) {
					setSelectedTitle(1);
					viewPager.setCurrentItem(1);
				}
				break;
			case R.id.RelativeLayout4:
				if (selectID != 2) {
					setSelectedTitle(2);
					viewPager.setCurrentItem(2);
				}
				break;
			case R.id.RelativeLayout3:
				if (selectID != 3) {
					setSelectedTitle(3);
					viewPager.setCurrentItem(3);
				}
				break;
			default:
				break;
			}
		}
	};

	private FragmentPagerAdapter adapter = new FragmentPagerAdapter(
			getSupportFragmentManager()) {

		@Override
		public int getCount() {
			// The page count comes from selectList, so selectList must be set before the adapter
			// is attached to the pager, which initData does.
			return selectList.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Each position builds a new fragment. Positions outside 0..3 would get null, but the
			// count of 4 keeps requests within range.
			switch (position) {
			case 0:
				fragment = new QgxfFragment();
				break;

			case 1:
				fragment = new SnywFragment();
				break;

			case 2:
				fragment = new HqtbFragment();
				break;

			case 3:
				fragment = new ZkzlFragment();
				break;

			default:
				break;
			}
			return fragment;
		}

	};
	private ViewPager.SimpleOnPageChangeListener changeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			setSelectedTitle(position);
		}
	};

	@SuppressLint("ResourceAsColor")
	private void setSelectedTitle(int position) {
		// Clears whichever entry is marked selected by setting it to 1, hiding its indicator and
		// greying its title. Then it marks the new position. Switching from page 0 to page 2 greys
		// title 0 and turns title 2 red.
		for (int i = 0; i < selectList.length; i++) {
			if (selectList[i] == 0) {
				selectList[i] = 1;
				textViewList[i].setVisibility(View.INVISIBLE);
				tvList[i].setTextColor(this.getResources().getColor(
						R.color.gray_hd));
			}
		}
		selectList[position] = 0;
		textViewList[position].setVisibility(View.VISIBLE);
		tvList[position].setTextColor(this.getResources().getColor(
				R.color.red_hd));
		selectID = position;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.xfzx_main_act);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		RelativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		RelativeLayout2 = (RelativeLayout) findViewById(R.id.RelativeLayout2);
		RelativeLayout3 = (RelativeLayout) findViewById(R.id.RelativeLayout3);
		RelativeLayout4 = (RelativeLayout) findViewById(R.id.RelativeLayout4);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		title_tv_01 = (TextView) findViewById(R.id.title_tv_01);
		title_tv_02 = (TextView) findViewById(R.id.title_tv_02);
		title_tv_03 = (TextView) findViewById(R.id.title_tv_03);
		title_tv_04 = (TextView) findViewById(R.id.title_tv_04);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	protected void initData() {
		// Page 0 starts marked as selected. The arrays follow page order, so the third entries are
		// textView4 and title_tv_04.
		selectList = new int[] { 0, 1, 1, 1};
		textViewList = new TextView[] { textView1, textView2,  textView4, textView3 };
		tvList = new TextView[] { title_tv_01, title_tv_02,  title_tv_04, title_tv_03 };

		law_title.setTitleName("消防资讯");
		law_title.setLeft1Show(true);
		law_title.setRight1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
		law_title.setRight1(R.drawable.xfzx_collect_selector);
		law_title.setRight2Show(true);
		law_title.setRight2(R.drawable.xfzx_search_selector);

		RelativeLayout1.setOnClickListener(listener);
		RelativeLayout2.setOnClickListener(listener);
		RelativeLayout4.setOnClickListener(listener);
		RelativeLayout3.setOnClickListener(listener);

		// The adapter is attached only after selectList exists, because getCount reads its length.
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(changeListener);

		law_title.setLeft1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		law_title.setRight1ClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, CollectsActivity.class));
			}
		});
		law_title.setRight2ClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, ZsfgMainActivity.class));
			}
		});

	}

}

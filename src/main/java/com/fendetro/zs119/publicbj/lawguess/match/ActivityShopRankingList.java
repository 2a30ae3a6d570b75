/*
 * Shows two ranking tabs, shop and community, in the fl_ranking container, switched by the two tab
 * views. The shop tab opens first. The public getters hand stored contest values, such as grid id,
 * job id, user ids and final match time, to the pages hosted here. Each getter reads spUtil on
 * every call, so it returns the latest stored value.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.FragmentChangeManager;
import com.fendetro.zs119.publicbj.view.TitleLayout;

/**
 * 店内排行榜：店内（FragmentShopRankingList）与社区（FragmentComunityRankingList）两个排行，两页从这里取参赛者的网格、岗位与编号
 */
public class ActivityShopRankingList extends ItotemBaseActivity {

	private TitleLayout title_layout;
	private TextView tv_tab_shop, tv_tab_community;
	private FragmentChangeManager fragmentChangeManager;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_shop_ranking);
		title_layout = (TitleLayout) findViewById(R.id.title_layout);
		tv_tab_shop = (TextView) findViewById(R.id.tv_tab_shop);
		tv_tab_community = (TextView) findViewById(R.id.tv_tab_community);
	}

	@Override
	protected void initData() {
		title_layout.setTitleName("店内排行榜");
		title_layout.setTitleBgColor(0);
		title_layout.setTitleBg(R.drawable.answer_page_title);
		title_layout.setLeft1Show(true);
		title_layout.setLeft1(R.drawable.back_selector);
		// Tags given here must equal the strings used by showTab and onClick, or no fragment
		// matches.
		fragmentChangeManager = new FragmentChangeManager(this, R.id.fl_ranking);
		fragmentChangeManager.addFragment("shop", FragmentShopRankingList.class, null);
		fragmentChangeManager.addFragment("community", FragmentComunityRankingList.class, null);
		// Opens on the shop page and marks its tab selected.
		showTab("shop");
	}

	@Override
	protected void setListener() {
		// The back arrow has its own listener, so onClick below only receives the two tabs.
		title_layout.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_tab_shop.setOnClickListener(this);
		tv_tab_community.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click that is not the community tab is treated as the shop tab.
		showTab(v.getId() == R.id.tv_tab_community ? "community" : "shop");
	}

	private void showTab(String tag) {
		// Swaps the page first, then sets selected on exactly one tab so the tab styling matches
		// the visible page.
		fragmentChangeManager.onFragmentChanged(tag);
		tv_tab_shop.setSelected("shop".equals(tag));
		tv_tab_community.setSelected("community".equals(tag));
	}

	/**
	 * These getters do not cache; each call reads spUtil again.
	 */
	public String getWgId() {
		return spUtil.getGameUserWGID();
	}

	public String getJobId() {
		return spUtil.getGameUserJobID();
	}

	/** 排行中本人那一行的编号（参赛后 TEMP_USER_ID 与参赛编号相同） */
	public String getUserId_2() {
		return spUtil.getTEMP_USER_ID();
	}

	public String getGameUserId() {
		return spUtil.getGameUser_USERID();
	}

	public String getFinalMatchTime() {
		return spUtil.getOpen_Final_Match_TIME();
	}
}

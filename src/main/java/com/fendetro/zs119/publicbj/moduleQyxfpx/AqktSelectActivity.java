/*
 * Builds a selection screen with a title bar and two images. Tapping the first image opens
 * XfpxSafeClassroomActivity with the boolean extra isWenta set to true, and tapping the second
 * opens JJZLBigCheckPointActivity. The click handlers in setListener use the fields that initView
 * binds, so initView has to run first.
 */
package com.fendetro.zs119.publicbj.moduleQyxfpx;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLBigCheckPointActivity;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class AqktSelectActivity extends ItotemBaseActivity
{

	@Bind(R.id.title_layout)
	TitleLayout title_layout;
	@Bind(R.id.iv_konwledge)
	ImageView iv_konwledge;
	@Bind(R.id.iv_promotion)
	ImageView iv_promotion;

	@Override
	protected void initView()
	{
		setContentView(R.layout.activity_aqkt_select);
		// Binding has to come after setContentView, because the annotated fields are looked up in
		// the layout that was just set.
		ButterKnife.bind(this);
		title_layout.setTitleName("安全课堂");
		title_layout.setLeft1Show(true);
		title_layout.setLeft1(R.drawable.selector_btn_back);
		// The left title button acts as back and closes this screen.
		title_layout.setLeft1Listener(v -> finish());
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void setListener()
	{
		// Runs the base class setup first, then attaches the two image click handlers.
		super.setListener();
		iv_konwledge.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, XfpxSafeClassroomActivity.class);
				intent.putExtra("isWenta", true);
				startActivity(intent);
			}
		});
		iv_promotion.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(mContext, JJZLBigCheckPointActivity.class));

			}
		});
	}
}

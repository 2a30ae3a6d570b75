/*
 * Shows a help layout in which tapping the rule row opens IntegralRuleHelpActivity. The host
 * PersonalNoticeActivity comes from the constructor or, with the no-argument constructor, from
 * getActivity in onCreateView. It serves as the inflation context before xUtils fills the
 * annotated view fields. Those fields stay null until onCreateView has run, so setListener depends
 * on it.
 */
package com.fendetro.zs119.publicbj.fragment.lawguess;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.IntegralRuleHelpActivity;
import com.fendetro.zs119.publicbj.lawguess.PersonalNoticeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class SumNoticeFragment extends ItotemBaseFragment{

	private View view;
	@ViewInject(R.id.rl_lookRule)
	private RelativeLayout rl_lookRule;
	@ViewInject(R.id.down_btn)
	private TextView down;

	private PersonalNoticeActivity personalNoticeActivity;
	/**
	 * Static, so one value is shared by every instance; onCreateView sets it to true each time a
	 * view is created.
	 */
	public static boolean isRequest = true;
	
	public SumNoticeFragment(PersonalNoticeActivity personalNoticeActivity) {
		this.personalNoticeActivity = personalNoticeActivity;
	}

	public SumNoticeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isRequest = true;
		// When the system recreates the fragment through the no-argument constructor, the field is
		// empty, so the host is taken instead; the cast assumes the host is a
		// PersonalNoticeActivity.
		if (personalNoticeActivity == null) {
			personalNoticeActivity = (PersonalNoticeActivity) getActivity();
		}
		view = View.inflate(personalNoticeActivity, R.layout.help_person,null);
		// Fills rl_lookRule and down from the inflated view; both are needed by setListener.
		ViewUtils.inject(this, view);
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestData();
	}

	private void requestData() {
	}
	
	protected void setData() {

	}
	
	@Override
	protected void initData() {
		
	}
	@Override
	protected void initView() {
		
	}

	@Override
	protected void setListener() {
		rl_lookRule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts the activity through the inherited mContext rather than through the
				// fragment itself.
				mContext.startActivity(new Intent(mContext, IntegralRuleHelpActivity.class));
				
			}
		});
		
		down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
	}

}

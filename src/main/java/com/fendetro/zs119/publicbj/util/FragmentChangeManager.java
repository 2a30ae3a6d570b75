package com.fendetro.zs119.publicbj.util;

import java.util.HashMap;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Shows one of several fragments, registered under tags, in one container of an activity.
 * A fragment is made on its first show and kept; showing it again puts the same instance back.
 */
public class FragmentChangeManager {

	private FragmentActivity mActivity;
	private int mContainerId;
	private HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();

	static final class TabInfo {
		private final Class<?> clss;
		private final Bundle args;
		private Fragment fragment;

		TabInfo(Class<?> clss, Bundle args) {
			this.clss = clss;
			this.args = args;
		}
	}

	public FragmentChangeManager(FragmentActivity activity, int containerId) {
		mActivity = activity;
		mContainerId = containerId;
	}

	public void addFragment(String tag, Class<?> clss, Bundle args) {
		mTabs.put(tag, new TabInfo(clss, args));
	}

	public void onFragmentChanged(String tag) {
		TabInfo tab = mTabs.get(tag);
		FragmentManager fm = mActivity.getSupportFragmentManager();
		// Already shown: nothing to do (another fragment may have been swapped into the container).
		if (tab.fragment != null && tab.fragment == fm.findFragmentById(mContainerId)) {
			return;
		}
		if (tab.fragment == null) {
			tab.fragment = Fragment.instantiate(mActivity, tab.clss.getName(), tab.args);
		}
		fm.beginTransaction().replace(mContainerId, tab.fragment, tag).commitAllowingStateLoss();
		fm.executePendingTransactions();
	}
}

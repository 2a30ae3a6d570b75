package com.fendetro.zs119.publicbj.util;

import java.util.HashMap;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one of several fragments, registered under tags, in one container of an activity.
 * A fragment is made on its first show and kept: hiding it detaches it (it stays with its
 * activity), showing it again attaches the same instance.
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
		Fragment current = fm.findFragmentById(mContainerId);
		if (current != null && current == tab.fragment) {
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();
		if (current != null) {
			// A fragment of this manager is kept; one that another screen swapped in is dropped.
			if (isManaged(current)) {
				ft.detach(current);
			} else {
				ft.remove(current);
			}
		}
		if (tab.fragment == null) {
			tab.fragment = Fragment.instantiate(mActivity, tab.clss.getName(), tab.args);
			ft.add(mContainerId, tab.fragment, tag);
		} else if (tab.fragment.isDetached()) {
			ft.attach(tab.fragment);
		} else {
			// It was replaced by a swapped-in fragment, so it is added again.
			ft.add(mContainerId, tab.fragment, tag);
		}
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
	}

	private boolean isManaged(Fragment fragment) {
		for (TabInfo tab : mTabs.values()) {
			if (tab.fragment == fragment) {
				return true;
			}
		}
		return false;
	}
}

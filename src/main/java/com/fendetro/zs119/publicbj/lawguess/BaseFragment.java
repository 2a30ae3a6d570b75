/*
 * Gives fragments a fixed creation sequence. A subclass returns its layout from getLayoutID, and
 * onCreateView inflates it and binds it with ButterKnife. It then calls init_View, set_listener
 * and init_Data in that order. Arguments are kept in argBundle from onCreate.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

public class BaseFragment extends Fragment {
    Bundle argBundle;
    protected String TAG;
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        int layoutID = getLayoutID();
        // A layout id of 0 skips inflation and binding, so rootView stays null unless a hook sets
        // it, and that value is what gets returned.
        if (layoutID != 0) {
            // Inflated with no parent, so the XML root's layout params are not resolved against
            // container.
            rootView = inflater.inflate(layoutID, null);
            ButterKnife.bind(this, rootView);
        }
        init_View();
        set_listener();
        init_Data();
        return rootView;
    }

    protected int getLayoutID() {
        return 0;
    }

    protected void init_View() {

    }

    protected void set_listener() {

    }

    protected void init_Data() {

    }

    public static BaseFragment newInstance(Bundle b) {
        // Creates a plain BaseFragment, whose hooks do nothing.
        BaseFragment baseFragment = new BaseFragment();
        baseFragment.setArguments(b);
        return baseFragment;
    }

    public void notifyView(Bundle bundle) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            argBundle = getArguments();
    }

    protected void hideSoftInput() {
        // Needs an attached activity, and does nothing when no view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

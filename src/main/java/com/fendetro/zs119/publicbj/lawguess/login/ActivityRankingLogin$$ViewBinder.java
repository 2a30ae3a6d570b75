/*
 * Binds the views of ActivityRankingLogin to its fields by resource id, and clears those fields
 * again when unbinding.
 */
package com.fendetro.zs119.publicbj.lawguess.login;

import android.view.View;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;

public class ActivityRankingLogin$$ViewBinder<T extends ActivityRankingLogin> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds the required views one by one and casts each into the matching target field; the quoted
   * field name is only used in the error message if a view is missing. Because every view is
   * required, a layout without one of these ids fails here rather than leaving a null field for
   * later code to trip over.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.name_edit, "field 'name_edit'");
    target.name_edit = finder.castView(view, R.id.name_edit, "field 'name_edit'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phone_edit'");
    target.phone_edit = finder.castView(view, R.id.phone_edit, "field 'phone_edit'");
    view = finder.findRequiredView(source, R.id.phone_edit1, "field 'phone_edit1'");
    target.phone_edit1 = finder.castView(view, R.id.phone_edit1, "field 'phone_edit1'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.cb_girl, "field 'cb_girl'");
    target.cb_girl = finder.castView(view, R.id.cb_girl, "field 'cb_girl'");
    view = finder.findRequiredView(source, R.id.cb_boy, "field 'cb_boy'");
    target.cb_boy = finder.castView(view, R.id.cb_boy, "field 'cb_boy'");
    view = finder.findRequiredView(source, R.id.iv_change_portrait, "field 'iv_change_portrait'");
    target.iv_change_portrait = finder.castView(view, R.id.iv_change_portrait, "field 'iv_change_portrait'");
  }

  /**
   * Nulls all nine fields that bind set, so the target no longer holds references to views from
   * the old layout.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
    target.name_edit = null;
    target.phone_edit = null;
    target.phone_edit1 = null;
    target.tv_submit = null;
    target.tv_info = null;
    target.cb_girl = null;
    target.cb_boy = null;
    target.iv_change_portrait = null;
  }
}

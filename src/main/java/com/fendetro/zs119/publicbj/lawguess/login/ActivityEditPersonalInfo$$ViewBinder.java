/*
 * Attaches the edit-personal-info screen's five fields to views in its layout and detaches them
 * again. bind looks up each view by resource id through the supplied finder, casts it to the
 * field's type and stores it on the target. unbind sets the same five fields back to null so the
 * target drops its view references.
 */
package com.fendetro.zs119.publicbj.lawguess.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityEditPersonalInfo$$ViewBinder<T extends com.fendetro.zs119.publicbj.lawguess.login.ActivityEditPersonalInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so every one
    // of these views must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = (TitleLayout) finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = (View) finder.findRequiredView(source, R.id.phone_edit, "field 'phone_edit'");
    target.phone_edit = (EditText) finder.castView(view, R.id.phone_edit, "field 'phone_edit'");
    view = (View) finder.findRequiredView(source, R.id.name_edit, "field 'name_edit'");
    target.name_edit = (EditText) finder.castView(view, R.id.name_edit, "field 'name_edit'");
    view = (View) finder.findRequiredView(source, R.id.tv_tint, "field 'tv_tint'");
    target.tv_tint = (TextView) finder.castView(view, R.id.tv_tint, "field 'tv_tint'");
  }

  @Override public void unbind(T target) {
    target.title_layout = null;
    target.tv_confirm = null;
    target.phone_edit = null;
    target.name_edit = null;
    target.tv_tint = null;
  }
}

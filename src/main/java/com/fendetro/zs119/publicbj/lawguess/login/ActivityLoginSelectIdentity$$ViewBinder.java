/*
 * Attaches the identity-selection screen's two image buttons and its title bar to layout views by
 * resource id, casting each to the field's type. unbind clears those three fields to null so the
 * target drops its view references.
 */
package com.fendetro.zs119.publicbj.lawguess.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityLoginSelectIdentity$$ViewBinder<T extends com.fendetro.zs119.publicbj.lawguess.login.ActivityLoginSelectIdentity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field in the error, so the layout must
    // contain all three views.
    view = (View) finder.findRequiredView(source, R.id.iv_select_company, "field 'iv_select_company'");
    target.iv_select_company = (ImageView) finder.castView(view, R.id.iv_select_company, "field 'iv_select_company'");
    view = (View) finder.findRequiredView(source, R.id.iv_select_public, "field 'iv_select_public'");
    target.iv_select_public = (ImageView) finder.castView(view, R.id.iv_select_public, "field 'iv_select_public'");
    view = (View) finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = (TitleLayout) finder.castView(view, R.id.title_layout, "field 'title_layout'");
  }

  @Override public void unbind(T target) {
    target.iv_select_company = null;
    target.iv_select_public = null;
    target.title_layout = null;
  }
}

/*
 * Attaches the scan-intro screen's title bar and its scan-trigger text view to layout views by
 * resource id, casting each to its field type. unbind nulls both fields, and a missing id makes
 * findRequiredView fail with the field's description.
 */
package com.fendetro.zs119.publicbj.lawguess.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityRankingScanPre$$ViewBinder<T extends com.fendetro.zs119.publicbj.lawguess.login.ActivityRankingScanPre> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = (TitleLayout) finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_ercode, "field 'tv_ercode'");
    target.tv_ercode = (TextView) finder.castView(view, R.id.tv_ercode, "field 'tv_ercode'");
  }

  @Override public void unbind(T target) {
    target.title_layout = null;
    target.tv_ercode = null;
  }
}

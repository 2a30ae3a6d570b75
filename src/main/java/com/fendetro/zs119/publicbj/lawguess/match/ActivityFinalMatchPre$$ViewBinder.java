/*
 * Connects the five view fields of ActivityFinalMatchPre to views in the given source and clears
 * them again. bind looks up each id and casts the view to the field's type. unbind sets the same
 * five fields to null, so it belongs after bind.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityFinalMatchPre$$ViewBinder<T extends com.fendetro.zs119.publicbj.lawguess.match.ActivityFinalMatchPre> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when source has no view with this id, so the layout
    // must hold all five ids; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.tv_goto_final, "field 'tv_goto_final'");
    target.tv_goto_final = finder.castView(view, R.id.tv_goto_final, "field 'tv_goto_final'");
    view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'");
    target.tv_count_down = finder.castView(view, R.id.tv_count_down, "field 'tv_count_down'");
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Drops only the references that bind set; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
    target.tv_goto_final = null;
    target.tv_count_down = null;
    target.mWebView = null;
    target.tv_title = null;
  }
}

/*
 * Connects the views of the letter-sending screen to the fields of ActivitySendLetter: bind looks
 * up each required view by id in the source and casts it into the matching field, and unbind
 * clears those fields again.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivitySendLetter$$ViewBinder<T extends ActivitySendLetter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    view = finder.findRequiredView(source, R.id.ed_edit, "field 'ed_edit'");
    target.ed_edit = finder.castView(view, R.id.ed_edit, "field 'ed_edit'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override
  public void unbind(T target) {
    target.title_layout = null;
    target.tv_send = null;
    target.ed_edit = null;
    target.tv_time = null;
  }
}

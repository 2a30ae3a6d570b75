/*
 * Binds the three views of the name-editing screen into the fields of ActivityUserNameUpdate by
 * id, and unbind sets them back to null.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;

public class ActivityUserNameUpdate$$ViewBinder<T extends ActivityUserNameUpdate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking iv_back, tv_commit or name_edit makes bind fail
    // with the quoted field description.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
    view = finder.findRequiredView(source, R.id.name_edit, "field 'name_edit'");
    target.name_edit = finder.castView(view, R.id.name_edit, "field 'name_edit'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the activity is gone.
    target.iv_back = null;
    target.tv_commit = null;
    target.name_edit = null;
  }
}

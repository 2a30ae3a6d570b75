/*
 * Binds the title bar and the XRecyclerView of the winners-list screen into the fields of
 * ActivityWinnersList, failing with the quoted description if either id is missing; unbind clears
 * both references.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityWinnersList$$ViewBinder<T extends ActivityWinnersList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.xRecyclerView, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.xRecyclerView, "field 'xRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's hold on its views after unbinding.
    target.title_layout = null;
    target.xRecyclerView = null;
  }
}

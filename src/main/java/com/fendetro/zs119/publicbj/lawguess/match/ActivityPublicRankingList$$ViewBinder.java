/*
 * Binds the activity's title bar and recycler list from the layout by id, casting each view to its
 * field type, and nulls both fields on unbind so the activity no longer holds the views.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityPublicRankingList$$ViewBinder<T extends ActivityPublicRankingList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = (TitleLayout) finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.xRecyclerView, "field 'xRecyclerView'");
    target.xRecyclerView = (XRecyclerView) finder.castView(view, R.id.xRecyclerView, "field 'xRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.title_layout = null;
    target.xRecyclerView = null;
  }
}

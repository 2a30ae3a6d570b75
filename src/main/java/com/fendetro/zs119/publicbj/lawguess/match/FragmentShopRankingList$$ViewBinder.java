/*
 * Connects the fragment's xRecyclerView field to the view with that id when bound, and sets the
 * field back to null on unbind so the fragment stops holding the view.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendetro.zs119.publicbj.R;

public class FragmentShopRankingList$$ViewBinder<T extends FragmentShopRankingList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.xRecyclerView, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.xRecyclerView, "field 'xRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.xRecyclerView = null;
  }
}

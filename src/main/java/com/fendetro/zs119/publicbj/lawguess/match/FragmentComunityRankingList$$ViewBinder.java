/*
 * Connects the xRecyclerView and ll_top_content fields of FragmentComunityRankingList to views in
 * its inflated layout, and clears them again on unbind. Both lookups are required, so a missing id
 * makes binding fail instead of leaving a field null.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendetro.zs119.publicbj.R;

public class FragmentComunityRankingList$$ViewBinder<T extends com.fendetro.zs119.publicbj.lawguess.match.FragmentComunityRankingList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found by id in source and then cast to the field's type; the string names the
    // field in error messages.
    view = finder.findRequiredView(source, R.id.xRecyclerView, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.xRecyclerView, "field 'xRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_top_content, "field 'll_top_content'");
    target.ll_top_content = finder.castView(view, R.id.ll_top_content, "field 'll_top_content'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both references means the fragment holds no views after unbinding, so any use of
    // them after this point sees null.
    target.xRecyclerView = null;
    target.ll_top_content = null;
  }
}

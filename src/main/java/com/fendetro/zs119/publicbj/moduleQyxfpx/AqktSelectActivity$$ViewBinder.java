/*
 * Copies three views from an inflated AqktSelectActivity layout into the target's fields and can
 * clear them again. The lookups only work after the target's content view has been set.
 */
package com.fendetro.zs119.publicbj.moduleQyxfpx;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class AqktSelectActivity$$ViewBinder<T extends AqktSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so ButterKnife raises an error if the layout lacks any of the three
   * ids, rather than leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.iv_konwledge, "field 'iv_konwledge'");
    target.iv_konwledge = finder.castView(view, R.id.iv_konwledge, "field 'iv_konwledge'");
    view = finder.findRequiredView(source, R.id.iv_promotion, "field 'iv_promotion'");
    target.iv_promotion = finder.castView(view, R.id.iv_promotion, "field 'iv_promotion'");
  }

  /**
   * Nulls every bound field so the target stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
    target.iv_konwledge = null;
    target.iv_promotion = null;
  }
}

/*
 * Connects the result activity's annotated fields to views in its layout. bind looks up each of
 * the eight views by resource id in source, casts it to the field's type and assigns it to target.
 * unbind sets the same eight fields back to null. The quoted field names only label the error
 * messages.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.view.GradientProgressBar;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityRankingAndFinalGameAfter$$ViewBinder<T extends ActivityRankingAndFinalGameAfter> implements
    ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, and castView fails when a view is not of the
   * declared type, so once bind returns every field holds a view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.<TitleLayout>castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.gradientProgressbar, "field 'gradientProgressbar'");
    target.gradientProgressbar = finder.<GradientProgressBar>castView(view, R.id.gradientProgressbar, "field 'gradientProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.<TextView>castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_rigth_answer, "field 'tv_rigth_answer'");
    target.tv_rigth_answer = finder.<TextView>castView(view, R.id.tv_rigth_answer, "field 'tv_rigth_answer'");
    view = finder.findRequiredView(source, R.id.tv_false_answer, "field 'tv_false_answer'");
    target.tv_false_answer = finder.<TextView>castView(view, R.id.tv_false_answer, "field 'tv_false_answer'");
    view = finder.findRequiredView(source, R.id.tv_play_again, "field 'tv_play_again'");
    target.tv_play_again = finder.<TextView>castView(view, R.id.tv_play_again, "field 'tv_play_again'");
    view = finder.findRequiredView(source, R.id.tv_ranking, "field 'tv_ranking'");
    target.tv_ranking = finder.<TextView>castView(view, R.id.tv_ranking, "field 'tv_ranking'");
    view = finder.findRequiredView(source, R.id.tv_shop_rankign, "field 'tv_shop_rankign'");
    target.tv_shop_rankign = finder.<TextView>castView(view, R.id.tv_shop_rankign, "field 'tv_shop_rankign'");
  }

  /**
   * Clearing the references lets the views be released once binding ends; any use of these fields
   * after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.title_layout = null;
    target.gradientProgressbar = null;
    target.tv_time = null;
    target.tv_rigth_answer = null;
    target.tv_false_answer = null;
    target.tv_play_again = null;
    target.tv_ranking = null;
    target.tv_shop_rankign = null;
  }
}

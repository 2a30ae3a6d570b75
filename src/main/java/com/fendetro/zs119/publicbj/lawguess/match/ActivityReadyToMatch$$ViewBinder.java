/*
 * Connects the eight view fields of ActivityReadyToMatch to their layout views by resource id
 * through ButterKnife, and clears them again on unbind.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.view.StrokeTextView;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityReadyToMatch$$ViewBinder<T extends ActivityReadyToMatch> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. findRequiredView fails with the quoted field description when the id
   * is missing from source, and castView casts the view to the field's type. So the layout must
   * contain all eight ids, each with a compatible view class. The activity reaches this through
   * ButterKnife.bind right after setContentView in initView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only describes the field in error messages. The local view variable is
    // reused for each lookup.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.<TitleLayout>castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'tv_current_time'");
    target.tv_current_time = finder.<TextView>castView(view, R.id.tv_current_time, "field 'tv_current_time'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.<StrokeTextView>castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_count_down1, "field 'tv_count_down1'");
    target.tv_count_down1 = finder.<TextView>castView(view, R.id.tv_count_down1, "field 'tv_count_down1'");
    view = finder.findRequiredView(source, R.id.ll_content1, "field 'll_content1'");
    target.ll_content1 = finder.<LinearLayout>castView(view, R.id.ll_content1, "field 'll_content1'");
    view = finder.findRequiredView(source, R.id.ll_content2, "field 'll_content2'");
    target.ll_content2 = finder.<LinearLayout>castView(view, R.id.ll_content2, "field 'll_content2'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.<TextView>castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_bottom_text, "field 'tv_bottom_text'");
    target.tv_bottom_text = finder.<TextView>castView(view, R.id.tv_bottom_text, "field 'tv_bottom_text'");
  }

  /**
   * Nulls each field that bind assigned, so the activity no longer holds its views. The fields
   * must not be used after this call.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
    target.tv_current_time = null;
    target.tv_count = null;
    target.tv_count_down1 = null;
    target.ll_content1 = null;
    target.ll_content2 = null;
    target.tv_content = null;
    target.tv_bottom_text = null;
  }
}

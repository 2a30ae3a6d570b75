/*
 * Copies the seventeen views that ActivityRankingAndFinalGame uses out of a layout into its
 * fields, and clears them again. bind asks the ButterKnife finder for each view by resource id,
 * casts it to the field's declared type and assigns it to the target. It passes a field
 * description that the finder uses when reporting a failure. unbind sets the same fields back to
 * null. The field names and ids here must stay in step with the fields declared in the activity
 * and the ids in its layout.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;

public class ActivityRankingAndFinalGame$$ViewBinder<T extends com.fendetro.zs119.publicbj.lawguess.match.ActivityRankingAndFinalGame> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one findRequiredView and castView pair per field. Because every view is required, a
   * layout without one of these ids makes the finder fail at that field rather than leave it null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it only carries the found view into the cast that follows.
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_answer_A, "field 'tv_answer_A'");
    target.tv_answer_A = finder.castView(view, R.id.tv_answer_A, "field 'tv_answer_A'");
    view = finder.findRequiredView(source, R.id.tv_answer_B, "field 'tv_answer_B'");
    target.tv_answer_B = finder.castView(view, R.id.tv_answer_B, "field 'tv_answer_B'");
    view = finder.findRequiredView(source, R.id.tv_answer_C, "field 'tv_answer_C'");
    target.tv_answer_C = finder.castView(view, R.id.tv_answer_C, "field 'tv_answer_C'");
    view = finder.findRequiredView(source, R.id.tv_answer_D, "field 'tv_answer_D'");
    target.tv_answer_D = finder.castView(view, R.id.tv_answer_D, "field 'tv_answer_D'");
    view = finder.findRequiredView(source, R.id.iv_a, "field 'iv_a'");
    target.iv_a = finder.castView(view, R.id.iv_a, "field 'iv_a'");
    view = finder.findRequiredView(source, R.id.iv_b, "field 'iv_b'");
    target.iv_b = finder.castView(view, R.id.iv_b, "field 'iv_b'");
    view = finder.findRequiredView(source, R.id.iv_c, "field 'iv_c'");
    target.iv_c = finder.castView(view, R.id.iv_c, "field 'iv_c'");
    view = finder.findRequiredView(source, R.id.iv_d, "field 'iv_d'");
    target.iv_d = finder.castView(view, R.id.iv_d, "field 'iv_d'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tv_question'");
    target.tv_question = finder.castView(view, R.id.tv_question, "field 'tv_question'");
    view = finder.findRequiredView(source, R.id.tv_question_count, "field 'tv_question_count'");
    target.tv_question_count = finder.castView(view, R.id.tv_question_count, "field 'tv_question_count'");
    view = finder.findRequiredView(source, R.id.ll_answer_A, "field 'll_answer_A'");
    target.ll_answer_A = finder.castView(view, R.id.ll_answer_A, "field 'll_answer_A'");
    view = finder.findRequiredView(source, R.id.ll_answer_B, "field 'll_answer_B'");
    target.ll_answer_B = finder.castView(view, R.id.ll_answer_B, "field 'll_answer_B'");
    view = finder.findRequiredView(source, R.id.ll_answer_C, "field 'll_answer_C'");
    target.ll_answer_C = finder.castView(view, R.id.ll_answer_C, "field 'll_answer_C'");
    view = finder.findRequiredView(source, R.id.ll_answer_D, "field 'll_answer_D'");
    target.ll_answer_D = finder.castView(view, R.id.ll_answer_D, "field 'll_answer_D'");
    view = finder.findRequiredView(source, R.id.tv_limit_time, "field 'tv_limit_time'");
    target.tv_limit_time = finder.castView(view, R.id.tv_limit_time, "field 'tv_limit_time'");
  }

  /**
   * Nulls the same seventeen fields that bind filled, so the target stops holding the views and
   * any later use of these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.title_layout = null;
    target.tv_time = null;
    target.tv_answer_A = null;
    target.tv_answer_B = null;
    target.tv_answer_C = null;
    target.tv_answer_D = null;
    target.iv_a = null;
    target.iv_b = null;
    target.iv_c = null;
    target.iv_d = null;
    target.tv_question = null;
    target.tv_question_count = null;
    target.ll_answer_A = null;
    target.ll_answer_B = null;
    target.ll_answer_C = null;
    target.ll_answer_D = null;
    target.tv_limit_time = null;
  }
}

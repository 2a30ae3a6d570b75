/*
 * Binds the views that ActivityInfoUpdate marks with @Bind. It looks up each id in the source,
 * casts the view and stores it in the matching field on the target, and unbind clears those same
 * ten fields again.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityInfoUpdate$$ViewBinder<T extends com.fendetro.zs119.publicbj.lawguess.match.ActivityInfoUpdate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    // castView converts the found View to the field's declared type. This is how the title layout
    // becomes a TitleLayout and the two update rows become RelativeLayouts.
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    target.iv_head_portrait = finder.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    view = finder.findRequiredView(source, R.id.tv_portrait_update, "field 'tv_portrait_update'");
    target.tv_portrait_update = finder.castView(view, R.id.tv_portrait_update, "field 'tv_portrait_update'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = finder.findRequiredView(source, R.id.rl_update_sex, "field 'rl_update_sex'");
    target.rl_update_sex = finder.castView(view, R.id.rl_update_sex, "field 'rl_update_sex'");
    view = finder.findRequiredView(source, R.id.rl_name_update, "field 'rl_name_update'");
    target.rl_name_update = finder.castView(view, R.id.rl_name_update, "field 'rl_name_update'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views after unbinding. A
   * field added to bind must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.title_layout = null;
    target.tv_confirm = null;
    target.iv_head_portrait = null;
    target.tv_portrait_update = null;
    target.tv_sex = null;
    target.tv_phone = null;
    target.tv_name = null;
    target.tv_company_name = null;
    target.rl_update_sex = null;
    target.rl_name_update = null;
  }
}

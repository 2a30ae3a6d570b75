/*
 * Connects the views of the lottery result layout to the ten matching fields of
 * ActivityLottoryWheelAfter, and clears them again. bind fills every field from source, and unbind
 * sets the same fields back to null.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityLottoryWheelAfter$$ViewBinder<T extends ActivityLottoryWheelAfter>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each field is found by its resource id with findRequiredView, which fails with the quoted
   * field description if the view is absent. castView then checks the view against the field's
   * declared type, using the same description on a mismatch.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.title_layout = ((TitleLayout)finder.castView((View)finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'"), R.id.title_layout, "field 'title_layout'"));
    target.tv_share = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'"), R.id.tv_share, "field 'tv_share'"));
    target.tv_content = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'"));
    target.tv_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'"));
    target.iv_winning = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_winning, "field 'iv_winning'"), R.id.iv_winning, "field 'iv_winning'"));
    target.ll_bg = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'"), R.id.ll_bg, "field 'll_bg'"));
    target.ll_bottom_view = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom_view, "field 'll_bottom_view'"), R.id.ll_bottom_view, "field 'll_bottom_view'"));
    target.tv_cancel = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'"), R.id.tv_cancel, "field 'tv_cancel'"));
    target.tv_share_friend = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_share_friend, "field 'tv_share_friend'"), R.id.tv_share_friend, "field 'tv_share_friend'"));
    target.tv_share_friend_circle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_share_friend_circle, "field 'tv_share_friend_circle'"), R.id.tv_share_friend_circle, "field 'tv_share_friend_circle'"));
  }
  
  /**
   * Setting every bound field back to null means the target no longer holds references to the
   * views once it is unbound.
   */
  @Override
  public void unbind(T target)
  {
    target.title_layout = null;
    target.tv_share = null;
    target.tv_content = null;
    target.tv_title = null;
    target.iv_winning = null;
    target.ll_bg = null;
    target.ll_bottom_view = null;
    target.tv_cancel = null;
    target.tv_share_friend = null;
    target.tv_share_friend_circle = null;
  }
}

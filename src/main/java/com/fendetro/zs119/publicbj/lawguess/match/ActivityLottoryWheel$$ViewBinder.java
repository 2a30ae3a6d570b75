/*
 * Binds the three view fields of ActivityLottoryWheel to views in the inflated layout. bind looks
 * up each id in the given source, casts the view to the field's type and assigns it. unbind sets
 * the same three fields back to null so the activity stops holding the views.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.view.LotteryWheelView;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityLottoryWheel$$ViewBinder<T extends ActivityLottoryWheel> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is given a description of the field, which names the field in the error
        // raised when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
        target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
        view = finder.findRequiredView(source, R.id.lwv_zhuan, "field 'lwv_zhuan'");
        target.lwv_zhuan = finder.castView(view, R.id.lwv_zhuan, "field 'lwv_zhuan'");
        view = finder.findRequiredView(source, R.id.iv_start, "field 'iv_start'");
        target.iv_start = finder.castView(view, R.id.iv_start, "field 'iv_start'");


    }

    @Override
    public void unbind(T target) {
        target.title_layout = null;
        target.lwv_zhuan = null;
        target.iv_start = null;

    }
}

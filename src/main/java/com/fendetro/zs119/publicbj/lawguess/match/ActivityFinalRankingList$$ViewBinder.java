/*
 * Binds the title bar, list and draw button of ActivityFinalRankingList. bind looks each one up by
 * resource id in the source and casts it into the activity's field, and unbind sets the same three
 * fields back to null.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityFinalRankingList$$ViewBinder<T extends ActivityFinalRankingList> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws when the id is missing from the layout, and its last argument
        // names the field in the error message.
        view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
        target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
        view = finder.findRequiredView(source, R.id.xRecyclerView, "field 'xRecyclerView'");
        target.xRecyclerView = finder.castView(view, R.id.xRecyclerView, "field 'xRecyclerView'");
        view = finder.findRequiredView(source, R.id.iv_lucky_lottery, "field 'iv_lucky_lottery'");
        target.iv_lucky_lottery = finder.castView(view, R.id.iv_lucky_lottery, "field 'iv_lucky_lottery'");
    }

    @Override
    public void unbind(T target) {
        target.title_layout = null;
        target.xRecyclerView = null;
        target.iv_lucky_lottery = null;
    }
}

/*
 * Connects the fourteen annotated view fields of ActivityAfterLogin to views in its inflated
 * layout, and later releases them. ButterKnife.bind calls bind once the layout is set, and bind
 * fills every field by resource id. unbind clears the same fields to null so the activity stops
 * holding the views.
 */
package com.fendetro.zs119.publicbj.lawguess.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.view.CircleImageView;
import com.fendetro.zs119.publicbj.view.TitleLayout;

/**
 * 功能:ButterKnife 视图绑定
 */
public class ActivityAfterLogin$$ViewBinder <T extends ActivityAfterLogin> implements ButterKnife.ViewBinder<T>
{

    /**
     * Each field is resolved with findRequiredView, which fails with the quoted field description
     * if the id is absent from source. castView then converts the View to the field's declared
     * type, so a wrong widget type in the layout fails here at bind time rather than on first use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {


        // The title bar has to be bound before the activity configures it, because initView sets
        // its title and back button right after binding.
        target.title_layout = finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'"), R.id.title_layout, "field 'title_layout'");

        target.tv_update = finder.castView((View) finder.findRequiredView(source, R.id.tv_update, "field 'tv_update'"), R.id.tv_update, "field 'tv_update'");
        target.tv_start_game = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_game, "field 'tv_start_game'"), R.id.tv_start_game, "field 'tv_start_game'");
        target.tv_ranking = finder.castView((View) finder.findRequiredView(source, R.id.tv_ranking, "field 'tv_ranking'"), R.id.tv_ranking, "field 'tv_ranking'");
        // tv_count_down is the view that the activity's countdown rewrites on every one-second
        // tick.
        target.tv_count_down = finder.castView((View) finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'"), R.id.tv_count_down, "field 'tv_count_down'");

        target.tv_shop = finder.castView((View) finder.findRequiredView(source, R.id.tv_shop, "field 'tv_shop'"), R.id.tv_shop, "field 'tv_shop'");
        target.tv_community = finder.castView((View) finder.findRequiredView(source, R.id.tv_community, "field 'tv_community'"), R.id.tv_community, "field 'tv_community'");
        target.tv_score = finder.castView((View) finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'"), R.id.tv_score, "field 'tv_score'");
        target.tv_consume_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_consume_time, "field 'tv_consume_time'"), R.id.tv_consume_time, "field 'tv_consume_time'");
        target.tv_count = finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
        target.tv_level = finder.castView((View) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'"), R.id.tv_level, "field 'tv_level'");
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_person_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_person_name, "field 'tv_person_name'"), R.id.tv_person_name, "field 'tv_person_name'");
        // The portrait view is cast to CircleImageView, the type the activity loads the portrait
        // URL or a default icon into.
        target.icon_head_portrait = finder.castView((View) finder.findRequiredView(source, R.id.icon_head_portrait, "field 'icon_head_portrait'"), R.id.icon_head_portrait, "field 'icon_head_portrait'");

    }

    /**
     * Nulls exactly the fields that bind assigned, in the same order; any field added to bind
     * needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.title_layout = null;
        target.tv_update = null;
        target.tv_start_game = null;
        target.tv_ranking = null;
        target.tv_count_down = null;
        target.tv_shop = null;
        target.tv_community = null;
        target.tv_score = null;
        target.tv_consume_time = null;
        target.tv_count = null;
        target.tv_level = null;
        target.tv_title = null;
        target.tv_person_name = null;
        target.icon_head_portrait = null;
    }


}

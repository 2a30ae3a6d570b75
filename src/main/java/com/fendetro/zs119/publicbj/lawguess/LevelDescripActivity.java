/*
 * Loads the player's title and star rating from JSON stored in shared preferences and shows them
 * in two text views under a title bar with a back button. initView parses the stored state into
 * starInfoBean, and initData then reads from it, so initView has to run before initData. The back
 * button just closes the screen.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class LevelDescripActivity extends ItotemBaseActivity {

    private TitleLayout title_layout;
    private TextView titleTv;
    private TextView startTv;
    private StarInfoBean starInfoBean;

    @Override
    protected void initView() {
        setContentView(R.layout.level_descrip);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        titleTv = (TextView) findViewById(R.id.textview_mytitle);
        startTv = (TextView) findViewById(R.id.textviewmy_start);

        // The JSON is looked up by the registered phone number and parsed with Gson. Both text
        // views are filled from this bean, so if parsing yields null, initData cannot fill them.
        starInfoBean = new Gson().fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>() {
        }.getType());
    }

    @Override
    protected void initData() {
        titleTv.setText(starInfoBean.getTitle());
        startTv.setText(starInfoBean.getStar());

        // The screen title is fixed in code rather than taken from the bean.
        title_layout.setTitleName("头衔信息");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.back_selector);
    }

    @Override
    protected void setListener() {
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}

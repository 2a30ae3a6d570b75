/*
 * Hosts a two-tab screen for new and returning users. A radio group switches a shared frame
 * between NewUserFragment and OldUserFragment. FragmentChangeManager holds both fragment classes
 * under the tags "newuser" and "olduser", and the radio listener switches by those tags. The
 * chosen tab's text is coloured orange and the other grey. The title bar's back button and the
 * hardware back key both close the activity.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.fragment.lawguess.NewUserFragment;
import com.fendetro.zs119.publicbj.fragment.lawguess.OldUserFragment;
import com.fendetro.zs119.publicbj.util.FragmentChangeManager;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class LoginAndSignUpActivity extends FragmentActivity {

    public RadioGroup index_radio;
    private RadioButton new_btn, old_btn;
    public TitleLayout title_layout;
    private FragmentChangeManager fragmentChangeManager;
    private SharedPreferencesUtil spUtil;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_signup);
        // The views must be found before initData configures them, and the manager must exist
        // before setListener's callback can use it. That is why the three steps run in this order.
        initView();
        initData();
        setListener();
        mContext = this;
    }

    protected void initView() {
        index_radio = (RadioGroup) findViewById(R.id.index_radio);
        new_btn = (RadioButton) findViewById(R.id.new_btn);
        old_btn = (RadioButton) findViewById(R.id.old_btn);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);

    }

    protected void initData() {
        title_layout.setTitleName("报名信息");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.back_selector);

        spUtil = SharedPreferencesUtil.getInstance(this);

        // The new-user tab is checked before setListener attaches the radio listener, so no
        // callback fires here. Its colour and fragment are therefore applied by hand below.
        new_btn.setChecked(true);
        new_btn.setTextColor(getResources().getColor(R.color.color_juhuang));
        fragmentChangeManager = new FragmentChangeManager(this,
                R.id.index_framelayout);
        // These tags must match the strings passed to onFragmentChanged in initData and in the
        // radio listener.
        fragmentChangeManager.addFragment("newuser", NewUserFragment.class,
                null);
        fragmentChangeManager.addFragment("olduser", OldUserFragment.class,
                null);

        // This shows the new-user fragment at start, matching the tab checked above.
        fragmentChangeManager.onFragmentChanged("newuser");
    }

    protected void setListener() {
        index_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch recolours both buttons so exactly one tab shows as selected, then
                // swaps the fragment by tag. Other ids are ignored.
                switch (checkedId) {
                    case R.id.new_btn:
                        new_btn.setChecked(true);
                        new_btn.setTextColor(getResources().getColor(
                                R.color.color_juhuang));
                        old_btn.setTextColor(getResources().getColor(
                                R.color.color_gray_dark));
                        fragmentChangeManager.onFragmentChanged("newuser");
                        break;
                    case R.id.old_btn:
                        old_btn.setChecked(true);
                        old_btn.setTextColor(getResources().getColor(
                                R.color.color_juhuang));
                        new_btn.setTextColor(getResources().getColor(
                                R.color.color_gray_dark));

                        fragmentChangeManager.onFragmentChanged("olduser");
                        break;
                    default:
                        break;
                }
            }
        });

        title_layout.setLeft1Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false, so the event is reported as not
        // consumed. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

/*
 * Lets the user pick between two sign-in paths and forwards success back to its own caller. The
 * company image opens ActivityRankingScanPre, and the public image opens ActivityRankingLogin with
 * FROM_COMPANY false. Both pass on the fromMain flag and use request code 111. When either child
 * returns RESULT_OK, this screen also sets RESULT_OK and closes, so a success propagates up the
 * chain.
 */
package com.fendetro.zs119.publicbj.lawguess.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class ActivityLoginSelectIdentity extends ItotemBaseActivity {
    @Bind(R.id.iv_select_company)
    ImageView iv_select_company;
    @Bind(R.id.iv_select_public)
    ImageView iv_select_public;
    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    /**
     * Read once from the launching intent in initData, defaulting to false, and only relayed to
     * the next screen.
     */
    private boolean fromMain;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login_select_identity);
        ButterKnife.bind(this);
        title_layout.setTitleName("身份选择");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        fromMain = getIntent().getBooleanExtra("fromMain", false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        iv_select_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityRankingScanPre.class);
                intent.putExtra("fromMain", fromMain);
                startActivityForResult(intent, 111);
            }
        });

        iv_select_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityRankingLogin.class);
                intent.putExtra("FROM_COMPANY", false);
                intent.putExtra("fromMain", fromMain);
                startActivityForResult(intent, 111);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from either child closes this screen. Any
        // other result code, such as the user backing out, leaves it open for another choice.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

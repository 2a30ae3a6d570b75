/*
 * Screen where the user types a name and hands it back to the calling activity as a result;
 * nothing is sent to a server here. initView only sets the layout and binds the views, and
 * setListener gives the back icon and the commit button their actions.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;

/*
用户名称修改的页面
 */
public class ActivityUserNameUpdate extends ItotemBaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    @Bind(R.id.name_edit)
    EditText name_edit;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_name_update);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is RESULT_OK, so leaving by the back icon also reports success but with no
                // data intent; a caller can tell it apart from a commit only by the missing name
                // extra.
                setResult(-1);
                finish();
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast and keeps the screen open.
                if (TextUtils.isEmpty(name_edit.getText())) {
                    ToastAlone.show("姓名不能为空");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("name",name_edit.getText().toString());
                    LogUtil.e(TAG,"name1111111====="+name_edit.getText().toString());
                    ActivityUserNameUpdate.this.setResult(-1, intent);
                    finish();
                }
            }
        });
    }
}

/*
 * Settings screen for the one-key SOS feature. initView inflates the layout and finds the views,
 * initData sets up the title bar, and setListener wires the clicks, so setListener relies on
 * initView having run first. Three image buttons do three things: open the contact list, open the
 * rescue-type list, or request a home-screen shortcut. The title's left button, the back Button
 * and the system back key all exit through checkIsFirst. Before asking to install a shortcut, the
 * code queries the launcher's favorites provider for a row titled "我的SOS" and only broadcasts the
 * request when no such row is found.
 */
package com.fendetro.zs119.publicbj.activity.onekeysos;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 一键求救设置界面
 * */
public class OneKeySOSSettingActivity extends ItotemBaseActivity {


    /**
     * Title bar whose left button, enabled in initData, is one of the three back controls.
     */
    private TitleLayout law_title;

    private ImageView onekeysos_lianxiren;//联系人
    private ImageView onekeysos_jiuyuanleibie;//救援类别
    private ImageView onekeysos_kuaijiejian;//快捷键

    private Button back;

    @Override
    protected void initView() {
        setContentView(R.layout.yjqj_setting_layout);

        law_title = (TitleLayout) findViewById(R.id.law_title);
        onekeysos_lianxiren = (ImageView) findViewById(R.id.onekeysos_lianxiren);
        onekeysos_jiuyuanleibie = (ImageView) findViewById(R.id.onekeysos_jiuyuanleibie);
        onekeysos_kuaijiejian=(ImageView)findViewById(R.id.onekeysos_kuaijiejian);

        back = (Button)findViewById(R.id.onekeysos_setting_back);
    }

    @Override
    protected void initData() {
        law_title.setTitleName("求助设置");
        law_title.setLeft1Show(true);
    
        law_title.setLeft1(R.drawable.selector_btn_back);
    }

    @Override
    protected void setListener() {
        law_title.setLeft1Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//返回
                // All three back paths call checkIsFirst, so that method is the single place to
                // change exit behaviour.
                checkIsFirst();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIsFirst();
            }
        });

        onekeysos_lianxiren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {//联系人列表界面
                startActivity(new Intent(OneKeySOSSettingActivity.this, OneKeySOSLianXiRenActivity.class));
            }
        });

        onekeysos_jiuyuanleibie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {//救援类别列表界面
                startActivity(new Intent(OneKeySOSSettingActivity.this, OneKeySOSTypeActivity.class));
            }
        });

        onekeysos_kuaijiejian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {//快捷键
                // The Umeng event is logged before addShortcut runs, so the tap is counted even
                // when the shortcut already exists.
                MobclickAgent.onEvent(OneKeySOSSettingActivity.this, "ShengChengKuaiJieJian");
                addShortcut();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onBackPressed() { //重写系统返回键

        // super.onBackPressed is not called, so the system back key goes through checkIsFirst just
        // like the on-screen back controls.
        checkIsFirst();
    }
    /**
     * Currently this only finishes the activity and does no check of its own.
     */
    public void checkIsFirst(){

        finish();
    }

    /**
     * 添加快捷键方法
     * */
    private void addShortcut()
    {
        // If the favorites query returns a null cursor, isAddShortCut reports false and the
        // install broadcast is still sent.
        if(isAddShortCut()==false){

            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            //快捷键的名称
            String shortcutName = "我的SOS";
            // This name must match the title searched for in isAddShortCut, or the already-added
            // check will never find the shortcut.
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);

            shortcut.putExtra("duplicate", false); // 不允许重复添加
            //快捷图标
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.btn_sos_n);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

            //快捷键启动的Intent
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            // SINGLE_TOP makes the launcher reuse OneKeySOSHomeActivity when it is already on top
            // instead of stacking a new instance.
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //跳转到OneKeySOSHomeActivity
            shortcutIntent.setClassName(this, OneKeySOSHomeActivity.class.getName());

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            // The broadcast returns no result, so the success toast is shown whether or not the
            // launcher actually adds the shortcut.
            sendBroadcast(shortcut);
            ToastAlone.show("创建成功");

        }
        else{
            ToastAlone.show("快捷键已添加");
        }
    }
    /**
     * 判断快捷键是否已经存在
     * */
    public boolean isAddShortCut() {
        boolean isInstallShortcut = false;
        final ContentResolver cr = getContentResolver();
        String AUTHORITY = null;
        // Devices at FROYO or later query the launcher2 settings authority; older devices use the
        // launcher settings authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            AUTHORITY = "com.android.launcher2.settings";
        } else {
            AUTHORITY = "com.android.launcher.settings";
        }
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        // The query asks for the title and iconResource columns of rows whose title is "我的SOS".
        // Any matching row, whatever its icon, counts as installed.
        Cursor c = cr.query(CONTENT_URI, new String[] {
                        "title", "iconResource"
                }, "title=?",
                new String[] {
                        "我的SOS"
                }, null);
        // A null cursor is treated the same as zero rows: the shortcut is reported as not
        // installed.
        if (c != null && c.getCount() > 0) {
            isInstallShortcut = true;
        }
        // The cursor is closed on every non-null path, including when rows were found.
        if (c != null) {
            c.close();
        }
        return isInstallShortcut;
    }


}

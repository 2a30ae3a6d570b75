/*
 * Activity subclass that leaves both setup hooks empty, so it sets no layout, views or data of its
 * own.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;

public class ActivityFinalRankingListCoped extends ItotemBaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}

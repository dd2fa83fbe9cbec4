/*
 * Search screen that sets its layout in initViews after the base class setup and adds nothing to
 * initData.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.R;

public class MySearchActivity extends BaseActivity {

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_mysearch);

    }

    @Override
    public void initData() {
        super.initData();
    }

}

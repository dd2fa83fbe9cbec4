/*
 * Forwards the launch to PushService with the extra "from" set to "from_browser", then calls
 * finish() right after startService within onCreate.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrovan.gamecenter.service.PushService;

/**
 * 接收浏览器发起的intent，启动push服务后立即结束，不显示任何界面
 */
public class EmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, PushService.class);
        intent.putExtra("from", "from_browser");
        startService(intent);
        finish();
    }
}

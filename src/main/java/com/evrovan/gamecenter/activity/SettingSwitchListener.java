/*
 * Reacts to the settings switches. For each known switch id it sets a stats event label and then
 * writes the new checked state to the matching AppSettings flag. The base StatCheckedListener is
 * constructed with SettingNames.simpleName.
 */
package com.evrovan.gamecenter.activity;

import android.widget.CompoundButton;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.SettingNames;
import com.evrovan.gamecenter.stats.StatCheckedListener;
import com.evrovan.gamecenter.util.AppSettings;

public class SettingSwitchListener extends StatCheckedListener {

    final SettingAcitivity activity;

    public SettingSwitchListener(SettingAcitivity activity) {
        super(SettingNames.simpleName);
        this.activity = activity;
    }

    @Override
    public void onChecked(CompoundButton v, boolean isChecked) {
        // Each case sets its event label before storing the value, so the label matches the switch
        // that changed. The boolean is saved as given, with no check against the current setting.
        switch (v.getId()) {
            case R.id.set_notifygame_msger:
                setEventValue("btn_push");
                AppSettings.setSendMsgToNotificationBar(isChecked);// 更新游戏消息通知状态
                break;
            case R.id.set_wifi_msger:
                setEventValue("btn_wifi");
                AppSettings.setNotWifiEnvironmentRemind(isChecked);
                break;
            case R.id.set_install_msger:
                setEventValue("btn_auto_install");
                AppSettings.setAutoInstallAfterDownload(isChecked);// 更新自动安装状态
                break;
            case R.id.set_del_msger:
                setEventValue("delete_package");
                AppSettings.setDeleteApkAfterInstall(isChecked);
                break;
            case R.id.set_cache_msger:
                setEventValue("btn_clear_memory");
                AppSettings.setAutoClearMemoryWhenGameOpen(isChecked); // 更新打开游戏时自动清理内存状态
                break;
            // Unknown ids store nothing and set no event label.
            default:
                break;
        }
    }
}

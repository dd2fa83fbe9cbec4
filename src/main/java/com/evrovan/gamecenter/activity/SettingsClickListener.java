/*
 * Handles clicks on the settings screen's rows, with the view id choosing the action. Each known
 * id first sets an event name through the inherited setEventValue. Five rows toggle a checkbox
 * held by SettingAcitivity and store the result in AppSettings. The rest open the share popup,
 * open the float or about screens, or start an update check, and unknown ids do nothing.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.SettingNames;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.Prefs;
import com.evrovan.gamecenter.network.NetworkUtil;

public class SettingsClickListener extends StatClickListener {
    final SettingAcitivity activity;

    public SettingsClickListener(SettingAcitivity settingAcitivity) {
        super(SettingNames.simpleName);
        this.activity = settingAcitivity;
    }

    @Override
    public void onClicked(View view) {
        // newValue starts true and is cleared when the box was checked, so the stored setting is
        // the box's new state: checked gives false, unchecked gives true.
        boolean newValue = true;
        boolean isChecked;
        switch (view.getId()) {
            case R.id.set_notifygame_msg:
                setEventValue("btn_push");
                // The box's state is read before it is flipped; reading it after setChecked would
                // invert every stored value.
                isChecked = this.activity.notifyGameCheckBox.isChecked();
                this.activity.notifyGameCheckBox.setChecked(!isChecked);
                if (isChecked) {
                    newValue = false;
                }
                AppSettings.setSendMsgToNotificationBar(newValue);
                return;
            // Same toggle pattern as above, for the reminder stored by
            // setNotWifiEnvironmentRemind.
            case R.id.set_wifi_msg:
                setEventValue("btn_wifi");
                isChecked = this.activity.wifiCheckBox.isChecked();
                this.activity.wifiCheckBox.setChecked(!isChecked);
                if (isChecked) {
                    newValue = false;
                }
                AppSettings.setNotWifiEnvironmentRemind(newValue);
                return;
            // Same toggle pattern, stored by setAutoInstallAfterDownload.
            case R.id.set_install_msg:
                setEventValue("btn_auto_install");
                isChecked = this.activity.installCheckBox.isChecked();
                this.activity.installCheckBox.setChecked(!isChecked);
                if (isChecked) {
                    newValue = false;
                }
                AppSettings.setAutoInstallAfterDownload(newValue);
                return;
            // Same toggle pattern, stored by setDeleteApkAfterInstall.
            case R.id.set_del_msg:
                setEventValue("delete_package");
                isChecked = this.activity.deleteCheckBox.isChecked();
                this.activity.deleteCheckBox.setChecked(!isChecked);
                if (isChecked) {
                    newValue = false;
                }
                AppSettings.setDeleteApkAfterInstall(newValue);
                return;
            // Same toggle pattern, stored by setAutoClearMemoryWhenGameOpen.
            case R.id.set_cache_msg:
                setEventValue("btn_clear_memory");
                isChecked = this.activity.cacheCheckBox.isChecked();
                this.activity.cacheCheckBox.setChecked(!isChecked);
                if (isChecked) {
                    newValue = false;
                }
                AppSettings.setAutoClearMemoryWhenGameOpen(newValue);
                return;
            case R.id.share_gamebox:
                setEventValue("btn_share");
                this.activity.showSharePopup();
                return;
            case R.id.set_float_switch:
                setEventValue("btn_floatview");
                AppHelper.startActivityWithAnimation(this.activity, FloatSettingActivity.class);
                return;
            case R.id.check_updatet:
                setEventValue("btn_checkupdate");
                // The row is made unclickable first so repeated taps cannot start overlapping
                // checks; each exit path has to make it clickable again, as DismissDialogRunnable,
                // UpdateCancelClickListener and most UpdateHandler codes do.
                this.activity.checkUpdateLayout.setClickable(false);
                // When getNetworkType returns 0, no task is started: the "updatding" flag is
                // stored, a failure toast with the network-exception text is shown, and the row is
                // re-enabled at once because nothing else would re-enable it on this path.
                if (NetworkUtil.getNetworkType(this.activity.getApplicationContext()) == 0) {
                    Prefs.putBoolean("updatding", true);
                    AppHelper.makeFailureToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.setting_network_exception)).show();
                    this.activity.checkUpdateLayout.setClickable(true);
                    return;
                }
                // Otherwise a SettingUpdateCheckTask runs for the activity, and the row stays
                // unclickable until a later step re-enables it.
                new SettingUpdateCheckTask(this.activity).execute(new Void[0]);
                return;
            case R.id.information:
                setEventValue("btn_about");
                AppHelper.startActivityWithAnimation(this.activity, AboutActivity.class);
                return;
            default:
                return;
        }
    }
}

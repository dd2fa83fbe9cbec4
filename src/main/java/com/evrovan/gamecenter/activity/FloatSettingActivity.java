/*
 * Lists installed games with a per-package floating-window flag, plus a master row that enables
 * floating windows for all games. initViews reads the master setting from AppSettings and uses it
 * to decide whether list rows react to taps. initData then loads the rows from the installed-game
 * set, marking each row with SettingsFlags.hasFlag for its package.
 */
package com.evrovan.gamecenter.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.stats.FloatSettingNames;
import com.evrovan.gamecenter.util.AppSettings;
import com.evrovan.gamecenter.util.SettingsFlags;

import java.util.ArrayList;
import java.util.HashSet;

public class FloatSettingActivity extends BaseActivity{
    /**
     * 所有已安装游戏的列表显示
     */
    ListView appList;
    
    /**
     * 设置｜浮动开关｜打开所有游戏浮窗
     */
    private View allSwitchRow;
    
    /**
     * 是否开启了打开所有游戏浮窗
     */
    boolean allEnabled;
    
    /**
     * 打开所有游戏浮窗的选中按钮
     */
    CheckBox allSwitchBox;
    
    /**
     * 已安装游戏列表
     */
    ArrayList<FloatAppInfo> appItems;
    
    private void loadAppList() {
        appItems = new ArrayList<FloatAppInfo>();
        // load installed games
        GameDatabaseManager dm = GameDatabaseManager.getInstance(this);
        HashSet<String> appSet = dm.getInstalledGamePackages();
        // With no installed games the method returns before any adapter is set, leaving appItems
        // empty.
        if (appSet == null || appSet.size() <= 0) {
            return;
        }
        // HashSet iteration order is unspecified, so the rows come out in no particular order.
        for (String pkgName : appSet) {
            FloatAppInfo item = new FloatAppInfo(this);
            item.enabled = SettingsFlags.hasFlag(pkgName);
            item.packageName = pkgName;
            
            PackageManager pm = getPackageManager();
            try {
                item.label = (String) pm.getApplicationLabel(pm.getApplicationInfo(
                        item.packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            appItems.add(item);
        }
        FloatAppAdapter adapter = new FloatAppAdapter(this);
        appList.setAdapter(adapter);
    }
    
    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.float_switch);
        setContentView(R.layout.activity_floatsetting);
        
        allSwitchRow = findViewById(R.id.rl_floatswitch_all);
        appList = (ListView) findViewById(R.id.lv_floatswitch);
        allSwitchBox = (CheckBox) findViewById(R.id.cb_floatswitch_all);
        
        allSwitchBox.setChecked(AppSettings.isOpenAllFloatSwitch());
        allEnabled = AppSettings.isOpenAllFloatSwitch();
        // Rows get a click listener only when the all-games switch is on; otherwise tapping a row
        // does nothing.
        appList.setOnItemClickListener(allEnabled ? new FloatAppItemClickListener(this) : null);
        
        allSwitchBox.setChecked(allEnabled);
        allSwitchRow.setOnClickListener(new FloatSwitchClickListener(this,
                FloatSettingNames.simpleName, "btn_close_all"));
    }
    
    @Override
    public void initData() {
        setViewState(2);
        // loadAppList needs appList, so initViews must have run before this.
        loadAppList();
    }
    
}

/*
 * Lists the apps of one game category taken from the intent, and reuses the same screen when a new
 * category arrives. On a new intent the fragment in the content container is collapsed, its
 * adapter is refreshed, and its list is reloaded from the start.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GuessListAdapter;
import com.evrovan.gamecenter.bean.GameCategoryInfo;
import com.evrovan.gamecenter.fragment.CategoryAppListFragment;
import com.evrovan.gamecenter.slideexpandablelistview.ActionSlideExpandableListView;
import com.evrovan.gamecenter.util.GuideController;

public class CategoryAppListActivity extends BaseFragmentActivity
{

    /**
     * Public, and replaced on each new intent, so readers always see the latest category.
     */
    public GameCategoryInfo categoryInfo;

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyevent)
    {
        // A back-key press goes to the guide controller first. When dispatchAndClear returns
        // false, super is skipped, so the activity's normal back handling does not run. Other keys
        // and back releases go straight to super.
        if (keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN && !GuideController.getInstance().dispatchAndClear())
            return false;
        else
            return super.dispatchKeyEvent(keyevent);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // A missing extra leaves this null, and setTitle then throws.
        categoryInfo = (GameCategoryInfo)getIntent().getSerializableExtra(GameCategoryInfo.class.getCanonicalName());
        setContentView(R.layout.activity_category_applist);
        setTitle(categoryInfo.getName());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        categoryInfo = (GameCategoryInfo)intent.getSerializableExtra(GameCategoryInfo.class.getCanonicalName());
        setTitle(categoryInfo.getName());
        CategoryAppListFragment categoryapplistfragment = (CategoryAppListFragment)getSupportFragmentManager().findFragmentById(R.id.content);
        if (categoryapplistfragment.getActiveListView() instanceof ActionSlideExpandableListView)
            ((ActionSlideExpandableListView)categoryapplistfragment.getActiveListView()).collapse();
        ((GuessListAdapter)categoryapplistfragment.adapter).refresh();
        categoryapplistfragment.refreshFromStart();
    }
}

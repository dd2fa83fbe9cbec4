/*
 * Shows the app list of one game subject whose name is the title, and lets GuideController handle
 * the back key before the activity does.
 */
package com.evrovan.gamecenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.GameSubject;
import com.evrovan.gamecenter.util.GuideController;

public class SubjectApplistActivity extends BaseFragmentActivity
{
    public GameSubject subject;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && !GuideController.getInstance().dispatchAndClear()) {
            return  false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a GameSubject under its class's canonical name;
        // otherwise subject is null and getName() throws.
        this.subject = ((GameSubject)getIntent().getSerializableExtra(GameSubject.class.getCanonicalName()));
        setContentView(R.layout.activity_subject_applist);
        setTitle(subject.getName());
    }

}

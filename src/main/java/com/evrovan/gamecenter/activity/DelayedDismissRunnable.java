/*
 * Dismisses the owner's progress dialog only while it still has a window and is attached, so a
 * dialog already gone is left alone.
 */
package com.evrovan.gamecenter.activity;

class DelayedDismissRunnable
    implements Runnable
{

     DelayedDismissRunnable(DismissAfterRunnable dismissafterrunnable)
    {
        super();
        owner = dismissafterrunnable;
    }

    public void run()
    {
        if(owner.dialog.getWindow() != null && !owner.dialog.isDetached())
            owner.dialog.dismiss();
    }

    final DismissAfterRunnable owner;
}

/*
 * Closes the update prompt when its cancel button is pressed, without starting any download or
 * saving anything.
 */
package com.evrovan.gamecenter.app;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final UpdateDialog  dialog;
  
  CancelClickListener(UpdateDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
  
}

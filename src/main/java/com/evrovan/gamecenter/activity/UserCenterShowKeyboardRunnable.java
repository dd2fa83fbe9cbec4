/*
 * Runnable that toggles the soft keyboard through the InputMethodManager of the given edit text's
 * context.
 */
package com.evrovan.gamecenter.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class UserCenterShowKeyboardRunnable implements Runnable {

    final UserCenterActivity activity;
    final EditText editText;

    UserCenterShowKeyboardRunnable(UserCenterActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) (editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // toggleSoftInput flips the current state, so it shows the keyboard only if it was hidden,
        // and HIDE_NOT_ALWAYS lets a later hide request close it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

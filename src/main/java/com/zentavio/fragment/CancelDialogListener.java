/*
 * Dialog button handler whose onClick ignores both the dialog and the pressed button, so a click
 * starts no fragment action.
 */
package com.zentavio.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final AcarFragment fragment;

    CancelDialogListener(AcarFragment acarFragment) {
        fragment = acarFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

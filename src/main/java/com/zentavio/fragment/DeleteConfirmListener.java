/*
 * Dialog button handler that, whichever button it is bound to, asks the fragment to delete by
 * calling delProduct with "1".
 */
package com.zentavio.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final AcarFragment fragment;

    DeleteConfirmListener(AcarFragment acarFragment) {
        fragment = acarFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.delProduct("1");
    }
}

/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.zentavio.fragment;

import android.content.DialogInterface;

class AMoreFragment$2
  implements DialogInterface.OnClickListener
{
  final AMoreFragment this$0;

  AMoreFragment$2(AMoreFragment paramAMoreFragment)
  {
    this.this$0 = paramAMoreFragment;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismisses the dialog passed to onClick, with no other effect.
    paramDialogInterface.dismiss();
  }
}

/*
 * Dialog button listener whose click asks the cart fragment to delete products by calling
 * delProduct with "1".
 */
package com.zentavio.fragment;

import android.content.DialogInterface;

class AHkcarFragment$9
  implements DialogInterface.OnClickListener
{
  final AHkcarFragment this$0;

  AHkcarFragment$9(AHkcarFragment paramAHkcarFragment)
  {
    this.this$0 = paramAHkcarFragment;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.this$0.delProduct("1");
  }
}

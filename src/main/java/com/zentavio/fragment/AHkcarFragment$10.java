/*
 * Dialog button listener for the cart fragment whose click runs no code of its own; it only holds
 * the fragment reference.
 */
package com.zentavio.fragment;

import android.content.DialogInterface;

class AHkcarFragment$10 implements DialogInterface.OnClickListener
{
	final AHkcarFragment this$0;

	AHkcarFragment$10(AHkcarFragment paramAHkcarFragment)
	{
		this.this$0 = paramAHkcarFragment;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}

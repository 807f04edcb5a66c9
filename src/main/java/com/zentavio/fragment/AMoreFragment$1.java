/*
 * Dialog button listener that starts a new UpdateTask of the more fragment with an empty Void
 * argument array.
 */
package com.zentavio.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

class AMoreFragment$1
  implements DialogInterface.OnClickListener
{
  final AMoreFragment this$0;

  AMoreFragment$1(AMoreFragment paramAMoreFragment)
  {
    this.this$0 = paramAMoreFragment;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Void[] arrayOfVoid = new Void[0];
	// A fresh task is made on each click, because an AsyncTask instance can be executed only once.
	AMoreFragment.UpdateTask   update = this.this$0.new UpdateTask();
	if(!(update instanceof AsyncTask))
		update.execute(arrayOfVoid);
	else 
		NBSAsyncTaskInstrumentation.execute(update, arrayOfVoid);
	
  }
}

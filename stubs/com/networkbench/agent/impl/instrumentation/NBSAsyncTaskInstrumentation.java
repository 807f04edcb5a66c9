// Stand-in for the Tingyun (NBS) APM AsyncTask wrapper: runs the task as AsyncTask.execute does.
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

public class NBSAsyncTaskInstrumentation {

	@SafeVarargs
	public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
		return task.execute(params);
	}
}

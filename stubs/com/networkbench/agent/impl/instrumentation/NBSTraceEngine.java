// Stand-in for the Tingyun (NBS) APM trace engine: monitoring, records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

	public static void startTracing(String name) {
	}
}

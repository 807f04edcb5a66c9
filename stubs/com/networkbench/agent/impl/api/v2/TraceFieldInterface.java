// Stand-in for the Tingyun (NBS) APM trace marker interface.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}

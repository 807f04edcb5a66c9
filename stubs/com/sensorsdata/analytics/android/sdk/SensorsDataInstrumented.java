// Stand-in for the Sensors Analytics SDK marker annotation (auto-track instrumentation).
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}

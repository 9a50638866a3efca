package com.tencent.qapmsdk.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the APM SDK's marker on instrumented classes (no APM package is served). */
@Retention(RetentionPolicy.CLASS)
public @interface QAPMInstrumented {
}

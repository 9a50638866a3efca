// Stand-in for DRouter's com.didi.drouter.annotation.Router (the DRouter SDK is not served).
// DRouter's annotation processor does not run in this build; RouterTable lists the annotated classes.
package com.didi.drouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    /** Regular expression that the uri's scheme must match. */
    String scheme() default "";

    /** Regular expression that the uri's host must match. */
    String host() default "";

    /** The path that the uri's path must equal. */
    String path() default "";
}

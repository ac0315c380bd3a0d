// Stand-in for HOKO's @DeeplinkRoute (com.hokolinks:hoko), which no registry serves.
package com.hokolinks.deeplinking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Route template of an Activity or Fragment, e.g. "link/shifts/view" or "link/users/:id". */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeeplinkRoute {
    String value();
}

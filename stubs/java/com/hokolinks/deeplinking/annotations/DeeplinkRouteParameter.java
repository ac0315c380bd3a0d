// Stand-in for HOKO's @DeeplinkRouteParameter (com.hokolinks:hoko), which no registry serves.
package com.hokolinks.deeplinking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Field that receives the route or query parameter of this name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DeeplinkRouteParameter {
    String value();
}

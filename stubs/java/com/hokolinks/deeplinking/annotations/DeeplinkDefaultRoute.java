// Stand-in for HOKO's @DeeplinkDefaultRoute (com.hokolinks:hoko), which no registry serves.
package com.hokolinks.deeplinking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Activity opened for a link that matches no route. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeeplinkDefaultRoute {
}

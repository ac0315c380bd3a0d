// Stand-in for HOKO's @DeeplinkFragmentActivity (com.hokolinks:hoko), which no registry serves.
package com.hokolinks.deeplinking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Activity that hosts the routed fragments listed here, in the container with the given id. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeeplinkFragmentActivity {
    int id();

    Class<?>[] fragments();
}

// Stand-in for the Rong Cloud IM SDK (io.rong.imlib.MessageTag), not the real library.
// value is the object name a content type is stored and looked up under; flag says whether the
// local store keeps it (ISPERSISTED bit) and whether it counts as unread (ISCOUNTED).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Not stored on the device. */
    int NONE = 0;
    /** Stored on the device. */
    int ISPERSISTED = 1;
    /** Stored on the device and counted as unread until read. */
    int ISCOUNTED = 3;

    String value();

    int flag() default ISCOUNTED;
}

/*
 * Class marker that Mapper requires to register a class; persistentType is its registry key, and
 * global makes fields of this type associations, not byte-serialized.
 */
package com.ralnoro.ci.services.common.persistence.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Persistent {
   String persistentType();
   boolean global() default false;
   boolean readOnly() default false;
}

/*
 * Marks fields for the mapping layer; FieldMapping reads these flags, and a field without it
 * reports every flag false, even persistent.
 */
package com.ralnoro.ci.services.common.persistence.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Attr {
   boolean isId() default false;
   boolean concise() default false;
   boolean persistent() default true;
   boolean searchable() default false;
   boolean readOnly() default false;
}

/*
 * Runtime-retained container that lets several RomInfo annotations sit on one field.
 */
package com.ralnoro.bidata.query;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface RomInfos {
  RomInfo[] value();
}

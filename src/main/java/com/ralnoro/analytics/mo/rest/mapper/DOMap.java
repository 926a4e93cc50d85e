package com.ralnoro.analytics.mo.rest.mapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names, on a Rep class, the data object class that the Rep represents and the converter between
 * the two. Must be kept at runtime, since DOMapper reads it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DOMap {
  /**
   * Fully qualified name of the data object class.
   *
   * @return the data object class name
   */
  String className();

  /**
   * Fully qualified name of the converter class between the Rep and the data object.
   *
   * @return the converter class name
   */
  String converter();
}

package com.ralnoro.analytics.mo.rest.mapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Must be kept at runtime, since the mappers read it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RestKey {
  /**
   * String literal name of the field, which will be reported externally. It is case sensitive.
   *
   * @return the external field name
   */
  String name();

  /**
   * Actions which are allowed for this field, either SORT or FILTER only
   *
   * @return the allowed actions
   */
  ActionType[] actions() default { ActionType.SORT, ActionType.FILTER };

  /**
   * Declares which query operations the external name may be used in; both are allowed by default.
   */
  enum ActionType {
    SORT, FILTER
  }
}

/* Stand-in for the platform's code policy marker: marks a class or member as part of the public scope ("ALL") or
 * of a named narrower scope. */
package com.ralnoro.codepolicy;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface SASScope
{
    String value() default "";
}

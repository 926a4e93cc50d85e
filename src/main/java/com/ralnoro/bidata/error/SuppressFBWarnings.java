package com.ralnoro.bidata.error;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code on which a static analysis warning is knowingly accepted.
 */
@Retention(RetentionPolicy.CLASS)
public @interface SuppressFBWarnings {

	/**
	 * @return the names of the warnings suppressed
	 */
	String[] value() default {};

	/**
	 * @return why they are suppressed
	 */
	String justification() default "";
}

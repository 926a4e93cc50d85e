/*
 * Annotation element pairing a presentation mode with a localize token.
 */
package com.ralnoro.bidata.query;

public @interface RomPresentationInfo {
  String mode() default "";

  String localizeToken() default "";
}

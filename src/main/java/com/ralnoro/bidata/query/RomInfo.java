package com.ralnoro.bidata.query;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Repeatable, so a field may carry several RomInfo annotations; Java wraps them in RomInfos at
 * runtime.
 */
@Repeatable(RomInfos.class)
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface RomInfo {
  RomPresentationInfo[] presentationInfo() default {};

  // localize token which will be used to get the value out of the properties files
  String localizeToken() default "";

  // group of the information if needed
  String group() default "";

  String purpose() default "";

  // Derive is the default so that callers may omit romType.
  RomType romType() default RomType.Derive; // client doesn't have to declare the whole romType param in the annotation

  String portableFormat() default "";

  /** Below we have specific parameters which need to be declared depending on the romType **/
  boolean required() default false;

  boolean list() default false;

  // DoubleRangeParameter
  double min() default Double.NaN;

  // NaN means no maximum is set.
  double max() default Double.NaN;

  String minProperty() default "";

  String maxProperty() default "";

  // error policy
  boolean useDefaultOnRangeError() default false;

  // List<Class>
  String[] classGroupNames() default {};

  Class[] classes() default {};

  RomPresentationInfo[] romPresentationInfo() default {};

  boolean writeToReport() default true;

  public enum RomType {
    Derive,
    Boolean,
    Double,
    Long,
    Integer,
    Reference,
    String,
    DataDefinition,
    ResultDefinition,
    ResultDefinitionList,
    Enumeration,
    GeneratedTable,
    GeneratedData,
    ReferenceTable,
    ReferenceData,
    SyntheticQuantitativeDoubleColumn,
    SyntheticCategoricalDoubleColumn,
    SyntheticStringColumn,
    SyntheticStringColumnList,
    SyntheticColumnSet,
    ScoreCodeNumber,
    Expression,
    Coordinate;
  }

}

/*
 * Gives the variable names a model definition uses; only the dependent and independent variables
 * must be implemented, and the other getters return null by default.
 */
package com.ralnoro.bidata.query.model;

import java.util.List;

public interface IGeneratedModelDefinition {
  String getDependentVariable();
  /**
   * The default ignores the new name, so the dependent variable changes only in implementations
   * that override this method.
   */
  default void setDependentVariable(String newDependentVariabl) {}
  List<String> getIndependentVariables();

  default String getPartitionVariable() { return null; }

  default String getFrequencyVariable() { return null; }
  default String getWeightVariable() { return null; }
  default String getOffsetVariable() { return null; }
  default String getIdVariable() { return null; }

  default List<String> getByGroupVariables() { return null; }
  default List<String> getHiddenVariables() { return null; }
}

/*
 * Declares two accessors: a score code ResultDefinition and a model comparison visualization type.
 */
package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;

public interface ProceduralScoreCodeDefinitionProviderInterface {

  public ResultDefinition getScoreCodeResultDefinition();

  public EnumMcVisualizationType getMcVisualizationType();

}

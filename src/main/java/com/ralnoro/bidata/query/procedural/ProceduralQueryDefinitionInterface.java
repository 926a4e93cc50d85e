/*
 * Declares what a procedural query definition reports about itself: a copy, whether it is defined
 * or multi-result, and brushing and post-aggregate filter support. Defaults answer no for license
 * needs, all-other and aggregated measures.
 */
package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.filter.Filter;

public interface ProceduralQueryDefinitionInterface {

  ProceduralQueryDefinitionInterface copy();

  boolean isDefined();

  boolean isMultiResult();

  default boolean requiresVAELicenseToRun() {
    return false;
  }
  
  default boolean requiresStatisticsLicenseToRun() {
    return false;
  }
  
  default boolean requiresDmmlLicenseToRun() {
    return false;
  }
  
  default boolean supportsAllOther() {
    return false;
  }

  boolean supportsBrushing();

  boolean supportsPostAggregateFilter();

  default boolean supportsAggregatedMeasures() {
    return false;
  }

  /**
   * By default every identifier maps to null.
   */
  default ResultDefinition getResultDefinitionForIdentifier(String id) {
    return null;
  }

  /**
   * By default a new, empty Filter is built on each call, and the properties are ignored.
   */
  default Filter getExtraRankFilter(QueryProperties properties) {
    Filter filter = new Filter();
    return filter; 
  }
}

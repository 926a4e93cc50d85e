package com.ralnoro.bidata.query.procedural;

/**
 * A depth of 0 presumably means no levels are expanded in the initial result.
 */
public interface ProceduralQueryNavigationInterface {
  /**
   * Returns the number of hierarchy levels that should be expanded in the initial result returned by the query.
   * 
   * @return the number of hierarchy levels to expand.
   */
  int autoExpandHierarchyDepth();
}

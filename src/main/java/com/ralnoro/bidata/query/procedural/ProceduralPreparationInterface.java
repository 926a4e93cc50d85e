/*
 * Declares one accessor that returns a list of measure identifier strings.
 */
package com.ralnoro.bidata.query.procedural;

import java.util.List;

public interface ProceduralPreparationInterface {

  List<String> getMeasuresIdentifiersToRemoveMissingValuesFor();
}

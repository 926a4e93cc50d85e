/*
 * Static helpers that report parameter warnings to an optional error handler, and that decide
 * whether a data definition's procedural query can run without acquiring a data source. Each
 * warning is wrapped as a Warn-level DataError. A null handler means the warning is dropped
 * without notice.
 */
package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;

public class ProceduralQueryHelper {

  public static void attachParameterOutOfRangeWarning(String logMessage,
          DataErrorHandlerInterface dataErrorHandler) {
    if (dataErrorHandler != null) {
      // The message travels as the detail of a new Exception inside the DataError; nothing is
      // thrown here.
      DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.parameterOutOfValidRangeBoundedToConstraint, new Exception(logMessage));
      dataErrorHandler.addError(dataError);
    }
  }

  public static void attachParameterUnrecognizedRevertingToDefaultWarning(String logMessage, DataErrorHandlerInterface dataErrorHandler) {
    if (dataErrorHandler != null) {
      DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.parameterUnrecognizedRevertingToDefault, new Exception(logMessage));
      dataErrorHandler.addError(dataError);
    }
  }

  /**
   * Returns true only when the definition and its procedural query are both non-null and the
   * factory says that query's type skips data-source acquisition. A null anywhere along that chain
   * yields false.
   */
  public static boolean dataSourceNotRequired(RomDataDefinition romDataDefinition) {
    boolean returnValue = false;
    if (romDataDefinition != null) {
      RomProceduralQuery romProceduralQuery = romDataDefinition.getProceduralQuery();
      if (romProceduralQuery != null) {
        String type = romProceduralQuery.getType();
        if (ProceduralQueryFactory.shouldProceduralQuerySkipAcquiringDataSource(type)) {
          returnValue = true;
        }
      }
    }
    return returnValue;
  }
}

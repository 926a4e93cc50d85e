package com.ralnoro.bicommon.shared.repository.location;

/*******************************************************************************
 * API
 * 
 * A SAS "File" object is one or more properties that can be used to uniquely
 * refer to a file. Depending on the type of command, the file may be required
 * to exist prior to the parsing of command parameters.
 * 
 * This API provides methods for retrieving information from a properly formed
 * file object, regardless of which properties were used to describe the file
 * object.
 * 
 ******************************************************************************/

public interface ISASFileLocation extends ISASLocation {

}

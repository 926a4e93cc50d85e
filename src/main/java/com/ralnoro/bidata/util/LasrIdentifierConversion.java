package com.ralnoro.bidata.util;

/**
 * When in-memory tables are given unique identifiers that must be passed to the server
 * as a table name, this utility converts in-memory/LasrTableReference identifiers 
 * into "fully qualified" names (with server-identifying information) that can be passed 
 * to the proper location.
 */
public class LasrIdentifierConversion {
	
	/**
	 * Builds "LASR_FILE:server:lib.table". Null parts are appended as the text "null".
	 */
	static public String convertToStringIdentifier(String serverNameOrPath, String libraryAndTableName) {

		String s= LASR_FILE_IDENTIFIER_STRING;  
		s += LASR_FILE_DELIMITER;
		s += serverNameOrPath;
		s += LASR_FILE_DELIMITER;
		s += libraryAndTableName;
				
		return s;
	}
	
	/**
	 * The server part lies between the first and last colon, so a server path may itself contain
	 * colons. With fewer than two colons the result is empty.
	 */
	static public String extractFilenameFromIdentifier(String id) {
		String server = "";

		if (id != null){
			int loc = id.indexOf(LASR_FILE_DELIMITER);
			int loc2 = id.lastIndexOf(LASR_FILE_DELIMITER);
			if (loc > 0 && loc2 > loc){
				server = id.substring(loc+1, loc2);
			}
		}
		return server;	
	}
	
	/**
	 * Everything after the last colon is returned, so the table part must not contain a colon.
	 */
	static public String extractLibraryAndTablenameFromIdentifier(String id) {
		String name = "";

		if (id != null){
			int loc2 = id.lastIndexOf(LASR_FILE_DELIMITER);
			if (loc2 > 0){
				name = id.substring(loc2+1, id.length());
			}
		}
		return name;		
	}
	
	/**
	 * Only a prefix test; "SNAP_FILE" ids are accepted here even though the converter builds only
	 * "LASR_FILE" ones.
	 */
	static public boolean startsWithInMemoryFileIdentifier(String id) {
		boolean retval = false; 
		if (id != null) {
			
			// the identifier is a file (in memory or on disk) 
			// or a query of existing/loaded tables 
			if (id.startsWith(LASR_FILE_IDENTIFIER_STRING)) {
				retval = true;
			}
			else if (id.startsWith(SNAP_FILE_IDENTIFIER_STRING)) {
				retval = true;
			}
		}
		
		return retval;
	}

    public static final String LASR_FILE_IDENTIFIER_STRING = "LASR_FILE";
    public static final String SNAP_FILE_IDENTIFIER_STRING = "SNAP_FILE";

    public static final char LASR_FILE_DELIMITER = ':';
}

package com.ralnoro.bidata.util;

/**
 * Utility class that provides methods to work with identifiers that may carry a host, port and file path.
 */
public class CasIdentifierUtil
{
    public static final String START_HOST_PORT_SPECIFICATION = "(";
    public static final String END_HOST_PORT_SPECIFICATION = ")";
    public static final String HOST_PORT_SEPARATOR = ":";
    public static final String FILE_PATH_SEPARATOR = ".";
    public static final String FILE_PATH_NAME = "HPS";
    
    /**
     * Does this identifier have a specified host and port?
     * 
     * @param identifier
     * @return
     */
    public static boolean hasSpecifiedHostAndPort(String identifier) {
        StringBuffer stringToExamine = new StringBuffer(identifier);
        int startIndex = stringToExamine.indexOf(START_HOST_PORT_SPECIFICATION);
        int endIndex = stringToExamine.indexOf(END_HOST_PORT_SPECIFICATION);
        // Both markers must be past index 0, so an identifier starting with "(" counts as having
        // no host and port; their relative order is not checked.
        if (startIndex > 0 && endIndex > 0) {
            return true;
        }
        return false;
    }

    /**
     * Does this identifier have a specified file path directory?
     * 
     * @param identifier
     * @return
     */
    public static boolean hasFilePathDirectory(String identifier) {
        boolean returnValue = false;
        StringBuffer stringToExamine = new StringBuffer(identifier);
        int fileSeparatorIndex = stringToExamine.lastIndexOf(FILE_PATH_NAME);
        int endHostPortSpecificationIndex = stringToExamine.lastIndexOf(END_HOST_PORT_SPECIFICATION);
        // The last "HPS" must follow the last ")" so a name inside the host part is not counted;
        // with no ")" the end index is -1 and any position past 0 qualifies.
        if (fileSeparatorIndex > 0 && fileSeparatorIndex > endHostPortSpecificationIndex) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Get the specified host.
     * 
     * @param identifier
     * @return
     */
    public static String getSpecifiedHost(String identifier) {
        String returnValue = "";
        StringBuffer stringToExamine = new StringBuffer(identifier);
        int startIndex = stringToExamine.indexOf(START_HOST_PORT_SPECIFICATION);
        // Searches for ":" only after "(", so a colon earlier in the identifier is ignored; e.g.
        // "t(h1:5570)" yields "h1".
        int endIndex = stringToExamine.indexOf(HOST_PORT_SEPARATOR, startIndex);
        // Returns "" when there is no "(" past index 0 or no following ":".
        if (startIndex > 0 && endIndex > 0 && endIndex > startIndex) {
            returnValue = stringToExamine.substring(startIndex + 1, endIndex);
        }
        return returnValue;
    }

    /**
     * Get the specified port.
     * 
     * @param identifier
     * @return
     */
    public static int getSpecifiedPort(String identifier) {
        int returnValue = 0;
        StringBuffer stringToExamine = new StringBuffer(identifier);
        int startIndex = stringToExamine.indexOf(START_HOST_PORT_SPECIFICATION);
        // Starts just after the ":" following "(", e.g. "t(h1:5570)" reads from index 5; with no
        // ":" the search gives -1 and the start becomes 0.
        startIndex = stringToExamine.indexOf(HOST_PORT_SEPARATOR, startIndex) + 1;
        int endIndex = stringToExamine.indexOf(END_HOST_PORT_SPECIFICATION);
        // Throws StringIndexOutOfBoundsException when ")" is absent or precedes the start, since
        // that is outside the catch.
        String intValue = stringToExamine.substring(startIndex,  endIndex);
        try {
            // A non-numeric port leaves the result at 0.
            returnValue = Integer.parseInt(intValue);
        } catch (Exception e) {
            
        }
        return returnValue;
    }

}

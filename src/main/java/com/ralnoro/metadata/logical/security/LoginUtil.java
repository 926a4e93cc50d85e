package com.ralnoro.metadata.logical.security;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Controls shared operations on Metadata Logins.
 *
 */
public class LoginUtil {

    private static final String BACKSLASHSTYLE_PATTERN = "^([^\\\\]+)\\\\(.*)$";
    private static final String FORWARDSLASH_PATTERN = "^(.*)/([^/]+)$";
    private static final String ATSIGNSTYLE_PATTERN = "^(.*)@([^@]+)$";
    public static final String METADATA_HOST_NAME = "SourceHost";

    
    /**
     * The hosts are static and start empty, so host rewriting stays off until setHostInformation
     * is called. The setting is shared by every caller.
     */
    private static String strSourceHost = "";

    private static String strTargetHost = "";

    public static String getModifiedUserId(String strMetadataUserId) {
    	String strTargetUserId = getNewUserId(strMetadataUserId);
        // A null result from getNewUserId falls back to the original ID.
        return (strTargetUserId != null ? strTargetUserId : strMetadataUserId);
    }
    
    /**
     * Returns the new corresponding string for the metadata User Id.
     * More than one pattern of metadata UserId is handled. If the User Id
     * contains the source host, its domain part is replaced by the target host;
     * otherwise the User Id is returned unchanged.
     * @param strMetadataUserId
     * @return the new User Id, or null if the source host is contained but no pattern has it in the domain part
     */
    private static String getNewUserId(String strMetadataUserId) {
        String strNewUserId = null;
        
        // When no source host is set, or the user ID does not contain it, the ID is returned
        // unchanged.
        if (strSourceHost != null && ! strSourceHost.equals("") && strMetadataUserId.contains(strSourceHost)) {
        	Matcher matcher = null;
            // All three patterns are tried in turn and the last match wins. For example,
            // "SRC\\joe" with target "TGT" becomes "TGT\\joe", and "joe@SRC" becomes "joe@TGT". If
            // none match, the result is null.
            Pattern domainStyle1 = Pattern.compile(BACKSLASHSTYLE_PATTERN); // domain\\remainder
            Pattern domainStyle2 = Pattern.compile(ATSIGNSTYLE_PATTERN); // remainder@domain
            Pattern domainStyle3 = Pattern.compile(FORWARDSLASH_PATTERN); // domain/remainder
        	// check for different patterns
            matcher = domainStyle1.matcher(strMetadataUserId);
            if (matcher.matches() && matcher.group(1).contains(strSourceHost)) {
                String remainder = matcher.group(2);
                strNewUserId = strTargetHost + "\\" + remainder;
            }
            matcher = domainStyle2.matcher(strMetadataUserId);
            if (matcher.matches() && matcher.group(2).contains(strSourceHost)) {
                String remainder = matcher.group(1);
                strNewUserId = remainder + "@" + strTargetHost;
            }
            matcher = domainStyle3.matcher(strMetadataUserId);
            if (matcher.matches() && matcher.group(1).contains(strSourceHost)) {
                String remainder = matcher.group(2);
                strNewUserId = strTargetHost + "/" + remainder;
            }        
        } else {
        	strNewUserId = strMetadataUserId;
        }
        return strNewUserId;
    }
    /**
     * Updates the logins which are passed into the method
     * @param operation
     * @param objects
     * @throws RemoteException
     * @throws MdException
     */
    public static void updateLogin(ImportOperationInterface operation, AssociationList objects) throws RemoteException, MdException {
        
        for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
              Login _login = (Login) iterator.next();
            String newUserId = getNewUserId(_login.getUserID());
            // A login is written back only when its ID really changed, which avoids extra metadata
            // updates.
            if (newUserId != null && ! newUserId.equals(_login.getUserID())) {
                _login.setUserID(newUserId);
                _login.updateMetadataAll();
            }
        }
    }
    /**
     * Returns the host name up to the first dot
     * @param strHost
     * @return the short host name, or null for a null or empty host
     */
    public static String getShortHostName(String strHost) {
    	String strShortHost = null;
    	if (strHost != null && strHost.length() > 0) {
    		int indexDot = strHost.indexOf(".");
    		if (indexDot != -1) {
    			strShortHost = strHost.substring(0, indexDot);
    		} else {
    			// With no dot the whole host is returned. For example, "a.b.c" gives "a" and
    			// "host" gives "host".
    			strShortHost = strHost.substring(0, strHost.length());
    		}
    	}
    	return strShortHost;
    }
    public static String getCounterUserId(String userId) {
        String strNewUserId = null;
        // swap between the domain\\remainder and remainder@domain forms
        Pattern domainStyle1 = Pattern.compile(BACKSLASHSTYLE_PATTERN); // domain\\remainder
        Pattern domainStyle2 = Pattern.compile(ATSIGNSTYLE_PATTERN); // remainder@domain
        Matcher matcher = domainStyle1.matcher(userId);
        if (matcher.matches()) {
            String domain = matcher.group(1);
            String remainder = matcher.group(2);
            strNewUserId = remainder + "@" + domain;
        } else {
            matcher = domainStyle2.matcher(userId);
            if (matcher.matches()) {
                String domain = matcher.group(2);
                String remainder = matcher.group(1);
                strNewUserId = domain + "\\" + remainder;
            } else {
                // it matches neither of the two formats
                strNewUserId = userId;
            }
        }
        return strNewUserId;
    }
    /**
     * Sets the source and target hosts used by the other methods
     * @param sourceHost
     * @param targetHost
     */
    public static void setHostInformation(String sourceHost, String targetHost) {
        strSourceHost = sourceHost;
        strTargetHost = targetHost;
    }
}

package com.ralnoro.ci.services.common.session;

/**
 * Holds the Java client ID of the caller's thread.
 */
public class UniqueClientTypeHolder {

    /**
     * The value is an enum constant, not a type name. Despite the class name, it holds a
     * UniqueJavaClientID.
     */
    public static final String ATTRIBUTE_JAVA_CLIENT_TYPE = "sas.ci.javaClientTypeAttribute";
    private static final ThreadLocal<UniqueJavaClientID> javaClientThreadLocal =
        new ThreadLocal<UniqueJavaClientID>();
    
    /**
     * Registers the client type of the caller's thread.
     */
    public static void set(UniqueJavaClientID clientID) {
    	// Passing null removes the entry so pooled threads do not keep a stale id.
    	if (null == clientID) {
    		javaClientThreadLocal.remove();
    	} else {
    		javaClientThreadLocal.set(clientID);
    	}
    }

    /**
	 * Clears the client type of the caller's thread.
	 */
    public static void clear() {
    	javaClientThreadLocal.remove();
    }
    
    /**
	 * Retrieves the  client type of the caller's thread.
	 */
    public static UniqueJavaClientID get() {
        return javaClientThreadLocal.get();
    }

}

package com.ralnoro.ci.services.common.session;

/**
 * This class is used to communicate the GUI client ID between the different layers in the plugin application.
 */
public class UniqueClientIDHolder {

    /**
     * These names are used as request attribute keys and must match what the code reading them
     * expects.
     */
    public static final String ATTRIBUTE_FLEX_CLIENT = "sas.ci.flexClientAttribute";
    public static final String ATTRIBUTE_HTML5_CLIENT = "sas.ci.html5ClientAttribute";
    private static final ThreadLocal<String> uiClientThreadLocal =
        new ThreadLocal<String>();

    public static String get() {
        return uiClientThreadLocal.get();
    }
    
    public static void set(String clientID) {
    	// Passing null clears the value rather than storing null.
    	if (null == clientID) {
    		uiClientThreadLocal.remove();
    	} else {
    		uiClientThreadLocal.set(clientID);
    	}
    }

    /**
     * Clear this at the end of a request so the id does not leak to later work on the same thread.
     */
    public static void clear() {
    	uiClientThreadLocal.remove();
    }
    
}

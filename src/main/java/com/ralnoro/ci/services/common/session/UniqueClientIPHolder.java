package com.ralnoro.ci.services.common.session;

/**
 * This class is used to communicate the GUI client IP address between the different layers in the plugin application.
 */
public class UniqueClientIPHolder {

    public static final String ATTRIBUTE_CLIENT_IP = "sas.ci.uiClientIPAttribute";
    /**
     * Holds a per-thread value, visible only to code running on the thread that set it.
     */
    private static final ThreadLocal<String> uiClientThreadLocal = new ThreadLocal<String>();

    public static String get() {    	
        return uiClientThreadLocal.get();
    }

    public static void set(String clientIP) {
    	// Passing null removes the entry for this thread.
    	if (null == clientIP) {
    		uiClientThreadLocal.remove();
    	} else {
    		uiClientThreadLocal.set(clientIP);
    	}
    }

    public static void clear() {
    	uiClientThreadLocal.remove();
    }

}

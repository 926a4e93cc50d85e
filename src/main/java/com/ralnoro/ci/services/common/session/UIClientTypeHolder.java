package com.ralnoro.ci.services.common.session;

/**
 * {@link UIClientTypeHolder} is a convenience class used by Service Layer code in the CI Services
 * to discover the type of client that initiated a servlet request.  Currently only
 * two client types are supported, FLEX and HTML. If no client type is set
 * then {@link #get()} returns null.
 */
public class UIClientTypeHolder {
    private static final ThreadLocal<UIClientTypes> uiClientThreadLocal =
        new ThreadLocal<UIClientTypes>();
    
    /**
     * Registers the client type of the caller's thread.
     */
    public static void set(UIClientTypes clientID) {
    	// Passing null removes the entry, so get() returns null and nothing is left behind on a
    	// pooled thread.
    	if (null == clientID) {
    		uiClientThreadLocal.remove();
    	} else {
    		uiClientThreadLocal.set(clientID);
    	}
    }

    /**
	 * Clears the client type of the caller's thread.
	 */
    public static void clear() {
    	// Call this when a request finishes, because pooled threads keep the value into later
    	// requests.
    	uiClientThreadLocal.remove();
    }
    
    /**
	 * Retrieves the  client type of the caller's thread.
	 */
    public static UIClientTypes get() {
        return uiClientThreadLocal.get();
    }

}

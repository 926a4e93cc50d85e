/* Stand-in for the platform library class ExceptionUtil: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

import java.rmi.RemoteException;
import java.lang.reflect.InvocationTargetException;

public class ExceptionUtil {
    /**
     * Walks the cause chain and returns the first exception that states the reason itself (one that is
     * not a mere wrapper such as an InvocationTargetException or a RemoteException without a message of
     * its own), else the last exception of the chain.
     */
    public static Throwable locateAuthoritativeOrLastException(Throwable t) {
        Throwable cur = t;
        while (cur != null) {
            boolean wrapper = cur instanceof InvocationTargetException
                || (cur.getCause() != null && cur.getCause() != cur
                    && (cur.getMessage() == null || cur.getMessage().equals(cur.getCause().toString())
                        || cur instanceof RemoteException));
            if (!wrapper) {
                return cur;
            }
            Throwable next = cur.getCause();
            if (next == null || next == cur) {
                return cur;
            }
            cur = next;
        }
        return t;
    }
}

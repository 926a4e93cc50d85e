/* Stand-in for ContextInformation: the platform's per-thread context information (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.context;

/** Context information that travels with the current thread into remote calls. */
public final class ContextInformation {

    private static final ThreadLocal<Object> current = new InheritableThreadLocal<Object>();

    private ContextInformation() {
    }

    public static Object getContextInformation() {
        return current.get();
    }

    public static void setContextInformation(Object information) {
        current.set(information);
    }

    public static void clearContextInformation() {
        current.remove();
    }
}

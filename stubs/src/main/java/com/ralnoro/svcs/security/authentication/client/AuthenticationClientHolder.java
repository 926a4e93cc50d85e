/* Stand-in for AuthenticationClientHolder: the platform's holder of the current sign-in client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.security.authentication.client;

/** Holds the sign-in client of the current thread, or one for all threads (MODE_GLOBAL). */
public final class AuthenticationClientHolder {

    private static final ThreadLocal<AuthenticationClient> local = new InheritableThreadLocal<AuthenticationClient>();
    private static volatile AuthenticationClient global;
    private static volatile String strategyName = "MODE_THREADLOCAL";

    private AuthenticationClientHolder() {
    }

    public static void setStrategyName(String name) {
        strategyName = name;
    }

    public static AuthenticationClient get() {
        return "MODE_GLOBAL".equals(strategyName) ? global : local.get();
    }

    public static void set(AuthenticationClient client) {
        if ("MODE_GLOBAL".equals(strategyName)) {
            global = client;
        } else if (client == null) {
            local.remove();
        } else {
            local.set(client);
        }
    }
}

/* Stand-in for the application host of the management console. */
package com.ralnoro.app;

public class Repository {
    private static final java.util.Map<String, Object> _statics = new java.util.HashMap<String, Object>();

    public static Object getDefaultRepository() {
        return (Object) _statics.get("DefaultRepository");
    }
}

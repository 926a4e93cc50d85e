/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection;

public class PasswordCredential {
    public PasswordCredential() {
    }
    public PasswordCredential(String v0, String v1, String v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getUserName() {
        return (String) _values.get("UserName");
    }
    public String getPassword() {
        return (String) _values.get("Password");
    }
    public String getDomain() {
        return (String) _values.get("Domain");
    }
}

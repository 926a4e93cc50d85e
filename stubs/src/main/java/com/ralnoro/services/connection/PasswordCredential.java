/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection;

public class PasswordCredential {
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

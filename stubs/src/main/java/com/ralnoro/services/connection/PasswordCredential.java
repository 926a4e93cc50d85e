/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection;

/** A user name and password for an authentication domain. */
public class PasswordCredential {
    private final String _userName;
    private final String _password;
    private final String _domain;

    public PasswordCredential(String userName, String password, String domain) {
        _userName = userName;
        _password = password;
        _domain = domain;
    }

    public String getUserName() { return _userName; }
    public String getPassword() { return _password; }
    public String getDomain() { return _domain; }
}

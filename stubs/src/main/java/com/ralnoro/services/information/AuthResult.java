/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

/** Whether a permission is granted, and the conditions it is granted under (null when none). */
public class AuthResult {
    private final boolean _authorized;
    private final String _conditions;

    public AuthResult(boolean authorized, String conditions) {
        _authorized = authorized;
        _conditions = conditions;
    }

    public boolean isAuthorized() { return _authorized; }
    public String getConditions() { return _conditions; }
}

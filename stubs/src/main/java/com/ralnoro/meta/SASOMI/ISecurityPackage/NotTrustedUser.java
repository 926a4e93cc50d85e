/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI.ISecurityPackage;

public class NotTrustedUser extends Exception {
    public NotTrustedUser() { super(); }
    public NotTrustedUser(String message) { super(message); }
    public NotTrustedUser(String message, Throwable cause) { super(message, cause); }
    public NotTrustedUser(Throwable cause) { super(cause); }
    public NotTrustedUser(Throwable cause, String message) { super(message, cause); }
}

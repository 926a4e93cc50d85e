/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI.ISecurityPackage;

public class InvalidAuthType extends Exception {
    public InvalidAuthType() { super(); }
    public InvalidAuthType(String message) { super(message); }
    public InvalidAuthType(String message, Throwable cause) { super(message, cause); }
    public InvalidAuthType(Throwable cause) { super(cause); }
    public InvalidAuthType(Throwable cause, String message) { super(message, cause); }
}

/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI.ISecurityPackage;

public class InvalidResourceSpec extends Exception {
    public InvalidResourceSpec() { super(); }
    public InvalidResourceSpec(String message) { super(message); }
    public InvalidResourceSpec(String message, Throwable cause) { super(message, cause); }
    public InvalidResourceSpec(Throwable cause) { super(cause); }
    public InvalidResourceSpec(Throwable cause, String message) { super(message, cause); }
}

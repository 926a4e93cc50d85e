/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI.ISecurityPackage;

public class InvalidCredHandle extends Exception {
    public InvalidCredHandle() { super(); }
    public InvalidCredHandle(String message) { super(message); }
    public InvalidCredHandle(String message, Throwable cause) { super(message, cause); }
    public InvalidCredHandle(Throwable cause) { super(cause); }
    public InvalidCredHandle(Throwable cause, String message) { super(message, cause); }
}

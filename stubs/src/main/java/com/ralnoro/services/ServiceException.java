/* Stand-in for the platform services layer. */
package com.ralnoro.services;

public class ServiceException extends Exception {
    public ServiceException() { super(); }
    public ServiceException(String message) { super(message); }
    public ServiceException(String message, Throwable cause) { super(message, cause); }
    public ServiceException(Throwable cause) { super(cause); }
    public ServiceException(Throwable cause, String message) { super(message, cause); }
}

/* Stand-in for LogonHandler: the platform's logon handler contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.security.authentication.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Takes part in sending a request that needs a logon to the sign-in page. */
public interface LogonHandler {

    boolean supports(HttpServletRequest request);

    /** The response to go on with, possibly wrapping the given one. */
    HttpServletResponse generateLogonResponse(HttpServletRequest request, HttpServletResponse response);

    /** The service url that the sign-in server returns to. */
    void setService(String service);
}

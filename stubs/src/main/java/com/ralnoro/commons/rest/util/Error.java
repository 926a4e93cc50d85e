/* Stand-in for the REST error model of the platform's REST library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.rest.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.commons.rest.links.Link;

/** The body of a REST error response. */
public class Error implements Serializable {
    private static final long serialVersionUID = 1L;
    private int httpStatusCode;
    private int errorCode;
    private String message;
    private List<String> details;
    private String remediation;
    private List<Link> links;

    public Error() {
    }

    public Error(int httpStatusCode, int errorCode, String message) {
        this(httpStatusCode, errorCode, message, null, null, null);
    }

    public Error(int httpStatusCode, int errorCode, String message, List<String> details, String remediation,
        List<Link> links) {
        this.httpStatusCode = httpStatusCode;
        this.errorCode = errorCode;
        this.message = message;
        this.details = details;
        this.remediation = remediation;
        this.links = links;
    }

    public int getHttpStatusCode() { return httpStatusCode; }
    public void setHttpStatusCode(int c) { httpStatusCode = c; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int c) { errorCode = c; }
    public String getMessage() { return message; }
    public void setMessage(String m) { message = m; }
    public List<String> getDetails() { return details; }
    public void setDetails(List<String> d) { details = d; }
    public String getRemediation() { return remediation; }
    public void setRemediation(String r) { remediation = r; }

    public List<Link> getLinks() {
        return links == null ? new ArrayList<Link>() : links;
    }

    public void setLinks(List<Link> l) { links = l; }

    public String toString() {
        return httpStatusCode + " " + errorCode + ": " + message;
    }
}

/* Stand-in for the web application framework of the platform: the service URL configuration store (in memory). */
package com.ralnoro.framework.services.config.dao;

/** The URL of a service in a context. */
public class ServiceURL {
    private String _context;
    private String _service;
    private String _url;

    public String getContext() { return _context; }
    public void setContext(String context) { _context = context; }
    public String getService() { return _service; }
    public void setService(String service) { _service = service; }
    public String getURL() { return _url; }
    public void setURL(String url) { _url = url; }
}

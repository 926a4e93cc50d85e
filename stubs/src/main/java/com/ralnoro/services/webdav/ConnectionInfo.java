/* Stand-in for the WebDAV content service: resources are kept in this JVM's memory, no server is reached. */
package com.ralnoro.services.webdav;

import java.io.IOException;
import com.ralnoro.services.ServiceException;
import java.net.URL;

/** Where a resource is and who asks for it. */
public class ConnectionInfo {
    private String _url;
    private URL _proxy;
    private String _user;
    private String _password;

    public ConnectionInfo(String url) throws ServiceException, IOException { _url = url; }

    public String getUrl() { return _url; }
    public void setUrl(String url) throws ServiceException, IOException { _url = url; }
    public URL getProxyURL() { return _proxy; }
    public void setProxyURL(URL proxy) throws ServiceException, IOException { _proxy = proxy; }
    public String getUser() { return _user; }
    public void setUser(String user) throws ServiceException, IOException { _user = user; }
    public String getPW() { return _password; }
    public void setPW(String password) throws ServiceException, IOException { _password = password; }
}

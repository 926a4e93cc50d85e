/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.Properties;

/** The properties stored with a promotion package. */
public class PromotionPropertiesFile {
    private final Properties _properties = new Properties();

    public String getProperty(String name) {
        return _properties.getProperty(name);
    }

    public void addProperty(String name, String value) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException, com.ralnoro.services.ServiceException {
        _properties.setProperty(name, value);
    }

    public Properties getProperties() { return _properties; }
}

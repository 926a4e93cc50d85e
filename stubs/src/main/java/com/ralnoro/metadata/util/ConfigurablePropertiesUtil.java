/* Stand-in for a metadata server client utility: configurable properties of software components. */
package com.ralnoro.metadata.util;

import java.rmi.RemoteException;
import java.util.Map;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;

/**
 * A component's configurable properties are kept as attributes named "Public.&lt;name&gt;" and
 * "Private.&lt;name&gt;" on the metadata object.
 */
public final class ConfigurablePropertiesUtil {
    private static final String PUBLIC = "Public.";
    private static final String PRIVATE = "Private.";

    private ConfigurablePropertiesUtil() {}

    public static void getObjectProperties(CMetadata object, Map publicProperties, Map privateProperties) throws MdException, RemoteException {
        for (Map.Entry<String, String> e : object.getAttrs().entrySet()) {
            if (e.getKey().startsWith(PUBLIC)) publicProperties.put(e.getKey().substring(PUBLIC.length()), e.getValue());
            else if (e.getKey().startsWith(PRIVATE)) privateProperties.put(e.getKey().substring(PRIVATE.length()), e.getValue());
        }
    }

    /** Replaces the object's configurable properties with the given ones. */
    public static void setObjectProperties(CMetadata object, Map publicProperties, Map privateProperties) throws MdException, RemoteException {
        clear(object);
        for (Object o : publicProperties.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            object.mdSetAttr(PUBLIC + e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        for (Object o : privateProperties.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            object.mdSetAttr(PRIVATE + e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }

    public static void removeObjectProperties(CMetadata object) throws MdException, RemoteException, ServiceException {
        clear(object);
    }

    private static void clear(CMetadata object) throws RemoteException {
        for (String k : new java.util.ArrayList<String>(object.getAttrs().keySet())) {
            if (k.startsWith(PUBLIC) || k.startsWith(PRIVATE)) object.mdSetAttr(k, null);
        }
    }
}

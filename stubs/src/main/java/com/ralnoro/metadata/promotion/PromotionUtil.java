/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdServer;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;

/** Helpers of the promotion framework: public objects of promoted items, and values out of search strings. */
public final class PromotionUtil {
    private PromotionUtil() {}

    private static OMIServer server(Object source) throws RemoteException, ServiceException {
        if (source instanceof OMIServer) return (OMIServer) source;
        if (source instanceof PromotionInterface) return ((PromotionInterface) source).getServer();
        throw new ServiceException("No metadata server in " + source);
    }

    /** The public object of the metadata object with that id (an operation or a server gives the server). */
    public static MetadataInterface getSmartObject(Object source, String id, String type) throws RemoteException, ServiceException {
        MetadataInterface m = server(source).fetch(id, true);
        if (m != null && type != null && !MdServer.isOfType(m.getRepositoryEntity(), type)) {
            throw new ServiceException("The object " + id + " is not a " + type);
        }
        return m;
    }

    /** The public object of a metadata object. */
    public static MetadataInterface getSmartObject(Object source, CMetadata object) throws RemoteException, ServiceException {
        return server(source).wrap((Root) object);
    }

    /** The public object of a promoted item. */
    public static MetadataInterface getSmartObject(PromotionInterface operation, PromotionItemInterface item) throws RemoteException, ServiceException {
        return server(operation).fetch(item.getID(), true);
    }

    /** Repository FQID ("A0000000.xxxxxxxx") of an object id. */
    public static String getRepositoryID(String id) throws MdException, RemoteException {
        return "A0000000." + MdServer.shortRepositoryId(id);
    }

    /**
     * The quoted value that follows a key in a search string: for "Type[@Name='n' and @Id='x']" and the key
     * "@Id" this gives "x". Null when the key is not there.
     */
    public static String getValue(String search, String key) throws MdException, RemoteException {
        return valueAfter(search, key);
    }

    /** The value of an attribute in a search string or XML fragment. */
    public static String getAttrValue(String search, String attribute) {
        String v = valueAfter(search, "@" + attribute);
        return v != null ? v : valueAfter(search, attribute);
    }

    static String valueAfter(String text, String key) {
        if (text == null || key == null) return null;
        int i = text.indexOf(key);
        if (i < 0) return null;
        int j = i + key.length();
        while (j < text.length() && (text.charAt(j) == ' ' || text.charAt(j) == '=')) j++;
        if (j >= text.length()) return null;
        char q = text.charAt(j);
        if (q != '\'' && q != '"') return null;
        int end = text.indexOf(q, j + 1);
        return end < 0 ? null : text.substring(j + 1, end);
    }

    /** The URL with its repository changed to the target repository. */
    public static String getNewSBIPUrl(String oldUrl, String targetRepository, List items) throws RemoteException, ServiceException {
        PathUrl old = new PathUrl(oldUrl);
        return new PathUrl(targetRepository, old.getRootTree(), old.getPath(), old.getName(), old.getType()).toString();
    }

    /** The SBIP URL of the object with that id on the server. */
    public static String getObjectPath(Object server, String id, String type) throws RemoteException, ServiceException {
        MetadataInterface m = server(server).fetch(id, true);
        if (m == null) throw new ServiceException("No object " + id);
        PathUrl p = m.getPathUrl();
        if (type != null) p.setType(type);
        return p.toString();
    }

    /** Stamps the object as changed by this import, so that writing it back records the change. */
    public static void updateProductInfo(CMetadata object, ImportOperationInterface operation) throws MdException, RemoteException {
        object.mdSetAttr("MetadataUpdated", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
    }

    static ServerInterface serverOf(Object source) throws RemoteException, ServiceException { return server(source); }
}

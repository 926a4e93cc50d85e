/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Root;

/** Finds objects of the folder tree by path. */
public final class BIPTreeUtil {
    private BIPTreeUtil() {}

    /** Name to id of the top folders. */
    public static Map getMapOfRootFolders(MdFactory factory) throws MdException, RemoteException {
        Map<String, String> out = new LinkedHashMap<String, String>();
        List trees = factory.getOMIUtil().getMetadataObjects(null, "Tree", 0, "<XMLSelect search=\"Tree\"/>");
        for (Object o : trees) {
            Root t = (Root) o;
            if (t.mdObject("ParentTree") == null && t.getName() != null && t.getName().length() > 0) out.put(t.getName(), t.getId());
        }
        return out;
    }

    /** A search for the object at the end of the path, of the public type, in the folder named just above it. */
    public static String buildXMLSelectForObject(String[] path, String publicType, String rootFolderId) throws MdException, RemoteException {
        String name = path[path.length - 1].replace("'", "");
        StringBuilder sb = new StringBuilder("*[@Name='").append(name).append("'");
        if (publicType != null) sb.append(" and @PublicType='").append(publicType.replace("'", "")).append("'");
        sb.append("]");
        if (path.length > 1) sb.append("[Trees/Tree[@Name='").append(path[path.length - 2].replace("'", "")).append("']]");
        return "<XMLSelect search=\"" + sb + "\"/>";
    }

    /** The attributes (and "Id") of the first object the search finds, or null. */
    public static Map searchForObject(MdFactory factory, String xmlSelect, String repositoryId, String type, boolean projectRepository) throws MdException, RemoteException {
        List found = factory.getOMIUtil().getMetadataObjects(repositoryId, type, 0, xmlSelect);
        if (found.isEmpty()) return null;
        Root r = (Root) found.get(0);
        Map<String, String> out = new LinkedHashMap<String, String>(r.getAttrs());
        out.put("Id", r.getId());
        return out;
    }
}

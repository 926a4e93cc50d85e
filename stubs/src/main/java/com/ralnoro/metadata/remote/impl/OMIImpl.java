/* Stand-in for the metadata server's request interface (IOMI): answers from the in-memory metadata server. */
package com.ralnoro.metadata.remote.impl;

import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.StringHolder;

import com.ralnoro.meta.SASOMI.IOMI;

/** Requests on the in-memory metadata server; objects are answered as XML elements with their Id and Name. */
public class OMIImpl implements IOMI {

    public void _release() {
    }

    /** The objects of the type (repositories for RepositoryBase) that the XMLSelect of the options matches. */
    public int GetMetadataObjects(String repositoryId, String type, StringHolder objects, String namespace, int flags, String options) {
        MdServer server = MdServer.get();
        List<MdObjectImpl> found;
        if ("RepositoryBase".equals(type)) {
            found = new ArrayList<MdObjectImpl>();
            XMLSelect select = XMLSelect.parse(options);
            for (MdObjectImpl r : server.getRepositories()) {
                if (select == null || select.matches(r)) found.add(r);
            }
        } else {
            found = server.find(repositoryId, type, options);
        }
        StringBuilder xml = new StringBuilder("<Objects>");
        for (MdObjectImpl o : found) {
            xml.append('<').append(o.getCMetadataType()).append(" Id=\"").append(escape(o.getId()))
                    .append("\" Name=\"").append(escape(o.mdAttr("Name"))).append("\"/>");
        }
        objects.value = xml.append("</Objects>").toString();
        return 0;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}

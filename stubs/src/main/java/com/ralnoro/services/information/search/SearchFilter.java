/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** One condition of a saved search: whether a metadata object meets it. */
public abstract class SearchFilter {
    /** Whether the object meets the condition. */
    public abstract boolean accept(Root object) throws RemoteException;

    static String text(Root object, String attr) {
        String s = object.mdAttr(attr);
        return s == null ? "" : s;
    }

    static Date date(Root object, String attr) {
        String s = object.mdAttr(attr);
        if (s == null) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    static java.util.List<String> values(Root object, String list, String attr) {
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (Object o : object.mdList(list)) {
            String v = ((com.ralnoro.metadata.remote.CMetadata) o).mdAttr(attr);
            if (v != null) out.add(v);
        }
        return out;
    }
}

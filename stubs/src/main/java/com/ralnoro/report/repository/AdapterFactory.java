/* Stand-in for the report repository library (com.ralnoro.report.repository): adapts objects to repository entries. */
package com.ralnoro.report.repository;

import java.io.File;
import java.lang.reflect.Method;

/**
 * An entry is returned as it is. Any other object (such as a metadata object) is adapted to the
 * file of the repository at its path: its getPathUrl() (folder, name and type), getPath() or getName().
 */
public class AdapterFactory
{
    private AdapterFactory()
    {
    }

    public static EntryInterface adaptEntry(Object object)
    {
        if (object == null) return null;
        if (object instanceof EntryInterface) return (EntryInterface) object;
        String path = null;
        Object pathUrl = call(object, "getPathUrl");
        if (pathUrl != null) path = FileStore.fileName((String) call(pathUrl, "getAbsolutePath"), (String) call(pathUrl, "getType"));
        if (path == null) path = (String) call(object, "getPath");
        if (path == null) path = (String) call(object, "getName");
        if (path == null) throw new IllegalArgumentException("cannot adapt " + object + " to a repository entry");
        File f = FileStore.under(RepositoryFactory.root(), path);
        return new FileStore.Entry(f, object);
    }

    private static Object call(Object o, String method)
    {
        try
        {
            Method m = o.getClass().getMethod(method);
            Object v = m.invoke(o);
            return v instanceof String || method.equals("getPathUrl") ? v : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}

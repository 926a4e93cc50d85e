/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

import com.ralnoro.services.user.UserContextInterface;

/** Model helpers; the library helper writes LIBNAME statements for libraries. */
public final class MdModelUtil {
    private MdModelUtil() {}

    public static MdLibGenInterface getInstance(UserContextInterface user, Object server, boolean includeOptions) throws MdException, RemoteException {
        return new MdLibGenInterface() {
            /** LIBNAME libref engine "path" options; of the library's Libref, Engine, directory and Options. */
            public String genLibname(CMetadata library) throws MdException, RemoteException {
                String libref = library.mdAttr("Libref");
                if (libref == null) throw new MdException("The library " + library.getName() + " has no libref");
                StringBuilder sb = new StringBuilder("LIBNAME ").append(libref);
                String engine = library.mdAttr("Engine");
                if (engine != null && engine.length() > 0) sb.append(' ').append(engine);
                for (Object o : library.mdList("UsingPackages")) {
                    if (o instanceof CMetadata && ((CMetadata) o).mdAttr("DirectoryName") != null) {
                        sb.append(" \"").append(((CMetadata) o).mdAttr("DirectoryName")).append('"');
                        break;
                    }
                }
                String options = library.mdAttr("Options");
                if (includeOptions && options != null && options.length() > 0) sb.append(' ').append(options);
                return sb.append(';').toString();
            }
        };
    }
}

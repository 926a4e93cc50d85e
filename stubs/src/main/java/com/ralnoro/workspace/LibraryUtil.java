/* Stand-in for the desktop application framework's library helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASLibrary;

/** Helpers for the libraries (SASLibrary) of the metadata: their LIBNAME statements and credentials. */
public class LibraryUtil {
    /** The library among the table's packages, or null. */
    public static SASLibrary findLibraryForTable(AssociationList tablePackages) {
        if (tablePackages == null) {
            return null;
        }
        for (Object o : tablePackages) {
            if (o instanceof SASLibrary) {
                return (SASLibrary) o;
            }
        }
        return null;
    }

    public static String getAccessPath(SASLibrary library) throws RemoteException, MdException {
        return getAccessPath(library, false);
    }

    /**
     * The LIBNAME statement of the library: libref, engine, its directories (one in quotes, or a
     * list in parentheses) and its connection options. forXML: the quotes are written as &amp;quot;.
     */
    public static String getAccessPath(SASLibrary library, boolean forXML) throws RemoteException, MdException {
        StringBuilder sb = new StringBuilder("LIBNAME ");
        sb.append(library.getLibref());
        String engine = library.getEngine();
        if (engine != null && engine.length() > 0 && !"BASE".equalsIgnoreCase(engine)) {
            sb.append(' ').append(engine);
        }
        List packages = library.getUsingPackages();
        int dirs = 0;
        StringBuilder paths = new StringBuilder();
        if (packages != null) {
            for (Object o : packages) {
                if (o instanceof Directory) {
                    if (dirs > 0) {
                        paths.append(' ');
                    }
                    paths.append('"').append(((Directory) o).getDirectoryName()).append('"');
                    dirs++;
                }
            }
        }
        if (dirs == 1) {
            sb.append(' ').append(paths);
        } else if (dirs > 1) {
            sb.append(" (").append(paths).append(')');
        }
        String options = getConnectionOptions(library);
        if (options.length() > 0) {
            sb.append(' ').append(options);
        }
        sb.append(';');
        String s = sb.toString();
        return forXML ? s.replace("\"", "&quot;") : s;
    }

    /** The connection options of the library (its "Options" attribute), or "". */
    public static String getConnectionOptions(SASLibrary library) throws RemoteException, MdException {
        String o = library.mdAttr("Options");
        return o == null ? "" : o.trim();
    }

    /** Whether the application keeps database passwords with authentication domains (not in the LIBNAME). */
    public static boolean isApplicationUsingAuthDomainForPasswords() {
        Workspace w = Workspace.getWorkspace();
        return w == null || w.getAppDefaultsFile().getPropertyBoolean("Library.UseAuthDomainForPasswords", true);
    }

    /** Whether the user must be asked for credentials to use the library (its options ask for them). */
    public static boolean isCredentialPromptRequired(SASLibrary library) throws RemoteException, MdException {
        String o = getConnectionOptions(library).toUpperCase();
        return o.contains("DBPROMPT=YES") || o.contains("AUTHDOMAIN=") && !isApplicationUsingAuthDomainForPasswords();
    }

    /** The user and password the user gave for the library (kept by its libref), or null when none is needed or given. */
    public static java.net.PasswordAuthentication getPromptedCredentialsLibraryUserPass(SASLibrary library)
        throws RemoteException, MdException {
        if (!isCredentialPromptRequired(library)) {
            return null;
        }
        Workspace w = Workspace.getWorkspace();
        Object login = w == null ? null : w.getConnectionManager().getLogin(library.getLibref());
        return login instanceof java.net.PasswordAuthentication ? (java.net.PasswordAuthentication) login : null;
    }

    /**
     * The application server on which the library can be assigned (with the parameter code run
     * first), or null when it cannot be opened.
     */
    public static WsAppServer interactiveAccessPath(SASLibrary library, WsAppServer appServer, String parameterCode,
        boolean prompt) throws WsAppServerFailException, RemoteException, MdException {
        if (appServer == null) {
            return null;
        }
        appServer.open(prompt);
        if (parameterCode != null && parameterCode.length() > 0) {
            appServer.submitSASCode(parameterCode);
        }
        appServer.submitSASCode(getAccessPath(library));
        return appServer;
    }
}

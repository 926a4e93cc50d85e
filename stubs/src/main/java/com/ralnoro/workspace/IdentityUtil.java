/* Stand-in for the desktop application framework's sign-in checks: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.ServiceException;

/** What the signed-in user may do, as the application's connection manager records it. */
public class IdentityUtil {
    /** Special authorization: manage users and plug-ins. */
    public static final int USER_ADMINISTRATION = 1;

    public static boolean isAdministrator(MdFactory factory) {
        Workspace w = Workspace.getWorkspace();
        return w != null && isAdministrator(w);
    }

    private static boolean isAdministrator(Workspace w) {
        try {
            return w.getConnectionManager().isAdministrator();
        } catch (ServiceException e) {
            return false;
        }
    }

    public static boolean isUnrestricted(MdFactory factory) {
        Workspace w = Workspace.getWorkspace();
        return w != null && w.getConnectionManager().isUnrestricted();
    }

    /** Whether the user holds the special authorization (administrators and unrestricted users hold all). */
    public static boolean checkSpecialAuthorization(int authorization) {
        Workspace w = Workspace.getWorkspace();
        return w != null && (isAdministrator(w) || w.getConnectionManager().isUnrestricted());
    }
}

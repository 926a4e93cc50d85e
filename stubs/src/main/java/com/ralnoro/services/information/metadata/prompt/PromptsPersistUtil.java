/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.prompt;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.user.UserContextInterface;

/** Saves a prompt group into its public object. */
public final class PromptsPersistUtil {
    private PromptsPersistUtil() {}

    /**
     * Stores the group's definition in the public object (made in the user's repository when there is none)
     * and writes it to the server.
     */
    public static OMRPromptGroupInterface updateGroupSmartObject(Object promptGroup, UserContextInterface user, OMRPromptGroupInterface smartObject,
            Object writingContext) throws MdException, RemoteException, ServiceException {
        OMRPromptGroupInterface target = smartObject;
        if (target == null) {
            OMIServer server = (OMIServer) user.getAuthServer();
            target = new OMRPromptGroup(server, server.createMetadata("PromptGroup", String.valueOf(promptGroup), null));
        }
        target.setGroupInfo(String.valueOf(promptGroup));
        ((OMRPromptGroup) target).update();
        return target;
    }
}

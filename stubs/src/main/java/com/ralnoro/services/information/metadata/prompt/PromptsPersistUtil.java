/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public class PromptsPersistUtil {
    public static OMRPromptGroupInterface updateGroupSmartObject(Object v0, UserContextInterface v1, OMRPromptGroupInterface v2, Object v3) throws MdException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}

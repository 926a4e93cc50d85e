/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public class MdModelUtil {
    public static MdLibGenInterface getInstance(UserContextInterface v0, Object v1, boolean v2) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
}

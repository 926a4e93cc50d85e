/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.services.information.metadata.IdentityInterface;

/** Who an identity is for the metadata server: the identity object and the user classes it belongs to. */
public class IdentityInfo {
    private final IdentityInterface _identity;
    private final List<String> _userClass;

    public IdentityInfo(IdentityInterface identity, List<String> userClass) {
        _identity = identity;
        _userClass = userClass == null ? new ArrayList<String>() : new ArrayList<String>(userClass);
    }

    public IdentityInterface getIdentity() throws ServiceException, RemoteException { return _identity; }

    /** The user classes, such as "Unrestricted" or "UserAdministrator". */
    public List<String> getUserClass() { return _userClass; }
}

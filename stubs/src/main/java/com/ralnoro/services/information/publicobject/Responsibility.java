/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.information.metadata.IdentityInterface;
import java.rmi.RemoteException;

public class Responsibility {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public IdentityInterface getPerson() throws RemoteException {
        return (IdentityInterface) _values.get("Person");
    }
    public String getRole() {
        return (String) _values.get("Role");
    }
}

/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.prompt;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.util.xmlpersist.MetadataDescriptor;

/** Finds the public object a prompt's metadata descriptor names. */
public final class MetadataDescriptorResolver {
    private MetadataDescriptorResolver() {}

    public static MetadataInterface resolve(Object descriptor, com.ralnoro.services.user.UserContextInterface user) throws MdException, RemoteException, ServiceException {
        String id = descriptor instanceof MetadataDescriptor ? ((MetadataDescriptor) descriptor).getId() : String.valueOf(descriptor);
        return user.getAuthServer().fetch(id);
    }
}

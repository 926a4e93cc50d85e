/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.metadata.logical.SimpleLogicalObject;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

/** Turns promoted items and metadata objects into public objects, and public objects into logical objects. */
public class ObjectConverter {
    private static final ObjectConverter INSTANCE = new ObjectConverter();

    public static ObjectConverter getInstance() { return INSTANCE; }

    /** A logical object naming the public object (its type is resolved by the logical type registry). */
    public SimpleLogicalObjectInterface convertToLogicalObject(PublicObjectInterface object) throws RemoteException, ServiceException {
        return new SimpleLogicalObject(object.getIdentifier(), object.getName(), null);
    }

    /** The public object an import item was mapped to, or null when it has no target yet. */
    public PublicObjectInterface convertToTargetPublicObject(ImportItemInterface item, Object server) throws MdException, RemoteException, ServiceException {
        String target = item.getTargetID();
        if (target == null || target.length() == 0) return null;
        return ((ServerInterface) server).fetch(target);
    }

    /** The public object of an export item, a metadata object or an id, on the server. */
    public PublicObjectInterface convertToPublicObject(Object object, Object server) throws RemoteException, ServiceException {
        ServerInterface s = (ServerInterface) server;
        if (object instanceof Root && s instanceof OMIServer) return ((OMIServer) s).wrap((Root) object);
        if (object instanceof PromotionItemInterface) return s.fetch(((PromotionItemInterface) object).getID());
        return object == null ? null : s.fetch(String.valueOf(object));
    }

    public PublicObjectInterface[] convertToPublicObjects(Object objects, ServerInterface server) throws RemoteException, ServiceException {
        List l = (List) objects;
        PublicObjectInterface[] out = new PublicObjectInterface[l.size()];
        for (int i = 0; i < out.length; i++) out[i] = convertToPublicObject(l.get(i), server);
        return out;
    }
}

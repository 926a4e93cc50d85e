package com.ralnoro.metadata.logical;

import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import java.rmi.RemoteException;

/**
 * The default nested transportable type of the logical types.
 */
public abstract class DefaultNestedTransportableType extends Type implements TransportableTypeInterface
{
    protected Object m_exportListener;

    public DefaultNestedTransportableType(Factory p0, TypeDescriptorInterface p1) throws RemoteException, LogicalTypeException
    {
        super(p0, p1);
    }

    public Object getExportListener()
    {
        return m_exportListener;
    }

}

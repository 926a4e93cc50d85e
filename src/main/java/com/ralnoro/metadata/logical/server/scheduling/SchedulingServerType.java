package com.ralnoro.metadata.logical.server.scheduling;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.server.BaseServerType;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * Java class representing logical metadata type for Scheduling server.
 */
public class SchedulingServerType extends BaseServerType {

    /**
     * Constructor which takes a factory and a type descriptor.
     */
    protected SchedulingServerType(Factory factory,
            TypeDescriptorInterface typeDescriptorInterface)
            throws RemoteException, LogicalTypeException {
        super(factory, typeDescriptorInterface);

    }

    /**
     * Gets the scheduling server export listener associated with this type.
     */
    public Object getExportListener() {
        // Created lazily and cached for the life of the type. This is not synchronized.
        if (m_lsnrExport == null) {
            m_lsnrExport = new SchedulingServerExportListener(this);
        }
        return m_lsnrExport;
    }

    /**
     * Gets the scheduling server import listener associated with this type.
     */
    public Object getImportListener() {
        // Created lazily and cached, so the handler state it holds between analyze and update
        // stays on one listener instance.
        if (m_lsnrImport == null) {
            m_lsnrImport = new SchedulingServerImportListener(this);
        }
        return m_lsnrImport;
    }

    /** Export listener associated with this type. */
    private ExportListener m_lsnrExport;

    /** Import listener associated with this type. */
    private ImportListener m_lsnrImport;
}

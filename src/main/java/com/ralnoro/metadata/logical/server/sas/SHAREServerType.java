/*
 * Provides the single logical metadata type object for the "Server.Share" public type and marks it
 * as copyable and exportable for promotion. Callers get it through the two static getInstance
 * methods. The one-argument form fetches the type descriptor from the factory's type dictionary on
 * first use and hands it to the two-argument form. That form either builds the instance or, on
 * later calls, checks that the same factory is used and refreshes the existing object with the
 * given descriptor. Building the instance also registers the type name with the workspace
 * versioned object manager, and the export and import listeners are created lazily and kept per
 * instance.
 */
package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TransportableType2Interface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;

public class SHAREServerType extends Type implements TransportableType2Interface {

    /**
     * Shared by both getInstance overloads and never reset once assigned, so every later call
     * works on this one object.
     */
    private static SHAREServerType s_type = null;

    public static synchronized TypeInterface getInstance(Factory factory)
            throws RemoteException, LogicalTypeException {

        // After the first successful call this returns the cached object without comparing
        // factories, so a different factory is only rejected through the two-argument overload.
        if (s_type == null) {
            final TypeDescriptorInterface typedesc = factory
                    .getTypeDescriptorFromTypeDictionary("Server.Share");
            // The nested call re-enters the same class monitor, which Java allows because both
            // overloads are static synchronized.
            return getInstance(factory, typedesc);

        } else {
            return s_type;
        }
    }

    public static synchronized TypeInterface getInstance(Factory factory,
            TypeDescriptorInterface typedesc) throws RemoteException,
            LogicalTypeException {

        if (factory == null) {
            throw new IllegalArgumentException(
                    "Logic error: factory should not be null.");
        }

        if (s_type == null) {

            s_type = new SHAREServerType(factory, typedesc);

        } else {
            // Reference comparison, so an equal but distinct factory object is still rejected.
            if (factory != s_type._factory) {
                throw new IllegalArgumentException(
                        "Only one factory instance is supported.");
            }
            // Reuses the existing instance with the new descriptor instead of building a second
            // one.
            s_type.refresh(typedesc);
        }

        return s_type;

    }

    protected SHAREServerType(Factory factory,
            TypeDescriptorInterface typeDescriptorInterface)
            throws RemoteException, LogicalTypeException {
        super(factory, typeDescriptorInterface);

        // Runs only when getInstance builds a new instance, so the name is registered once, with
        // 1.0 passed for both version arguments.
        WsAbstractVersionedObjectManager.getInstance().registerVersion(
                "Server.Share", CURRENT_VERSION, CURRENT_VERSION);
    }

    /**
     * Returns <code>true</code> because this type can be copied between
     * environments.
     */
    public boolean isCopyAllowed() {
        return true;
    }

    /**
     * Returns <code>true</code> because this type can be promoted.
     */
    public boolean isExportAllowed() {
        return true;
    }

    /**
     * Gets an <code>ExportListener</code> associated with this type.
     */
    public Object getExportListener() {
        // Built on first request and then reused, so each call on this instance returns the same
        // listener bound to this type.
        if (m_lsnrExport == null) {
            m_lsnrExport = new BaseServerExportListener(this);
        }
        return m_lsnrExport;
    }

    /**
     * Gets an <code>ImportListener</code> associated with this type.
     */
    public Object getImportListener() {
        if (m_lsnrImport == null) {
            m_lsnrImport = new BaseServerImportListener(this);
        }
        return m_lsnrImport;
    }

    /** Export listener associated with this type. */
    private ExportListener m_lsnrExport;

    /** Import listener associated with this type. */
    private ImportListener m_lsnrImport;

    /**
     * Set during class initialization, so it is already assigned when the constructor reads it.
     */
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
}

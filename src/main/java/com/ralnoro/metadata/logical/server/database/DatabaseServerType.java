package com.ralnoro.metadata.logical.server.database;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.server.BaseServerType;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * This type supports the creation and update of Server metadata objects in a SAS Metadata Repository
 * 
 */
public class DatabaseServerType extends BaseServerType
{
	/**
	 * Carries no singleton of its own; each concrete database subclass keeps one and registers its
	 * own version.
	 */
	protected DatabaseServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
	{
		super(factory, typeDescriptorInterface);
	}

	/**
	 * A listener to manage promotion export work against type instances of this type
	 */
	private ExportListener m_lsnrExport;
	/**
	 * @see BaseServerType#getExportListener()
	 */
	public Object getExportListener()
	{
		// Every database subclass shares this listener behaviour; it is built lazily and without
		// synchronization.
		if (m_lsnrExport == null) {
			m_lsnrExport = new DBServerExportListener(this);
		}
		return m_lsnrExport;
	}

	/**
	 * A listener to manage promotion import work using type instances of this type or provided for import
	 */
	private ImportListener m_lsnrImport;
	/**
	 * @see BaseServerType#getImportListener()
	 */
	public Object getImportListener()
	{
		// Created lazily per type instance; concurrent first calls may each build a listener.
		if (m_lsnrImport == null) {
			m_lsnrImport = new DBServerImportListener(this);
		}
		return m_lsnrImport;
	}
}

/*
 * Logical type base for servers that allows both copy and export and hands out export and import
 * listeners built for base servers. Each listener is created on first request, and the same one is
 * returned afterwards.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TransportableType2Interface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

public class BaseServerType extends Type implements TransportableType2Interface {
	private ExportListener m_lsnrExport;
	private ImportListener m_lsnrImport;
	/**
	 * Protected, so that only subclasses and classes in this package create instances.
	 */
	protected BaseServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
		super(factory, typeDescriptorInterface);
	}

	public boolean isCopyAllowed() {
		return true;
	}

	public boolean isExportAllowed() {
		return true;
	}

	public Object getExportListener() {
		if (m_lsnrExport == null) {
			m_lsnrExport = new BaseServerExportListener(this);
		}
		return m_lsnrExport;
	}

	public Object getImportListener() {
		if (m_lsnrImport == null) {
			m_lsnrImport = new BaseServerImportListener(this);
		}
		return m_lsnrImport;
	}
}

/*
 * Declares server-side operations on metadata generate definitions, which are addressed by string
 * id; every method takes the caller's SID first and may throw RemoteException or
 * ApplicationException.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

public interface MetadataManagerInterface {
	
	/**
	 * Returns a new definition; storing it takes a separate call to
	 * saveMetadataGenerateDefinition.
	 */
	public MetadataGenerateDO createMetadataGenerateDefinition( SID _sID ) throws RemoteException, ApplicationException;
	
	public void saveMetadataGenerateDefinition( SID _sID, MetadataGenerateDO _metadataGenerateDO ) throws RemoteException, ApplicationException;
	
	public void deleteMetadataGenerateDefinition( SID _sID , String _id ) throws RemoteException, ApplicationException;

	public MetadataGenerateDO loadMetadataGenerateDefinition( SID _sID, String _id ) throws RemoteException, ApplicationException;

	public void releaseMetadataGenerateDefinition( SID _sID, String _id ) throws RemoteException, ApplicationException;

	/**
	 * Returns a raw List whose element type this interface does not state.
	 */
	public List getMetadataGenerateDefinitions( SID _sID ) throws RemoteException, ApplicationException;
}

/*
 * Looks up and caches the metadata ID of the repository named by the omr_repository environment
 * property. getOmrId borrows a metadata server handle from the foundation repository and lends it
 * to findMetadataRepositoryId. That method attaches the handle to a fresh metadata factory, scans
 * the repository list and detaches it again, after which getOmrId releases the handle.
 */
package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.OMIServer;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

public class MetadataConnector {
	
	private static final Logger log = Logger.getLogger(MetadataConnector.class);

	/**
	 * Cached result; getOmrId repeats the lookup on every call while this is empty by
	 * StringUtil.isEmpty, including after a failed lookup or a name that matched nothing.
	 */
	private String omrId = null;

	public String getOmrId() {
		IOMI metadataServerConnection = null;
		if (StringUtil.isEmpty(omrId)) {
			String omrName = WebAppContext.getEnvironmentProperties().getProperty("omr_repository");
			log.debug("Looking up OMR metadata ID from repository: " + omrName);
			try {
				OMIRepositoryInterface repos = ServiceContext.get().getFoundationRepository();
				// Creates the metadata connection
				OMIServer omiserver = (OMIServer)repos.getServer();
				metadataServerConnection = omiserver.getMdFactory().getConnection().getCMRHandle();
				// Sets the OMR for the object that should point to this newly created
				// connection and retrieves the object's id.
				omrId = findMetadataRepositoryId(omrName, metadataServerConnection);
				log.debug("Retrieved OMR metadata ID: " + omrId + " from repository: " + omrName);		
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			} finally {
				// The handle is released here whether or not the lookup succeeded, after
				// findMetadataRepositoryId has already detached it from its temporary factory.
				if (metadataServerConnection != null) {
					metadataServerConnection._release();
				}
			}
		}
		log.debug("returning OMRID == " + omrId);
		return omrId;
	}
	
	
	/**
	 * Get the metadata id of the specified metadata repository
	 * @param metadataRepositoryName
	 * @param metadataServerConnection
	 * @return metadata id, or an empty string if no repository has that name
	 */
	private String findMetadataRepositoryId(final String metadataRepositoryName, final IOMI metadataServerConnection) throws RemoteException, MdException {
		String id = "";
		MdFactory mdFactory = null;
		MdOMRConnection omrConnection = null;
		try {
			mdFactory = new MdFactoryImpl();
			omrConnection = mdFactory.getConnection();
			// Points the new factory's connection at the caller's existing handle, so
			// getRepositories below lists the repositories on that server.
			omrConnection.setCMRHandle(metadataServerConnection);
			MdOMIUtil omiUtil = mdFactory.getOMIUtil();
			List<CMetadata> repositories = omiUtil.getRepositories();
			for (CMetadata repository : repositories) {
				// Exact, case-sensitive match on the name; the first match wins.
				if (metadataRepositoryName.equals(repository.getName())) {
					id = repository.getFQID();
					break;
				}
			}
		} finally {
			try {
			// Detaches the borrowed handle before disposing the factory, because getOmrId keeps
			// ownership and releases it; errors here are swallowed so they never hide the result
			// or an earlier exception.
			if (omrConnection != null) omrConnection.setCMRHandle(null);
			if (mdFactory != null) mdFactory.dispose();
			} catch (Exception e) {}
		}
		return id;
	}

	
}

/*
 * Service for MO scenario objects, built the same way as the input data service but bound to
 * MOScenarioDO and its own persister. Creating and updating convert the data object to a property
 * map and pass it to the inherited create. Deleting and loading take a repository handle and key,
 * fetch the metadata, derive the uid from its extension, and call the persister registered for
 * MOScenarioDO. Each of the three checked failures from that path is rethrown as
 * MOPersistenceException.
 */
package com.ralnoro.analytics.mo.smartobject.entity;

import com.ralnoro.analytics.mo.exceptions.MOPersistenceException;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOScenarioDO;
import com.ralnoro.analytics.mo.smartobject.persisters.MOScenarioPersister;
import com.ralnoro.analytics.mo.smartobject.util.MOScenarioSearch;
import com.ralnoro.analytics.mo.smartobject.util.OMRUtil;
import com.ralnoro.ci.services.common.persistence.Persister;
import com.ralnoro.ci.services.common.persistence.PersisterFactory;
import com.ralnoro.ci.services.common.services.EntityService;
import com.ralnoro.ci.services.common.services.EntityServiceImpl;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * The business logic implementation for a singe MO Scenario.
 * 
 * 
 */
public class MOScenarioServiceImpl extends EntityServiceImpl<MOScenarioDO> implements EntityService<MOScenarioDO>, SessionAware {

	public MOScenarioServiceImpl() {
		super(MOScenarioDO.class, MOScenarioSearch.class);
		// Registration has to happen here, because delete and load fetch the persister from the
		// factory by class rather than holding it in a field.
		registerPersister();
	}

	private void registerPersister() {
		if (!PersisterFactory.isPersistent(MOScenarioDO.class)) {
			PersisterFactory.register(MOScenarioDO.class, MOScenarioPersister.class);
		}
	}

	/**
	 * Create a new ModelObject verifying that there is no object with the same
	 * name in parent folder.
	 * <p>
	 * 
	 * @param mosDO
	 * 
	 * @return DO object created.
	 */
	public MOScenarioDO createMOScenario(MOScenarioDO mosDO) {
		Map<String, Object> asMap = mosDO.asMap();
		return super.create(asMap);
	}
					
	/**
	 * Update an ModelObject
	 * <p>
	 * 
	 * @param mosDO
	 * 
	 * @return DO object created.
	 */
	public MOScenarioDO updateMOScenario(MOScenarioDO mosDO) {
		// Both folder paths are nulled on the caller's own object, which therefore stays changed
		// after the call returns.
		mosDO.setSourceFolderPath(null);
		mosDO.setTargetFolderPath(null);
		Map<String, Object> asMap = mosDO.asMap();
		return super.create(asMap);
	}

	public void delete(OMIRepositoryInterface repository, String repositoryKey) {
		String uid = null;
		try {
			MetadataInterface mi = repository.fetch(repositoryKey);
			uid = OMRUtil.getUidFromExtension(mi);
			// get the correct Persister... infer same entityClass as this, but static
			Persister<?> p = PersisterFactory.getPersister(MOScenarioDO.class);
			p.delete(uid);
		} catch (ServiceException e) {
			throw new MOPersistenceException(e);
		} catch (RemoteException e) {
			throw new MOPersistenceException(e);
		} catch (MdException e) {
			throw new MOPersistenceException(e);
		}
	}

	/**
	 * The readOnly flag is passed unchanged to the persister's load.
	 */
	public MOScenarioDO load(OMIRepositoryInterface repository, String repositoryKey, boolean readOnly) {
		MOScenarioDO moDO = null;
		String uid = null;
		try {
			MetadataInterface mi = repository.fetch(repositoryKey);
			uid = OMRUtil.getUidFromExtension(mi);
			Persister<?> p = PersisterFactory.getPersister(MOScenarioDO.class);
			// The cast assumes that the persister registered for MOScenarioDO returns a
			// MOScenarioDO.
			moDO = (MOScenarioDO) p.load(uid, readOnly);
		} catch (ServiceException e) {
			throw new MOPersistenceException(e);
		} catch (RemoteException e) {
			throw new MOPersistenceException(e);
		} catch (MdException e) {
			throw new MOPersistenceException(e);
		}
		return moDO;
	}

}

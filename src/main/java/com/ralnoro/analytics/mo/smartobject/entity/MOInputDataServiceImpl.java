/*
 * Service for MO input data objects. It creates records by turning a data object into a property
 * map for the inherited entity service, and it deletes or loads records by repository key. The
 * constructor registers a persister for MOInputDataDO in the shared PersisterFactory, and delete
 * and load rely on that registration when they look the persister up again. Both of those resolve
 * the repository key to metadata, read a uid from that metadata's extension, then act on the
 * persister by uid. Service, remote and metadata failures are wrapped in MOPersistenceException.
 */
package com.ralnoro.analytics.mo.smartobject.entity;

import com.ralnoro.analytics.mo.exceptions.MOPersistenceException;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOInputDataDO;
import com.ralnoro.analytics.mo.smartobject.persisters.MOInputDataPersister;
import com.ralnoro.analytics.mo.smartobject.util.MOInputDataSearch;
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
 * The business logic implementation for a singe MO Input Data.
 * 
 * 
 */
public class MOInputDataServiceImpl extends EntityServiceImpl<MOInputDataDO> implements EntityService<MOInputDataDO>, SessionAware {

	public MOInputDataServiceImpl() {
		super(MOInputDataDO.class, MOInputDataSearch.class);
		registerPersister();
	}

	private void registerPersister() {
		// The registration lives in a static factory shared by every instance, so this check keeps
		// a later construction from registering the persister a second time.
		if (!PersisterFactory.isPersistent(MOInputDataDO.class)) {
			PersisterFactory.register(MOInputDataDO.class, MOInputDataPersister.class);
		}
	}

	/**
	 * Create a new ModelObject verifying that there is no object with the same name in parent folder.
	 * <p>
	 * 
	 * @param mosDO
	 * 
	 * @return DO object created.
	 */
	public MOInputDataDO createMOInputData(MOInputDataDO mosDO) {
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
	public MOInputDataDO updateMOInputData(MOInputDataDO mosDO) {
		// Clears both folder paths on the passed object itself, not on a copy, before its map is
		// built, so the caller sees them as null afterwards.
		mosDO.setSourceFolderPath(null);
		mosDO.setTargetFolderPath(null);
		Map<String, Object> asMap = mosDO.asMap();
		return super.create(asMap);
	}

	/**
	 * The key names a metadata object, not the record; the record's uid is read from that object's
	 * extension before the persister is asked to delete it.
	 */
	public void delete(OMIRepositoryInterface repository, String repositoryKey) {
		String uid = null;
		try {
			MetadataInterface mi = repository.fetch(repositoryKey);
			uid = OMRUtil.getUidFromExtension(mi);
			// get the correct Persister... infers same entityClass as this, but static
			Persister<?> p = PersisterFactory.getPersister(MOInputDataDO.class);
			p.delete(uid);
		} catch (ServiceException e) {
			throw new MOPersistenceException(e);
		} catch (RemoteException e) {
			throw new MOPersistenceException(e);
		} catch (MdException e) {
			throw new MOPersistenceException(e);
		}
	}

	public MOInputDataDO load(OMIRepositoryInterface repository, String repositoryKey, boolean readOnly) {
		MOInputDataDO moDO = null;
		String uid = null;
		try {
			MetadataInterface mi = repository.fetch(repositoryKey);
			uid = OMRUtil.getUidFromExtension(mi);
			// The cast relies on the persister registered for MOInputDataDO in the constructor.
			Persister<?> p = PersisterFactory.getPersister(MOInputDataDO.class);
			moDO = (MOInputDataDO) p.load(uid, readOnly);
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

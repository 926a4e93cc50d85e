/*
 * Persister for MOInputDataDO entities that registers this persister class with the shared
 * PersisterFactory on construction, unless the data-object class is already marked persistent
 * there. It reports the public type "MOInputData" and the MOInputDataDO class, and passes writes
 * straight to MOObjectPersister.
 */
package com.ralnoro.analytics.mo.smartobject.persisters;

import com.ralnoro.analytics.mo.smartobject.dataobject.MOBaseDO;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOInputDataDO;
import com.ralnoro.ci.services.common.persistence.Persister;
import com.ralnoro.ci.services.common.persistence.PersisterFactory;

import org.apache.log4j.Logger;

public class MOInputDataPersister extends MOObjectPersister<MOInputDataDO> implements Persister<MOInputDataDO>{
	
	final private String MOInputDataPersistentClass = "com.ralnoro.analytics.mo.smartobject.dataobject.MOInputDataDO";
	final private String MOInputDataPersisterClass = "com.ralnoro.analytics.mo.smartobject.persisters.MOInputDataPersister";
	private static Logger log = Logger.getLogger(MOInputDataPersister.class);
	
	public MOInputDataPersister(String persistentClass) {
		super(persistentClass);
		
		// Class.forName loads the data-object class by name; if it cannot be found, the error is
		// only logged, and the object is still built without registering.
		try {
			if (!PersisterFactory.isPersistent(Class.forName(MOInputDataPersistentClass))) {
				PersisterFactory.register(MOInputDataPersistentClass, MOInputDataPersisterClass);
			}
		} catch (ClassNotFoundException e) {
			log.error(e.getLocalizedMessage());
		}		
	}
	
	@Override
	public String getPublicType() {
		return "MOInputData";
	}

	@Override
	protected Class getPersistentClass() {
		return MOInputDataDO.class;
	}

	@Override
	protected boolean writeToStore(MOBaseDO entity) {
		return super.writeToStore(entity);
	}
}

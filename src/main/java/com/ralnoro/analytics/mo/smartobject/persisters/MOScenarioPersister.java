package com.ralnoro.analytics.mo.smartobject.persisters;

import com.ralnoro.analytics.mo.smartobject.dataobject.MOBaseDO;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOScenarioDO;
import com.ralnoro.ci.services.common.persistence.Persister;
import com.ralnoro.ci.services.common.persistence.PersisterFactory;

import org.apache.log4j.Logger;

/**
 * Persister for the MOScenario object.
 *
 */
public class MOScenarioPersister extends MOObjectPersister<MOScenarioDO> implements Persister<MOScenarioDO> 

{
	/**
	 * Name of the MOScenario type. 
	 */
	private final String MOScenarioPersistentClass = "com.ralnoro.analytics.mo.smartobject.dataobject.MOScenarioDO";

	/**
	 * Name of the MOScenarioPersister class.
	 */
	private final String MOScenarioPersisterClass = "com.ralnoro.analytics.mo.smartobject.persisters.MOScenarioPersister";
	
	/**
	 * Reference to Log4j Logger.
	 */
	private static Logger log = Logger.getLogger(MOScenarioPersister.class);

	/**
	 * Constructor.
	 * @param persistentClass class of the type to persist.
	 */
	public MOScenarioPersister(String persistentClass) 
	{
		// Registration happens once per class. Later instances find it already persistent and skip
		// it.
		super(persistentClass);
		
		// register with the persister factory
		try
		{
			// If the data object class cannot be loaded, the error is only logged and the
			// persister is still constructed, but it is not registered.
			if (!PersisterFactory.isPersistent(Class.forName(MOScenarioPersistentClass)))
			{
				PersisterFactory.register(MOScenarioPersistentClass, MOScenarioPersisterClass);
			}
		}
		catch (ClassNotFoundException ce)
		{
			log.error(ce.getLocalizedMessage());
		}
	}

	@Override
	public String getPublicType() 
	{
		return "MOScenario";
	}
	
	@Override
	protected Class getPersistentClass()
	{
		return MOScenarioDO.class;
	}
	
	/*
	 * Writes the scenario using the base implementation.
	 */
	@Override
	protected boolean writeToStore(MOBaseDO entity)
	{
		return super.writeToStore(entity);
	}
}

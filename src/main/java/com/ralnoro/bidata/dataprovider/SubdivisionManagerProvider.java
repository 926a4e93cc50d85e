/*
 * Lazily creates one shared instance that carries an ISubdivisionManager. Callers get the instance
 * from getInstance. The manager is filled by Spring injection or by setSubdivisionManager, and
 * stays null if neither happens.
 */
package com.ralnoro.bidata.dataprovider;

import com.ralnoro.bicommon.shared.geomap.ISubdivisionManager;

import org.springframework.beans.factory.annotation.Autowired;

public class SubdivisionManagerProvider implements SubdivisionManagerProviderInterface {

	/**
	 * Because required is false, a missing bean leaves this field null, so getSubdivisionManager
	 * can return null.
	 */
	@Autowired(required = false)
	private ISubdivisionManager subdivisionManager;
	private static SubdivisionManagerProvider instance = null;
	private static final Object semaphore=new Object();

	private SubdivisionManagerProvider() {
	        // Once getInstance has assigned instance, any further construction throws.
	        if(instance != null){
            throw new IllegalStateException("SubdivisionManagerProvider already instantiated");
        }
	}

	public static SubdivisionManagerProvider getInstance() {
		// Lazily create the single instance under a lock.
		synchronized(semaphore){
	      if(instance == null)
	        instance = new SubdivisionManagerProvider();
		}
		return instance;
	}

   public ISubdivisionManager getSubdivisionManager() {
    return subdivisionManager;
  }

  public void setSubdivisionManager(ISubdivisionManager _subdivisionManager) {
	    subdivisionManager = _subdivisionManager;
  }

}

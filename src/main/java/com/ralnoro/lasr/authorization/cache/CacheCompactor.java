/*
 * A daemon thread that periodically compacts the security key cache and the user cache, sleeping
 * for a configured interval in seconds between passes. The constructor registers with
 * ShutdownListener, and terminate sets a volatile flag and interrupts any sleep so the loop ends.
 * The interval should be set before start, because a value of 0 or less makes run return before
 * the first pass.
 */
package com.ralnoro.lasr.authorization.cache;

import com.ralnoro.lasr.authorization.listener.ShutdownListener;

import org.apache.log4j.Logger;

class CacheCompactor extends Thread implements Runnable, ShutdownListener.ShutdownInterface {
	
	private volatile boolean _isTerminated = false;
	/**
	 * The interval is in seconds and is converted for sleep, so the default of 1200 becomes
	 * 1,200,000 ms.
	 */
	private long _interval = 20*60; //20 minutes
	private SecurityKeyCache _keyCache = null;
	private UserCache _userCache = null;
	protected final static Logger _logger = Logger.getLogger(CacheBase.class);
	private final Object _syncObject = new Object();

	public CacheCompactor(SecurityKeyCache keyCache, UserCache userCache)
	{
	   setDaemon(true);
	   _keyCache = keyCache;
	   _userCache = userCache;
	   ShutdownListener.addApplication(this);	//Request notification of shutdown
	}
	
	@Override
	final public void run() {
		while (!isTerminated())
		{
			if (_interval <= 0) return;

			forceRun();
			
	    	// Both flags are checked again after each pass so that a terminate or an interval set
	    	// to 0 during compaction stops the loop without another sleep.
	    	if (isTerminated()) return;
	    	if (_interval <= 0) return;

	        try {
	            Thread.sleep(_interval*1000);
	        } catch (InterruptedException e ) {
	            // An interrupt without terminate only ends the current sleep early, and the loop
	            // then starts another pass.
	            _logger.info("CacheCompactor has been interrupted.");
	            _logger.debug(e.getMessage());
			}
		}
	}

	protected void forceRun() {
		_logger.debug("CacheCompactor: Compaction beginning...");
		int count = _keyCache.compact();
		_logger.debug("CacheCompactor: " + String.valueOf(count) + " keys removed from cache.");
		
		// Checked between the two caches so that a shutdown request skips the user cache sweep.
		if (isTerminated()) return; //Exit if thread termination has been requested
		
		count = _userCache.compact();
		_logger.debug("CacheCompactor: " + String.valueOf(count) + " users removed from cache.");
		
		_logger.debug("CacheCompactor: Compaction complete.");
	}

	public void setCacheCompactorInterval(long value) {
		_interval = value;
	}

	@Override
	public void terminate() {
		_isTerminated = true;
		interrupt();
	}
	
	protected boolean isTerminated()
	{
		return _isTerminated;
	}

}

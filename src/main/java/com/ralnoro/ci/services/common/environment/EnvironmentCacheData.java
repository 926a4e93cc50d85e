/*
 * Immutable snapshot of a logging level and a heartbeat timeout, stamped with its creation time
 * and built only through the package-private cacheData factory. The timestamp drives isNewerThan
 * and also takes part in isSameAs, so two snapshots with equal settings compare as different
 * unless they were created in the same millisecond.
 */
package com.ralnoro.ci.services.common.environment;

import java.io.Serializable;
import java.util.Date;

/**
 * Object used to store cached data
 *
 */
public class EnvironmentCacheData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Set when the object is constructed, not when the values were read.
	 */
	final Date lastUpdate = new Date();
    final int loggingLevel;
    final int heartbeatTimeout;
    
    static EnvironmentCacheData cacheData(int loggingLevel, int timeout ) {
      return new EnvironmentCacheData(loggingLevel, timeout );
    }
    
    private EnvironmentCacheData(int loggingLevel, int timeout) {
      this.loggingLevel = loggingLevel;
      this.heartbeatTimeout = timeout;
    }

	public Date getLastUpdate() {
    	return lastUpdate;
    }

	public int getLoggingLevel() {
    	return loggingLevel;
    }

	public int getHeartbeatTimeout() {
    	return heartbeatTimeout;
    }

	/**
	 * True only when the argument was created strictly earlier. A null argument or an equal
	 * timestamp gives false.
	 */
	public boolean isNewerThan(EnvironmentCacheData data) {
		if(null==data) {
			return false;
		}
		return data.getLastUpdate().before(lastUpdate);
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(128);
		b.append(getClass().getSimpleName()).append(" cached data")
		 .append("\nloggingLevel:     ").append(this.getLoggingLevel())
		 .append("\nheartbeatTimeout: ").append(this.getHeartbeatTimeout());
		return b.toString();
	}

	/**
    * @return true only if all values are equal
    */
	public boolean isSameAs(EnvironmentCacheData obj) {
		if(null == obj) {
			return false;
		}
    	return this.lastUpdate.equals(obj.lastUpdate)
    		&& this.heartbeatTimeout == obj.heartbeatTimeout
    		&& this.loggingLevel == obj.loggingLevel;
    }

}

/*
 * Keeps the environment property map in a CISharedCache under one key and applies its trace level
 * and heartbeat timeout to ServiceLogger and SessionServiceImpl. Building an instance stores the
 * cache in a static field, registers a listener for remote updates, and schedules a delayed load
 * that runs as a trusted user. The static put, get and addListener methods all use that static
 * field, so get returns null until an instance exists, and put and addListener must not be called
 * before then.
 */
package com.ralnoro.ci.services.common.environment;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.cache.CISharedCache;
import com.ralnoro.ci.services.common.cache.listener.UpdateEventListener;
import com.ralnoro.ci.services.common.log.ServiceLogger;
import com.ralnoro.ci.services.common.persistence.entity.EnvironmentRecord;
import com.ralnoro.ci.services.common.session.SessionServiceImpl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.helper.TrustedUserFactory;

import java.io.Serializable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EnvironmentDataCache  {
	
    private static final String ENV_CACHE_KEY = "CI_EnvironmentData";

    private static final long INTERVAL = 30000l;    // repeat interval
	private static final long DELAY = 90000L;      // initial delay

	private static CISharedCache envCache = null;
	/**
	 * Both this field and metadataUserName must be set through the setters before the delayed task
	 * fires. Otherwise creating the user throws, and initialize falls back to the defaults.
	 */
	private TrustedUserFactory trustedUserFactory = null;
	private String metadataUserName = null;
    private final Timer timer = new Timer();

	EnvironmentDataCache(CISharedCache distributedCache) {

		envCache = distributedCache;
		envCache.addListener(new EnvironmentCacheListener());

		// The task is scheduled to repeat every INTERVAL after DELAY, but initialize cancels the
		// timer in its finally block, so the task runs only once, 90 seconds after construction.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				initialize();
			}
		}, DELAY, INTERVAL);
	}

	public void setTrustedUserFactory(TrustedUserFactory tuf) {
		this.trustedUserFactory = tuf;
	}

	public void setMetadataUserName(String name) {
		this.metadataUserName = name;
	}

	public static void put(Map<String, Object> envData) {
		envCache.put(ENV_CACHE_KEY, (Serializable) envData);
	}

	public static void addListener(UpdateEventListener listener) {
		envCache.addListener(listener);
	}

	public static Serializable get() {
		if (envCache != null) {
			return envCache.get(ENV_CACHE_KEY);
		}
		return null;
	}

	private void initialize() {
		// acquire the user context
		UserContextInterface uci = null;
		// These defaults are applied when the record is missing, when a property is not an
		// Integer, or when loading throws: trace level 7 and heartbeat timeout 5.
		int traceLevel = EnvironmentConst.DEBUG_DEFAULT;
		int heartbeatTimeout = 5;

		try {
			//get a trusted user so we can read and maintain the cache
			uci = trustedUserFactory.create(metadataUserName);
			ServiceContext sc = new ServiceContext(uci);
			// Binds the trusted user's context to this timer thread before the load. The finally
			// block removes it again.
			ServiceContext.set(sc);
			EnvironmentDataServiceImpl es = new EnvironmentDataServiceImpl();
			EnvironmentRecord rec = es.loadEnvironmentData();
			if (rec != null) {
				// Seeds the shared cache only when no map is stored under the key yet, so an
				// existing value is not overwritten. The local settings below are still taken from
				// the freshly loaded record.
				if (envCache.get(ENV_CACHE_KEY) == null) {
					EnvironmentDataCache.put(rec.getEnvironmentProperties());
				}
				Object tl = rec.getEnvironmentProperties().get(EnvironmentConst.ENV_KEY.DEBUG_LEVEL);
				// Only Integer values are accepted. For example, a stored String "9" leaves
				// traceLevel at 7.
				if (tl instanceof Integer) {
					traceLevel = (Integer) tl;
				}
				Object ht = rec.getEnvironmentProperties().get(EnvironmentConst.ENV_KEY.HEARTBEAT_TIMOUT);
				if (ht instanceof Integer) {
					heartbeatTimeout = (Integer) ht;
				}
				ServiceLogger.instance().setTraceLevel(traceLevel);
				SessionServiceImpl.setHeartbeatTimeout(heartbeatTimeout);
			}else{
				ServiceLogger.instance().setTraceLevel(traceLevel);
				SessionServiceImpl.setHeartbeatTimeout(heartbeatTimeout);//Use Default value
			}
		}catch(Exception e) {
			ServiceLogger.instance().setTraceLevel(traceLevel);
			SessionServiceImpl.setHeartbeatTimeout(heartbeatTimeout);//Use Default value
		}finally {
			//cancel the timer so the Initializer goes away
			timer.cancel();
			// release the thread local
			ServiceContext.remove();
			if ( null != uci) {
				// Errors from destroying the user context are swallowed so they cannot replace the
				// outcome of the load.
				try { uci.destroy(); } catch(Throwable any) {}
			}
		}
	}

		/**
		 * Ignores updates whose originRemote flag is false. initialize applies its own values
		 * directly.
		 */
		private static class EnvironmentCacheListener implements
				UpdateEventListener {
			@Override
			public String getListenerName() {
				return "EnvironmentCacheListener";
			}

			//apply remotely changed trace level and heartbeat timeout locally
			@Override
			public void updatedItem(String key, Serializable oldValue,
					Serializable newValue, boolean originRemote) {
				if (originRemote) {
					//pull the Trace level out of the object
					@SuppressWarnings("unchecked")
					Map<String, Object> env = (Map<String, Object>) newValue;
					if (null != env) {
						// Unlike in initialize, a missing or non-Integer trace level becomes 0
						// here rather than 7. The heartbeat timeout still falls back to 5.
						int traceLevel = 0;
						int heartbeatTimeout = 5;
						Object tl = env.get(EnvironmentConst.ENV_KEY.DEBUG_LEVEL);
						if (tl instanceof Integer) {
							traceLevel = (Integer) tl;
						}
						Object ht = env.get(EnvironmentConst.ENV_KEY.HEARTBEAT_TIMOUT);
						if (ht instanceof Integer) {
							heartbeatTimeout = (Integer) ht;
						}
						ServiceLogger.instance().setTraceLevel(traceLevel);
						SessionServiceImpl.setHeartbeatTimeout(heartbeatTimeout);
					}
				}
			}
		}
}

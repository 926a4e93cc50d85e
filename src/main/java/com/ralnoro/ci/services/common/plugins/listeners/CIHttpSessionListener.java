/*
 * Defers teardown of a destroyed HTTP session to a later, explicit call on the same thread. When a
 * ServiceContext is available, sessionDestroyed packs the current context and a logged-in flag
 * into a CleanupTask kept in a ThreadLocal, then removes the context from the cache.
 * cleanUpIfNotMigrating runs that task, and attributeAdded or clear discard it. The task tells
 * every licensed plugin about the destroy, but only for logged-in sessions. It then clears the
 * session sequence, removes the local cached session, terminates the context and resets the
 * thread's contexts.
 */
package com.ralnoro.ci.services.common.plugins.listeners;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.plugins.CIPlugin;
import com.ralnoro.ci.services.common.plugins.CIPluginService;
import com.ralnoro.ci.services.common.session.SessionCacheAdmin;
import com.ralnoro.ci.services.common.session.SessionSequence;
import com.ralnoro.ci.services.common.util.concurrent.ContextHelper;
import com.ralnoro.ci.services.common.util.concurrent.ContextHelpers;

import java.util.List;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

public class CIHttpSessionListener implements HttpSessionListener,
		HttpSessionAttributeListener {

	public static final String PROP_TIMER_FIRE_IN = "sas.ci.sessionListener.expireTimeoutMs";

	private static final Logger logger = Logger
			.getLogger(CIHttpSessionListener.class);

	/**
	 * Holds at most one pending task per thread. Running it does not remove it, so callers need
	 * clear() afterwards or a later call on the same thread runs it again.
	 */
	private static final ThreadLocal<CleanupTask> needsCleanup = new ThreadLocal<CleanupTask>();

	public static void cleanUpIfNotMigrating() {
		if (null != needsCleanup.get()) {
			try {
				// Any Throwable from the task is logged and swallowed, so the caller continues
				// normally.
				needsCleanup.get().run();
			} catch (Throwable t) {
				logger.error("Failure to cleanup:", t);
			}
		}
	}

	public static void clear() {
		needsCleanup.remove();
	}

	public CIHttpSessionListener() {
	}

	public void sessionCreated(HttpSessionEvent event) {
		boolean forDebugSetBreakHere = true;
	}

	public void sessionDestroyed(HttpSessionEvent event) {
		try {
			if (ServiceContext.isAvailable()) {
				// This is a reference comparison with Boolean.TRUE. A missing attribute, or any
				// other value, gives false, and then the plugin notifications are skipped.
				boolean loggedIn = (event.getSession()
						.getAttribute("ci.init.login.processing.complete") == Boolean.TRUE);
				// The context is captured before removeFromCache so that the task can reinstate it
				// with ServiceContext.set when it runs.
				CleanupTask ect = new CleanupTask(ServiceContext.get(),
						loggedIn);
				needsCleanup.set(ect);
				ServiceContext.removeFromCache();
			}
		} catch (Throwable t) {
			logger.error(t.getMessage(), t);
		}
	}

	public void attributeAdded(HttpSessionBindingEvent event) {
		try {
			// discard any cleanup pending on this thread
			needsCleanup.remove();
		} catch (Throwable t) {
			logger.error(t.getMessage(), t);
		}
	}

	public void attributeRemoved(HttpSessionBindingEvent event) {
		boolean forDebugSetBreakHere = true;
	}

	public void attributeReplaced(HttpSessionBindingEvent event) {
		boolean forDebugSetBreakHere = true;
	}

	private class CleanupTask implements Runnable {

		private final ServiceContext targetContext;
		private final boolean loggedIn;
		/**
		 * The helper is obtained when the task is built on the destroying thread and is loaded
		 * first in run, before the service context is set.
		 */
		private final ContextHelper ch = ContextHelpers.defaultContext();

		public CleanupTask(ServiceContext sc, boolean loggedIn) {
			targetContext = sc;
			this.loggedIn = loggedIn;
		}

		@Override
		public void run() {
			ch.load();

			ServiceContext.set(targetContext);
			try {
				if (loggedIn) { // won't need to clean these up if never
								// logged in
					List<CIPlugin> listeners = CIPluginService
							.getLicensedPlugins();
					for (CIPlugin listener : listeners) {
						// Null entries in the plugin list are skipped. A failure in one plugin is
						// logged so the remaining plugins are still notified.
						if (null == listener) {
							continue;
						}
						try {
							listener.sessionDestroyed();
						} catch (Throwable t) {
							logger.error("Error telling " + listener.getName()
									+ " about session destroy:", t);
						}
					}
				}
			} catch (Throwable t) {
				logger.error(t.getMessage(), t);
			} finally {
				// This runs whether or not notification failed. ServiceContext.get() here returns
				// the target context set at the start of run.
				try {
					SessionSequence.clear(ServiceContext.get().getSharedKey());
					// just abandon the session, and delete from cache:
					String sharedKey = ServiceContext.get().getSharedKey();
					SessionCacheAdmin.removeLocalSession(sharedKey);
					ServiceContext.get().terminate();
				} catch (Throwable t) {
					logger.error(t.getMessage(), t);
				}
				// These calls sit outside the inner try, so the thread's contexts are reset even
				// if terminate or the cache removal throws.
				ServiceContext.clear();
				ContextHelper.clear();
			}
		}
	}
}

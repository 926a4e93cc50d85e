package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.admin.UserSessionVO;
import com.ralnoro.ci.services.common.cache.CISharedCaches;
import com.ralnoro.ci.services.common.communication.AsyncCommunicationService;
import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.debug.DebugDumpCacheDataOperation;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.plugins.CIPlugin;
import com.ralnoro.ci.services.common.plugins.CIPluginService;
import com.ralnoro.ci.services.common.plugins.CommandImpl;
import com.ralnoro.ci.services.common.plugins.Operation;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.SessionUtil;
import com.ralnoro.ci.services.common.util.concurrent.CachedThreadExecutorImpl;
import com.ralnoro.ci.services.common.util.concurrent.ContextHelper;
import com.ralnoro.ci.services.common.util.concurrent.ContextHelpers;
import com.ralnoro.framework.commons.holders.SessionHolder;
import com.ralnoro.svcs.context.ContextInformation;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Implementation of the {@link DebugService} interface.	<br/>
 *
 *	Provides asynchronous behavior. This is done using a
 * 	{@link CachedThreadExecutorImpl} to which task are submitted for execution as they are received.
 *	At this point default context variables present on the submitting thread (see {@link ContextHelpers#defaultContext()})
 *	are captured for use later during execution.
 *	In this manner the asynchronous task is able to pick up all default context values present at the time of the request.
 *	<p/>
 *	The result of the execution is communicated back to the caller via a {@link AsyncCommunicationService} implementation.
 * 	The {@link #communicationService} field is injected via the {@link #setCommunicationService(AsyncCommunicationService)} method.
 *	
 */
public class DebugServiceImpl extends ComponentServiceBase implements DebugService {
	
	private final Logger logger = Logger.getLogger(DebugServiceImpl.class);
	
	private final CachedThreadExecutorImpl executor;
	private AsyncCommunicationService communicationService = null;

	/**
	 * Create a new instance of DebugServiceImpl.
	 * This constructor calls the CachedThreadExecutorImpl#initialize() method.
	 */
	public DebugServiceImpl() throws Exception {
		executor = new CachedThreadExecutorImpl();
		executor.initialize();
	}


	/**
	 * Set the {@link AsyncCommunicationService} implementation to be used when communicating messages, output and errors
	 *	resulting from the asynchronous call to the implemented service methods.
	 */
	public void setCommunicationService(AsyncCommunicationService value) {
		this.communicationService = value;
	}

	/**
	 * @see com.ralnoro.ci.services.common.services.DebugService#dumpCacheData
	 *
	 */
	public AsyncKey dumpCacheData() {
		// The key is registered before any work is queued, so the caller can always read messages
		// and the completion signal for it, even if the task fails at once.
		final AsyncKey key = communicationService.registerNewSession();
		// Runs on the calling thread, before the asynchronous task starts.
		CISharedCaches.dumpRegisteredCacheContents(key);

		// Thread-bound state is read here on the request thread; the worker thread would see none
		// of it, so it is captured for the task to restore.
		final SecurityContext sc = SecurityContextHolder.getContext();
		final String sasSession = SessionHolder.get();

		final Object contextInfo = ContextInformation.getContextInformation();
		
		Runnable r = new Runnable() {
			public void run() {
				
				// Every failure is reported through the key rather than thrown, since no caller is
				// waiting on the worker thread.
				try {
					ContextInformation.setContextInformation(contextInfo);
					SecurityContextHolder.setContext(sc);
					SessionHolder.set( sasSession );
					
					Operation o = new DebugDumpCacheDataOperation(key);
					executeCommand( new CommandImpl( null, o) );
				} catch (CIException e) {
					communicationService.throwException(key, e);
				} catch (Exception e) {
					// Checked and runtime exceptions other than CIException are wrapped so the
					// communication service receives one exception type.
					CIException ex = new CIException(e);
					ex.fillInStackTrace();
					communicationService.throwException(key, ex);
				} finally {
					// The nested finally makes completeExecution run even if clearing the thread
					// state throws, so the caller is never left waiting on the key.
					try {
						// Pooled threads are reused, so the security and session state must be
						// cleared or the next task would run as this user.
						SecurityContextHolder.clearContext();
						SessionHolder.clear();
					} finally {
						communicationService.completeExecution(key);
					}
				}
			}
		};
		executor.execute(r);
		return key;
	}
	
	/**
	 * @see com.ralnoro.ci.services.common.services.DebugService#dumpSessionPluginData()
	 */
	public AsyncKey dumpSessionPluginData() {
		final AsyncKey key = communicationService.registerNewSession();

		// Capture the default context of the calling thread
		final ContextHelper c = ContextHelpers.defaultContext();

		Runnable r = new Runnable() {
			public void run() {
				
				try {
					// Restores the context captured from the submitting thread before anything
					// reads the security context below.
					c.load();
					
					final SecurityContext sc = SecurityContextHolder.getContext();
					String currentSessionID = SessionUtil.getSharedKey(sc);
					if (null == currentSessionID) {
						// Placeholder so the equals test below needs no null check; a real session
						// key is not expected to equal it.
						currentSessionID = "UNKNOWN Current Session";
					}

					final Map<String, SessionDebugData> sessionsMap = new HashMap<String, SessionDebugData>();
					final List<CIPlugin> plugins = CollectionUtil.nonNullList(CIPluginService.getLicensedPlugins());
					// Counts plugins in loop order; the count names a plugin in the output when
					// the plugin's name is null.
					int iterValue = 0;
					for (final CIPlugin plugin : plugins) {
						final Set<SessionDebugData> thisPluginSessions = new TreeSet<SessionDebugData>();
						
						// A failure in one plugin is reported and the loop moves on, so the
						// remaining plugins are still listed.
						try {
						
							communicationService.sendMessage(key, "Getting sessions from the plugin named \"" + plugin.getName() + "\" (iter: " + (++iterValue) + ")");
							final Map<String, UserSessionVO> ciMap = plugin.getAllUserSessions(null);
							communicationService.sendMessage(key, "Session count: " + (ciMap == null ? null : ciMap.size()));
							if (null == ciMap) {
								// A plugin that returns no map is skipped after its count is
								// reported as null; its sorted set stays empty.
								continue;
							}
							
							for (final Map.Entry<String, UserSessionVO> entry : ciMap.entrySet()) {
								final boolean currentSession = currentSessionID.equals( entry.getKey() );
								final UserSessionVO ciVO = entry.getValue();
								// This flags the plugin's own session object, which later yields
								// the leading '*' in the output.
								ciVO.currentSession = currentSession;
								
								// Add the data for the session object
								final SessionDebugData sdd = new SessionDebugData(ciVO);
								// Each per-plugin entry lists only the plugin that returned it.
								sdd.addPlugin(plugin.getName(), iterValue);
								
								// Get the existing/current session object (for the global list)
								SessionDebugData globalSdd = sessionsMap.get( entry.getKey() );
								if (null == globalSdd) {
									// The first plugin to report a session key seeds the merged
									// entry with a copy, so the plugin names added later go to the
									// merged entry only, not to this plugin's entry.
									globalSdd = sdd.deepCopy();
									sessionsMap.put( entry.getKey(), globalSdd);
								} else {
									// A session key already seen adds this plugin's name to the
									// merged entry, so the merged entry lists every plugin that
									// reported that key.
									globalSdd.addPlugin(plugin.getName(), iterValue);
								}
								
								thisPluginSessions.add(sdd);
							}
						} catch (Exception e) {
							final CIException ce = (e instanceof CIException ? (CIException) e : new CIException("Exception caught:", e));
							communicationService.throwException(key, ce);
						}
						
						// Printed after the try so entries gathered before a failure are still
						// reported.
						for (final SessionDebugData s : thisPluginSessions) {
							communicationService.sendMessage(key, "\t" + s.toString() );
						}						
					}
					
					ArrayList<SessionDebugData> debugData = new ArrayList<SessionDebugData>( sessionsMap.values() );
					// Sorted by user, host, last activity, then session id; see compareTo.
					Collections.sort( debugData );
					communicationService.sendMessage(key, "Merged Session Data");
					for (final SessionDebugData s : debugData) {
						communicationService.sendMessage(key, "\t" + s.toString() );
					}
				} catch (CIException e) {
					communicationService.throwException(key, e);
				} catch (Exception e) {
					CIException ex = new CIException(e);
					ex.fillInStackTrace();
					communicationService.throwException(key, ex);
				} finally {
					try {
						// Clears the loaded context before completing so the pooled thread does
						// not carry it into the next task.
						ContextHelper.clear();
					} finally {
						communicationService.completeExecution(key);
					}
				}
			}
		};
		executor.execute(r);
		return key;
	}
	
	/**
	 * One session as reported by one or more plugins. It orders by the session fields and is
	 * Serializable so deepCopy can clone it.
	 */
	private static class SessionDebugData implements Comparable<SessionDebugData>, Serializable {
		private static final long serialVersionUID = 1L;
		
		private final UserSessionVO vo;
		private final Set<String> plugins = new TreeSet<String>();
		
		/**
		 * Turns null user name, session id and node label into the text "null". compareTo depends
		 * on this, since it calls compareTo on these fields without null checks. This changes the
		 * passed object.
		 */
		public SessionDebugData(@NonNull final UserSessionVO vo) {
			this.vo = vo;
			vo.userName = String.valueOf(vo.userName);
			vo.sessionId = String.valueOf(vo.sessionId);
			vo.clusterNodeLabel = String.valueOf(vo.clusterNodeLabel);
		}
		
		public void addPlugin(final String pluginName, final int iterationValue) {
			// A null plugin name becomes "UNKNOWN:" plus the iteration number, for example
			// "UNKNOWN:3" for the third plugin.
			final String pi = (null == pluginName ? "UNKNOWN:" + iterationValue : pluginName);
			this.plugins.add( pi );
		}

		@Override
		public int compareTo(final SessionDebugData o) {
			// A null argument sorts after this object.
			if (null == o) return -1;

			// Sort by USER first
			int rv = this.vo.userName.compareTo( o.vo.userName );
			// Then by HOST
			if (0 == rv) {
				rv = this.vo.clusterNodeLabel.compareTo( o.vo.clusterNodeLabel );
			}
			// Then by lastActivity Date (handle NULL)
			if (0 == rv && (null != this.vo.lastActivityDate || null != o.vo.lastActivityDate)) {
				if (null != this.vo.lastActivityDate && null != o.vo.lastActivityDate) {
					rv = this.vo.lastActivityDate.compareTo( o.vo.lastActivityDate );
				} else {
					// A session with no last activity date sorts after one that has a date.
					rv = (null != this.vo.lastActivityDate ? -1 : 1);
				}
			}
			// Lastly use the SessionId
			if (0 == rv) {
				rv = this.vo.sessionId.compareTo( o.vo.sessionId );
			}

			return rv;
		}
		
		public String toString() {
			if (null == this.vo) {
				return "INVALID:" + super.toString();
			}
			
			final StringBuilder sb = new StringBuilder();
			if (this.vo.currentSession) {
				sb.append('*');
			}
			sb.append( this.vo.userName ).append(':');
			// With more than one contributing plugin, the client type of this object's first
			// plugin does not describe them all, so it is replaced.
			if (this.plugins.size() <= 1) {
				sb.append( this.vo.clientTypeLabel );
			} else {
				sb.append("[removed]");
			}
			
			sb.append(':').append( this.vo.clusterNodeLabel)
				.append(':').append( this.vo.lastActivityDate )
				.append(':').append( this.plugins.toString() )
				.append(':').append( this.vo.sessionId );

			return sb.toString();
		}
		
		/**
		 * Employs the current classes capability for Object Serialization to implement a simple "deep copy".
		 * 
		 * @return The newly created "deep copy" object
		 */
		public SessionDebugData deepCopy() {
			// A serialization round trip copies the session object and the plugin set, so later
			// addPlugin calls do not change the original.
			SessionDebugData rval = null;
			ObjectOutputStream objOut = null;
			ObjectInputStream objIn = null;
			try {
				// Backup this Object to an array of byte
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream( 2048 );
				objOut = new ObjectOutputStream( byteOut );
				objOut.writeObject( this );
				byte[] data = byteOut.toByteArray();
				
				// Use the array of byte to create the copy of the Object
				ByteArrayInputStream byteIn = new ByteArrayInputStream( data );
				objIn = new ObjectInputStream( byteIn );
				rval = (SessionDebugData) objIn.readObject();
			} catch(RuntimeException e) {
				// Runtime exceptions pass through unchanged; checked serialization errors are
				// wrapped.
				throw e;
			} catch(Exception e) {
				throw new RuntimeException(e);
			} finally {
				try {
					if (objOut != null) {
						objOut.close();
					}
					if (objIn != null) {
						objIn.close();
					}
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			
			return rval;
		}
	}

	/**
	 * @see com.ralnoro.ci.services.common.services.DebugService#testJMSAsync(java.lang.String)
	 */
	public AsyncKey testJMSAsync(final String testMessage) {
		final AsyncKey key = communicationService.registerNewSession();		
		// Capture the default context of the calling thread
		final ContextHelper c = ContextHelpers.defaultContext();

		Runnable r = new Runnable() {
			public void run() {
				
				// Only loads and then clears the caller's context. No message is sent and
				// completeExecution is never called for this key.
				try {
					c.load();
				} finally {
					ContextHelper.clear();
				}
			}
		};
		executor.execute(r);
		return key;
	}

	@Override
	public String getNodeName() {
		return ClusterUtil.getClusterID();
	}

	@Override
	protected Logger getLogger() {
		return logger;
	}

	@Override
	public String getSessionUniqueId() {
		return SessionUtil.getSASSession( SecurityContextHolder.getContext() );
	}
}

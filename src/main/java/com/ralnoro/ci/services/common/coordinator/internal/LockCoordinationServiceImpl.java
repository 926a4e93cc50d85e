package com.ralnoro.ci.services.common.coordinator.internal;

import com.ralnoro.ci.services.common.cache.CISharedCache;
import com.ralnoro.ci.services.common.coordinator.ActivePassiveService;
import com.ralnoro.ci.services.common.coordinator.CoordinatedService;
import com.ralnoro.ci.services.common.coordinator.CoordinationService;
import com.ralnoro.ci.services.common.coordinator.ServiceAbortedException;
import com.ralnoro.ci.services.common.coordinator.ServiceNotInstalledException;
import com.ralnoro.ci.services.common.coordinator.StartupCompleteLatches;
import com.ralnoro.ci.services.common.synchronization.CIMutex;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationServiceFactory;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.log4j.Logger;

public class LockCoordinationServiceImpl implements CoordinationService {

	private static final Logger log = Logger.getLogger(LockCoordinationServiceImpl.class);
	/**
	 * Minutes the runner keeps retrying; the default of 1440 is 24 hours.
	 */
	private final Integer minutesToWaitForWIP = Integer.getInteger("sas.ci.wip.wait.time", 1440);
	private final CISynchronizationService syncService;
	private final CISharedCache globalCache;
	
	// Executors provides creation and management of threads.  All registered services (singletons)
	// are run in this thread pool.
	private AtomicLong threadIncrementor = new AtomicLong(1);
	/**
	 * A cached pool gives each registered service its own thread, since activate may block for as
	 * long as the service runs.
	 */
	private Executor serviceExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r);
			t.setDaemon(true);
			// Names look like CILCSI-<hex hash>-<n>, with n counting from 1 per instance.
			t.setName("CILCSI-" + Integer.toHexString(hashCode()) + "-" + threadIncrementor.getAndIncrement());
			return t;
		}
	});
	
	private AtomicReference<ServiceRegistryInterface> serviceRegistry = new AtomicReference<ServiceRegistryInterface>();
	
	public LockCoordinationServiceImpl(CISharedCache globalCache) {
		this.globalCache = globalCache;
		syncService = CISynchronizationServiceFactory.createCISynchronizationService(
				"CISynchronizationService", // Service Name
				"Prefix", // Prefix for mutex names in the cache
				globalCache, // our backing cache
				globalCache); // GrantCoordinator
	}
	
	
	@Override
	public void registerSingletonService( CoordinatedService service ) {
		// Only ActivePassiveService instances are run; other services are ignored silently.
		if( service instanceof ActivePassiveService ) {
			// Since we will be using the ActivePassiveService interface, delegate running
			// to the APServiceRunnable inner class:
			serviceExecutor.execute( new APServiceRunnable( (ActivePassiveService) service ) );
		}
	}
	
	@Override
	public void setServiceRegistry( ServiceRegistryInterface sri ) {
		// May arrive after services are registered; runners poll until it is non-null.
		serviceRegistry.set( sri );
	}
	
	
	private class APServiceRunnable implements Runnable {
		private final ActivePassiveService service; 
		
		APServiceRunnable( @NonNull ActivePassiveService service ) {
			this.service = service;
		}
		
		@Override
		public void run() {
			CIMutex mutex = null;
			boolean continueRunning = true;
			String serviceLockedByName = service.getName() + "_lockedByNode";
			// Deadline for starting new rounds, e.g. 1440 min gives 86,400,000 ms; an active
			// service is not cut off at the deadline.
			long end = System.currentTimeMillis()+(minutesToWaitForWIP*60*1000);
			while( continueRunning && System.currentTimeMillis() < end ) {
				try {
					CIMutex tryMutex = syncService.createCIMutex( service.getName() );
					// Blocks until no other node holds the mutex named after the service.
					tryMutex.acquireInterruptibly();
					// If we reach here, we have acquired the "lock"
					mutex = tryMutex; // While this is a bit wasteful, it "declares" the intent here.
					// Records the owning cluster node; the key is removed in finally before the
					// lock is released.
					globalCache.put(serviceLockedByName, ClusterUtil.getClusterID());
					
					// Wait for the service registry, then for the WIP to be available
					while ( null == serviceRegistry.get() ) {
						Thread.sleep( 1000 );
					}
					StartupCompleteLatches.waitWIPAvailableLatch( serviceRegistry.get() ).waitForStartupComplete();
					
					// Returning normally counts as a round; the loop then competes for the lock
					// again.
					service.activate();
				}
				catch( InterruptedException e ) {
					log.debug( "Caught InterruptedException while running service: " + service.getName() );
					continueRunning = false;
				}
				catch( ServiceAbortedException e ) {
					log.debug( "Caught ServiceAbortedException while running service: " + service.getName() );
					continueRunning = false;
				}
				catch( ServiceNotInstalledException e ) {
					// No logging here.
					continueRunning = false;
				}
				catch( Exception e ) {
					log.error( "Problem while running service '" + service.getName() + "'", e );
					// Pause before retrying so a failing service doesn't spin; an interrupt here
					// is swallowed and the loop continues.
					try { Thread.sleep( 5000 ); } catch( InterruptedException e1 ) {}
				}
				finally {
					// mutex is non-null only once the lock was acquired, so passivate runs only
					// for a node that held it.
					if( null != mutex ) {
						try {
							globalCache.remove(serviceLockedByName);
						} catch (Throwable t) {
							log.error("Exception removing serviceLockedBy from globalCache:", t);
						}
						try {
							// The mutex is released even if passivate throws.
							service.passivate();
						} finally {
							try {
								// Another lock acquisition may start before the service is done
								// passivating, so the passive work must not be relied upon.
								mutex.release();
							} catch (Exception e) {
								log.error("Caught exception during mutex.release():", e);
							}
							mutex = null;
						}
					}
				}
				
			}
		}
	}
	
}

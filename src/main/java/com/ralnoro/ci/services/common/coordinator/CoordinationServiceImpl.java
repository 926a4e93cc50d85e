/*
 * Wraps a delegate coordination service that, for every Type value, is the lock-based one built
 * over a globally scoped shared sub-cache. Both constructors build that sub-cache, one from a
 * given cache and one without, then create the delegate, and every other method forwards to it.
 * The registry setter prefers a shared service registry, and the list setter registers each
 * service in turn.
 */
package com.ralnoro.ci.services.common.coordinator;

import com.gemstone.gemfire.cache.Cache;
import com.ralnoro.ci.services.common.cache.CISharedCache;
import com.ralnoro.ci.services.common.cache.CISharedCaches;
import com.ralnoro.ci.services.common.coordinator.internal.LockCoordinationServiceImpl;
import com.ralnoro.ci.services.common.services.registry.SharedServiceRegistry;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * A factory/wrapper type implementation of {@link CoordinationService}
 *
 */
public class CoordinationServiceImpl implements CoordinationService {
	
	public static enum Type {
		LOCK;
	}
	
	/**
	 * The cache-taking constructor is private, so this factory is the only way to build the
	 * wrapper over a caller-supplied cache.
	 */
	public static CoordinationServiceImpl serviceFactoryWithCache( Type type, Cache cache ) {
		return new CoordinationServiceImpl( type, cache );
	}
	
	private final CoordinationService delegate;
	
	private CoordinationServiceImpl( Type type, Cache cache ) {
		CISharedCache globalCache = CISharedCaches.ciSubCache("CI_lockCache_2014_03_18", cache, ContextHolder.getContext(), CISharedCaches.Scope.GLOBAL, null);
		
		switch (type) {
		case LOCK:
		// The default branch gives any Type the lock-based delegate and satisfies Java's
		// definite-assignment rule for the final field.
		default:
			delegate = new LockCoordinationServiceImpl( globalCache );
		}
	}
	
	public CoordinationServiceImpl( Type type ) {
		CISharedCache globalCache = CISharedCaches.ciSubCache("CI_lockCache_2014_03_18", ContextHolder.getContext(), CISharedCaches.Scope.GLOBAL, null);
		
		switch (type) {
		case LOCK:
		default:
			delegate = new LockCoordinationServiceImpl( globalCache );
		}		
	}
	
	
	/**
	 * If the list holds no registries, the delegate's registry is left unset.
	 */
	@Autowired
	public void setServiceRegistries( List<ServiceRegistryInterface> serviceRegistries ) {
		serviceRegistries = CollectionUtil.nonNullList( serviceRegistries );
		// Find the shared service registry, if it exists.  If not, set the
		// service registry to the first one.
		ServiceRegistryInterface targetRegistry = null;
		for( ServiceRegistryInterface sri : serviceRegistries ) {
			if( sri instanceof SharedServiceRegistry ) {
				targetRegistry = sri;
				break;
			}
			// Keeps only the first registry seen, and the break above lets a later shared one
			// replace it: for example, [plain A, shared B] yields B, and [plain A, plain C] yields
			// A.
			if( null == targetRegistry ) {
				targetRegistry = sri;
			}
		}
		if( null != targetRegistry ) {
			delegate.setServiceRegistry( targetRegistry );			
		}
	}
	
	@Override
	public void setServiceRegistry( ServiceRegistryInterface registry ) {
		this.delegate.setServiceRegistry( registry );
	}
	
	@Override
	public void registerSingletonService( CoordinatedService service ) {
		this.delegate.registerSingletonService( service );
	}
	
	
	// Helper method for spring configuration:
	public void setRegisteredServices( List<CoordinatedService> serviceList ) {
		// A null list registers nothing; otherwise each service reaches the delegate in list
		// order.
		if( null != serviceList ) {
			for( CoordinatedService service : serviceList ) {
				this.delegate.registerSingletonService( service );
			}			
		}
	}
}

package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.communication.AsyncCommunicationService;
import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.ComponentImpl;
import com.ralnoro.ci.services.common.services.locators.CIWebServiceLocators;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.framework.commons.holders.SessionHolder;
import com.ralnoro.svcs.context.ContextInformation;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import org.springframework.context.ApplicationContext;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * This plug-in tests that CI provides the necessary support for ensuring
 * that the security context is properly retained and set at various points in 
 * the application lifecycle.
 * 
 * <p>For testing the security context there is use of different utility
 * classes and components/web services.
 *
 */
public class SecuredTestComponent extends ComponentImpl implements Component {

	private final Executor executor;
	private final ApplicationContext context;

	public SecuredTestComponent( final ApplicationContext cxt ) {
		
		this.executor = Executors.newCachedThreadPool();
		this.context = cxt;
	}

	public void invokeDirectTest() {
		SecuredTestService service = CIWebServiceLocators.webAppLocator(context, null)
				.getServiceInterface( SecuredTestService.class );
		service.testAccess();
	}
	
	public void invokeThreadTest() {
		// The caller's security context and session are captured here because the pooled worker
		// thread does not inherit them.
		final SecurityContext sc = SecurityContextHolder.getContext();
		final String sasSession = SessionHolder.get();
		final AtomicReference<CIException> exception = new AtomicReference<CIException>();
		// Zero permits, so the caller blocks until the worker releases exactly once.
		final Semaphore latch = new Semaphore(0);
		
		Runnable r = new Runnable() {
			
			public void run() {
				CIException caughtException = null;
				try { 
					try {
						// The captured context is installed on the worker before the call, and
						// always cleared afterwards so a reused pool thread does not keep this
						// caller's identity.
						SecurityContextHolder.setContext(sc);
						SessionHolder.set( sasSession );
						invokeDirectTest();
					} catch ( CIException ex ) {
						caughtException = ex;
					} catch ( Exception ex ) {
						caughtException = new CIException(ex);
						caughtException.fillInStackTrace();
					} finally {
						try {
							SecurityContextHolder.clearContext();
							SessionHolder.clear();
						} finally {
							ContextInformation.clearContextInformation();
						}
					}
				} finally {
					// propagate exception back to calling Thread
					if ( null != caughtException ) {
						exception.set( caughtException );
					}
					latch.release();
				}
			}
		};
		
		executor.execute(r);

		// wait for semaphore to be released
		latch.acquireUninterruptibly();

		// Rethrows the worker's failure on the calling thread; checked exceptions arrive wrapped
		// in CIException.
		if ( null != exception.get() ) {
			throw exception.get();
		}
	}

	/**
	 * This method sends messages asynchronously via the {@link AsyncCommunicationService} specified.
	 *  
	 * @param key AsyncKey
	 * @param prefix String
	 * @param numMessages int 
	 */
	public void sendAsyncMessages(AsyncKey key, String prefix, int numMessages) {
		AsyncCommunicationService asyncCommService = new AsyncCommunicationServiceFactory(ContextHolder
                .getContext(), true).getServiceInstance();
		boolean done = false;
		// Messages are numbered from 1, so prefix "m" with 3 gives m1, m2, m3.
		try {
			for ( int i = 1; i <= numMessages; i++ ) {
				asyncCommService.sendMessage( key, prefix + i );
			}
		} finally {
			// retry until completion is recorded
			do {
				try {
					asyncCommService.completeExecution(key);
					done = true;
				} catch (Throwable t) {
					// ignore
				}
			} while(!done);
		}
	}
}

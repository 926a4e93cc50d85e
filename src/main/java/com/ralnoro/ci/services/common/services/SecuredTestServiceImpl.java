/*
 * Runs security-context test operations through the inherited executeCommand, either on the
 * calling thread or on a pooled worker. The asynchronous tests register a session key, capture the
 * caller's SecurityContext and session id, reinstall them on the worker, and return the key at
 * once so the client can correlate results. Worker failures are reported through throwException on
 * that key, and both testAsync methods mark the key complete in a finally block.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.communication.AsyncCommunicationService;
import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.plugins.CommandImpl;
import com.ralnoro.ci.services.common.plugins.Operation;
import com.ralnoro.ci.services.common.services.test.ops.ValidateAsyncCommunicationOperation;
import com.ralnoro.ci.services.common.services.test.ops.ValidateComponentSecurityOperation;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.concurrent.CachedThreadExecutorImpl;
import com.ralnoro.ci.services.common.util.concurrent.ContextHelper;
import com.ralnoro.ci.services.common.util.concurrent.ContextHelpers;
import com.ralnoro.framework.commons.holders.SessionHolder;
import com.ralnoro.svcs.context.ContextInformation;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class SecuredTestServiceImpl extends ComponentServiceBase implements
		SecuredTestService {

	private final Logger logger;

	private final CachedThreadExecutorImpl executor;
	private AsyncCommunicationService communicationService;

	/**
	 * The executor is initialized before any work is submitted. communicationService starts as
	 * null and must be set through setCommunicationService before either testAsync method runs,
	 * because both call registerNewSession on it first.
	 */
	SecuredTestServiceImpl() throws Exception {
		this.logger = Logger.getLogger( SecuredTestServiceImpl.class );
		this.executor = new CachedThreadExecutorImpl();
		this.communicationService = null;
		this.executor.initialize();
	}
	
	public void setCommunicationService( AsyncCommunicationService value ) {
		this.communicationService = value;
	}

	public void testAccess() {
		logger.debug("invoking testShellAccess()");
		try {
			// Succeeds only if a service context can be obtained for the caller. Unchecked
			// exceptions pass through unchanged, and checked ones are wrapped in CIException.
			ServiceContext.get();
		} catch ( RuntimeException ex ) {
			throw ex;
		} catch ( Exception ex ) {
			throw new CIException(ex);
		}
	}
	
	public void testInlineCommand() {
		executeCommand(
			new CommandImpl(
				null,
				new ValidateComponentSecurityOperation(
					ValidateComponentSecurityOperation.TestType.DIRECT
				)
			)
		);
	}
	
	public AsyncKey testAsyncCommand() {
		final AsyncKey key = communicationService.registerNewSession();
		// These are captured on the request thread so that the worker can install them before
		// running the operation.
		final SecurityContext sc = SecurityContextHolder.getContext();
		final String sasSession = SessionHolder.get();

		final Runnable r = new Runnable() {

			public void run() {
				try {
					SecurityContextHolder.setContext(sc);
					SessionHolder.set( sasSession );

					Operation o = new ValidateComponentSecurityOperation(
						ValidateComponentSecurityOperation.TestType.DIRECT
					);
					executeCommand(new CommandImpl(null, o));					
				} catch ( CIException e ) {
					// Errors are recorded against the key instead of being thrown, because the
					// caller has already returned with that key.
					communicationService.throwException( key, e );
				} catch ( Exception e ) {
					CIException ex = new CIException(e);
					ex.fillInStackTrace();
					communicationService.throwException( key, ex );
				} finally {
					// The nested finally makes completeExecution run even if clearing the holders
					// throws.
					try {
						SecurityContextHolder.clearContext();
						SessionHolder.clear();
					} finally {
						communicationService.completeExecution( key );
					}
				}
			}
		};
		
		executor.execute(r);
		
		return key;
	}
	
	public AsyncKey testAsyncCommandWithCallback() {
		final AsyncKey key = communicationService.registerNewSession();
		final SecurityContext sc = SecurityContextHolder.getContext();
		final String sasSession = SessionHolder.get();
		// Unlike testAsyncCommand, this also carries context information across threads and runs
		// the operation in INDIRECT mode.
		final Object contextInfo = ContextInformation.getContextInformation();
		
		final Runnable r = new Runnable() {

			public void run() {
				try {
					ContextInformation.setContextInformation(contextInfo);
					SecurityContextHolder.setContext(sc);
					SessionHolder.set( sasSession );

					Operation o = new ValidateComponentSecurityOperation(
						ValidateComponentSecurityOperation.TestType.INDIRECT
					);
					executeCommand(new CommandImpl(null, o));					
				} catch ( CIException e ) {
					communicationService.throwException( key, e );
				} catch ( Exception e ) {
					CIException ex = new CIException(e);
					ex.fillInStackTrace();
					communicationService.throwException( key, ex );
				} finally {
					try {
						SecurityContextHolder.clearContext();
						SessionHolder.clear();
					} finally {
						communicationService.completeExecution( key );
					}
				}
			}
		};
		
		executor.execute(r);
		
		return key;
	}
	
	@Override
	protected Logger getLogger() {
		return logger;
	}

	public AsyncKey sendNumMessages(final String prefix, final int numMessages ) {
		// Builds its own communication service from ContextHolder instead of using the injected
		// field, so this method does not depend on setCommunicationService.
		AsyncCommunicationService asyncCommService = new AsyncCommunicationServiceFactory(ContextHolder
                .getContext(), true).getServiceInstance();

		final AsyncKey key = asyncCommService.registerNewSession();
		final Operation o = new ValidateAsyncCommunicationOperation(key,prefix,numMessages);
		// The helper captures the current context here, and the worker loads it before running and
		// clears it afterwards. This Runnable never calls completeExecution or throwException
		// itself.
		final ContextHelper ch = ContextHelpers.defaultContext();
		
		Runnable r = new Runnable() {

			public void run() {
				try {
					ch.load();
					executeCommand(new CommandImpl(null, o));
				} finally {
					ContextHelper.clear();
				}
			}
		};

		//Send this off to be processed by the executor.
		executor.execute(r);
		return key;
	}
}

/*
 * Runs migration work as plugin commands. Listing methods runs a ListMethodsOperation
 * synchronously. Executing a method registers an async key, queues a RunMethodOperation on a
 * cached thread pool and returns the key at once. The worker restores the caller's context
 * information, security context and session before running. Afterwards it clears the security
 * context and session and completes the key, even when the operation throws.
 * setCommunicationService must be called before execute.
 */
package com.ralnoro.ci.services.common.migration;

import com.ralnoro.ci.services.common.communication.AsyncCommunicationService;
import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.migration.ops.ListMethodsOperation;
import com.ralnoro.ci.services.common.migration.ops.RunMethodOperation;
import com.ralnoro.ci.services.common.plugins.Command;
import com.ralnoro.ci.services.common.plugins.CommandImpl;
import com.ralnoro.ci.services.common.plugins.Operation;
import com.ralnoro.ci.services.common.services.ComponentServiceBase;
import com.ralnoro.framework.commons.holders.SessionHolder;
import com.ralnoro.svcs.context.ContextInformation;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * This implementation of MigrationService runs the migration operations as commands
 * behind a single interface. Method execution happens on a background thread that
 * carries over the caller's security, session and context information.
 *
 */
public class MigrationServiceImpl extends ComponentServiceBase implements MigrationService {

    private final Logger logger = Logger.getLogger(MigrationServiceImpl.class);
    /**
     * A cached pool reuses idle threads and starts a new one when none is free, so concurrent
     * executes do not wait for each other.
     */
    private final Executor executor = Executors.newCachedThreadPool();

    private AsyncCommunicationService communicationService = null;

    public MigrationServiceImpl() {
        super();
    }

    public void setCommunicationService(AsyncCommunicationService communicationService) {
        this.communicationService = communicationService;
    }

    @Override
    public Logger getLogger() {
        return this.logger;
    }
    
    @Override
    public List<MigrationMethod> getMigrationMethods() throws CIException {
        Operation o = new ListMethodsOperation();
        Command c = executeCommand(new CommandImpl(null, o));
        // The methods are read back from the command's first operation, which is the
        // ListMethodsOperation passed in above.
        return ((ListMethodsOperation)c.getOperations().get(0)).getMethods();
    }

    @Override
    public AsyncKey execute(
    		final
            MigrationMethod m,
    		final
    		MigrationMode mode
    		) throws CIException {
        final AsyncKey key = communicationService.registerNewSession();
        // These values belong to the calling thread and are captured here so the pool thread can
        // install them. The security context, for example, is held per thread by default.
        final SecurityContext sc = SecurityContextHolder.getContext();
        final String sasSession = SessionHolder.get();
        final Object contextInfo = ContextInformation.getContextInformation();
        Runnable r = new Runnable() {
        	
        	@Override
            public void run() {
        		try {
          		    ContextInformation.setContextInformation(contextInfo);
            		SecurityContextHolder.setContext(sc);
            		SessionHolder.set(sasSession);
				    final Operation o = new RunMethodOperation(m, mode, key);
					executeCommand(new CommandImpl(null, o));
				} finally {
					// The nested finally completes the key even if clearing a holder throws.
					try {
						SecurityContextHolder.clearContext();
						SessionHolder.clear();
					} finally {
				        communicationService.completeExecution(key);
					}
				}
			}
		};
        // The method returns before the operation runs. Progress and the final state are followed
        // through the returned key.
        executor.execute(r);
        return key;
    }

}

package com.ralnoro.analytics.mo.processor;

import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.svcs.remoting.RemoteInvocationProcessor;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Checks the security context of a remote invocation and cleans up an inactive session.
 */
public class AuthenticateProcessor implements RemoteInvocationProcessor{
	
    private  final static Logger log = Logger.getLogger(AuthenticateProcessor.class.getName());
	
	@Autowired
	private IContextService contextService;
	
	public AuthenticateProcessor(){
	    log.debug("Creating AuthenticateProcessor ");
	}

	@Override
	public void process(RemoteInvocation ri) {	    
		// The REST flag is thread-local, and pooled threads can carry it over from an earlier
		// request. Clearing it first marks this invocation as non-REST.
		RestContext.clear();

		log.debug("AuthenticateProcessor.processor() invoked.");
	
		try {
		    // A call can arrive without a SecurityContext, e.g. from a dedicated process thread.
		    // Make sure there is an authenticated session
	        // get the security context
	        SecurityContext securityContext = SecurityContextHolder.getContext();
	        
	        // Check whether we have any authentication information!
	        if (securityContext == null  || securityContext.getAuthentication() == null ) {
	            log.debug("process() - inactive session."); 
	            return;
	        } else {
	            log.debug("process() " + securityContext.getAuthentication().getName());	            
	        }
	        	        
			if (contextService.isSessionActive()) {
				return;
			}
			
			log.debug("process() - inactive session. MethodName == " + ri.getMethodName());
			
			// Do not do anything if they are trying to logout
			if ("logoff".equalsIgnoreCase(ri.getMethodName()) || "logout".equalsIgnoreCase(ri.getMethodName())) {
				return;
			}
			
			// make sure that current thread local MOLogin is cleaned
			if (contextService.hasLogin()) {
				// We had an MOLogin, so perform logout
				contextService.logout(true);
			}
			
			log.info("process() - MOLogin not found for the current session");
			
		} catch (Exception e) {
		    log.debug("The following exception occurred while validating the security context associated with request: " 
        			+ e.getMessage(), e);
		}
	}
	
	public void finish(RemoteInvocation ri)
    {}
}

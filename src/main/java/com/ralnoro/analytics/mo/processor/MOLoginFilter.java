package com.ralnoro.analytics.mo.processor;

import com.ralnoro.analytics.mo.exceptions.InvalidSessionException;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.NotAuthorizedToUseMOServicesException;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILoginService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.framework.webapp.servlet.OncePerRequestFilter;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * This filter uses the SecurityContextHolder to retrieve the authenticated principal and creates
 * any needed MO login for requests on the MO proxy paths.
 */
public class MOLoginFilter extends OncePerRequestFilter
{
	private  final static Logger log = Logger.getLogger(MOLoginFilter.class);
	
	private ILoginService loginService;
	private IContextService contextService;
	
	public MOLoginFilter()
	{
	    log.debug("MOLoginFilter created");
	}

    /**
     * This is the list of paths that require MOLogin: those of the JSON proxies' controllers, within
     * the mo servlet
     */
    private static final String[] filterPaths = new String[] {
        "/scenario/",
        "/inputData/",
        "/moLocking/",
        "/moLogin/",
        "/moScheduler/"
    };
    
    /**
     * Checks if this filter should be used in this instance.
     * Intention is to allow us to use different filter on
     * different URL within the same application.
     */
    @Override
    protected boolean shouldNotFilter(ServletRequest request)
    {
        // Matches by prefix, so subpaths and any path starting with these strings are filtered
        // too.
        String path = String.valueOf(((HttpServletRequest)request).getPathInfo());

        for (String mfp : filterPaths)
        {
            if (path.startsWith(mfp))
            {
                log.trace("Processing path: " + path);
            	return false;
            }
        }
        
        return true;
    }
	
    /**
     * Unlike AuthenticateProcessor, an inactive session here stops the request with a 401 instead
     * of letting it through.
     */
    protected void onDoFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
    throws ServletException, IOException
    {
        //Set RESTful call info
        try {
            // Marks the thread as handling a REST call. This filter never resets the flag;
            // AuthenticateProcessor clears it on remote invocations.
            RestContext.setRestContext(true);
            
        	//get the incoming locale 
            setLocale(servletRequest);
            
            
	        log.debug("MOLoginFilter.onDoFilter() invoked");
	        
	        // get the login service
	        this.loginService = WebAppContext.getLoginService();
	        this.contextService = WebAppContext.getContextService();
	        
	        
	        // get the security context
	        SecurityContext securityContext = SecurityContextHolder.getContext();
	        
	        // Only check the session when there is authentication information
	        if (securityContext != null  && securityContext.getAuthentication() != null ) {
	            log.debug("onDoFilter() " + securityContext.getAuthentication().getName());	            
	        
	            // Do we have an active session
	            if (!contextService.isSessionActive()) {
	                // Cleanup failure is only logged, so the invalid-session response is still
	                // sent.
	                try{
	                    if (contextService.hasLogin()) {
	                        // Log out the login still active on the thread
	                        contextService.logout(true);
	                    }
	                }catch(Exception e){
	                    log.error("Error cleaning up inactive session: " + e.getMessage());                
	                }
	                
	                throw new InvalidSessionException();
	            }
	        
                // Do we have an MO Login on the session
                if (!contextService.hasLogin()) {
                    // assume successful authentication, but attempt login. If there are no MO roles defined for the current
                    // authentication, no MO login will be created
                    loginService.restLogin();
                }
	        }
	        
        } catch (NotAuthorizedToUseMOServicesException e){
        	// Respond with 401
        	((HttpServletResponse) servletResponse).sendError(HttpServletResponse.SC_UNAUTHORIZED,e.getMessage());
    		return;
        }catch(MOException e){
                log.error("The following exception occurred while validating the security context associated with request: " 
                		+ e.getMessage(), e);
        	
        } catch (InvalidSessionException e){
        	//Construct a special error message of invalid session
    		String userName = "";
    		Object messageargs[] = null;

    		if(SecurityContextHolder.getContext().getAuthentication() != null){
    			userName =  SecurityContextHolder.getContext().getAuthentication().getName();
    		}
    		
    		messageargs = new Object[] {userName};    		

    		String errorMessage = RestMessage.getInstance().getMessage("marketing.optimization.rest.common.FORBIDDEN.invalid.session.fmt.txt", messageargs);

    		//log a warning
    		log.warn(errorMessage);
    		
    		((HttpServletResponse) servletResponse).sendError(HttpServletResponse.SC_UNAUTHORIZED,errorMessage);
    		
    		return;
        }
        
        filterChain.doFilter(servletRequest, servletResponse);
    }

    /**
     * Fallback order is the request locale, then the LocaleHolder value, then the system default,
     * then English. The result is always stored in LocaleHolder.
     */
    private static void setLocale(ServletRequest request)
    {
    	//get the locale object out of the request
        Locale locale = request.getLocale();
        if (locale == null){
        	//check the LocaleHolder
        	locale = LocaleHolder.get();
        	if(locale == null){
        		//grab the default system locale
                 locale =Locale.getDefault();
                 if (locale == null){
                	 //just hope that English is supported.
                	 locale = Locale.ENGLISH;
                 }
        	}
        }
             
        LocaleHolder.set(locale);
    	
    }

}

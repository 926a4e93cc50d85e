/*
 * Stands in for the platform CAS entry point in developer playpens. Each request needing
 * authentication is refused until a static flag, set by the playpen initializer in
 * CIBeanFactoryPostProcessor, marks setup complete. The first request after that lazily builds a
 * CasAuthenticationEntryPoint. Its service URL comes from the redirect override when the
 * application name matches, or else from the URL generator. The first logon handler that supports
 * the request may replace the response before the CAS entry point handles it.
 */
package com.ralnoro.ci.services.common.spring.development;

import com.ralnoro.svcs.config.client.UrlGeneratorInterface;
import com.ralnoro.svcs.security.authentication.web.LogonHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.cas.ServiceProperties;
import org.springframework.security.cas.web.CasAuthenticationEntryPoint;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.web.context.ServletContextAware;

/**
 * Overrides default platform CAS authentication entry point with a developer specific
 * one.
 */
public class DeveloperAuthenticationEntryPoint implements AuthenticationEntryPoint, ServletContextAware {

	/**
	 * CIBeanFactoryPostProcessor fills this system property with the autoconfigured shell URL when
	 * no override exists, and reads it to decide whether to swap in this class.
	 */
	public static final String PROP_DEVELOPMENT_REDIRECT = "sas.ci.login.redirectURL";

	/**
	 * Static, so one flag covers every instance; it stays false until setInitialized(true) is
	 * called.
	 */
	private static final AtomicBoolean initialized = new AtomicBoolean(false);

	private List<LogonHandler> handlers = new ArrayList<LogonHandler>();
	private UrlGeneratorInterface urlGenerator;
    private CasAuthenticationEntryPoint entryPoint;
	private String applicationName;

	/* (non-Javadoc)
	 * @see org.springframework.web.context.ServletContextAware#setServletContext(javax.servlet.ServletContext)
	 */
	public void setServletContext(final ServletContext sc) {

	    applicationName = sc.getInitParameter("application-name");

	}

	/*
	 * (non-Javadoc)
	 * @see org.springframework.security.web.AuthenticationEntryPoint#commence(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, org.springframework.security.core.AuthenticationException)
	 */
	@Override
	public void commence(final HttpServletRequest request, HttpServletResponse response, final AuthenticationException authException) 
		throws IOException, ServletException {

		// Let canonical initialization happen before we commence
		initialize();

		// Only the first supporting handler gets to wrap the response; later ones are skipped.
		for (final LogonHandler handler : handlers) {
			
			if (handler.supports(request)) {
				
				response = handler.generateLogonResponse(request, response);
				break;
				
			}
			
		}

		entryPoint.commence(request, response, authException);

	}

	public static void setInitialized(boolean value) { 

		initialized.set(value);
		
	}

	/**
	 * Synchronized so concurrent first requests build the entry point only once; until
	 * initialization is flagged every call throws and nothing is built.
	 */
	private synchronized void initialize() {
	    
	    if (!initialized.get()) {
	    	
	        throw new IllegalStateException("Your developer playen has not finished initializing!");
		}

	    if (null==entryPoint) {

	    	String service=null;
        	final String redirectValue =
        		CIBeanFactoryPostProcessor.getOverrideValue(DeveloperAuthenticationEntryPoint.PROP_DEVELOPMENT_REDIRECT);
        	String appNameOverride = System.getProperty("sas.ci.appname.override");
			if (appNameOverride == null) {
				appNameOverride = "Customer Intelligence Studio 6.6";
			}
	        // The override redirect applies only when this context's application-name equals the
	        // appname override property or its default.
	        if (null!=redirectValue && appNameOverride.equals(applicationName)){

	            final StringBuilder sb = new StringBuilder(redirectValue);

	            // Add slash if not present
	            if (sb.charAt(sb.length()-1)!='/')
	                sb.append('/');

	            service = sb.toString();
	        }

	    	if (null==service) {

	    		service = urlGenerator.generateExternalUrl(applicationName, "j_spring_cas_security_check", "");

	    	}

	    	final String login = urlGenerator.generateExternalUrl("Logon Manager 9.4", "login", "");

			final ServiceProperties serviceProperties = new ServiceProperties();

			serviceProperties.setService(service);

	        entryPoint = new CasAuthenticationEntryPoint();
	        entryPoint.setServiceProperties(serviceProperties);
	        entryPoint.setLoginUrl(login);
	        // Keeps the session ID out of the service URL sent to CAS.
	        entryPoint.setEncodeServiceUrlWithSessionId(false);

	        // Handlers receive the service URL only after it has been settled, so they see the
	        // same value the entry point uses.
	        for(final LogonHandler handler : handlers) {

	        	handler.setService(entryPoint.getServiceProperties().getService());

	        }

	    }

	}

	public void setLogonHandlers(final List<LogonHandler> handlers) {
	    
		this.handlers = handlers;
	
	}

	@Autowired
	public void setUrlGenerator(UrlGeneratorInterface urlGenerator) {
		this.urlGenerator = urlGenerator;
	}

}

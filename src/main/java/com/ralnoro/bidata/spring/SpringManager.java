/*
 * Keeps the Spring and servlet contexts in one shared instance and uses them to look up beans,
 * build a trusted user context with its repository, and hand out per-user contexts and
 * repositories. The container supplies bean and property names through setters. setServletContext
 * looks up the configuration service bean, so it relies on setApplicationContext having run first;
 * it passes the application name and that service to ApplicationPropertiesReader.
 * afterPropertiesSet applies any ValueOverrides, reads the trusted credentials and repository name
 * from a JPS Properties bean, and creates the trusted user. Later calls rely on that trusted user,
 * the repository name and trustedUserFactory.
 */
package com.ralnoro.bidata.spring;

import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.svcs.authentication.helper.TrustedAuthenticationException;
import com.ralnoro.svcs.authentication.helper.TrustedUserFactory;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.ServletContextAware;

/**
 * An implementation of Spring ApplicationContextAware and ServletContextAware
 * that will make the application context and servlet context available to
 * bidata client library classes.
 */
public class SpringManager implements ApplicationContextAware,
        ServletContextAware, InitializingBean, DisposableBean {

    private static final Logger log = Logger.getLogger( SpringManager.class );
    private static final String CONFIG_APPLICATION_NAME = "application-name";
  
    private static final String OVERRIDE_TRUSTED_AUTHEMTICATION_DOMAIN_OVERRIDE = "va.trustedAuthenticationDomain.override";

    private static final SpringManager singleton = new SpringManager();

    private ApplicationContext springContext = null;
    private ApplicationContext parentContext = null;
    private ServletContext servletContext = null;

    /**
     * configurationServiceBeanName is used in setServletContext. The other three names are
     * resolved in afterPropertiesSet, where ValueOverrides may replace them.
     */
    private String configurationServiceBeanName = null;
    private String localUserServiceBeanName = null;
    private String localSessionServiceBeanName = null;
    private String localJpsPropertiesBeanName = null;

    public void setConfigurationServiceBeanName( String beanName ){
    	this.configurationServiceBeanName = beanName;
    }

    public void setLocalUserServiceBeanName( String beanName ){
    	this.localUserServiceBeanName = beanName;
    }
    
    public void setLocalSessionServiceBeanName( String beanName ){
    	this.localSessionServiceBeanName = beanName;
    }
    
    public void setLocalJpsPropertiesBeanName( String beanName ){
    	this.localJpsPropertiesBeanName = beanName;
    }

    /**
     * These are keys into the JPS Properties bean, not the values themselves, and ValueOverrides
     * may replace each one.
     */
    private String trustedUserIdPropertyName = null;
    private String trustedUserPwdPropertyName = null;

    private String trustedDomainPropertyName = null;
    private String trustedAuthneticationDomainPropertyName = null;
    private String repositoryPropertyName = null;
    
    private UserContextInterface trustedUser;
    /**
     * Both are null until afterPropertiesSet completes.
     */
    private RepositoryInterface trustedRepository;
    private TrustedUserFactory trustedUserFactory;
    
    public void setTrustedUserIdPropertyName( String userIdPropertyName ){
    	this.trustedUserIdPropertyName = userIdPropertyName;
    }

    public void setTrustedUserPwdPropertyName( String userPwdPropertyName ){
    	this.trustedUserPwdPropertyName = userPwdPropertyName;
    }
    
    public void setTrustedDomainPropertyName( String domainPropertyName ){
    	this.trustedDomainPropertyName = domainPropertyName;
    }
    
    public void setRepositoryPropertyName( String repositoryPropertyName ){
    	this.repositoryPropertyName = repositoryPropertyName;
    }
    
    public UserContextInterface getTrustedUser(){
    	return trustedUser;
    }
    
    public RepositoryInterface getTrustedRepository(){
    	return trustedRepository;
    }
    
    public void setTrustedUserFactory( TrustedUserFactory trustedUserFactory){
    	this.trustedUserFactory = trustedUserFactory;
    }

    /**
     * Read and written only under the trustedUserFactory lock. It is set even when the reader has
     * no properties yet, so the override check runs at most once.
     */
    boolean isCheckOverride = false;
	public UserContextInterface getUserContext( String username ) throws TrustedAuthenticationException{
        // Names starting with "*0" map to the shared trusted user; any other name gets a fresh
        // context from trustedUserFactory. A null username throws NullPointerException here.
        if( username.startsWith( "*0" ) ){
            return trustedUser;
        }
        else{
        	// The factory doubles as the lock, so the one-time override check and the setter calls
        	// on the factory are serialized. create itself runs outside the lock.
        	synchronized( trustedUserFactory ){
        		if( !isCheckOverride ){
        	        ApplicationPropertiesReader appPropReader = ApplicationPropertiesReader.getInstance();
        	        Properties appProps = appPropReader.getApplicationProperties();
        	        
        	        if( appProps != null ){
                        // Each override is applied only when its key is present; an absent key
                        // leaves the factory's current value.
                        String domainOverride = appProps.getProperty("va.trustedUserFactory.domain.override" );
                        if( domainOverride != null ){
                        	trustedUserFactory.setDomain( domainOverride );
                        }
                        
                        String loginContextNameOverride = appProps.getProperty("va.trustedUserFactory.loginContextName.override" );
                        if( loginContextNameOverride != null ){
                        	trustedUserFactory.setLoginContextName( loginContextNameOverride );
                        }
                	}
        	        
        	        isCheckOverride = true;
        		}
        	}

        	return trustedUserFactory.create( username );
        }
    }
    
    /**
     * Set by afterPropertiesSet from the JPS properties and used for every per-user repository
     * lookup.
     */
    private String repositoryName = null;
	/**
	 * A "*0" name returns the prepared trusted repository. Any other name builds a new context
	 * through getUserContext and opens its repository by repositoryName.
	 */
	public RepositoryInterface getUserRepository( String username ) throws Exception{
        if( username.startsWith( "*0" ) ){
            return trustedRepository;
        }
        else{
            UserContextInterface userContext = getUserContext( username );
            return userContext.getRepository( repositoryName );
        }
    }
    
	public RepositoryInterface getUserRepository( UserContextInterface userContext ) throws Exception{
        return userContext.getRepository( repositoryName );
    }
	
    private AuthorizationService authorizationService = null;
    /**
     * The dedicated lock makes the lazy lookup run once at a time. If neither context holds an
     * AuthorizationService, null is returned and the lookup is tried again on the next call.
     */
    private Object authorizationServiceToken = new Object();

    public AuthorizationService getAuthorizationService() {
        synchronized( authorizationServiceToken ){
            if( authorizationService == null ){
                authorizationService = (AuthorizationService)getBean( AuthorizationService.class ); 
            }
        }
        
        return authorizationService;
    }

    private SpringManager(){
    }

    public void setApplicationContext( ApplicationContext applicationContext ) 
    	throws BeansException {
        
        springContext = applicationContext;
        // The parent may be null, in which case getBean has no fallback.
        parentContext = applicationContext.getParent();
    }

    public void setServletContext( ServletContext servletContext ) {
        this.servletContext = servletContext;
        
        // The application-name init parameter is handed to the reader even when it is null. The
        // configuration service is passed on only if its bean name was configured.
        String appName = servletContext.getInitParameter( CONFIG_APPLICATION_NAME );
        ApplicationPropertiesReader appPropReader = ApplicationPropertiesReader.getInstance();
        appPropReader.setApplicationName( appName );
        
        if( configurationServiceBeanName != null ){
            ConfigurationServiceInterface configurationService = (ConfigurationServiceInterface)getBean( configurationServiceBeanName );
            appPropReader.setConfigurationService( configurationService );
        }
    }

    /**
     * Creates the trusted user context and its repository from the configured JPS properties.
     */
    public void afterPropertiesSet() throws Exception {
    	log.info( "Running SpringManager.afterPropertiesSet()" );

    	// Started before the required-name check and awaited only after that check passes.
    	ValueOverrides overrides = ValueOverrides.getInstance( servletContext );
    	overrides.start();

    	// All eight names must be configured, including those an override may replace later;
    	// otherwise deployment fails with ExceptionInInitializerError.
    	boolean isResourceMissing = configurationServiceBeanName == null || localUserServiceBeanName == null 
    		|| localSessionServiceBeanName == null || localJpsPropertiesBeanName == null 
    		|| trustedUserIdPropertyName == null || trustedUserPwdPropertyName == null 
    		|| trustedDomainPropertyName == null || repositoryPropertyName == null;

    	if(  isResourceMissing ){
            throw new ExceptionInInitializerError("SpringManager is not deployed in a correctly configured Spring configuration." );        		
    	}

    	// wait until the overrides are available
    	overrides.waiting();

    	String override = overrides.getLocalUserServiceBeanNameOverride();
    	if( override != null ){
    		localUserServiceBeanName = override;
    	}

    	override = overrides.getLocalSessionServiceBeanNameOverride();
    	if( override != null ){
    		localSessionServiceBeanName = override;
    	}

    	override = overrides.getLocalJpsPropertiesBeanNameOverride();
    	if( override != null ){
    		localJpsPropertiesBeanName = override;
    	}

    	// Each bean comes from the Spring context or, failing that, its parent; a bean found in
    	// neither is null.
    	UserServiceInterface localUserService = (UserServiceInterface)getBean( localUserServiceBeanName );
    	SessionServiceInterface localSessionService = (SessionServiceInterface)getBean( localSessionServiceBeanName );
    	Properties localJpsProperties = (Properties)getBean( localJpsPropertiesBeanName );

    	boolean isSerivceMissing = localUserService == null  || localJpsProperties == null;

    	if(  isSerivceMissing ){
    		throw new ExceptionInInitializerError("SpringManager is not deployed in a correctly configured Spring deployment." );
    	}

    	// Overrides replace key names, not values. The names chosen here decide which JPS keys
    	// supply the user id, password, domain and repository.
    	override = overrides.getTrustedUserIdPropertyNameOverride();
    	if( override != null ){
    		trustedUserIdPropertyName = override;
    	}

    	override = overrides.getTrustedUserPwdPropertyNameOverride();
    	if( override != null ){
    		trustedUserPwdPropertyName = override;
    	}

    	override = overrides.getTrustedDomainPropertyNameOverride();
    	if( override != null ){
    		trustedDomainPropertyName = override;
    	}

    	override = overrides.getRepositoryPropertyNameOverride();
    	if( override != null ){
    		repositoryPropertyName = override;
    	}
    	
    	String       trustedUserId     =   getVariable( trustedUserIdPropertyName, localJpsProperties );
    	// The password is kept as a char array so that the finally block can overwrite it after
    	// the user is created.
    	char [] trustedCredential = getVariable( trustedUserPwdPropertyName, localJpsProperties ).toCharArray();
    	String       trustedDomain     =   getVariable( trustedDomainPropertyName, localJpsProperties );
    	repositoryName =   getVariable( repositoryPropertyName, localJpsProperties );

    	// check to make sure we have everything we need
    	boolean isJpsPropekryValueMissing = trustedUserId == null || trustedCredential == null || trustedCredential.length <= 0
    		|| trustedDomain == null || repositoryName == null;
    	
    	if(  isJpsPropekryValueMissing ){
    		throw new ExceptionInInitializerError("SpringManager is not deployed in a correctly configured Spring deployment." );
    	}

    	// disable the timeout of the trusted user's SessionContext
    	try {
			// Service failures are logged and clear trustedUser here; the null check on
			// trustedUser afterwards reports them.
			trustedUser = localUserService.newUser( trustedUserId, new String(trustedCredential), trustedDomain);
			localSessionService.newSessionContext(trustedUser);
			trustedUser.getSessionContext().setTimeoutDisabled(true);
		} catch (RemoteException e) {
			// Only these two exception types are caught. Any other exception propagates out of
			// afterPropertiesSet after the finally block runs.
			log.error( "Unable to create trusted user context.", e );
			trustedUser = null;
		} catch (ServiceException e) {
			log.error( "Unable to create trusted user context.", e );
			trustedUser = null;
		}
		finally{
    		// Runs on success and on failure, overwriting every credential character with zero
    		// before the reference is dropped.
    		Arrays.fill( trustedCredential, (char)0 );
    		trustedCredential = null;
		}
		
    	// paranoid check to make sure we have a trusted user
    	boolean isTrustedUserMissed = trustedUser == null;
    	
    	if(  isTrustedUserMissed ){
    		throw new ExceptionInInitializerError("SpringManager is unable to create trusted user context." );
    	}
        
        // Opened once here and shared by every "*0" caller of getUserRepository.
        trustedRepository = trustedUser.getRepository( repositoryName );

    	log.info( "Finish running SpringManager.afterPropertiesSet()" );
    }
    
    /**
     * Looks the name up in this bean's own application context first, then in its parent. A
     * BeansException from either lookup, such as a missing bean, yields null, so callers must test
     * for null.
     */
    public Object getBean( String beanName ){
        try{
            return springContext.getBean( beanName );
        }
        catch( BeansException e ){
            // we didn't find it, lets check our uber-parent application context
            if( parentContext == null ){
                return null;
            }


            try{
                return parentContext.getBean( beanName );
            }
            catch( BeansException e1 ){
                return null;
            }
        }
    }

    /**
     * The same two-level lookup, by type. An ambiguous match in the own context throws a
     * BeansException, so the parent lookup is tried next.
     */
    public Object getBean( Class beanClass ){
        try{
            return springContext.getBean( beanClass );
        }
        catch( BeansException e ){
            // we didn't find it, lets check our uber-parent application context
            if( parentContext == null ){
                return null;
            }

            try{
                return parentContext.getBean( beanClass );
            }
            catch( BeansException e1 ){
                return null;
            }
        }
    }

    /**
     * Returns null when the key is absent from the JPS properties.
     */
    private String getVariable( String varName, Properties localJpsProperties ){
    	
    	String var = localJpsProperties.getProperty(varName );
    	
		return var;
    }
    
    /**
     * Only logs; neither the trusted user nor its session is released here.
     */
    public void destroy() throws Exception{
    	log.info( "Cleaning-up SpringManager." );
    }

    public static SpringManager getInstance(){
        return singleton;
    }

}

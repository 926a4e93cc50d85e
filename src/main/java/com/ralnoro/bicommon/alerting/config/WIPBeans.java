package com.ralnoro.bicommon.alerting.config;

import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.storedprocess.StoredProcessServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.authentication.helper.SpringSecurityContextFactory;
import com.ralnoro.svcs.authentication.helper.TrustedUserFactory;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;
import com.ralnoro.svcs.comments.client.CommentServiceInterface;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;
import com.ralnoro.svcs.events.client.senders.LocalEventSender;
import com.ralnoro.svcs.identity.client.IdentityInformationService;
import com.ralnoro.svcs.mail.client.MailServiceInterface;
import com.ralnoro.svcs.notifications.client.AlertNotificationRetrievalServiceInterface;
import com.ralnoro.svcs.prefs.client.SASPreferences;
import com.ralnoro.svcs.template.client.NotificationTemplateService;
import com.ralnoro.svcs.template.client.TemplateServiceInterface;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <p/>
 * This bean manages the needed SAS services connections and services. It provides a single
 * point of contact for the application to get those services, regardless of how they were supplied.
 *
 * Services are supplied through property setters, typically by Spring DI.
 *
 * For the trusted user context it can also look up beans from the Spring context by name.
 *
 */
public class WIPBeans implements InitializingBean, ApplicationContextAware
{
	private static final String UNRESTRICTED_UID = "server.admin.userid";
	private static final String UNRESTRICTED_PW = "server.admin.password";
	private static final String AUTH_DOMAIN = "metadata.domain";
	private static final String DEFAULT_AUTH = "DefaultAuth";

	// Alternative property names for the secure user id and password, tried in order
	private static final String[] SECUID_PROPERTIES = {"secure.userid", "secure_userid", "omr_user"};
	private static final String[] SECPW_PROPERTIES = {"secure.password", "secure_password", "omr_password"};

	/**
	 * Single shared instance; Spring and WIPServiceProvider must see the same object, so the
	 * private constructor and this holder are the only way in.
	 */
	private static WIPBeans _instance = null;

	/**
	 * Static, so the "alerting WIPBeans:" header is logged once per class load, not once per
	 * instance.
	 */
	private static boolean _firstNote = true;

	/**
	 * Synchronized so concurrent first calls cannot create two instances, which would split the
	 * injected services between them.
	 */
	public static synchronized WIPBeans instance()
	{
		if (_instance == null)
		{
			_instance = new WIPBeans();
		}
		return _instance;
	}

	private SpringSecurityContextFactory _springSecurityContextFactory;
	private AlertsServiceInterface _alertServiceInterface;
	private AlertNotificationRetrievalServiceInterface _notificationRetrievalService;
	private NotificationTemplateService _notificationTemplateService;
	private TemplateServiceInterface _templateService;
	private LocalEventSender _localEventSender;
	private IdentityInformationService _identityInformationService;
	private ConfigurationServiceInterface _configurationService;
	private ObjectTypeService _objectTypeService;
	private MailServiceInterface _mailService;

	private AuthorizationService _lasrAuthorizationService;
	private UserContextInterface _lasrTrustedUser;
	private RepositoryInterface _lasrTrustedRepository;
	private InformationServiceInterface _localInformationService;
	private Properties environmentProperties;
	private UserServiceInterface _localUserService;

	private SessionServiceInterface _localSessionService;
	private StoredProcessServiceInterface _localStoredProcessService;
	private SASPreferences _preferences;
	private CommentServiceInterface _commentService;

	private TrustedUserFactory _trustedUserFactory;

	// track the context so we can make requests directly of it
	private ApplicationContext springContext = null;

	private UserSessionFactory _userSessionFactory;

	// when false, missing services are not treated as an error by logStatus
	private boolean _errorIfIncomplete = true;
	/**
	 * Always true here because the only constructor is private and never changes it; logStatus
	 * still reports it.
	 */
	private boolean _constructed = true;

	private WIPBeans()
	{
		// intentionally empty
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
	{
		springContext = applicationContext;
	}

	/**
	 * Called by Spring once the properties have been set. That makes it a convenient candidate for system configuration
	 * observation or logging.
	 */
	@Override
	public void afterPropertiesSet()
	{
		logStatus( getLog() );
	}

	public SpringSecurityContextFactory getSpringSecurityContextFactory()
	{
		return _springSecurityContextFactory;
	}

	public void setSpringSecurityContextFactory(SpringSecurityContextFactory springSecurityContextFactory)
	{
		_springSecurityContextFactory = springSecurityContextFactory;
		note( "springSecurityContextFactory" );
	}

	public AlertsServiceInterface getAlertServiceInterface()
	{
		return this._alertServiceInterface;
	}

	public void setAlertServiceInterface(AlertsServiceInterface alertService)
	{
		_alertServiceInterface = alertService;
	}

	public AlertNotificationRetrievalServiceInterface getNotificationRetrievalService()
	{
		return this._notificationRetrievalService;
	}

	public void setNotificationRetrievalService(AlertNotificationRetrievalServiceInterface notificationRetrievalService)
	{
		this._notificationRetrievalService = notificationRetrievalService;
	}

	public NotificationTemplateService getNotificationTemplateService()
	{
		return this._notificationTemplateService;
	}

	public void setNotificationTemplateService(NotificationTemplateService notificationTemplateService)
	{
		this._notificationTemplateService = notificationTemplateService;
	}

	public TemplateServiceInterface getTemplateService()
	{
		return this._templateService;
	}

	public void setTemplateService(TemplateServiceInterface templateService)
	{
		this._templateService = templateService;
	}

	public LocalEventSender getLocalEventSender()
	{
		return this._localEventSender;
	}

	public void setLocalEventSender(LocalEventSender eventSender)
	{
		this._localEventSender = eventSender;
	}

	public IdentityInformationService getIdentityInformationService()
	{
		return _identityInformationService;
	}

	public void setIdentityInformationService(IdentityInformationService identityService)
	{
		_identityInformationService = identityService;
	}

	public ConfigurationServiceInterface getConfigurationService()
	{
		return this._configurationService;
	}

	public void setConfigurationService(ConfigurationServiceInterface configurationService)
	{
		 this._configurationService = configurationService;
	}

	public ObjectTypeService getObjectTypeService()
	{
		return this._objectTypeService;
	}

	public void setObjectTypeService(ObjectTypeService objectTypeService)
	{
		this._objectTypeService = objectTypeService;
		note( "objectTypeService" );
	}

	public MailServiceInterface getMailService()
	{
		return this._mailService;
	}

	/**
	 * A null argument is ignored, so an earlier non-null service is never cleared by a later null
	 * injection.
	 */
	public void setMailService(MailServiceInterface mailService)
	{
		if (null == mailService)
		{
			return;
		}
		this._mailService = mailService;
		note( "mailService" );
	}

	public AuthorizationService getLasrAuthorizationService()
	{
		return _lasrAuthorizationService;
	}

	public void setLasrAuthorizationService(AuthorizationService authorizationService)
	{
		this._lasrAuthorizationService = authorizationService;
	}

	public UserContextInterface getLasrTrustedUser()
	{
		return _lasrTrustedUser;
	}

	/**
	 * Stores the user first, then picks the first OMI repository from its list; on RemoteException
	 * the repository is cleared and the user is still kept.
	 */
	public void setLasrTrustedUser(UserContextInterface user)
	{
		this._lasrTrustedUser = user;

		List<RepositoryInterface> repositories = null;

		try
		{
			repositories = user.getRepositories();
		}
		catch (RemoteException e)
		{
			_lasrTrustedRepository = null;
			note( "lasrTrustedRepository FAILED!" );
			e.printStackTrace();
			return;
		}

		// A null repository list from getRepositories throws a NullPointerException here, after
		// the user is already stored.
		for (RepositoryInterface _repository : repositories)
		{

			if (_repository instanceof OMIRepositoryInterface)
			{
				_lasrTrustedRepository = _repository;
				break;
			}
		}

		// If no OMI repository was found, only a stack trace is printed; nothing is thrown, so
		// callers can get null from getLasrTrustedRepository.
		if (_lasrTrustedRepository == null)
		{
			note( "lasrTrustedRepository FAILED!" );
			new InstantiationException( "Cannot initialize lasrTrustedRepository!" ).printStackTrace();
		}
	}

	public RepositoryInterface getLasrTrustedRepository()
	{
		return _lasrTrustedRepository;
	}

	public InformationServiceInterface getLocalInformationService()
	{
		return _localInformationService;
	}

	public void setLocalInformationService(InformationServiceInterface localInfoService)
	{
		this._localInformationService = localInfoService;
		note( "localInformationService" );
	}

	public UserServiceInterface getLocalUserService()
	{
		return _localUserService;
	}

	public void setLocalUserService(UserServiceInterface localUserService)
	{
		this._localUserService = localUserService;
		note( "localUserService" );
	}

	public SessionServiceInterface getLocalSessionService()
	{
		return _localSessionService;
	}

	public void setLocalSessionService(SessionServiceInterface localSessionService)
	{
		this._localSessionService = localSessionService;
		note( "localSessionService" );
	}

	public StoredProcessServiceInterface getLocalStoredProcessService()
	{
		return _localStoredProcessService;
	}

	public void setLocalStoredProcessService(StoredProcessServiceInterface localStoredProcessService)
	{
		this._localStoredProcessService = localStoredProcessService;
		note( "localStoredProcessService" );
	}


	private void note(String serviceName)
	{
		if (_firstNote)
		{
			getLog().log( LogLevel.DEBUG, "alerting WIPBeans:" );
			_firstNote = false;
		}
		getLog().log( LogLevel.DEBUG, "\t" + serviceName );
	}


	/**
	 * This method provides a default check of the state of configuration items contributed by the Spring configuration
	 * file when initializing this Bean.
	 *
	 * This cheap test cannot find every detail that might cause a problem -- it reports on the obviously missing config items.
	 *
	 * @param log the log to write the status to; when null, the status is only logged if something is missing
	 * @return true if there are no obvious defects found, or if incompleteness is not treated as an error.
	 */
	public boolean logStatus(Log log)
	{
		boolean rval = true;

		StringBuilder msg = new StringBuilder(500);

		msg.append( "Spring injection status:" );
		msg.append( "\n\tWIPBeans constructed          \t" );

		if ( _constructed )
		{
			msg.append( "OK" );
		}
		else
		{
			rval = false;
			msg.append( "*** NOT CONSTRUCTED ***" );
		}

		// Uses &= so every service is still checked and listed after the first failure, instead of
		// stopping early.
		rval &= addStatus( msg, "LocalInformationService       ", _localInformationService );
		rval &= addStatus( msg, "LocalUserService              ", _localUserService );
		rval &= addStatus( msg, "LocalSessionService           ", _localSessionService );
		rval &= addStatus( msg, "LocalStoredProcessService     ", _localStoredProcessService );
		rval &= addStatus( msg, "MailService                   ", _mailService );
		rval &= addStatus( msg, "TemplateService               ", _templateService );
		rval &= addStatus( msg, "CommentService                ", _commentService );
		rval &= addStatus( msg, "ObjectTypeService             ", _objectTypeService );
		rval &= addStatus( msg, "ConfigurationService          ", _configurationService );

		// Only reached when something is missing but incompleteness is configured as acceptable;
		// the note marks that case in the log.
		if ( ! rval && ! _errorIfIncomplete )
		{
			msg.append( "\n-- UNUSUAL: configuration specifies it is NOT an error to be incomplete here --" );
		}

		if (log != null)
		{
			log.log(rval? LogLevel.INFO : LogLevel.WARN, msg);
		}
		else if ( ! rval)
		{
			// With no log given, output appears only on failure, with a banner so the problem is
			// easy to find.
			msg.insert(0, "\n\n** CONFIGURATION PROBLEM **\n");
			getLog().log(LogLevel.WARN, msg);
		}


		// With _errorIfIncomplete false this is always true, even when services are missing.
		return rval || ! _errorIfIncomplete;
	}

	private boolean addStatus(StringBuilder msg, String description, Object service)
	{
		msg.append( "\n\t" ).append( description ).append( "\t" );;
		if (service == null)
		{
			msg.append( " ** UNEXPECTEDLY NULL **" );
			return false;
		}

		msg.append( "OK" );
		return true;
	}

	private Log getLog()
	{
		// Builds a new logger on every call rather than caching one.
		return new LogHelper(WIPBeans.class.getName());
	}


	public SASPreferences getPreferencesService() { return this._preferences; }

	public void setPreferencesService(SASPreferences preferencesService)
	{
		if (null == preferencesService)
		{
			return;
		}
		this._preferences = preferencesService;
		note( "preferencesService" );
	}

	public CommentServiceInterface getCommentService() { return this._commentService; }

	public void setCommentService(CommentServiceInterface commentService)
	{
		if (null == commentService)
		{
			return;
		}
		this._commentService = commentService;
		note( "commentService" );
	}

	public Properties getEnvironmentProperties()
	{
		return environmentProperties;
	}

	public void setEnvironmentProperties(Properties properties)
	{
		this.environmentProperties = properties;
	}

	public TrustedUserFactory getTrustedUserFactory()
	{
		return _trustedUserFactory;
	}

	public void setTrustedUserFactory(TrustedUserFactory trustedUserFactory)
	{
		this._trustedUserFactory = trustedUserFactory;
	}

	/**
	 * Uses the admin id and password properties with the DefaultAuth domain. Returns null on
	 * failure; a missing user service or missing properties are not checked here.
	 */
	public UserContextInterface getUnrestrictedUserContext()
	{
		try
		{
			return _localUserService.newUser(getProperty(environmentProperties, new String[]{UNRESTRICTED_UID}),
											 getProperty(environmentProperties, new String[]{UNRESTRICTED_PW}),
											 DEFAULT_AUTH);
		}
		catch (RemoteException | ServiceException e)
		{
			e.printStackTrace();
		}
		return null;
	}



	/**
	 * Returns null when the bean is absent or of the wrong type, so callers can fall back without
	 * handling exceptions.
	 */
	private Object getBean(String beanName, Class<?> expectedClass)
	{
		try
		{
			// The Spring context must already be set; if it is null this throws
			// NullPointerException, which the catch block does not handle.
			Object o = springContext.getBean( beanName );
			if ( ! expectedClass.isInstance( o ))
			{
				return null;
			}
			return o;
		}
		catch (BeansException swallowed)
		{
			// No worries -- there is no such bean.
		}
		return null;
	}

	/**
	 * Returns the user context of a new session whose timeout is disabled.
	 *
	 * <li>If the Spring context holds a user context bean named "metadataUser", that user is used.
	 *
	 * <li>Otherwise, if the Spring context holds a user context bean named "trustedUser", that user is used.
	 *
	 * <li>Otherwise a new user is created with the secure user id and password from the environment properties.
	 *
	 * @return the session's user context, or null if it could not be created
	 */
	public UserContextInterface getTrustedUserContext()
	{
		try
		{
			UserServiceInterface localUserService = getLocalUserService();
			Properties environmentProperties = getEnvironmentProperties();

			//
			// Fetch metadata user object from the application context
			//

			UserContextInterface trustedUserContext = (UserContextInterface) getBean("metadataUser", UserContextInterface.class);

			// If no user object, next check for a trusted user entry.

			if (trustedUserContext == null)
			{
				trustedUserContext = (UserContextInterface) getBean("trustedUser", UserContextInterface.class);
			}

			// Checked after the bean lookups but before the environment fallback, so a missing
			// session service always ends in null.
			SessionServiceInterface localSessionService = getLocalSessionService();
			if (localSessionService == null)
			{
				throw new ServiceException ("Spring error: cannot find localSessionService.");
			}

			// create user object from the environment properties when not otherwise available

			trustedUserContext = (null != trustedUserContext) ? trustedUserContext :
					localUserService.newUser(getProperty( environmentProperties, SECUID_PROPERTIES),  // uid
											 getProperty( environmentProperties, SECPW_PROPERTIES),   // pw
											 environmentProperties.getProperty(AUTH_DOMAIN)); // auth domain

			// create session with user
			SessionContextInterface sessionContext = localSessionService.newSessionContext(trustedUserContext);
			// Timeout is turned off so the trusted session stays valid for the whole life of the
			// application.
			sessionContext.setTimeoutDisabled(true); // forever

			return sessionContext.getUserContext();
		}
		catch (RemoteException | ServiceException ex)
		{
			// Failures are logged only at DEBUG level, so a null return may leave nothing visible
			// at normal log levels.
			getLog().log( LogLevel.DEBUG, ex.getMessage() );
		}
		return null;
	}


	/**
	 * Returns the first non-null value in array order, or null when none is set; an empty string
	 * counts as set. The properties object must not be null.
	 */
	private String getProperty(Properties properties, String[] propertyNames)
	{
		String value = null;;
		for (String propertyName : propertyNames) {
			value =  properties.getProperty(propertyName);
			if (value != null) {
				break;
			}
		}
		return value;
	}

	public UserSessionFactory getUserSessionFactory()
	{
		return _userSessionFactory;
	}

	public void setUserSessionFactory(UserSessionFactory userSessionFactory)
	{
		this._userSessionFactory = userSessionFactory;
	}

}

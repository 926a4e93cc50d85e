package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.remoting.CookieCutter;
import com.ralnoro.ci.services.common.services.bootstrap.BeanInitializer;
import com.ralnoro.ci.services.common.services.locators.CIWebServiceLocators;
import com.ralnoro.svcs.authentication.client.AuthenticationException;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClient;
import com.ralnoro.svcs.security.authentication.client.AuthenticationClientHolder;

import org.springframework.context.ApplicationContext;

/**
 * This class manages a user session outside the application's web channel. It provides a means to connect to
 * and authenticate with the application's web server and access remote interfaces available within. Remote
 * application calls made from this class are equivalent to those made from a web client and therefore will
 * respect the caller's session logon credentials.
 * <p>
 * The best way to construct an instance of this class is to contact the
 * {@link CIServiceFactoryBootstrap#newJavaSession(String, String)} factory method. Instances of this class
 * should be used for the minimum amount of time necessary to complete calls to remote interfaces.
 * <p>
 * The program responsibilities for instances of this class are documented in the
 * {@link #loginRemoteSession()} method.
 * <p>
 * Here is a code snipped example demonstrating typical usage of this class:
 * 
 * <pre>
 * CIServiceFactoryBootstrap bootstrap = null;
 * try
 * {
 * 	bootstrap = CIServiceFactoryBootstrap.bootstrap(username, password, domain);
 * }
 * catch (CIException e)
 * {
 * 	// ...
 * }
 * 
 * CIJavaSession session = bootstrap.newJavaSession(username, password);
 * try
 * {
 * 	session.loginRemoteSession();
 * 
 * 	// now safely make calls to remote interfaces here...
 * 	
 * 	// IRemoteService s = session.getRemoteInterface(IRemoteService.class);
 * 	// s.getData();
 * 
 * }
 * catch (CIException e)
 * {
 * 	// ...
 * }
 * finally
 * {
 * 	session.logoutRemoteSession();
 * 	session = null;
 * }
 * </pre>
 */
public class CIJavaSession
{
	/** Contains the application user's logon credentials. */
	private final String username;
	private final String password;
	/** The {@link ApplicationContext} in use during the bootstrap process. */
	private final ApplicationContext parentContext;
	/**
	 * When <code>true</code>, the client assumes primary control over the all user session cookies. This
	 * client will expect to clear all cookies.
	 */
	private boolean clearCookies = true;
	/** Session identifier value on the application server. */
	private String SASSessionID = null;
	/**
	 * Authentication token for this instance. Will be <code>null</code> if this instance is not
	 * authenticated.
	 * <p>
	 * This field is accessed by various threads and must be protected with this.synchronized.
	 */
	private volatile AuthenticationClient authClient = null;
	/** This is the Spring bean that will handle session authentication and security operations. */
	private BeanInitializer initializedBeans = null;
	/**
	 * Instance of the factory used to provide access to application remote interfaces. This must be
	 * constructed during the first login.
	 */
	private CIWebServiceLocator locator = null;

	/** Create a new instance of this class. Instances must be logged in before use. */
	CIJavaSession(final String username, final String password, ApplicationContext parentCtx)
	{
		this.username = username;
		this.password = password;
		this.parentContext = parentCtx;
	}

	/**
	 * <code>loginRemoteSession(...)</code> causes an {@link CIJavaSession} to authenticate with a remote
	 * server (application or web server). This authentication is required prior to making any calls to remote
	 * interfaces.
	 * <p>
	 * When cookie storage already exists, its cookies are preserved and not cleared by this session.
	 * Otherwise new cookie storage is created and cleared with {@link #logoutRemoteSession()}.
	 * <p>
	 * A user application's responsibilities with {@link CIJavaSession} instances are:
	 * <ol>
	 * <li>Construct a new instance using {@link #newSession(String, String, ApplicationContext)}
	 * <li>Call {@link #loginRemoteSession()}
	 * <li>Make calls to remote interfaces. This can be done multiple times after {@link #loginRemoteSession()}
	 * is called.
	 * <li>Call {@link #logoutRemoteSession()}
	 * </ol>
	 * <p>
	 * The synchronized keyword is used in this method to ensure the remote session never enters a partially
	 * logged in state.
	 * 
	 * @throws CIException
	 */
	synchronized public void loginRemoteSession()
	{
		// Only the first login does any work; later calls while a client is held return at once,
		// so login is idempotent until logout clears authClient.
		if (null == authClient)
		{
			initializeBeans();
			try
			{
				// The thread-local holder is cleared first so the client read back after logon is
				// the one this logon produced, not one left on the thread by another session.
				AuthenticationClientHolder.set(null);
				// Existing cookie storage belongs to someone else, so this session must not clear
				// it at logout; only storage created here is later cleared.
				if (CookieCutter.hasStorage())
					clearCookies = false;
				else
					CookieCutter.init();
				// Runs before authClient is read back, because the holder is only filled by a
				// successful logon on this thread.
				initializedBeans.getAuthenticationHelper().logon(username, password);
				authClient = AuthenticationClientHolder.get();
				// get a session now that we're authenticated
				SessionService ssi = new SessionServiceFactory(parentContext, false).getServiceInstance();
				// preLogin must precede login on the same service instance; the returned id is
				// what getSASSessionID reports.
				ssi.preLogin();
				SASSessionID = ssi.login("Java Client");
			}
			catch (AuthenticationException e)
			{
				// Authentication failures surface as unchecked CIException; authClient stays null,
				// so a later call retries the whole login.
				throw new CIException(e);
			}
		}
	}

	/** Get the application server session id for this instance. */
	synchronized public String getSASSessionID()
	{
		return SASSessionID;
	}

	/**
	 * Sets the current thread-local instance of {@link AuthenticationClient} with a new copy from this
	 * instance. After authentication occurs in an {@link CIJavaSession}, this method may be called to
	 * initialize a thread with the authentication information.
	 */
	synchronized public void setupAuthenticationClient()
	{
		// Does nothing before login or after logout, leaving the thread's holder as it was.
		if (null != authClient)
			AuthenticationClientHolder.set(authClient);
	}

	/**
	 * Terminates the authenticated session with the application and processes a system logout using the
	 * local authentication framework. A remote call will be made to the application web server with the
	 * session id received during login. After this, a local logout will occur.
	 * <p>
	 * If the cookie storage was created during login, its cookies will be cleared during this method. See
	 * {@link #loginRemoteSession()} for more information on cookies.
	 * <p>
	 * This method is thread safe.
	 */
	synchronized public void logoutRemoteSession()
	{
		if (null != authClient)
		{
			// Both the session's client and the thread's current client are captured so the thread
			// can be restored after logout swaps in this session's client.
			final AuthenticationClient origAuthClient = authClient;
			final AuthenticationClient orig = AuthenticationClientHolder.get();
			try
			{
				// The remote logout must run under this session's credentials, whatever the
				// calling thread currently holds.
				AuthenticationClientHolder.set(authClient);
				// kill the SAS session for this user
				SessionService ssi = new SessionServiceFactory(parentContext, false).getServiceInstance();
				ssi.logout();
				// do a full local logout
				initializedBeans.getAuthenticationHelper().logoff();
				// Clearing locator and the bean initializer forces initializeBeans to build a new
				// remote locator on the next login.
				locator = null;
				initializedBeans = null;
				authClient = null;
				// key point: do not clear the all cookies if the client didn't
				// set them
				if (clearCookies)
					CookieCutter.clear();
			}
			finally
			{
				// The thread's original client is restored only when it differed from this
				// session's; if the thread already held this session's client it is left set, now
				// logged off.
				if (orig != origAuthClient)
					AuthenticationClientHolder.set(orig);
			}
		}
	}

	/**
	 * This is the primary method of this class. Here an authenticated session can acquire instances of remote
	 * interfaces.
	 * 
	 * @param interfaceClass is a remote interface that will be acquired and returned by this method.
	 * @return an instance of the desired remote interface. If a connection error occurs or there is an error
	 *         binding to a remote interface, a {@link CIException} will be thrown.
	 */
	public <T> T getRemoteInterface(Class<T> interfaceClass)
	{
		// Gives this thread the session's client if it holds none, and throws when
		// loginRemoteSession was never called.
		checkRemoteAuthentication();
		// locator is built during login through initializeBeans, so it is non-null after a
		// successful checkRemoteAuthentication.
		return locator.getServiceInterface(interfaceClass);
	}

	/**
	 * Checks the authentication status of this thread. User authentication will be automatically checked
	 * (using {@link AuthenticationClientHolder}) and updated if necessary.
	 * <p>
	 * This method is synchronized for {@link #authClient} access.
	 * 
	 * @throws CIException is thrown when no login was made on this instance.
	 */
	synchronized private void checkRemoteAuthentication()
	{
		// the authentication client isn't set on the current thread
		if (null == AuthenticationClientHolder.get())
		{
			// A thread without a holder client is only given this instance's client if this
			// instance has logged in before.
			if (null == authClient)
				throw new CIException("Coding Error: no call to loginRemoteSession() made on this instance.");
			setupAuthenticationClient();
		}
	}

	/**
	 * Looks up the bean initializer once from the application context.
	 * 
	 * @throws CIException
	 */
	synchronized private void initializeBeans()
	{
		// Looked up once; getApplicationContext also creates the locator as a side effect.
		if (null == initializedBeans)
			initializedBeans = (BeanInitializer) getApplicationContext().getBean("beanInitializer");
	}

	/**
	 * @return an instance of the application context that manages this session's remote interfaces.
	 */
	synchronized public ApplicationContext getApplicationContext()
	{
		// Lazily created and reset to null at logout.
		if (null == locator)
			locator = CIWebServiceLocators.remoteLocator(parentContext);
		return locator.getApplicationContext();
	}

	/**
	 * Generates and returns a new instance of {@link CIJavaSession}.
	 * 
	 * @param username of the application user
	 * @param password of the application user
	 * @param parentContext is the {@link ApplicationContext} invoking the get operation
	 * @return a new instance of this object
	 */
	static public CIJavaSession newSession(final String username, final String password,
			ApplicationContext parentContext)
	{
		return new CIJavaSession(username, password, parentContext);
	}
}

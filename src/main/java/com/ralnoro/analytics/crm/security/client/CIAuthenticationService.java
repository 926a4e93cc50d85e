/*
 * Static login facade over the security manager. When the class loads, it builds a Spring context
 * from a classpath XML file and keeps its authentication helper bean. The login overloads all
 * reach one of two security-manager calls. Each checks the returned user's version against the
 * client's version and wraps every failure in ApplicationException. Credential generation asks the
 * user's metadata server for a generated identity, except for users whose class is unrestricted.
 */
package com.ralnoro.analytics.crm.security.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.InfrastructureException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.PasswordCredential;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class CIAuthenticationService {
	
	private static final AuthenticationHelper authHelper;
	private static final Log log = LogFactory.getLog(CIAuthenticationService.class);
	
	static {
		// Runs once, on class load. If the context or the bean cannot be loaded, class
		// initialization fails with ExceptionInInitializerError, and later uses of the class fail
		// with NoClassDefFoundError.
		ApplicationContext context = new ClassPathXmlApplicationContext("classpath:spring-config/ci-login-config.xml");
		
		BeanFactory factory = (BeanFactory) context;		
		authHelper = (AuthenticationHelper)factory.getBean("authenticationHelper");
	}

	/**
	 * The credential must be non-null, because its fields are read directly.
	 */
	public static MAUser login(PasswordCredential pc, int clientType) throws ApplicationException {
		return login(pc.getUserName(), pc.getPassword(), pc.getDomain(), clientType);
	}
	public static MAUser login(String userid, String password, int clientType)  throws  ApplicationException{
		return login(userid, password, null, clientType);
	}
	
	public static MAUser login(String userid, String password, String domain, int clientType) throws  ApplicationException {
		return login(userid, password, domain, clientType, null);
	}	
	
	public static MAUser login(String userid, String password, String domain, int clientType, String environment) throws  ApplicationException {
		
		MAUser user = null;			
	
		// Any exception is logged and rethrown as ApplicationException. This covers the factory
		// lookup, the login and the version mismatch, so callers see only that one checked type.
		try 
		{									
			SecurityManagerInterface secMgr = SecurityManagerFactory.getInstance().getSecurityManager();
			
			// Passes the Spring security context current for the calling thread, taken from
			// SecurityContextHolder.
			user = secMgr.login(null, null, null, clientType,SecurityContextHolder.getContext());
			
			checkVersion(user);
		}
		catch(Exception e)
		{
			log.error("Authentication failed.", e);
			throw new ApplicationException(e);			
		}		
		
		return user;		
	}
	/**
	 * Logs in by user id alone. Failures are handled the same way as in the credential-based
	 * login.
	 */
	public static MAUser login(String userid, int clientType) throws  ApplicationException {
		MAUser user;
		try
        {                
            SecurityManagerInterface secMgr = SecurityManagerFactory.getInstance().getSecurityManager();
            user = secMgr.login(userid,clientType);            

            checkVersion(user);
        }
        catch(Exception e)
        {
            log.error("Authentication failed.", e);
            throw new ApplicationException(e);
        }        
        
        return user;
		
	}
	
	
	/*
	 * Verify that the Core version being used is the same one being used by the client of Core.
	 */
	private static void checkVersion(MAUser user) throws InfrastructureException {
		
		// The user's version string must be non-null, or this line throws NullPointerException.
		// The callers' catch blocks also wrap that exception.
		if(!user.getVersionNumber().equals(BaseDO.getLatestVersionNumber())) {
        	String msg = "Client version "+BaseDO.getLatestVersionNumber() + " trying to connect to core version "+user.getVersionNumber();
        	throw new InfrastructureException(msg);
        }
	}
	
	public static PasswordCredential generateCredentials(UserContextInterface uc) throws ServiceException, RemoteException {
		
		return generateCredentials(uc,null);
	}	
	
	/**
	 * When priUserId is null, as through the one-argument overload, that null is passed to
	 * generatePassword unchanged.
	 */
	public static PasswordCredential generateCredentials(UserContextInterface uc, String priUserId) throws ServiceException, RemoteException {
		
		String userId   = null;
		String password = null;
		String domain   = null;

		MetadataServerInterface mdServer = (MetadataServerInterface) uc.getAuthServer();
		
		if (!isUnrestricted(uc)) 
		{	        
			UserIdentityInterface genID = mdServer.generatePassword(priUserId);
	        userId   = (String) genID.getPrincipal();
	        password = (String) genID.getCredential();
	        domain	 = genID.getDomain();
		}
        
        // Returns null when the user id or password is null or empty, which covers every
        // unrestricted user. The domain may still be null in a returned credential.
        return ((null == userId) || (0 == userId.length())
            || (null == password) || (0 == password.length()))
            ? null
                : new PasswordCredential(userId, 
                						 password, 
                						 domain);		
	}
	
    public static boolean isUnrestricted( UserContextInterface user )
    throws ServiceException, RemoteException
    {
        
		MetadataServerInterface mdServer = (MetadataServerInterface) user.getAuthServer();
        List<String> types = mdServer.getIdentityInfo().getUserClass();

        for (String type: types)
        {
            // The match ignores case, so "UNRESTRICTED" also qualifies. The user is unrestricted
            // if any one of its classes matches.
            if ( type.equalsIgnoreCase("Unrestricted") )
            {
                return true;
            }
        }
        
        return false;
    }	
	
	public static void logoff(MAUser user) {
		
		try {

			// A null user makes logoff a no-op.
			if(null != user) {

				SecurityManagerInterface secMgr = SecurityManagerFactory.getInstance().getSecurityManager();

				secMgr.logout(user.getSessionId());
			}
		} catch (RemoteException e) {
			log.error("Exception occurred during logoff.", e);
		} catch (ApplicationException e) {
			log.error("Exception occurred during logoff.", e);
		}
	}
}

package com.ralnoro.lasr.authorization.audit;

import com.ralnoro.svcs.audit.aop.AbstractAuditAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditEntry;
import com.ralnoro.svcs.audit.client.AuditRecorderInterface;
import com.ralnoro.svcs.audit.client.AuditableAction;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;
import org.springframework.aop.Advisor;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.StaticMethodMatcherPointcut;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

/**
 * An interceptor that records audit information about intercepted calls.
 * 
 *  GrantAccessAroundAdvisorFactory
 */
public class GrantAccessAroundAdvisorFactory extends AbstractAuditAdvice implements GrantAccessAroundAdvisorFactoryInterface
{
   
   /**
    * One logger per factory instance, shared by both interceptors below.
    */
   private Logger _logger = Logger.getLogger(GrantAccessAroundAdvisorFactory.class);

   /**
    * @param auditor audit recorder instance to be injected
    */
   @Override
   public void setAuditRecorder(AuditRecorderInterface auditor)
   {
      super.setAuditRecorder(auditor);
   }
   
   /**
    * Advisor base on whether method calls match a given pointcut.
    */
   private Advisor grantAccessAdvisor = new DefaultPointcutAdvisor(new StaticMethodMatcherPointcut()
   {
      /**
       * Check for matching pointcut
       */
      public boolean matches(Method method, Class<?> aClass)
      {
         // Matches only methods named "audit" on GrantAccessPointcut types; the argument layout
         // checked below must match that method's signature.
         return GrantAccessPointcut.class.isAssignableFrom(aClass) &&
               "audit".equals(method.getName());
      }
   },
   new MethodInterceptor()
   {

      /**
       * Record an audit entry for the intercepted call after it has run.
       */
      public Object invoke(MethodInvocation methodInvocation) throws Throwable
      {
         Object[] arguments = methodInvocation.getArguments();

         // Created before the try so the catch block can log the partly filled record.
         Audit auditing= initAudit();

         try
         {
            // "INTERNAL" when there is no authentication; no entry is added for non-web details.
            String clientId = getClientIPAddress();
            if (clientId != null)
            {
               getAuditEntries(auditing).add(new AuditEntry("client_id", clientId));
            }

            /*
            Expected list of arguments to method
            NOTE: returns null if the expected parameters do not match!!
            [0]<objectType>
            [1]<AuditableAction>
            [2]<lasr_server_name>
            [3]<table_name>
            [4]<location>
            [5]<actionSucceeded>
            [6]<info/>
            */

            if (arguments.length != 7 ||
                  !(arguments[0] instanceof String) ||
                  !(arguments[1] instanceof AuditableAction) ||
                  !(arguments[2] instanceof String) ||
                  !(arguments[3] instanceof String) ||
                  !(arguments[4] instanceof String) ||
                  !(arguments[5] instanceof Boolean) ||
                  !((arguments[6] instanceof String) || (arguments[6] == null)))
            {
               // On a signature mismatch the target method is never called and nothing is audited;
               // null is returned to the caller.
               return null;
            }

            auditing.setObjectType((String)arguments[0]);
            auditing.setActionType(( (AuditableAction) arguments[1] ).toString());
            getAuditEntries(auditing).add(new AuditEntry("lasr_server_name", (String) arguments[2]));

            // Empty table name or location strings are left out of the record rather than stored
            // empty.
            if (arguments[3] != null) 
            {
               if (!((String)arguments[3]).isEmpty())
               {
                  getAuditEntries(auditing).add(new AuditEntry("table_name", (String)arguments[3]));
               }
            }
            
            if (arguments[4] != null) 
            {
               if (!((String)arguments[4]).isEmpty())
               {
                  getAuditEntries(auditing).add(new AuditEntry("location", (String) arguments[4]));
               }
            }
            
            auditing.setActionSucceeded(((Boolean)arguments[5]));
            
            if (arguments[6] != null) 
            {
               if (!((String)arguments[6]).isEmpty())
               {
                  auditing.setAuditInfo((String) arguments[6]);
               }
            }

            // The target runs before logging, so the record is written only if the call returns;
            // an exception from either step lands in the catch below.
            Object result = methodInvocation.proceed(); // call method
            auditor.log(auditing);
            return result;
         }
         catch (Exception e)
         {
            // These casts match the checked layout; if the failure came from a mismatch before the
            // check, they would throw again from inside the handler.
            _logger.error("Unable to create audit record: " + e.getMessage());
            _logger.error("auditing: " + auditing);
            _logger.error("Arg count: " + Integer.toString(arguments.length));
            _logger.error("   0 (Object Type): " + ((String)arguments[0]));
            _logger.error("   1 (Action Type): " + ( (AuditableAction) arguments[1] ).toString());
            _logger.error("   2 (Server Name): " + ((String)arguments[2]));
            _logger.error("   3 (Table Name) : " + ((String)arguments[3]));
            // Location alone is logged at debug level, so it is hidden at the usual error
            // threshold.
            _logger.debug("   4 (Location)   : " + ((String)arguments[4]));
            _logger.error("   5 (Succeeded)  : " + ((Boolean)arguments[5]).toString());
            if (arguments[6] != null)
            {
               _logger.error("   6 (Info)       : " + ((String)arguments[6]));
            }
            _logger.error(e);

            _logger.error("auditing Entries: " + auditing.getAuditEntries());

            e.printStackTrace();
            // A failed call or record is swallowed: the caller gets null instead of the exception.
            return null;
         }
      }
   });
   
   /*
   **********************************************************
   Grant Pass Phrase Access Pointcut
   **********************************************************
    */

   /**
    * Advisor base on whether method calls match a given pointcut.
    */
   private Advisor grantPassPhraseAccessAdvisor = new DefaultPointcutAdvisor(new StaticMethodMatcherPointcut()
   {
      /**
       * Check for matching pointcut
       */
      public boolean matches(Method method, Class<?> aClass)
      {
         // Same scheme as above for "auditPassPhraseAccess", which has six arguments and no
         // location.
         return GrantAccessPointcut.class.isAssignableFrom(aClass) &&
               "auditPassPhraseAccess".equals(method.getName());
      }
   },
   new MethodInterceptor()
   {

      /**
       * Record an audit entry for the intercepted call after it has run.
       */
      public Object invoke(MethodInvocation methodInvocation) throws Throwable
      {
         Object[] arguments = methodInvocation.getArguments();

         Audit auditing= initAudit();

         try
         {
            String clientId = getClientIPAddress();
            if (clientId != null)
            {
               getAuditEntries(auditing).add(new AuditEntry("client_id", clientId));
            }

            /*
            Expected list of arguments to method
            NOTE: returns null if the expected parameters do not match!!

            [0] <objectType>
            [1] <AuditableAction>
            [2] <hdpServerName>
            [3] <libraryName>
            [4] <actionSucceeded>
            [5] <info/>
            */
            if (arguments.length != 6 ||
                  !(arguments[0] instanceof String) ||
                  !(arguments[1] instanceof AuditableAction) ||
                  !(arguments[2] instanceof String) ||
                  !(arguments[3] instanceof String) ||
                  !(arguments[4] instanceof Boolean) ||
                  !((arguments[5] instanceof String) || (arguments[5] == null)))
            {
               return null;
            }

            auditing.setObjectType((String)arguments[0]);
            auditing.setActionType(((AuditableAction) arguments[1] ).toString());
            // The server name is recorded under "hadoop_server_name", not "lasr_server_name".
            getAuditEntries(auditing).add(new AuditEntry("hadoop_server_name", (String) arguments[2]));

            if (arguments[3] != null)
            {
               if (!((String)arguments[3]).isEmpty())
               {
                  getAuditEntries(auditing).add(new AuditEntry("library_name", (String)arguments[3]));
               }
            }

            auditing.setActionSucceeded(((Boolean)arguments[4]));

            if (arguments[5] != null)
            {
               if (!((String)arguments[5]).isEmpty())
               {
                  auditing.setAuditInfo((String) arguments[5]);
               }
            }

            // As above, the record is logged only after the target method returns normally.
            Object result = methodInvocation.proceed(); // call method
            auditor.log(auditing);
            return result;
         }
         catch (Exception e)
         {
            _logger.error("Unable to create audit record: " + e.getMessage());
            _logger.error("auditing: " + auditing);
            _logger.error("Arg count: " + Integer.toString(arguments.length));
            _logger.error("   0 (Object Type): " + ((String)arguments[0]));
            _logger.error("   1 (Action Type): " + ( (AuditableAction) arguments[1] ).toString());
            _logger.error("   2 (Server Name): " + ((String)arguments[2]));
            _logger.error("   3 (Library Name) : " + ((String)arguments[3]));
            _logger.error("   4 (Succeeded)  : " + ((Boolean)arguments[4]).toString());
            if (arguments[5] != null)
            {
               _logger.error("   5 (Info)       : " + ((String)arguments[5]));
            }
            _logger.error(e);

            _logger.error("auditing Entries: " + auditing.getAuditEntries());

            e.printStackTrace();
            return null;
         }
      }
   });
	
	/**
	 * Acquire the IP address from which the request originated, taken from the
	 * web authentication details of the current security context. Returns
	 * "INTERNAL" when there is no authentication, and null when the details
	 * are not web authentication details.
	 * 
	 * @return client ID
	 */
	private String getClientIPAddress()
	{
	   String retval = null;
	   
	   SecurityContext sc = SecurityContextHolder.getContext();
	   Authentication authentication = sc.getAuthentication();
	   
	   if (authentication != null)
	   {
	      Object details = authentication.getDetails();
	      // The instanceof test alone already excludes null.
	      if (details != null && details instanceof WebAuthenticationDetails)
	      {
	         retval = ((WebAuthenticationDetails)details).getRemoteAddress();
	      }
	   }
	   else
	   {
	      // A missing authentication means the call did not come through a user request and is
	      // marked as internal.
	      retval = "INTERNAL";
	   }
	   return retval;
	}

	/**
	 * Audit entries of the given audit, created and set when missing.
	 * 
	 * @param auditing audit record
	 * @return list of audit entries
	 */
	private List<AuditEntry> getAuditEntries(Audit auditing)
	{
		// Creates and attaches the list on first use so later calls add to the same list.
		List<AuditEntry> entries = auditing.getAuditEntries();
		if (entries == null)
		{
			entries = new ArrayList<AuditEntry>();
			auditing.setAuditEntries(entries);
		}
		return entries;
	}


	/**
	 * Pointcut placeholder method.
	 */
	public void auditPointcut()
	{
		// empty method body... We're only concerned with the method name here.
	}

	/**
	 * Return list of advisors that encapsulates pointcuts
	 * 
	 * @return list of audit system advisors
	 */
	@Override
	public List<Advisor> getAdvisors()
	{
		// A fresh list on each call, so callers may modify it; the advisors in it are shared
		// instances.
		List<Advisor> advisors = new ArrayList<Advisor>();
		advisors.add(grantAccessAdvisor);
		advisors.add(grantPassPhraseAccessAdvisor);
		return advisors;
	}
}

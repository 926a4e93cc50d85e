/*
 * Holds the three local services and the environment properties passed in through setters, and
 * other code reads them back through getters. Each setter stores its value and then calls
 * noteInitialized, which logs the name and raises a counter. getNumServicesInitted therefore
 * reports how many setter calls were made, with repeats and null values counted alike. status
 * builds a multi-line diagnostic text from the same getters, with the properties sorted and any
 * key ending in "password" masked.
 */
package com.ralnoro.lasr.authorization;

import com.ralnoro.lasr.authorization.util.Util;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.user.UserServiceInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;

/**
 *    Holder for the injected services and environment properties.
 */
public class WIPBeans
{
   private InformationServiceInterface _localInformationService;
   private UserServiceInterface _localUserService;
   private SessionServiceInterface _localSessionService;
   
   /** Environment properties */
   private Properties _environmentProperties;

   /**
    * Ctor
    */
   public WIPBeans()
   {
	   // Logs at INFO each time an instance is created, before any setter has run.
	   Util.log(this, Level.INFO, "\n\n  WIPBeans() CONSTRUCTOR");
   }

   /**
    * String representation of this class for diagnostic purposes.
    */
   public String status()
   {
      final StringBuilder rval = new StringBuilder();
      rval.append("WIPBeans: ");
      rval.append("\n\tlocalInfoService:           ").append(getLocalInformationService());
      rval.append("\n\tlocalUserService:           ").append(getLocalUserService());
      rval.append("\n\tlocalSessionService:        ").append(getLocalSessionService());
      rval.append("\n\tenvironmentProperties:      ");
      this.appendEnvironmentProperties(rval);

      return rval.toString();
   }

   /**
    * _firstNote makes the "WIPBeans:" heading appear only before the first noted setter, and
    * _numServicesInitted counts setter calls rather than distinct services.
    */
   private boolean _firstNote = true;
   private int _numServicesInitted;

   /** Append environment properties, key-value pairs, masking out passwords */
   private void appendEnvironmentProperties(final StringBuilder buffer)
   {
      final Properties properties = this.getEnvironmentProperties();
      // With no properties nothing is appended, so the status text ends right after the label.
      if (null == properties)
      {
         return;
      }

      final List<String> elements = new ArrayList<String>();  //  list of strings to be sorted
      for (final Map.Entry<Object, Object> entry : properties.entrySet())
      {
         // The casts require every key and value to be a String, or a ClassCastException is
         // thrown.
         final String key = (String) entry.getKey();

         // hide passwords
         final String value;
         // The suffix match is case-sensitive, so "secure.password" is masked but a key ending in
         // "PASSWORD" is not.
         if (key.endsWith("password"))
         {
            value = "******";
         }
         else
         {
            value = (String) entry.getValue();
         }

         // Each element carries its own tab indent and line separator, so the elements are
         // appended unchanged below.
         final String element = String.format("\t\t%s=\"%s\"%n", key, value);
         elements.add(element);
      }

      // sort for repeatability
      Collections.sort(elements);

      // The elements were sorted above, and each begins with the same tabs followed by its key, so
      // the output is in key order even though Properties iterates in no set order.
      buffer.append("{\n");
      for (final String element : elements)
      {
         buffer.append(element);
      }
      buffer.append("\t\t}");
   }
   
   /** Log the initialization of a service and count it */
   private void noteInitialized(final String serviceName)
   {
      if (_firstNote)
      {
         Util.log(this, Level.INFO, "\nWIPBeans:");
         _firstNote = false;
      }
      Util.log(this, Level.INFO, "\t", serviceName, " initialized");
      _numServicesInitted++;
   }

   public int getNumServicesInitted()
   {
      return _numServicesInitted;
   }

   ///////////////////////////
   // getters & setters
   ////////////////////////////

   public void setLocalInformationService(InformationServiceInterface localInformationService)
   {
      _localInformationService = localInformationService;
      this.noteInitialized("localInformationService");
   }
   
   public InformationServiceInterface getLocalInformationService()
   {
      return _localInformationService;
   }
   
   public UserServiceInterface getLocalUserService()
   {
      return _localUserService;
   }
   /**
    * @param localUserService the localUserService to set
    */
   public void setLocalUserService(UserServiceInterface localUserService)
   {
      this._localUserService = localUserService;
      this.noteInitialized("localUserService");
   }
   
   /**
    * @return the localSessionService
    */
   public SessionServiceInterface getLocalSessionService()
   {
      return _localSessionService;
   }

   /**
    * @param localSessionService the localSessionService to set
    */
   public void setLocalSessionService(SessionServiceInterface localSessionService)
   {
      this._localSessionService = localSessionService;
      this.noteInitialized("localSessionService");
   }

   /**
    * Inject Environment Properties
    * @param environmentProperties the environment properties to set
    */
   public void setEnvironmentProperties(final Properties environmentProperties)
   {
      // Null is stored and counted like any other value, and
      // SecureEnvironmentProperties.getProperty reports a null here as a configuration error.
      _environmentProperties = environmentProperties;
      this.noteInitialized("environmentProperties");
   }

   /**
    * @return environment properties
    */
   public Properties getEnvironmentProperties()
   {
      return _environmentProperties;
   }

}

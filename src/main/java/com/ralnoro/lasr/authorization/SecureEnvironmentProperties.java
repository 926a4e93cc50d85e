package com.ralnoro.lasr.authorization;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * SecureEnvironmentProperties
 *
 * Static access to the key-value map of security related properties.
 */
public class SecureEnvironmentProperties
{
   /** Online LASR Trusted User Id */
   public static final String TRUSTED_UID         = "secure.userid";

   /** Online LASR Trusted Password */
   public static final String TRUSTED_PW          = "secure.password";

   /** Online LASR Metadata Domain */
   public static final String AUTH_DOMAIN         = "metadata.domain";

   /** Unrestricted User Id (e.g. Server Admin) */
   public static final String UNRESTRICTED_UID    = "server.admin.userid";

   /** Unrestricted User Password (e.g. Server Admin) */
   public static final String UNRESTRICTED_PW     = "server.admin.password";

   /** The host where the OMR resides */
   public static final String OMR_HOST  = "omr_host";

   /** The TCP/IP port for the OMR */
   public static final String OMR_PORT  = "omr_port";

   /** The metadata repository name in the OMR */
   public static final String OMR_REPOSITORY  = "omr_repository";

   /**
    * Filled once a bean of this class is made; until then getProperty fails with a
    * NullPointerException rather than the IllegalStateException below.
    */
   private static WIPBeans _wipBeans;

   /** Spring injects no static field: a bean of this class hands the WIPBeans on to it. */
   @Autowired
   public void setWipBeans(WIPBeans wipBeans)
   {
      _wipBeans = wipBeans;
   }

   /**
    *  Get environment property for the specified key.
    *  @param key - string for key corresponding to specified environment property
    *  @return value
    */
   public static String getProperty(final String key)
   {
      // Read on every call, so a newly injected properties object is seen at once.
      final Properties envProps = _wipBeans.getEnvironmentProperties();
      if (envProps == null)
      {
         throw new IllegalStateException("CONFIGURATION ERROR, WIP 'environmentProperties' is null");
      }

      // Returns null when the key is absent; callers must handle a missing setting.
      final String rval = envProps.getProperty(key);

      return rval;
   }

}

package com.ralnoro.bicommon.shared.swcomponent;

import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.directives.client.DirectiveServiceInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ServletContextAware;

/**
 * VA web-application infrastructure provides access to properties
 * that are specific to this webapp (using the SW Component), not necessarily
 * similar to other webapps properties even if the values are desired to run
 * on similar principals -- this class was not intended to deal with batch jobs
 * or the client side apps that hit this servlet, rather specific to the
 * SW component and VA specific information that needs to be instrumented on
 * this servlet webapp.
 * 
 */
@Component  //Spring
public class SWComponentPropertyHelper implements ServletContextAware {
   private static SWComponentPropertyHelper _instance;
   
   private static final long  CACHE_AGE_MSEC = 3600000L;//one hour
   
   private long _nextExpireTime;
   
   private Map<String,Map<String,String>> _properties = new ConcurrentHashMap<String,Map<String,String>>();

   
   private ConfigurationServiceInterface _configurationService;
   private DirectiveServiceInterface _directiveService;
   private ServletContext _servletContext;
   
   //possible optimization: this could be static, as this is not a w/app for multi-tenancy it wouldnt' matter?
   private String _swComponentName;
   
   /**
    * Lazily created and guarded by the class lock, so concurrent first calls still share one
    * instance.
    */
   public synchronized static SWComponentPropertyHelper instance() {
      if( _instance == null ) {
         _instance = new SWComponentPropertyHelper();
      }
      return _instance;
   }
   
   /**
    * Singleton, obtained through instance()
    */
   private SWComponentPropertyHelper() {
      synchronized( SWComponentPropertyHelper.class ) {
         _instance = this;  //the bean created by Spring becomes the shared instance
      }
   }
   
   /**
    * Property value, return default value if not found.  The property key must
    * match the option shown in the metadata, however by default we can use
    * the sw component present in the metadaata for this application (works if
    * we are only one running)
    * @param swComponentName
    * @param aPropertyName
    * @param aDefaultValue
    */
   public String getProperty( String swComponentName, String aPropertyName, String aDefaultValue ) {
      if( swComponentName == null )
         swComponentName = this.getSWComponentName();
      Map<String,String> swComponentProperties = this.getSwComponentProperties( swComponentName );
      
      String rval = swComponentProperties.get( aPropertyName );
      // An empty string is treated like a missing property and replaced by the default.
      if( rval == null || rval.length() == 0 )
         rval = aDefaultValue;
      
      return rval;
   }
   
   /**
    * return the software component name that defines the application-specific preferences
    */
   public String getSWComponentName() {
      // Only a name read from the servlet context is cached, so the fallback name and its warning
      // are produced again on every call until a context is set.
      String rval = _swComponentName;
      if( rval == null ) {
         
         if( _servletContext != null )
            rval = _servletContext.getInitParameter( "application-name" );
         
         LogImpl log = new LogImpl( this );
         if( rval == null || rval.length() == 0 ) {
            // Fallback used when there is no servlet context or no 'application-name' init
            // parameter.
            rval = "Visual Analytics 6.1";
            log.log( LogLevel.WARN, "Unexpected, 'application-name' should be defined in web.xml, ASSUMING '",rval,"'" );
         } else {
            _swComponentName = rval;
            log.log( LogLevel.INFO, "swComponentName from config = '", _swComponentName, "'" );
         }
      }
      
      return rval;
   }
   
   @Autowired
   public void setConfigurationService( ConfigurationServiceInterface configurationService) {
      _configurationService = configurationService;
   }
   
   public ConfigurationServiceInterface getConfigurationService() {
      if( _configurationService == null )
         //the service was never injected
         throw new IllegalStateException( "SWComponentPropertyHelper needs setConfigurationService() to be called, incorrect Spring configuration?" ); 
      
      return _configurationService;
   }
   
   @Autowired
   public void setDirectiveService( DirectiveServiceInterface directiveService ) {
      _directiveService = directiveService;
   }
   
   public DirectiveServiceInterface getDirectiveService() {
      if( _directiveService == null )
         throw new IllegalStateException( "SWComponentPropertyHelper needs setDirectiveService() to be called, incorrect Spring configuration?" );
      return _directiveService;
   }
   
   /**
    * Receives the servlet context of the web application
    */
   public void setServletContext( ServletContext servletContext ) {
      _servletContext = servletContext;
   }
   
   /**
    * Get the properties for a given SW component name
    * @param swComponentName
    */
   private Map<String,String> getSwComponentProperties( String swComponentName ) {
      // Every component's cache expires together once an hour; for example, a first call at t=0
      // sets expiry at 3600000 ms, and the first call after that clears everything.
      long now = now();
      
      //refresh the cache if it might be stale (we dont check the configuration object for change, 
      //just for the time being)
      synchronized( this ) {
         // _nextExpireTime starts at 0, so the first call always takes this branch and sets the
         // first expiry.
         if( now > _nextExpireTime ) {
            _nextExpireTime = now + CACHE_AGE_MSEC ;
            
            _properties.clear();  //outright dump the contents of the cache
         } 
      }
      
      // The clear and this read are not under the same lock, so another thread may clear the map
      // in between; the entry is then filled again.
      Map<String,String> rval = _properties.get( swComponentName );
      if( rval == null ) {
         // Two threads missing at the same moment may both call the configuration service; the
         // last put wins, which is harmless because both maps have the same contents.
         fillMap( swComponentName );
         rval = _properties.get( swComponentName );
      }
      
      return rval;
   }
     
   /**
    * Collects the settings of the SW component together with the JVM's system properties
    * 
    * @param swComponentName
    */
   private void fillMap( String swComponentName) {
      Map<String,String> componentProperties = new HashMap<String,String>();
      // Throws IllegalStateException if the configuration service was never injected, so nothing
      // is cached for this component.
      ConfigurationServiceInterface service = this.getConfigurationService();
      
      Properties serviceProperties = service.getSettings( swComponentName );
      for( String name : serviceProperties.stringPropertyNames() ) {
         componentProperties.put( name, serviceProperties.getProperty( name ));
      }
      
      //after service settings are collected in a local hashtable, JVMs properties
      //also injected here, JVMs properties take higher precedence
      Properties systemProperties = System.getProperties();
      // System properties are written last, so they replace any component setting with the same
      // key.
      for( String name : systemProperties.stringPropertyNames() ) {
         componentProperties.put( name, systemProperties.getProperty( name ));
      }
      
      //finally store this in the global map for quick reference later on
      _properties.put( swComponentName, componentProperties );
   }
   
   /**
    * Current time in milliseconds, used for cache expiry
    */
   private static long now() {
      return System.currentTimeMillis();
   }
   
   
   
}

/*
 * Registers the REST layer's shared objects as Spring beans: the media mapper, message source,
 * interceptor helper, and the job store, utility, cache monitor and request manager. Each factory
 * method only constructs its object, and the media mapper is the only one given extra setup.
 */
package com.ralnoro.analytics.mo.rest.config;

import com.ralnoro.analytics.mo.rest.common.JobStore;
import com.ralnoro.analytics.mo.rest.interceptor.InterceptorHelper;
import com.ralnoro.analytics.mo.rest.mapper.MediaMapper;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.util.JobCacheMonitor;
import com.ralnoro.analytics.mo.rest.util.JobRequestManager;
import com.ralnoro.analytics.mo.rest.util.JobUtil;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Spring configuration for injecting beans
 * 
 * 
 */
@Configuration
public class ServicesConfig
   {
   private Logger logger = Logger.getLogger(getClass());
   
   /**
    * load media mapper bean
    * 
    * @return initialized mediamapper instance
    */
   @Bean
   public MediaMapper mediaMapper()
      {
      logger.debug("Initializing MediaMapper");

      MediaMapper mapper = new MediaMapper();
      // Sets the package of representation classes the mapper works from. Controllers later call
      // its getRepClass to choose a representation class from a media type.
      mapper.setRepsPackage("com.ralnoro.analytics.mo.rest.reps");
      
      return mapper; 
      }   
   
   /**
    * load RestMessage bean
    * 
    * @return initialized RestMessage instance
    */
   @Bean
   public RestMessage restMessage()
      {
      return new RestMessage();
      }
  
   /**
    * load InterceptorHelper bean
    */
   @Bean
   public InterceptorHelper interceptorHelper()
      {
      return new InterceptorHelper();
      }
   
   /**
    * load JobStore bean
    */
   @Bean
   public JobStore jobStore()
      {
      return new JobStore();
      }

   /**
    * load JobUtil bean
    */
   @Bean
   public JobUtil jobUtil()
      {
      return new JobUtil();
      }
   
   /**
    * load JobCacheMonitor bean
    */
   @Bean 
   public JobCacheMonitor jobCacheMonitor() 
      {
      return new JobCacheMonitor();
      }
   
   /**
    * load JobRequestManager bean
    */
   @Bean
   public JobRequestManager<JobDO> jobRequestManager()
      {
      // The type argument is JobDO, so this bean satisfies injection points that ask for
      // JobRequestManager<JobDO>.
      return new JobRequestManager<JobDO>();
      }   
   }

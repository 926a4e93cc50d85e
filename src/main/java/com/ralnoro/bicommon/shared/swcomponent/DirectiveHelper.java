package com.ralnoro.bicommon.shared.swcomponent;

import com.ralnoro.bicommon.shared.transfer.VAProductEnum;
import com.ralnoro.svcs.directives.client.Directive;
import com.ralnoro.svcs.directives.client.DirectiveServiceInterface;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DirectiveHelper {
   private static Map<String,String> _directiveToSWComponentName = new ConcurrentHashMap<String, String>();
   
   /**
    * Caches whether a directive can be resolved, so the lookup is not
    * repeated each time it is needed
    */
   private static Map<String,Boolean> _directiveExists = new ConcurrentHashMap<String, Boolean>(  4  );
   
   //static utility
   private DirectiveHelper() {
      
   }
   /**
    * Get the software component name associated with this product's directive name
    * 
    * @param productEnum
    */
   public static String directiveNameToSWComponentName( VAProductEnum productEnum ) throws IllegalStateException {
      return directiveNameToSWComponentName( productEnum.getDirectiveName() );
   }
   public static String directiveNameToSWComponentName( String aDirectiveName ) throws IllegalStateException {
      // Only successful lookups are cached; a directive that is not found is looked up again on
      // every call and throws each time.
      String rval = _directiveToSWComponentName.get( aDirectiveName );
      if( rval == null ) {
         //search on directive name (given), and get the software component's name
         List<Directive> directives = getDirectiveService().find( aDirectiveName );
         // A null or empty result from the directive service both count as not found.
         if( directives ==  null || directives.isEmpty()) {
            throw new IllegalStateException( "Cannot find \"directive\" named: " + aDirectiveName );
         } else {
            //take the first one, I suppose!?
            rval = directives.get( 0 ).getAppName(); //yes, getAppName is actually name of swcomponent!
            // The first match wins, so if several directives share a name, the component name
            // depends on the order the service returns them in.
            _directiveToSWComponentName.put( aDirectiveName, rval );
         }
      } //end of cache miss == need refresh
      
      return rval;
   }
   
   public static boolean directiveExists( VAProductEnum product ) {
      return directiveExists( product.getDirectiveName() );
   }
   public static boolean directiveExists( String directiveName ) {
      Boolean rval = _directiveExists.get( directiveName );
      // Any RuntimeException from the lookup, including a missing directive service, is cached as
      // false for the life of the JVM, so a later fix in configuration is not seen here.
      if( rval == null ) {
         try {
            String swComponentName = directiveNameToSWComponentName( directiveName );
            rval = swComponentName != null;
         } catch( RuntimeException e ) {
            //something failed in the lookup, it obviously cannot be used
            rval = false;
         }
         //cache the answer, no message required, this gets evaluated a lot!
         _directiveExists.put( directiveName, rval );
      }   
      return rval;
   }
   
   /**
    * Convenience method, access to only directive service.  Same instance of
    * service returned from SWComponentPropertyHelper
    */
   public static DirectiveServiceInterface getDirectiveService() {
      // This works only after Spring has injected the directive service into the singleton
      // returned by instance(); otherwise it throws IllegalStateException.
      return SWComponentPropertyHelper.instance().getDirectiveService();
   }
   
}

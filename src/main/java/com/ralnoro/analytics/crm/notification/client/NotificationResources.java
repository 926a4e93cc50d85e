package com.ralnoro.analytics.crm.notification.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;

import java.util.Locale;
import java.util.ResourceBundle;

public class NotificationResources
 {
    public final static String BUNDLE_NAME =  NotificationResources.class.getName(); 
    /**
     * Server-side helper pinned to the JVM default locale at class load; the client helper below
     * uses the single-argument constructor instead.
     */
    private static ResourceHelper  _helper = new ResourceHelper(BUNDLE_NAME,Locale.getDefault() );  
    private static ResourceHelper _clientHelper = new ResourceHelper(BUNDLE_NAME); 
    
    
    public static String SCHEDULE_COMMUNICATION_MESSAGE = "Schedule.CustomSchedule.Communication";
    
    
    /**
     * Builds "Checkliststatuschange.<status>" and formats it through the server bundle, so the
     * looked-up key ends in ".fmt.txt".
     */
    public static String getChecklistStatus( final String displayString, String status )
      {
        StringBuffer key = new StringBuffer(32);
        key.append("Checkliststatuschange");
        key.append('.');
        key.append(status);
        Object[] args = { displayString };
        return getResource(key.toString(),args);
      }
    
    
    public static String getDescForUserVar(String uservar)
    {
    	// Drops the first and last character of uservar before building the key, so "[X]" reads
    	// "Desc.UserVar.X.txt"; a string shorter than two characters throws.
    	return _clientHelper.getResource("Desc.UserVar." + uservar.substring(1,uservar.length()-1) + ".txt");
    }


    /* 
     *  Server resource bundle access
     */
    
    public static ResourceBundle getResourceBundle() {
        return _helper.getResourceBundle();
    }
    
    /**
     * Get a resource associated with the specified key
     * @param key
     * @return
     */
    public static String getResource( String key ) {
        return _helper.getResource( key + ".txt" );
    }
    
    /**
     * Get a resource associated with the specified key
     * @param key
     * @param arguments
     * @return
     */
    public static String getResource( String key, Object[] arguments ) {
        // Formatted lookups use the ".fmt.txt" suffix, kept apart from plain ".txt" keys.
        return _helper.getResource( key + ".fmt.txt", arguments );
    }

	/* 
	 *  Client resource bundle access
	 */
    
    public static ResourceBundle getClientResourceBundle() {
        return _clientHelper.getResourceBundle();
    }
    
    /**
     * Get a resource associated with the specified key
     * @param key
     * @return
     */
    public static String getClientResource( String key ) {
        return _clientHelper.getResource( key + ".txt" );
    }
    
    /**
     * Get a resource associated with the specified key
     * @param key
     * @param arguments
     * @return
     */
    public static String getClientResource( String key, Object[] arguments ) {
        // Same ".fmt.txt" convention as getResource, but read through the client helper.
        return _clientHelper.getResource( key + ".fmt.txt", arguments );
    }
}

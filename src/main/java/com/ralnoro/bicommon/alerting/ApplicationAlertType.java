package com.ralnoro.bicommon.alerting;

import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bicommon.alerting.report.AlertConditionName;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.svcs.alerts.client.Alert;

/**
 * Application and badge notification kinds derived from the notification type bits.
 * @deprecated
 */
@Deprecated
public enum ApplicationAlertType 
{
	 /**
	  * Values are the badge (16) and application (32) notification bits; 48 is both.
	  */
	 APPLICATION_ONLY(32), BADGING_ONLY(16), APPLICATION_AND_BADGING(48), NONE(0);
	 
	 private int _alertingConstantsBits;
	 
	 private ApplicationAlertType( int alertingConstantsBits )
	 {
		 _alertingConstantsBits = alertingConstantsBits;
	 }
	 
	 public int getAlertingConstantsBits()
	 {
		 return _alertingConstantsBits;
	 }
	
	 public static boolean isApplicationOrBadgeNotification(int notificationTypes){
		 ApplicationAlertType alertType = getAlertType(notificationTypes);
		 switch (alertType) {
		 case APPLICATION_AND_BADGING:
		 case APPLICATION_ONLY:
		 case BADGING_ONLY:
			 return true;
		 default:
			 return false;
		 }
	 }
	 
	 /** Method name no longer indicates what this is testing.  Use isApplicationOrBadgeNotification instead.
	  * @param notificationTypes integer mask of notification types.
	  * @return true if application or badge notification is set.
	  * @deprecated
	  */
	 @Deprecated
	 public static boolean isPortletNotification(int notificationTypes)
	 {
	     return isApplicationOrBadgeNotification(notificationTypes);
	 }

	 public static boolean isSmsTextNotification( int notificationTypes ) {
		 return Utilities.isBitSet( 8, notificationTypes );
	 }
	 
	 public static boolean isDigestNotification( int notificationTypes ) {
	     // Digest is read from the low two bits and holds only when they equal 1, so 3 does not
	     // count.
	     return 1 == (notificationTypes & 3);
	 }

	 public static boolean isEmailNotification( int notificationTypes ) {
		 return Utilities.isBitSet( 4, notificationTypes );
	 }
	 
	 /** Extract the short - delivery type flags from the integer version of the notification types.
	  * @param notificationTypes integer mask of notification types.
	  * @return flags associated with the notification types mask.
	  */
	 public static short extractDeliveryFlags( int notificationTypes ) {
		 short result = 0;
		 if(isEmailNotification(notificationTypes)) {
		     // add flags for the email and email digest delivery
		     result |= 0x20;
		     // The digest flag is only added together with email.
		     if(isDigestNotification(notificationTypes)) {
		         result |= 0x100;
		     }
		 }
		 if (isSmsTextNotification(notificationTypes)) {
		     result |= 0x80;
		 }
		 // Badge and application both map to the one flag 0x40.
		 if(Utilities.isBitSet(32, notificationTypes) || Utilities.isBitSet(16, notificationTypes)) {
		     // if there is either badging or application flags set we need to add in the Application and Portals alerting bit.
		     result |= 0x40;
		 }
		 
		 return result;
	 	}
	 
	 // Derives the notification types from the alert's delivery type flags, or from its delivery type when no flags are set.
	 public static int extractNotificationTypes(Alert alert) {
		int notificationTypes = 0;
		short flags = alert.getDeliveryTypeFlags();
		LogHelper logHelper = new LogHelper(AbstractSubscription.class);
		if(flags != 0) {
		    logHelper.log(LogLevel.DEBUG, "using delivery type flags ", flags, " to determine notification type(s)");
		    if(Utilities.isBitSet(256, flags)) {
		        // Clears the two-bit digest field before setting it to 1, as isDigestNotification
		        // expects.
		        notificationTypes &= ~3;
		        notificationTypes |= 1;
		    }
		    if(Utilities.isBitSet(32, flags)) {
		        notificationTypes |= 4;
		    }
		    if(Utilities.isBitSet(64, flags)) {
		        // The flags cannot tell badge from application, so the target URL parameter
		        // decides.
		        ApplicationAlertType type = getAppAlertType(alert);
		        notificationTypes |= type.getAlertingConstantsBits();
		    }
		    if(Utilities.isBitSet(128, flags)){
		        notificationTypes |= 8;
		    }
		} else {
		    short deliveryType = alert.getDeliveryType();
		    if(deliveryType != 0) {
		        logHelper.log(LogLevel.INFO, "using delivery type to determine notification type");
		        // Older single delivery types map to fixed masks, e.g. 6 gives 36 =
		        // email(4)+application(32); unknown types leave 0.
		        switch(deliveryType) {
                    case 4:
                        notificationTypes = 32;
                        break;
                    case 5:
                        notificationTypes = 4;
                        break;
                    case 6:
                        notificationTypes = 36;
                        break;
                    case 7:
                        notificationTypes = 8;
                        break;
                    case 8:
                        notificationTypes = 40;
                        break;
		            default:
                        logHelper.log(LogLevel.INFO, "Don't know how to interpret delivery type: ", deliveryType);
		                break;
		        }
		    } else {
		        logHelper.log(LogLevel.INFO, "Cannot determine notification type from delivery type flags");
		    }
		    
		}
		return notificationTypes;	
	}
	 
	 public static boolean isBadgeNotificationOnly(int notificationTypes)
	 {
		 return getAlertType( notificationTypes ) == BADGING_ONLY;
	 }
		
	 public static boolean isApplicationNotificationOnly(int notificationTypes)
	 {
		 return getAlertType( notificationTypes ) == APPLICATION_ONLY;
	 }

	 public static ApplicationAlertType getAlertType( AbstractSubscription subscription )
	 {
		 return getAlertType( subscription.getNotificationTypes() );
	 }
	 
     private static final String APP_ALERT_TYPE_PARM = "&" + AlertConditionName.appAlertType.getParameterName(); //$NON-NLS-1$
	 public static ApplicationAlertType getAppAlertType( Alert alert )
	 {
		 String target = alert.getTargetUrl();
		 String parmval = null;
		 // A null target URL throws here.
		 int loc = target.indexOf( APP_ALERT_TYPE_PARM );
		 if ( loc >= 0 )
		 {
			 parmval = target.substring(loc + APP_ALERT_TYPE_PARM.length() );
			 loc = parmval.indexOf( "&" ); //$NON-NLS-1$
			 if ( loc >= 0 )
			 {
				 parmval = parmval.substring( 0, loc );
			 }
			 // The parameter may follow the name as "=value"; the leading '=' is dropped. An empty
			 // value throws here.
			 if ( "=".equals( parmval.substring( 0, 1 ) ) ) //$NON-NLS-1$
			 {
				 parmval = parmval.substring( 1 );
			 }
		 }
		if(Utilities.isBitSet( 64, alert.getDeliveryTypeFlags() ) ) {
		     ApplicationAlertType type = APPLICATION_ONLY;
		     if(parmval != null && parmval.length() > 0) {
	             // The value must be an exact constant name, or valueOf throws
	             // IllegalArgumentException.
	             type = ApplicationAlertType.valueOf( parmval );
	         }
		     // With the application flag set but no parameter, APPLICATION_ONLY is the default.
		     return type;
		 }
		 return NONE;
	 }
	 public static ApplicationAlertType getAlertType( int notificationTypes )
	 {
		 // application and badge bits
		 int alertingConstantBits = notificationTypes & 0x30; 
			     
		 for(ApplicationAlertType type : ApplicationAlertType.values() )
		 {
			 if ( alertingConstantBits == type.getAlertingConstantsBits())
				 return type;
		 }
		 return NONE;
	 }

}

package com.ralnoro.bicommon.alerting;

/**
 * An enumeration of the possible subscription result types (registered, failed, etc.)
 */
public enum SubscriptionResultCode
{
   registered("ALERT_REGISTERED"), deleted("ALERT_DELETED"), modified("ALERT_MODIFIED"), failed("ALERT_FAILED");

   private String _tag;
   
   public String getTag()
   {
      return _tag;
   }
   
   SubscriptionResultCode(String tag)
   {
      _tag = tag;
   }
   
   /**
    * Runs through the values on this enumeration and converts each to the corresponding
    * tag and places each tag value into a StringBuilder.
    * @return Returns a single String containing the list of values present in this enumeration
    */
   public static String list()
   {
      // The tags are joined with no separator, for example
      // "ALERT_REGISTEREDALERT_DELETEDALERT_MODIFIEDALERT_FAILED".
      StringBuilder sb = new StringBuilder();
      for ( SubscriptionResultCode res : SubscriptionResultCode.values() )
      {
         sb.append(res._tag);
      }
      
      return sb.toString();
   }

   /**
    * Searches for an enumeration from this class based on the provided tag.
    * @param tag The tag to look up
    * @return The result code enumeration matching the supplied tag, null if the tag wasn't found.
    */
   public static SubscriptionResultCode lookup( String tag )
   {
      for ( SubscriptionResultCode res : SubscriptionResultCode.values() )
      {
         // The match is exact and case-sensitive. A null or unknown tag returns null, so callers
         // must check for it.
         if ( res.getTag().equals(tag) )
         {
            return res;
         }
      }
      
      return null;
   }
}

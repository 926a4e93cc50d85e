package com.ralnoro.bicommon.alerting;

/**
 * An enumeration of the possible subscription operation types (add/change/remove)
 */
public enum SubscriptionAction
{
   remove("REMOVE_ALERT"), change("UPDATE_ALERT"), add("ADD_ALERT");

   private String _tag;
   
   public String getTag()
   {
      return _tag;
   }

   SubscriptionAction(String tag)
   {
      _tag = tag;
   }
   
   /**
    * @return Returns the tags of all types concatenated into one String
    */
   public static String list()
   {
      // The tags are joined with no separator, for example "REMOVE_ALERTUPDATE_ALERTADD_ALERT".
      // The order follows declaration order.
      StringBuilder sb = new StringBuilder();
      for ( SubscriptionAction action : SubscriptionAction.values() )
      {
         sb.append(action._tag);
      }
      
      return sb.toString();
   }
   
   /**
    * Performs a lookup of the enumeration by comparing the provided tag with the tag of each enumeration
    * @param tag The tag to use when attempting the lookup
    * @return Returns the enumeration whose tag attribute matched the provided value, or null if not found.
    */
   public static SubscriptionAction lookup(String tag)
   {
      for ( SubscriptionAction action : SubscriptionAction.values() )
      {
         // The comparison is exact and case-sensitive. A null tag never matches, so it yields null
         // instead of throwing.
         if ( action.getTag().equals(tag) )
         {
            return action;
         }
      }
      
      return null;
   }
}

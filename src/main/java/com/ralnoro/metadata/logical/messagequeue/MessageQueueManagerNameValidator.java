package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * Checks that an imported queue manager name is not already used by an MQM server component.
 */
public class MessageQueueManagerNameValidator implements ImportNameValidatorInterface{

   /**
    * Returns false only when the count query succeeds and finds a match.
    */
   public boolean validateName(ImportItemInterface importItem,
                               ImportOperationInterface importOperation) throws MdException{

      /*
       * Send OMI call to get count of Server Comps with this name
       * exists in new environment.
       * 
       * If count is 0 then the name is unique.
       * 
       * On a remote call exception, write an error to the Log
       * then assume we can continue and return true.
       */
      
      boolean isUnique = true;
   
      
      // Query
      String query = "<XMLSelect search=" 
                     + "\"*["
                     +    "@PublicType=:'MQM.'" 
                     + " and "
                     +    "@Name='"+escapeSearchValue(importItem.getName())+"'"
                     +    "]" 
                     + "\"/>";
      
      
      // The count runs with no security filter, so names hidden from the user still count as
      // taken.
      try {
         //Get count
         int count = importOperation.getMetadataFactory().
                     getSecurityUtil()
                     .getCountNoSecurity(importOperation.getFoundationRepositoryID(),
                                   query,
                                   "ServerComponent",
                                   16384);
         
         // Set to false if count is >0
         if(count>0){
            isUnique = false;
         }

      }catch(RemoteException re){
         //Write error to log
         String message = UtilMisc.getMessage(RB.getStringResource("MQM.NameValidator.RemoteException.fmt.txt"), re.getMessage());
         // On RemoteException the error is logged and the name is treated as unique, so import
         // goes on.
         importOperation.getLogger().error(message);
      }
      
      // We tried so return whatever we figured
      return isUnique;
   }

   /**
    * Encode a value for use inside a single-quoted literal of an XMLSelect search attribute.
    */
   private static String escapeSearchValue(String value) {
      // The same escaping as in MessageQueueManagerImportListener; the two must stay alike.
      if (value == null) {
         return "";
      }
      StringBuffer sb = new StringBuffer(value.length() + 16);
      for (int i = 0; i < value.length(); i++) {
         char c = value.charAt(i);
         switch (c) {
            case '\'': sb.append("''"); break;
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }
   
}

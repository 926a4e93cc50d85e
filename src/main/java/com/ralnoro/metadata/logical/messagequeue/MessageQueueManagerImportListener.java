package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.promotion.DefaultImportItem;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.ServerComponentInterface;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * An implementation of the ImportListener interface that handles Message Queue Broker
 * import.
 * 
 * @see ImportListener
 * @see AbstractMessageQueueManagerImportListener
 *
 */
public class MessageQueueManagerImportListener extends AbstractMessageQueueManagerImportListener {

   /**
    * Create an instance for the given Type.
    * @param type 
    */
   public MessageQueueManagerImportListener(TransportableTypeInterface type) {
      // Adds Machine association handling after import to the parent listener.
      super(type);
   }

   /**
    * @see com.ralnoro.metadata.promotion.ImportListener#updateObjects(ImportOperationInterface, List) 
    */
   public int updateObjects(ImportOperationInterface operation, List objects) throws MetadataPromotionException {

      // See if we need to make changes to the associated Machine object.
      MdFactory factory = operation.getMetadataFactory();
      
      // Items are handled in order; the first failure stops the loop, and earlier items stay
      // updated.
      Iterator it = objects.iterator();
      while (it.hasNext()) {
         DefaultImportItem item = (DefaultImportItem)it.next();
         try {
            // Get the underlying ServerComponent of the Smart Object and
            // manipulate its Machine association using the Metadata API.
            MetadataInterface mi = PromotionUtil.getSmartObject(operation, 
                                                                item.getTargetID(), 
                                                                item.getTypeInterface().getMetadataType());
            // Other smart object types are skipped without change.
            if (mi instanceof ServerComponentInterface) {
               ServerComponent scomp = (ServerComponent)mi.getRepositoryEntity();
               // Only the first source connection is read, and it must be a TCPIPConnection; an
               // empty list or another type throws at run time.
               String hostName = ((TCPIPConnection)scomp.getSourceConnections().get(0)).getHostName();
     
               // We need to see if we already have a Machine object with the 
               // associated host name, so query the server for Machine objects
               // with the host name as the object name.
               int flags = 8604;
               // The host name is escaped so that quotes or markup in it cannot break the search
               // expression.
               String strOpts = "<XMLSelect search=\"*[@Name='" + escapeSearchValue(hostName) + "']\"/><TEMPLATES><Machine/></TEMPLATES>";
               List machines = factory.getOMIUtil().getMetadataObjectsSubset(scomp.getObjectStore(), 
                                                                             "A0000001." + scomp.getRepositoryID(), 
                                                                             "Machine",
                                                                             flags,
                                                                             strOpts);
               Machine machine = null;
               // When no Machine has this name, one is created in a new object store, apart from
               // the query store.
               if (machines.size() == 0) {
                  // We have to create the Machine object ourselves.
                  machine = (Machine)factory.createComplexMetadataObject(factory.createObjectStore(), // for our own use
                                                                         null, 
                                                                         hostName, 
                                                                         "Machine", 
                                                                         scomp.getRepositoryID(),
                                                                         null);
               } else {
                  // When several match, the first returned is used.
                  machine = (Machine)machines.get(0);
               }
               scomp.setAssociatedMachine(machine);
               // Writes the association and any new Machine to the server.
               scomp.updateMetadataAll();
            }
         } catch (ServiceException e) {
            String message = UtilMisc.getMessage(RB.getStringResource("MQM.ImportListener.ServiceException.fmt.txt"), e.getMessage());
            operation.getLogger().error(message);
            // Any failure logs the error and returns 8; 0 means all items were processed.
            return 8;
         } catch (RemoteException e) {
            String message = UtilMisc.getMessage(RB.getStringResource("MQM.ImportListener.RemoteException.txt"), e.getMessage());
            operation.getLogger().error(message);
            return 8;
         } catch (MdException e) {
            String message = UtilMisc.getMessage(RB.getStringResource("MQM.ImportListener.MetadataException.fmt.txt"), e.getMessage());
            operation.getLogger().error(message);
            return 8;
         }
      }

      return 0;
   }

   /**
    * Encode a value for use inside a single-quoted literal of an XMLSelect search attribute.
    */
   private static String escapeSearchValue(String value) {
      // A null value gives an empty literal, which matches only an empty Name.
      if (value == null) {
         return "";
      }
      StringBuffer sb = new StringBuffer(value.length() + 16);
      for (int i = 0; i < value.length(); i++) {
         char c = value.charAt(i);
         switch (c) {
            // A single quote is doubled to stay inside the quoted literal; the XML characters are
            // entity-encoded because the expression sits in an attribute. For example, O'Brien&Co
            // becomes O''Brien&amp;Co.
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

package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class implements a Connection type to connect IOM AppServers to Hosts (Machines).<br>
 * The class provides a public constructor that takes a PromotionInterface object.
 * 
 * It provides:
 *  1. A list of source connections available from the metadata repository.
 *  2. A list of target connections available from the metadata repository.
 */
public class HostConnectionType extends AbstractConnectionType implements ConnectionTypeInterface
{
   /** 
    * Internal name for this connection type.
    */
   public static final String TYPE_NAME = "Host";

   /**
    * An unique identifying string for this connection instance
    */
   private static String CLASS_NAME = HostConnectionType.class.getName();

   /**
    * Internal list of connection points
    */
   private List _macineConnectionPoints;

   /**
    * Optimized template for fetching Machines, and something to hold onto the servers deployed on the machine
    */
   private static final String MACHINE_TEMPLATE = "<Templates><Machine Name=\"\"><DeployedComponents/></Machine><ServerComponent Name=\"\"/></Templates>";
   
   /**
    * Construct a host connection type
    * 
    * @param promotionOperation the promotion operation that this connection type will exist in.
    */
   public HostConnectionType(PromotionInterface promotionOperation)
   {
      super(promotionOperation);
   }

   /**
    * Get the name of this connection type.
    * 
    * @return  The name of this connection type
    */
   public String getConnectionTypeName()
   {
      return TYPE_NAME;
   }

   /**
    * Get the name of the class that implements this connection.
    * 
    * @return  The class name
    */
   public static String getTypeClassName()
   {
      return CLASS_NAME;
   }

   /**
    * Localized display name for this class. Used for displaying target host connection without
    * displaying the raw metadata search string.
    */
   public String getLocalizedTypeName()
   {
      return RB.getStringResource("HostConnectionType.localizedTypeName.txt");
   }

   /**
    * Get the name of the panel that implements this connection type.
    *
    * @return String - fully qualified classname of panel.
    */
   public String getPanelName()
   {
      return "com.ralnoro.metadata.logical.server.HostConnectionPanel";
   }

   /**
    * Return the list of connections available from the source metadata repository
    * 
    * @return  The list of Machine connections from the source metadata repository
    */
   public List getSourceConnections()
   {
      // check to see if the list has already been created
      if (_macineConnectionPoints == null)
      {
         // create the internal list
         _macineConnectionPoints = new ArrayList();

         // get the list of MachineReferences and create a source list
         // instead of more than one search
         List machines = _connectionManager.getConnections(ConnectionObjectType.MetadataType, "Machine");

         // if there are machine objects, iterate over them
         if (machines.size() > 0)
         {
            // create a map for machine objects
            Map machineMap = new LinkedHashMap();
            
            // add all to a list to be able to iterate over them
            List machineList = new ArrayList();
            // The machine connections are copied into a separate list before iterating.
            machineList.addAll(machines);
            // get a list of the machines and iterate over them
            Iterator s = machineList.iterator();
            while (s.hasNext())
            {
               // Several connection points can name the same machine; they are merged into one
               // source connection keyed by machine name.
               ConnectionPointInterface cp = (ConnectionPointInterface)s.next();
               // The machine name is parsed from the search string, so two points with the same
               // name collapse even if they came from different objects.
               String machineName = getMachineName(cp);
               
               SourceConnectionInterface source = null;
               // A LinkedHashMap keeps the machines in the order they were first seen.
               if (machineMap.containsKey(machineName))
               {
                  source = (SourceConnectionInterface)machineMap.get(machineName);
                  // since one machine can have multiple connection points add here
                  source.addConnectionPoint(cp);
               } 
               else
               {
                  source = createSourceConnection(cp, machineName);
                  machineMap.put(machineName, source);
               }
            }
            // The list is built only once; later calls return the cached list, and an empty result
            // stays an empty list rather than being rebuilt.
            _macineConnectionPoints.addAll(machineMap.values());
         }
      }
      return _macineConnectionPoints;
   }

   /**
    * Parse the machine name from the metadata search string
    * 
    * @param cp  A Connection point
    * 
    * @return  The machine name
    */
   public static String getMachineName(ConnectionPointInterface cp)
   {
      // The search string is expected to contain a Name='...' predicate; the name is the text
      // between the quote after "@Name='" and the next single quote.
      String ss = cp.getSourceSearchString();
      // The seven-character skip is the length of "@Name='". For "Machine[@Name='hostA']" the
      // index of "@Name='" is 8, so the substring runs from 15 to the quote at 20, giving "hostA".
      int machineIndex = ss.indexOf("@Name='");
      // If "@Name='" is missing, indexOf returns -1 and the substring starts at 6, so the result
      // is garbage or a StringIndexOutOfBoundsException; a missing closing quote also throws.
      String machineName = ss.substring(machineIndex+7, ss.indexOf('\'', machineIndex+7));
      return machineName;
   }

   /**
    * Get a list of the target connections for this type. This method retrieves the
    * connection information from the target repository.
    * 
    * @return The list of Machine connections from the target metadata repository
    */
   public List getTargetConnections() throws MdException, RemoteException
   {
      MdFactory factory = _operation.getMetadataFactory();

      // get the list of target machines
      int selectFlags = 8580;
      // The template limits the fetch to machine names with their deployed components and the
      // server component names, instead of full objects.
      List targetServers = factory.getOMIUtil().getMetadataObjectsSubset(_operation.getStore(), 
                                                                         _operation.getRepositoryID(),
                                                                         "Machine",
                                                                         selectFlags, 
                                                                         MACHINE_TEMPLATE,
                                                                         false);

      // create the target connection list from the list of servers
      List servers = new ArrayList(targetServers.size());
      Iterator iter = targetServers.iterator();
      while (iter.hasNext())
      {
         Machine serverMachine = (Machine)iter.next();
         // Each target connection is labelled by the machine's Name attribute.
         servers.add(createTargetConnection(serverMachine, serverMachine.getName()));
      }

      return servers;
   }

   /**
    * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#isConnectionRequired(com.ralnoro.metadata.promotion.SourceConnectionInterface)
    */
   public boolean isConnectionRequired(SourceConnectionInterface connection)
   {
      // Host connections are optional, so an unmapped machine does not block the import.
      return false;
   }

   /**
    * Validate the host connection that is being imported.<br>
    * Update the response with fatal error if connection is not valid.
    *
    * @param response is used to store error messages obtained during validation.
    * @param importOperation indicates what operation is being validated.
    * @param sourceValue is the source connection to be validated.
    * 
    */
   public void validate(ValidationResponse response, ImportOperationInterface importOperation, SourceConnectionInterface sourceValue)
      throws MdException, RemoteException 
   {
      // Validation checks the mapped target machine ID; the source side is not examined here.
      AppServerValidationUtil.validateHost(sourceValue.getConnectionPoint().getTargetID(), response);
   }
}

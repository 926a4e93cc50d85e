/*
 * Checks that the target server context named by a connection point holds a logical server able to
 * run the job being imported. validate first reads the job's text content for the source ID and
 * takes a subtype code and class identifier from it; when no such entry exists it keeps the
 * built-in defaults. It then fetches the target context's components and searches each
 * LogicalServer with that class identifier for a ServerComponent whose SubType property maps to
 * the same code. A match returns with the response untouched. If no server matches, or a remote,
 * metadata, transport or I/O error occurs, it sets return code 2 and a message.
 */
package com.ralnoro.metadata.logical.scheduler.batchservers;

import com.ralnoro.metadata.logical.server.AppServerConnectionType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionValidatorInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.services.TransportException;

import java.io.IOException;
import java.io.Reader;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * validate the target server context has at least one process type of the
 * current system.
 *
 */
public class BatchServerContextValidator implements ConnectionValidatorInterface {

   /**
    * Supplies the localized not-found message that validate sets when no matching server exists.
    */
   private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle(BatchServerContextValidator.class);

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.ConnectionValidatorInterface#getConnectionTypeName()
    */
   public String getConnectionTypeName() {
      // Identifies the connection type this validator applies to by the fully qualified class name
      // of the application server connection type.
      return AppServerConnectionType.class.getName();
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ralnoro.metadata.promotion.ConnectionValidatorInterface#validate(com.ralnoro.metadata.promotion.ValidationResponse,
    *      com.ralnoro.metadata.promotion.ImportOperationInterface,
    *      com.ralnoro.metadata.promotion.ConnectionPointInterface)
    */
   public void validate(final ValidationResponse response, final ImportOperationInterface importOperation,
            final ConnectionPointInterface connection) {
      String targetID = connection.getTargetID();
      String type = connection.getMetadataType();
      // These are the defaults used when the content has no job entry. With subtype 0, only a
      // SubType property whose value is missing from the mapping below yields 0 and so matches.
      String classid = "e20e54b3-e5f4-47ed-b21d-03109bf9a4b8";
      int subtype = 0;
      try {
         // The content map is keyed by string names. Only the entry under the job key is used, and
         // its value is cast to a Reader.
         Map<?, ?> contentMap = importOperation.getContentHandler().getTextContent(connection.getSourceID());
         for (Iterator<?> contentItor = contentMap.entrySet().iterator(); contentItor.hasNext();) {
            Map.Entry entry = (Map.Entry) contentItor.next();
            String key = (String) entry.getKey();
            if ("###SCHJOB###".equals(key)) {
               Reader reader = (Reader) entry.getValue();
               StringBuffer buffer = new StringBuffer();
               char[] dataBuffer = new char[1024];
               int charsRead;
               // Reads the whole reader in chunks of 1024 characters. read returns -1 at end of
               // stream, which ends the loop.
               for (charsRead = reader.read(dataBuffer); charsRead > 0; charsRead = reader.read(dataBuffer)) {
                  buffer.append(dataBuffer, 0, charsRead);
               }
               // first character holds the subtype, the rest is the class identifier
               subtype = buffer.charAt(0);
               // The subtype is the numeric value of the first char. For example, a first char
               // with code 10 gives subtype 10, which matches MarketingAutomation below.
               // Everything after that char becomes the class identifier compared with
               // ClassIdentifier.
               classid = buffer.toString().substring(1);
            }
         }

         // This template limits the fetched attributes and associations to the ones the search
         // below reads.
         final String options = "<Templates><ServerContext Name=\"\"><UsingComponents/></ServerContext><LogicalServer Name=\"\" ClassIdentifier=\"\"><UsingComponents/></LogicalServer><ServerComponent><Properties/></ServerComponent><Property Name=\"\" DeFaultValue=\"\"/></Templates>";
         int flags = 260;
         MdFactory factory = importOperation.getMetadataFactory();
         // The result is read as nested maps. Association names map to lists of maps, each keyed
         // by attribute name and by MetadataObjectType.
         Map<?, ?> serverMap = factory.getOMIUtil().getMetadataNoCache(type, targetID, options, flags);
         // An empty result skips the search and sets no return code, so the response is left as it
         // was.
         if (serverMap.size() > 0) {
            final List<?> logicalServers = (List) serverMap.get("UsingComponents");
            if (logicalServers.size() > 0) {
               for (Iterator<?> serverIter = logicalServers.iterator(); serverIter.hasNext();) {
                  Map<?, ?> logicalMap = (Map) serverIter.next();
                  final String metadataType = (String) logicalMap.get("MetadataObjectType");
                  // Only LogicalServer entries are searched; other component types are passed
                  // over.
                  if (metadataType.equals("LogicalServer")) {
                     String classID = (String) logicalMap.get("ClassIdentifier");
                     // Compares against the class identifier from the job content, or against the
                     // default set above.
                     if (classid.equals(classID)) {
                        final List<?> sclist = (List) logicalMap.get("UsingComponents");
                        for (Iterator<?> componentIter = sclist.iterator(); componentIter.hasNext();) {
                           Map<?, ?> componentMap = (Map) componentIter.next();
                           String metadataType2 = (String) componentMap.get("MetadataObjectType");
                           if (metadataType2.equals("ServerComponent")) {
                              List<?> properties = (List) componentMap.get("Properties");
                              // Components with no properties are skipped.
                              if (properties != null && properties.size() > 0) {
                                 for (Iterator<?> propIter = properties.iterator(); propIter.hasNext();) {
                                    Map<?, ?> propertyMap = (Map) propIter.next();
                                    String propName = (String) propertyMap.get("Name");
                                    // Property names are matched ignoring case, and so are the
                                    // values below.
                                    if (propName.equalsIgnoreCase("SubType")) {
                                       int subType = 0;
                                       String subTypeString = (String) propertyMap.get("DefaultValue");
                                       // Maps the SubType name to its numeric code; an unlisted
                                       // value leaves subType at 0. For example, BILineage gives
                                       // 16, so a job whose first content char has code 16 passes.
                                       if (subTypeString.equalsIgnoreCase("MarketingAutomation")) {
                                          subType = 10;
                                       } else if (subTypeString.equalsIgnoreCase("BusinessReportManager")) {
                                          subType = 11;
                                       } else if (subTypeString.equalsIgnoreCase("BusinessPlanning")) {
                                          subType = 14;
                                       } else if (subTypeString.equalsIgnoreCase("MarketingOptimization")) {
                                          subType = 12;
                                       } else if (subTypeString.equalsIgnoreCase("OpRisk")) {
                                          subType = 21;
                                       } else if (subTypeString.equalsIgnoreCase("BILineage")) {
                                          subType = 16;
                                       } else if (subTypeString.equalsIgnoreCase("MetadataInvestigator")) {
                                          subType = 17;
                                       } else if (subTypeString.equalsIgnoreCase("JobExecutionService")) {
                                          subType = 18;
                                       } else if (subTypeString.equalsIgnoreCase("WorkflowService")) {
                                          subType = 19;
                                       } else if (subTypeString.equalsIgnoreCase("WarrantyAnalysis")) {
                                          subType = 23;
                                       } else if (subTypeString.equalsIgnoreCase("DigitalMarketing")) {
                                          subType = 25;
                                       } else if (subTypeString.equalsIgnoreCase("RelationshipLoader")) {
                                          subType = 24;
                                       } else if (subTypeString.equalsIgnoreCase("VADesigner")) {
                                          subType = 26;
                                       } else if (subTypeString.equalsIgnoreCase("StoredProcess")) {
                                          subType = 15;
                                       }
                                       // The first match ends validation with the response
                                       // unchanged. The remaining properties, components and
                                       // servers are not examined.
                                       if (subType == subtype)
                                          return;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
            // Reached when every logical server was searched without a match, including when the
            // context has no using components.
            response.setReturnCode(2);
            response.setMessage(m_bundle.getString("BatchServerContextValidator.NoBatchServerFound.txt"));
         }
      } catch (RemoteException e) {
         // Every caught failure reports code 2 with the exception's localized message, the same
         // code as the not-found case, and is not rethrown.
         response.setReturnCode(2);
         response.setMessage(e.getLocalizedMessage());
      } catch (MdException e) {
         response.setReturnCode(2);
         response.setMessage(e.getLocalizedMessage());
      } catch (TransportException e) {
         response.setReturnCode(2);
         response.setMessage(e.getLocalizedMessage());
      } catch (IOException e) {
         response.setReturnCode(2);
         response.setMessage(e.getLocalizedMessage());
      }
   }
}

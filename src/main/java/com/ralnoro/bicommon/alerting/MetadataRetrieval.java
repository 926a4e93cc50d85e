/*
 * Fills a recipient with repository metadata for a path URL unless it already holds some. retrieve
 * resolves the path through the session, then stores the metadata, its repository key as the
 * object ID, and the ID of the object type looked up by the metadata's type name. Failures are
 * logged rather than thrown. The boolean result tells the caller whether the recipient now holds
 * metadata.
 */
package com.ralnoro.bicommon.alerting;

import com.ralnoro.bicommon.alerting.config.L10N;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.WIPBeans;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.repository.MetadataPathHelper;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.rmi.RemoteException;

/**
 * Implements the behavior to retrieve metadata for a path url and hand it to a
 * recipient.
 */
public abstract class MetadataRetrieval  {
    
    public static boolean retrieve(RecipientInterface recipientInterface, SessionContextInterface sessionContext, PathUrl pathUrl) {
        LogHelper logHelper = new LogHelper(MetadataRetrieval.class);
        // If metadata is already present, no lookup is done: the object ID and type ID are left
        // unchanged and true is returned.
        boolean metadataExists = null != recipientInterface.getMetadataInterface();
        if(!metadataExists) {
            // With no session, nothing is looked up or logged, and the result stays false.
            if (null != sessionContext) {
                try {
                    MetadataInterface metadataInterface = MetadataPathHelper.toMetaFromPathUrl(sessionContext, pathUrl);
                    // A null result means the path did not resolve. This is logged at DEBUG and
                    // the method returns false.
                    if (null == metadataInterface) {
                        logHelper.log(LogLevel.DEBUG, L10N.processFormat("bicommon.alerting.cannot.access.metadata.fmt.txt", pathUrl)); //$NON-NLS-1$;
                    } else {
                        // The metadata is stored before the ID lookups because the type lookup
                        // below reads it back through getMetadataInterface.
                        recipientInterface.setMetadataInterface(metadataInterface);
                        // Each ID lookup has its own try, so a RemoteException in one still lets
                        // the other run and the method still returns true.
                        try {
                            recipientInterface.setObjectID(metadataInterface.getReposKey());
                        } catch (RemoteException e) {
                            logHelper.log(LogLevel.DEBUG, L10N.processFormat("bicommon.alerting.cannot.access.object.id.fmt.txt", pathUrl)); //$NON-NLS-1$;
                        }
                        try {
                            // A RuntimeException thrown here is not caught by this inner try. It
                            // reaches the outer handler, so retrieve returns false even though
                            // setMetadataInterface has already run.
                            ObjectType typeByName = WIPBeans.instance().getObjectTypeService().getTypeByName(recipientInterface.getMetadataInterface().getType());
                            recipientInterface.setObjectTypeID(typeByName.getId());
                        } catch (RemoteException e) {
                            logHelper.log(LogLevel.DEBUG, L10N.processFormat("bicommon.alerting.cannot.access.object.type.id.fmt.txt", pathUrl)); //$NON-NLS-1$;
                        }
                        // This is reached only after metadata has been stored. Any exception
                        // earlier in the try leaves the result false.
                        metadataExists = true;
                    }
                } catch (RemoteException e) {
                    logHelper.log(LogLevel.DEBUG, L10N.processFormat("bicommon.alerting.cannot.access.metadata.fmt.txt", pathUrl), e); //$NON-NLS-1$;
                } catch (ServiceException e) {
                    logHelper.log(LogLevel.DEBUG, L10N.processFormat("bicommon.alerting.cannot.access.metadata.fmt.txt", pathUrl), e); //$NON-NLS-1$;
                } catch (RuntimeException e) {
                    // Unchecked failures are logged at INFO, while the checked RemoteException and
                    // ServiceException above are logged at DEBUG. All three log the exception.
                    logHelper.log(LogLevel.INFO, L10N.processFormat("bicommon.alerting.cannot.access.metadata.fmt.txt", pathUrl), e); //$NON-NLS-1$;
                }
            }
        }
        return metadataExists;
    }    
    
    /**
     * Interface defining the requirement of an object to receive metadata from the
     * retrieval of the same.  This is a collection of accessors for the relavent
     * data.
     */
    public static interface RecipientInterface {
        /**
         * retrieve uses only getMetadataInterface and the three setters; the other getters are
         * there for the recipient's own callers.
         */
        public void setObjectTypeID(long objectTypeID);
        public long getObjectTypeID();
        public void setObjectID(String objectID);
        public String getObjectID();
        public void setMetadataInterface(MetadataInterface metadataInterface);
        public MetadataInterface getMetadataInterface();
    }
}

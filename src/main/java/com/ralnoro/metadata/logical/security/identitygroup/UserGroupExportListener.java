package com.ralnoro.metadata.logical.security.identitygroup;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.security.LoginUtil;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.PromotionPropertiesFile;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Export listener to be used whenever a user group is to be exported.
 */
public class UserGroupExportListener extends AbstractExportListener {
    /**
     * Constructs a new UserGroupExportListener object.
     * 
     * @param type
     *            The logical type interface that contains information about the
     *            type of object that is to be exported.
     */
    public UserGroupExportListener(TransportableTypeInterface type) {
        super(type);
    }

    public ExportItemInterface createExportItem(String name, String id,
            TransportableTypeInterface type) {
        return new UserGroupExportItem(name, id, type);
    }

    // Records the short name of the source host in the promotion
    // properties file.
    public int analyzeObjectsToExport(ExportOperationInterface operation,
            List objects) throws MdException {
        int IRC = 0;
        try {
            // The short host name is recorded under "SourceHost" so that import can see which host
            // the logins came from. A failure here is reported as code 8, and no property is
            // written.
            String sourceHost = operation.getServer().getHost();
            String strShortHostName = LoginUtil.getShortHostName(sourceHost);
            PromotionPropertiesFile prop = operation.getPropertiesFile();
            prop.addProperty("SourceHost", strShortHostName);
        } catch (ServiceException e) {
            operation.getLogger().error(e.getMessage());
            IRC = 8;
        } catch (RemoteException e) {
            operation.getLogger().error(e.getMessage());
            IRC = 8;
        }
        return IRC;
    }
}

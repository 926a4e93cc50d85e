/*
 * Import listener for base servers: it creates BaseServerImportItem objects, offers host and port
 * substitutions, updates connection points after import and supplies a repository name validator
 * with nested name checking turned on. updateConnectionPoints gathers its results as OR-ed flags
 * and turns every failure into a logged warning rather than an exception.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ConnectionManager;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

public class BaseServerImportListener extends AbstractImportListener {
	public BaseServerImportListener(TransportableTypeInterface type) {
		super(type);
	}

	public ImportItemInterface createImportItem(String name, String id, TransportableTypeInterface type) {
		return new BaseServerImportItem(name, id, type);
	}

	public Class[] getSubstitutionTypes() {
		Class cls[] = { HostSubstitutionType.class, PortSubstitutionType.class };
		return cls;
	}

    public int updateConnectionPoints(ImportOperationInterface operation, List objects, List connections) throws MetadataPromotionException {
		// Flags from each step are OR-ed together, so a bit set by any step survives into the
		// result.
		int iRC = 0;
		Log logger = operation.getLogger();
		try {
			ConnectionManagerInterface connectionManager = ConnectionManager.getInstance(operation);
			ServerInterface server = operation.getServer();
			RepositoryInterface repo = server.getFoundationRepository();
			for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
				ImportItemInterface importItem = (ImportItemInterface) iterator.next();
				// Runs once per imported object, with each result OR-ed into iRC.
				iRC |= ServerUtil.updateAuthDomainConnectionPoint(connections, connectionManager, server, repo, logger);
			}
			// Host connections are updated only when the operation's promotion type is 2.
			if(operation.getPromotionType() == 2) {
				ServerUtil.updateHostConnection(operation);
			}
		} catch (RemoteException re) {
			// Each failure ORs 4 into the flags and logs only its message, so the caller sees a
			// return code instead of the exception.
			iRC |= 4;
			logger.warn(re.getMessage());
		} catch (ServiceException se) {
			iRC |= 4;
			logger.warn(se.getMessage());
		} catch (Exception e) {
			iRC |= 4;
			logger.warn(e.getMessage());
		}
		return iRC;
    }

    public ImportNameValidatorInterface getNameValidatorInterface() {
        // The cast assumes the repository validator is a ServerUniqueNameValidator; nested name
        // validation is switched on before it is handed back.
        ImportNameValidatorInterface uniqueNameValidator = ServerUniqueNameValidator.getRepositoryNameValidator();
        ((ServerUniqueNameValidator)uniqueNameValidator).setNestedNamevalidate(true);
        return uniqueNameValidator;
    }

}

/*
 * Handles user groups during the import phases of metadata promotion. initialize creates the
 * LoginMergeManager kept in m_manager, which the analysis and login-update steps use, so
 * initialize must run before them. analyzeObjectsToImport records host information and runs the
 * validation and login checks. updateConnectionPoints resolves each item's connection points
 * against objects already in the target repository. updateObjects runs after import. Return codes
 * from the steps are combined with bitwise OR, and 4 marks a failure that was logged but did not
 * stop the step.
 */
package com.ralnoro.metadata.logical.security.identitygroup;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.security.LogConnectionSkipped;
import com.ralnoro.metadata.logical.security.LoginUtil;
import com.ralnoro.metadata.logical.security.SecurityValidationUtil;
import com.ralnoro.metadata.logical.security.authenticationdomain.AuthDomainUtil;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ConnectionManager;
import com.ralnoro.metadata.promotion.ConnectionManagerInterface;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.AccessControlTemplate;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.util.XMLUtil;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

public class UserGroupImportListener extends AbstractImportListener {

	/**
	 * Stays null until initialize runs; analyzeObjectsToImport and updateIdentityGroupLogin both
	 * call it, so they depend on initialize having run first.
	 */
	private LoginMergeManager m_manager = null;

	public UserGroupImportListener(TransportableTypeInterface type) {
		super(type);
	}

	@Override
	public ImportItemInterface createImportItem(String sName, String sID,
			TransportableTypeInterface type) {
		// Makes every item in later phases a UserGroupImportItem, whatever the caller passes.
		return new UserGroupImportItem(sName, sID, type);
	}

	@Override
	public int updateConnectionPoints(ImportOperationInterface operation,
			List objects, List connections) throws MetadataPromotionException {
		int iRC = 0;
		try {
			ConnectionManagerInterface connectionManager = ConnectionManager
					.getInstance(operation);
			ServerInterface server = operation.getServer();
			RepositoryInterface repo = server.getFoundationRepository();

			Log logger = operation.getLogger();
			Iterator iterator = objects.iterator();
			while (iterator.hasNext()) {
				ImportItemInterface importItem = (ImportItemInterface) iterator.next();
				List lConnectionPoints = importItem.getConnectionPoints();

				// update connection points for authentication domain
				AuthDomainUtil.updateAuthDomainConnectionPoint(connections,
						connectionManager, server, repo, logger);

				Iterator iterConnections = lConnectionPoints.iterator();

				while (iterConnections.hasNext()) {
					
					// The same query flags are used for all three lookups below.
					int flags = 8576;
					ConnectionPointInterface connPoint = (ConnectionPointInterface) iterConnections
							.next();

							if ("IdentityGroup".equals(connPoint.getMetadataType())) {
					// A search string S becomes <XMLSelect search="S"/> after it passes through
					// XMLUtil.normalize.
					String searchCriteria = "<XMLSelect search=\""
							+ XMLUtil.normalize(connPoint.getSourceSearchString())
							+ "\"/>";
								List identityGroupList = operation.getMetadataFactory()
										.getOMIUtil().getMetadataObjectsSubset(
												operation.getStore(),
												operation.getRepositoryID(),
												"IdentityGroup", flags, searchCriteria);
								// An empty result leaves the point unresolved and out of
								// connections. With several matches, only the first is used.
								if (!identityGroupList.isEmpty()) {
									IdentityGroup identityGroupObj = (IdentityGroup) identityGroupList
									.get(0);
									connPoint.setTargetID(identityGroupObj.getFQID());
									connections.add(connPoint);
								}
					} else 
								
								if ("Person".equals(connPoint.getMetadataType())) {
							// This is the same lookup as for IdentityGroup, but against Person
							// objects.
							String searchCriteria = "<XMLSelect search=\""
							+ XMLUtil.normalize(connPoint.getSourceSearchString())
							+ "\"/>";
							List personList = operation.getMetadataFactory()
									.getOMIUtil().getMetadataObjectsSubset(
											operation.getStore(),
											operation.getRepositoryID(), "Person", flags,
											searchCriteria);
							if (!personList.isEmpty()) {
								Person personObj = (Person) personList.get(0);
								connPoint.setTargetID(personObj.getFQID());
								connections.add(connPoint);
							}

					} else if ("AccessControlTemplate".equals(connPoint.getMetadataType())) {
						// This is the same lookup again, against AccessControlTemplate objects.
						String searchCriteria = "<XMLSelect search=\""
						+ XMLUtil.normalize(connPoint.getSourceSearchString())
						+ "\"/>";
						List loginList = operation.getMetadataFactory()
								.getOMIUtil().getMetadataObjectsSubset(
										operation.getStore(),
										operation.getRepositoryID(), "AccessControlTemplate", flags,
										searchCriteria);
						if (!loginList.isEmpty()) {
							AccessControlTemplate loginObj = (AccessControlTemplate) loginList
							.get(0);
							connPoint.setTargetID(loginObj.getFQID());
							connections.add(connPoint);
						}

					}
				}
			}

		} catch (MdException mde) {
			iRC = 8;
			throw new MetadataPromotionException(mde);
		} catch (RemoteException re) {
			iRC = 8;
			throw new MetadataPromotionException(re);
		} catch (ServiceException me) {
			throw new MetadataPromotionException(me);
		}
		return iRC;
	}

	@Override
	public int analyzeObjectsToImport(ImportOperationInterface operation,
			List objects) throws MetadataPromotionException {
		// If the host information cannot be set, the error is logged and the code becomes 4, but
		// analysis goes on. The four checks below all run, and their codes are ORed in. For
		// example, a host failure (4) plus a check that returns 8 gives 12.
		int iRC = 0;

		try {
			// Pairs the SourceHost value from the operation's properties file with the short host
			// name of the target server.
			LoginUtil.setHostInformation(operation.getPropertiesFile()
					.getProperty("SourceHost"), LoginUtil
					.getShortHostName(operation.getServer().getHost()));
		} catch (ServiceException e) {
			operation.getLogger().error(
					RB.getStringResource("UserGroupImportListener.hostinformation.not.found.txt"));
			iRC = 4;
		} catch (RemoteException e) {
			operation.getLogger().error(
					RB.getStringResource("UserGroupImportListener.hostinformation.not.found.txt"));
			iRC = 4;
		}

		iRC |= SecurityValidationUtil.isUniqueIdentity(operation, objects);
		iRC |= SecurityValidationUtil.analyzeRights(operation, objects);
		// Analysis of logins to overwrite and to add is delegated to the manager created in
		// initialize.
		iRC |= m_manager.analyzeLoginForOverwrite(operation, objects);
		iRC |= m_manager.analyzeLoginForAdd(operation, objects);
		return iRC;
	}

	/*
	 * After importing objects, log lost connections and update the
	 * groups' logins.
	 */
	@Override
	public int updateObjects(ImportOperationInterface operation, List objects) {
		// If the login update fails, the error is logged and the result is set to 4, which
		// replaces whatever logLostConnections returned.
		int returnValue = 0;
		returnValue |= LogConnectionSkipped.logLostConnections(operation,
				objects);
		try {
			updateIdentityGroupLogin(operation, objects);
		} catch (RemoteException e) {
			operation.getLogger().error(
					RB.getStringResource("UserGroupImportListener.login.not.updated.txt"));
			returnValue = 4;
		} catch (MdException e) {
			operation.getLogger().error(
					RB.getStringResource("UserGroupImportListener.login.not.updated.txt"));
			returnValue = 4;
		}
		return returnValue;
	}

	/*
	 * method to update the IdentityGroup object's Logins association with the
	 * logins available.
	 */
	private void updateIdentityGroupLogin(ImportOperationInterface operation,
			List objects) throws RemoteException, MdException {

		// An exception from any item propagates and ends the loop, so the items after it are not
		// updated.
		Iterator iterator = objects.iterator();
		while (iterator.hasNext()) {
			ImportItemInterface importItem = (ImportItemInterface) iterator.next();
			String targetUserID = importItem.getTargetID();
			// Items whose target ID is null or empty are skipped.
			if (targetUserID != null && targetUserID.length() > 0) {
				MdObjectStore mdStore = null;
				try {
					// Each item gets its own object store, and the finally block disposes of it
					// even when the lookup or update throws.
					mdStore = operation.getMetadataFactory().createObjectStore();
					IdentityGroup targetUser = m_manager
					.getIdentityGroupMetadataObject(mdStore, importItem);
					AssociationList lstLogin = targetUser.getLogins();
					// A group with no logins skips LoginUtil.updateLogin, but its store is still
					// written back by updatedMetadataAll.
					if (lstLogin != null && lstLogin.size() > 0) {
						LoginUtil.updateLogin(operation, lstLogin);
					}
					mdStore.updatedMetadataAll();
				} finally {
					// Checking isDisposed first keeps the store from being disposed twice.
					if (mdStore != null && !mdStore.isDisposed()) {
						mdStore.dispose();
					}
				}
			}
		}
	}

	@Override
	public void initialize(ImportOperationInterface operation) {
		super.initialize(operation);
		// Each initialize call replaces the manager with one bound to this listener and the given
		// operation.
		m_manager = new LoginMergeManager(this, operation);

	}

}

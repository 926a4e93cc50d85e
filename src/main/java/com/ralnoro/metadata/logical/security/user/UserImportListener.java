package com.ralnoro.metadata.logical.security.user;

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

/**
 * Import support for <code>User</code>s.
 * 
 * 
 */
public class UserImportListener extends AbstractImportListener {

	/**
	 * Stays null until initialize runs, so analyzeObjectsToImport and updateObjects depend on
	 * initialize being called first.
	 */
	private LoginMergeManager m_manager = null;

	/**
	 * Constructor.<br>
	 * 
	 * @param type
	 *            The Type associated with this listener.
	 */
	public UserImportListener(TransportableTypeInterface type) {
		super(type);
	}

	/** @see AbstractImportListener#createImportItem(String,String,TransportableTypeInterface) */
	@Override
	public ImportItemInterface createImportItem(String sName,
			String sXMLTransportSource, TransportableTypeInterface type) {
		// Called for each entry read from an export file; the returned item carries the transport
		// XML handed to the base class.
		return new UserImportItem(sName, sXMLTransportSource, type);
	}

	/**
	 * Resolve connection points (with a metadata type of
	 * <code>IdentityGroup</code> or <code>AccessControlTemplate</code>) Assumes
	 * that all import item have already had their connection points added
	 * before calling this method.
	 * 
	 * @see ImportListener#updateConnectionPoints(ImportOperationInterface,List,List)
	 */
	@Override
	public int updateConnectionPoints(ImportOperationInterface io,
			List listOfImportItems, List listOfUnresolvedConnectionPoints)
			throws MetadataPromotionException {
		int iRC = 0;
		try {
			ConnectionManagerInterface cm = ConnectionManager.getInstance(io);
			ServerInterface server = io.getServer();
			RepositoryInterface foundationRepository = server.getFoundationRepository();
			Log logger = io.getLogger();

			for (Iterator iLiObj = listOfImportItems.iterator(); iLiObj
					.hasNext();) {
                ImportItemInterface importItem = (ImportItemInterface) iLiObj
                        .next();
                
                //resolve AuthenticationDomain
				AuthDomainUtil.updateAuthDomainConnectionPoint(
				        listOfUnresolvedConnectionPoints, cm, server,
						foundationRepository, logger);
				List connectionPoints = importItem.getConnectionPoints();
				for (Iterator iConnPts = connectionPoints.iterator(); iConnPts
						.hasNext();) {
					ConnectionPointInterface connPt = (ConnectionPointInterface) iConnPts
							.next();
					// Only IdentityGroup and AccessControlTemplate points are looked up here; any
					// other metadata type is left untouched.
					if ("IdentityGroup"
							.equals(connPt.getMetadataType())) {
						// OMI select flags
						int flags = 8576;
						String searchKey = "<XMLSelect search=\""
								+ XMLUtil.normalize(connPt
										.getSourceSearchString()) + "\"/>";
						
						List groups = io.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(
                                io.getStore(), io.getRepositoryID(),
                                "IdentityGroup", flags, searchKey);
								
						// When nothing matches, the point gets no target ID and is not appended to
						// the list.
						if (!groups.isEmpty()) {
							// With several matches only the first returned object is used, so the
							// resolved target depends on the order the query returns them in.
							IdentityGroup group = (IdentityGroup) groups.get(0);
							connPt.setTargetID(group.getFQID());
							// move to resolved connection point
							listOfUnresolvedConnectionPoints.add(connPt);
						}
					}else if ("AccessControlTemplate".equals(connPt
							.getMetadataType())) {
						// OMI select flags
						int flags = 8576;
						String searchKey = "<XMLSelect search=\""
								+ XMLUtil.normalize(connPt
										.getSourceSearchString()) + "\"/>";
						
						List template = io.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(
                                io.getStore(), io.getRepositoryID(),
                                "AccessControlTemplate", flags, searchKey);
								
						// Same rule as for groups: the first match wins, and an empty result
						// leaves the point without a target.
						if (!template.isEmpty()) {
							AccessControlTemplate group = (AccessControlTemplate) template
									.get(0);
							connPt.setTargetID(group.getFQID());
							// move to resolved connection point
							listOfUnresolvedConnectionPoints.add(connPt);
						}
					}
				}
			}
		} catch (MdException mb) {
			// The code 8 is set but never returned, because the throw on the next line leaves the
			// method.
			iRC = 8;
			throw new MetadataPromotionException(mb);
		} catch (RemoteException ex) {
			iRC = 8;
			throw new MetadataPromotionException(ex);
		} catch (ServiceException ex) {
			// A ServiceException stops resolution and is reported to the caller.
			iRC = 8;
			throw new MetadataPromotionException(ex);
		}

		return iRC;
	}

	/**
	 * Logs any skipped connections and updates the logins of the imported
	 * <code>User</code>s.
	 * 
	 * @see ImportOperationInterface#importObjects(List)
	 */
	@Override
	public int updateObjects(ImportOperationInterface io, List listOfImportItems) {
		int iRC = 0;
		// Log any connections that were skipped
		iRC |= LogConnectionSkipped.logLostConnections(io, listOfImportItems);
		try {
			updateIdentityGroupLogin(io, listOfImportItems);
		} catch (RemoteException ex) {
			io.getLogger().error(
					RB.getStringResource("UserImportListener.login.not.updated.txt"));
			iRC = 4;
		} catch (MdException mb) {
			io.getLogger().error(
					RB.getStringResource("UserImportListener.login.not.updated.txt"));
			iRC = 4;
		}
		return iRC;
	}

	/**
	 * Items without a target ID are skipped; each remaining user gets its own object store, which
	 * is disposed even on failure.
	 */
	private void updateIdentityGroupLogin(ImportOperationInterface io,
			List listOfImportItems) throws RemoteException, MdException {
		for (Iterator iImportItems = listOfImportItems.iterator(); iImportItems
				.hasNext();) {
			ImportItemInterface importItem = (ImportItemInterface) iImportItems
					.next();
			String targetUserID = importItem.getTargetID();
			if (targetUserID != null && targetUserID.length() > 0) {
				MdObjectStore mdStore = null;
				try {
					mdStore = io.getMetadataFactory().createObjectStore();
					// load object explicitly
					Person targetUser = m_manager.getPersonMetadataObject(
							mdStore, importItem);
					AssociationList logins = targetUser.getLogins();
					if (logins != null && logins.size() > 0) {
						// update the logins of the user
						LoginUtil.updateLogin(io, logins);
					}
					// Pending changes are written back even when the user has no logins to update.
					mdStore.updatedMetadataAll();
				} finally {
					if (mdStore != null && !mdStore.isDisposed()) {
						mdStore.dispose();
					}
				}

			}
		}
	}

	/**
	 * Does multiple analyses. In order:
	 * <p>
	 * <ol>
	 * <li>Set up the source and target host information for logins.</li>
	 * <li>Check for duplicate identities.</li>
	 * <li>Analyze rights.</li>
	 * <li>Analyze logins in case of update.</li>
	 * <li>Analyze logins in case of add.</li>
	 * </ol>
	 * 
	 * @see ImportListener#analyzeObjectsToImport(ImportOperationInterface,List)
	 */
	@Override
	public int analyzeObjectsToImport(ImportOperationInterface io, List objects)
			throws MetadataPromotionException {
		int rc = 0;
		// initalize login static variables
		try {
			// Host information is stored in static state of LoginUtil, so it must be set before
			// the login analyses below read it.
			LoginUtil.setHostInformation(io.getPropertiesFile().getProperty(
					"SourceHost"), LoginUtil.getShortHostName(io.getServer()
							.getHost()));
		} catch (ServiceException sex) {
			io.getLogger().error(
					RB.getStringResource("UserImportListener.hostinformation.not.found.txt"));
			// A host lookup failure only sets 4 and lets the remaining analyses run.
			rc = 4;
		} catch (RemoteException ex) {
			io.getLogger().error(
					RB.getStringResource("UserImportListener.hostinformation.not.found.txt"));
			rc = 4;
		}

		// Check for duplicate identities
		rc |= SecurityValidationUtil.isUniqueIdentity(io, objects);

		// Analyze rights
		rc |= SecurityValidationUtil.analyzeRights(io, objects);

		// Analyze login in case of update
		rc |= m_manager.analyzeLoginForOverwrite(io, objects);

		// Analyze login in case of add
		rc |= m_manager.analyzeLoginForAdd(io, objects);

		return rc;
	}

	/**
	 * Performs the base initialization and creates the LoginMergeManager.
	 * 
	 * @see AbstractImportListener#initialize(ImportOperationInterface)
	 */
	@Override
	public void initialize(ImportOperationInterface operation) {
		super.initialize(operation);
		// Each initialize replaces the merge manager, tying it to the latest operation.
		m_manager = new LoginMergeManager(this, operation);
	}
}

package com.ralnoro.bicommon.shared.repository.personalstorage;

import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PersonFilter;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deletes personal-store files whose name matches no existing Transformation or DeployedComponent
 * id. Results are cached per scan in _knownStatuses.
 */
public class PersonalStorageMaintenanceImpl {

	private SessionContextInterface _adminSession;
	private Map<String, Boolean> _knownStatuses = new HashMap<String, Boolean>();

	public PersonalStorageMaintenanceImpl(SessionContextInterface adminSession) {
		_adminSession = adminSession;
	}

	public int scanRepositoryDeletingStalePersonalStorage(StringBuilder msg) throws ServiceException, RemoteException {

		// Clearing first makes each scan re-check existence instead of reusing results from an
		// earlier run.
		_knownStatuses.clear();
		long startTime = System.currentTimeMillis();
		
		int rval = scanFolders(msg);

		long elapsed = System.currentTimeMillis() - startTime;
		msg.append("removed (").append(rval).append(") stale files in (\n").append(elapsed).append(") msec");

		return rval;
	}

	private int scanFolders(StringBuilder msg) throws ServiceException, RemoteException {

		int rval = 0;

		ServerInterface adminServerImpl = _adminSession.getUserContext().getAuthServer();

		// first for each user with an app data folder
		String[] allPersonNames = getAllPersonNames(adminServerImpl);
		msg.append("\n\nScanning ").append(allPersonNames.length).append(" users application folders...");

		for (String personName : allPersonNames) {

			// Folder is not created here; null when the user has none.
			FolderInterface userAppFolder = adminServerImpl.getHomeFolder(personName, UserFolderType.APPFOLDER, null, false);

			if(null != userAppFolder) {
				FolderInterface personalStorageFolder = userAppFolder.getSubfolder("onebi_Personal_Store");

				if (personalStorageFolder != null) {
					rval += processFolder(adminServerImpl, personalStorageFolder, msg);
				}
			}
		}

		// Then shared store
		ReportReposHelper helper = new ReportReposHelper(_adminSession);
		FolderInterface sharedFolder = helper.getPersonalStoreFolder(false, ReportReposHelper.StorageType.SHARED);

		if(null != sharedFolder) {
			rval += processFolder(adminServerImpl, sharedFolder, msg);
		}
		
		return rval;
	}

	/**
	 * @param serverInterface
	 * @param personalStorageFolder
	 * @param msg receives a log of the scan
	 * @return the number of stale entries removed
	 * @throws IllegalStateException
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	private int processFolder(ServerInterface serverInterface, FolderInterface personalStorageFolder, StringBuilder msg) throws IllegalStateException,
			ServiceException, RemoteException {
		int rval = 0;
		msg.append("\n scanning ").append(personalStorageFolder.getPathUrl());

		List<MetadataInterface> items = personalStorageFolder.getItems();

		for (MetadataInterface personalStoreMeta : items) {

			String name8_8 = personalStoreMeta.getName();
			if (isPersonalStoreName(name8_8)) {
				try {
					// The same id can appear in many users' folders; caching means the server is
					// queried only once per id in each scan.
					Boolean knownState = _knownStatuses.get(name8_8);

					if (knownState == null) {

						knownState = determineIfReportExists(serverInterface, name8_8);

						_knownStatuses.put(name8_8, knownState);

					}
					if (knownState.equals(Boolean.FALSE)) {

						msg.append("\n ** removing stale entry ** ").append(personalStoreMeta.getPathUrl());
						// delete() followed by update() removes the entry; the count rises only if
						// neither call throws.
						personalStoreMeta.delete();
						personalStoreMeta.update();
						rval++;
					}
				} catch (Exception e) {
					msg.append("\n\nPersonal Storage Maintenance Failure, processing folder: " + personalStorageFolder.getPathUrl() + ", file: " + name8_8
							+ e + "\n\n");
				}
			} else {
				msg.append("\n\tUnexpected name, ignoring this file: ").append(personalStoreMeta.getPathUrl());
			}
		}
		return rval;
	}

	/**
	 * @param serverInterface
	 * @param report8_8
	 * @return TRUE if a Transformation or DeployedComponent with this id exists
	 */
	private Boolean determineIfReportExists(ServerInterface serverInterface, String report8_8) {
		Boolean rval;

		// first look for a Transformation
		String reposKey = report8_8 + "/Transformation";

		try {
			MetadataInterface reportMeta = serverInterface.fetch(reposKey);
			// A fetch error is passed on to the caller, so the entry is left in place for this scan.
			rval = reportMeta == null ? Boolean.FALSE : Boolean.TRUE;
		} catch (Exception e) {
			throw new IllegalStateException("Unable to fetch " + reposKey, e);
		}

		if (rval.equals(Boolean.FALSE)) { // otherwise look for a DeployedComponent
			reposKey = report8_8 + "/DeployedComponent";

			try {
				MetadataInterface reportMeta = serverInterface.fetch(reposKey);
				rval = reportMeta == null ? Boolean.FALSE : Boolean.TRUE;
			} catch (Exception e) {
				throw new IllegalStateException("Unable to fetch " + reposKey, e);
			}
		}
		return rval;
	}

	private boolean isPersonalStoreName(String name) {
		// Only 17-character names are treated as store entries; all other names are reported and
		// left alone.
		return name.length() == 17;
	}

	/**
	 * @param adminServerImpl
	 * @return the names of all the people known to the metadata server
	 */
	public String[] getAllPersonNames(ServerInterface adminServerImpl) throws ServiceException, RemoteException {

		PersonInterface[] people = getAllPeople(adminServerImpl);
		String[] rval = new String[people.length];
		for (int i = 0; i < people.length; i++) {
			PersonInterface person = people[i];
			String name = person.getName();
			rval[i] = name;
		}
		Arrays.sort(rval);
		return rval;
	}

	/**
	 * @param adminServerImpl
	 * @return all the people known to the metadata server
	 */
	private PersonInterface[] getAllPeople(ServerInterface adminServerImpl) throws ServiceException, RemoteException {

		Filter filter = new PersonFilter();
		List protocolList = new ArrayList(1);
		// Only people found through the "omi" protocol are searched.
		protocolList.add("omi");
		filter.setProtocols(protocolList);
		List people = adminServerImpl.search(filter);
		PersonInterface[] rval = new PersonInterface[people.size()];

		people.toArray(rval);
		return rval;
	}
}

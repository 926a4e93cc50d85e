package com.ralnoro.workspace.mgmt;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;

/**
 * Helpers for the metadata repositories of the server.
 */
public class RepositoryUtil {

	/**
	 * The name of the repository with the id (a full id such as "A0000001.A5XYZ", or the short
	 * one); the id itself when no repository of the server has it or the server can't be asked.
	 */
	public static String getNameForReposId(MdFactory factory, String reposId) {
		// With no factory or no id there is nothing to look up; a null id comes back as null.
		if (factory == null || reposId == null) {
			return reposId;
		}
		try {
			for (CMetadata repository : factory.getOMIUtil().getRepositories()) {
				if (reposId.equals(repository.getFQID()) || reposId.equals(repository.getId())
						|| reposId.endsWith("." + repository.getId())) {
					return repository.getName();
				}
			}
		} catch (RemoteException e) {
			return reposId;
		} catch (MdException e) {
			return reposId;
		}
		return reposId;
	}
}

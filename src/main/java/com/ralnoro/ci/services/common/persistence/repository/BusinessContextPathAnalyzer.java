/*
 * Decides whether a business context named bcName may be created at bcRootPath, returning the
 * first error code found or null when creation may proceed. The folder must exist and allow
 * WriteMetadata. Then four conflicts are checked in order: an existing context with the same name,
 * a context in the folder itself, one in any subfolder, and one in any ancestor folder. Any
 * exception during these checks becomes a general error rather than propagating.
 */
package com.ralnoro.ci.services.common.persistence.repository;

import com.ralnoro.ci.services.common.bctx.BcUtil;
import com.ralnoro.ci.services.common.error.ErrorCode;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.util.PathUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Looks for folder conflicts and access
 */
public class BusinessContextPathAnalyzer {
	private static Logger logger = Logger.getLogger(BusinessContextPathAnalyzer.class);
	
	/**
	 * @param bcName
	 * @param bcRootPath uncanonical is OK
	 * @return errorCode or null
	 */
	static public ErrorCode validate(String bcName, String bcRootPath) {
		// The untouched name is kept because the name lookup and the returned errors use it.
		String origBcName = bcName;
		bcName = bcName.trim().toLowerCase();
		String bcPath = PathUtil.toStandardFormat(bcRootPath).trim();
		FolderInterface fi = null;
		
		boolean access = true;
		try {
			// The raw path is used for the lookup, and a missing folder, a lookup failure or a
			// denied permission all give the same no-access error.
			fi = OmrUtil.getFolder(bcRootPath, false);
			access = fi != null;
			if (access) {
				access = fi.isAuthorized("WriteMetadata");
			}
		} catch (Exception e) {
			access = false;
		}
		if (!access) {
			return Errors.bcNoFolderAccess(bcPath);
		}
		try {
			// Access is checked first, so the folder conflict checks below always run with a
			// non-null fi.
			if (BcUtil.doesBcExistByName(origBcName)) {
				if (logger.isDebugEnabled())
					logger.debug("BC "+origBcName+" cannot be created in "+bcPath+" because a Business Context with that name already exists.");
				return Errors.bcNameConflict(origBcName, bcPath);
			}
			if (BcUtil.doesBcExistInFolder(fi)) {
				if (logger.isDebugEnabled())
					logger.debug("BC "+origBcName+" cannot be created in "+bcPath+" because that folder already contains a Business Context.");
				return Errors.bcFolderConflict(origBcName, bcPath);
			}
			
			// if any subfolder of the target contains a BC then error
			if (BcUtil.doesBcExistInSubfolders(fi)) {
				if (logger.isDebugEnabled())
					logger.debug("BC "+origBcName+" cannot be created in "+bcPath+" because a sub folder already contains a Business Context.");
				return Errors.bcFolderConflict(origBcName, bcPath);
			}
			
			// if any parent of target contains a BC then error
			FolderInterface parent = fi.getParent();
			while (parent != null) {
				// Each ancestor is refreshed before it is checked, and the walk stops at the top
				// folder, whose getParent returns null.
				parent.refresh();
				if (BcUtil.doesBcExistInFolder(parent)) {
					if (logger.isDebugEnabled())
						logger.debug("BC "+origBcName+" cannot be created in "+bcPath+" because a parent folder already contains a Business Context.");
					// Ancestors report a nesting conflict, while the folder itself and its
					// subfolders report a plain folder conflict.
					return Errors.bcFolderNestingConflict(origBcName, bcPath);
				}
				parent = parent.getParent();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			return Errors.generalError();
		} catch (ServiceException e) {
			e.printStackTrace();
			return Errors.generalError();
		} catch (Exception e) {
			e.printStackTrace();
			return Errors.generalError();
		}
		return null;
	}
	
}

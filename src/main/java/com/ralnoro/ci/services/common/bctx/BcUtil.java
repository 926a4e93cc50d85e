/*
 * Tracks the business context chosen in the current service session and answers metadata-server
 * questions about business contexts. The choice lives in SessionCache under two keys:
 * CURRENT_BC_KEY holds a BcInfo with uid and name, and BC_VO_KEY holds the full BusinessContextVO.
 * The setSessionBc overloads write these entries, and the getSession* methods read them back. Uid
 * lookups go through getBcMetadata, and the repository and metadata getters build on it. The
 * existence checks build xmlselect strings for Group objects of the business context public type
 * and count matches on the foundation repository's metadata server.
 */
package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.datasource.dao.session.SessionDao;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.search.IdSearch;
import com.ralnoro.ci.services.common.session.SessionCache;
import com.ralnoro.ci.services.common.session.SessionSequence;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.PathUtil;
import com.ralnoro.ci.services.common.util.SequenceGenerator;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.util.XMLUtil;

import java.io.Serializable;
import java.util.List;

import org.apache.log4j.Logger;

public class BcUtil {
	
	private static Logger logger = Logger.getLogger(BcUtil.class);
	
	/**
	 * Session key for the full value object, kept apart from CURRENT_BC_KEY so the uid-based
	 * setters can record uid and name without a VO.
	 */
	private static final String BC_VO_KEY  = "bctx.vo.key"; 
	/**
	 * Values put under this key here are BcInfo instances, which the getters cast back.
	 */
	public static final String CURRENT_BC_KEY = "current.bc.info.key";
	private static final String BC_DFLT_NAME_KEY = "business.context.fmt.txt";
	private static final String BC_TYPE_KEY = "business.context.label.txt";
	private static final String BC_SEQ_TYPE = "Business Context";
	
	/**
	 * Serializable because it is stored in the session cache; it keeps the current uid and name so
	 * callers need no further metadata lookup.
	 */
	private static class BcInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		String uid;
		String name;
		
		private BcInfo(String id, String nm) {
			uid = id;
			name = nm;
		}
	}
	
	
	
	public static String getBcLabel() {
		return Messages.getMessage(BC_TYPE_KEY, LocaleHolder.get());
	}
	
	/**
	 * Null or -1 means no code yet and draws the next BUSINESS_CONTEXT_SEQUENCE value from the
	 * foundation server; any other value comes back as is, so 5 stays 5. The long sequence number
	 * is narrowed to int. On any failure the error is logged and currentCode is returned, so null
	 * or -1 can still come back.
	 */
	public static Integer updatedCode(Integer currentCode) {
		try {
			if(null == currentCode || -1 == currentCode.intValue()) {
				// need to check/create code
				ServerInterface si = 
						ServiceContext.get().getFoundationRepository().getServer();
				SequenceGenerator sg = new SequenceGenerator(si, 
						BusinessContextConstants.BUSINESS_CONTEXT_SEQUENCE, 1);
				return  (int) sg.getNextSequenceNumber();
			}
			else {
				return currentCode;
			}
		}
		catch(Exception e) {
			logger.error(e);
			e.printStackTrace();
			return currentCode;
		}
	}
	
	/**
	 * Fills the localized default-name pattern with the next session counter for the business
	 * context sequence type.
	 */
	public static String createDefaultBCName() {
		return Messages.getMessage(BC_DFLT_NAME_KEY, LocaleHolder.get(), 
				new Object[]{SessionSequence.next(BC_SEQ_TYPE)});
	}
	
	/**
	 * Null both when no ServiceContext is available and when setSessionBc(BusinessContextVO) has
	 * not stored a VO.
	 */
	public static BusinessContextVO getSessionBcVo() {
		if(ServiceContext.isAvailable()) {
			return (BusinessContextVO) SessionCache.get(BC_VO_KEY);
		}
		return null;
	}
	
	public static String getSessionBcUid() {
		if(ServiceContext.isAvailable()) {
			BcInfo info = (BcInfo) SessionCache.get(CURRENT_BC_KEY);
			if(info != null) {
				return info.uid;
			}
		}
		return null;
	}
	
	public static String getSessionBcName() {
		if(ServiceContext.isAvailable()) {
			BcInfo info = (BcInfo) SessionCache.get(CURRENT_BC_KEY);
			if(info != null) {
				return info.name;
			}
		}
		return null;
	}
	
	/**
	 * Stores uid and name through the uid overload before caching the VO, so the VO is not cached
	 * if that overload throws. bcvo must not be null.
	 */
	public static void setSessionBc(BusinessContextVO bcvo) {
		if(ServiceContext.isAvailable()) {
			BcUtil.setSessionBc(bcvo.getId());
			SessionCache.put(BC_VO_KEY, bcvo);
		}
	}
	
	/**
	 * Takes the session id from the current ServiceContext; any exception is logged and reported
	 * as a general persistence error.
	 */
	public static void setSessionBc(String  bcUid) {
		try {
			if(ServiceContext.isAvailable()) {
				setSessionBc(bcUid, ServiceContext.get().getSessionId());
			}
		}
		catch(Exception e) {
			logger.error(e.getMessage(), e);
			PersistenceException.logAndThrow(Errors.generalError());
		}
	}
	
	/**
	 * The stored record for sessionId is deleted before the uid is resolved. A uid without
	 * metadata makes getName fail on null, and that failure, like any other, becomes a general
	 * error; by then the delete has already happened and the previous BcInfo stays cached.
	 */
	public static void setSessionBc(String bcUid, String sessionId) {
		try {
			if(ServiceContext.isAvailable()) {
				SessionDao.deleteBCRecord(sessionId);
				BcInfo info = null;
				MetadataInterface mi = getBcMetadata(bcUid);
				info = new BcInfo(bcUid, mi.getName());
				SessionCache.put(CURRENT_BC_KEY, info);
			}
		}
		catch(Exception e) {
			PersistenceException.logAndThrow(Errors.generalError());
		}
	}
	
	/**
	 * Reads the cache without the ServiceContext availability check that the no-argument overload
	 * makes.
	 */
	public static String getSessionBcUid(String sessionId) {
		BcInfo info = (BcInfo) SessionCache.get(CURRENT_BC_KEY);
		return (info != null)?info.uid : null;
	}
	
	public static RepositoryInterface getBcRepository() {
		if(ServiceContext.isAvailable()) {
			String bcUid = getSessionBcUid();
			if(bcUid != null) {
				return getBcRepository(bcUid);
			}
		}
		return null;
	}
	
	/**
	 * Null when the uid finds no metadata; a getRepository failure goes to
	 * ServicesException.logAndThrow as a general error.
	 */
	public static  RepositoryInterface getBcRepository(String bcUid) {
		MetadataInterface mi = getBcMetadata(bcUid);
		if(mi != null) {
			try {
				return mi.getRepository();
			}
			catch(Exception e) {
				ServicesException.logAndThrow(Errors.generalError());
				return null;
			}
		}
		return null;
	}
	
	public static MetadataInterface getSessionBcMetadata() {
		if(ServiceContext.isAvailable()) {
			String bcUid = getSessionBcUid();
			if(bcUid != null) {
				return  getBcMetadata(bcUid);
			}
		}
		return null;
	}
	
	/**
	 * Searches Group objects of the business context public type by uid and takes the first hit;
	 * null for a null uid or a null or empty result list.
	 */
	public static MetadataInterface getBcMetadata(String bcUid) {
		MetadataInterface mi = null; 
		if(bcUid != null) {
			IdSearch search = 
					new IdSearch("Group", BusinessContextConstants.BCTX_PUBLIC_TYPE, bcUid);
			List<MetadataInterface> results = search.execute(true);
			if((results != null) && (results.size() > 0)) {
				mi = results.get(0);
			}
		}
		return mi;
	}
	
	/**
	 * Compares the unsecured count with 1, so a count of 1 gives false and 2 gives true. The
	 * result starts as true and stays true when the foundation repository is null or anything
	 * throws, so an unknown count is treated as multiple.
	 */
	public static boolean multipleBusinessContextsExist() {
		boolean moreThanOne = true;
		try {
			Filter filter = new Filter();
			StringBuffer filterString = 
					new StringBuffer("<xmlselect search=\"Group[@PublicType = '");
			filterString.append(BusinessContextConstants.BCTX_PUBLIC_TYPE);
			filterString.append("']\"/>");
			filter.setExplicitSearchString("omi", filterString.toString());
			filter.setType(BusinessContextConstants.BCTX_METADATA_TYPE);
			OMIRepositoryInterface repos = ServiceContext.get().getFoundationRepository();
			if (repos != null) {
				MetadataServerInterface metadataServer = (MetadataServerInterface) repos.getServer();
				moreThanOne = metadataServer.getCountNoSecurity(filter, "") > 1;
			}
		}
		catch(Exception e) {
			//do nothing
		}
		return moreThanOne;
	}
	
	public static boolean doesBcExistInFolder(FolderInterface folder) throws Exception {
		boolean exists = false;
		String treeId = (folder == null)? null : folder.getReposId();
		Filter filter = new Filter();
		filter.setOMRFlags(67109248);
		StringBuffer filterString = 
				new StringBuffer("<xmlselect search=\"Group[@PublicType = '");
		filterString.append(BusinessContextConstants.BCTX_PUBLIC_TYPE);
		filterString.append("']");
		if(treeId != null) {
			filterString.append("[Trees/Tree[@Id='");
			filterString.append(XMLUtil.normalize(treeId));
			filterString.append("']]");
		}
		filterString.append("\"/>");
		filter.setExplicitSearchString("omi", filterString.toString());
		filter.setType(BusinessContextConstants.BCTX_METADATA_TYPE);
		OMIRepositoryInterface repos = ServiceContext.get().getFoundationRepository();
		if (repos != null) {
			MetadataServerInterface metadataServer = (MetadataServerInterface) repos.getServer();
			exists = metadataServer.getCountNoSecurity(filter, null) >= 1;
		}
		return exists;
	}
	
	/**
	 * Matches note text holding 'rootDataFolderPath=' followed by the folder path, with its
	 * delimiters set to backslash, and then a trailing backslash. folder must not be null.
	 */
	public static boolean doesBcExistInSubfolders(FolderInterface folder)  throws Exception {
		boolean exists = false;
		Filter filter = new Filter();
		filter.setOMRFlags(67109248);
		StringBuffer filterString = 
				new StringBuffer("<xmlselect search=\"Group[@PublicType='");
		filterString.append(BusinessContextConstants.BCTX_PUBLIC_TYPE);
		filterString.append("']");
		filterString.append("[Trees/Tree][Notes/TextStore[@StoredText?'rootDataFolderPath=");
		filterString.append(XMLUtil.normalize(PathUtil.setDelimiters(folder.getPath(), '\\')));
		filterString.append("\\']]");
		filterString.append("\"/>");
		filter.setExplicitSearchString("omi", filterString.toString());
		filter.setType(BusinessContextConstants.BCTX_METADATA_TYPE);
		OMIRepositoryInterface repos = ServiceContext.get().getFoundationRepository();
		if (repos != null) {
			MetadataServerInterface metadataServer = (MetadataServerInterface) repos.getServer();
			exists = metadataServer.getCountNoSecurity(filter, null) >= 1;
		}
		// The retry reuses the filter, whose type is already set, so a converted path P is tried
		// first as 'rootDataFolderPath=P\' and then as 'rootDataFolderPath=\P\'.
		if(!exists) {
			// try with '\\' prefix
			filterString = 
					new StringBuffer("<xmlselect search=\"Group[@PublicType='");
			filterString.append(BusinessContextConstants.BCTX_PUBLIC_TYPE);
			filterString.append("']");
			filterString.append("[Trees/Tree][Notes/TextStore[@StoredText?'rootDataFolderPath=");
			filterString.append("\\" + XMLUtil.normalize(PathUtil.setDelimiters(folder.getPath(), '\\')));
			filterString.append("\\']]");
			filterString.append("\"/>");
			filter.setExplicitSearchString("omi", filterString.toString());
			if (repos != null) {
				MetadataServerInterface metadataServer = (MetadataServerInterface) repos.getServer();
				exists = metadataServer.getCountNoSecurity(filter, null) >= 1;
			}
		}
		return exists;
	}
	
	/**
	 * Name and public type sit in one predicate, and the name is normalized before it goes between
	 * the quotes. The result is false when the foundation repository is null.
	 */
	public static boolean doesBcExistByName(String name) throws Exception {
		boolean exists = false;
		Filter filter = new Filter();
		filter.setOMRFlags(67109248);
		filter.setExplicitSearchString("omi", "<XMLSelect search=\"Group[@name = '" + 
				XMLUtil.normalize(name) + "' and @PublicType = '" + 
				BusinessContextConstants.BCTX_PUBLIC_TYPE + "']\"/>");
		filter.setType(BusinessContextConstants.BCTX_METADATA_TYPE);
		OMIRepositoryInterface repos = ServiceContext.get().getFoundationRepository();
		if (repos != null) {
			MetadataServerInterface metadataServer = (MetadataServerInterface) repos.getServer();
			exists = metadataServer.getCountNoSecurity(filter, null) >= 1;
		}
		return exists;
	}

}

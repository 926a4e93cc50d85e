/*
 * Reads and writes the authorization entries on repository metadata objects, converting between
 * the repository's per-permission Authorization records and one UserAuthorization per identity. A
 * ResourceInfo built from a metadata object supplies the repository and resource string that every
 * read and write goes through. Writes flow from convertToAuths into setAuthorizations, which
 * dedupes, clears the existing direct entries, sets the new ones and then updates and refreshes
 * the object. Reads can be narrowed to the identities of the session's business context, which is
 * itself read as the authorizations on a CIBusinessContextRecord object.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.bctx.BcUtil;
import com.ralnoro.ci.services.common.error.Errors;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.search.IdSearch;
import com.ralnoro.ci.services.common.persistence.search.OmrSearch;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.services.information.Authorization;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class AuthorizationBase {
	
	private static Logger logger = Logger.getLogger(AuthorizationServiceImpl.class);
	/**
	 * Permission names written into Authorization entries by convertToAuths, one entry per flag
	 * set on a UserAuthorization.
	 */
	public static final String READ_METADATA = "ReadMetadata";
	public static final String WRITE_METADATA = "WriteMetadata";
	public static final String ADMINISTER = "Administer";
	//Read-Related
	public static final String READ = "Read";
	public static final String WRITE = "Write";
	
	protected static final String USER_PUBLIC_TYPE = "User";
	protected static final String ROLE_PUBLIC_TYPE = "Role";
	/**
	 * Identity types that newAuthorization writes, chosen by whether the UserAuthorization is a
	 * group instance.
	 */
	protected static final String USER_METADATA_TYPE = "Person";
	protected static final String DENY = "Deny";
	protected static final String GROUP_METADATA_TYPE = "IdentityGroup";
	protected static final String NO_CONDITIONS = "";
	protected static final String GROUP_PUBLIC_TYPE = "UserGroup";
	
	interface PC extends PermissionInfoInterface{ }
	
	/**
	 * Pairs a metadata object's repository with its resource string, the two arguments every
	 * get/setAuthorizationsOnObj call needs.
	 */
	static class ResourceInfo {
		OMIRepositoryInterface omr;
		String resource;
		
		ResourceInfo(MetadataInterface mi) throws Exception{
			omr = (OMIRepositoryInterface)mi.getRepository();
			resource = OmrUtil.getResourceString(mi);
		}
	}
	
	/**
	 * When filterByBc is false, or no business context record is found for the session, the
	 * unfiltered map is returned; otherwise only identities present on both the object and the
	 * business context survive.
	 */
	public Map<String, UserAuthorization> getAuthorizations(MetadataInterface mi, boolean filterByBc) {
		Map<String, UserAuthorization> userAuths = getAuthorizations(mi);
		if(filterByBc){
			Map<String, UserAuthorization> bcAuths = getCurrentBcAuthorizations();
			if(bcAuths != null){
				Map<String, UserAuthorization> filtered = new HashMap<String, UserAuthorization>();
				for(Map.Entry<String, UserAuthorization> me : bcAuths.entrySet()){
					UserAuthorization miUser = userAuths.get(me.getKey());
					if(miUser != null){
						UserAuthorization bcAuth = me.getValue();
						// An identity qualifies only with both view-metadata and write on the
						// business context, e.g. view-only on the context drops it even if it has
						// full rights on the object.
						if(bcAuth.isViewMetadata() && bcAuth.isWrite()){
							miUser.setBcUser(true);
							filtered.put(me.getKey(), miUser);
						}
					}
				}
				// Entries taken from the object's map are flagged as business context users before
				// being returned.
				return filtered;
			}
		}
		return userAuths;
	}
	
	/**
	 * Only the first search match is updated; when nothing matches, the call does nothing.
	 */
	public void applyAuthorizations(String metadataType, String publicType, String uid, UserAuthorization... users) {
		try {
			IdSearch search = new IdSearch(metadataType, publicType, uid);
			List<MetadataInterface> mis = search.execute(true);
			if(mis != null && mis.size() > 0){
				MetadataInterface mi = mis.get(0);				
				List<Authorization> auths = convertToAuths(users);
				setAuthorizations(new ResourceInfo(mi), mi, auths);
			}
		} catch (Exception e) {
			ServicesException.logAndThrow(Errors.generalError(e));
		}
	}
	
	public void applyAuthorizations(MetadataInterface mi, UserAuthorization... users) {		
		try {
			List<Authorization> auths = convertToAuths(users);
			setAuthorizations(new ResourceInfo(mi), mi, auths);
		} catch (Exception e) {
			ServicesException.logAndThrow(Errors.generalError(e));
		}
	}
	
	/**
	 * Builds one UserAuthorization per identity by folding all of that identity's Authorization
	 * records together, so three records for one user yield one map entry.
	 */
	public Map<String, UserAuthorization> getAuthorizations(MetadataInterface mi) {
		Map<String, UserAuthorization> converted = null;
		try {
			converted = new HashMap<String, UserAuthorization>();
			ResourceInfo info = new ResourceInfo(mi);
			
			List auths = info.omr.getAuthorizationsOnObj(info.resource, null, null, 0);
			for(Object auth : auths){
				Authorization sasAuth = (Authorization)auth;
				// A later record for an already seen identity is merged into the existing entry
				// instead of replacing it.
				UserAuthorization prev = converted.get(sasAuth.getIdentName());
				if(prev != null){
					prev.addPermission(sasAuth);
				}else{
					UserAuthorization ua = new UserAuthorization(sasAuth);
					converted.put(ua.getName(), ua);
				}
			}
			return converted;
		} catch (Exception e) {
			ServicesException.logAndThrow(Errors.generalError(e));
			return Collections.emptyMap();
		}
	}
	
	public Map<String, UserAuthorization> getAuthorizations(String mdType, String publicType,String uid) {
		IdSearch search = new IdSearch(mdType, publicType, uid);
		List<MetadataInterface> mis = search.execute(true);
		return getAuthorizations(mis.get(0));
	}
	
	/**
	 * Returns the first object of the given types whose Name equals nm, or null when none match.
	 */
	public MetadataInterface getMetadataByName(String md, String pub, String nm){
		OmrSearch search = new OmrSearch(md, pub);
		List<MetadataInterface> mis = search.equals("Name", nm).execute();
		if(!mis.isEmpty()){
			return mis.get(0);
		}
		return null;
	}
	
	protected ResourceInfo getAuthInfo(MetadataInterface mi) throws Exception{
		return new ResourceInfo(mi);
	}
	
	/**
	 * ServicesException is rethrown unchanged so it is not wrapped again; any other exception is
	 * wrapped as a general error.
	 */
	protected void exceptionHandler(Exception e){
		
		if(e instanceof ServicesException){
			throw (ServicesException)e;
		}else{
			ServicesException.logAndThrow(Errors.generalError(e));
		}
	}
	
	/**
	 * Returns null, not an empty map, when the session has no business context uid or no record
	 * matches; getAuthorizations(mi, true) relies on that to skip filtering.
	 */
	protected Map<String, UserAuthorization> getCurrentBcAuthorizations(){
		String uid = BcUtil.getSessionBcUid();
		if(uid != null){
			IdSearch search = new IdSearch("Group", "CIBusinessContextRecord", uid);
			List<MetadataInterface> mis = search.execute(true);
			if(mis != null && mis.size() > 0){
				MetadataInterface mi = mis.get(0);
				return getAuthorizations(mi);
			}
		}
		return null;
	}
	
	/**
	 * Keeps the first of each identity, type and action combination and preserves input order.
	 */
	protected List<Authorization> dedupeAuthorizations(List<Authorization> input){
		Set<String> grants = new HashSet<String>();
		List<Authorization> deduped = new ArrayList<Authorization>(input.size());
		
		for(Authorization auth : input){
			
			// The key is plain concatenation, e.g. identity "bob", type "Grant", action "Read"
			// gives "bobGrantRead".
			String key = auth.getIdentName()+auth.getAuthType()+auth.getAuthAction();
			if(!grants.contains(key)){
				grants.add(key);
				deduped.add(auth);
			}
		}
		
		return deduped;
	}
	
	/**
	 * Every entry produced is a Grant with source 1 and no conditions, the same source value
	 * setAuthorizations treats as set directly on the object.
	 */
	private Authorization newAuthorization(UserAuthorization u, String permissionType){		
		String identityType = u.isGroupInstance() ? GROUP_METADATA_TYPE : USER_METADATA_TYPE;
		return new Authorization(identityType, u.getName(), permissionType, 1, "Grant", NO_CONDITIONS);
	}
	
	/**
	 * Replaces, not merges: all directly set entries are removed before the new list is applied,
	 * then the object is updated and refreshed.
	 */
	protected void setAuthorizations(ResourceInfo info, MetadataInterface mi, List<Authorization> newAuths){
		try {
			newAuths = dedupeAuthorizations(newAuths);
		
			// Direct entries are turned into Remove requests while inherited ones are dropped from
			// the list, so the first set call only clears what belongs to this object.
			List<Authorization> existingAuths = info.omr.getAuthorizationsOnObj(info.resource, null, null, 0);
			ListIterator<Authorization> it = existingAuths.listIterator();
			while (it.hasNext()) {
				Authorization exAuth = it.next();
				if(exAuth.getAuthSource() == 1){
					// Authorizations set directly on the object are marked for removal
					exAuth.setAuthType("Remove");
				}else{
					// Remove the Inherited Authorizations
					it.remove();
				}
			}
			
			// Remove any previous authorizations 
			info.omr.setAuthorizationsOnObj(info.resource, existingAuths, 0);
			// Set the new Authorizations for the object
			info.omr.setAuthorizationsOnObj(info.resource, newAuths, 0);
			
			// Runs after both set calls so the object is updated and reloaded with the final
			// permissions.
			mi.update();
			mi.refresh();
			
		} catch (Exception e) {
			exceptionHandler(e);
		}
	}
	
	 /*************************************************************************************************
	  * Convert the incoming User Authorizations objects to the Authorization 
	  * @param uas the User Authorizations objects to be set as Authorizations
	  * @return an Authorization list of the User Authorizations objects to be set 
	  *************************************************************************************************/
	private List<Authorization> convertToAuths(UserAuthorization[] uas) {
		// Each true flag on a UserAuthorization becomes one Grant, e.g. view-metadata plus write
		// gives a ReadMetadata and a Write entry for that identity.
		List<Authorization> auths = new ArrayList<Authorization>();
		for(UserAuthorization ua : uas){
			UserAuthorization user = ua;
			
			if(user.isViewMetadata()){
				auths.add(newAuthorization(user, READ_METADATA));
			}
			if(user.isEditMetadata()){
				auths.add(newAuthorization(user, WRITE_METADATA));
			}
			if(user.isRead()){
				auths.add(newAuthorization(user, READ));
			}
			if(user.isWrite()){
				auths.add(newAuthorization(user, WRITE));
			}
		}
		return auths;
	}
	
	/**
	 * Falls back from display name to name when the first is null or blank; if both are blank it
	 * logs the repository key and returns that blank or null value.
	 */
	String getName(IdentityInterface id) throws Exception{
		
		//First Attempt to get Display Name
		String displayName = id.getDisplayName();
		
		//Second attempt, use Physical Name
		if(null == displayName || displayName.trim().isEmpty()){
			
			displayName = id.getName();
			if(null == displayName || displayName.trim().isEmpty()){
				String key = id.getReposKey(); 
				logger.error("No name found for metadata IdentityInterface "+key);
			}
		}
		
		return displayName;
	}
	
}

/*
 * Maps permission sets on metadata objects to and from access control value objects, and lists the
 * users and groups that can be granted access together with their business context membership.
 * Reads and writes go through a PermissionUtil working on an AuthorizationUtil; callers that build
 * the AuthorizationUtil themselves commit it after writes and discard it after reads. The instance
 * field groupsUserIsMemberOf is shared state: getGroupsCurrentUserIsMemberOf clears and refills it
 * by walking the identity child map, and createAccessSubjectVO and isCurrentUserMember read it, so
 * the refill must run first in each listing call. The current business context comes from the
 * session uid and a CIBusinessContextRecord search.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.bctx.BcUtil;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.GroupSubjectVO;
import com.ralnoro.ci.services.common.permissions.IdentityMap;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.permissions.PermissionUtil;
import com.ralnoro.ci.services.common.permissions.UserSubjectVO;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.search.IdSearch;
import com.ralnoro.services.information.metadata.AuthorizationUtil;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class AuthorizationServiceImpl extends AuthorizationBase implements
		AuthorizationService<MetadataInterface, UserAuthorization> {
	
	private static Logger logger = Logger.getLogger(AuthorizationServiceImpl.class);
	/**
	 * Groups that directly or through nested groups contain the current user, rebuilt at the start
	 * of each subject listing and read while creating group subjects.
	 */
	private Set<String> groupsUserIsMemberOf = new HashSet<String>();
	
	/**
	 * Builds one access control per identity that has read-metadata, write-metadata or approver
	 * rights and is not denied read; results are keyed by subject id, so a later set with the same
	 * id replaces an earlier one.
	 */
	public List<AccessControlVO> getAccessControls(AuthorizationUtil au) {

		try {
			PermissionUtil permUtil = new PermissionUtil();
			Map<String, AccessControlVO> acMap = new HashMap<>();
			Collection<PermissionSet> perms = permUtil.getPermissions(au).values();
			String identName = ServiceContext.get().getUserContext().getName();
			for(PermissionSet pset : perms){
				
				// Identities with none of the three rights are left out of the listing entirely.
				if(!pset.hasReadMetadata() && !pset.hasWriteMetadata() && !pset.isApprover()){
					continue;
				}
				
				// A DenyRead permission hides the identity even when it also holds viewer or
				// editor rights.
				if(pset.hasPermission(Permission.Type.DenyRead)){
					continue;
				}
				
				AccessControlVO acvo = new AccessControlVO();
				acvo.subjectId = pset.getIdentityName();
				acvo.subjectDisplayName = pset.getDisplayName();
				
				if(pset.isGroup()){
					acvo.subjectType = "AccessControlSubjectTypes.GROUP";
				}else if(pset.isUser()){
					acvo.subjectType = "AccessControlSubjectTypes.USER";
				}
				
				// The signed-in user's own entry keeps canChange at its default, so only other
				// identities are marked changeable.
				if(!identName.equals(acvo.subjectId)){
					acvo.canChange = true;
				}
				
				// Highest role wins: an approver that is also an editor is reported as
				// Permission.APPROVE.
				if(pset.isApprover()){
					acvo.permissionId = "Permission.APPROVE";
				}else if(pset.isEditor()){
					acvo.permissionId = "Permission.EDIT";
				}else{
					acvo.permissionId = "Permission.VIEW";
				}
				
				acMap.put(acvo.subjectId, acvo);
			}
			
			return new ArrayList<>(acMap.values());
			
		} catch (Exception e) {
			e.printStackTrace();
			ServicesException.logAndThrow(Errors.generalError(e));
			return Collections.emptyList();
		}
	}
	
	/**
	 * Nothing happens when au is null or the list is null or empty, so an empty list does not
	 * clear existing permissions.
	 */
	public void setAccessControls(AuthorizationUtil au, String objectName, List<AccessControlVO> acs){
		
		try{
			if(au != null && acs != null && acs.size() > 0){
				PermissionUtil permUtil = new PermissionUtil();
				// Existing permissions are removed first so the given list replaces them instead
				// of adding to them.
				permUtil.removePermissions(au, objectName);
				
				// Duplicates of the same permission and subject are dropped, keeping the first.
				acs = dedupe(acs);
				
				List<PermissionSet> permissions = new ArrayList<>();
				for(AccessControlVO ac : acs){
					
					boolean grp = "AccessControlSubjectTypes.GROUP".equals(ac.subjectType);
					PermissionSet pset = new PermissionSet(ac.subjectId, ac.subjectDisplayName, grp);
					
					// A permission id matching none of the three values still yields a permission
					// set, with no role permissions set on it.
					if("Permission.VIEW".equals(ac.permissionId)){
						pset.setViewerPermissions();
					}else if("Permission.EDIT".equals(ac.permissionId)){
						pset.setEditorPermissions();
					}else if("Permission.APPROVE".equals(ac.permissionId)){
						pset.setApproverPermissions();
					}
					
					permissions.add(pset);
				}
				
				permUtil.setPermissions(au, objectName, permissions);
				// Runs after the new permissions are set, passing the fixed template name to
				// addToAct.
				permUtil.addToAct(au, "Customer Intelligence Common Server Template");
				
			}
			
		}catch(Exception e){
			ServicesException.logAndThrow(Errors.generalError(e));
		}
	}
	
	/**
	 * Returns an empty list when no object has the given name; the AuthorizationUtil is discarded
	 * after reading.
	 */
	public List<AccessControlVO> getAccessControls(String mdType, String pubType, String name){
		MetadataInterface mi = getMetadataByName(mdType, pubType, name);
		if(mi != null){
			try{
				AuthorizationUtil au = new AuthorizationUtil(mi, false);
				List<AccessControlVO> result = getAccessControls(au);
				au.discard();
				return result;
			}catch(Exception e){
				ServicesException.logAndThrow(Errors.generalError(e));
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * The AuthorizationUtil is committed only after setAccessControls returns, so a failure inside
	 * leaves nothing committed by this method.
	 */
	public void setAccessControls(String mdType, String pubType, String name, List<AccessControlVO> acs){
		 
		MetadataInterface mi = getMetadataByName(mdType, pubType, name);
		
		try{
			
			AuthorizationUtil au = new AuthorizationUtil(mi,false);
			setAccessControls(au, mi.getName(), acs);
			au.commit();
		}catch(Exception e){
			ServicesException.logAndThrow(Errors.generalError(e));
		}
		
	}
	
	/**
	 * Subjects are flagged with membership in the session's business context; if none is found
	 * this behaves like getCISubjectsNoBCInfo.
	 */
	public List<? extends BaseAccessControlSubjectVO> getCISubjects(){
		MetadataInterface bc = getCurrentBcMetadata();
		return getCISubjects(bc);
		
	}
	
	public List<? extends BaseAccessControlSubjectVO> getCISubjectsNoBCInfo(){
		return getCISubjects(null);
	}
	
	/**
	 * Grants write and read-metadata to each listed subject and removes write from every other
	 * identity on the object, then writes all sets back.
	 */
	public void setBcUsers(AuthorizationUtil au, String objectName, List<? extends BaseAccessControlSubjectVO> subjects){
		try{
			PermissionUtil permUtil = new PermissionUtil();
			Map<String, PermissionSet> permSets = permUtil.getPermissions(au);
			Set<String> bcUsers = new HashSet<>(subjects.size());
			
			for(BaseAccessControlSubjectVO sub : subjects){
				bcUsers.add(sub.id);
				PermissionSet pset = permSets.get(sub.id);
				// A subject without a permission set gets a new one with user permissions; an
				// existing set only gains Write and ReadMetadata, keeping its other rights.
				if(pset == null){
					boolean grp = "AccessControlSubjectTypes.GROUP".equals(sub.type);
					pset = new PermissionSet(sub.id, sub.displayName, grp);
					pset.setUserPermissions();
					permSets.put(sub.id, pset);
				}else{
					pset.addPermission(Permission.Type.Write);
					pset.addPermission(Permission.Type.ReadMetadata);
				}
			}
			
			// Identities not in the subject list lose Write but keep their other permissions.
			for(Map.Entry<String, PermissionSet> me : permSets.entrySet()){
				
				if(!bcUsers.contains(me.getKey())){
					me.getValue().removePermission(Permission.Type.Write);
				}
			}
			
			permUtil.setPermissions(au, objectName, permSets.values());
			
		}catch(Exception e){
			ServicesException.logAndThrow(Errors.generalError(e));
		}
	}
	
	/**
	 * Lists only permission sets flagged as business context users; a subject is marked in the
	 * context only when a session business context exists and the set has Write.
	 */
	public List<? extends BaseAccessControlSubjectVO> getBcUsers(AuthorizationUtil au){
		
		try{
			MetadataInterface cbc = getCurrentBcMetadata();
			PermissionUtil permUtil = new PermissionUtil();
			Map<String, PermissionSet> bcPerms = permUtil.getPermissions(au);
			String currentUser = ServiceContext.get().getUserContext().getName();
			
			boolean inBc = false;
			List<BaseAccessControlSubjectVO> subs = new ArrayList<>();
			// Must run before createAccessSubjectVO so group membership flags reflect the current
			// user.
			groupsUserIsMemberOf = getGroupsCurrentUserIsMemberOf(permUtil, currentUser);
			for(PermissionSet pset : bcPerms.values()){
				inBc = false;
				if(pset.isBCUser()){
					inBc = cbc != null && pset.hasWrite();
					BaseAccessControlSubjectVO bcvo = createAccessSubjectVO(permUtil, pset.getIdentityName(), pset.getDisplayName(), 
							currentUser,	 inBc);
					if(bcvo != null){
						subs.add(bcvo);
					}
				}
			}
			
			return subs;
			
		}catch(Exception e){
			ServicesException.logAndThrow(Errors.generalError(e));
			return Collections.emptyList();
		}
	}
	
	/**
	 * Builds a subject for every identity name in the identity map; when bc is given, a subject
	 * counts as in the context only with both Write and ReadMetadata on it.
	 */
	private List<? extends BaseAccessControlSubjectVO> getCISubjects(MetadataInterface bc){
		try{
			PermissionUtil permUtil = new PermissionUtil();
			IdentityMap idMap = permUtil.getIdentityMap();
			
			Set<String> ciIdents = idMap.getIdentityNames();
			
			List<BaseAccessControlSubjectVO> acvos = new ArrayList<>();
			String currentUser = ServiceContext.get().getUserContext().getName();
			groupsUserIsMemberOf = getGroupsCurrentUserIsMemberOf(permUtil, currentUser);
			
			AuthorizationUtil au = null;
			if(bc != null){
				 au = new AuthorizationUtil(bc,false);
			}
			
			for(String identName : ciIdents){
				
				String dispName = idMap.getDisplayName(identName);
				boolean inBc = false;
				// With no business context every subject is reported as not in one, and no
				// AuthorizationUtil is created.
				if(bc != null){
					PermissionSet ps = permUtil.getPermissions(au, identName);
					if(ps != null){
						inBc = ps.hasWrite() && ps.hasReadMetadata();
					}
				}
				BaseAccessControlSubjectVO acvo = createAccessSubjectVO(permUtil, identName, dispName, currentUser,
					inBc);
				
				if(acvo != null){
					acvos.add(acvo);
				}

			}	

			if(au != null){
				au.discard();
			}
			return acvos;
		
		}catch (Exception e) {
			ServicesException.logAndThrow(Errors.generalError(e));
			return Collections.emptyList();
		}
	}

	/**
	 * Returns a group or user subject, or null when the identity is neither or permUtil is null;
	 * exceptions are logged and whatever was built so far is returned.
	 */
	private BaseAccessControlSubjectVO createAccessSubjectVO(PermissionUtil permUtil, String identName, String dispName, String currentUser, boolean inBc) throws Exception{
		
		if(permUtil == null){
			return null;
		}
		
		BaseAccessControlSubjectVO acVo = null;
		try{
			IdentityMap idMap = permUtil.getIdentityMap();
			
			if(idMap.isGroup(identName)){
				acVo = new GroupSubjectVO();
				GroupSubjectVO vo = (GroupSubjectVO) acVo;
				vo.type = "AccessControlSubjectTypes.GROUP";
				Map<String,Set<String>> cm  = idMap.getChildMap();
				// A group counts as inherited when it appears as a child of any group in the child
				// map.
				boolean inherited = false;
				for(Map.Entry<String, Set<String>> me : cm.entrySet()){
					if(me.getValue().contains(identName)){
						inherited = true;
						break;
					}
				}
				vo.isInherited = inherited;
				
				if(groupsUserIsMemberOf.contains(identName)){
					vo.currentUserMember = true;
				}
					
				vo.members  = new ArrayList<>();
				Set<String> members = cm.get(identName);
				if(members != null){
					for(String m : members){
						// Members named public in any case, and names not found among users or
						// groups, are left out of the member list.
						if(!"public".equalsIgnoreCase(m) && 
								(idMap.getUsers().containsKey(m) || idMap.getGroups().containsKey(m))){
							vo.members.add(m);
						}
					}
				}
				
			}else if(idMap.isUser(identName)){
				
				acVo = new UserSubjectVO();
				acVo.type = "AccessControlSubjectTypes.USER";
				
				if(currentUser != null && currentUser.equals(identName)){
					((UserSubjectVO)acVo).currentUser = true;
				}
			}
			
			// Shared fields are filled only after the type branch, so an unknown identity stays
			// null.
			if(acVo != null){
				acVo.displayName = dispName;
				acVo.id = identName;
				acVo.memberOfCurrentBC = inBc;
			}
		}catch(Exception e){
			logger.error(e);
		}	
		
		return acVo;
	}
	
	/**
	 * Clears the shared set, then tests each group in the child map and adds those containing the
	 * current user, returning the same set instance that the field holds.
	 */
	private Set<String> getGroupsCurrentUserIsMemberOf(PermissionUtil permUtil, String currentUser){
	
		groupsUserIsMemberOf.clear();
		if(permUtil == null){
			return null;
		}
		
		try{
			IdentityMap idMap = permUtil.getIdentityMap();
			Map<String,Set<String>> cm  = idMap.getChildMap();
			for(String groupName : cm.keySet()){
				if(isCurrentUserMember(idMap, cm, groupName, currentUser, null)){
					groupsUserIsMemberOf.add(groupName);
				}
			}
		}catch(Exception e){
			logger.error(e);
		}
		
		return groupsUserIsMemberOf;
	}
	
	/**
	 * Depth-first walk through nested groups, e.g. with A containing group B and B containing
	 * alice, checking A for alice recurses into B and returns true.
	 */
	private boolean isCurrentUserMember(IdentityMap idMap, Map<String,Set<String>> cm, String groupName, String currentUser, Set<String> checkedGroups){
		
		Set<String> members = cm.get(groupName);
		// One visited set is created per top-level check and passed down so cyclic group nesting
		// ends instead of recursing forever.
		if(null == checkedGroups){
		  checkedGroups = new HashSet<>();
		}
		if(members != null){
			checkedGroups.add(groupName);
			// Groups already found in the shared set count as a hit, so later checks reuse earlier
			// results.
			if(members.contains(currentUser) || groupsUserIsMemberOf.contains(groupName)){
				return true;
			}else{
				
				for(String m : members){
					// Only unvisited names that are groups are followed; user members other than
					// the current user are skipped.
					if(!checkedGroups.contains(m) && 
							idMap.isGroup(m) &&
							isCurrentUserMember(idMap, cm, m, currentUser, checkedGroups)){
						
						return true;
					}
				}
				
			}
		}
		
		return false;
	}
	
	private List<AccessControlVO> dedupe(List<AccessControlVO> vos){
		
		Set<String> keys = new HashSet<>();
		List<AccessControlVO> newVos = new ArrayList<>(vos.size());
		for(AccessControlVO vo : vos){
			// The key joins permission and subject, e.g. "Permission.VIEW" and "bob" give
			// "Permission.VIEWbob", so one subject may keep several different permissions.
			String key = vo.permissionId + vo.subjectId;
			if(!keys.contains(key)){
				keys.add(key);
				newVos.add(vo);
			}
		}
		
		return newVos;
	}
	
	/**
	 * Finds the CIBusinessContextRecord for the session's business context uid, returning null
	 * when there is no uid or no match.
	 */
	private MetadataInterface getCurrentBcMetadata(){
		String uid = BcUtil.getSessionBcUid();
		if(uid != null){
			IdSearch search = new IdSearch("Group", "CIBusinessContextRecord", uid);
			List<MetadataInterface> mis = search.execute(true);
			if(!mis.isEmpty()){
				return mis.get(0);
			}
		}
		return null;
	}
	
	
	
}

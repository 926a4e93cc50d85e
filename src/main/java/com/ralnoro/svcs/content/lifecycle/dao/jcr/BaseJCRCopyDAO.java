/*
 * Copies a content node to a new location in the JCR repository and then sets up access control on
 * the copy. copyObject derives the parent and final paths from the node's target path, runs the
 * preCopyProcess hook, copies through the template, and reads back the new node's id and type. It
 * then grants the current user full rights on the copy and merges in the source's entries through
 * copyAcls. Last it runs the postCopyProcess and copyContent hooks. The hooks do nothing here, and
 * subclasses override them.
 */
package com.ralnoro.svcs.content.lifecycle.dao.jcr;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authorization.acl.client.AccessControlEntry;
import com.ralnoro.svcs.authorization.acl.client.AccessControlList;
import com.ralnoro.svcs.authorization.acl.client.AclService;
import com.ralnoro.svcs.authorization.client.AuthorizationPrincipal;
import com.ralnoro.svcs.common.client.dao.jcr.JcrContentUtils;
import com.ralnoro.svcs.common.client.dao.omr.UserSessionContextProvider;
import com.ralnoro.svcs.commons.Identifiable;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrCallback;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;
import com.ralnoro.svcs.content.framework.client.ContentException;
import com.ralnoro.svcs.content.framework.client.ContentNode;
import com.ralnoro.svcs.content.framework.client.ContentObject;
import com.ralnoro.svcs.content.lifecycle.client.CopyNode;
import com.ralnoro.svcs.content.lifecycle.client.CopyOperation;
import com.ralnoro.svcs.content.lifecycle.client.NodeProcessingState;
import com.ralnoro.svcs.content.lifecycle.dao.AbstractOperationDAO;
import com.ralnoro.svcs.content.lifecycle.dao.CopyDAO;
import com.ralnoro.svcs.content.lifecycle.dao.NameValidator;
import com.ralnoro.svcs.content.lifecycle.spi.CopyResult;
import com.ralnoro.svcs.content.navigation.client.NavigationNode;
import com.ralnoro.svcs.content.navigation.client.NavigationService;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class BaseJCRCopyDAO extends AbstractOperationDAO implements CopyDAO {
	protected JcrTemplate template;
	protected JcrContentUtils jcrUtils = new JcrContentUtils();	
	protected UserSessionContextProvider contextProvider = null;
	protected AclService aclService = null;
	protected NavigationService navService = null;
	
	@Autowired
	public void setAclService(AclService aclService) {
		this.aclService = aclService;
	}
	
	@Autowired 
	public void setNavigationService(@Qualifier("navigationContentService")
		NavigationService navigationService) {
		navService = navigationService;
	}
	
	@Autowired 
	public void setTemplate(JcrTemplate template){
		this.template = template;
	}

	@Autowired
	public void setSessionContextProvider(@Qualifier("userSessionProvider")
		UserSessionContextProvider contextProvider) {
		this.contextProvider = contextProvider;
	}
	protected JcrTemplate getTemplate(){
		return this.template;
		
	}
	protected JcrContentUtils getJcrContentUtils(){
		return jcrUtils;
	}
	/**
	 * Always permits the copy; subclasses can override this to restrict it.
	 */
	@Override
	public boolean isCopyAllowed(CopyNode node, CopyOperation operation)
			throws ContentException {
		return true;
	}
	
	/**
	 * The suppression covers Node.getUUID, which JCR 2.0 deprecates, used inside the callback
	 * below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public CopyResult copyObject(CopyNode node, CopyOperation operation)
			throws ContentException {
		
		String srcPath = ((ContentNode)node.getContentObject()).getPath();
		
		String fullTargetPath = node.getTargetPath();
		// The last segment of the target path is replaced by the node's name, e.g. "/a/b/old" with
		// name "new" gives parentPath "/a/b" and targetPath "/a/b/new". The target path must
		// contain a "/", otherwise substring(0, -1) throws.
		int index  = fullTargetPath.lastIndexOf("/");
		String parentPath = fullTargetPath.substring(0,index);
		String targetPath = fullTargetPath.substring(0,index) + "/" + node.getName(); 
				
		// The parent is resolved before anything is copied, because its identity becomes the
		// parent of a newly created ACL further down.
		NavigationNode parentNavNode = navService.getObjectByPath(parentPath, 79L);
		
		ObjectIdentity parentIdentity = new ObjectIdentity(parentNavNode.getContentObject());
		
		// This hook runs before the repository copy, so an exception from a subclass here stops
		// the copy from happening.
		preCopyProcess(node, operation);
		
		// copy the file or folder to the target path
		template.copy(srcPath, targetPath);
		
		
		// The anonymous callback can only capture a final local, so the path is copied into one.
		final String finalPath = targetPath;
		ContentObject jcrNode = (ContentObject)getTemplate().execute(new JcrCallback<Object>(){
			@Override
			public Object doInJcr(Session session) throws IOException, RepositoryException {
				Node node = jcrUtils.getNodeByPath(finalPath,session);
				ContentObject cob = new ContentObject();
				cob.setId(node.getUUID());
				cob.setObjectType(node.getProperty("sas:objectType").getLong());
				return cob;
			}
		});
			
		
		try {
			// preserve the ACLs from the existing node
			UserContextInterface userContext = contextProvider.getUserContext();
			String userName = userContext.getName();			
			// Surrounding whitespace is stripped before the name becomes the ACL principal.
			userName = userName.trim();
			
			// record the id of the copied object
			ObjectIdentity identity = new ObjectIdentity(jcrNode);
			// The copy's new id is recorded on the node, so callers can find the created object.
			node.setTargetId(identity.getId());
			AccessControlList acl = null;
			
			List<AccessControlEntry> entries = new ArrayList<AccessControlEntry>();
			AuthorizationPrincipal principal = new AuthorizationPrincipal(userName, AuthorizationPrincipal.PrincipalType.User);
			// One entry grants the current user all five permission values.
			entries.add(new AccessControlEntry(principal,
					AccessControlEntry.PermissionValue.GRANTED, 
					AccessControlEntry.PermissionValue.GRANTED,
				    AccessControlEntry.PermissionValue.GRANTED,
				    AccessControlEntry.PermissionValue.GRANTED,
				    AccessControlEntry.PermissionValue.GRANTED));
			
			// A copy without an ACL gets a new one holding only the user's entry, with the user as
			// principal and the parent as its parent identity. Otherwise the user's entry is
			// appended to the existing entries and saved.
			if (aclService.aclExists(identity) == false) {
				acl = new AccessControlList(entries, 
											principal,
											parentIdentity,
											false);
				
				aclService.createAcl(identity, acl);
			}
			else {
				acl = aclService.getAcl(identity);
				// add current user in any case
				acl.getAces().addAll(entries);
				aclService.updateAcl(identity, acl);
			}
			// Runs after the user's entry is in place, so the merge adds the source's entries only
			// for principals not already on the copy.
			copyAcls(jcrNode, node);
			
		} catch (RemoteException ex) {
			throw new ContentException("Unable to set access controls on copied object " + targetPath, ex);
		}
				
		// Both hooks run only after the repository copy and the ACL setup have succeeded, and the
		// node is marked SUCCESS only after they return.
		postCopyProcess(node, operation);
		copyContent(node, operation);
		node.setProcessingState(NodeProcessingState.SUCCESS);
		
		// The target path is replaced with the final path ending in the node's name.
		node.setTargetPath(targetPath);
		
		CopyResult result = new CopyResult();
		result.setCopyNode(node);
		
		return result;

	}

	/**
	 * Does any extra housekeeping necessary after the copy is completed.
	 * @throws ContentException 
	 */
	protected void postCopyProcess(CopyNode nodes, CopyOperation operation) throws ContentException {

	}
	/**
	 * Does any extra housekeeping necessary before the copy starts.
	 * @throws ContentException 
	 */

	protected void preCopyProcess(CopyNode node, CopyOperation operation) throws ContentException {

	}

	
	/**
	 * Gets a NameValidator to check if a new name is valid for the kind of object being promoted.
	 * 
	 * @return the NameValidator instance to use for name validity checking.
	 */
	protected NameValidator getNameValidator() {
		// No validator is supplied at this level, so callers get null unless a subclass overrides
		// this.
		return null;
	}
	protected void copyContent(CopyNode node, CopyOperation operation) {
		
	}
	
	/**
	 * Adds to the new object's ACL each entry from the old object whose principal name is not
	 * already present, matching by name only and ignoring permission values. E.g. old {alice, bob}
	 * and new {carol, alice} gives new {carol, alice, bob} and one update.
	 */
	protected void copyAcls(Identifiable newFolder, 
								Identifiable oldFolder){
		
		
		AccessControlList oldAcl = aclService.getAcl(new ObjectIdentity(oldFolder));
		AccessControlList newAcl = aclService.getAcl(new ObjectIdentity(newFolder));
		
		List<AccessControlEntry> oldEntries = oldAcl.getAces();
		List<AccessControlEntry> newEntries = newAcl.getAces();
		boolean isUpdated = false;
		// newEntries grows as entries are appended, so a later old entry with an already copied
		// name is skipped.
		for (AccessControlEntry nextEntry : oldEntries) {
			boolean gotPrincipal = false;
			String principalName = nextEntry.getPrincipal().getName();
			for (AccessControlEntry newEntry: newEntries) {
				if (newEntry.getPrincipal().getName().equals(principalName)) {
					gotPrincipal = true;
				}
			}
			if (gotPrincipal == false) {
				newEntries.add(nextEntry);
				isUpdated = true;
			}
		}
		
		// The update call is made only if at least one entry was added.
		if (isUpdated) {
			aclService.updateAcl(new ObjectIdentity(newFolder),newAcl);
		}
		
	}
}

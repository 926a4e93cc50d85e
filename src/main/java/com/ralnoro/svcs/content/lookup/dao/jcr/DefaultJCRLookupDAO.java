package com.ralnoro.svcs.content.lookup.dao.jcr;

import com.ralnoro.svcs.common.client.dao.jcr.BaseJCRDAO;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrCallback;
import com.ralnoro.svcs.content.framework.client.ContentComponent;
import com.ralnoro.svcs.content.framework.client.ContentNode;
import com.ralnoro.svcs.content.framework.client.ContentObject;
import com.ralnoro.svcs.content.framework.client.ContentObjectDescriptor;
import com.ralnoro.svcs.content.framework.client.ExtendedContentNode;
import com.ralnoro.svcs.content.framework.client.ExtendedContentObject;
import com.ralnoro.svcs.content.lookup.dao.LookupDAO;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;

import java.io.IOException;

import javax.jcr.NamespaceException;
import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Repository;

/**
 * JCR implementation of a {@link LookupDAO}.  This retrieves minimal data about a Content Item from the SAS JCR Server.
 * @see LookupDAO
 * @see BaseJCRDAO
 */
@Repository("DefaultJCRLookupDAO")
public class DefaultJCRLookupDAO extends BaseJCRDAO implements LookupDAO {

	private ObjectTypeService objectTypeService;

	@Autowired
	public void setObjectTypeService(ObjectTypeService objectTypeService) {
		this.objectTypeService = objectTypeService;
	}

	/**
	 * Returns null when the type id is unknown to the object type service, before any JCR session
	 * is opened, so the callback never sees a null type.
	 */
	@Override
	@PreAuthorize("hasPermission(#objectIdentity, 'read')")
	public ContentObjectDescriptor findObject(final ObjectIdentity objectIdentity) {

		//check the type
		final ObjectType type = this.objectTypeService.getTypeById(objectIdentity.getObjectType());
		if(type == null) {
			return null;
		}
		return getTemplate().execute(new JcrCallback<ContentObjectDescriptor>() {

			// Null results here mean either an unconfigured server or no node for the identity;
			// callers cannot tell the two apart.
			public ContentObjectDescriptor doInJcr(Session session) throws IOException, RepositoryException {
				//it is possible that our namespace has not been set, in which case return null
				//if we called getNodeByIdentifier and the server is not configured you get an exception due to the lexicon not being there
				if(!DefaultJCRLookupDAO.this.isServerConfigured(session)){
					return null;
				}

				Node encodedNode;
				// Only called once the namespace check has passed, because resolving the node
				// needs the registered namespace.
				encodedNode = DefaultJCRLookupDAO.this.getNodeByObjectIdentity(objectIdentity, session);

				if(encodedNode == null){
					return null;
				}
				String path = encodedNode.getPath();
				return getDescriptorFromJcrNode(encodedNode, path, type);

			}
		});
	}

	/**
	 * An empty or null path yields a plain ExtendedContentObject; any other path yields an
	 * ExtendedContentNode carrying that path.
	 */
	private ContentObjectDescriptor getDescriptorFromJcrNode(
			Node encodedNode, String path, ObjectType type) throws RepositoryException {
		ContentObject contentObject = null;


		if(path == null || path.isEmpty()){
			contentObject = new ExtendedContentObject();
			getJcrContentUtils().populateContentObjectFromJCRNode(contentObject, encodedNode, type.getId(), type.getName());
		}else{
			ExtendedContentNode contentNode = new ExtendedContentNode();
			getJcrContentUtils().populateContentNodeFromJCRNode(contentNode, encodedNode, type.getId(), type.getName());
			contentNode.setPath(path);
			contentObject = contentNode;
		}

		ContentObjectDescriptor contentObjectDescriptor = new ContentObjectDescriptor();
		contentObjectDescriptor.setContentObject(contentObject);
		return contentObjectDescriptor;
	}

	/**
	 * Check if the SAS namespace has been registered.  If it has not then this server
	 *  has not been deployed to correctly.
	 * @param session the Jcr session
	 * @return true if it was registered otherwise false
	 * @throws RepositoryException
	 */
	protected boolean isServerConfigured(Session session) throws RepositoryException {
		// A NamespaceException from the prefix lookup is the only signal used for "not
		// configured"; other repository errors still propagate.
		try{
			session.getNamespaceURI("sas");
		}catch(NamespaceException e){
			return false;
		}
		return true;
	}

}

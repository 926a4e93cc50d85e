package com.ralnoro.svcs.content.navigation.client;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import com.ralnoro.svcs.common.client.dao.jcr.JcrContentUtils;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrCallback;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;
import com.ralnoro.svcs.content.framework.client.ContentNode;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;

/**
 * Navigation over the JCR repository: the node at the path, filled as a {@link ContentNode} of
 * the type asked for.
 */
public class JcrNavigationService implements NavigationService {

	private JcrTemplate template;
	private ObjectTypeService objectTypeService;
	private final JcrContentUtils jcrUtils = new JcrContentUtils();

	public void setTemplate(JcrTemplate template) {
		this.template = template;
	}

	public void setObjectTypeService(ObjectTypeService objectTypeService) {
		this.objectTypeService = objectTypeService;
	}

	public NavigationNode getObjectByPath(final String path, final long objectType) {
		return template.execute(new JcrCallback<NavigationNode>() {
			public NavigationNode doInJcr(Session session) throws RepositoryException {
				Node node = jcrUtils.getNodeByPath(path, session);
				// No node at the path gives null, not an empty navigation node.
				if (node == null) {
					return null;
				}
				// The type service is optional. Without one, or for an unknown id, the type name
				// passed on is null but the id is still used.
				ObjectType type = objectTypeService != null ? objectTypeService.getTypeById(objectType) : null;
				ContentNode content = new ContentNode();
				jcrUtils.populateContentNodeFromJCRNode(content, node, objectType, type != null ? type.getName() : null);
				// Both the item and the navigation node take the node's own path.
				content.setPath(node.getPath());
				return new NavigationNode(content, node.getPath());
			}
		});
	}
}

/* Stand-in for JcrContentUtils: the platform's JCR content helpers (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.common.client.dao.jcr;

import java.lang.reflect.Method;
import java.util.Date;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

/** Reads content objects out of JCR nodes. */
public class JcrContentUtils {

    /** The node at the absolute path, or null when there is none. */
    public Node getNodeByPath(String path, Session session) throws RepositoryException {
        try {
            return session.getNode(path);
        } catch (PathNotFoundException e) {
            return null;
        }
    }

    /** The long value of the node's property, or 0 when the node has no such property. */
    public long getLongProperty(Node node, String name) throws RepositoryException {
        return node.hasProperty(name) ? node.getProperty(name).getLong() : 0L;
    }

    /** Fills the content node (id, name, path, type) from the JCR node. */
    public void populateContentNodeFromJCRNode(Object contentNode, Node node, long objectTypeId, String objectTypeName)
            throws RepositoryException {
        populateContentObjectFromJCRNode(contentNode, node, objectTypeId, objectTypeName);
        set(contentNode, "setPath", String.class, node.getPath());
    }

    /**
     * Fills the content object (id, name, description, type) from the JCR node, and its dates and users from the
     * node's own properties: created (jcr:created, jcr:createdBy), last modified (sas:lastModified, else
     * jcr:lastModified; jcr:lastModifiedBy).
     */
    public void populateContentObjectFromJCRNode(Object contentObject, Node node, long objectTypeId, String objectTypeName)
            throws RepositoryException {
        set(contentObject, "setId", String.class, node.getIdentifier());
        set(contentObject, "setName", String.class, node.getName());
        set(contentObject, "setObjectType", long.class, objectTypeId);
        set(contentObject, "setObjectTypeName", String.class, objectTypeName);
        if (node.hasProperty("jcr:description")) {
            set(contentObject, "setDescription", String.class, node.getProperty("jcr:description").getString());
        }
        if (node.hasProperty("jcr:created")) {
            set(contentObject, "setCreationDate", Date.class, node.getProperty("jcr:created").getDate().getTime());
        }
        if (node.hasProperty("jcr:createdBy")) {
            set(contentObject, "setCreatedBy", String.class, node.getProperty("jcr:createdBy").getString());
        }
        String modified = node.hasProperty("sas:lastModified") ? "sas:lastModified" : "jcr:lastModified";
        if (node.hasProperty(modified)) {
            set(contentObject, "setModifiedDate", Date.class, node.getProperty(modified).getDate().getTime());
        }
        if (node.hasProperty("jcr:lastModifiedBy")) {
            set(contentObject, "setModifiedBy", String.class, node.getProperty("jcr:lastModifiedBy").getString());
        }
    }

    /** Calls the setter when the object has it. */
    private static void set(Object target, String setter, Class<?> type, Object value) {
        try {
            Method m = target.getClass().getMethod(setter, type);
            m.invoke(target, value);
        } catch (NoSuchMethodException e) {
            // the object does not hold this attribute
        } catch (Exception e) {
            throw new IllegalStateException("Cannot call " + setter + " on " + target.getClass().getName(), e);
        }
    }
}

/* Stand-in for BaseJCRDAO: the platform's base of content DAOs over a JCR repository (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.common.client.dao.jcr;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;

/** A DAO that reads and writes content through a JCR template. */
public abstract class BaseJCRDAO {

    private JcrTemplate template;
    private final JcrContentUtils jcrContentUtils = new JcrContentUtils();

    public JcrTemplate getTemplate() {
        return template;
    }

    public void setTemplate(JcrTemplate template) {
        this.template = template;
    }

    /** The helpers that read content objects out of JCR nodes. */
    protected JcrContentUtils getJcrContentUtils() {
        return jcrContentUtils;
    }

    /** Whether the repository of the session has a root to hold content. */
    protected boolean isServerConfigured(Session session) throws RepositoryException {
        return session != null && session.getRootNode() != null;
    }

    /** The node whose identifier is the object's id, or null. */
    protected Node getNodeByObjectIdentity(ObjectIdentity identity, Session session) throws RepositoryException {
        try {
            return session.getNodeByIdentifier(identity.getId());
        } catch (javax.jcr.ItemNotFoundException e) {
            return null;
        }
    }
}

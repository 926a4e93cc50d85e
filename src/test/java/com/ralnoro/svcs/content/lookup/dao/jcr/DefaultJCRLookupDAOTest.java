package com.ralnoro.svcs.content.lookup.dao.jcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.jcr.Credentials;
import javax.jcr.Node;
import javax.jcr.Repository;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;

import org.junit.Test;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;
import com.ralnoro.svcs.content.framework.client.ContentNode;
import com.ralnoro.svcs.content.framework.client.ContentObject;
import com.ralnoro.svcs.content.objecttype.client.DefaultObjectTypeService;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

/**
 * Looks a content item up by its identity in a JCR repository of this JVM (the path of
 * ContentLookupExample).
 */
public class DefaultJCRLookupDAOTest {

    @Test
    public void findObjectByIdentity() throws Exception {
        // Each run gets its own temporary directory, so no nodes are left over from an earlier
        // run.
        Repository repository = ContentLookupExample.startRepository(Files.createTempDirectory("content-test").toFile());
        assertNotNull(repository);
        Credentials credentials = new SimpleCredentials("tester", new char[0]);
        Session session = repository.login(credentials);
        try {
            ObjectType report = new ObjectType(1000L, "Report");
            DefaultObjectTypeService types = new DefaultObjectTypeService();
            types.register(report);
            DefaultJCRLookupDAO lookup = new DefaultJCRLookupDAO();
            lookup.setObjectTypeService(types);
            // The lookup reaches the repository through the template, not through this session, so
            // every node is saved before it is looked up.
            lookup.setTemplate(new JcrTemplate(repository, credentials, null));

            Node item = session.getRootNode().addNode("item", "nt:unstructured");
            // mix:referenceable gives the node the identifier that the lookup identity carries.
            item.addMixin("mix:referenceable");
            session.save();
            // Without the content namespace the server is not configured: nothing is found.
            assertNull(lookup.findObject(new ObjectIdentity(1000L, item.getIdentifier())));

            // With the namespace registered and the node placed under the content root, the same
            // kind of lookup now succeeds.
            session.getWorkspace().getNamespaceRegistry().registerNamespace("sas", "http://www.ralnoro.com/jcr/sas/1.0");
            Node node = session.getRootNode().addNode("sascontent", "nt:unstructured").addNode("Sales", "nt:unstructured");
            node.addMixin("mix:referenceable");
            node.setProperty("jcr:description", "Sales by region");
            session.save();

            ContentObject found = lookup.findObject(new ObjectIdentity(1000L, node.getIdentifier())).getContentObject();
            assertTrue(found instanceof ContentNode);
            assertEquals(node.getIdentifier(), found.getId());
            assertEquals("Sales", found.getName());
            assertEquals("Report", found.getObjectTypeName());
            assertEquals(1000L, found.getObjectType());
            assertEquals("Sales by region", found.getDescription());
            // The path is the node's repository path from the root.
            assertEquals("/sascontent/Sales", ((ContentNode) found).getPath());

            assertNull(lookup.findObject(new ObjectIdentity(1000L, "00000000-0000-0000-0000-000000000000")));
            // An existing node is still not found under an object type that was never registered
            // with the type service.
            assertNull(lookup.findObject(new ObjectIdentity(7L, node.getIdentifier())));
        } finally {
            session.logout();
        }
    }
}

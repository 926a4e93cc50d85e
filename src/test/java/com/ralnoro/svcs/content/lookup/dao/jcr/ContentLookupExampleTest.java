package com.ralnoro.svcs.content.lookup.dao.jcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import javax.jcr.Credentials;
import javax.jcr.Node;
import javax.jcr.Repository;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;

import org.junit.Test;

import com.ralnoro.svcs.comments.client.Comment;
import com.ralnoro.svcs.comments.client.LocalCommentService;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;
import com.ralnoro.svcs.content.objecttype.client.DefaultObjectTypeService;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;
import com.ralnoro.svcs.content.search.client.ContentSearchObject;
import com.ralnoro.svcs.content.search.retrieval.dao.jcr.BaseJCRIndexDataDAO;
import com.ralnoro.svcs.identity.client.LocalIdentityInformationService;

/**
 * The content example, run from its main: two reports are exported (their transport XML through the example's
 * mapping, their access controls through the library's), an object the user may not read is refused, one report
 * is copied with its access controls, and the index data of all three carries their dates and creator.
 */
public class ContentLookupExampleTest {

    @Test
    public void exportsCopiesAndIndexes() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Standard output is captured so the example's printed lines can be checked. It is
        // restored in finally so a failing main does not leave later tests writing into the
        // buffer.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            ContentLookupExample.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        String text = out.toString("UTF-8");
        assertTrue(text, text.contains("Exported 2 reports"));
        // (?s) lets .* cross line breaks in the multi-line output. The Id is matched as any run of
        // non-quote characters because it is generated anew on each run.
        assertTrue(text, text.matches("(?s).*TransportMetadata: .*<Reports><Report Id=\"[^\"]+\" Name=\"Quarterly Sales\" ObjectType=\"1000\">"
                + "<Path>/sascontent/Quarterly Sales</Path>.*Name=\"Customer Churn\".*"));
        assertTrue(text, text.contains("-AccessControl: <?xml version=\"1.0\" encoding=\"UTF-8\"?><AccessControls><AccessControl Owner=\"sasdemo\""));
        assertTrue(text, text.contains("Export of an unreadable object: User does not have read permission on object no-such-report"));
        assertTrue(text, text.contains("Copied /sascontent/Quarterly Sales to /sascontent/Archive/Quarterly Sales (SUCCESS), access for 2 principals"));
        assertTrue(text, text.contains("Index data of 3 reports:"));
        // Only a four-digit year prefix is checked for the dates, since the times differ from run
        // to run.
        assertTrue(text, text.matches("(?s).*  /sascontent/Customer Churn: Customer Churn \\(Customers lost by month\\), created \\d{4}-.* by Demo User, modified \\d{4}-.* by sasdemo.*"));
    }

    /** A report that was commented and indexed, then deleted, is left out of the next index run instead of failing it. */
    @Test
    public void indexesAfterACommentedReportIsDeleted() throws Exception {
        // A fresh temporary directory makes each run start with an empty repository.
        Repository repository = ContentLookupExample.startRepository(Files.createTempDirectory("content-repository").toFile());
        Credentials credentials = new SimpleCredentials("sasdemo", "".toCharArray());
        Session session = repository.login(credentials);
        try {
            session.getWorkspace().getNamespaceRegistry().registerNamespace("sas", "http://www.ralnoro.com/jcr/sas/1.0");
            Node content = session.getRootNode().addNode("sascontent", "nt:unstructured");
            Node[] reports = new Node[2];
            for (int i = 0; i < reports.length; i++) {
                reports[i] = content.addNode("Report " + i, "nt:unstructured");
                reports[i].addMixin("mix:referenceable");
                reports[i].addMixin("mix:created");
                reports[i].addMixin("mix:lastModified");
                reports[i].setProperty("sas:objectType", 1000L);
                reports[i].setProperty("sas:lastModified", Calendar.getInstance());
            }
            session.save();
            // The window opens a minute back, so the reports saved just before it fall inside it.
            Date since = new Date(System.currentTimeMillis() - 60000);
            LocalCommentService comments = new LocalCommentService();
            Comment comment = new Comment();
            comment.setObjectType(1000L);
            comment.setObjectId(reports[0].getIdentifier());
            comments.add(comment);

            DefaultObjectTypeService types = new DefaultObjectTypeService();
            types.register(new ObjectType(1000L, "Report"));
            BaseJCRIndexDataDAO index = new BaseJCRIndexDataDAO();
            index.setTemplate(new JcrTemplate(repository, credentials, null));
            index.setObjectTypeService(types);
            index.setIdentityInformationService(new LocalIdentityInformationService());
            index.setCommentService(comments);
            assertEquals(2, index.getObjects(1000L, since, false).size());

            // The comment still points at the removed node's identifier; the index run must leave
            // that report out instead of failing on it.
            reports[0].remove();
            session.save();
            Set<ContentSearchObject> found = index.getObjects(1000L, since, false);
            assertEquals(1, found.size());
            assertEquals("Report 1", found.iterator().next().getAttributes().get("title"));
        } finally {
            session.logout();
        }
    }
}

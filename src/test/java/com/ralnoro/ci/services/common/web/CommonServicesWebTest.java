/*
 * Starts the web application's root context and its ci DispatcherServlet on a mock servlet context
 * rooted at src/main/webapp, and puts moadmin on the thread. The tests then drive the servlet with
 * mock JSON requests. Every request goes through the static call helper, and newContext and save
 * build business-context requests on top of it. The contexts, the servlet and the user are shared
 * by all tests of the class, so saved business contexts and attachments stay from one test to the
 * next. The tests keep apart by using their own folders and object ids.
 */
package com.ralnoro.ci.services.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.bctx.BcUtil;
import com.ralnoro.ci.services.common.services.SessionActivityService;
import com.ralnoro.ci.services.common.tableviewer.RemoteTableViewerUtil;
import com.ralnoro.ci.services.common.tableviewer.TableViewerResultsHandler;
import com.ralnoro.services.user.UserService;

import java.util.Collections;

import javax.servlet.ServletContextEvent;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * The common services as the web application starts them (the root context of WEB-INF/lasr-context.xml, the ci
 * DispatcherServlet with WEB-INF/ci-servlet.xml), asked by moadmin, a user of the metadata content file.
 */
public class CommonServicesWebTest {

    /**
     * One ObjectMapper writes every request body and reads every response.
     */
    private static final ObjectMapper json = new ObjectMapper();
    /**
     * Kept static so that stop() destroys the same listener, event and servlet that start()
     * created.
     */
    private static ContextLoaderListener root;
    private static ServletContextEvent event;
    private static DispatcherServlet ci;

    @BeforeClass
    public static void start() throws Exception {
        // The resource loader resolves paths such as /WEB-INF/lasr-context.xml to files under
        // src/main/webapp, relative to the working directory.
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        context.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "/WEB-INF/lasr-context.xml");
        event = new ServletContextEvent(context);
        root = new ContextLoaderListener();
        // The root context has to be up before the servlet is initialized, because the
        // DispatcherServlet's own context finds the root context in the servlet context and uses
        // it as its parent.
        root.contextInitialized(event);
        ci = new DispatcherServlet();
        // By Spring's servlet-name-servlet.xml default, the servlet name ci selects
        // WEB-INF/ci-servlet.xml.
        ci.init(new MockServletConfig(context, "ci"));
        // the sign-in filter's part: the user on the thread
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("moadmin", "ST-test",
                Collections.<GrantedAuthority> emptyList()));
        // The services' own ServiceContext is given the same user name as the Spring Security
        // authentication above; stop() removes both.
        ServiceContext.set(new ServiceContext(new UserService().newUser("moadmin", "moadmin", "DefaultAuth")));
    }

    @AfterClass
    public static void stop() {
        // Teardown runs in the reverse order of start: first the user, then the servlet, then the
        // root context the servlet depends on.
        ServiceContext.remove();
        SecurityContextHolder.clearContext();
        ci.destroy();
        root.contextDestroyed(event);
    }

    /**
     * The path is split on ? and =. For example, /cisessionactivity/before?date=2100/01/01 gives
     * three parts and becomes one parameter, and a path without a query gives one part and no
     * parameter. A value holding another ? or = gives more than three parts, and then no parameter
     * is added.
     */
    static MockHttpServletResponse call(String method, String path, Object body) throws Exception {
        String[] pathAndParameter = path.split("[?=]");
        MockHttpServletRequest request = new MockHttpServletRequest(method, "/ci" + pathAndParameter[0]);
        request.setServletPath("/ci");
        request.setPathInfo(pathAndParameter[0]);
        if (pathAndParameter.length == 3) {
            request.addParameter(pathAndParameter[1], pathAndParameter[2]);
        }
        request.addHeader("Accept", "application/json");
        if (body != null) {
            request.setContentType("application/json");
            // Jackson writes the body as JSON bytes. For example, singletonMap("bcId", id) becomes
            // an object with the single field bcId, which is the form every named argument here is
            // sent in.
            request.setContent(json.writeValueAsBytes(body));
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        ci.service(request, response);
        return response;
    }

    /** A new business context, not saved yet, in the folder of the path and id. */
    private static ObjectNode newContext(String name, String folderPath, String folderId) throws Exception {
        // The server's answer to createBusinessContext is the starting object, and it carries the
        // id the tests later load and delete by.
        ObjectNode bc = (ObjectNode) json.readTree(call("POST", "/businessContext/createBusinessContext", null).getContentAsString());
        ObjectNode props = (ObjectNode) bc.get("props");
        // The name and folder path are set both on the top-level object and in props; the load
        // test reads the name back from props.
        for (ObjectNode o : new ObjectNode[] { bc, props }) {
            o.put("name", name);
            o.put("rootDataFolderPath", folderPath);
        }
        // For example, the id A0000001.AF000003 gives the UID A0000001.AF000003/Tree.
        props.put("rootDataFolderUID", folderId + "/Tree");
        return bc;
    }

    private static MockHttpServletResponse save(ObjectNode bc) throws Exception {
        // The context goes in the bcVO field. The tests expect 204 with no body when it is saved
        // and 400 with a message when it is refused.
        return call("POST", "/businessContext/saveBusinessContext", Collections.singletonMap("bcVO", bc));
    }

    @Test
    public void businessContextsAreSavedLoadedAndListed() throws Exception {
        ObjectNode bc = newContext("Spring campaigns", "Shared Data\\Marketing", "A0000001.AF000003");
        // The id is kept so that the context can be loaded back and found in the concise list.
        String id = bc.get("id").getTextValue();
        // the subjects are read by their type marker: a group beside the user
        ObjectNode group = ((ArrayNode) bc.get("subjects")).addObject();
        group.put("type", "AccessControlSubjectTypes.GROUP");
        group.put("id", "Marketing Users");
        assertEquals(204, save(bc).getStatus());

        MockHttpServletResponse loaded = call("POST", "/businessContext/loadBusinessContext", Collections.singletonMap("bcId", id));
        // The response text is the assertion message, so a failed load shows what the server
        // answered.
        assertEquals(loaded.getContentAsString(), 200, loaded.getStatus());
        assertEquals(loaded.getContentAsString(), "Spring campaigns", json.readTree(loaded.getContentAsString()).get("props").get("name").getTextValue());
        // Searches the raw JSON text of the concise list for the id field instead of parsing it.
        assertTrue(call("POST", "/businessContext/getAllConcise", null).getContentAsString().contains("\"id\":\"" + id + "\""));
        MockHttpServletResponse unknown = call("POST", "/businessContext/loadBusinessContext", Collections.singletonMap("bcId", "NOSUCHBC"));
        assertEquals(400, unknown.getStatus());
        assertTrue(unknown.getContentAsString().contains("NOSUCHBC could not be loaded"));
    }

    @Test
    public void attachmentsAreStoredAndReadBack() throws Exception {
        // Two attachments are made on the same object and type, so findAttachments below has
        // exactly two to return.
        for (String name : new String[] { "notes.txt", "plan.txt" }) {
            ObjectNode attachment = json.createObjectNode();
            attachment.put("name", name);
            attachment.put("objectId", "OBJ1");
            attachment.put("objectType", 7);
            // Jackson writes the byte array as Base64 text, and getBinaryValue at the end decodes
            // it back to bytes.
            attachment.putObject("contentItem").put("contents", ("text of " + name).getBytes("UTF-8"));
            assertEquals(200, call("POST", "/attachment/createAttachment", Collections.singletonMap("attachment", attachment)).getStatus());
        }
        ObjectNode query = json.createObjectNode();
        query.put("objectType", 7);
        query.put("objectId", "OBJ1");
        ArrayNode found = (ArrayNode) json.readTree(call("POST", "/attachment/findAttachments", query).getContentAsString());
        assertEquals(2, found.size());
        // Index 1 is expected to be plan.txt, so the test relies on findAttachments listing
        // attachments in the order they were created. A JsonNode id is written back as the same
        // JSON string.
        String read = call("POST", "/attachment/getAttachmentById", Collections.singletonMap("attachmentId", found.get(1).get("id"))).getContentAsString();
        assertEquals("text of plan.txt", new String(json.readTree(read).get("contentItem").get("contents").getBinaryValue(), "UTF-8"));
    }

    @Test
    public void aTextAttachmentTypedOnlyByItsExtensionIsFixedUpAsPlainText() throws Exception {
        ObjectNode attachment = json.createObjectNode();
        attachment.put("name", "readme.txt");
        attachment.put("objectId", "OBJ2");
        attachment.put("objectType", 7);
        // docType holds only the extension; after commit it is expected to read text/plain.
        attachment.put("docType", ".txt");
        attachment.putObject("contentItem").put("contents", "text".getBytes("UTF-8"));
        assertEquals(200, call("POST", "/attachment/createAttachment", Collections.singletonMap("attachment", attachment)).getStatus());
        // The type is checked only after this commit call, which answers 204 with no body.
        assertEquals(204, call("POST", "/attachment/commit", Collections.singletonMap("objectId", "OBJ2")).getStatus());
        ObjectNode query = json.createObjectNode();
        query.put("objectType", 7);
        query.put("objectId", "OBJ2");
        ArrayNode found = (ArrayNode) json.readTree(call("POST", "/attachment/findAttachments", query).getContentAsString());
        assertEquals(found.toString(), "text/plain", found.get(0).get("docType").getTextValue());
    }

    @Test
    public void capabilitiesAnswerForMoadmin() throws Exception {
        String capabilities = call("POST", "/permissions/getCapabilities", null).getContentAsString();
        // The test passes if the capability name appears anywhere in the JSON text.
        assertTrue(capabilities, capabilities.contains("\"CIUseBusinessContextsPlugin\""));
    }

    @Test
    public void tableViewerListsTheTablesOfALibrary() throws Exception {
        String tables = call("GET", "/viewTable/Campaign Data/getTables", null).getContentAsString();
        // The count of 2 and both names must all appear in the one response text.
        assertTrue(tables, tables.contains("\"count\":2") && tables.contains("\"name\":\"CUSTOMERS\"") && tables.contains("\"name\":\"OFFERS\""));
        // An unknown library answers 400 with a message rather than an empty list.
        MockHttpServletResponse unknown = call("GET", "/viewTable/NOSUCHLIB/getTables", null);
        assertEquals(400, unknown.getStatus());
        assertTrue(unknown.getContentAsString().contains("The tables of the library could not be read."));
    }

    @Test
    public void tableViewerListsTheFieldsOfATable() throws Exception {
        String fields = call("GET", "/viewTable/Campaign Data/CUSTOMERS/fields", null).getContentAsString();
        // Each column appears with its name and its type code: ID with N and NAME with C.
        assertTrue(fields, fields.contains("\"columnName\":\"ID\"") && fields.contains("\"columnType\":\"N\"")
                && fields.contains("\"columnName\":\"NAME\"") && fields.contains("\"columnType\":\"C\""));
    }

    /** A library's metadata object acts for the user it was looked up under, so each user has one of their own. */
    @Test
    public void tableViewerLooksUpALibraryUnderTheAskingUser() throws Exception {
        // The first lookup runs as moadmin, before the user is switched. The assertion would
        // therefore fail if the later call handed back the library looked up for moadmin.
        RemoteTableViewerUtil.getLibraryForLibname("Campaign Data");
        ServiceContext moadmin = ServiceContext.get();
        ServiceContext.set(new ServiceContext(new UserService().newUser("sasdemo", "sasdemo", "DefaultAuth")));
        try {
            assertEquals("sasdemo", RemoteTableViewerUtil.getLibraryForLibname("Campaign Data").getRepository().getUserContext().getName());
        } finally {
            // Restored in finally so that later tests still run as moadmin even if the assertion
            // fails.
            ServiceContext.set(moadmin);
        }
    }

    /** The count's SAS code, with its where clause, is in the results handler's debug log of the workspace's log. */
    @Test
    public void aGreaterOrEqualFilterQuotesAValueWithASpace() throws Exception {
        final StringBuilder log = new StringBuilder();
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) { log.append(event.getRenderedMessage()); }
            public void close() {}
            public boolean requiresLayout() { return false; }
        };
        Logger handler = Logger.getLogger(TableViewerResultsHandler.class);
        // getLevel may return null, meaning the level is inherited, and setting null back
        // afterwards restores that inheritance.
        Level level = handler.getLevel();
        handler.setLevel(Level.DEBUG);
        handler.addAppender(appender);
        try {
            // The quoted filter value holds a space, and the logged WHERE clause has to keep it as
            // one quoted value.
            call("GET", "/viewTable/Campaign Data/CUSTOMERS/count?filter=ge(NAME,'New York')", null);
        } finally {
            handler.removeAppender(appender);
            handler.setLevel(level);
        }
        assertTrue(log.toString(), log.toString().contains("WHERE NAME GE 'New York'"));
    }

    @Test
    public void aFilterOnAFieldThatIsNotInTheTableIsRefused() throws Exception {
        MockHttpServletResponse refused = call("GET", "/viewTable/Campaign Data/CUSTOMERS/count?filter=eq(CITY,1)", null);
        assertEquals(400, refused.getStatus());
        assertTrue(refused.getContentAsString(), refused.getContentAsString().contains("The query names fields that are not in the table: CITY"));
    }

    /** The folder Tables holds no other test's context; the second context in it is new, so its code is drawn. */
    @Test
    public void aDeletedBusinessContextsFolderTakesANewOneWhoseCodeIsDrawnOnTheWorkspaceServer() throws Exception {
        ObjectNode first = newContext("Summer campaigns", "Tables", "A0000001.LF000001");
        assertEquals(204, save(first).getStatus());
        // The bcId is the JsonNode of the id, which Jackson writes out as the same string.
        assertEquals(204, call("POST", "/businessContext/deleteBusinessContext", Collections.singletonMap("bcId", first.get("id"))).getStatus());
        final StringBuilder log = new StringBuilder();
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) { log.append(event.getRenderedMessage()); }
            public void close() {}
            public boolean requiresLayout() { return false; }
        };
        // Only BcUtil's logger gets the appender, and its level is left as configured. The
        // expected message must therefore come from BcUtil at a level the configuration already
        // lets through.
        Logger.getLogger(BcUtil.class).addAppender(appender);
        try {
            MockHttpServletResponse second = save(newContext("Autumn campaigns", "Tables", "A0000001.LF000001"));
            assertEquals(second.getContentAsString(), 204, second.getStatus());
        } finally {
            Logger.getLogger(BcUtil.class).removeAppender(appender);
        }
        assertTrue(log.toString(), log.toString().contains("/Sequence was recorded by the workspace stand-in"));
    }

    @Test
    public void aBusinessContextInASubFolderOfAnothersIsRefused() throws Exception {
        // the folder is the one of the id
        assertEquals(204, save(newContext("Common code", "Customer Intelligence Common", "A0000001.CF000004")).getStatus());
        // Saved after the first context, so the server has another business context to find when
        // checking the folder.
        MockHttpServletResponse refused = save(newContext("Applications", "System\\Applications", "A0000001.CF000002"));
        assertEquals(400, refused.getStatus());
        assertTrue(refused.getContentAsString(), refused.getContentAsString().contains("another business context uses it"));
    }

    /** Needs the services' PostgreSQL database (.ci/ci-services-db start). */
    @Test
    public void sessionActivityIsRecordedAndListed() throws Exception {
        // nanoTime makes the id differ from the ids of earlier runs already stored in the
        // database.
        String session = "ST-" + System.nanoTime();
        ci.getWebApplicationContext().getBean(SessionActivityService.class).touch(session, null);
        // A date this far ahead places every recorded activity before it, including the one just
        // touched.
        String listed = call("GET", "/cisessionactivity/before?date=2100/01/01", null).getContentAsString();
        assertTrue(listed, listed.contains("\"sessionId\":\"" + session + "\""));
    }
}

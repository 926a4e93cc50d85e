/*
 * Starts one DispatcherServlet named mo over src/main/webapp once for the class, with JMS names
 * bound in a mock JNDI context backed by an in-JVM broker, and signs the JUnit thread in before
 * any test runs. Tests then send mock HTTP requests through call, go through the web.xml filters
 * with signedInCall, or call beans of the servlet's application context directly through bean.
 * Helpers write, scenario, publicObject and businessContextRecord seed the data store and metadata
 * server that every test reaches through that one context. Tests that check submitted programs
 * read WorkspaceStandIn's list of runs, taking its size before acting and reading entries from
 * there on.
 */
package com.ralnoro.analytics.mo.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQTopic;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.servlet.DispatcherServlet;

import com.ralnoro.analytics.mo.security.SecurityManagerImpl;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.CopyScenarioRequest;
import com.ralnoro.analytics.mo.model.scenario.ObjectiveOperator;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.server.MetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;

import com.ralnoro.analytics.mo.exceptions.BatchJobException;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.launcher.OptionUtil;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.processor.MOLoginFilter;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.rest.converter.ScenarioSolutionConverter;
import com.ralnoro.analytics.mo.rest.reps.ScenarioSolutionDO;
import com.ralnoro.analytics.mo.rest.converter.OptimizationParameterConverter;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.resource.ResourceConflictException;
import com.ralnoro.analytics.mo.rest.util.JobRequestManager;
import com.ralnoro.analytics.mo.rest.reps.OptimizationParametersRep;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.iom.SAS.WorkspaceStandIn;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.analytics.mo.services.impl.BatchJobServiceImpl;
import com.ralnoro.analytics.mo.services.impl.ContextServiceImpl;
import com.ralnoro.analytics.mo.services.impl.LockingServiceImpl;
import com.ralnoro.analytics.mo.services.impl.ScenarioServiceImpl;
import com.ralnoro.analytics.mo.services.monitor.RequestManager;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleRequestType;
import com.ralnoro.analytics.mo.spring.Request;
import com.ralnoro.ci.services.common.synchronization.CIMutex;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;
import com.ralnoro.analytics.mo.webservices.MOServlet;
import com.ralnoro.ci.services.common.spring.filters.CISessionContextFilter;
import com.ralnoro.ci.services.common.spring.filters.SecurityContextCleanupFilter;
import com.ralnoro.svcs.security.authentication.web.SignInFilter;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;

import java.io.File;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The optimization web application (WEB-INF/mo-servlet.xml, the DispatcherServlet at /mo/*): a user
 * signed in through the security manager lists the REST collections and the optimization jobs, and a
 * job launch for a scenario the server does not know is refused.
 */
public class MOWebApplicationTest {

    private static DispatcherServlet servlet;

    /**
     * The names are bound and activated before init, which builds the web application context, so
     * they are in place for it.
     */
    @BeforeClass
    public static void start() throws Exception {
        // the naming context that WEB-INF/jetty-env.xml gives the web application: the JMS topic connection
        // factory and the topics, on an embedded broker
        SimpleNamingContextBuilder naming = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        ActiveMQConnectionFactory broker = new ActiveMQConnectionFactory("vm://mo-test?broker.persistent=false&broker.useJmx=false");
        // Lets the broker's object messages be read back whatever package their classes are in.
        broker.setTrustAllPackages(true);
        naming.bind("java:comp/env/jms/CITopicConnectionFactory", broker);
        naming.bind("java:comp/env/jms/CIInternalEvent", new ActiveMQTopic("CIInternalEvent"));
        naming.bind("java:comp/env/jms/CIClientEvent", new ActiveMQTopic("CIClientEvent"));
        // With a base path and a file system resource loader, paths under WEB-INF resolve against
        // src/main/webapp in the working directory.
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        servlet = new DispatcherServlet();
        // The servlet name mo makes the DispatcherServlet load WEB-INF/mo-servlet.xml as its
        // context.
        servlet.init(new MockServletConfig(context, "mo"));
        // the user of mo-servlet.xml's in-memory sign-in (omr_user / omr_password), on a session of its own (its ticket)
        servlet.getWebApplicationContext().getBean(SecurityManagerImpl.class).newContext("moadmin", "moadmin");
    }

    @AfterClass
    public static void stop() {
        // Drops the sign-in that start put on this thread.
        SecurityContextHolder.clearContext();
        // Null only if start failed before it created the servlet.
        if (servlet != null) {
            servlet.destroy();
        }
    }

    /**
     * Builds a request for "/mo" + path, splits off the query, sets the servlet path and path info
     * so the DispatcherServlet maps by path info, adds the Accept header and, only when body is
     * not null, the content type and body. For "/jobs?state=x" the path info is "/jobs" and the
     * parameter state is x.
     */
    private static MockHttpServletResponse call(String method, String path, String contentType, String body, String accept) throws Exception {
        // a query's parameters are read by the routes as the container would give them
        String[] query = path.split("\\?", 2);
        path = query[0];
        MockHttpServletRequest request = new MockHttpServletRequest(method, "/mo" + path);
        if (query.length > 1) {
            request.setQueryString(query[1]);
            // Each parameter is split at its first '=' and added undecoded, so "50%" reaches the
            // routes as written; a parameter with no '=' gives a one-element array and
            // nameValue[1] throws ArrayIndexOutOfBoundsException.
            for (String parameter : query[1].split("&")) {
                String[] nameValue = parameter.split("=", 2);
                request.addParameter(nameValue[0], nameValue[1]);
            }
        }
        request.setServletPath("/mo");
        request.setPathInfo(path);
        request.addHeader("Accept", accept);
        if (body != null) {
            request.setContentType(contentType);
            // The body is sent as UTF-8 bytes whatever content type is given.
            request.setContent(body.getBytes("UTF-8"));
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        // service runs on the calling thread and fills the response before it returns.
        servlet.service(request, response);
        return response;
    }

    @Test
    public void rootLinksTheCollections() throws Exception {
        MockHttpServletResponse response = call("GET", "/", null, null, "application/json");
        assertEquals(200, response.getStatus());
        String json = response.getContentAsString();
        for (String rel : new String[] { "businessContexts", "inputData", "scenarios", "jobs" }) {
            assertTrue(json, json.contains("\"rel\":\"" + rel + "\""));
            // the links lead back into this servlet
            assertTrue(json, json.contains("\"href\":\"http://localhost/mo/" + rel + "\""));
        }
    }

    @Test
    public void jobsAreListedAsACollection() throws Exception {
        MockHttpServletResponse response = call("GET", "/jobs", null, null, "application/vnd.sas.collection+json");
        assertEquals(200, response.getStatus());
        // startsWith leaves room for parameters such as a charset after the media type.
        assertTrue(response.getContentType(), response.getContentType().startsWith("application/vnd.sas.collection+json"));
        String json = response.getContentAsString();
        // An empty collection is expected: count 0 and an empty items array.
        assertTrue(json, json.contains("\"count\":0"));
        assertTrue(json, json.contains("\"items\":[]"));
    }

    @Test
    public void optimizationOfAnUnknownScenarioIsNotFound() throws Exception {
        // A job request whose id matches no scenario; the answer must be 404 both as status and in
        // the error body.
        MockHttpServletResponse response = call("POST", "/jobs",
                "application/vnd.sas.marketing.optimization.job.request.optimization+json",
                "{\"id\":\"no-such-scenario\"}",
                "application/vnd.sas.marketing.optimization.job+json");
        // The body is the assertion message, so a failure shows what the server answered.
        assertEquals(response.getContentAsString(), 404, response.getStatus());
        assertTrue(response.getContentAsString(), response.getContentAsString().contains("\"httpStatusCode\":404"));
    }

    @Test
    public void anUnknownJobAndFilterValuesAreAnsweredAsMeant() throws Exception {
        // The state=canceled query asks to cancel a job id that does not exist, which must be
        // answered with 404.
        MockHttpServletResponse cancel = call("PUT", "/jobs/no-such-job?state=canceled", null, null,
                "application/vnd.sas.marketing.optimization.job+json");
        assertEquals(cancel.getContentAsString(), 404, cancel.getStatus());
        // an unknown field in a later branch of or() is reported like one in the first
        MockHttpServletResponse filtered = call("GET", "/jobs?filter=or(eq(state,'running'),eq(noSuchField,'x'))", null, null,
                "application/vnd.sas.collection+json");
        assertEquals(filtered.getContentAsString(), 400, filtered.getStatus());
        // a percent sign in a filter value is carried into the page links
        MockHttpServletResponse percent = call("GET", "/jobs?filter=contains(id,'50%')", null, null,
                "application/vnd.sas.collection+json");
        // 200 shows that a raw percent sign in a filter value is answered like any other value.
        assertEquals(percent.getContentAsString(), 200, percent.getStatus());
    }

    /** Optimization parameters given to the REST API keep the operator of their secondary objective. */
    @Test
    public void optimizationParametersKeepTheSecondaryObjectiveOperator() throws Exception {
        // The primary objective is maximize while the secondary is minimize, so a converter that
        // copied the primary would fail the first assertion.
        OptimizationParametersRep rep = new OptimizationParametersRep();
        rep.setObjective(MediaConst.OptimizationObjectiveREST.maximize);
        rep.setUseSecondaryObjective(true);
        rep.setSecondaryObjectiveOperator(MediaConst.OptimizationObjectiveREST.minimize);
        // The REST value minimize must turn into ObjectiveOperator.MIN in the domain parameters.
        OptimizationParameters parameters = new OptimizationParameterConverter().convertToDO(rep);
        assertEquals(ObjectiveOperator.MIN, parameters.getSecondaryObjectiveOperator());
        // The representation itself keeps minimize after the conversion.
        assertEquals(MediaConst.OptimizationObjectiveREST.minimize, rep.getSecondaryObjectiveOperator());
    }

    /** A copied blocking contact policy has a prepopulated flag of its own. */
    @Test
    public void aBlockingContactPolicysCopyHasItsOwnPrepopulatedFlag() throws Exception {
        // Only the copy's Prepopulated is changed below; if the copy shared the original's
        // instance, the original would change with it.
        BlockingContactPolicy policy = new BlockingContactPolicy();
        policy.setPrepopulated(Prepopulated.getInstance(7, false));
        BlockingContactPolicy copy = (BlockingContactPolicy) policy.copy();
        copy.getPrepopulated().setPrepopulated(false);
        // The original must still report prepopulated after the copy's flag is cleared.
        assertTrue(policy.isPrepopulated());
        assertFalse(copy.isPrepopulated());
    }

    /** Tables of input data are equal by name, and so are kept once in a hashed set. */
    @Test
    public void tablesOfTheSameNameAreOneInAHashedSet() throws Exception {
        // Two tables with the same name but different metadata ids.
        TableDO first = new TableDO();
        first.setName("CUSTOMERS");
        first.setMetadataId("A0000001.TB000001");
        TableDO second = new TableDO();
        second.setName("CUSTOMERS");
        second.setMetadataId("A0000001.TB000002");
        // Equal by name despite different metadata ids.
        assertEquals(first, second);
        // A set size of 1 needs equal hash codes as well, so hashCode must also depend on the name
        // alone.
        assertEquals(1, new HashSet<TableDO>(Arrays.asList(first, second)).size());
    }

    /**
     * A scenario in the data store with its public object in a folder of the metadata server, as its creation
     * writes them once it has its id: the creator may read and write it.
     */
    private static void scenario(int id, int inputDataId, String name) throws Exception {
        // Rows go into the data store before the public objects are created, since the objects
        // carry the same ids; input data is tied to MARKETING.
        write("insert into mometa.input_data (input_data_id, input_data_name, status, business_context_external_id) values (?, ?, ?, ?)",
                inputDataId, name + " offers", 0, MARKETING);
        // user_id 1 is the id handOnTheUser gives the session's user, and job_flow_id is stored as
        // an empty string.
        write("insert into mometa.scenarios (scenario_id, input_data_id, scenario_name, status, hidden, user_id, job_flow_id) values (?, ?, ?, ?, ?, ?, ?)",
                id, inputDataId, name, 0, 0, 1, "");
        Folder folder = new Folder();
        folder.setOmrFullPathName("/Shared Data/Marketing");
        // The creation result must not be null for the scenario, and below for its input data.
        assertNotNull(bean(MetadataServer.class).createScenarioPublicObject(publicObject(new Scenario(), id, name, folder)));
        assertNotNull(bean(MetadataServer.class).createInputDataPublicObject(publicObject(new InputData(), inputDataId, name + " offers", folder)));
        // The record must exist before the next line, which looks the business context up by
        // MARKETING.
        businessContextRecord();
        // what choosing the business context hands on to the session: its record, with the folder of its objects
        bean(ContextServiceImpl.class).addBusinessContextInformationToSession(bean(MetadataServer.class).getBusinessContextInfoForBusinessContextId(MARKETING));
    }

    /**
     * Fills id, name, folder and business context on the given model and grants user moadmin read
     * and write on its metadata, then returns the same model so it can be passed straight to the
     * create call.
     */
    private static <T extends PersistantModel> T publicObject(T model, int id, String name, Folder folder) {
        model.setId(id);
        model.setName(name);
        model.setPublicObjectFolder(folder);
        model.setBusinessContextId(MARKETING);
        PermissionSet creator = new PermissionSet("moadmin", "Marketing Administrator", false);
        // Only ReadMetadata and WriteMetadata are granted, which is what reading and locking for
        // edit need in these tests.
        creator.addPermissions(new Permission.Type[] { Permission.Type.ReadMetadata, Permission.Type.WriteMetadata });
        // The explicit permissions become this one set, in an immutable single-element list.
        model.getPermissions().setExplicitPermissions(Collections.singletonList(creator));
        return model;
    }

    /** The id of the business context Marketing, whose record is in the folder of its objects. */
    private static final String MARKETING = "bc-marketing";
    /**
     * Set once the record is written, so later scenario calls in the class skip
     * businessContextRecord; static, so it lasts as long as the class is loaded.
     */
    private static boolean marketing;

    /** The record of the business context Marketing in the metadata server, as the common services write one. */
    private static synchronized void businessContextRecord() throws Exception {
        // Returns before any write once the record exists; if a write below throws, the flag stays
        // false and the next call tries again. synchronized keeps two threads from both passing
        // this check.
        if (marketing) {
            return;
        }
        // The metadata server session of the signed-in user, as held by the context service.
        ServerInterface server = bean(ContextServiceImpl.class).getUserContext().getAuthServer();
        FolderInterface folder = (FolderInterface) server.getObjectByPath(PathUrl.newPathUrlFromAbsolutePath(server, "/Shared Data/Marketing/"));
        OMIRepositoryInterface repository = (OMIRepositoryInterface) folder.getRepository();
        // A new Group object named Marketing, given the public type CIBusinessContextRecord on its
        // entity.
        MetadataInterface record = repository.newMetadata(null, "Marketing", "Group");
        PrimaryType entity = (PrimaryType) record.getRepositoryEntity();
        entity.setPublicType("CIBusinessContextRecord");
        // The business context id travels as an Extension whose value is MARKETING, added to the
        // record's extensions.
        Extension id = (Extension) repository.createMetadata(MARKETING, "Extension");
        id.setValue(MARKETING);
        entity.getExtensions().add(id);
        // Saved into the Marketing folder first, then update writes the record to the server.
        OmrUtil.saveToFolder(record, folder);
        record.update();
        marketing = true;
    }

    /**
     * Looks the bean up by type in the servlet's context; Spring throws if there is no bean of
     * that type or more than one.
     */
    private static <T> T bean(Class<T> type) {
        return servlet.getWebApplicationContext().getBean(type);
    }

    /** Writes rows into the data store through a workspace session of the web application. */
    private static void write(String sql, Object... values) throws Exception {
        // Each call takes its own pooled workspace session and returns it to the factory in
        // finally.
        WorkspaceConnectionFactory sessions = bean(WorkspaceConnectionFactory.class);
        WorkspaceConnection session = sessions.getPooledWorkspaceConnection();
        try {
            PreparedStatement st = session.getSQLConnection().prepareStatement(sql);
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are numbered from 1, so values[0] binds to parameter 1.
                st.setObject(i + 1, values[i]);
            }
            // executeUpdate runs the statement once with the bound values.
            st.executeUpdate();
            st.close();
        } finally {
            sessions.close(session);
        }
    }

    /** What the login hands on to the session once its licence check passes: the signed-in user. */
    private static void handOnTheUser() throws Exception {
        // User id 1 matches the user_id of the scenario rows that scenario writes, and the names
        // match the user signed in at start.
        User user = new User();
        user.setName("moadmin");
        user.setUsername("moadmin");
        user.setUserId(1);
        user.setMetadataId("A0000001.AU000001");
        bean(ContextServiceImpl.class).addUserToSession(user);
    }

    @Test
    public void theProxiesLoginStopsAtTheLicenceCheck() throws Exception {
        // a sign-in of its own, whose session no login has handed a user on to
        bean(SecurityManagerImpl.class).newContext("moadmin", "moadmin");
        // An empty JSON object is posted to the login route of a fresh sign-in; the answer must be
        // 400 with the licence check's message.
        MockHttpServletResponse response = call("POST", "/moLogin/login", "application/json", "{}", "application/json");
        assertEquals(400, response.getStatus());
        assertTrue(response.getContentAsString(), response.getContentAsString().contains("\"message\":\"Login invalid setinit.\""));
    }

    @Test
    public void scenariosAndInputDataOfTheDataStoreAreListed() throws Exception {
        // each row through a workspace session of its own: the sessions share the data store of the mometa path
        write("insert into mometa.input_data (input_data_id, input_data_name, status) values (?, ?, ?)", 1, "Spring offers", 0);
        write("insert into mometa.input_data (input_data_id, input_data_name, status) values (?, ?, ?)", 2, "Summer offers", 0);
        // Scenario 11 of input data 1, owned by user 1, must then appear by name in the scenario
        // listing.
        write("insert into mometa.scenarios (scenario_id, input_data_id, scenario_name, status, hidden, user_id) values (?, ?, ?, ?, ?, ?)",
                11, 1, "Best mix", 0, 0, 1);
        String scenarios = call("GET", "/scenarios", null, null, "application/json").getContentAsString();
        assertTrue(scenarios, scenarios.contains("\"name\":\"Best mix\""));
        String inputData = call("GET", "/inputData", null, null, "application/json").getContentAsString();
        // Both input data rows written above must be listed.
        assertTrue(inputData, inputData.contains("\"name\":\"Spring offers\"") && inputData.contains("\"name\":\"Summer offers\""));
    }

    @Test
    public void locksAreTakenWithWritePermissionAndReleasedThroughTheLockingProxy() throws Exception {
        // Hands the user on first, so context.getUser() below has a user to return.
        handOnTheUser();
        ContextServiceImpl context = bean(ContextServiceImpl.class);
        // ALL_OR_NONE: if any item cannot be locked, the request fails as a whole.
        LockingRequest request = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                LockingRequest.RequestReason.LOCK_FOR_EDIT, context.getSessionId(), context.getUser(), "edit-1", false);
        // scenarios with no public object in the metadata server: the user may not write them
        request.addRequestItem(1, MOLockImpl.ObjectType.SCENARIO, 7);
        request.addRequestItem(1, MOLockImpl.ObjectType.SCENARIO, 8);
        // As neither scenario may be written, the request fails and no lock is held, so the
        // listing is the empty JSON array.
        assertFalse(bean(LockingServiceImpl.class).lock(request).isSuccess());
        assertEquals("[]", call("POST", "/moLocking/getMOLocks", "application/json", "{}", "application/json").getContentAsString());

        // a scenario that its creator may write is locked for the user and released
        scenario(15, 5, "Spring mix");
        LockingRequest lock = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                LockingRequest.RequestReason.LOCK_FOR_EDIT, context.getSessionId(), context.getUser(), "edit-2", false);
        // Scenario 15 now has a public object that the creator may write.
        lock.addRequestItem(1, MOLockImpl.ObjectType.SCENARIO, 15);
        assertTrue(bean(LockingServiceImpl.class).lock(lock).isSuccess());
        String locks = call("POST", "/moLocking/getMOLocks", "application/json", "{}", "application/json").getContentAsString();
        // The listing shows the locked scenario's id as a string and its name.
        assertTrue(locks, locks.contains("\"id\":\"15\"") && locks.contains("\"name\":\"Spring mix\""));
        // the release takes its list as the JSON body, as the other proxies do, with the type label of the listing
        Matcher typeLabel = Pattern.compile("\"typeLabel\":\"([^\"]*)\"").matcher(locks);
        // find must succeed before group(1) can be read, so a listing without a type label fails
        // here.
        assertTrue(locks, typeLabel.find());
        // The release body copies the type label found in the listing, so the release names the
        // object as the listing does.
        MockHttpServletResponse released = call("POST", "/moLocking/releaseMOLocks", "application/json",
                "{\"lockedObjectVOList\":[{\"id\":\"15\",\"name\":\"Spring mix\",\"typeLabel\":\"" + typeLabel.group(1) + "\"}]}", "application/json");
        assertEquals(released.getContentAsString(), 200, released.getStatus());
        // After the release the listing is empty again.
        assertEquals("[]", call("POST", "/moLocking/getMOLocks", "application/json", "{}", "application/json").getContentAsString());
    }

    @Test
    public void anOrphanedLockIsReleasedAtStart() throws Exception {
        handOnTheUser();
        // Scenario and input data ids differ from those of every other test here, as all of them
        // write into the one context's data store.
        scenario(21, 11, "Orphan mix");
        ContextServiceImpl context = bean(ContextServiceImpl.class);
        LockingRequest lock = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                LockingRequest.RequestReason.LOCK_FOR_EDIT, context.getSessionId(), context.getUser(), "orphan-1", false);
        lock.addRequestItem(1, MOLockImpl.ObjectType.SCENARIO, 21);
        // The lock is held before the start-up servlet is run below.
        assertTrue(bean(LockingServiceImpl.class).lock(lock).isSuccess());
        // the servlet of web.xml that the web application loads at its start
        new MOServlet().init(null);
        // Polls up to 100 times at 100 ms, about 10 seconds, since the release may finish after
        // init returns; the loop stops as soon as the lock is gone.
        for (int i = 0; i < 100 && bean(LockingServiceImpl.class).getActiveLock("21") != null; i++) {
            Thread.sleep(100);
        }
        assertNull(bean(LockingServiceImpl.class).getActiveLock("21"));
    }

    @Test
    public void aScenarioOfTheDataStoreIsOpenedForEditAndClosed() throws Exception {
        handOnTheUser();
        scenario(16, 6, "Winter mix");
        // The open sends the data store id 16 and the lock key open-1; it must answer 200 with the
        // scenario's name and leave a lock on scenario 16.
        MockHttpServletResponse opened = call("POST", "/scenario/openScenario", "application/json", "{\"dbId\":16,\"moLockKey\":\"open-1\"}", "application/json");
        assertEquals(opened.getContentAsString(), 200, opened.getStatus());
        assertTrue(opened.getContentAsString(), opened.getContentAsString().contains("\"name\":\"Winter mix\""));
        assertTrue(call("POST", "/moLocking/getMOLocks", "application/json", "{}", "application/json").getContentAsString().contains("\"id\":\"16\""));
        // The close sends the same lock key as the open; it must answer 204 and the lock on
        // scenario 16 must be gone.
        MockHttpServletResponse closed = call("POST", "/scenario/closeScenario", "application/json", "{\"scenarioId\":16,\"moLockKey\":\"open-1\"}", "application/json");
        assertEquals(closed.getContentAsString(), 204, closed.getStatus());
        assertFalse(call("POST", "/moLocking/getMOLocks", "application/json", "{}", "application/json").getContentAsString().contains("\"id\":\"16\""));
    }

    @Test
    public void aScenarioCreationSubmitsItsProgramWithTheScenariosValues() throws Exception {
        handOnTheUser();
        scenario(18, 8, "Summer mix");
        Scenario scenario = new Scenario();
        // Id 19 has no row of its own; only input data 8, written by scenario above, exists.
        scenario.setId(19);
        scenario.setName("Summer mix 2");
        scenario.setInputDataId(8);
        // The list's size before the call marks where this creation's runs start, so
        // runs.get(before) below is its first program.
        int before = WorkspaceStandIn.getStoredProgramsRunInAllSessions().size();
        try {
            bean(ScenarioServiceImpl.class).createScenario(scenario, false, "create-1");
            // fail throws an AssertionError, which the MOException catch does not catch, so an
            // unexpected success still fails the test.
            fail("the workspace stand-in runs no program, so the creation fails");
        } catch (MOException e) {
            // The error names the scenario being created.
            assertTrue(e.getMessage(), e.getMessage().contains("Summer mix 2"));
        }
        List<String[]> runs = WorkspaceStandIn.getStoredProgramsRunInAllSessions();
        // Index 1 of each run is the program name and index 2 its parameter text.
        String[] create = runs.get(before);
        assertEquals("mo_create_scenario.sas", create[1]);
        // Parameters are space-separated name=value pairs with the name unquoted, for example
        // "input_data_id=8 ... scenario_id=19 scenario_name=Summer mix 2 ...".
        assertTrue(create[2], create[2].startsWith("input_data_id=8 ") && create[2].contains(" scenario_id=19 scenario_name=Summer mix 2 "));
    }

    /** An external solution's report data is asked for with both the library's and the table's metadata ids. */
    @Test
    public void anExternalSolutionsReportDataCarriesItsTablesId() throws Exception {
        handOnTheUser();
        scenario(56, 57, "External mix");
        // The response is not checked; only the last program submitted is.
        call("POST", "/scenario/generateExternalReportData", "application/json",
                "{\"scenarioId\":56,\"occurrenceNum\":1,\"libraryMetadataId\":\"A0000001.CL000001\",\"tableMetadataId\":\"A0000001.TB000001\",\"tableName\":\"SOLUTION\"}",
                "application/json");
        List<String[]> runs = WorkspaceStandIn.getStoredProgramsRunInAllSessions();
        // The last program run is the check of the external solution's table.
        String[] check = runs.get(runs.size() - 1);
        assertEquals("mo_validate_ext_soln_pathname.sas", check[1]);
        // Both ids appear side by side in the parameters: the library as lib and the table as
        // ds_metadata_id.
        assertTrue(check[2], check[2].contains("lib=A0000001.CL000001 ds_metadata_id=A0000001.TB000001 "));
    }

    /** A copy to input data that another session holds locked for edit is refused before the copy's program runs. */
    @Test
    public void aCopyToInputDataLockedInAnotherSessionIsRefused() throws Exception {
        handOnTheUser();
        scenario(51, 52, "Copied mix");
        // Scenario 54 exists only so that input data 53 has a row and a public object to lock.
        scenario(54, 53, "Locked mix");
        ContextServiceImpl context = bean(ContextServiceImpl.class);
        // The lock is taken under a different session id, "another-session", for the same user.
        LockingRequest other = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                LockingRequest.RequestReason.LOCK_FOR_EDIT, "another-session", context.getUser(), "other-1", false);
        other.addRequestItem(1, MOLockImpl.ObjectType.INPUT_DATA, 53);
        assertTrue(bean(LockingServiceImpl.class).lock(other).isSuccess());
        CopyScenarioRequest copy = new CopyScenarioRequest();
        // The original is read back through the service rather than built by hand.
        copy.setOriginalScenario(bean(ScenarioServiceImpl.class).getScenario(51));
        copy.setNewScenarioName("Copied mix 2");
        // The copy targets the input data locked above.
        copy.setNewScenarioInputDataId(53);
        Folder folder = new Folder();
        folder.setOmrFullPathName("/Shared Data/Marketing");
        copy.setNewScenarioPublicObjectFolder(folder);
        // Counted before the copy, so an unchanged count afterwards shows that no program was
        // submitted.
        int before = WorkspaceStandIn.getStoredProgramsRunInAllSessions().size();
        try {
            bean(ScenarioServiceImpl.class).copyScenario(copy, "copy-1");
            fail("the input data is locked in another session");
        } catch (MOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Locking input data already locked"));
        } finally {
            // The other session's lock is released in finally so it does not stay held for later
            // tests.
            bean(LockingServiceImpl.class).unlock(other);
        }
        assertEquals(before, WorkspaceStandIn.getStoredProgramsRunInAllSessions().size());
    }

    /** Input data is made from libraries that its user may read: Campaign Data, which the Marketing Users may read. */
    @Test
    public void theMarketingUsersMayReadTheCampaignLibrary() throws Exception {
        handOnTheUser();
        // The user's metadata id is the one handOnTheUser set.
        assertTrue(bean(MetadataServer.class).isUserAuthorizedForReadSASLibrary("A0000001.AU000001", "A0000001.CL000001"));
    }

    /**
     * A new input data of Campaign Data: the library's tables are sorted by their columns, and a control table's
     * values are read once its library is checked by its program, which the workspace stand-in doesn't run.
     */
    @Test
    public void anInputDataCreationSubmitsTheLibrarysCheckWithItsId() throws Exception {
        handOnTheUser();
        // The new input data is made from the library's metadata id; the response must carry the
        // library check's failed dialog message.
        MockHttpServletResponse created = call("POST", "/inputData/createNewInputData", "application/json",
                "{\"campaignLibraryMetadataId\":\"A0000001.CL000001\"}", "application/json");
        assertTrue(created.getContentAsString(), created.getContentAsString().contains("failed dialog message: mo_validate_library.sas."));
        List<String[]> runs = WorkspaceStandIn.getStoredProgramsRunInAllSessions();
        // The last program run is the library check, given the library's metadata id.
        String[] check = runs.get(runs.size() - 1);
        assertEquals("mo_validate_library.sas", check[1]);
        assertTrue(check[2], check[2].contains("library_metadata_id=A0000001.CL000001 "));
    }

    /** A call through the filters of web.xml, on an HTTP session of its own, by a user named with HTTP Basic. */
    private static MockHttpServletResponse signedInCall(String path) throws Exception {
        // A new request has no HTTP session, so each call starts from none.
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/mo" + path);
        request.setServletPath("/mo");
        request.setPathInfo(path);
        // HTTP Basic credentials: "Basic " followed by the Base64 of "user:password".
        request.addHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString("moadmin:moadmin".getBytes("UTF-8")));
        request.addHeader("Accept", "application/json");
        request.setContentType("application/json");
        request.setContent("{}".getBytes("UTF-8"));
        MockHttpServletResponse response = new MockHttpServletResponse();
        // MockFilterChain runs the filters in the order given and then the servlet, as web.xml
        // orders them.
        new MockFilterChain(servlet, new SignInFilter(), new SecurityContextCleanupFilter(), new CISessionContextFilter(), new MOLoginFilter())
                .doFilter(request, response);
        return response;
    }

    @Test
    public void aUserWhoLoggedOffSignsOnAgain() throws Exception {
        // The filters run on this thread and may replace or clear the holder's context, so start's
        // sign-in is saved here and restored in finally for later tests.
        SecurityContext test = SecurityContextHolder.getContext();
        try {
            MockHttpServletResponse logoff = signedInCall("/moLogin/logoff");
            // Any status below 300 counts as a successful logoff.
            assertTrue(logoff.getErrorMessage(), logoff.getStatus() < 300);
            MockHttpServletResponse again = signedInCall("/moLocking/getMOLocks");
            // The second call signs in again through the Basic header and must be answered with
            // 200.
            assertEquals(again.getErrorMessage(), 200, again.getStatus());
        } finally {
            SecurityContextHolder.setContext(test);
        }
    }

    @Test
    public void scenarioEventsReachTheIdMapper() throws Exception {
        // The expected mapper key: a name-based UUID of the id's decimal text "42".
        String uuid = UUID.nameUUIDFromBytes("42".getBytes()).toString();
        // Polls up to 50 times at 100 ms, about 5 seconds, since the mapping may appear only after
        // the fire call returns.
        MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.SCENARIO_CREATE, 42);
        for (int i = 0; i < 50 && IdMapper.getInstance().getValidatedDatastoreId(uuid) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(Integer.valueOf(42), IdMapper.getInstance().getValidatedDatastoreId(uuid));
        // The delete event must then remove the same mapping, polled the same way.
        MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.SCENARIO_DELETE, 42);
        for (int i = 0; i < 50 && IdMapper.getInstance().getValidatedDatastoreId(uuid) != null; i++) {
            Thread.sleep(100);
        }
        assertNull(IdMapper.getInstance().getValidatedDatastoreId(uuid));
    }

    @Test
    public void aSolutionsIdIsMappedBackFromItsRepresentation() throws Exception {
        // Only the id is set; the round trip must bring "44" back unchanged.
        ScenarioSolutionDO solution = new ScenarioSolutionDO();
        solution.setId("44");
        ScenarioSolutionConverter converter = new ScenarioSolutionConverter();
        ScenarioSolutionDO back = converter.convertToDO(converter.convertToRep(solution));
        assertEquals("44", back.getId());
        // The representation's id is the converter's UUID for datastore id 44, not "44" itself.
        assertEquals(converter.mapUUID(44), converter.convertToRep(back).getId());
    }

    /**
     * The start-up work's admin sign-in, on a thread of its own as the start-up starts it: the id map's with a
     * one-time password, the initialization's with the admin's password.
     */
    @Test
    public void startUpWorkRunsAsTheSignedInAdmin() throws Exception {
        // One-element arrays carry results out of the anonymous Runnables, which may only capture
        // effectively final locals.
        final String[] user = new String[2];
        final Exception[] failure = new Exception[1];
        Thread startUp = new Thread(new Runnable() {
            public void run() {
                try {
                    // With only the admin name, the action is expected to run as moadmin; with a
                    // password as well, as moadmin@saspw.
                    bean(ContextServiceImpl.class).execAsadmin("moadmin@saspw", new Runnable() {
                        public void run() { user[0] = SecurityContextHolder.getContext().getAuthentication().getName(); }
                    });
                    bean(ContextServiceImpl.class).execAsadmin("moadmin@saspw", "moadmin", new Runnable() {
                        public void run() { user[1] = SecurityContextHolder.getContext().getAuthentication().getName(); }
                    });
                } catch (Exception e) {
                    // Caught here and checked on the test thread, since an exception thrown on
                    // this thread would not fail the test.
                    failure[0] = e;
                }
            }
        });
        startUp.start();
        // join waits for the thread and makes its writes to user and failure visible to the test
        // thread.
        startUp.join();
        assertNull(failure[0]);
        assertEquals("moadmin", user[0]);
        assertEquals("moadmin@saspw", user[1]);
    }

    /**
     * A start-up sign-in with a wrong admin password fails, and the thread that asked for it keeps its own user.
     */
    @Test
    public void aFailedAdminSignInKeepsTheThreadsUser() throws Exception {
        final Object[] outcome = new Object[2];
        Thread startUp = new Thread(new Runnable() {
            public void run() {
                // The thread signs in first, so it has a user of its own that the failed sign-in
                // must leave in place.
                bean(SecurityManagerImpl.class).newContext("moadmin", "moadmin");
                try {
                    bean(ContextServiceImpl.class).execAsadmin("moadmin@saspw", "not the password", new Runnable() {
                        public void run() { }
                    });
                } catch (Exception e) {
                    outcome[0] = e;
                }
                SecurityContext context = SecurityContextHolder.getContext();
                // Null if the thread is left with no authentication at all.
                outcome[1] = context.getAuthentication() != null ? context.getAuthentication().getName() : null;
            }
        });
        startUp.start();
        startUp.join();
        // String.valueOf lets a null outcome print as "null" in the failure message.
        assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof MOException);
        assertEquals("moadmin", outcome[1]);
    }

    /**
     * Builds launcher arguments for user, password, task and id, adds any extra options, and runs
     * the parsed request. Returns null on success or the BatchJobException's message; other
     * exceptions propagate to the test.
     */
    private static String launch(String task, String id, String... more) throws Exception {
        List<String> args = new ArrayList<String>(Arrays.asList("-u", "moadmin", "-p", "moadmin", "-t", task, "-i", id));
        args.addAll(Arrays.asList(more));
        try {
            bean(BatchJobServiceImpl.class).execute(OptionUtil.buildRequest(args.toArray(new String[0])));
            return null;
        } catch (BatchJobException e) {
            return e.getMessage();
        }
    }

    @Test
    public void theLaunchersTasksBehindTheLicenceCheck() throws Exception {
        handOnTheUser();
        scenario(13, 3, "Autumn mix");
        // each task submits its program to the workspace server with the scenario's values; the server's stand-in runs
        // none, so optimize stops at its first program
        int before = WorkspaceStandIn.getStoredProgramsRunInAllSessions().size();
        // String.valueOf turns a null result, meaning success, into "null", so the contains check
        // fails rather than throwing.
        String optimize = launch("optimize", "13");
        assertTrue(optimize, String.valueOf(optimize).contains("failed dialog message: mo_validate_scenario_pathname.sas."));
        // These results are not checked; only the programs they submitted are.
        launch("export-scenario", "13");
        launch("set-scenario-status", "13");
        List<String[]> runs = WorkspaceStandIn.getStoredProgramsRunInAllSessions();
        // Only the runs since before are kept, and exactly three are expected: optimize submitted
        // its first program and stopped.
        runs = runs.subList(before, runs.size());
        assertEquals(3, runs.size());
        // Index 0 of a run is the folder of the stored programs.
        assertEquals("/Products/Marketing Optimization/Stored Processes", runs.get(0)[0]);
        assertEquals("mo_validate_scenario_pathname.sas", runs.get(0)[1]);
        assertTrue(runs.get(0)[2], runs.get(0)[2].startsWith("scenario_name=Autumn mix input_data_id=3 "));
        assertEquals("mo_export_scenario.sas", runs.get(1)[1]);
        assertEquals("\"scenario_id='13'\"", runs.get(1)[2]);
        assertEquals("mo_edit_scenario_status.sas", runs.get(2)[1]);
        // The status parameter carries the code of UNOPTIMIZED, with a space before '=' as the
        // program receives it.
        assertEquals("\"scenario_id='13' status ='" + ScenarioStatus.UNOPTIMIZED.getCode() + "'\"", runs.get(2)[2]);
        // a refresh of input data of Campaign Data checks the input data's tables with their library's id first
        scenario(14, 4, "Refresh mix");
        // Giving input data 4 a campaign library id sends its refresh down the Campaign Data path.
        write("update mometa.input_data set campaign_library_metadata_id = ? where input_data_id = ?", "A0000001.CL000001", 4);
        String refresh = launch("refresh", "4");
        assertTrue(refresh, String.valueOf(refresh).contains("failed dialog message: mo_check_input_data_metadata.sas."));
        runs = WorkspaceStandIn.getStoredProgramsRunInAllSessions();
        String[] check = runs.get(runs.size() - 1);
        assertEquals("mo_check_input_data_metadata.sas", check[1]);
        // The customer library id is passed empty.
        assertTrue(check[2], check[2].startsWith("library_metadata_id=A0000001.CL000001 customer_library_metadata_id= "));
        // an import of an export file into input data 3 first has the workspace server make its upload directory
        File exported = File.createTempFile("scenario", ".spk");
        exported.deleteOnExit();
        int beforeImport = WorkspaceStandIn.getStoredProgramsRunInAllSessions().size();
        launch("import-scenario", "3", "-f", exported.getPath());
        runs = WorkspaceStandIn.getStoredProgramsRunInAllSessions();
        // The import submits exactly one program: the upload directory's creation.
        assertEquals(beforeImport + 1, runs.size());
        assertEquals("mo_create_import_scenario_upload_directory.sas", runs.get(runs.size() - 1)[1]);
        // a scenario that is not in the data store
        String unknown = launch("optimize", "99");
        // Scenario 99 was never written, so the launch reports it missing.
        assertTrue(unknown, String.valueOf(unknown).contains("no Scenario with id 99"));
    }

    /** A scheduled request that cannot wait for the upload before it, as its mutex is held, fails and does not run. */
    @Test
    public void aRequestThatCannotWaitForTheUploadBeforeItFails() throws Exception {
        Request request = new Request();
        request.setType(ScheduleRequestType.REFRESH);
        request.setIdentifier("76");
        // The mutex is named INPUT_DATA followed by the identifier; holding it here means block
        // cannot take it.
        CIMutex held = bean(CISynchronizationService.class).createCIMutex("INPUT_DATA76");
        assertTrue(held.tryAcquire());
        try {
            // block must fail with an MOException rather than wait.
            assertThrows(MOException.class, () -> bean(RequestManager.class).block(request));
        } finally {
            // The mutex is released and the request notified in finally, whether block threw or
            // not.
            held.release();
            bean(RequestManager.class).notify(request);
        }
    }

    /** A job that cannot wait for the conflicting job before it, as its mutex is held, is a conflict and does not run. */
    @Test
    public void aJobThatCannotWaitForTheConflictingJobIsAConflict() throws Exception {
        JobDO job = new JobDO();
        job.setJobType(MediaConst.JobType.optimization);
        job.setDataId("87");
        // The mutex is named by the job type followed by the data id, optimization87 here.
        CIMutex held = bean(CISynchronizationService.class).createCIMutex("optimization87");
        assertTrue(held.tryAcquire());
        try {
            // block must report a ResourceConflictException rather than wait.
            assertThrows(ResourceConflictException.class, () -> bean(JobRequestManager.class).block(job));
        } finally {
            held.release();
        }
    }

    /** A refresh of input data and an optimization of a scenario of the same number are each released by their own notify. */
    @Test
    public void aRefreshAndAnOptimizationOfOneNumberAreEachReleasedByTheirOwnNotify() throws Exception {
        Request refresh = new Request();
        refresh.setType(ScheduleRequestType.REFRESH);
        refresh.setIdentifier("77");
        Request optimize = new Request();
        optimize.setType(ScheduleRequestType.OPTIMIZE);
        optimize.setIdentifier("77");
        Thread refreshing = blocked(refresh);
        // Both threads block on the same identifier 77, but under different request types.
        Thread optimizing = blocked(optimize);
        // Notifying the refresh must release the refreshing thread only; join waits up to 5
        // seconds.
        bean(RequestManager.class).notify(refresh);
        refreshing.join(5000);
        assertFalse(refreshing.isAlive());
        // The optimizing thread still waiting shows that a notify is matched by type as well as
        // identifier.
        assertTrue(optimizing.isAlive());
        bean(RequestManager.class).notify(optimize);
        optimizing.join(5000);
        assertFalse(optimizing.isAlive());
    }

    /** A thread blocked on the request, once its wait is registered. */
    private static Thread blocked(Request request) throws Exception {
        // An MOException ends the thread quietly; callers only see a thread that is no longer
        // alive.
        Thread thread = new Thread(() -> { try { bean(RequestManager.class).block(request); } catch (MOException e) { } });
        thread.start();
        // Spins at 10 ms until the thread leaves NEW and RUNNABLE, that is, it waits, blocks or
        // has ended; a block that throws at once also ends the loop, as TERMINATED.
        while (thread.getState() == Thread.State.NEW || thread.getState() == Thread.State.RUNNABLE) {
            Thread.sleep(10);
        }
        return thread;
    }
}

/*
 * Starts the crm DispatcherServlet once over the webapp folder and exposes it through a JDK
 * HttpServer on a free loopback port. It then repoints every HTTP invoker proxy in the servlet's
 * context at that server's /crm/remote, so remote calls leave the JVM over a socket and come back
 * into the same servlet. Tests post JSON straight to the servlet through post, call and redeemed;
 * redeemed exchanges an async token for its payload. Because the servlet lives for the whole
 * class, tests that add to the shared flow 3 measure counts against a value read before they
 * start. Other tests build value objects directly, and the launcher tests go through a separate
 * client context aimed at the same remote URL.
 */
package com.ralnoro.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.web.servlet.DispatcherServlet;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.flow.client.FlowConst;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ArbitrationGroupDO;
import com.ralnoro.analytics.crm.flow.inbound.client.CrossTableCriteriaDO;
import com.ralnoro.analytics.crm.flow.inbound.client.CrossTableLineItemDO;
import com.ralnoro.analytics.crm.flow.inbound.client.CrossTableNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.CrossTableNodeDataVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseNodeResultsDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseResultsDO;
import com.ralnoro.analytics.crm.ma.launcher.client.LaunchComplete;
import com.ralnoro.analytics.crm.ma.launcher.client.LaunchMessage;
import com.ralnoro.analytics.crm.ma.launcher.client.LaunchReturn;
import com.ralnoro.analytics.crm.ma.launcher.client.Launcher;
import com.ralnoro.analytics.crm.ma.launcher.client.LauncherFactory;
import com.ralnoro.analytics.crm.util.client.ControlProperties;
import com.sun.net.httpserver.HttpServer;

/**
 * The /crm controllers of flows, node definitions, inbound assets, export and customer data, and the batch
 * launcher, through crm-servlet.xml as the web application builds it: the controllers' HTTP invoker proxies
 * reach the campaign server stand-in that the same servlet serves at /remote/*, over HTTP on a free port.
 */
public class CampaignServerFlowsTest {

    /**
     * Shared by all tests: created in start, destroyed in stop.
     */
    private static DispatcherServlet crm;
    private static HttpServer server;
    private static String remoteUrl;
    private static final ObjectMapper JSON = new ObjectMapper();

    @BeforeClass
    public static void start() throws Exception {
        // The servlet named crm loads /WEB-INF/crm-servlet.xml from src/main/webapp, as the
        // deployed application does.
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        crm = new DispatcherServlet();
        crm.init(new MockServletConfig(context, "crm"));
        // Port 0 lets the system pick a free port. The real port is read back below to build
        // remoteUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/crm/", exchange -> {
            MockHttpServletRequest request = new MockHttpServletRequest(exchange.getRequestMethod(),
                    exchange.getRequestURI().getPath().substring("/crm".length()));
            request.setContent(read(exchange.getRequestBody()));
            request.setContentType(exchange.getRequestHeaders().getFirst("Content-Type"));
            // Forwarded remote calls carry the same fixed user as the requests made by post.
            request.setRemoteUser("moadmin");
            MockHttpServletResponse response = new MockHttpServletResponse();
            try {
                crm.service(request, response);
            } catch (Exception e) {
                // Any exception from the servlet is turned into a 500, so the client still
                // receives a status and a response is sent.
                response.setStatus(500);
            }
            byte[] body = response.getContentAsByteArray();
            // For the JDK server, a length of -1 means no body and 0 would mean a chunked body of
            // unknown length. Empty responses therefore pass -1.
            exchange.sendResponseHeaders(response.getStatus(), body.length == 0 ? -1 : body.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        remoteUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/crm/remote";
        // Only URLs containing the default localhost:8080 prefix change; replace leaves every
        // other service URL as configured.
        for (String name : crm.getWebApplicationContext().getBeanNamesForType(HttpInvokerProxyFactoryBean.class)) {
            HttpInvokerProxyFactoryBean proxy = (HttpInvokerProxyFactoryBean) crm.getWebApplicationContext().getBean(name);
            proxy.setServiceUrl(proxy.getServiceUrl().replace("http://localhost:8080/crm/remote", remoteUrl));
        }
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        crm.destroy();
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies the body in 8 KB chunks until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static MockHttpServletResponse post(String path, String body) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", path);
        request.setContentType("application/json");
        // Tests write JSON with single quotes to avoid escaping. Every single quote becomes a
        // double quote, so no value sent this way can contain an apostrophe.
        request.setContent(body.replace('\'', '"').getBytes("UTF-8"));
        request.setRemoteUser("moadmin");
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Goes straight to the servlet without a socket; only the servlet's own invoker calls pass
        // through the HTTP server.
        crm.service(request, response);
        return response;
    }

    /** The answer of a call that succeeds. */
    private static JsonNode call(String path, String body) throws Exception {
        MockHttpServletResponse response = post(path, body);
        // Any status of 300 or more fails the test, with the path, status and body in the message.
        assertTrue(path + ": " + response.getStatus() + " " + response.getContentAsString(), response.getStatus() < 300);
        String text = response.getContentAsString();
        // An empty body returns null. customerDataIsListedAndCalculatedItemChecked reads that null
        // as "no problems found".
        return text.isEmpty() ? null : JSON.readTree(text);
    }

    /** The result of a call answered with a token, redeemed as the client does. */
    private static JsonNode redeemed(String path, String body) throws Exception {
        // The first answer carries only a token id. getAsyncPayload returns an object with problem
        // and result fields, and problem must be null for the result to be used.
        String token = call(path, body).get("id").getTextValue();
        JsonNode payload = call("/maConfig/getAsyncPayload", "{'tokenId':'" + token + "'}");
        assertTrue(payload.toString(), payload.get("problem").isNull());
        return payload.get("result");
    }

    private static JsonNode flow(String path, String body) throws Exception {
        return redeemed("/flow/" + path, body);
    }

    @Test
    public void flowNodesAreCreatedMovedAndLinked() throws Exception {
        // Flow 3 already has entries and other tests add more to it, so only the growth is
        // checked: two nodes and one link make before + 3.
        int before = flow("getDiagramModel", "{'flowId':'3'}").size();
        // nodeId here names the node definition to place. The returned id is the new node's own
        // id, which the later calls use.
        String first = flow("createAndAddNode", "{'flowId':'3','nodeId':'4','x':10,'y':20}").get("id").getTextValue();
        String second = flow("createAndAddNode", "{'flowId':'3','nodeId':'5','x':10,'y':90}").get("id").getTextValue();
        flow("setNodeLocation", "{'flowId':'3','nodeId':'" + second + "','x':200,'y':90}");
        flow("addLinks", "{'flowId':'3','links':[{'voType':'nodeLink','linkFromId':'" + first + "','linkToId':'" + second + "'}]}");

        JsonNode model = flow("getDiagramModel", "{'flowId':'3'}");
        assertEquals(before + 3, model.size());
        String shown = model.toString();
        // The node placed from definition 5 shows nodeType 5, and the move shows up as x 200.
        assertTrue(shown, shown.contains("\"id\":\"" + second + "\",\"nodeType\":5") && shown.contains("\"x\":200"));
        assertTrue(shown, shown.contains("\"linkFromId\":\"" + first + "\",\"linkToId\":\"" + second + "\""));

        // post is used instead of call so the 400 status and its message can be checked rather
        // than failing the assertion in call.
        MockHttpServletResponse unknown = post("/flow/getDiagramModel", "{'flowId':'no such flow'}");
        assertEquals(400, unknown.getStatus());
        assertTrue(unknown.getContentAsString().contains("No flow with the id no such flow."));
    }

    @Test
    public void campaignFlowTakesCommunicationLinkedToCell() throws Exception {
        JsonNode campaign = redeemed("/campaignManager/createCampaign",
                "{'definition':{'voType':'campaignDefinitionConcise','name':'Linked'}}");
        // A new campaign comes with its own flow of type maFlow, whose id is used below.
        assertEquals("maFlow", campaign.get("flowType").getTextValue());
        String flowId = campaign.get("flowId").getTextValue();
        String cell = flow("createAndAddNode", "{'flowId':'" + flowId + "','nodeId':'10','x':10,'y':20}").get("id").getTextValue();
        String communication = flow("createAndAddNode", "{'flowId':'" + flowId + "','nodeId':'9','x':90,'y':20}").get("id").getTextValue();
        flow("addLinks", "{'flowId':'" + flowId + "','links':[{'voType':'nodeLink','linkFromId':'" + cell + "','linkToId':'" + communication + "'}]}");
        assertEquals(communication, flow("getNodeData", "{'flowId':'" + flowId + "','nodeId':'" + communication + "'}").get("id").getTextValue());

        // inputNodes true asks for the nodes linked into the communication node. The cell comes
        // first, and its own outputNodes are left null rather than filled in again.
        JsonNode linked = flow("getLinkedNode", "{'flowId':'" + flowId + "','nodeId':'" + communication + "','inputNodes':true}");
        assertEquals(linked.toString(), cell, linked.get("inputNodes").path(0).path("id").getTextValue());
        assertTrue(linked.toString(), linked.get("inputNodes").get(0).get("outputNodes").isNull());
    }

    @Test
    public void nodeDefinitionIsSavedAsNewOne() throws Exception {
        int before = call("/diagramTools/getValidNodeDefinitions", "{'flowType':'maFlow'}").get("count").getIntValue();
        // At least two definitions must exist for maFlow before one is added.
        assertTrue(before > 1);
        JsonNode and = call("/diagramTools/getNodeDefinition", "{'nodeDefId':'4','readOnly':true}");
        // The definition JSON is embedded in the request with its double quotes turned into single
        // ones, and post turns them back.
        String saveAs = "{'nodeDef':" + and.toString().replace('"', '\'') + ",'nodeName':'Both'}";
        JsonNode both = call("/diagramTools/saveAsNodeDefinition", saveAs);
        JsonNode after = call("/diagramTools/getValidNodeDefinitions", "{'flowType':'maFlow'}");
        assertEquals(before + 1, after.get("count").getIntValue());
        assertTrue(after.toString().contains("\"id\":\"" + both.get("id").getTextValue() + "\",\"name\":\"Both\""));
        // A second save-as with the same body is refused with 400, and the definition count stays
        // at before + 1.
        assertEquals(400, post("/diagramTools/saveAsNodeDefinition", saveAs).getStatus());

        // The saved definition's id is used as nodeId, and the placed node takes the definition's
        // name, Both.
        JsonNode placed = flow("createAndAddNode", "{'flowId':'3','nodeId':'" + both.get("id").getTextValue() + "','x':40,'y':40}");
        assertEquals("Both", placed.get("nodeName").getTextValue());
    }

    @Test
    public void customNodeDefinitionIsPlacedInAFlow() throws Exception {
        ObjectNode custom = (ObjectNode) call("/diagramTools/createCustomNodeDefinitionObject", "{'flowType':'maFlow'}");
        custom.put("name", "Score node");
        // The template comes from the server and only its name is changed here before saving; its
        // id then serves as a placeable definition.
        String id = call("/diagramTools/saveNodeDefinition", "{'nodeDef':" + custom.toString().replace('"', '\'') + "}").get("id").getTextValue();
        String node = flow("createAndAddNode", "{'flowId':'3','nodeId':'" + id + "','x':40,'y':300}").get("id").getTextValue();
        String shown = flow("getDiagramModel", "{'flowId':'3'}").toString();
        assertTrue(shown, shown.contains("\"id\":\"" + node + "\",\"nodeType\":100") && shown.contains("\"Score node\""));

        // An unknown definition id still gets a token, and the error shows up only in the
        // payload's problem field. That is why this step does not use redeemed, which asserts that
        // problem is null.
        String token = call("/flow/createAndAddNode", "{'flowId':'3','nodeId':'none','x':0,'y':0}").get("id").getTextValue();
        JsonNode payload = call("/maConfig/getAsyncPayload", "{'tokenId':'" + token + "'}");
        assertTrue(payload.toString(), payload.get("problem").toString().contains("No node definition found for ID: none"));
    }

    @Test
    public void inboundAssetsAreCreatedRenamedAndListed() throws Exception {
        List<String> events = new ArrayList<String>();
        for (String name : new String[] { "Purchase", "Refund" }) {
            JsonNode event = call("/inboundAssets/createEvent", "{}");
            String id = event.get("id").getTextValue();
            // Each event is created under a default name, then renamed; the old name is taken from
            // the create answer.
            call("/inboundAssets/renameEvent", "{'eventId':'" + id + "','oldName':'" + event.get("name").getTextValue()
                    + "','newName':'" + name + "'}");
            events.add(id);
        }
        // Renaming the first event to Refund, a name the second event already holds, is refused
        // with 400.
        assertEquals(400, post("/inboundAssets/renameEvent",
                "{'eventId':'" + events.get(0) + "','oldName':'Purchase','newName':'Refund'}").getStatus());
        JsonNode listed = call("/inboundAssets/getEvents", "{}");
        assertEquals(2, listed.get("count").getIntValue());
        // The second listed event is Refund, matching the order in which the events were created.
        assertEquals("Refund", listed.get("voList").get(1).get("name").getTextValue());

        JsonNode identifier = call("/inboundAssets/createIdentifier", "{}");
        ((ObjectNode) identifier).put("name", "CustomerId");
        // The identifier's JSON already uses double quotes, which post's quote swap leaves
        // unchanged.
        call("/inboundAssets/saveIdentifier", "{\"identifier\":" + identifier + "}");
        JsonNode variable = call("/inboundAssets/createGlobalVariable", "{}");
        call("/inboundAssets/renameGlobalVariable", "{'globalVariableId':'" + variable.get("id").getTextValue()
                + "','oldName':'" + variable.get("name").getTextValue() + "','newName':'Channel'}");
        assertEquals("CustomerId", call("/inboundAssets/getIdentifiers", "{}").get("voList").get(0).get("name").getTextValue());
        assertEquals("Channel", call("/inboundAssets/getGlobalVariables", "{}").get("voList").get(0).get("name").getTextValue());
    }

    @Test
    public void arbitrationGroupIsOneKeyWhateverItsPriority() {
        // HashSet relies on equals and hashCode. Two groups that share a set id but differ in
        // priority collapse into one entry.
        Set<ArbitrationGroupDO> groups = new HashSet<ArbitrationGroupDO>();
        for (int priority : new int[] { 3, 5 }) {
            ArbitrationGroupDO group = new ArbitrationGroupDO();
            group.setTreatmentCampaignSetID("abc");
            group.setPriority(priority);
            groups.add(group);
        }
        assertEquals(1, groups.size());
    }

    @Test
    public void testedFirstNodeStatusKeepsTheVisitingOrder() {
        TestCaseResultsDO results = new TestCaseResultsDO();
        for (String name : new String[] { "Start", "Reply" }) {
            TestCaseNodeResultsDO node = new TestCaseNodeResultsDO();
            node.setNodeName(name);
            results.appendNode(node);
        }
        // The status applies to the first appended node, Start. getNext then walks the nodes in
        // the order they were appended.
        results.setFirstNodeStatus(TestCaseDO.STATUS_FAILED);
        TestCaseNodeResultsDO first = results.getNext();
        assertEquals("Start", first.getNodeName());
        assertEquals(TestCaseDO.STATUS_FAILED, first.getNodeStatus());
        assertEquals("Reply", results.getNext().getNodeName());

        results.addProblem(new MAProblem(MAProblem.TYPE_APPEXCEPTION, "The reply failed."));
        // The name passed as the second argument, Gold, must appear in the problem report's
        // header.
        assertTrue(results.toTestCaseResultsVO(null, "Gold").problemReport.headerMessage.contains("Gold"));
    }

    @Test
    public void crossTableNodeDataKeepsItsSettingsAsAValueObject() throws Exception {
        VarRefDO region = new VarRefDO();
        region.setVarName("Region");
        CrossTableLineItemDO north = new CrossTableLineItemDO();
        north.setDiscrete(true);
        north.setActualValue("North");
        CrossTableCriteriaDO rows = new CrossTableCriteriaDO();
        rows.setVarRefDO(region);
        rows.setLineItems(Collections.singletonList(north));
        CrossTableNodeDataDO data = new CrossTableNodeDataDO("n1", "Offers");
        data.setRowCriteria(rows);
        data.setOutputVariable(new IBVariableDO("Offer", "", FlowConst.VAR_TYPE_STRING, "None"));
        data.setUsingSingleInputVariable(true);
        // The grid holds one row with one value, Gold.
        data.setCrossTable(Collections.singletonList(Arrays.asList(new IBVariableValueDO("Gold"))));

        CrossTableNodeDataVO vo = (CrossTableNodeDataVO) data.toNodeDataVO(null, null);
        assertEquals("Region", vo.rowInputVariableCriteria.dataItem.name);
        assertEquals(1, vo.rowInputVariableCriteria.values.size());
        assertEquals("Offer", vo.outputVariable.name);
        assertTrue(vo.useSingleInputVariable);
        // The grid values are serialized with Jackson, and Gold must appear in the output, which
        // is also the failure message.
        assertTrue(JSON.writeValueAsString(vo.gridValues), JSON.writeValueAsString(vo.gridValues).contains("Gold"));
    }

    @Test
    public void exportDefinitionAndSeedListAreCreatedAndListed() throws Exception {
        String definition = call("/export/createExportDefinition", "{}").get("id").getTextValue();
        String seedList = call("/export/createSeedList", "{}").get("id").getTextValue();
        // The new export definition and the new seed list are each expected first in their lists.
        assertEquals(definition, call("/export/getExportDefinitions", "{}").get("voList").get(0).get("id").getTextValue());
        assertEquals(seedList, call("/export/getSeedLists", "{}").get("voList").get(0).get("id").getTextValue());

        // read-only leaves it unlocked; loading it for edit locks it for the user
        assertTrue(call("/export/loadExportDefinition", "{'defId':'" + definition + "','readOnly':true}").get("lockedBy").isNull());
        assertEquals("moadmin", call("/export/loadExportDefinition", "{'defId':'" + definition + "','readOnly':false}").get("lockedBy").getTextValue());
    }

    @Test
    public void librariesAndColumnsAreTheMetadataServers() throws Exception {
        JsonNode libraries = call("/maConfig/getLibraries", "{}");
        // The substring match depends on libref being serialized before name.
        assertTrue(libraries.toString(), libraries.toString().contains("{\"libref\":\"CAMPDATA\",\"name\":\"Campaign Data\""));
        JsonNode columns = call("/maConfig/getTableColumns", "{'libName':'Campaign Data','tableName':'CUSTOMERS'}").get("voList");
        assertEquals("ID", columns.get(0).get("name").getTextValue());
        assertEquals("NAME", columns.get(1).get("name").getTextValue());
        // Columns of an unknown table are refused with 400.
        assertEquals(400, post("/maConfig/getTableColumns", "{'libName':'Campaign Data','tableName':'NONE'}").getStatus());
        assertTrue(call("/maConfig/getAuthDomains", "{}").toString().contains("\"ResponseDBAuth\""));
        String storedProcesses = call("/maConfig/getStoredProcessHierarchy", "{}").toString();
        assertTrue(storedProcesses, storedProcesses.contains("\"name\":\"Score Customers\"") && storedProcesses.contains("\"name\":\"Marketing\""));
    }

    @Test
    public void customerDataIsListedAndCalculatedItemChecked() throws Exception {
        assertTrue(call("/dataPatternManager/getDataPatterns", "{}").get("count").getIntValue() > 0);
        assertEquals("Customer", call("/dataPatternManager/getSubjects", "{}").get("voList").get(0).get("name").getTextValue());
        JsonNode listed = call("/dataPatternManager/getDataPatterns", "{}").get("voList").get(0).get("children").get(1);
        // The second child of the first data pattern, looked up by its id, must return the same
        // name as in the listing.
        assertEquals(listed.get("name"), call("/dataPatternManager/getDataItem", "{'dataItemId':'" + listed.get("id").getTextValue() + "'}").get("name"));

        String id = call("/calculatedItemManager/createCalculatedItem", "{}").get("id").getTextValue();
        String item = "{'calcItem':{'voType':'calculatedItem','id':'" + id + "','name':'Spend','expression':'";
        // <<5>> and <<11>> name data items by id. A valid expression gets an empty body, which
        // call returns as null.
        assertEquals(null, call("/calculatedItemManager/validateExpression", item + "sum(<<5>>, <<11>>)'}}"));
        // This expression both names an unknown item and lacks its closing parenthesis, and two
        // problems come back.
        JsonNode problems = call("/calculatedItemManager/validateExpression", item + "sum(<<5>>, <<none>>'}}");
        assertEquals(2, problems.get("problemList").size());
        call("/calculatedItemManager/deleteCalculatedItem", "{'defId':'" + id + "'}");
        // After the delete the hierarchy must be empty, so no other test may leave a calculated
        // item behind.
        assertEquals(0, call("/calculatedItemManager/getCalculatedItemsHierarchy", "{}").get("count").getIntValue());
    }

    /** The launcher of a client: LauncherFactory through spring-config/ci-http-config.xml. */
    private static List<LaunchMessage> launch(String... args) throws Exception {
        // clearProperty returns the previous value, which finally puts back so later code sees the
        // property as it was.
        String testImpls = System.clearProperty(ControlProperties.CLIENT_BUSINESS_INTERFACE_FACTORY_TEST_IMPL);
        GenericApplicationContext client = new GenericApplicationContext();
        // An empty, refreshed context is installed as parent for the business interface factory
        // and removed again in finally.
        client.refresh();
        BusinessInterfaceFactory.setParentContext(client);
        // The client configuration reads this property, so the launcher's calls go to the same
        // remote URL as the controllers' proxies.
        System.setProperty("crm.services.url", remoteUrl);
        try {
            Launcher launcher = LauncherFactory.getInstance().getBusinessInterfaceImpl(null);
            LaunchReturn session = launcher.main(args, new HashMap<String, String>());
            return launcher.getStatus(session, 0);
        } finally {
            BusinessInterfaceFactory.clearParentContext();
            System.setProperty(ControlProperties.CLIENT_BUSINESS_INTERFACE_FACTORY_TEST_IMPL, testImpls);
        }
    }

    private static int returnCode(List<LaunchMessage> messages) {
        // Assumes the last status message is a LaunchComplete and reads the return code from it.
        return ((LaunchComplete) messages.get(messages.size() - 1)).getReturnCode();
    }

    @Test
    public void batchLaunchReturnsItsMessagesAndReturnCode() throws Exception {
        // Before any campaign named C1 exists, the launch ends with return code 50.
        assertEquals(50, returnCode(launch("-campaign", "C1", "-execute")));
        String campaign = redeemed("/campaignManager/createCampaign",
                "{'definition':{'voType':'campaignDefinitionConcise','name':'Selection'}}").get("id").getTextValue();
        // The campaign is renamed to C1 so the next launch can find it by name.
        redeemed("/campaign/updateCampaignDetails",
                "{'campaignId':'" + campaign + "','campaignDetails':{'voType':'campaignDetails','name':'C1'}}");

        // the run is the workspace server's: the launch goes on, and the campaign stays executing
        List<LaunchMessage> messages = launch("-campaign", "C1", "-execute");
        assertTrue(messages.get(messages.size() - 1).getMessage().contains("Campaign C1 is executing"));
        JsonNode details = redeemed("/campaign/getCampaignDetails", "{'campaignId':'" + campaign + "'}");
        // The status is read through the controllers after the launch; no last run date is
        // recorded.
        assertEquals("3_3", details.get("status").get("id").getTextValue());
        assertTrue(details.get("lastRunDate").isNull());
        // A launch with -execute but no campaign ends with return code 10.
        assertEquals(10, returnCode(launch("-execute")));
    }
}

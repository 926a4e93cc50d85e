/*
 * Builds the web application's DispatcherServlet under the servlet name crm, with src/main/webapp
 * as its web root, and drives its controllers with JSON posts. Each HttpInvokerProxyFactoryBean in
 * the servlet's context gets a request executor that passes the serialized invocation back to the
 * same servlet. Proxied calls to the services under /remote are therefore answered in this JVM,
 * with no network. post sends one request and checks its status, redeem follows an asynchronous
 * call's token to its payload, and names flattens a returned hierarchy into leaf names. Each test
 * builds a new servlet in start and destroys it in stop.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.remoting.httpinvoker.AbstractHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerClientConfiguration;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.remoting.support.RemoteInvocationResult;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Campaign management as the web application builds it from crm-servlet.xml: the controllers call the campaign
 * server's interfaces through its HTTP invoker proxies, and the campaign server (its stand-in, served by the same
 * servlet at /remote/<Name>Proxy) answers them. The proxies' HTTP requests go to the servlet in this JVM, sent
 * by the signed-in user.
 */
public class CampaignManagementTest {

    private final ObjectMapper json = new ObjectMapper();
    private DispatcherServlet crm;
    /**
     * The request executor reads this on every proxied call, so changing it mid-test changes the
     * user the remote services see from then on. The direct posts in post set no remote user.
     */
    private String remoteUser = "moadmin";

    @Before
    public void start() throws Exception {
        crm = new DispatcherServlet();
        // The servlet context resolves paths against src/main/webapp on the file system, so the
        // tests depend on the working directory being the project directory.
        crm.init(new MockServletConfig(new MockServletContext("src/main/webapp", new FileSystemResourceLoader()), "crm"));
        // This runs after init because the proxy beans exist only once the context is built. From
        // then on, each call through a proxy goes through the replaced executor.
        for (HttpInvokerProxyFactoryBean proxy : crm.getWebApplicationContext().getBeansOfType(HttpInvokerProxyFactoryBean.class).values()) {
            proxy.setHttpInvokerRequestExecutor(new AbstractHttpInvokerRequestExecutor() {
                protected RemoteInvocationResult doExecuteRequest(HttpInvokerClientConfiguration config, ByteArrayOutputStream body)
                        throws Exception {
                    // Everything up to the last /crm is cut from the service URL. A URL ending in
                    // /crm/remote/XProxy becomes /remote/XProxy, a path the same servlet answers.
                    MockHttpServletRequest request = new MockHttpServletRequest("POST", config.getServiceUrl().replaceFirst(".*/crm", ""));
                    request.setContent(body.toByteArray());
                    request.setRemoteUser(remoteUser);
                    MockHttpServletResponse response = new MockHttpServletResponse();
                    crm.service(request, response);
                    // The response body holds the serialized RemoteInvocationResult, which becomes
                    // the proxy's answer. null is passed as the codebase URL.
                    return readRemoteInvocationResult(new ByteArrayInputStream(response.getContentAsByteArray()), null);
                }
            });
        }
    }

    @After
    public void stop() {
        // Closes the servlet and its context, so the next test's start begins with a new context.
        crm.destroy();
    }

    /** Posts the JSON body to the /crm route; the answer's status, then its body. */
    private JsonNode post(String path, String body, int status) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", path);
        request.setContentType("application/json");
        // Single quotes become double quotes so bodies can be written in Java as "{'id':'x'}". Any
        // apostrophe inside a value would also be turned into a quote, so values must not contain
        // one.
        request.setContent(body.replace('\'', '"').getBytes("UTF-8"));
        MockHttpServletResponse response = new MockHttpServletResponse();
        crm.service(request, response);
        // The failure message carries the path and the answer body, so a wrong status shows what
        // the controller sent back.
        assertEquals(path + ": " + response.getContentAsString(), status, response.getStatus());
        // An empty body, as in 204 answers, gives null. Callers that expect 204 ignore the result.
        return response.getContentAsString().isEmpty() ? null : json.readTree(response.getContentAsString());
    }

    /** The payload that the token of an asynchronous call redeems. */
    private JsonNode redeem(String path, String body) throws Exception {
        // The first answer holds only a token under id. The payload, with its result and problem
        // fields, comes from getAsyncPayload.
        String token = post(path, body, 200).get("id").getTextValue();
        return post("/maConfig/getAsyncPayload", "{'tokenId':'" + token + "'}", 200);
    }

    private static List<String> names(JsonNode tree) {
        List<String> names = new ArrayList<String>();
        // A node that has voList is read through its entries there; any other node is iterated
        // directly. A node with children adds only its children's names, recursively. For example,
        // [{name:A,children:[{name:B},{name:C}]},{name:D}] gives [B, C, D].
        for (JsonNode node : tree.has("voList") ? tree.get("voList") : tree) {
            if (node.has("children")) {
                names.addAll(names(node.get("children")));
            } else {
                names.add(node.get("name").getTextValue());
            }
        }
        return names;
    }

    @Test
    public void campaignsGroupsAndTreatmentCampaignSets() throws Exception {
        // A definition is created and saved with a name before campaigns are made from it. Calling
        // createCampaign twice with it is what makes the hierarchy count 2.
        JsonNode definition = post("/campaignDefinition/createCampaignDefinition", "{'defType':'selectionCampaignDefinition'}", 200);
        String definitionId = definition.get("id").getTextValue();
        post("/campaignDefinition/saveCampaignDefinition", "{'definition':{'voType':'campaignDefinition','id':'" + definitionId
            + "','name':'Spring','objectType':'selectionCampaignDefinition'}}", 200);
        String create = "{'definition':{'voType':'campaignDefinitionConcise','id':'" + definitionId + "'}}";
        JsonNode campaign = redeem("/campaignManager/createCampaign", create).get("result");
        String id = campaign.get("id").getTextValue();
        redeem("/campaignManager/createCampaign", create);
        assertEquals(2, names(redeem("/campaignManager/getCampaignsConciseHierarchy", "{}").get("result")).size());

        redeem("/campaign/updateCampaignDetails", "{'campaignId':'" + id + "','campaignDetails':{'voType':'campaignDetails','name':'Spring mailing'}}");
        JsonNode details = redeem("/campaign/getCampaignDetails", "{'campaignId':'" + id + "'}").get("result");
        assertEquals("Spring mailing", details.get("name").getTextValue());
        // The details name the newly created campaign's status as 1_1.
        assertEquals("1_1", details.get("status").get("id").getTextValue());

        // the state machine moves a selection campaign from initiating to initiation complete, not to approved
        assertTrue(redeem("/campaign/changeStatus", "{'campaignId':'" + id + "','status':'1_2'}").get("problem").isNull());
        // A rejected change still answers 200, but with a problem object instead of null. The
        // status stays 1_2, as the next check confirms.
        assertTrue(redeem("/campaign/changeStatus", "{'campaignId':'" + id + "','status':'2_3'}").get("problem").isObject());
        assertEquals("1_2", redeem("/campaign/getVersionAndStatus", "{'campaignId':'" + id + "'}").get("result").get("id").getTextValue());

        JsonNode group = redeem("/campaignGroup/create", "{'definition':{'voType':'campaignGroupDefinitionConcise','id':'g'}}").get("result");
        String groupId = group.get("id").getTextValue();
        redeem("/campaignGroup/updateMembers", "{'campGrpId':'" + groupId + "','campIds':['" + id + "']}");
        // The group node has no children entry, so names returns just the group's own name.
        assertEquals("[" + group.get("name").getTextValue() + "]", names(redeem("/campaignGroup/getHierarchy", "{}").get("result")).toString());
        assertEquals(id, redeem("/campaignGroup/getMembers", "{'campGrpId':'" + groupId + "'}").get("result").get("campaigns").get(0).get("id").getTextValue());

        // The set references the campaign plus an id that has no campaign. loadComplete then lists
        // one member and reports "gone" under missingCampaigns.
        JsonNode set = post("/treatmentCampaignSet/create", "{}", 200);
        ((ObjectNode) set).put("campaignsReferenced", json.readTree("[\"" + id + "\",\"gone\"]"));
        String setId = post("/treatmentCampaignSet/save", "{\"treatment\":" + set + "}", 200).get("id").getTextValue();
        assertEquals(1, names(post("/treatmentCampaignSet/getHierarchy", "{}", 200)).size());
        JsonNode bundle = post("/treatmentCampaignSet/loadComplete", "{'id':'" + setId + "','readOnly':true}", 200);
        assertEquals(1, bundle.get("memberCampaigns").size());
        assertEquals("gone", bundle.get("treatmentCampaignSet").get("missingCampaigns").get(0).get("id").getTextValue());
    }

    @Test
    public void definitionsAreCreatedSavedListedRenamedAndDeleted() throws Exception {
        // Each row gives a controller's route and endpoint names in the order shown. A null rename
        // column means the controller is not renamed, and the last column is the key its delete
        // expects.
        String[][] controllers = {
            // route, create, save, its key, list, rename, delete, its key
            {"campaignDefinition", "createCampaignDefinition", "saveCampaignDefinition", "definition", "getCampaignDefinitions", "renameCampaignDefinition", "deleteCampaignDefinition", "definitionId"},
            {"campaignGroupDefinition", "createCampaignGroupDefinition", "saveCampaignGroupDefinition", "def", "getCampaignGroupDefinitionHierarhy", "renameCampaignGroupDefinition", "deleteCampaignGroupDefinition", "defId"},
            {"communicationDefinition", "createCommunicationDefinition", "saveCommunicationDefinition", "def", "getCommunicationDefinitionHierarchy", "renameCommunicationDefinition", "deleteCommunicationDefinition", "defId"},
            {"replyDefinition", "createReplyDefinition", "saveReplyDefinition", "definition", "getReplyDefinitions", "renameReplyDefinition", "deleteReplyDefinition", "defId"},
            {"responseDefinition", "createResponse", "saveResponse", "response", "getResponseList", null, "deleteResponse", "defId"},
            {"customDetailGroup", "createGroup", "saveGroup", "group", "getHierarchy", "renameGroup", "deleteGroup", "defId"},
            {"customDetailTag", "createTag", "saveTag", "tag", "getAllTags", "renameTag", "deleteTag", "defId"},
            {"globalContactRule", "createGlobalContactRule", "saveGlobalContactRule", "contactRule", "getGlobalContactRules", "renameGlobalContactRule", "deleteGlobalContactRule", "defId"},
            {"treatment", "createTreatment", "saveTreatment", "treatment", "getTreatmentHierarchy", "renameTreatment", "deleteTreatment", "id"},
        };
        for (String[] c : controllers) {
            String route = "/" + c[0] + "/";
            List<String> ids = new ArrayList<String>();
            // The empty third name must be refused with 400, so each controller's list afterwards
            // holds only first and second.
            for (String name : new String[] {"first", "second", ""}) {
                ObjectNode created = (ObjectNode) post(route + c[1], "{'defType':'selectionCampaignDefinition'}", 200);
                created.put("name", name);
                // a definition is saved with a name
                JsonNode saved = post(route + c[2], "{\"" + c[3] + "\":" + created + "}", name.isEmpty() ? 400 : 200);
                // An answer without an id stores null, which keeps ids.get(0) on first and
                // ids.get(1) on second.
                ids.add(saved.get("id") == null ? null : saved.get("id").getTextValue());
            }
            assertEquals(c[0], "[first, second]", names(post(route + c[4], "{'includeHidden':true}", 200)).toString());
            if (c[5] != null) {
                // The body carries id, Id and the old and new names, so one body serves every
                // rename endpoint whichever of these fields it reads.
                post(route + c[5], "{'id':'" + ids.get(0) + "','Id':'" + ids.get(0) + "','oldName':'first','newName':'renamed'}", 204);
            }
            // Deleting second leaves a single entry: renamed where the controller has a rename,
            // first where it does not.
            post(route + c[6], "{'" + c[7] + "':'" + ids.get(1) + "'}", 204);
            assertEquals(c[0], c[5] == null ? "[first]" : "[renamed]", names(post(route + c[4], "{'includeHidden':true}", 200)).toString());
        }

        // Hides two channels. The list afterwards must show exactly those two as not visible, in
        // that order, and an unknown channel id is refused with 400.
        post("/channelDefinition/setChannelsVisible", "{'channelIDs':['_EM','_FX'],'visible':false}", 204);
        List<String> hidden = new ArrayList<String>();
        for (JsonNode channel : post("/channelDefinition/getChannelDefinitions", "{}", 200).get("voList")) {
            if (!channel.get("visible").getBooleanValue()) {
                hidden.add(channel.get("id").getTextValue());
            }
        }
        assertEquals("[_EM, _FX]", hidden.toString());
        post("/channelDefinition/setChannelsVisible", "{'channelIDs':['_XX'],'visible':false}", 400);
    }

    @Test
    public void flowNodesAreReadLinkedAndUpdated() throws Exception {
        // flow 3 of the in-memory flows starts empty; three AND nodes, the first leading to the third at once and
        // through the second
        String[] ids = new String[3];
        for (int i = 0; i < ids.length; i++) {
            // Each call adds a node to flow 3, and ids keeps the returned ids by index.
            ids[i] = redeem("/flow/createAndAddNode", "{'flowId':'3','nodeId':'4'}").get("result").get("id").getTextValue();
        }
        String links = "";
        for (int[] link : new int[][] {{0, 2}, {0, 1}, {1, 2}}) {
            // Joins the link objects with commas, in the order 0 to 2, 0 to 1, 1 to 2.
            links += (links.isEmpty() ? "" : ",") + "{'voType':'nodeLink','linkFromId':'" + ids[link[0]] + "','linkToId':'" + ids[link[1]] + "'}";
        }
        redeem("/flow/addLinks", "{'flowId':'3','links':[" + links + "]}");
        JsonNode node = redeem("/flow/getLinkedNode", "{'flowId':'3','nodeId':'" + ids[0] + "','inputNodes':true,'outputNodes':true}");
        assertTrue(node.toString(), node.get("problem").isNull());
        JsonNode outputs = node.get("result").get("outputNodes");
        // The first node's outputs come in the order their links were added: the third node, then
        // the second.
        assertEquals(ids[2], outputs.get(0).get("id").getTextValue());
        assertEquals(ids[1], outputs.get(1).get("id").getTextValue());

        // a reply node's settings, edited and sent back, are kept
        String reply = redeem("/flow/createAndAddNode", "{'flowId':'3','nodeId':'48'}").get("result").get("id").getTextValue();
        ObjectNode data = (ObjectNode) redeem("/flow/getNodeData", "{'flowId':'3','nodeId':'" + reply + "'}").get("result");
        // Both flags are inverted, so an update that dropped them would fail the checks below.
        data.put("updateContactHistory", !data.get("updateContactHistory").getBooleanValue());
        data.put("trackingPresentedTreatmentsEnabled", !data.get("trackingPresentedTreatmentsEnabled").getBooleanValue());
        // This body already uses double quotes, as data's JSON does, so post's quote replacement
        // leaves it unchanged unless a value holds an apostrophe.
        JsonNode updated = redeem("/flow/updateNodeData", "{\"flowId\":\"3\",\"nodeData\":" + data + "}");
        assertEquals(updated.toString(), data.get("updateContactHistory"), updated.get("result").get("updateContactHistory"));
        assertEquals(data.get("trackingPresentedTreatmentsEnabled"), updated.get("result").get("trackingPresentedTreatmentsEnabled"));
    }

    @Test
    public void locksShowAndAreReleased() throws Exception {
        ObjectNode rule = (ObjectNode) post("/globalContactRule/createGlobalContactRule", "{}", 200);
        rule.put("name", "three a week");
        String id = post("/globalContactRule/saveGlobalContactRule", "{\"contactRule\":" + rule + "}", 200).get("id").getTextValue();
        // Loading the rule for editing as moadmin locks it to that user. getLockedObjects, posted
        // with an empty body, then lists exactly that one lock.
        assertEquals("moadmin", post("/globalContactRule/loadGlobalContactRule", "{'defId':'" + id + "','readOnly':false}", 200)
            .get("lockedBy").getTextValue());
        JsonNode locks = post("/security/getLockedObjects", "", 200);
        assertEquals(1, locks.get("count").getIntValue());
        assertEquals("three a week", locks.get("voList").get(0).get("name").getTextValue());

        // another user reads it, and may not delete it while it is locked
        remoteUser = "other";
        // With remoteUser switched, the same load comes back read-only, and the delete is refused
        // while the lock stands.
        assertTrue(post("/globalContactRule/loadGlobalContactRule", "{'defId':'" + id + "','readOnly':false}", 200).get("readOnly").getBooleanValue());
        post("/globalContactRule/deleteGlobalContactRule", "{'defId':'" + id + "'}", 400);

        // Releasing the locks listed earlier clears them, after which the delete succeeds.
        // Releasing the same locks a second time answers 400 with a body.
        post("/security/releaseLockedObjects", "{\"locks\":" + locks.get("voList") + "}", 204);
        assertEquals(0, post("/security/getLockedObjects", "", 200).get("count").getIntValue());
        post("/globalContactRule/deleteGlobalContactRule", "{'defId':'" + id + "'}", 204);
        assertNotNull(post("/security/releaseLockedObjects", "{\"locks\":" + locks.get("voList") + "}", 400));
    }
}

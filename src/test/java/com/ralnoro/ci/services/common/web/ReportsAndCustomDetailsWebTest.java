/*
 * Drives the common services' web endpoints in process through CommonServicesWebTest.call, posting
 * JSON bodies and reading JSON answers. It covers the business context and reports under
 * /reportProxy, and remote columns, remote values and prompt builder merges under /customDetails.
 * The analytic server is the LASRMemoryServer on localhost port 10010. Each values test replaces
 * its SALESLIB.SALES table before querying. start sets the viewer URL before the services start,
 * because loaded reports are expected to carry it.
 */
package com.ralnoro.ci.services.common.web;

import static com.ralnoro.ci.services.common.web.CommonServicesWebTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.ci.services.common.util.VAUtil;
import com.ralnoro.lasr.LASRMemoryServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The common services' reports and custom details' values, as the web application starts them (see
 * CommonServicesWebTest), asked by moadmin.
 */
public class ReportsAndCustomDetailsWebTest {

    /**
     * This one mapper parses every answer and builds every request body.
     */
    private static final ObjectMapper json = new ObjectMapper();
    /**
     * The Sales table's location as data sources and query items name it; report data is expected
     * to mention Sales(Table).
     */
    private static final String SALES = "SBIP://METASERVER/Tables/Sales(Table)";

    @BeforeClass
    public static void start() throws Exception {
        // as pom.xml's Jetty settings name it
        System.setProperty(VAUtil.VIEWER_URL_PROPERTY, "http://localhost:8080/VisualAnalyticsViewer/");
        // The property is set before the services start so they see it, and loadReport's
        // redirectURL is checked against this same value.
        CommonServicesWebTest.start();
    }

    @AfterClass
    public static void stop() {
        CommonServicesWebTest.stop();
    }

    /**
     * Posts the body and fails, with the response text as message, unless the status is 200.
     * Otherwise it parses the response text as JSON.
     */
    private static JsonNode answer(String path, Object body) throws Exception {
        MockHttpServletResponse response = call("POST", path, body);
        assertEquals(response.getContentAsString(), 200, response.getStatus());
        return json.readTree(response.getContentAsString());
    }

    /** A value object, named by its type as the client sends it. */
    private static ObjectNode vo(ObjectNode node, String type) {
        node.put("voBaseType", type);
        return node;
    }

    @Test
    public void reportsAreMadeFromATemplateSavedLoadedListedAndDeleted() throws Exception {
        // the current business context names the analytic server's library, which a new report reads
        ObjectNode bc = (ObjectNode) answer("/businessContext/createBusinessContext", null);
        // Name and root folder path are set both at the top of the business context and in its
        // props.
        ObjectNode props = (ObjectNode) bc.get("props");
        for (ObjectNode o : new ObjectNode[] { bc, props }) {
            o.put("name", "Reporting");
            o.put("rootDataFolderPath", "Shared Data\\Marketing");
        }
        // The folder UID and the library ref are set in props only.
        props.put("rootDataFolderUID", "A0000001.AF000003/Tree");
        props.put("cisLASRLibref", "Sales Library");
        // saving answers 204 with no body, so it goes through call rather than answer, which
        // expects 200 and a body to parse.
        assertEquals(204, call("POST", "/businessContext/saveBusinessContext", Collections.singletonMap("bcVO", bc)).getStatus());
        answer("/businessContext/setCurrentBusinessContext", Collections.singletonMap("bcId", bc.get("id")));

        // Exactly one template is expected, and its JSON is sent back unchanged to createReport.
        ArrayNode templates = (ArrayNode) answer("/reportProxy/getReportTemplates", null);
        assertEquals(templates.toString(), 1, templates.size());
        List<String> ids = new ArrayList<String>();
        // Two reports come from the same template. The first is saved with saveReport into
        // Reports; the second goes into Marketing with saveAsReport under its own name. ids keeps
        // their ids in that order, and an empty list marks the first pass.
        for (String folder : new String[] { "/Shared Data/Reports", "/Shared Data/Marketing" }) {
            ObjectNode report = (ObjectNode) answer("/reportProxy/createReport", Collections.singletonMap("template", templates.get(0)));
            assertTrue(report.get("data").getTextValue(), report.get("data").getTextValue().contains("Sales(Table)"));
            report.put("fullFolderPath", folder);
            report.put("description", ids.isEmpty() ? "first" : "second");
            ObjectNode args = json.createObjectNode();
            args.put("report", report);
            if (ids.isEmpty()) {
                ids.add(answer("/reportProxy/saveReport", args).get("id").getTextValue());
            } else {
                args.put("name", "Regional sales");
                args.put("folder", folder);
                ids.add(answer("/reportProxy/saveAsReport", args).get("id").getTextValue());
            }
        }
        // Each loaded report must keep its own description, carry the viewer URL set in start and
        // still refer to the Sales table.
        for (String id : ids) {
            JsonNode loaded = answer("/reportProxy/loadReport", Collections.singletonMap("reportId", id));
            assertEquals(id.equals(ids.get(0)) ? "first" : "second", loaded.get("description").getTextValue());
            assertEquals("http://localhost:8080/VisualAnalyticsViewer/", loaded.get("redirectURL").getTextValue());
            assertTrue(loaded.get("data").getTextValue().contains("Sales(Table)"));
        }
        // The hierarchy is expected to show the second report by its name and the first by its id.
        String hierarchy = answer("/reportProxy/getReportHierarchy", null).toString();
        assertTrue(hierarchy, hierarchy.contains("\"Regional sales\"") && hierarchy.contains(ids.get(0)));

        // Deleting the first report answers 204. Afterwards its id is gone from the hierarchy, and
        // loading it gives 400 with a not-found message.
        assertEquals(204, call("POST", "/reportProxy/deleteReport", Collections.singletonMap("reportId", ids.get(0))).getStatus());
        assertTrue(!answer("/reportProxy/getReportHierarchy", null).toString().contains(ids.get(0)));
        MockHttpServletResponse unknown = call("POST", "/reportProxy/loadReport", Collections.singletonMap("reportId", ids.get(0)));
        assertEquals(400, unknown.getStatus());
        assertTrue(unknown.getContentAsString(), unknown.getContentAsString().contains("not found"));
    }

    @Test
    public void aTablesColumnsAndAColumnsValuesAreReadFromItsServer() throws Exception {
        // the analytic server's loader: the rows of its library's table
        List<Object[]> rows = new ArrayList<Object[]>();
        // Three rows, two of them in East, so that a distinct query has a duplicate to remove.
        Collections.addAll(rows, new Object[] { "East", "Apples", 120.0 }, new Object[] { "West", "Pears", 75.5 },
                new Object[] { "East", "Plums", 42.0 });
        // Replaces the server's SALESLIB.SALES table with these columns and rows.
        LASRMemoryServer.get("localhost", 10010).putTable("SALESLIB.SALES", new String[] { "region", "product", "amount" },
                new int[] { LASRMemoryServer.TYPE_STRING, LASRMemoryServer.TYPE_STRING, LASRMemoryServer.TYPE_DOUBLE }, rows);

        // getRemoteColumns takes a list of data sources, here just the Sales table, and answers
        // with its columns by name.
        ObjectNode columnsQuery = vo(json.createObjectNode(), "remoteColumnsQuery");
        vo(columnsQuery.putArray("dataSources").addObject(), "dataSourceFieldValue").put("location", SALES);
        String columns = answer("/customDetails/getRemoteColumns", columnsQuery).toString();
        assertTrue(columns, columns.contains("\"name\":\"region\"") && columns.contains("\"name\":\"amount\""));

        ObjectNode query = vo(json.createObjectNode(), "remoteQuery");
        query.put("fieldName", "region");
        query.put("fieldType", "STRING");
        // distinct asks for each region value once.
        vo(query.putObject("queryOptions"), "queryOptions").put("distinct", true);
        ObjectNode item = vo(query.putArray("queryItems").addObject(), "queryItems");
        item.put("location", SALES);
        item.put("locationType", 1);
        vo(item.putObject("column"), "dependentColumn").put("columnName", "region");
        String values = answer("/customDetails/getRemoteValues", query).toString();
        // Splitting on the East entry gives exactly two parts only if East appears once, which is
        // how distinct is checked.
        assertTrue(values, values.split("\"value\":\"East\"").length == 2 && values.contains("\"value\":\"West\""));
    }

    @Test
    public void anIsNullFilterKeepsTheRowsWithoutAValue() throws Exception {
        // Only North has no product, so it is the single row an is-null filter on product keeps.
        LASRMemoryServer.get("localhost", 10010).putTable("SALESLIB.SALES", new String[] { "region", "product" },
                new int[] { LASRMemoryServer.TYPE_STRING, LASRMemoryServer.TYPE_STRING },
                Arrays.asList(new Object[] { "East", "Apples" }, new Object[] { "North", null }));
        ObjectNode query = vo(json.createObjectNode(), "remoteQuery");
        query.put("fieldName", "region");
        query.put("fieldType", "STRING");
        ObjectNode item = vo(query.putArray("queryItems").addObject(), "queryItems");
        item.put("location", SALES);
        item.put("locationType", 1);
        vo(item.putObject("column"), "dependentColumn").put("columnName", "region");
        // an is-null filter has no value
        ObjectNode filter = vo(query.putArray("filters").addObject(), "queryFilter");
        filter.put("operator", "isNull");
        ObjectNode column = vo(filter.putObject("column"), "dependentColumn");
        column.put("columnName", "product");
        column.put("formattedValues", false);
        String values = answer("/customDetails/getRemoteValues", query).toString();
        // North must come back and East must not, since East's product has a value.
        assertTrue(values, values.contains("\"value\":\"North\"") && !values.contains("\"value\":\"East\""));
    }

    /** The prompt builder's tree with the one field, merged back as the builder shows it. */
    private static String merged(ObjectNode field) throws Exception {
        // The field becomes the single child of a root group and gets a label, a name and a value
        // provider of none before it is posted.
        ObjectNode root = vo(json.createObjectNode(), "root");
        root.putArray("children").add(field);
        field.put("label", "Start");
        field.put("name", "start");
        field.put("valueProviderType", "none");
        // builderMerge takes the tree under rootGroupVO and answers with the merged tree under the
        // same key, kept as JSON text for contains checks.
        return answer("/customDetails/builderMerge", Collections.singletonMap("rootGroupVO", root)).get("rootGroupVO").toString();
    }

    @Test
    public void aDateFieldAndADateRangeWithoutAMinimumAreMergedBack() throws Exception {
        // Both field types are sent with dateType date and no minimum, and each must come back
        // with its type and dateType.
        for (String type : new String[] { "date", "dateRange" }) {
            ObjectNode field = vo(json.createObjectNode(), type);
            field.put("dateType", "date");
            String merged = merged(field);
            assertTrue(merged, merged.contains("\"voBaseType\":\"" + type + "\"") && merged.contains("\"dateType\":\"date\""));
        }
    }

    @Test
    public void aRequiredCheckboxStaysRequired() throws Exception {
        ObjectNode checkbox = vo(json.createObjectNode(), "checkbox");
        // The required flag must still be true after the merge.
        checkbox.put("required", true);
        String merged = merged(checkbox);
        assertTrue(merged, merged.contains("\"required\":true"));
    }
}

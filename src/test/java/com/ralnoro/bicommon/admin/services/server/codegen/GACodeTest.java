/*
 * Runs GACode's data query against an Analytics client whose HTTP transport is a MockHttpTransport
 * returning fixed JSON, so no network is touched. Every request gets the first page unless its URL
 * asks for start index 3, which gets the second page. One test checks that the pages are joined;
 * the other feeds a result with no rows into the dataset code generator.
 */
package com.ralnoro.bicommon.admin.services.server.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.services.analytics.Analytics;
import com.google.api.services.analytics.model.GaData;
import com.ralnoro.bicommon.admin.services.client.GAObject;
import com.ralnoro.bicommon.admin.services.client.GAOptions;
import com.ralnoro.bicommon.admin.services.client.GAOptionsTechnology;

import org.junit.Test;

/**
 * Google Analytics queries, answered by a transport that serves the Analytics API's JSON: the first page, and
 * the page from start index 3 on.
 */
public class GACodeTest {

    /**
     * nextPage may be null when a test expects a single request.
     */
    private static GaData query(final String firstPage, final String nextPage) throws Exception {
        final Analytics analytics = new Analytics.Builder(new MockHttpTransport() {
            @Override
            public LowLevelHttpRequest buildRequest(String method, final String url) {
                return new MockLowLevelHttpRequest(url) {
                    @Override
                    public LowLevelHttpResponse execute() {
                        // The page is chosen from the request URL alone; the method and the
                        // request body are ignored.
                        return new MockLowLevelHttpResponse().setContentType("application/json")
                                .setContent(url.contains("start-index=3") ? nextPage : firstPage);
                    }
                };
            }
        }, JacksonFactory.getDefaultInstance(), null).build();
        // GAObject is subclassed only to hand back the client built above.
        GAObject gaObject = new GAObject() {
            @Override
            public Analytics getAnalytics() {
                return analytics;
            }
        };
        GAOptions options = new GAOptionsTechnology();
        options.setProfile("12345");
        options.setStart_date("2020-01-01");
        options.setEnd_date("2020-01-31");
        // A page size of 2 makes a result of 3 rows span two requests: rows 1 and 2 first, then
        // the one remaining row from start index 3.
        options.setMax_results(2);
        return GACode.executeDataQuery(options, gaObject);
    }

    @Test
    public void aLastPageOfOneRowIsFetched() throws Exception {
        GaData data = query("{\"itemsPerPage\":2,\"totalResults\":3,\"rows\":[[\"1\"],[\"2\"]]}",
                "{\"itemsPerPage\":2,\"totalResults\":3,\"rows\":[[\"3\"]]}");
        // Three rows means the second page was fetched and appended to the first.
        assertEquals(3, data.getRows().size());
    }

    @Test
    public void aQueryWithNoRowsGivesAnEmptyDataset() throws Exception {
        // The page carries one column header and no rows field, and the second page is passed as
        // null.
        GaData data = query("{\"itemsPerPage\":2,\"totalResults\":0,\"containsSampledData\":false,"
                + "\"columnHeaders\":[{\"name\":\"ga:browser\",\"dataType\":\"STRING\"}]}", null);
        // A plain GAOptions carries only the table name that the generator uses for the dataset.
        GAOptions options = new GAOptions();
        options.setTableName("GA_Empty");
        String code = GACode.genGADatsetCreateCode(new CodeSegment(), options, data, GACode.getColumnAttrs(data))
                .getCode();
        // The datalines statement is followed at once by its terminator line, so no data lines
        // were written.
        assertTrue(code, code.contains("DATALINES4;  /* Cards statement */\n;;;;"));
    }
}

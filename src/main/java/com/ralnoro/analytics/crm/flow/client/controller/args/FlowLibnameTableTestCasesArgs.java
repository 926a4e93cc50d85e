/*
 * Carries a library name and a table name together with a list of test cases, all bound by Jackson
 * from same-named JSON fields next to the inherited flow id.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends FlowIdArgs with libName, tableName, testCases; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowLibnameTableTestCasesArgs extends FlowIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String libName;
    public String tableName;
    /**
     * Null if absent; a JSON array becomes a list of TestCaseVO in the given order.
     */
    public List<TestCaseVO> testCases;

}

/*
 * Has the fields of GenerateExternalReportDataArgs except the library id, but scenarioId here is a
 * primitive int, so omitting it yields 0 instead of null.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GenerateExternalSolutionComparisonArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public int                scenarioId;
    public int                occurrenceNum;
    public String             tableMetadataId;
    public String             tableName;

}

/*
 * Report data request naming a scenario, an occurrence number, a library metadata id, a table
 * metadata id and a table name.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GenerateExternalReportDataArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so an absent scenarioId stays null, while an absent occurrenceNum becomes 0.
     */
    public Integer              scenarioId;
    public int                  occurrenceNum;
    public String               libraryMetadataId;
    public String               tableMetadataId;
    public String               tableName;

}

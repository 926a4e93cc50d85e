/*
 * List of filter id strings posted to getMOUserSessions under the key filterIDs, whose capitalised
 * IDs must match exactly in the JSON.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterIdsListArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public List<String>       filterIDs;
}

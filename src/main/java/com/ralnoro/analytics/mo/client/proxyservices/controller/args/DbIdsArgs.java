/*
 * Array of integer database ids; a JSON list such as [3, 5] binds to a two-element int array, and
 * a missing key leaves dbIds null.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DbIdsArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public int[]              dbIds;

}

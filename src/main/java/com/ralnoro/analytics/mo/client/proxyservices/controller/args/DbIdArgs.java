/*
 * Body with a single integer database id; because dbId is a primitive, {} binds as 0 and {"dbId":
 * 7} binds as 7.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DbIdArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public int                dbId;

}

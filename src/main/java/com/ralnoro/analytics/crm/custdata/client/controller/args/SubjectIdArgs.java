package com.ralnoro.analytics.crm.custdata.client.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Arguments carrying one subject id.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class SubjectIdArgs extends BaseArgs
{
    // Serialization version id, excluded from JSON; subjectId is null when absent.
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /** Subject Id to use for the subject query  */
    public String subjectId;

}

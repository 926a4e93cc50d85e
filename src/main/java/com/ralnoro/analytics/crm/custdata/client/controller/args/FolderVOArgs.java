/*
 * Request argument carrying one logical folder, held in the field named category, for Jackson JSON
 * binding.
 */
package com.ralnoro.analytics.crm.custdata.client.controller.args;

import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped rather than rejected.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class FolderVOArgs extends BaseArgs 
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    // Logical folder to use
    public FolderVO category;

}

/*
 * Pairs an input data id with a list of validation message objects to delete; when their keys are
 * absent, the int id defaults to 0 and the list to null.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.inputdata.InputDataValidationVO;
import com.ralnoro.ci.services.common.BaseArgs;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteValidationsArgs extends BaseArgs
{

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public int                     inputDataId;
    public List<InputDataValidationVO> validationMessagesToDelete;

}

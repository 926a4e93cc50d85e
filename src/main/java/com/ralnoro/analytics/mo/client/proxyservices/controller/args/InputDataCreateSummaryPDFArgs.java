/*
 * Supplies an input data value object and an input data summary document object in one JSON body;
 * each binds from its own key and is null if that key is missing, and other keys are ignored.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.analytics.mo.client.model.inputdata.InputDataSummaryDocumentVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataCreateSummaryPDFArgs extends BaseArgs
{
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public InputDataVO        inputDataVO;
    public InputDataSummaryDocumentVO             inputDataSummaryDocument;
}

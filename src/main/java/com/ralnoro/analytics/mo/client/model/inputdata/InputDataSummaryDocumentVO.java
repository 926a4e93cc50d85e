/*
 * Options for generating an input data summary document: a document name, a per-optimization
 * attachment flag that defaults to off, and four include flags that default to on.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataSummaryDocumentVO extends BaseVO  {
    public static final long serialVersionUID = 1L;
    
    public String document_name = "";
    public boolean gen_attach_doc_per_optimization = false;
    public boolean include_properties = true;
    public boolean include_sas_library = true;
    public boolean include_table_and_columns = true;
    public boolean include_customer_attributes = true;
}

package com.ralnoro.analytics.crm.flow.client;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A sub-item of an MA Process Node (reusable job): 
 * Contains one line of data for the line item list.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MAProcessNodeLineItemVO extends BaseLineItemVO {

    /**
     * Serial version identifier (Update when signature changes).
     */
	@JsonIgnore
    private static final long serialVersionUID = 1L;

    /** Output cell name. */
    public String cellName;

    /** Cell code. */
    public String cellCode;
    
    /** Cell ID. */
    public String cellId;
    
    /**
     * Total count of this output cell.
     */
    public long actualCount;

    /**
     * Percentage represented by the cell (cellcount/inputcount)*100
     */
    public double actualPercent;

 }

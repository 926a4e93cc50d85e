package com.ralnoro.analytics.crm.flow.client;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A list line item that describes a single input node feeding data
 * to the parent process node.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MAProcessNodeInputNodeLineItemVO extends BaseLineItemVO {

    /**
	 * Serial version identifier (Update when signature changes).
	 */
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
	 * The ID of the incoming node linking to this process node.
	 */
	public  String			nodeId;

	/**
	 * The name of the incoming node linking to this process node.
	 */
	public  String			nodeName;

	/**
	 * The code of the incoming node linking to this process node.
	 */
	public  String			nodeCode;

	/**
	 * The count of the incoming node linking to this process node.
	 */
	public  long			nodeCount;
    
}

package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Specify information that is used to customize the access to the information
 * for decisioning.
 */
public class MOMAInputDataParameters implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Selector codes passed to createCustomerAttributeString; each picks which fields of every
	 * attribute are written into the bracketed list.
	 */
	private static final int CREATE_CUSTOMER_ATTRIBUTE_IDS_CODE = 0;
	private static final int CREATE_CUSTOMER_ATTRIBUTE_NAMES_CODE = 1;
	private static final int CREATE_CUSTOMER_ATTRIBUTE_IDS_AND_NAMES_CODE = 2;

    private String inputDataLibraryMetadataId = "";
    private String businessContext = "";
    private String businessContextMetadataId = "";
    private String optimizationGroupName = "";

    private CampaignGroup campaignGroup;

    /**
     * Raw list whose elements are cast to IMAModel when read; any other element type fails with
     * ClassCastException in the attribute getters below. Starts out null, so those getters throw
     * NullPointerException until setCustomerAttributes is called.
     */
    private List customerAttributes;
    
    private boolean includeCommunicationTimePeriods;
    private boolean includeAgentTable;
    private String agentTableName = "";
    private String agentIdColumnName = "";

    /**
     * Defaults to true, unlike the other flags, so a new instance filters time periods by the
     * horizon unless told otherwise.
     */
    private boolean specifyOptimizationHorizon = true;
    /**
     * Left null until set; callers reading it must allow for null when no horizon length was
     * given.
     */
    private Integer numberDaysInOptimizationHorizon;

    private boolean includeContactHistory;
    /**
     * Null until set, independent of includeContactHistory; the flag being true does not ensure a
     * day count is present.
     */
    private Integer numberDaysOfContactHistory;


    /**
     * Starts empty rather than null, so an empty string means no error was recorded.
     */
    private String createInputDataErrorMessage = "";
    
    /**
     *
     * @return metadata id of the input data library
     */
    public String getInputDataLibraryMetadataId() {
		return inputDataLibraryMetadataId;
	}
	/**
	 * 
	 * @param inputDataLibraryMetadataId  location where temporary data sets are saved
	 */
	public void setInputDataLibraryMetadataId(String inputDataLibraryMetadataId) {
		this.inputDataLibraryMetadataId = inputDataLibraryMetadataId;
	}
    /**
     * Return the BusinessContext.
     * @return businessContext reference to message
     */
    public String getBusinessContext() {
		return businessContext;
	}
    /**
     * Set the BusinessContext.
     * @param businessContext reference to context
     */
	public void setBusinessContext(String businessContext) {
		this.businessContext = businessContext;
	}
	
    /**
     * Return the metadata reference to the BusinessContext.
     * @return businessContextMetadataId msg reference to the bctx
     */
	public String getBusinessContextMetadataId() {
		return businessContextMetadataId;
	}
	/**
	 * Set the metadata reference to the BusinessContext to be used for the optimization.
	 * @param businessContextMetadataId reference to context's metadata_id
	 */
	public void setBusinessContextMetadataId(String businessContextMetadataId) {
		this.businessContextMetadataId = businessContextMetadataId;
	}

    /**
     * The optimizationGroup related to the business context and decision
     * that is being input is returned.
     * @return the optimizationGroup of the business context
     */
    public CampaignGroup getCampaignGroup() {
        return campaignGroup;
    }

    /**
     * The optimizationGroup holds information about the campaigns.
     * @param campaignGroup a list of campaigns to be decisioned
     */
    public void setCampaignGroup(CampaignGroup campaignGroup) {
        this.campaignGroup = campaignGroup;
    }
    /**
     * The column of the agent table containing agent ids.  The field's format should
     * correspond with the recipient Id format.
     * @return AgentIdColumnName  a column in the agentTable
     */
	public String getAgentIdColumnName() {
		return agentIdColumnName;
	}
    /**
     * The column of the agent table containing agent ids.  The field's format should
     * correspond with the recipient Id format.
     * @param agentIdColumnName  a column in the agentTable
     */
	public void setAgentIdColumnName(String agentIdColumnName) {
		this.agentIdColumnName = agentIdColumnName;
	}
	
	

    /**
     * The server table containing agent ids.  The field's format should
     * correspond with the recipient Id format.
     * @return AgentTableName
     */
	public String getAgentTableName() {
		return agentTableName;
	}
    /**
     * The path to the table containing agent ids.  The field's format should
     * correspond with the recipient Id format.
     * @param agentTableName
     */
	public void setAgentTableName(String agentTableName) {
		this.agentTableName = agentTableName;
	}

    /**
     * Return true if the agentTable is included in the input data,
     * this requires that the agentIdColumnName is also specified.  Otherwise,
     * this is false.
     *
     * @return information about agentIdColumnName
     */
	public boolean isincludeAgentTable() {
		return includeAgentTable;
	}
	/**
	 *
	 * @param includeAgentTable information about agent table
	 */
	public void setincludeAgentTable(boolean includeAgentTable) {
		this.includeAgentTable = includeAgentTable;
	}
	/**
	 * Return true if communication time periods are to be included in the input
	 * data.  These may be time windows or priorities.
	 * @return true if time periods to be included
	 */
	public boolean isIncludeCommunicationTimePeriods() {
		return includeCommunicationTimePeriods;
	}
	/**
	 * Sets whether time periods are to be included or excluded in the input data.
	 * @param includeCommunicationTimePeriods  sets true or false
	 */
	public void setIncludeCommunicationTimePeriods(boolean includeCommunicationTimePeriods) {
		this.includeCommunicationTimePeriods = includeCommunicationTimePeriods;
	}
	/**
	 * Returns a list of CustomerAttributes for decisioning.
	 * @return customer attribute list
	 */
	public List getCustomerAttributes() {
		return customerAttributes;
	}
	/**
	 * Sets a list of customer attributes for decisioning.
	 * @param customerAttributes
	 */
	public void setCustomerAttributes(List customerAttributes) {
		this.customerAttributes = customerAttributes;
	}
	/**
	 * Gets the create input data error message.
	 * @return create input data error message
	 */
    public String getCreateInputDataErrorMessage() {
        return createInputDataErrorMessage;
    }
    /**
     * Sets the error message.
     * @param createInputDataErrorMessage create input data error message
     */
    public void setCreateInputDataErrorMessage(String createInputDataErrorMessage) {
        this.createInputDataErrorMessage = createInputDataErrorMessage;
    }
    /**
     * Get the Customer Attribute ids list that contains the drivers for the models that the desicioning
     * process must read for each recipient in the optimzationGroup
     * @return the customer driver id list
     */
    public List getCustomerAttributeIds() {
    	// Ids are returned in the same order as customerAttributes, so index i here matches index
    	// i of getCustomerColumnNames. An empty attribute list yields an empty list; a null one
    	// throws.
    	List ids = new ArrayList(this.customerAttributes.size());
    	for (int i = 0; i < customerAttributes.size(); i++) {
    		IMAModel customerAttribute = (IMAModel) customerAttributes.get(i);
    		ids.add(customerAttribute.getId());
    	}
    	return ids;
    }
    /**
     * Get a list of customer driver names that the decisioning process must read for each 
     * recipient in the optimizationGroup.  
     * @return the customer driver name list
     */
    public List<String> getCustomerColumnNames() {
    	// Same order and length as getCustomerAttributeIds; names are taken from getName on each
    	// IMAModel.
    	List<String> names = new ArrayList<String>(this.customerAttributes.size());
    	for (int i = 0; i < customerAttributes.size(); i++) {
    		IMAModel customerAttribute = (IMAModel) customerAttributes.get(i);
    		names.add(customerAttribute.getName());
    	}
    	return names;
    }
    /**
     * Get the name of the optimization group.
     * @return the optimization group name
     */
	public String getOptimizationGroupName() {
		return optimizationGroupName;
	}
	/**
	 * Set the optimization group name.
	 * @param optimizationGroupName  optimization group name
	 */
	public void setOptimizationGroupName(String optimizationGroupName) {
		this.optimizationGroupName = optimizationGroupName;
	}
    /**
     * Return a string containing the metadata ids of the customer attributes associated with this business context.
     * @return a string containing the metadata ids of the customer attributes associated with this business context.
     */
    public String getCustomerAttributeIdsString() {
    	return this.createCustomerAttributeString(CREATE_CUSTOMER_ATTRIBUTE_IDS_CODE);    	
    }    
    /**
     * Return a string containing the names of the customer attributes associated with this business context.
     * @return a string containing the names of the customer attributes associated with this business context.
     */
    public String getCustomerAttributeNamesString() {
    	return this.createCustomerAttributeString(CREATE_CUSTOMER_ATTRIBUTE_NAMES_CODE);    	
    }
    /**
     * Returns a string representing the customer attributes in the business context.  The string
     * contains two types of information: the metadata id and the name of the attribute.
     * @return a string of names and metadata ids of customer attributes in the business context.
     */
    public String getCustomerAttributesString() {
    	return this.createCustomerAttributeString(CREATE_CUSTOMER_ATTRIBUTE_IDS_AND_NAMES_CODE);
    }    
    /**
     * Builds a bracketed, comma-separated list of the attributes. For two attributes with ids a1,
     * a2 and names n1, n2, code 0 gives "[a1, a2]", code 1 gives "[n1, n2]" and code 2 gives
     * "[(id=a1,name=n1), (id=a2,name=n2)]". An empty list gives "[]". A code outside 0..2 writes
     * only the separators, so two attributes give "[, ]".
     */
    private String createCustomerAttributeString(int code) {
    	StringBuilder builder = new StringBuilder();
		builder.append("[");
		for (int i = 0; i < customerAttributes.size(); i++) {
    		IMAModel customerAttribute = (IMAModel) customerAttributes.get(i);
    		if (code == CREATE_CUSTOMER_ATTRIBUTE_IDS_CODE) {
    			builder.append(customerAttribute.getId());
    		}
    		else if (code == CREATE_CUSTOMER_ATTRIBUTE_NAMES_CODE) {
    			builder.append(customerAttribute.getName());    			
    		}
    		else if (code == CREATE_CUSTOMER_ATTRIBUTE_IDS_AND_NAMES_CODE) {
    			builder.append("(");
    			builder.append("id=" + customerAttribute.getId());
    			builder.append(",");
    			builder.append("name=" + customerAttribute.getName());
    			builder.append(")");
    		}
    		// The separator goes between entries only, so no trailing ", " comes before the
    		// closing bracket.
    		if (i < customerAttributes.size()-1) {
    			builder.append(", ");
    		}    		
        }
		builder.append("]");
		
    	String message = builder.toString();
    	return message;    	
    }
	/**
	 * Specify the optimization horizon.  The optimization horizon is used to further
     * filter the communication time periods of the Campaign.
	 * @return true if the optimization horizon is to be set to optimize the customers' communication time periods 
     * that fall within the horizon
	 */
	public boolean isSpecifyOptimizationHorizon() {
		return specifyOptimizationHorizon;
	}
    /**
     * Specify the optimization horizon.  The optimization horizon is used to further
     * filter the communication time periods of the Campaign. This setting controls 
     * whether an optimization horizon is to be set to optimize the customers' communication time periods 
     * that fall within the horizon or the time periods that are currently active at some point in time.
     * @param specifyOptimizationHorizon  true to specify the optimization horizon.
     */
	public void setSpecifyOptimizationHorizon(boolean specifyOptimizationHorizon) {
		this.specifyOptimizationHorizon = specifyOptimizationHorizon;
	}
	/**
	 * Returns the number of days in the optimization horizon.
	 * @return null or the number of days in the optimization horizon
	 */
	public Integer getNumberDaysInOptimizationHorizon() {
		return numberDaysInOptimizationHorizon;
	}
	/**
	 * Sets the number of days in the optimization horizon.
	 * @param numberDaysInOptimizationHorizon
	 */
	public void setNumberDaysInOptimizationHorizon(
			Integer numberDaysInOptimizationHorizon) {
		this.numberDaysInOptimizationHorizon = numberDaysInOptimizationHorizon;
	}
	/**
	 * Returns whether a date in contact recipient history is to be included in the 
	 * valid contact period evaluation.
	 * @return true if a contact history field is included in the input data.
	 */
	public boolean isIncludeContactHistory() {
		return includeContactHistory;
	}
	/**
	 * Sets whether the contact recipient history date field is included in the input data.
	 * @param includeContactHistory
	 */
	public void setIncludeContactHistory(boolean includeContactHistory) {
		this.includeContactHistory = includeContactHistory;
	}
	/**
	 * Returns the number of days in contact history.
	 * @return null or the number of days of contact history to include in the input data.
	 */
	public Integer getNumberDaysOfContactHistory() {
		return numberDaysOfContactHistory;
	}
	/**
	 * Sets the number of days in the contact history.
	 * @param numberDaysOfContactHistory sets the number of days to include in the contact history data
	 */
	public void setNumberDaysOfContactHistory(Integer numberDaysOfContactHistory) {
		this.numberDaysOfContactHistory = numberDaysOfContactHistory;
	}
}

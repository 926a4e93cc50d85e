package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.PersistantModel;

import java.io.Serializable;
import java.util.List;

/**
 * This class represents the id, name, and description of the Input Data.
 */
public class InputDataConcise extends PersistantModel implements Serializable
{
	/**
	 * Any change to the serialized fields that breaks compatibility must change this value, or
	 * older serialized forms will fail to read or read wrongly.
	 */
	private static final long serialVersionUID = 1L;

	// name given by the user for this InputData
	private String name = "";
	// description
	private String description = "";
	
	// The type of this inputData
	private InputDataType type = InputDataType.STANDALONE;

	// the status of this inputData
	private InputDataStatus status = InputDataStatus.DATA_UPLOADED;
	
	// date this object was created
	private java.sql.Timestamp createCompleted;
	// date this object was last modified
	private java.sql.Timestamp dateLastModifiedStarted = null;
	/**
	 * Null until set. The Started and Completed pair let a caller see a modification that began
	 * but has not finished.
	 */
	private java.sql.Timestamp dateLastModifiedCompleted = null;
	
	/**
	 * Stays 0 until set; 0 is the int default, not a user id known to be valid.
	 */
	private int lastModifiedByUserId;
	/**
	 * Starts as the empty string rather than null, like the other name fields here.
	 */
	private String lastModifiedByUser = "";
	// date the upload of the input data started
	private java.sql.Timestamp dateUploadStarted = null;
	// date the upload of the input data completed
	private java.sql.Timestamp dateUploadCompleted = null;
	
	// UserID of the user who uploaded the input data
	private int uploadedByUserId;
	// the name of the user who uploaded the input data
	private String uploadedByUser = "";
	
	// The metadata id of the SAS library that contains the campaign table
	private String campaignLibraryMetadataId = "";
	// The name (SAS libref) of the SAS library that contains the campaign table
	private String campaignLibraryName = "";
	// This returns true if the campaign library is missing from the MIP database
	private boolean campaignLibraryMissing;

	// The metadata id of the SAS library that contains the customer table
	private String customerLibraryMetadataId = "";
	// The name (SAS libref) of the SAS library that contains the customer table
	private String customerLibraryName = "";
	// This returns true if the customer library is missing from the MIP database
	private boolean customerLibraryMissing;

	// The metadata id of the SAS library that contains the history table
	private String historyLibraryMetadataId = "";
	// The name (SAS libref) of the SAS library that contains the history table
	private String historyLibraryName = "";
	// This returns true if the History library is missing from the MIP database
	private boolean historyLibraryMissing;

	// The name of the table in the customer library that contains customer cross channel communications
	// also referred to as Targets
	private String customerTableName = "";
	// The name of the table in the customer library that contains control groups assigned to the customers 
	private String controlTableName = "";
	// The name of the column within the customer table that contains the customerID for the customer
	private String customerIdName = "";
	// The name of the column within the customer table that contains the customerID for the Household
	private String householdIdName = "";
	
	// The name of the Campaign table name which contains the definitions of the communication items used
	// through all scenarios
	private String campaignTableName = "";

	// The name of the Communication table which contains the definitions of the communication items in use 
	private String communicationTableName = "";

	// The name of the Channel table which contains the definitions of the channels in use
	private String channelTableName = "";

	// The name of the Time Periods table which contains the definitions of the time periods in use
	private String timePeriodTableName = "";
	
	// The name of the Agent table which contains information about customer agents
	private String agentTableName = "";
	// The name of the column within the customer table that contains the name of the column within the agent table
	// that corresponds to the customer's assigned agent identifier
	private String agentIdName = "";

	// The name of the Constraint table which contains the definitions of the constraints in place
	private String constraintTableName = "";

	// The name of the Contact Policy table which contains information about prior customer contacts
	private String contactPolicyTableName = "";
	
	// The name of the Contact History table containing information about prior customer contacts
	private String contactHistoryTableName = "";

	// The name of the Communication History table containing the metrics for past communication contact attempts
	// and results
	private String communicationHistoryTableName = "";
	
	/**
	 * Null until setCustomerAttributeNames is called, unlike the String fields, which start as "".
	 * The getter returns this same list, so changes made by a caller show up here.
	 */
	private List<String> customerAttributeNames;
	
	/**
	 * Defaults to false. Whether the control table name is set is not checked against this flag.
	 */
	private boolean useControlGroups;
	
	/**
	 * Defaults to false, the Java default for a boolean field.
	 */
	private boolean useMandatoryCommunications;
	
	// This Boolean flag indicates if a householdIdName exists and is being used.
	public Boolean householdIdIsAssigned = false;

	// This Boolean flag indicates if a timePeriodTable exists and is being used.
	public Boolean timePeriodTableIsAssigned = false;

	// This Boolean flag indicates if a Channel table exists and is being used.
	public Boolean channelTableIsAssigned = false;

	// This Boolean flag indicates if an Agent table exists and is being used.
	public Boolean agentTableIsAssigned = false;

	// This Boolean flag indicates if a Constraint table exists and is being used.
	public Boolean constraintTableIsAssigned = false;

	// This Boolean flag indicates if a Contact Policy table exists and is being used.
	public Boolean contactPolicyTableIsAssigned = false;

	// This Boolean flag indicates if a Contact History table exists and is being used.
	public Boolean contactHistoryTableIsAssigned = false;

	// This Boolean flag indicates if a Communication History table exists and is being used.
	public Boolean communicationHistoryTableIsAssigned = false;
	
	// the Name of the datastore table in the Input Data SAS library
	private String datastoreInputDataName = "";
	
	/**
	 * Stored as given by the setter with no range check, so a negative count would be kept.
	 */
	private int totalCountAllAssociatedScenarios = 0;
	
	/**
	 * The two names below are kept whatever this flag says. This class never clears them when the
	 * flag is false.
	 */
	private boolean usesPrioritization = false;
	private String communicationPriorityColumnName = "";
	private String customerRankMeasureName = "";
	
	/**
	 * Overrides the PersistantModel accessor, so code that works on the base type reads this name.
	 */
	@Override
	public String getName()
	{
		return name;
	}

	/**
	 * The value is stored as given. A null argument replaces the default empty string with null.
	 */
	@Override
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * returns the name of the InputData datastore table
	 * @return the InputData datastore table name
	 */
	public String getDatastoreInputDataName()
	{
		return datastoreInputDataName;
	}

	/**
	 * sets the name of the datastore table
	 * @param datastoreInputDataName the name of the datastore table
	 */
	public void setDatastoreInputDataName(String datastoreInputDataName)
	{
		this.datastoreInputDataName = datastoreInputDataName;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public InputDataType getType()
	{
		return type;
	}

	public void setType(InputDataType type)
	{
		this.type = type;
	}

	public InputDataStatus getStatus()
	{
		return status;
	}

	public void setStatus(InputDataStatus status)
	{
		this.status = status;
	}

	/**
	 * returns the date the Input Data was created
	 * @return the date the Input Data was created
	 */ 
	public java.sql.Timestamp getCreated()
	{
		// Returns the same field as getCreateCompleted. It is a second name for the same value,
		// not a separate creation time.
		return createCompleted;
	}
	
	/**
	 * returns the date the Input Data was created
	 * @return the date the Input Data was created
	 */
	public java.sql.Timestamp getCreateCompleted()
	{
		// Null until set, because createCompleted has no initial value.
		return createCompleted;
	}
	 
	/**
	 * sets the date the Input Data was created
	 * @param createCompleted the date the Input Data was created
	 */
	public void setCreateCompleted(java.sql.Timestamp createCompleted)
	{
		this.createCompleted = createCompleted;
	}

	/**
	 * returns the date and time the InputData was last modified
	 */
	public java.sql.Timestamp getDateLastModifiedStarted()
	{
		return dateLastModifiedStarted;
	}

	/**
	  * Sets the date and time when an InputData was last modified
	 */
	public void setDateLastModifiedStarted(java.sql.Timestamp dateLastModifiedStarted)
	{
		this.dateLastModifiedStarted = dateLastModifiedStarted;
	}

	/**
	 * returns the date and time the InputData was last modified
	 */
	public java.sql.Timestamp getDateLastModifiedCompleted()
	{
		return dateLastModifiedCompleted;
	}

	/**
	  * Sets the date and time when an InputData was last modified
	 */
	public void setDateLastModifiedCompleted(java.sql.Timestamp dateLastModifiedCompleted)
	{
		this.dateLastModifiedCompleted = dateLastModifiedCompleted;
	}

	/**
	 * returns the ID of the User who last modified this InputData
	 */
	public int getLastModifiedByUserId()
	{
		return lastModifiedByUserId;
	}
	
	/**
	 * ID of the User who last modified this InputData
	 * @param lastModifiedByUserId
	 */
	public void setLastModifiedByUserId(int lastModifiedByUserId)
	{
		this.lastModifiedByUserId = lastModifiedByUserId;
	}
	
	/**
	 * returns the name of the user who last modified this InputData
	 */
	public String getLastModifiedByUser()
	{
		return lastModifiedByUser;
	}
	
	/**
	 * the name of the user who last modified this InputData
	 * @param lastModifiedByUser
	 */
	public void setLastModifiedByUser(String lastModifiedByUser)
	{
		this.lastModifiedByUser = lastModifiedByUser;
	}
	
	/**
	 * returns the date and time the InputData was uploaded start
	 */
	public java.sql.Timestamp getDateUploadStarted()
	{
		return dateUploadStarted;
	}

	/**
	  * Sets the date and time when an InputData was uploaded start
	 */
	public void setDateUploadStarted(java.sql.Timestamp dateUploadStarted)
	{
		this.dateUploadStarted = dateUploadStarted;
	}
	
	/**
	 * Returns the upload completion time. It is null until setDateUploadCompleted is called.
	 */
	public java.sql.Timestamp getDateUploadCompleted()
	{
		return dateUploadCompleted;
	}

	/**
	  * Sets the date and time when an InputData was uploaded completion 
	 */
	public void setDateUploadCompleted(java.sql.Timestamp dateUploadCompleted)
	{
		this.dateUploadCompleted = dateUploadCompleted;
	}
	
	
	/**
	 * returns the ID of the User who uploaded this InputData
	 */
	public int getUploadedByUserId()
	{
		return uploadedByUserId;
	}
	
	/**
	 * ID of the User who uploaded this InputData
	 * @param UploadedByUserId
	 */
	public void setUploadedByUserId(int UploadedByUserId)
	{
		this.uploadedByUserId = UploadedByUserId;
	}
	
	/**
	 * returns the name of the user who uploaded this InputData
	 */
	public String getUploadedByUser()
	{
		return uploadedByUser;
	}
	
	/**
	 * the name of the user who uploaded this InputData
	 * @param UploadedByUser
	 */
	public void setUploadedByUser(String UploadedByUser)
	{
		this.uploadedByUser = UploadedByUser;
	}

	/**
	 * Returns the name (SAS libref) of the SAS library that contains the campaign table
	 * @return the name of the SAS library
	 */
	public String getCampaignLibraryName()
	{
		return campaignLibraryName;
	}

	/**
	 *  Sets the name (SAS libref) of the SAS library that contains the campaign table
	 */
	public void setCampaignLibraryName(String libraryName)
	{
		this.campaignLibraryName = libraryName;
	}

	
	/**
	 * Returns the name (SAS libref) of the SAS library that contains the customer table
	 * @return the name of the SAS library
	 */
	public String getCustomerLibraryName()
	{
		return customerLibraryName;
	}

	/**
	 *  Sets the name (SAS libref) of the SAS library that contains the customer table
	 */
	public void setCustomerLibraryName(String libraryName)
	{
		this.customerLibraryName = libraryName;
	}

	/**
	 * Returns the name (SAS libref) of the SAS library that contains the History table
	 * @return the name of the SAS library that contains the History table
	 */
	public String getHistoryLibraryName()
	{
		return historyLibraryName;
	}

	/**
	 *  Sets the name (SAS libref) of the SAS library that contains the History table
	 */
	public void setHistoryLibraryName(String libraryName)
	{
		this.historyLibraryName = libraryName;
	}
	
	/**
	 * Returns the name of the table in the SAS library that contains customer cross channel communications
	 * This table is also referred to as the Target table
	 * @return the name of the table
	 */
	public String getCustomerTableName()
	{
		return customerTableName;
	}

	/**
	 *  Sets the name of the table in the SAS library that contains customer cross channel communications.
	 *  This table is also known as the Target table
	 */
	public void setCustomerTableName(String customerTableName)
	{
		this.customerTableName = customerTableName;
	}

	/**
	 * Returns the name of the table in the customer library that contains control group assignments
	 * @return the name of the control group table
	 */
	public String getControlTableName()
	{
		return controlTableName;
	}

	/**
	 * Sets the name of the table in the customer library that contains control group assignments
	 */
	public void setControlTableName(String controlTableName)
	{
		this.controlTableName = controlTableName;
	}


	/**
	 * Returns the name of the campaign table
	 * @return the name of the campaign table
	 */
	public String getCampaignTableName()
	{
		return campaignTableName;
	}
				
	/**
	 *  Sets the name of the campaign table
	 */
	public void setCampaignTableName(String campaignTableName)
	{
		this.campaignTableName = campaignTableName;
	}
				

	/**
	 * Returns the name of the communication table
	 * @return the table name of the communication table
	 */
	public String getCommunicationTableName()
	{
		return communicationTableName;
	}
				
	/**
	 *  Sets the name of the communication table
	 */
	public void setCommunicationTableName(String communicationTableName)
	{
		this.communicationTableName = communicationTableName;
	}
				
	/**
	 * Returns the name of the Channel table
	 * @return the table name of the Channel table
	 */
	public String getChannelTableName()
	{
		return channelTableName;
	}
				
	/**
	 *  Sets the name of the Channel table
	 */
	public void setChannelTableName(String channelTableName)
	{
		this.channelTableName = channelTableName;
	}
				

	/**
	 * returns the name of the Time Periods table
	 * @return the name of the Time Periods table
	 */
	public String getTimePeriodTableName()
	{
		return timePeriodTableName;
	}
				

	/**
	 * sets the name of the Time Periods table
	 */
	public void setTimePeriodTableName(String timePeriodTableName)
	{
		this.timePeriodTableName = timePeriodTableName;
	}
				
	/**
	 * returns the name of the Agent table
	 * @return the name of the Agent table
	 */
	public String getAgentTableName()
	{
		return agentTableName;
	}
				

	/**
	 * sets the name of the Agent table
	 */
	public void setAgentTableName(String agentTableName)
	{
		this.agentTableName = agentTableName;
	}
				

	/**
	 * Returns the name of the constraint table
	 * @return the table name of the constraint table
	 */
	public String getConstraintTableName()
	{
		return constraintTableName;
	}
				
	/**
	 *  Sets the name of the constraint table
	 */
	public void setConstraintTableName(String constraintTableName)
	{
		this.constraintTableName = constraintTableName;
	}
				

	/**
	 * Returns the name of the Contact Policy table
	 * @return the table name of the Contact Policy table
	 */
	public String getContactPolicyTableName()
	{
		return contactPolicyTableName;
	}
				
	/**
	 *  Sets the name of the Contact Policy table
	 */
	public void setContactPolicyTableName(String contactPolicyTableName)
	{
		this.contactPolicyTableName = contactPolicyTableName;
	}
				

	/**
	 * Returns the name of the Contact History table
	 * @return the table name of the Contact History table
	 */
	public String getContactHistoryTableName()
	{
		return contactHistoryTableName;
	}
				
	/**
	 *  Sets the name of the Contact History table
	 */
	public void setContactHistoryTableName(String contactHistoryTableName)
	{
		this.contactHistoryTableName = contactHistoryTableName;
	}
				

	/**
	 * Returns the name of the Communication History table
	 * @return the table name of the Communication History table
	 */
	public String getCommunicationHistoryTableName()
	{
		return communicationHistoryTableName;
	}
	
				
	/**
	 *  Sets the name of the Communication History table
	 */
	public void setCommunicationHistoryTableName(String communicationHistoryTableName)
	{
		this.communicationHistoryTableName = communicationHistoryTableName;
	}
				

	/**
	 * Returns true if the campaign Library is missing from the MIP database
	 * @return true if the campaign Library is missing
	 */
	public boolean isCampaignLibraryMissing()
	{
		return campaignLibraryMissing;
	}

	/**
	 * Specifies if the campaign Library is missing from the MIP database
	 * @param libraryMissing
	 */
	public void setCampaignLibraryMissing(boolean libraryMissing)
	{
		this.campaignLibraryMissing = libraryMissing;
	}

	/**
	 * Returns the metadata id of the SAS library that contains the campaign table
	 * @return the metadata id of the SAS library
	 */
	public String getCampaignLibraryMetadataId()
	{
		return campaignLibraryMetadataId;
	}

	/**
	 * Sets the metadata id of the SAS library that contains the campaign table
	 * @param libraryMetadataId the metadata id of the SAS library
	 */
	public void setCampaignLibraryMetadataId(String libraryMetadataId)
	{
		this.campaignLibraryMetadataId = libraryMetadataId;
	}

	/**
	 * Returns true if the customer Library is missing from the MIP database
	 * @return true if the customer Library is missing
	 */
	public boolean isCustomerLibraryMissing()
	{
		return customerLibraryMissing;
	}

	/**
	 * Specifies if the customer Library is missing from the MIP database
	 * @param libraryMissing
	 */
	public void setCustomerLibraryMissing(boolean libraryMissing)
	{
		this.customerLibraryMissing = libraryMissing;
	}

	/**
	 * Returns the metadata id of the SAS library that contains the customer table
	 * @return the metadata id of the SAS library
	 */
	public String getCustomerLibraryMetadataId()
	{
		return customerLibraryMetadataId;
	}

	/**
	 * Sets the metadata id of the SAS library that contains the customer table
	 * @param libraryMetadataId the metadata id of the SAS library
	 */
	public void setCustomerLibraryMetadataId(String libraryMetadataId)
	{
		this.customerLibraryMetadataId = libraryMetadataId;
	}


	/**
	 * Returns true if the History Library is missing from the MIP database
	 * @return true if the History Library is missing
	 */
	public boolean isHistoryLibraryMissing()
	{
		return historyLibraryMissing;
	}

	/**
	 * Specifies if the History Library is missing from the MIP database
	 * @param libraryMissing
	 */
	public void setHistoryLibraryMissing(boolean libraryMissing)
	{
		this.historyLibraryMissing = libraryMissing;
	}

	/**
	 * Returns the metadata id of the SAS library that contains the History table
	 * @return the metadata id of the SAS library
	 */
	public String getHistoryLibraryMetadataId()
	{
		return historyLibraryMetadataId;
	}

	/**
	 * Sets the metadata id of the SAS library that contains the History table
	 * @param libraryMetadataId the metadata id of the SAS library
	 */
	public void setHistoryLibraryMetadataId(String libraryMetadataId)
	{
		this.historyLibraryMetadataId = libraryMetadataId;
	}

	/**
	 * returns the name of the column which contains the customer identifier
	 * @return the name of the customer identifier column
	 */
	public String getCustomerIdName()
	{
		return customerIdName;
	}

	/**
	 * sets the name of the column which contains the customer identifier
	 */
	public void setCustomerIdName(String customerIdName)
	{
		this.customerIdName = customerIdName;
	}

	/**
	 * returns the name of the column which contains the household identifier
	 * @return the name of the household identifier column
	 */
	public String getHouseholdIdName()
	{
		return householdIdName;
	}

	/**
	 * sets the name of the column which contains the household identifier
	 */
	public void setHouseholdIdName(String householdIdName)
	{
		this.householdIdName = householdIdName;
	}

	/**
	 * returns the name of the column which contains the agent identifier
	 * @return the name of the agent identifier column
	 */
	public String getAgentIdName()
	{
		return agentIdName;
	}

	/**
	 * sets the name of the column which contains the agent identifier
	 */
	public void setAgentIdName(String agentIdName)
	{
		this.agentIdName = agentIdName;
	}
	

	/**
	 * returns the list of customerAttributeNames
	 * @return a List<String> containing the names of the customer attributes
	 */
	public List<String> getCustomerAttributeNames()
	{
		return customerAttributeNames;
	}

	/**
	 * sets the list of customer attribute names
	 */
	public void setCustomerAttributeNames(List<String> customerAttributeNames)
	{
		this.customerAttributeNames = customerAttributeNames;
	}
	

	/**
	 * Sets HouseholdIdIsAssigned to indicate that the Input Data
	 * contains the HouseholdId
	 */
	public void setHouseholdIdIsAssigned(boolean isAssigned)
	{
		// The flag fields are public Boolean objects, but the setters take primitives and autobox
		// them, so these setters never store null.
		this.householdIdIsAssigned = isAssigned;
	}

	/**
	 * returns HouseholdIdIsAssigned to indicate that the Input Data
	 * contains the HouseholdId
	 */
	public boolean getHouseholdIdIsAssigned()
	{
		// Auto-unboxing throws NullPointerException if the public field was set to null directly.
		// The same applies to every get...IsAssigned method below.
		return householdIdIsAssigned;
	}

	/**
	 * Sets ChannelTableIsAssigned to indicate that the Input Data
	 * contains a channel table
	 */
	public void setChannelTableIsAssigned(boolean isAssigned)
	{
		this.channelTableIsAssigned = isAssigned;
	}

	/**
	 * returns ChannelTableIsAssigned to indicate that the Input Data
	 * contains a channel table
	 */
	public boolean getChannelTableIsAssigned()
	{
		return channelTableIsAssigned;
	}

	/**
	 * Sets TimePeriodTableIsAssigned to indicate that the Input Data
	 * contains a time period table
	 */
	public void setTimePeriodTableIsAssigned(boolean isAssigned)
	{
		this.timePeriodTableIsAssigned = isAssigned;
	}

	/**
	 * returns TimePeriodTableIsAssigned to indicate that the Input Data
	 * contains a time period table
	 */
	public boolean getTimePeriodTableIsAssigned()
	{
		return timePeriodTableIsAssigned;
	}

	/**
	 * Sets AgentTableIsAssigned to indicate that the Input Data
	 * contains an agent table
	 */
	public void setAgentTableIsAssigned(boolean isAssigned)
	{
		this.agentTableIsAssigned = isAssigned;
	}

	/**
	 * returns AgentTableIsAssigned to indicate that the Input Data
	 * contains an agent table
	 */
	public boolean getAgentTableIsAssigned()
	{
		return agentTableIsAssigned;
	}

	/**
	 * Sets ConstraintTableIsAssigned to indicate that the Input Data
	 * contains a constraint table
	 */
	public void setConstraintTableIsAssigned(boolean isAssigned)
	{
		this.constraintTableIsAssigned = isAssigned;
	}

	/**
	 * returns ConstraintTableIsAssigned to indicate that the Input Data
	 * contains a constraint table
	 */
	public boolean getConstraintTableIsAssigned()
	{
		return constraintTableIsAssigned;
	}

	/**
	 * Sets ContactPolicyTableIsAssigned to indicate that the Input Data
	 * contains a Contact Policy table
	 */
	public void setContactPolicyTableIsAssigned(boolean isAssigned)
	{
		this.contactPolicyTableIsAssigned = isAssigned;
	}

	/**
	 * returns ContactPolicyTableIsAssigned to indicate that the Input Data
	 * contains a Contact Policy table
	 */
	public boolean getContactPolicyTableIsAssigned()
	{
		return contactPolicyTableIsAssigned;
	}

	/**
	 * Sets ContactHistoryTableIsAssigned to indicate that the Input Data
	 * contains a Contact History table
	 */
	public void setContactHistoryTableIsAssigned(boolean isAssigned)
	{
		this.contactHistoryTableIsAssigned = isAssigned;
	}

	/**
	 * returns ContactHistoryTableIsAssigned to indicate that the Input Data
	 * contains a Contact History table
	 */
	public boolean getContactHistoryTableIsAssigned()
	{
		return contactHistoryTableIsAssigned;
	}

	/**
	 * Sets CommunicationHistoryTableIsAssigned to indicate that the Input Data
	 * contains a Communication History Table
	 */
	public void setCommunicationHistoryTableIsAssigned(boolean isAssigned)
	{
		this.communicationHistoryTableIsAssigned = isAssigned;
	}

	/**
	 * returns CommunicationHistoryTableIsAssigned to indicate that the Input Data
	 * contains a Communication History Table
	 */
	public boolean getCommunicationHistoryTableIsAssigned()
	{
		return communicationHistoryTableIsAssigned;
	}

	/**
	 * returns totalCountAllAssociatedScenarios
	 * @return the totalCountAllAssociatedScenarios
	 */
	public int getTotalCountAllAssociatedScenarios()
	{
		return totalCountAllAssociatedScenarios;
	}
				

	/**
	 * sets the totalCountAllAssociatedScenarios
	 */
	public void setTotalCountAllAssociatedScenarios(int totalCountAllAssociatedScenarios)
	{
		this.totalCountAllAssociatedScenarios = totalCountAllAssociatedScenarios;
	}
	
	public boolean isUsesPrioritization()
	{
		return usesPrioritization;
	}

	public void setUsesPrioritization(boolean usesPrioritization)
	{
		this.usesPrioritization = usesPrioritization;
	}

	public String getCommunicationPriorityColumnName()
	{
		return communicationPriorityColumnName;
	}

	public void setCommunicationPriorityColumnName(
			String communicationPriorityColumnName)
	{
		this.communicationPriorityColumnName = communicationPriorityColumnName;
	}

	public String getCustomerRankMeasureName()
	{
		return customerRankMeasureName;
	}

	public void setCustomerRankMeasureName(String customerRankMeasureName)
	{
		this.customerRankMeasureName = customerRankMeasureName;
	}

	public boolean isUseControlGroups()
	{
		return useControlGroups;
	}

	public void setUseControlGroups(boolean useControlGroups)
	{
		this.useControlGroups = useControlGroups;
	}

	public boolean isUseMandatoryCommunications()
	{
		return useMandatoryCommunications;
	}

	public void setUseMandatoryCommunications(boolean useMandatoryCommunications)
	{
		this.useMandatoryCommunications = useMandatoryCommunications;
	}
	
}

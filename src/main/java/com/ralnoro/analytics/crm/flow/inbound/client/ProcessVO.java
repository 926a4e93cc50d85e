package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CampaignScheduleVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailTagConciseVO;
import com.ralnoro.analytics.crm.cm.client.HistoryCutoffVO;
import com.ralnoro.analytics.crm.cm.client.ResponseTimeoutVO;
import com.ralnoro.analytics.crm.cm.client.SelfLearnerCustomDetailTagInfoVO;
import com.ralnoro.analytics.crm.cm.client.SelfLearnerDataItemInfoVO;
import com.ralnoro.analytics.crm.cm.client.SelfLearnerIdentifierVO;
import com.ralnoro.analytics.crm.custdata.client.SubjectVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.Date;
import java.util.List;

/**Value object containing information relating to an associated Process.**/
public class ProcessVO extends InboundVO {
	/**
	 * Changing the serial version breaks deserialization of instances serialized under the old
	 * value.
	 */
	private static final long serialVersionUID = 3L;

	public FolderVO folder;

	/**The type of process.**/
	public int processType;
	/**The CRM physical activity name associated with the process.**/
	public String physicalActivityName;

	/**The CRM physical activity method name associated with the process.**/
	public String physicalActivityMethodName;

	/**For model scoring, the BC library name that this process belongs to.**/
	public String libName;

	/**For model scoring, the BC table name that this process belongs to.**/
	public String tableName;

	/**The Resource governing the process as defined by the customer. This ResourceVO is based on logical activity
	 * properties and contains data that has been changed from the translated resource.**/
	public ResourceVO resource;

	/**This is a value set only for the Platform Decisioning process type. It's used to indicate if the datagrid properties
	 * on the Platform Decisioning node should be displayed or set.**/
	public boolean returnDatagridFlag;

	/**The name of the datagrid associated with the process.**/
	public String datagridName;

	/**The identifier for the datagrid associated with the process.**/
	public IdentifierVO datagridIdentifier;

	/**The maximum number of rows to be returned for this datagrid.**/
	public long datagridMaxRows;

	/**This is a value set only for the Platform Decisioning process type. It's used to indicate
	 * that the input web service is a BI Layer web service.**/
	public boolean useBIWebService;

	/**A flag to indicate if this process was migrated from 6.0 to 6.1 with multiple business cases.**/
	public boolean migratedTo61WithMultipleBCs;

	/**The data server on which the data sets used to reside in No Business Case situations
	 * and is connected to the scoring process.
	 **/
	public String ds1Code;

	/**The data server on which the data sets used to reside in No Business Case situations
	 * and is connected to the scoring process.
	 **/
	public String ds2Code;

	/**The usage of the node that is associated with the process.**/
	public int usage;

	/**List of input variables.**/
	public List<IBVariableVO> inputVariables;

	/**List of output variables.**/
	public List<IBVariableVO> outputVariables;

	/**External process ID for this process.**/
	public String externalProcessId;

	/**The current version of the process.**/
	public String externalProcessCurrentVersionDescription;
	/**The current version of the process.**/
	public Date externalProcessCurrentVersionDateModified;
    /**The current version of the process.**/
    public String externalProcessCurrentVersionWhoModified;

    /**The latest version of the process.**/
    public String externalProcessLatestVersionDescription;
    /**The latest version of the process.**/
    public Date externalProcessLatestVersionDateModified;
    /**The latest version of the process.**/
    public String externalProcessLatestVersionWhoModified;

    /**Warnings from Data Catalog or other parts of the product.**/
    public ProblemReportVO warnings;

	public String reportModelName;
    public String reportModelVersion;
    /**
     * Kept as an int code, as processType and usage are.
     */
    public int arbitrationUDFSelectionType;

    public List<CustomDetailTagConciseVO> customDetailTags;
    public SubjectVO subject;
    public ResponseTimeoutVO responseTimeout;
    public HistoryCutoffVO historyCutoff;
    public CampaignScheduleVO schedule;

    public List<SelfLearnerCustomDetailTagInfoVO> selfLearnerCustomDetailTags;
    public List<SelfLearnerDataItemInfoVO> selfLearnerDataItems;
    public List<SelfLearnerIdentifierVO> selfLearnerIdentifiers;
    public Date lastRunDate;

    /**
     * Holds the identifier of the schedule, kept beside the schedule object itself.
     */
    public String scheduleUUID; // UUID of CampaignScheduleVO
    /**
     * The hash is stored as a string so a schedule can be compared without comparing every field.
     */
    public String tempScheduleMD5Hash; // MD5 hash of CampaignScheduleVO
    /**For custom node functionality*/
    public String codeClassName;

    /**To include attachments in the stored process request**/
    public boolean attachments;

}

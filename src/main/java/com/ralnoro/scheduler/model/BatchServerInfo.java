/*
 * Describes a batch server as a serializable display item whose settings live in JAXB-bound
 * fields, and maps between its numeric type codes, class-id strings, subtype ids and localized
 * display names. The named constructors either derive the class id from a type code or derive the
 * type code from a class id, then seed subtype and operating-system defaults; the no-argument
 * constructor serves JAXB. A resource bundle loaded once in the static initializer supplies the
 * icon name passed to the superclass and every display name. Static predicates decide from type,
 * class id, operating system and subtype whether a job needs a source file or a JCL file.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access JAXB reads and writes the protected fields directly, and propOrder fixes the
 * XML element order to the listed field order; the plain getters and setters below take no part in
 * binding.
 */
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "BatchServerInfo", propOrder={ "classidDataBinding","typeDataBinding","subTypeDataBinding","operatingSystemDataBinding","directoriesDataBinding","workspaceNameDataBinding","jclDirectoryDataBinding","hostDataBinding","connectionIdDataBinding" })


public class BatchServerInfo extends DisplayInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// Binding fields for JAXB serialization
    @XmlElement(name = "ClassId", required = true)
    protected String classidDataBinding;
    // Holds a type code such as DATA_STEP_BATCH_SERVER (1); an instance built by the no-argument
    // constructor and never filled keeps the int default 0, which reads as GENERIC_BATCH_SERVER.
    @XmlElement(name = "Type", required = true)
    protected int typeDataBinding;
    // For Java servers this is one of the JAVA_BATCH_ codes 10 to 26; constructors that take no
    // subtype store ANY_BATCH_SERVER (-1).
    @XmlElement(name = "SubType")
    protected int subTypeDataBinding;
    // Holds one of the TargetOS_ codes from -1 to 3; the requiresJCLFile checks compare it with
    // TargetOS_zOS (2).
    @XmlElement(name = "OperatingSystem")
    protected int operatingSystemDataBinding;
    // Each DirectoryInfo is written as a repeated Directory element; every constructor creates the
    // list so addDirectory and setDirectories can use it at once.
    @XmlElement(name = "Directory")
    protected List<DirectoryInfo> directoriesDataBinding;
    @XmlElement(name = "WorkspaceName")
    protected String workspaceNameDataBinding;    
    @XmlElement(name = "JclDirectory")
    protected String jclDirectoryDataBinding;
    @XmlElement(name = "Host", required = true)
    protected String hostDataBinding;
    @XmlElement(name = "ConnectionId")   
    protected String connectionIdDataBinding;

    
    public String getClassidDataBinding() {
		return classidDataBinding;
	}

	public void setClassidDataBinding(String value) {
		this.classidDataBinding = value;
	}
	
	public int getTypeDataBinding() {
		return typeDataBinding;
	}

	public void setTypeDataBinding(int value) {
		this.typeDataBinding = value;
	}
	
	public int getSubTypeDataBinding() {
		return subTypeDataBinding;
	}

	public void setSubTypeDataBinding(int value) {
		this.subTypeDataBinding = value;
	}
	
	public int getOperatingSystemDataBinding() {
		return operatingSystemDataBinding;
	}

	public void setOperatingSystemDataBinding(int value) {
		this.operatingSystemDataBinding = value;
	}
	
	// Creates an empty list when the field is null, for example after
	// setDirectoriesDataBinding(null), so this getter never returns null, unlike getDirectories.
	public List<DirectoryInfo> getDirectoriesDataBinding() {
	    if (directoriesDataBinding == null) {
	        directoriesDataBinding = new ArrayList<DirectoryInfo>();
	    }
	    return this.directoriesDataBinding;
	}
	
	public String getWorkspaceNameDataBinding() {
		return workspaceNameDataBinding;
	}

	public void setWorkspaceNameDataBinding(String value) {
		this.workspaceNameDataBinding = value;
	}
	public String getJclDirectoryDataBinding() {
		return jclDirectoryDataBinding;
	}

	public void setJclDirectoryDataBinding(String jclDirectoryDataBinding) {
		this.jclDirectoryDataBinding = jclDirectoryDataBinding;
	}

	/**
	 * Gets the value of the hostDataBinding property.
	 * 
	 */
	public String getHostDataBinding() {
		return hostDataBinding;
	}

	/**
	 * Sets the value of the hostDataBinding property.
	 * 
	 */
	public void setHostDataBinding(String value) {
		this.hostDataBinding = value;
	}

	/**
	 * Gets the value of the connectionIdDataBinding property.
	 *
	 */
	public String getConnectionIdDataBinding() {
		return connectionIdDataBinding;
	}

	/**
	 * Sets the value of the connectionIdDataBinding property.
	 *
	 */
	public void setConnectionIdDataBinding(String connectionIdDataBinding) {
		this.connectionIdDataBinding = connectionIdDataBinding;
	}

	// Stores the caller's list reference itself, so later changes to that list show up here;
	// setDirectories instead copies elements into the existing list.
	public void setDirectoriesDataBinding (List<DirectoryInfo> directories) {
		directoriesDataBinding = directories;
	}
	
	// Loaded once for the class; it backs IconName and every string returned by getTypeName and
	// getSubTypeName.
	private static final ResourceBundle m_bundle;
	// Read from the bundle key BatchServer.image and passed as the icon to the superclass by each
	// named constructor.
	public static final String IconName;
	// Class-id strings; getType and the requires methods compare against these without regard to
	// case.
	public static final String BATCHSERVER_DataStepServerID = "e20e54b3-e5f4-47ed-b21d-03109bf9a4b8";
	public static final String BATCHSERVER_JavaServerID = "0069e914-b58c-4094-a686-a87df433ec4b";
	// Subtype id strings that getSubTypeId returns for Java servers, one per JAVA_BATCH_ code.
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_MACampaign = "MarketingAutomation";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_BIReport = "BusinessReportManager";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_MO = "MarketingOptimization";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_OpRisk = "OpRisk";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_BIL = "BILineage";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_BILScraper = "BILineageScraper";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_MI = "MetadataInvestigator";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_JobExecutionService = "JobExecutionService";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_WorkflowService = "WorkflowService";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_EDO = "EnergyDistribution";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_FM = "BusinessPlanning";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_WarrantyAnalysis = "WarrantyAnalysis";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_DigitalMarketing = "DigitalMarketing";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_RelationshipLoader = "RelationshipLoader";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_VADesigner = "VADesigner";
	public static final String BATCHSERVER_JavaServerID_SUBTYPE_StoredProcess = "StoredProcess";
	public static final String BATCHSERVER_DMPExecServerID = "d6644527-7a09-4fe2-8bac-1caca2f6a46c";
	public static final String BATCHSERVER_GenericServerID = "a1ff485f-9e44-4c82-90b5-062916cfa9b9";
	public static final int MIN_MAIN = 0;
	public static final int MAX_MAIN = 2;
	// NO_BATCH_SERVER (-2) is what getType returns for an unrecognized class id, and
	// ANY_BATCH_SERVER (-1) is the subtype default in the named constructors.
	public static final int NO_BATCH_SERVER = -2;
	public static final int ANY_BATCH_SERVER = -1;
	public static final int GENERIC_BATCH_SERVER = 0;
	public static final int DATA_STEP_BATCH_SERVER = 1;
	public static final int JAVA_BATCH_SERVER = 2;
	public static final int DMPEXEC_BATCH_SERVER = 3;
	// MIN_SUB and MAX_SUB span the JAVA_BATCH_ codes below, 10 through 26.
	public static final int MIN_SUB = 10;
	public static final int MAX_SUB = 26;
	public static final int NO_SUBTYPE = 0;
	public static final int JAVA_BATCH_CampaignManager = 10;
	public static final int JAVA_BATCH_BusinessReportManager = 11;
	public static final int JAVA_BATCH_MarketingOptimization = 12;
	public static final int JAVA_BATCH_DO_NOT_USE = 13;
	public static final int JAVA_BATCH_BusinessPlanning = 14;
	public static final int JAVA_BATCH_StoredProcess = 15;
	public static final int JAVA_BATCH_BILineage = 16;
	public static final int JAVA_BATCH_MetadataInvestigator = 17;
	public static final int JAVA_BATCH_JobExecutionService = 18;
	public static final int JAVA_BATCH_WorkflowService = 19;
	public static final int JAVA_BATCH_BILineageScraper = 20;
	public static final int JAVA_BATCH_OpRisk = 21;
	public static final int JAVA_BATCH_EnergyDistribution = 22;
	public static final int JAVA_BATCH_WarrantyAnalysis = 23;
	public static final int JAVA_BATCH_RelationshipLoader = 24;
	public static final int JAVA_BATCH_DigitalMarketing = 25;
	public static final int JAVA_BATCH_VADesigner = 26;
	// Operating-system codes are not in listing order: Windows is 0, UNIX 1, zOS 2, VMS 3 and
	// Unknown -1.
	public static final int TargetOS_Unknown = -1;
	public static final int TargetOS_zOS = 2;
	public static final int TargetOS_Windows = 0;
	public static final int TargetOS_UNIX = 1;
	public static final int TargetOS_VMS = 3;

	static {
		String strClassName = BatchServerInfo.class.getName();
		// Builds the bundle name from this class's package, e.g.
		// "com.ralnoro.scheduler.model.PropertyBundle".
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		String strBundlePath = new StringBuilder().append(strPackageName).append(".PropertyBundle").toString();
		// If the bundle or the BatchServer.image key is missing, ResourceBundle throws
		// MissingResourceException here and the class fails to initialize, so neither constructors
		// nor static lookups can be used.
		m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());
		IconName = m_bundle.getString("BatchServer.image");
	}

	// JAXB fills the fields after this runs; until then class id and host are null and the type is
	// 0.
	public BatchServerInfo() {
		// Default constructor for JAXB
		super();    
        this.directoriesDataBinding = new ArrayList<DirectoryInfo>();
	}

	// Defaults to a data-step server: class id BATCHSERVER_DataStepServerID, type 1, subtype -1
	// and operating system -1.
	public BatchServerInfo(String name) {
		super(name, null, IconName);
		this.classidDataBinding = BATCHSERVER_DataStepServerID;
		this.typeDataBinding = DATA_STEP_BATCH_SERVER;
		this.subTypeDataBinding = ANY_BATCH_SERVER;
		this.operatingSystemDataBinding = TargetOS_Unknown;
        this.directoriesDataBinding = new ArrayList<DirectoryInfo>();
	}

	// Derives the type from the class id with getType, so classid must not be null; an
	// unrecognized id is kept as given while the type becomes NO_BATCH_SERVER (-2).
	public BatchServerInfo(String name, String classid) {
		super(name, null, IconName);
		this.classidDataBinding = classid;
		this.typeDataBinding = getType(classid);
		this.subTypeDataBinding = ANY_BATCH_SERVER;
		this.operatingSystemDataBinding = TargetOS_Unknown;
        this.directoriesDataBinding = new ArrayList<DirectoryInfo>();
	}

	// Same derivation as the two-argument form, but stores the given operating-system code instead
	// of -1.
	public BatchServerInfo(String name, String classid, int operatingsystem) {
		super(name, null, IconName);
		this.classidDataBinding = classid;
		this.typeDataBinding = getType(classid);
		this.subTypeDataBinding = ANY_BATCH_SERVER;
		this.operatingSystemDataBinding = operatingsystem;
        this.directoriesDataBinding = new ArrayList<DirectoryInfo>();
	}

	// Derives the class id from the type with getClassId; an unlisted type such as 7 stores the
	// data-step class id while the type field keeps 7.
	public BatchServerInfo(String name, int type, int subtype) {
		super(name, null, IconName);
		this.classidDataBinding = getClassId(type);
		this.typeDataBinding = type;
		this.subTypeDataBinding = subtype;
		this.operatingSystemDataBinding = TargetOS_Unknown;
        this.directoriesDataBinding = new ArrayList<DirectoryInfo>();
	}

	public BatchServerInfo(String name, int type, int subtype, int operatingsystem) {
		super(name, null, IconName);
		this.classidDataBinding = getClassId(type);
		this.typeDataBinding = type;
		this.subTypeDataBinding = subtype;
		this.operatingSystemDataBinding = operatingsystem;
        this.directoriesDataBinding = new ArrayList<DirectoryInfo>();
	}

	// Returns the live list, so changes made through it affect this object; it can be null after
	// setDirectoriesDataBinding(null).
	public List<DirectoryInfo> getDirectories() {
		return this.directoriesDataBinding;
	}

	public boolean addDirectory(DirectoryInfo dir) {
		return this.directoriesDataBinding.add(dir);
	}

	// Clears and refills the existing list in place, so references obtained from getDirectories
	// see the new contents; list must not be null, and the result comes from addAll, which is
	// false for an empty list.
	public boolean setDirectories(List<DirectoryInfo> list) {
		this.directoriesDataBinding.clear();
		return this.directoriesDataBinding.addAll(list);
	}

	public String getJCLDirectory() {
		return this.jclDirectoryDataBinding;
	}

	// Returns true in every case, here and in setHost, so the result carries no status.
	public boolean setJCLDirectory(String path) {
		this.jclDirectoryDataBinding = path;
		return true;
	}

	public String getHost() {
		return this.hostDataBinding;
	}

	public boolean setHost(String host) {
		this.hostDataBinding = host;
		return true;
	}
	
	public String getClassId() {
		return this.classidDataBinding;
	}

	// Maps a type code to its class-id string; any code outside 0 to 3, including -2 and -1, falls
	// back to the data-step id, so getType(getClassId(-2)) yields 1 rather than -2.
	public static String getClassId(int type) {
		String classid=null;
		switch (type) {
		case GENERIC_BATCH_SERVER:
			classid = BATCHSERVER_GenericServerID;
			break;
		case JAVA_BATCH_SERVER:
			classid = BATCHSERVER_JavaServerID;
			break;
		case DATA_STEP_BATCH_SERVER:
			classid = BATCHSERVER_DataStepServerID;
			break;
		case DMPEXEC_BATCH_SERVER:
			classid = BATCHSERVER_DMPExecServerID;
			break;
		default:
			classid = BATCHSERVER_DataStepServerID;
		}
		return classid;
	}

	// Data-step and every unlisted code share the last branch, so getTypeName(-2) returns the
	// data-step display name; a missing key throws MissingResourceException.
	public static String getTypeName(int type) {
		String name = null;
		switch (type) {
		case GENERIC_BATCH_SERVER:
			name = m_bundle.getString("BatchServerInfo.Generic.DisplayName.txt");
			break;
		case JAVA_BATCH_SERVER:
			name = m_bundle.getString("BatchServerInfo.Java.DisplayName.txt");
			break;
		case DMPEXEC_BATCH_SERVER:
			name = m_bundle.getString("BatchServerInfo.DMPExec.DisplayName.txt");
			break;
		case DATA_STEP_BATCH_SERVER:
		default:
			name = m_bundle.getString("BatchServerInfo.SASDataStep.DisplayName.txt");
		}
		return name;
	}

	public int getType() {
		return this.typeDataBinding;
	}

	// Matches without regard to case, so an upper-case copy of a class id still maps; a null
	// classid throws NullPointerException, and an unknown id returns NO_BATCH_SERVER instead of
	// throwing.
	public static int getType(String classid) {
		if (classid.equalsIgnoreCase(BATCHSERVER_DataStepServerID))
			return DATA_STEP_BATCH_SERVER;  
		else if (classid.equalsIgnoreCase(BATCHSERVER_JavaServerID))
			return JAVA_BATCH_SERVER;
		else if (classid.equalsIgnoreCase(BATCHSERVER_DMPExecServerID))
			return DMPEXEC_BATCH_SERVER;
		else if (classid.equalsIgnoreCase(BATCHSERVER_GenericServerID))
			return GENERIC_BATCH_SERVER;
		else
			return NO_BATCH_SERVER;
	}

	public int getSubType() {
		return this.subTypeDataBinding;
	}

	public void setSubType(int subType) {
		this.subTypeDataBinding = subType;
	}

	// Only Java servers have subtype names: getSubTypeName(2, 11) reads the BRM key, while
	// getSubTypeName(1, 11) returns the empty string, as does a Java subtype with no case, such as
	// JAVA_BATCH_DO_NOT_USE (13).
	public static String getSubTypeName(int type, int subtype) {
		String name = null;
		switch (type) {
		case JAVA_BATCH_SERVER:
			switch (subtype) {
			case JAVA_BATCH_CampaignManager:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.MA.xmlKey.txt");
				break;
			case JAVA_BATCH_BusinessReportManager:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.BRM.xmlKey.txt");
				break;
			case JAVA_BATCH_MarketingOptimization:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.MO.xmlKey.txt");
				break;
			case JAVA_BATCH_BusinessPlanning:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.FM.xmlKey.txt");
				break;
			case JAVA_BATCH_BILineage:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.BIL.xmlKey.txt");
				break;
			case JAVA_BATCH_BILineageScraper:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.BILScraper.xmlKey.txt");
				break;
			case JAVA_BATCH_MetadataInvestigator:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.MI.xmlKey.txt");
				break;
			case JAVA_BATCH_JobExecutionService:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.JES.xmlKey.txt");
				break;
			case JAVA_BATCH_WorkflowService:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.WF.xmlKey.txt");
				break;
			case JAVA_BATCH_OpRisk:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.OpRisk.xmlKey.txt");
				break;
			case JAVA_BATCH_EnergyDistribution:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.EDO.xmlKey.txt");
				break;
			case JAVA_BATCH_WarrantyAnalysis:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.WA.xmlKey.txt");
				break;
			case JAVA_BATCH_RelationshipLoader:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.RL.xmlKey.txt");
				break;
			case JAVA_BATCH_DigitalMarketing:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.DM.xmlKey.txt");
				break;
			case JAVA_BATCH_VADesigner:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.VAD.xmlKey.txt");
				break;
			case JAVA_BATCH_StoredProcess:
				name = m_bundle.getString("BatchServerInfo.Java.Property.SubType.SP.xmlKey.txt");
				break;
			default:
				name = "";
				break;
			}
			break;
		default:
			name = "";
			break;
		}
		return name;
	}

	// Maps a Java subtype code to its id string, for example (2, 15) gives
	// BATCHSERVER_JavaServerID_SUBTYPE_StoredProcess; any non-Java type gives the empty string.
	public static String getSubTypeId(int type, int subtype) {
		String id = null;
		switch (type) {
		case JAVA_BATCH_SERVER:
			switch (subtype) {
			case JAVA_BATCH_CampaignManager:
				id = BATCHSERVER_JavaServerID_SUBTYPE_MACampaign;
				break;
			case JAVA_BATCH_BusinessReportManager:
				id = BATCHSERVER_JavaServerID_SUBTYPE_BIReport;
				break;
			case JAVA_BATCH_MarketingOptimization:
				id = BATCHSERVER_JavaServerID_SUBTYPE_MO;
				break;
			case JAVA_BATCH_BusinessPlanning:
				id = BATCHSERVER_JavaServerID_SUBTYPE_FM;
				break;
			case JAVA_BATCH_BILineage:
				id = BATCHSERVER_JavaServerID_SUBTYPE_BIL;
				break;
			case JAVA_BATCH_BILineageScraper:
				id = BATCHSERVER_JavaServerID_SUBTYPE_BILScraper;
				break;
			case JAVA_BATCH_MetadataInvestigator:
				id = BATCHSERVER_JavaServerID_SUBTYPE_MI;
				break;
			case JAVA_BATCH_JobExecutionService:
				id = BATCHSERVER_JavaServerID_SUBTYPE_JobExecutionService;
				break;
			case JAVA_BATCH_WorkflowService:
				id = BATCHSERVER_JavaServerID_SUBTYPE_WorkflowService;
				break;
			case JAVA_BATCH_OpRisk:
                id = BATCHSERVER_JavaServerID_SUBTYPE_OpRisk;
                break;                
            case JAVA_BATCH_EnergyDistribution:
                id = BATCHSERVER_JavaServerID_SUBTYPE_EDO;
                break;              
            case JAVA_BATCH_WarrantyAnalysis:
                id = BATCHSERVER_JavaServerID_SUBTYPE_WarrantyAnalysis;
                break;
            case JAVA_BATCH_DigitalMarketing:
                id = BATCHSERVER_JavaServerID_SUBTYPE_DigitalMarketing;
                break;                
			case JAVA_BATCH_RelationshipLoader:
                id = BATCHSERVER_JavaServerID_SUBTYPE_RelationshipLoader;
                break;
             case JAVA_BATCH_VADesigner:
                id = BATCHSERVER_JavaServerID_SUBTYPE_VADesigner;
                break;
            case JAVA_BATCH_StoredProcess:
                id = BATCHSERVER_JavaServerID_SUBTYPE_StoredProcess;
                break;
			}
			break;
		default:
			id = "";
			break;
		}
		return id;
	}

	public int getOperatingSystem() {
		return this.operatingSystemDataBinding;
	}

	// Decides from the stored type: data-step and DMPExec servers need a source file, Java and
	// generic ones do not, and -2, -1 or any other unlisted type throws InvalidParameterException.
	public static boolean requiresSourceFile(BatchServerInfo bsinfo) throws InvalidParameterException {
		switch (bsinfo.getType()) {
		case DATA_STEP_BATCH_SERVER:
			return true;
		case DMPEXEC_BATCH_SERVER:
			return true;
		case JAVA_BATCH_SERVER:
			return false;
		case GENERIC_BATCH_SERVER:
			return false;
		default:
			throw new InvalidParameterException();
		}
	}

	// Same decision keyed by class id and matched without regard to case; an unrecognized id
	// throws InvalidParameterException instead of returning a default.
	public static boolean requiresSourceFile(String classid) {
		if (classid.equalsIgnoreCase(BATCHSERVER_DataStepServerID))
			return true;  
		else if (classid.equalsIgnoreCase(BATCHSERVER_JavaServerID))
			return false;
		else if (classid.equalsIgnoreCase(BATCHSERVER_DMPExecServerID))
			return true;
		else if (classid.equalsIgnoreCase(BATCHSERVER_GenericServerID)) 
			return false;
		else {
			throw new InvalidParameterException();
		}
	
	}	

	// A data-step server needs JCL only on TargetOS_zOS (2); a Java server needs it only on zOS
	// with subtype JAVA_BATCH_BusinessReportManager (11), so a Java server on zOS with subtype 10
	// returns false; unlisted types throw.
	public static boolean requiresJCLFile(BatchServerInfo bsinfo) {
		switch (bsinfo.getType()) {
		case DATA_STEP_BATCH_SERVER:
			if (bsinfo.getOperatingSystem() == TargetOS_zOS) {
				return true;
			} else {
				return false;
			}
		case DMPEXEC_BATCH_SERVER:
			return false;
		case JAVA_BATCH_SERVER:
			if ((bsinfo.getOperatingSystem() == TargetOS_zOS) && (bsinfo.getSubType() == JAVA_BATCH_BusinessReportManager))
				return true;
			else
				return false;
		case GENERIC_BATCH_SERVER:
			return false;
		default:
			throw new InvalidParameterException();
		}
		
	}	

	// Keyed by class id and operating system alone, with no subtype: data-step and Java ids return
	// true exactly when operatingsystem is 2, DMPExec and generic ids return false, and an unknown
	// id throws InvalidParameterException.
	public static boolean requiresJCLFile(String classid, int operatingsystem) {
		if (classid.equalsIgnoreCase(BATCHSERVER_DataStepServerID))
			if (operatingsystem == TargetOS_zOS)
				return true;
			else
				return false;  
		else if (classid.equalsIgnoreCase(BATCHSERVER_JavaServerID))
			if (operatingsystem == TargetOS_zOS) 
				return true;
			else
				return false;
		else if (classid.equalsIgnoreCase(BATCHSERVER_DMPExecServerID))
			return false;
		else if (classid.equalsIgnoreCase(BATCHSERVER_GenericServerID)) 
			return false;
		else {
			throw new InvalidParameterException();
		}
	
	}
	public String getConnectionId() {
		return this.connectionIdDataBinding;
	}

	public void setConnectionId(String connectionId) {
		this.connectionIdDataBinding = connectionId;
	}
}

package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.CreateDocumentDO;
import com.ralnoro.analytics.crm.flow.inbound.client.SubDiagramNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.SubDiagramReportDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCasesReportDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * User_selection dialog container.  Holds List of objects like AuditLogReportDO, etc.
 * They are all the deliverable objects to be generated in report.
 */
public class ReportOptionsDO extends BaseDO {
	private static final long serialVersionUID = 1L;

    private String name = "";  // name of the report
	
	private List userSelectionDOList = new ArrayList();

    private String reportFormat = "html";

    private final static String PROP_NAME = "ReportOptionsDO.name";
    private final static String PROP_FORMAT = "ReportOptionsDO.format";
    private final static String PROP_CONTAINED_TYPES = "ReportOptionsDO.containedReportTypes";

    private final static String TYPE_SEPARATOR = ",";

	public ReportOptionsDO() {
		super();
	}


	
	/**
	 * This method will be responsible for looking at the CreateDocumentDo 
	 * and all its contents like audit log, diagram present, etc. 
	 * And will create corresponding user selection DO(s) present inside createDocumentDO
	 * and stick them inside the resultant List for the ReportOptionsDO which will be returned by this method.
	 * @param createDocumentDO
	 * @param foundSubdiagrams
	 * @return ReportOptionsDO
	 */
	public static ReportOptionsDO createReportOptionsDO(CreateDocumentDO createDocumentDO, boolean isMAFlow, List<SubDiagramNodeDataDO> foundSubdiagrams, 
			List<String> cellIds)  {
		
		if (createDocumentDO == null) {
			return null;
		}
		
		//create ReportOptionsDO
		ReportOptionsDO result = new ReportOptionsDO();
		
		result.setName(createDocumentDO.getName());
		// The report format is always forced to pdf here, overriding the html default set on the
		// field.
		result.setReportFormat("pdf");

		//Summary page is always included
		SummaryReportDO summaryReportDO = new SummaryReportDO(!createDocumentDO.isIncludeSummary());
		result.addUserSelectionDOToListInReportOptionsDO(summaryReportDO);
		
		//Need to check if the image is generated.
		if (createDocumentDO.isIncludeDiagram()) {
			// A diagram was requested but no image bytes exist when the data is null or empty, so
			// no image section is added then.
			if (createDocumentDO.getImageData() != null && createDocumentDO.getImageData().length > 0 ) {
				ImageReportDO subdo = new ImageReportDO();
				subdo.setImageData(createDocumentDO.getImageData());
				result.addUserSelectionDOToListInReportOptionsDO(subdo);
			}
		}
		
		//Node details section
		if (createDocumentDO.isIncludeNodeDetails()) {
			NodeDetailsReportDO subdo = new NodeDetailsReportDO();
			result.addUserSelectionDOToListInReportOptionsDO(subdo);
		}
		
		// MA flows get cell sizing, execution history and audit log; other flows get test cases,
		// subdiagrams, calculated variables and global contact rules instead.
		if (isMAFlow) {
			
			//Cell sizing information.
			if (createDocumentDO.isIncludeCellSizing()) {
				CellSizingReportDO subdo = new CellSizingReportDO();
				// use createDocumentDO's list only if no cellIds are passed in
				if (cellIds == null) {
					subdo.setCellIdList(createDocumentDO.getCellIdList());
				} else {
					subdo.setCellIdList(cellIds);
				}
				result.addUserSelectionDOToListInReportOptionsDO(subdo);
			}
			
			//Execution History, Audit Log history
			if (createDocumentDO.isIncludeExecutionHistory()) {
				ExecutionHistoryReportDO subdo = new ExecutionHistoryReportDO();
				result.addUserSelectionDOToListInReportOptionsDO(subdo);
			}

			if (createDocumentDO.isIncludeAuditLog()) {
				AuditLogReportDO subdo = new AuditLogReportDO();
				result.addUserSelectionDOToListInReportOptionsDO(subdo);
			}
		} 
		
        else {	
    		//Test case information
    		if (createDocumentDO.isIncludeTestCases()) {
    			TestCasesReportDO subdo = new TestCasesReportDO();
    			result.addUserSelectionDOToListInReportOptionsDO(subdo);
    		}
    		
			//Subdiagram information to be included?
			if (createDocumentDO.isIncludeSubdiagrams()) {
				SubDiagramReportDO subReportDO = new SubDiagramReportDO();
				subReportDO.setSubDiagramsList(foundSubdiagrams);
				// The subdiagram report keeps a link back to this container, so the two objects
				// refer to each other.
				subReportDO.setReportOptionsDO(result);  // reverse link to get at report type specific properties
				
				result.addUserSelectionDOToListInReportOptionsDO(subReportDO);
				//The subdiagram image map is in the CreateDocumentDO and not in the foundSubdiagrams list.
				if (createDocumentDO.isIncludeDiagram()) {
					// foundSubdiagrams must be non-null when subdiagrams and the diagram are both
					// included, or this loop throws.
					for (SubDiagramNodeDataDO subNodeDataDO : foundSubdiagrams) {
						//match subdiagram name in list and in map and add image for that subdiagram into the subdo
						byte[] imageData = createDocumentDO.getSubdiagramImageDataMap().get(subNodeDataDO.getSubdiagramName());
						if (imageData != null) {
							ImageReportDO imageReportDO = new ImageReportDO();
							
							imageReportDO.setImageData(imageData);
							subReportDO.setImageReportDO(subNodeDataDO.getSubdiagramName(), imageReportDO);
						}
					}
				}
			}
				
    		
    		if (createDocumentDO.isIncludeCalculatedVariables()) {
    			CalculatedVariablesReportDO calcs = new CalculatedVariablesReportDO();
                result.addUserSelectionDOToListInReportOptionsDO(calcs);
    		}
    		if (createDocumentDO.isIncludeGlobalContactRules()) {
    			GlobalContactRulesReportDO gcr = new GlobalContactRulesReportDO();
    			result.addUserSelectionDOToListInReportOptionsDO(gcr);
    		}
        }
		// Custom code is added for both flow kinds, and always as the last section.
		if (createDocumentDO.isIncludeCustomCode()) {
			AppendixReportDO appendix = new AppendixReportDO();
			result.addUserSelectionDOToListInReportOptionsDO(appendix);
		}
        
		return result;
	}


	/**
	 * @return Returns the userSelectionDOList.
	 */
	public List getUserSelectionDOList() {
		// Returns the live list, so callers can bypass the type check done when adding.
		return userSelectionDOList;
	}
	/**
	 * This is the only method that should be used for adding any UserSelection Object to the userSelectionDOList.
	 * This will add a subclass of BaseDO to userSelectionDOList only if it is an instance of ReportInterface
	 * 
	 * @param userSelectionDO
	 */
	public void addUserSelectionDOToListInReportOptionsDO(BaseDO userSelectionDO) {

		if (userSelectionDO == null) {
			throw new IllegalArgumentException("Null Object passed for adding to ReportOptionsDO List");
		}
		if (!(userSelectionDO instanceof ReportInterface)) {
			throw new IllegalArgumentException("Invalid Object passed for adding to ReportOptionsDO List. It is not an instance of ReportInterface");
		}
		userSelectionDOList.add(userSelectionDO);
	}


	/**
	 * @return Returns the reportFormat.
	 */
	public String getReportFormat() {
		return reportFormat;
	}
	/**
	 * @param reportFormat The reportFormat to set.
	 */
	public void setReportFormat(String reportFormat) {
		this.reportFormat = reportFormat;
	}


	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}


	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

    /**
     * Retrieves the properties for the report.  The report can then 
     * be reconstructed by having those properties set.
     * 
     * @return the report properties
     */
    public Properties getReportProperties() {
        // Each contained report writes its own keys, and the types are joined in list order. For
        // example, summary then nodeDetails gives "summary,nodeDetails".
        Properties props = new Properties();
        
        props.setProperty(PROP_NAME, getName());
        props.setProperty(PROP_FORMAT, getReportFormat());
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < getUserSelectionDOList().size(); i++) {
            ReportInterface report = (ReportInterface)getUserSelectionDOList().get(i);
            report.saveProperties(props);
            if (buf.length() > 0) {
                buf.append(TYPE_SEPARATOR);
            }
            buf.append(report.getReportType());
        }
        props.setProperty(PROP_CONTAINED_TYPES, buf.toString());
        
        return props;
    }
    
    /**
     * Sets the properties for the report.
     * 
     * @param props the properties for the report
     */
    public void setReportProperties(Properties props) {
        String name = props.getProperty(PROP_NAME);
        if (name != null) {
            setName(name);
        }
        String format = props.getProperty(PROP_FORMAT);
        if (format != null) {
            setReportFormat(format);
        }

        Iterator iter = getContainedReportTypes(props).iterator();
        while (iter.hasNext()) {
            String type = (String)iter.next();
            ReportInterface report = null;
            // Only these types can be rebuilt; any other name, including one written by a report
            // type not listed here, throws IllegalStateException.
            if (type.equals("auditLog")) {
                report = new AuditLogReportDO();
            } else if (type.equals("cellSizing")) {
                report = new CellSizingReportDO();
            } else if (type.equals("diagramImage")) {
                report = new ImageReportDO();
            } else if (type.equals("header")) {
                // header is skipped because it is not a report, so nothing is added for it.
                continue;  // not a report
            } else if (type.equals("nodeDetails")) {
                report = new NodeDetailsReportDO();
            } else if (type.equals("summary")) {
                report = new SummaryReportDO();
            } else if (type.equals("testCase")) {
                report = new TestCasesReportDO();
            } else if (type.equals("executionHistory")) {
                report = new ExecutionHistoryReportDO();
            } else if (type.equals("calculatedVariables")) {
                    report = new CalculatedVariablesReportDO();
            } else if (type.equals(((ReportInterface) new SubDiagramReportDO()).getReportType())) {
                SubDiagramReportDO subReportDO = new SubDiagramReportDO();
                subReportDO.setReportOptionsDO(this);  // reverse link to get at report type specific properties
                report = (ReportInterface) subReportDO;
            } else if (type.equals(((ReportInterface) new GlobalContactRulesReportDO()).getReportType())) {
                report = (ReportInterface) new GlobalContactRulesReportDO();
            } else if (type.equals(((ReportInterface) new AppendixReportDO()).getReportType())) {
                report = (ReportInterface) new AppendixReportDO();
            } else {
                throw new IllegalStateException ("Unknown report type: " + type);
            }
            report.loadProperties(props);
            this.addUserSelectionDOToListInReportOptionsDO((BaseDO)report);
        }
    }

    /**
     * Retrieves the report types as specified in properties.
     * @param props the properties
     * @return the list of report types.
     */
    public static List getContainedReportTypes(Properties props) {
        // A missing key yields an empty list. An empty string value splits into one empty type,
        // which the loop above rejects as unknown.
        String typeString = props.getProperty(PROP_CONTAINED_TYPES);
        if (typeString != null) {
            String[] types = typeString.split(TYPE_SEPARATOR);
            // The list is fixed-size, so callers cannot add to or remove from it.
            return Arrays.asList(types);
        }
        return new ArrayList();
    }
}

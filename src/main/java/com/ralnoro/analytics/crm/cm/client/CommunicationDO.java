/*
 * Holds the data for a communication node in a flow: its code, offer and budget limits,
 * communication definition, audience cells, schedule, optimization data and execution history.
 * updateDataDO copies edits from a CommunicationVO into this object, and toNodeDataVO builds a
 * fresh CommunicationVO from it. Setters for publishable fields call checkFieldPublish with the
 * old and new value before assigning. Published package surrogate keys are tracked per occurrence
 * number in a lazily created map. Most occurrence and execution questions go to the
 * ExecutionHistoryDO; when it is absent, the caller gets null, zero or false, or an exception is
 * thrown. Schedule questions go to _schedule, with the same kind of null handling.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.PublishCodeChange;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.export.client.ExportDO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionDO;
import com.ralnoro.analytics.crm.export.client.ExportDefinitionLineItemDO;
import com.ralnoro.analytics.crm.flow.client.BaseExportNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.CommExportRequiredMethods;
import com.ralnoro.analytics.crm.flow.client.CommunicationSKHelper;
import com.ralnoro.analytics.crm.flow.client.ExecutionHistoryDO;
import com.ralnoro.analytics.crm.flow.client.InputNodeDescriptorDO;
import com.ralnoro.analytics.crm.flow.client.MemberTableDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.flow.client.RefinementNodeDO;
import com.ralnoro.analytics.crm.flow.client.RefinementNodeVO;
import com.ralnoro.analytics.crm.flow.client.ScheduleDateDO;
import com.ralnoro.analytics.crm.flow.client.TestSplitNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.TestSplitNodeLineItemDO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.ma.client.ColumnConciseDO;
import com.ralnoro.analytics.crm.schedule.client.OccurenceDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleActionRecordDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.security.client.MAUser;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.util.client.PromptHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Communication node that can be exported, keyed by a surrogate key, and able to publish code
 * changes. The base surrogate key is kept here, and each occurrence key is derived from it on
 * demand. Audiences, the communication definition and optimization data are reported as
 * publishable children, so publish state reaches them as well as this node.
 */
public class CommunicationDO extends BaseExportNodeDataDO implements SurrogateKey, CommExportRequiredMethods, PublishCodeChange {

    private static final long serialVersionUID = 15L;

    /**
     * Starts as an empty string rather than null, so getCode and toNodeDataVO never pass on null
     * unless a caller sets it.
     */
    private String _code = "";
    /**
     * Set to the moment the object is built; the deserialized or copied value replaces it only
     * through setDateCreated.
     */
    private Date _dateCreated = new Date();
    private CommunicationDefinitionDO _communicationDefinition;
    private List<AudienceDO> _audienceList = new ArrayList<AudienceDO>();

    // after an updateDataDO this contains an updated list of treatments for display on the canvas.
    private List<TreatmentReferenceDO> _treatmentsToDisplay = null;
    
    // This schedule is mangled/updated for the sake of the SMD submission
    // of the transaction proxy that wraps the execute processing, and therefore
    // not suitable for saving in project descriptors.
    private ScheduleDO _schedule = new ScheduleDO();

    // This schedule is what was in the CommunicationDO when it was submitted
    // to the SMD. It is immutable once it has been submitted.
    private ScheduleDO _submittedScheduleManagerScheduleDO;
    
    // This is the contents of the schedule as known to the SMD.
    private ScheduleDO _currentScheduleManagerScheduleDO;

    /**
     * Plain flag with a getter and setter; no logic in this class reads it.
     */
    private boolean _startedSessionUnplanned = false;
    
    // The name of the column that is used for dropped tracking when there are test splits.
    private String _iDColVar = null;

    /**
     * Set from outside; toNodeDataVO does not send it, but it is among the concise fields, so
     * concise copies carry it.
     */
    private boolean _executable = false;
    private boolean _executableExceptForApproval = false;

    /**
     * Starts empty rather than null; only the getter and setter touch it here.
     */
    private String _flowId = "";
    /**
     * Null until set; isUsesRefinementNodes, getInputNodeDescriptorDO and the refinement update
     * all treat null as "no refinement descriptors".
     */
    private List<InputNodeDescriptorDO> _refinementNodeList = null;
    /**
     * True by default; toNodeDataVO sends it as updateContactHistory, and updateDataDO writes it
     * back from the VO.
     */
    private boolean _executeContactHistory = true;
    /**
     * True by default; toNodeDataVO sends it as contactHistoryEnabled, which the VO cannot change
     * back.
     */
    private boolean _contactHistoryMapped = true;

    /**
     * Fallback channel name, used by getChannel only while no communication definition is
     * attached.
     */
    private String _channel = null;

    /**
     * Base surrogate key from which per-occurrence keys are derived through
     * CommunicationSKHelper.getCommSK.
     */
    private Long _surrogateKeyBase;
    
    /**
     * Plain value with a getter and setter; thresholds and counts are not computed from it here.
     */
    private long _populationSize;

    /**
     * The -1 defaults for offers, budgets and unit cost are passed unchanged to the VO by
     * toNodeDataVO.
     */
    private int               _minNumOffers = -1;
    private int               _maxNumOffers = -1;
    private double            _minBudget    = -1.0;
    private double            _maxBudget    = -1.0;
    private double            _unitCost     = -1.0;

    /**
     * Plain value; unlike the offer limits, its setter does not call checkFieldPublish.
     */
    private int _maxNumContacts = -1;

    /**
     * Offer group and subgroup are set without a publish check, though both are listed in
     * fieldsToPublish.
     */
    private String _offerGroup = "";
    private String _offerSubGroup = "";

    /**
     * Non-null by default, but setOptimizeData may store null, so every optimize getter checks for
     * null first.
     */
    private OptimizeDO _optimizeData = new OptimizeDO();
    /**
     * Only stored and returned here; populateListOfMemberTables does not add it.
     */
    private MemberTableDO _contactHistoryTableDO = null;

    // maps occurrence numbers to list of SurrogateKey longs that have been published
    private HashMap<Integer, List<Long>> _publishedPackageSKMap = null;

    /**
     * Defaults to 1.0; its setter runs the publish check like the budget fields.
     */
    private double _unitUsage = 1.0;

    /**
     * Fallback channel code, used by getChannelCd only while no communication definition is
     * attached.
     */
    private String _channelCd = null;
    
    /**
     * Plain flag; nothing in this class reads it apart from its getter.
     */
    private boolean _channelCodesUpdated = false;
    
    // For the optimization's agent table
    private boolean _includeAgentTable;
    /**
     * Read together with _includeAgentTable by getChannelCodeForMomaCommTable.
     */
    private ColumnConciseDO _selectedAgentIDColumn;

    /**
     * When selected from a list of data descriptors, store the dataDescriptor
     * id to ultimately get passed along to content services.
     */
    private String _dataDescriptorId;
    
    /**
     * Names appended to the superclass list by getFieldsInConciseDO; Arrays.asList gives a
     * fixed-size list, so it must never be the target of add.
     */
    private static List<String> fieldsInConciseDO = Arrays.asList("code", "executable", "minNumOffers", "maxNumOffers",
        "minBudget", "maxBudget", "unitCost", "offerGroup", "offerSubGroup", "optimizeData", "executableExceptForApproval");

    @Override
    public List<String> getFieldsInConciseDO() {
        // The names of this class are added to whatever list the superclass returns; that list
        // must accept add, or this call fails.
        List<String> list = super.getFieldsInConciseDO();
        list.addAll(fieldsInConciseDO);
        return list;
    }

    /**
     * Field names offered for export; the getter hands out copies so this shared list is never
     * changed.
     */
    private static List<String> fieldsAvailableForExport = Arrays.asList("nodeName", "code", "nodeDescription", "startDate", "endDate", "minBudget", "maxBudget", "minNumOffers", "maxNumOffers",
        "offerGroup", "offerSubGroup", "channel", "channelCd", "occurrenceId", "occurrenceExportDate", "currentOccurrenceStartDate");
   
    public static List<String> getFieldsAvailableForExport() {
        // A new ArrayList is returned because the Arrays.asList backing list is fixed-size and
        // shared by every caller.
        return new ArrayList<String>(fieldsAvailableForExport);
    }

    /**
     * These are the legacy optimize-related values for Communications
     */
    private static List<String> fieldsAvailableForOptimizeExport = Arrays.asList("scheduleExportDate", "unitCost",
            "optimizeDataProduct", "optimizeDataOutboundTeam", "optimizeDataOutboundUnitUsage",
            "optimizeDataInboundChannel", "optimizeDataInboundTeam", "optimizeDataInboundUnitUsage");

    public static List<String> getFieldsAvailableForOptimizeExport() {
        // Same copy-on-read as getFieldsAvailableForExport.
        return new ArrayList<String>(fieldsAvailableForOptimizeExport);
    }

    /**
     * Field names sent when publishing; "description" and "executeContactHistory" match
     * getDescription and isExecuteContactHistory.
     */
    private static List<String> fieldsToPublish = Arrays.asList("nodeName", "code", "startDate", "endDate", "minBudget", "maxBudget", "minNumOffers", "maxNumOffers",
        "offerGroup", "offerSubGroup", "channel", "channelCd", "occurrenceId", "unitCost", "description", "executeContactHistory");

    public static List<String> getFieldsToPublish() {
        // Copy-on-read, so callers can add or remove names freely.
        return new ArrayList<String>(fieldsToPublish);
    }
    
    /**
     * Package-private flag read and written through isExecuted and setExecuted.
     */
    boolean _executed = false;

    /**
     * Deprecated list kept only for its getter and setter; occurrence data really comes from
     * _executionHistoryDO.
     */
    private List<OccurenceDO> _occurences;

    /**
     * Occurrence and execution records; nearly every execution method guards on null here.
     */
    private ExecutionHistoryDO _executionHistoryDO;

    /**
     * This constructor sets the node ID to be the passed string.
     * @param id the node id
     */
    public CommunicationDO(String id) {
        // Only this constructor creates an ExecutionHistoryDO; an object built with the
        // no-argument constructor has none until setExecutionHistoryDO or resetExecutionRecord
        // runs.
        super(id);
        this.setExecutionHistoryDO(new ExecutionHistoryDO());
        // Both constructors prepare the publish state map before any setter can call
        // checkFieldPublish.
        initializePublishStateHashMap();
    }

    public CommunicationDO() {
        // No execution history is created here, so methods that throw on a missing history fail
        // until one is set.
        initializePublishStateHashMap();
    }

    public String getId() {
        // Node ID and node name from the base class double as this communication's ID and name.
        return getNodeId();
    }

    public String getName() {
        return getNodeName();
    }

    public void setName(String name) {
        // The publish state is read before and after the publish check so that a rise caused by
        // the rename can be detected.
        int initialPublishState = getPublishState();
        checkFieldPublish("change publish state", this.getNodeName(), name);
        this.setNodeName(name);
        int finalPublishState = getPublishState();
        // Only an increase spreads to the audiences: for example, if the state goes from 0 to 1,
        // every audience gets deep publish state 2; an unchanged state leaves them alone.
        if (finalPublishState > initialPublishState) {
            setDeepPublishState(getAudienceList(), 2);
        }
    }

    @Override
    public String getCode() {
        return _code; 
    }

    @Override
    public void setCode(String code) {
        // Both checks run before the assignment because they compare against the current _code
        // value.
        checkForPublishableCodeChange(_code, code);
        checkFieldPublish("change publish state", this._code, code);
        this._code = code;
    }

    // TODO: Refactor to not be staging specific. See if we need both this and getCommDef().isStaging(), because if not
    //  we only need one, and a commDef should never be null at this point
    public boolean isStaging() {
        // Without a definition the communication counts as not staging instead of failing.
        if (getCommunicationDefinition() == null) {
            return false;
        }
        return getCommunicationDefinition().isStaging();
    }

    public Date getDateCreated() {
        return _dateCreated;
    }

    public void setDateCreated (Date createDate) {
        _dateCreated = createDate;
    }

    public CommunicationDefinitionDO getCommunicationDefinition() {
        return _communicationDefinition;
    }

    public void setCommunicationDefinition(CommunicationDefinitionDO def) {
        // The publish check compares the current definition reference with the new one before it
        // is replaced.
        checkFieldPublish("change publish state", this._communicationDefinition, def);
        _communicationDefinition = def;
    }

    public List<AudienceDO> getAudienceList() {
        return _audienceList;
    }

    public void setAudienceList(List<AudienceDO> audienceList) {
        // Stores the given list reference as is; later changes to the caller's list show up here.
        this._audienceList = audienceList;
    }

    // TODO: move this into the CommunicationDefinitionDO as part of the getter
    public List<StatusDO> getManualStatusList() {
        // Without a definition the result is null, but a definition with no status list gives an
        // empty list, so callers must handle both.
        List<StatusDO> retList = new ArrayList<StatusDO>();
        if (getCommunicationDefinition() == null) {
            return null;
        }

        List<StatusDO> allList = getCommunicationDefinition().getStatusList();

        if (allList != null) {
            for (int i = 0; i < allList.size(); i++) {
                StatusDO status = allList.get(i);
                // Only statuses whose method is exactly "manual" are kept, in their original
                // order.
                if (status.getMethod().equals("manual"))
                    retList.add(status);
            }
        }

        return retList;
    }

    @Override
    public String toString() {
        // Debug dump of identity, custom fields, audiences and thresholds.
        StringBuffer buf = new StringBuffer();
        buf.append("\nCommunicationDescriptionDO: ").append(getId()).append("\n");
        buf.append("name = ").append(getName()).append("\n");
        buf.append("code = ").append(getCode()).append("\n");
        buf.append("description = ").append(getNodeDescription()).append("\n");
        buf.append("customFields:\n");
        if (getCommunicationDefinition() != null) {
            List<FieldInfoDO> udfs = getCommunicationDefinition().getUserDefinedFields();
            // Ordinary user-defined fields take priority; prompt-based fields are listed only when
            // the first list is null.
            if (udfs == null) {
                udfs = getCommunicationDefinition().getPromptBasedUserDefinedFields();
            }
            Iterator<FieldInfoDO> iter = udfs.iterator();
            while (iter.hasNext()) {
                FieldInfoDO field = iter.next();
                buf.append("   ").append(field.getName()).append(" = ").append(field.getValue()).append("\n");
            }
        }
        buf.append("audienceList:\n");
        for (AudienceDO ado : getAudienceList()) {
            buf.append("  Node ID:").append(ado.getNodeID()).append("\n");
            buf.append("  Node Name:").append(ado.getNodeName()).append("\n");
            buf.append("  Node totalCount:").append(ado.getTotalCount()).append("\n");
        }
        CommunicationDefinitionDO cddo = getCommunicationDefinition();
        // Threshold lines come straight from the definition, or a single marker line is printed
        // when it is missing.
        if (cddo != null) {
            buf.append("Has threshold lower bound? ").append(cddo.hasThresholdLowerBound()).append("\n");
            buf.append("Has threshold upper bound? ").append(cddo.hasThresholdUpperBound()).append("\n");
            buf.append("Threshold lower bound: ").append(cddo.getThresholdLowerBound()).append("\n");
            buf.append("Threshold upper bound: ").append(cddo.getThresholdUpperBound()).append("\n");
        } else {
            buf.append("No CommunicationDefinitionDO").append("\n");
        }

        return buf.toString();
    }

    @Override
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
        // A null refresh target is never "like" this node, so it is treated as new.
        if (refreshNodeDataDO == null) {
            return false;
        }

        // TODO: if the threshold lower/upper bounds or populationSize have been updated, then force
        // this to be false.
        
        // Check for changes in treatments and control groups. If they're different, we want to treat
        // this like a new communication. 
        if (checkForAudienceTreatmentAndCGChanges((CommunicationDO) refreshNodeDataDO)) {
            return false;
        }

        // at this point, we know that we have a functional match.
        return true;
    }

    /**
     * Returns true on the first difference found, so it stops early. The first pass compares
     * treatments per audience and the second compares control group configs. Audiences are matched
     * by node ID, from the old list to the new one.
     */
    private boolean checkForAudienceTreatmentAndCGChanges(CommunicationDO refreshCommunicationDO) {

        // Another case where our audienceList will be null is when we have a case like sub campaign neighbor communications.
        List<AudienceDO> oldAudienceList = this.getAudienceList();
        // A null old list is reported as changed, so the node is handled as new instead of being
        // matched.
        if (oldAudienceList == null) {
            // This is another one of those sanity checking things. We shouldn't get here, but we're just trying to be safe if
            // we do. I guess false positives resulting in saving people's work should be better than false negatives.
            return true;
        }
        
        // Check for treatment changes, matching audiences by node ID.
        List<AudienceDO> newAudienceList = refreshCommunicationDO.getAudienceList();

        for (AudienceDO oldAudience : oldAudienceList) {
            AudienceDO newAudience = null;
            // Linear search by node ID; with n old and m new audiences each pass costs about n×m
            // comparisons.
            for (AudienceDO tmpAudience : newAudienceList) {
                if (oldAudience.getNodeID().equals(tmpAudience.getNodeID())) {
                    newAudience = tmpAudience;
                    break;
                }
            }
            
            // If the new audience doesn't exist, we want to treat this as a new communication.
            if (newAudience == null) {
                return true;
            }

            // First check if treatments have changed.
            // Need to compare child (treatment) nodes of audience node
            List<TreatmentDO> oldTreatmentList = oldAudience.getTreatmentList();
            List<TreatmentDO> newTreatmentList = newAudience.getTreatmentList();

            // Both lists null is the only null case that counts as unchanged; null on one side
            // only counts as a change.
            if (oldTreatmentList == null) {
                if (newTreatmentList == null) {
                    // this is expected.
                } else {
                    return true;
                }
            } else if (newTreatmentList == null) {
                // Treatment lists should be either null or not null
                // on a marketing cell. If we get here then we have an inconsistency between
                // the audience DOs.
                return true;
            } else if (oldTreatmentList.size() != newTreatmentList.size()) {
                return true;
            } else {
                for (TreatmentDO oldTreatment : oldTreatmentList) {
                    TreatmentDO newTreatment = null;
                    for (TreatmentDO tmpTreatment : newTreatmentList) {
                        // Treatments are matched with equals, then checked for the same real
                        // version and, when both sides have them, the same prompt values.
                        if (oldTreatment.equals(tmpTreatment)) {
                            newTreatment = tmpTreatment;
                            break;
                        }
                    }
                    if (newTreatment == null) {
                        // old treatment is missing completely from the new list.
                        return true;
                    }

                    // compare versions of the treatments.
                    if (oldTreatment.getRealVersion() != newTreatment.getRealVersion()) {
                        return true; // this is a different treatment now.
                    }
                    
                    // prompt values may be null, so only compare them when both are present.
                    if (newTreatment.getPromptValues() != null && oldTreatment.getPromptValues() != null) {
                        boolean isChanged = PromptHelper.checkForPromptValuesChange(oldTreatment.getPromptValues(), newTreatment.getPromptValues());
                        if (isChanged) {
                            return true;
                        }
                    }
                }
            }
        }

        // Now check if the control groups have changed.
        for (AudienceDO oldAudience : oldAudienceList) {
            AudienceDO newAudience = null;
            for (AudienceDO tmpAudience : newAudienceList) {
                if (oldAudience.getNodeID().equals(tmpAudience.getNodeID())) {
                    newAudience = tmpAudience;
                    break;
                }
            }
            
            // If the new audience doesn't exist, we want to treat this as a new communication.
            if (newAudience == null) {
                return true;
            }
            
            if (oldAudience != null) {
                if (newAudience == null) {
                    return true;
                }
                // Whether a config is present becomes 1 for missing and 0 for present, so one
                // integer comparison catches a config on only one side: old present (0) and new
                // missing (1) gives true.
                int oldAudienceCGConfigDO = oldAudience.getControlGroupConfigDO() == null ? 1 : 0; 
                int newAudienceCGConfigDO = newAudience.getControlGroupConfigDO() == null ? 1 : 0; 
                
                // A change where something exists on one side but not on the other.
                if (oldAudienceCGConfigDO != newAudienceCGConfigDO) {
                    return true;
                }
                
                // Both control groups exist , but are they different?
                if (oldAudience.getControlGroupConfigDO() != null && !oldAudience.getControlGroupConfigDO().equals(newAudience.getControlGroupConfigDO())) {
                    return true;
                }
            }
        }
        
        // No change found.
        return false;
    }

    /**
     * Returns the working schedule, which may be null after setSchedule(null); the date getters
     * below guard for that.
     */
    public ScheduleDO getSchedule() {
        return _schedule;
    }

    /**
     * This method will return null if there is no schedule for this Communication.
     */
    public Date getScheduleExportDate() {
        // Execution date of the working schedule, or null when there is no schedule.
        return _schedule == null ? null : _schedule.getExecutionDate();
    }

    /**
     * This method will return the text "No date" instead of null if there is no schedule for this Communication.
     */
    public String getScheduleExportDateAsString() {
        // A missing schedule gives the text "No date"; an empty date string is replaced the same
        // way.
        if (_schedule == null) {
            return "No date";
        }
        Date exportDate = _schedule.getExecutionDate();
        String strExportDate = exportDate.toString();
        if (null == strExportDate || strExportDate.equals("")) {
            strExportDate = "No date";
        }
        return strExportDate;
    }

    public void setSchedule(ScheduleDO schedule) {
        // Replaces the reference; fixupSchedule may share a campaign's schedule object through
        // this setter.
        this._schedule = schedule;
    }

    public void setStartedSessionUnplanned(boolean b) {
        this._startedSessionUnplanned = b;
    }

    public boolean getStartedSessionUnplanned() {
        return this._startedSessionUnplanned;
    }

    public String getIDColVar() {
        return this._iDColVar;
    }

    public void setIDColVar(String idColVarName) {
        this._iDColVar = idColVarName;
    }

    public void setExecutable(boolean executable) {
        this._executable = executable;
    }

    @Deprecated
    public void setExecutable(Boolean executable) {
        // The Boolean is auto-unboxed, so passing null throws NullPointerException.
        this._executable = executable;

    }

    public boolean isExecutable() {
        return _executable;
    }
    
    @Deprecated 
    public boolean getExecutable() {
        return _executable;
    }

    public void setExecutableExceptForApproval(boolean executableExceptForApproval) {
        this._executableExceptForApproval = executableExceptForApproval;
    }

    public boolean isExecutableExceptForApproval() {
        return _executableExceptForApproval;
    }

    /**
     * Leftover, should go away.
     *
     * @param schedule
     */
    public void setScheduleAndOccurrences(ScheduleDO schedule) {
        // Despite the name, only the schedule reference is stored; occurrence records are not
        // touched.
        this._schedule = schedule;
    }

    public String getFlowId() {
        return _flowId;
    }

    public void setFlowId(String flowId) {
        this._flowId = flowId;
    }

    /**
     * @deprecated use getNodeDescription();
     */
    @Deprecated
    public String getDescription() {
        return getNodeDescription();
    }

    /**
     * @deprecated  use setNodeDescription(String description)
     * @param description
     */
    @Deprecated
    public void setDescription(String description) {
        setNodeDescription(description);
    }

    public Date getStartDate() {
        // Start and end dates come from the working schedule, with null when there is none.
        if (this.getSchedule() == null) {
            return null;
        }
        return this.getSchedule().getStartDate();
    }

    public Date getEndDate() {
        if (this.getSchedule() == null) {
            return null;
        }
        return this.getSchedule().getEndDate();
    }

    public double getMinBudget() {
        return _minBudget;
    }

    public void setMinBudget(double minBudget) {
        // As with the other limit setters, the publish check sees the old value before it is
        // overwritten.
        checkFieldPublish("change publish state", this._minBudget, minBudget);
        _minBudget = minBudget;
    }

    public double getMaxBudget() {
        return _maxBudget;
    }

    public void setMaxBudget(double maxBudget) {
        checkFieldPublish("change publish state", this._maxBudget, maxBudget);
        _maxBudget = maxBudget;
    }

    public int getMinNumOffers() {
        return _minNumOffers;
    }

    public void setMinNumOffers(int minNumOffers) {
        checkFieldPublish("change publish state", this._minNumOffers, minNumOffers);
        _minNumOffers = minNumOffers;
    }

    public int getMaxNumOffers() {
        return _maxNumOffers;
    }

    public void setMaxNumOffers(int maxNumOffers) {
        checkFieldPublish("change publish state", this._maxNumOffers, maxNumOffers);
        _maxNumOffers = maxNumOffers;
    }

    public int getMaxNumContacts() {
        return _maxNumContacts;
    }

    public void setMaxNumContacts(int maxNumContacts) {
        // No publish check, so changing the contact limit never alters publish state.
        _maxNumContacts = maxNumContacts;
    }

    public double getUnitCost() {
        return _unitCost;
    }

    public void setUnitCost(double unitCost) {
        // Unit cost goes through the publish check like the budgets.
        checkFieldPublish("change publish state", this._unitCost, unitCost);
        this._unitCost = unitCost;
    }

    public double getUnitUsage() {
        return _unitUsage;
    }

    public void setUnitUsage(double unitUsage) {
        // Unit usage also goes through the publish check, though it is not among the published
        // field names.
        checkFieldPublish("change publish state", this._unitUsage, unitUsage);
        this._unitUsage = unitUsage;
    }

    public String getOfferGroup() {
        return _offerGroup;
    }

    public void setOfferGroup(String offerGroup) {
        // Stored without a publish check.
        _offerGroup = offerGroup;
    }

    public String getOfferSubGroup() {
        return _offerSubGroup;
    }

    public void setOfferSubGroup(String offerSubGroup) {
        _offerSubGroup = offerSubGroup;
    }

    public OptimizeDO getOptimizeData() {
        return _optimizeData;
    }

    public String getOptimizeDataProduct() {
        // The optimize getters return null for text and 0.0 for usage when no OptimizeDO is
        // attached.
        return _optimizeData == null ? null : _optimizeData.getProduct();
    }
    
    public String getOptimizeDataOutboundTeam() {
        return _optimizeData == null ? null : _optimizeData.getOutboundTeam();
    }
    
    public double getOptimizeDataOutboundUnitUsage() {
        return _optimizeData == null ? 0.0 : _optimizeData.getOutboundUnitUsage();
    }

    public String getOptimizeDataInboundChannel() {
        return _optimizeData == null ? null : _optimizeData.getInboundChannel();
    }
    
    public String getOptimizeDataInboundTeam() {
        return _optimizeData == null ? null : _optimizeData.getInboundTeam();
    }
    
    public double getOptimizeDataInboundUnitUsage() {
        return _optimizeData == null ? 0.0 : _optimizeData.getInboundUnitUsage();
    }
    
    
    
    public void setOptimizeData(OptimizeDO optimizeData) {
        // May be set to null; hasOptimizedData and the optimize getters then report no data.
        this._optimizeData = optimizeData;
    }

    @Override
    public List<InputNodeDescriptorDO> getRefinementNodeList() {
        // Returns the live list reference, which may be null.
        return _refinementNodeList;
    }

    public void setRefinementNodeList(List<InputNodeDescriptorDO> refinementNodeList) {
        this._refinementNodeList = refinementNodeList;
    }

    public boolean isExecuteContactHistory() {
        return _executeContactHistory;
    }

    public void setExecuteContactHistory(boolean executeContactHistory) {
        this._executeContactHistory = executeContactHistory;
    }

    public void setContactHistoryMapped(boolean isMapped) {
        this._contactHistoryMapped = isMapped;
    }                                                                                

    public boolean isContactHistoryMapped() {
        return this._contactHistoryMapped;
    }

    public String getOptimizedMemberTable() {
        // Needs an optimized member table object whenever optimize data exists; the table name is
        // returned only then.
        if (getOptimizeData() != null) {
            return getOptimizeData().getOptimizedMemberTableDO().getTableName();
        }
        return null;
    }

    public void setChannel(String channel) {
        _channel = channel;
    }

    public String getChannel() {
        // The definition's channel name wins: with a definition attached, a value given to
        // setChannel is ignored until the definition is removed.
        if (null != _communicationDefinition) {
            return _communicationDefinition.getChannelName();
        }
        return _channel;
    }

    public void setChannelCd(String channelCd) {
        _channelCd = channelCd;
    }

    public String getChannelCd() {
        // Same precedence as getChannel: the definition's channel code overrides _channelCd.
        if (null != _communicationDefinition) {
            return _communicationDefinition.getChannelCd();
        }
        return _channelCd;
    }
    
    public ColumnConciseDO getSelectedAgentIDColumn() {
        return _selectedAgentIDColumn;
    }

    public void setSelectedAgentIDColumn(ColumnConciseDO column) {
        _selectedAgentIDColumn = column;
    }

    public void setIncludeAgentTable(boolean includeAgent) {
        _includeAgentTable = includeAgent;
    }

    public boolean isIncludeAgentTable() {
        return _includeAgentTable;
    }

    /**
     * Same value as isIncludeAgentTable, offered under a get-style name.
     */
    public boolean getIncludeAgentTable() {
        return _includeAgentTable;
    }
    
    /**
     * If we are generating reports for a communication which selected an alternate agent table for dropped tracking, then
     * the value put in the communications table is the agent table name rather than the non existent channel code.
     */
    public String getChannelCodeForMomaCommTable() {
        // The agent column name is returned only when the channel code equals "_AG", the agent
        // table is included, and the selected column has a name; otherwise the channel name from
        // getChannel is returned.
        ColumnConciseDO agentColDO = this.getSelectedAgentIDColumn();
        if ("_AG".equals(getChannelCd())
            && isIncludeAgentTable() && agentColDO != null && agentColDO.getName() != null) {
            return agentColDO.getName();
        }
        return getChannel();
    }

    public boolean hasThresholdLowerBound() {
        // Defers to the definition's check of a valid bound; without a definition there is never a
        // bound.
        if (isHasCommunicationDefinition()) {
            return getCommunicationDefinition().hasValidThresholdLowerBound();
        }
        return false;
    }

    public boolean isHasThresholdLowerBound() {
        return hasThresholdLowerBound();
    }

    public boolean hasThresholdUpperBound() {
        if (isHasCommunicationDefinition()) {
            return getCommunicationDefinition().hasValidThresholdUpperBound();
        }
        return false;
    }

    public boolean isHasThresholdUpperBound() {
        return hasThresholdUpperBound();
    }

    public boolean hasThresholdBounds() {
        // True when either bound exists; validateThresholdSpecifications checks only when this is
        // true.
        return hasThresholdLowerBound() || hasThresholdUpperBound();
    }

    public boolean isHasThresholdBounds() {
        return hasThresholdBounds();
    }

    public void setThresholdUpperBound(long ub) {
        // Silently does nothing when no definition is attached.
        if (isHasCommunicationDefinition()) {
            getCommunicationDefinition().setThresholdUpperBound(ub);
            // Side effect: also sets whether an upper bound is defined.
            getCommunicationDefinition().setHasThresholdUpperBound(ub != -1L);
        }
    }

    @Deprecated
    public void setThresholdUpperBound(Long ub) {
        // Unlike the long overload, the has-bound flag is left unchanged.
        if (isHasCommunicationDefinition()) {
            getCommunicationDefinition().setThresholdUpperBound(ub);
        }
    }

    public void setThresholdLowerBound(long lb) {
        if (isHasCommunicationDefinition()) {
            // The lower bound counts as defined only when above zero: 0 or -1 clears the flag, 5
            // sets it.
            getCommunicationDefinition().setThresholdLowerBound(lb);
            getCommunicationDefinition().setHasThresholdLowerBound(lb > 0L);
        }
    }

    @Deprecated
    public void setThresholdLowerBound(Long lb) {
        // Stores the value without updating the has-bound flag.
        getCommunicationDefinition().setThresholdLowerBound(lb);
    }

    public long getThresholdLowerBound() {
        // -1 stands for "no bound" when no definition is attached; toNodeDataVO passes that
        // through.
        if (isHasCommunicationDefinition()) {
            return getCommunicationDefinition().getThresholdLowerBound();
        }
        return -1L;
    }

    public long getThresholdUpperBound() {
        if (isHasCommunicationDefinition()) {
            return getCommunicationDefinition().getThresholdUpperBound();
        }
        return -1L;
    }

    public boolean isHasCommunicationDefinition() {
        return this.getCommunicationDefinition() != null;
    }
    
    @Deprecated
    public void setUnoptimizedCount(long count) {
        // Do nothing
    }

    public boolean hasOptimizedData() {
        // Without optimize data there are no optimized results; otherwise OptimizeDO decides.
        if (getOptimizeData() != null) {
            return getOptimizeData().hasOptimizedData();
        }
        return false;
    }

    public String getScheduleFlowId() {
        // Current scheduler flow ID of the working schedule, or null without a schedule.
        if (this.getSchedule() == null) {
            return null;
        }
        return this.getSchedule().getCurrentSchedulerFlowID();
    }

    // TODO: Push this level of DO data down, and expose actual data access methods.
    public List<ResponseListItemDO> getResponseList() {
        if (getCommunicationDefinition() != null) {
            return getCommunicationDefinition().getResponseList();
        }
        return null;
    }

    public void addToAudienceList(AudienceDO audie) throws ApplicationException {
        // A null audience is ignored; a null list is replaced by a new one before the add, so the
        // first add always works.
        if (audie != null) {
            if (this.getAudienceList() == null) {
                setAudienceList(new ArrayList<AudienceDO>());
            }
            getAudienceList().add(audie);
        }
    }
    
    public boolean isCodeAutoGenerated() {
        // Without a definition the code is treated as entered by hand.
        if (getCommunicationDefinition() != null) {
            return getCommunicationDefinition().isCodeAutoGenerated();
        }
        return false;
    }

    public ResponseListItemDO getResponse(String uuid) {
        if (getCommunicationDefinition() != null) {
            return getCommunicationDefinition().getResponse(uuid);
        }
        return null;
    }

    @Override
    public Long getSurrogateKeyNbr() throws ApplicationException {
        // The node-level key is the base key; occurrence keys come from the overload below.
        return this.getSurrogateKeyBase();
    }

    @Override
    public Long getSurrogateKeyNbr(int occurrenceNumber) throws ApplicationException {
        // Returns null when there is no history or no occurrence, real or dummy, with that number.
        Long occurrenceSK = null;

        if (getExecutionHistoryDO() != null) {
            OccurenceDO od = getExecutionHistoryDO().getOccurrenceOrDummy(occurrenceNumber);
            if (od != null) {
                occurrenceSK = od.getSurrogateKeyNbr();
                // A key missing on the occurrence is derived from the base key and the occurrence
                // number, then stored on the occurrence, so later calls return the stored key even
                // if the base key changes.
                if (occurrenceSK == null) {
                    occurrenceSK = CommunicationSKHelper.getCommSK(this.getSurrogateKeyNbr(), occurrenceNumber);
                    od.setSurrogateKeyNbr(occurrenceSK);
                }
            }
        }

        return occurrenceSK;
    }

    @Override
    public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
        // The handler is given the old base key before the field is overwritten.
        handleSurrogateKeyChange(_surrogateKeyBase, surrogateKeyNbr);
        _surrogateKeyBase = surrogateKeyNbr;
    }

    @Override
    public void setSurrogateKeyNbr(long surrogateKeyNbr) {
        // Boxes the primitive so that both overloads share the change handling.
        setSurrogateKeyNbr(new Long(surrogateKeyNbr));
    }

    public void setSurrogateKeyBase(Long surrogateKeyNbr) {
        // Alias that still runs the surrogate key change handling.
        this.setSurrogateKeyNbr(surrogateKeyNbr);
    }

    public Long getSurrogateKeyBase() {
        return _surrogateKeyBase;
    }

    // Shows how to get from a CommunicationDO to ExportDO to the ExportDef to the Subject
    public String getSubjectName() {
        String name = null;

        CommunicationDefinitionDO def = getCommunicationDefinition();
        // Looks only at the first export entry; later exports are never checked for a subject.
        if (def != null) {
            List<ExportDO> exportData = def.getExportData();
            if (exportData != null && exportData.size() > 0) {
                Object object = exportData.get(0);
                // The instanceof check guards against entries that are not ExportDO in a raw or
                // mixed list.
                if (object instanceof ExportDO) {
                    ExportDefinitionDO expDef = ((ExportDO) object).getExportDefinitionDO();
                    name = expDef.getSubjectName();
                }
            }
        }
        return name;
    }

    public String getChannelName() {
        if (_communicationDefinition != null) {
            return _communicationDefinition.getChannelName();
        }
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Only the refinement node list gets a deep copy here; every other field is as the
        // superclass clone leaves it.
        CommunicationDO obj = (CommunicationDO) super.clone();

        if (_refinementNodeList != null) {
            List refinementNodeList = BaseDO.deepCopy(_refinementNodeList);
            obj.setRefinementNodeList(refinementNodeList);
        }
        
        return obj;
    }

    /*
     * Returns the specified Marketing Cell.
     */
    public AudienceDO getAudienceDOByCellCode(String cellCode) {

        // Returns the first audience whose cell code matches, or null for a null code, null list
        // or no match.
        if (cellCode == null || getAudienceList() == null) {
            return null;
        }
        Iterator iter = getAudienceList().iterator();
        while (iter.hasNext()) {
            AudienceDO ado = (AudienceDO) iter.next();
            if (cellCode.equals(ado.getCellCode())) {
                return ado;
            }
        }
        return null;
    }

    /*
     * Returns the specified Marketing Cell.
     */
    public AudienceDO getAudienceDOByCellID(String cellID) {

        // Matches on the audience node ID, returning the first hit or null.
        if (cellID == null || getAudienceList() == null) {
            return null;
        }
        Iterator iter = getAudienceList().iterator();
        while (iter.hasNext()) {
            AudienceDO ado = (AudienceDO) iter.next();
            if (cellID.equals(ado.getNodeID())) {
                return ado;
            }
        }
        return null;
    }

    /** Returns a list with all the audience objects, including those that are created
     * by an A/B test split.
     */
    public List<AudienceDO> getAudienceList(boolean returnABTestChildren) {
        // Without children, the live list is returned; with children, a new list is built, so
        // adding to it does not change this node.
        if (returnABTestChildren == false) {
            return _audienceList;
        }

        if (_audienceList == null) {
            return _audienceList;
        }

        List<AudienceDO> audiencesToReturn = new ArrayList<AudienceDO>();

        // Each top-level audience comes before its A/B outputs. For example, with A (A/B enabled,
        // line items yielding A1 and A2) and B, the result is [A, A1, A2, B].
        for (AudienceDO audience : _audienceList) {   // for each top level audience node in the list
            audiencesToReturn.add(audience);          // add that audience to the list
            if (audience.isAbTestEnabled()) {         // if there is an A/B test on this audience,
                // An audience with A/B enabled must have test split data, or this throws.
                TestSplitNodeDataDO tsnd = audience.getTestSplitNodeDataDO();
                List<TestSplitNodeLineItemDO> tsnlil = tsnd.getLineItemList();
                if (tsnlil != null) {
                    for (TestSplitNodeLineItemDO tsnli : tsnlil) {   // for each child audience,
                        AudienceDO tsnliAudience = tsnli.getAbOptimizationOutputAudience();
                        if (tsnliAudience != null) {                 // if populated
                            audiencesToReturn.add(tsnliAudience);    // add it to the list.
                        }
                    }
                }
            }
        }

        return audiencesToReturn;
    }

    // Post-updateDataDO state stash.
    public List<TreatmentReferenceDO> getTreatmentsToDisplay() {
        return _treatmentsToDisplay;
    }

    public void setTreatmentsToDisplay(List<TreatmentReferenceDO> treatmentsToDisplay) {
        this._treatmentsToDisplay = treatmentsToDisplay;
    }

    @Override
    public void populateListOfMemberTables(List<MemberTableDO> destList) {
        // The superclass tables come first, then one member table for each optimized cell that has
        // one.
        super.populateListOfMemberTables(destList);
        OptimizeDO opData = getOptimizeData();
        if (opData != null) {
            OptimizationResultDO opResult = opData.getOptimizedResults();
            if (opResult != null) {
                List<OptimizedCellDO> cellList = opResult.getCellList();
                if (cellList != null) {
                    for (OptimizedCellDO cell : cellList) {
                        if (null != cell.getMemberTable()) {
                            destList.add(cell.getMemberTable());
                        }
                    }
                }
            }
        }
    }

    public boolean hasDynamicTreatment(){
        // False without audiences; otherwise true as soon as any audience reports a dynamic
        // treatment.
        if(this.getAudienceList() == null){
            return false;
        }

        for (AudienceDO audienceDO : this.getAudienceList()) {
            boolean result = audienceDO.hasDynamicTreatment();
            if (result) {
                // one audienceDO with dynamic treatment is enough for the CommunicationDO to have dynamic treatment.
                return true;
            }
        }

        return false;
    }

   /**
    * This method sets the schedule for a NodeDataDO. The CampaignDO level of the object graph always has
    * the authoritative copy of the schedule.
    * If no campaign schedule is given, the communication's own schedule is adjusted, or a default one created.
    * The execution record is reset in either case.
    *
    * @param campSchedule
    */
   public void fixupSchedule(ScheduleDO campSchedule) {
       // A campaign schedule is used as is, so this communication shares that object with the
       // campaign.
       if (null != campSchedule)
       {
           this.setSchedule(campSchedule);
       } else
       {
           Date now = new Date();

           ScheduleDO commSchedule = this.getSchedule();
           // Without a campaign schedule, the existing schedule has its dates adjusted for
           // save-as, or a default schedule is created.
           if (null == commSchedule) {
              commSchedule = CampaignHelper.createDefaultSchedule();
           } else {
              commSchedule.adjustStartEndDateForSaveAs();
           }
           this.setScheduleAndOccurrences(commSchedule);
       }
       // The execution record is reset on both paths, so a fixed-up communication starts with a
       // fresh or cleared history.
       this.resetExecutionRecord();
   }

   /**
    * Makes a list of all the DO's that this CommunicationDO has responsibility for.
    */
   @Override
   protected List getPublishableDOs() {
       // The audience list is added as one element, not expanded, and the definition or optimize
       // data may be null; consumers of this list must handle both.
       List contained = super.getPublishableDOs();
       contained.add(_audienceList);
       contained.add(_communicationDefinition);
       contained.add(_optimizeData);
       return contained;
   }

   public void setPublished(List<Integer> sequences) throws CodingException {
       // The whole node is marked published first, then each listed occurrence.
       setDeepPublished();
       if (sequences != null) {
           for (Integer sequence : sequences) {
               // Null and non-positive sequence numbers are skipped, so 0 never gets an occurrence
               // publish state.
               if (sequence != null && sequence > 0) {
                   setPublished(sequence);
               }
           }
       }
   }

  public static List<VarRefDO> getExportReferencedVarInfoIDs(List<ExportDO> exportDefs) throws ApplicationException {
    // Returns null, not an empty list, when no line item has a variable ID.
    List<VarRefDO> varids = null;
    if (null != exportDefs) {
      for (ExportDO edo : exportDefs) {
        if ((null != edo.getExportDefinitionDO())
            && (null != edo.getExportDefinitionDO().getLineItems())) {
          List<ExportDefinitionLineItemDO> lineItems = edo.getExportDefinitionDO().getLineItems();
          for (ExportDefinitionLineItemDO lineItem : lineItems) {
            String varID = lineItem.getVarID();
            // The line item's variable ID only decides inclusion; what is added is the VarRefDO
            // from its export field key.
            if (null != varID) {
              if (null == varids) {
                varids = new ArrayList<VarRefDO>();
              }
              varids.add(lineItem.getExportFieldKey().getVarRefDO());
            }
          }
        }
      }
    }
    return varids;
  }

  @Override
  public List<VarRefDO> getReferencedVarRefDO() throws ApplicationException {
    List<VarRefDO> varids = null;
    // Null when there is no definition or no export data; otherwise whatever the static collector
    // finds.
    if (null != this.getCommunicationDefinition()) {
      List<ExportDO> exportData = this.getCommunicationDefinition().getExportData();
      if (null != exportData) {
           varids = getExportReferencedVarInfoIDs(exportData);
      }
    }
    return varids;
  }

  public List<VarRefDO> getScoreVarRefDO() throws ApplicationException {
    // Collects every non-null score reference across all cells of the optimize data; null when
    // none are found.
    List<VarRefDO> varids = null;
    if (null != this.getOptimizeData()) {
      Map<String, List<VarRefDO>> cellScores = this.getOptimizeData().getCellScores();
      if (null != cellScores) {
        for (List<VarRefDO> vars : cellScores.values()) {
          if (null != vars) {
            for (VarRefDO ref : vars) {
              if (null != ref){
                if (null == varids) {
                  varids = new ArrayList<VarRefDO>();
                }
                varids.add(ref);
              }
            }
          }
        }
      }
    }
    return varids;
  }

  @Override
  public List<String> getReferencedVarInfoIDs() throws ApplicationException {
    List<VarRefDO> refs = getReferencedVarRefDO();
    List<VarRefDO> scores = getScoreVarRefDO();
    // The result is null only when both sources are null; if either exists, a list is returned
    // even if no reference has an ID. For example, refs [r1 with ID "a", r2 with no ID] and no
    // scores give ["a"].
    List<String> varInfoID = (null == refs) && (null == scores) ? null : new ArrayList<String>();
    if (null != refs) {
      for (VarRefDO ref : refs) {
        if ((null != ref) && (null != ref.getVarInfoId())) {
            varInfoID.add(ref.getVarInfoId());
        }
      }
    }
    if (null != scores) {
      for (VarRefDO ref : scores) {
        if ((null != ref) && (null != ref.getVarInfoId())) {
          varInfoID.add(ref.getVarInfoId());
        }
      }
    }
    return varInfoID;
  }

    @Override
    public List<ExportDO> getExportDOList() {
        // Null when no definition is attached; otherwise the definition's export list reference.
        List<ExportDO> exportDOList = null;
        if (getCommunicationDefinition() != null) {
            exportDOList = getCommunicationDefinition().getExportData();
        }
        return exportDOList;
    }

    // TODO: alternative to this is to go back through the list and form the list of split tags.
    public List<String> getSeedListIds() {
        // The set removes IDs shared by several exports; the returned order is whatever the
        // HashSet gives.
        HashSet<String> seedListIdSet = new HashSet<String>();
        if (this.getExportDOList() != null) {
            for (ExportDO exportDO : this.getExportDOList()) {
                seedListIdSet.addAll(exportDO.getSeedListIds());
            }
        }

        return new ArrayList<String>(seedListIdSet);
    }

    // TODO: For efficiency, calculate this in the ExportDO setter methods
    public List<String> getSeedListPathNames() {
        // Same deduplication as getSeedListIds, applied to path names.
        HashSet<String> seedListPathNameSet = new HashSet<String>();
        if (this.getExportDOList() != null) {
            for (ExportDO exportDO : this.getExportDOList()) {
                seedListPathNameSet.addAll(exportDO.getSeedListPathNames());
            }
        }

        return new ArrayList<String>(seedListPathNameSet);
    }

    // TODO: move this logic into the scheduler
    public String getRecurrenceTypeForPublish() {
        // Default code, used when there is no schedule, recurrence is null or "none", or the type
        // is not one listed below.
        String recurrenceTypePublish = "__N";

        ScheduleDO schedule = this.getSchedule();
        if (schedule != null) {
            String recurrenceType = this.getSchedule().getRecurrenceType();

            if (recurrenceType != null &&
                !recurrenceType.equals("none")) {

                // Each known recurrence name maps to one fixed publish code: "week" gives "__W",
                // while an unlisted type such as "year" keeps "__N".
                if (recurrenceType.equals("min")) {
                    recurrenceTypePublish = "_M1";
                } else if (recurrenceType.equals("hour")) {
                    recurrenceTypePublish = "__H";
                } else if (recurrenceType.equals("day")) {
                    recurrenceTypePublish = "__D";
                } else if (recurrenceType.equals("week")) {
                    recurrenceTypePublish = "__W";
                } else if (recurrenceType.equals("month")) {
                    recurrenceTypePublish = "__M";
                }
            }
        }

        return recurrenceTypePublish;
    }

  public boolean isUsesRefinementNodes() {
    // This returns true when the refinement list is present and not empty.
    return this.getRefinementNodeList() != null && this.getRefinementNodeList().size() > 0;
  }

  public boolean isHasRefineOutputSelections() {
    // True when any refinement descriptor reports output selections; a null list gives false.
    if (this.getRefinementNodeList() != null) {
      for (InputNodeDescriptorDO inputNodeDescriptor : this.getRefinementNodeList()) {
        if (inputNodeDescriptor.isHasRefineOutputSelections()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Return true if any of the audiences' treatment have custom detail with
   * the specified name.
   */
  public boolean isCustomDetailDefined(String name, String treatmentID) {
      // Any null argument or a missing audience list gives false instead of an error.
      if (name == null || treatmentID == null || this.getAudienceList() == null) {
          return false;
      }
      
      for (AudienceDO audienceDO : this.getAudienceList()) {
          if (audienceDO.isCustomDetailDefined(name, treatmentID)) {
              return true;
          }
      }
      return false;
  }

  @Override
  public int getPublishState(int occurrenceNumber) throws CodingException {
      // The occurrence state is consulted only when the node's own state is below 2, and the
      // higher value wins: own 1 and occurrence 2 give 2; own 2 is returned unchanged.
      int publishState = super.getPublishState(occurrenceNumber);
      if (publishState < 2) {
         int occurrencePublishState = getOccurrencePublishState(this, occurrenceNumber);
         if (occurrencePublishState > publishState) {
            publishState = occurrencePublishState;
         }
      }
      return publishState;
  }

    @Override
    public void setPublishState(Integer occurrenceNumber, int publishState) throws CodingException {
        // The superclass records the state first; only the published state then reaches the
        // occurrence.
        super.setPublishState(occurrenceNumber, publishState);
        if (publishState == PUBLISH_STATE_PUBLISHED) {
            // Needs an execution history whenever the state is published; a real or dummy
            // occurrence is marked deep-published.
            OccurenceDO occurrence = getExecutionHistoryDO().getOccurrenceOrDummy(occurrenceNumber);
            if (occurrence != null) {
                occurrence.setDeepPublished();
            }
        }
    }

  public static int getOccurrencePublishState(CommunicationDO communication, Integer sequenceNumber) {
        // 0 is returned for a null communication, no history, a null or non-positive sequence, or
        // no matching occurrence.
        int publishState = 0;
        if (communication != null && communication.getExecutionHistoryDO() != null && sequenceNumber != null && sequenceNumber > 0) {

            OccurenceDO occurrence = communication.getExecutionHistoryDO().getOccurrenceOrDummy(sequenceNumber);
            if (occurrence != null) {
                publishState = occurrence.getDeepPublishState();
            }
        }
        return publishState;
    }

  public void setAudiencePublishState(Integer occurrenceNumber, int state) throws ApplicationException {

    if (this.getAudienceList() != null) {
        // A null occurrence number turns the whole call into a no-op instead of reaching the
        // audiences.
        if (occurrenceNumber != null) {
            List<AudienceDO> auList = this.getAudienceList();
            if (auList != null) {
                for (AudienceDO ado : auList) {
                    if (ado != null) {
                        ado.setPublishState(occurrenceNumber, state);
                    }
                }
            }
        }
    }
  }

  /*
   *  Update the CommunicationDO from the VO.
   */
  @Override
  public void updateDataDO(NodeDataVO nodeDataVO, SID sid) throws ApplicationException {
      // The cast requires a CommunicationVO. The superclass update runs before the fields of this
      // class are copied.
      final CommunicationVO commVO = (CommunicationVO) nodeDataVO;
      super.updateDataDO(nodeDataVO, sid);
      // Field updates go through the setters so that each publishable change runs its publish
      // check.
      this.setCode(commVO.nodeCode);
      this.setExecuteContactHistory(commVO.updateContactHistory);
      setMinNumOffers(commVO.minNumOffers);
      setMaxNumOffers(commVO.maxNumOffers);
      setMinBudget(commVO.minBudget);
      setMaxBudget(commVO.maxBudget);
      setUnitCost(commVO.unitCost);
      setThresholdLowerBound(commVO.threshold.lowerBound);
      setThresholdUpperBound(commVO.threshold.upperBound);

      Map<String, HoldOutControlGroupVO> holdOutMap = new HashMap<String, HoldOutControlGroupVO>();

      if (null != commVO.holdOuts) {
         // Hold-outs are keyed by cell name; with duplicate names the later VO replaces the
         // earlier one.
         for (HoldOutControlGroupVO vo : commVO.holdOuts) {
            holdOutMap.put(vo.cellName, vo);
         }
      }

      List<AudienceDO> audienceList = this.getAudienceList();
      if (null != audienceList) {
         for ( AudienceDO ado : audienceList) {
            if (null == ado) {
               continue;
            }
            // Audiences are matched to hold-outs by node name, whereas refinement and A/B updates
            // below match by cell ID.
            HoldOutControlGroupVO hocgVO = holdOutMap.get(ado.getNodeName());
            if (null != hocgVO) {
               ado.updateDataDO(hocgVO);
            }
         }
      }

      // these actually go into the Audience Cells but their semantics are at commLevel.
      updateRefinementSelectionsFromVO(commVO);

      updateABTestSettingsFromVO(commVO);
  }

  @Override
  public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
    // No channel definitions are passed, so each response item converts without them.
    return toNodeDataVO(sid, null, rootDataFolder);
  }

  public NodeDataVO toNodeDataVO(SID sid, List<ChannelDefinitionDO> allChannels, String rootDataFolder) throws ApplicationException {
    CommunicationVO commVO = new CommunicationVO();

    // Base node fields are filled first, then the fields of this class.
    super.updateNodeDataVO(commVO);

    commVO.nodeCode = this.getCode();
    commVO.staging = this.isStaging();
    
    CommunicationDefinitionDO commDef = getCommunicationDefinition();
    if (commDef != null) {
        // Editability flags are left at the VO defaults when no definition is attached.
        commVO.codeEditable = commDef.isCodeEditable();
        commVO.exportEditable = commDef.isExportEditable();
    }

    commVO.updateContactHistory = this.isExecuteContactHistory();
    commVO.contactHistoryEnabled = this.isContactHistoryMapped();

    commVO.minNumOffers = this.getMinNumOffers();
    commVO.maxNumOffers = this.getMaxNumOffers();
    commVO.minBudget = this.getMinBudget();
    commVO.maxBudget = this.getMaxBudget();
    commVO.unitCost = this.getUnitCost();
    commVO.threshold = new ThresholdVO();
    commVO.threshold.lowerBound = this.getThresholdLowerBound();
    // A stored upper bound of 0 is sent as -1, so 5000 stays 5000 while 0 becomes -1.
    if (this.getThresholdUpperBound() == 0L)   // no upper bound is stored as zero.
    {
        commVO.threshold.upperBound = -1L;
    } else {
    commVO.threshold.upperBound = this.getThresholdUpperBound();
    }
    if (null != this.getCommunicationDefinition()) {
        commVO.threshold.countsEditable = this.getCommunicationDefinition().isCountsEditable();
    }

    // Response List
    List<ResponseListItemDO> responses = this.getResponseList();
    if (null != responses) {
       // initial responseList.size() is a guess, since responses can be deleted. or dropped.
       commVO.responseList = new ArrayList<ResponseListItemVO>(responses.size());

       for (ResponseListItemDO rliDO : responses) {
          commVO.responseList.add(rliDO.toDataVO(allChannels, rootDataFolder));
       }
    }
    // The response list is always non-null in the VO, empty when there are no responses.
    if (null == commVO.responseList) {
        commVO.responseList = new ArrayList<ResponseListItemVO>(0);
    }

    List<AudienceDO> audienceList = this.getAudienceList();
    // Both cell lists are always non-null, even without audiences.
    if (null == audienceList) {
        commVO.marketingCells = new ArrayList<MarketingCellVO>(0);
        commVO.holdOuts = new ArrayList<HoldOutControlGroupVO>(0);
     } else {
        commVO.marketingCells = new ArrayList<MarketingCellVO>(audienceList.size());
        commVO.holdOuts = new ArrayList<HoldOutControlGroupVO>(audienceList.size());

        // Unless the node has been executed we don't transmit the final marketing
        // counts, this usually prevents hapless or forgetful users from starting a
        // campaign from the GUI in an execution state where assignment hasn't actually
        // been done yet.
        int nodeState = this.getNodeState();

        for (AudienceDO audience : audienceList) {
          HoldOutControlGroupVO groupVO = audience.getHoldoutControlGroupVO();
         if (null != groupVO) {
            // parent provided control groups are only included when enabled;
            // all other control group types are always included.
            if (!"parentProvided".equals(audience.getControlGroupType()) || audience.isControlGroupEnabled()) {
               commVO.holdOuts.add(groupVO);
            }
         }

         MarketingCellVO cellVO = audience.getMarketingCellVO();
         if (null != cellVO) {
          // Final and dropped counts are hidden as -1 unless the node state is 3 or 4.
          if (nodeState != 3 &&
              nodeState != 4) {
             cellVO.finalMarketingCount = -1L;
             cellVO.droppedCount        = -1L;
          }

          commVO.marketingCells.add(cellVO);

          // currently we only handle refinement list for root-level audience cells
          String nodeID = audience.getNodeID();
          // Refinement nodes are attached only to cells that have a matching descriptor; a
          // descriptor with no list gives an empty, non-null list.
          InputNodeDescriptorDO inputNodeDescriptorDO = getInputNodeDescriptorDO(nodeID);
             if (inputNodeDescriptorDO != null) {
                List<RefinementNodeDO> list = inputNodeDescriptorDO.getRefinementNodeList();
                cellVO.refinementNodeList = new ArrayList<RefinementNodeVO>();
                if (list != null) {
                    for (RefinementNodeDO rndo : list) {
                        RefinementNodeVO vo = rndo.toVO();
                        cellVO.refinementNodeList.add(vo);
                    }
                }
            }
         }
       }
    }

    return commVO;
  }
  
  
  private InputNodeDescriptorDO getInputNodeDescriptorDO(String nodeID) {
     // Returns the first descriptor with a matching node ID, or null for a null ID, no list or no
     // match.
     InputNodeDescriptorDO inputNodeDescriptorDO = null;
     if (nodeID != null && this.getRefinementNodeList() != null) {
         for (InputNodeDescriptorDO indo : this.getRefinementNodeList()) {
            if (nodeID.equals(indo.getNodeID())) {
                return indo;
            }
         }
     }
     return inputNodeDescriptorDO;
  }

  public MemberTableDO getContactHistoryTableDO() {
     return _contactHistoryTableDO;
  }

  public void setContactHistoryTableDO(MemberTableDO contactHistoryTableDO) {
     this._contactHistoryTableDO = contactHistoryTableDO;
  }
  
  public long getPopulationSize() {
      return _populationSize;
  }

  public void setPopulationSize(long populationSize) {
      _populationSize = populationSize;
  }

  // TODO: see about moving this out of here.
  private void updateRefinementSelectionsFromVO(CommunicationVO commVO) {
     // Each descriptor's refinement list is replaced by new DOs built from the VO; cells without a
     // descriptor are skipped.
     List<MarketingCellVO> cellVOs = commVO.marketingCells;
     if (cellVOs != null) {
       for (MarketingCellVO cellVO : cellVOs) {
          InputNodeDescriptorDO indd = getInputNodeDescriptorDO(cellVO.cellId);
          if (indd != null) {
             ArrayList<RefinementNodeDO> rndos = new ArrayList<RefinementNodeDO>();
             List<RefinementNodeVO> refinementNodeList = cellVO.refinementNodeList;
             // A null VO list leaves the descriptor with an empty list, not null.
             if (refinementNodeList != null) {
                 for (RefinementNodeVO rnvo : refinementNodeList) {
                      RefinementNodeDO rndo = new RefinementNodeDO(rnvo.selected, rnvo.upstream, rnvo.subjectId, rnvo.nodeType, rnvo.nodeId, rnvo.nodeName, rnvo.nodeDescription);
                      rndos.add(rndo);
               }
              }
              indd.setRefinementNodeList(rndos);
          }
      }
    }
  }
  
  private void updateABTestSettingsFromVO(CommunicationVO commVO) throws ApplicationException {
     // For each cell VO, scans every audience for the one whose node ID equals the cell ID.
     List<MarketingCellVO> cellVOs = commVO.marketingCells;
     if (cellVOs != null) {
       for (MarketingCellVO cellVO : cellVOs) {
          List<AudienceDO> audienceList = this.getAudienceList();
          if (null != audienceList) {
            for ( AudienceDO ado : audienceList) {
               if (null == ado || ado.getNodeID().equals(cellVO.cellId) == false) {
                  continue;
               }
               // The enabled flag is always copied; test split data is updated only when enabling
               // and the audience already has split data.
               ado.setAbTestEnabled(cellVO.abTestEnabled);
               if (cellVO.abTestEnabled == true) {
                  final TestSplitNodeDataDO tsnd = ado.getTestSplitNodeDataDO();
                  if (tsnd != null) {
                    tsnd.updateDataDO(cellVO.testSplitNodeDataVO, null);
                }
            }
        }
    }
   }
  }
 }

  public boolean isExecuted() {
      return _executed;
  }

    public void setExecuted(boolean executed) {
        this._executed = executed;
    }

    /**
     * If any AudienceDO in the CommunicationDO has AudienceControlGroupDO == null,
     * then this needs to be treated as an older-style control group where the
     * configuration is done in the HoldOutControlGroupVO, in the Audience cell
     * rather than the audience dialog.
     *
     * @return true if any audience of this communication has no AudienceControlGroupDO.
     */
    public boolean isAudienceListMissingControlGroupInfo() {
        // Null audience list means nothing is missing; otherwise one audience without control
        // group info is enough for true.
        if (this.getAudienceList() == null) {
            return false;
        }
        for (AudienceDO ado : this.getAudienceList()) {
            if (ado.getAudienceControlGroupDO() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is the manifest of which SK's have been published.
     * @param map
     */
    public void setPublishedPackageSKMap(HashMap<Integer, List<Long>> map) {
       this._publishedPackageSKMap = map;
    }

    /**
     * This is the manifest of which SK's have been published
     */
    public HashMap<Integer, List<Long>> getPublishedPackageSKMap() {
       return this._publishedPackageSKMap;
    }

    private HashMap<Integer, List<Long>> publishedPackageSKMapInstance() {
        // Lazy creation, so the map getter below can still return null while internal callers
        // always get a map.
        if (_publishedPackageSKMap == null) {
            _publishedPackageSKMap = new HashMap<Integer, List<Long>>();
        }
        return _publishedPackageSKMap;
    }

    /**
     * Removes the published package SK entries of all dummy (future) occurrences.
     * This may remove data needed for deleting the published content from control tables.
     */
    public void removeFuturePublishedPackageSKs() {
        // Drops the published key entries of every dummy occurrence, keyed by its sequence number.
        if (getExecutionHistoryDO() != null && getExecutionHistoryDO().getDummyOccurrences() != null){
        List<OccurenceDO> occurrences = getExecutionHistoryDO().getDummyOccurrences();
        for (OccurenceDO od : occurrences) {
            if (od != null) {
                publishedPackageSKMapInstance().remove(od.getSequenceNumber());
            }
           }
        }
    }

    /**
     * Removes the given package SKs from the published tracking map entry
     * of the given occurrence.
     *
     * @param sequenceNumber
     * @param packageSsKToGo
     */
    public void removePublshedPackageSKsFromMap(Integer sequenceNumber, List<Long> packageSsKToGo) {
        // Does nothing for a null sequence or an empty or null removal list.
        if (sequenceNumber != null && packageSsKToGo != null && packageSsKToGo.size() > 0) {
            List<Long> publishedSKs = getPublishedPackageSKs(sequenceNumber);
            List<Long> newList = new ArrayList<Long>();
            boolean changed = false;

            if (publishedSKs != null) {
                // Builds a filtered copy: published [10, 11, 12] with [11] removed gives [10, 12].
                for (Long thisSK : publishedSKs) {
                    if (thisSK != null) {
                       if (packageSsKToGo.contains(thisSK)) {
                           changed = true; // found something! ergo, we've changed!
                       } else {
                          newList.add(thisSK);
                       }
                }
              }
           }
           // The entry is written back in replace mode only when something was removed; null keys
           // are dropped from the stored list only then.
           if (changed) {
              markPackageSKsPublished(sequenceNumber, true, newList);
           }
        }
    }

    public void removePublshedPackageSKsFromMap(List<DeletedPackageDO> deletedPackageDOs) {
        if (deletedPackageDOs != null) {
            for (DeletedPackageDO deletedPackageDO : deletedPackageDOs) {
                // Each valid deleted package is taken out of the entry for its highest published
                // occurrence.
                if (deletedPackageDO.isValid()) {
                    Integer sequenceNumber = deletedPackageDO.getMaxPublishedOccurrence();
                    Long packageSK = deletedPackageDO.getCellPackageSK();
                    List<Long> packageSKsToGo = new ArrayList<Long>();
                    packageSKsToGo.add(packageSK);
                    removePublshedPackageSKsFromMap(sequenceNumber, packageSKsToGo);
                }
            }
        }
    }

    /**
     * Adds the given list of packageSKs to the tracking map. if the replace flag is true, the contents are replaced.
     * otherwise, the new SKs are appended to those already present.
     *
     * @param occurrence
     * @param replace
     * @param packageSKs
     */
    public void markPackageSKsPublished(Integer occurrence, boolean replace, List<Long> packageSKs) {
       // Only positive occurrence numbers are recorded; a missing entry is created even when
       // packageSKs is null.
       if (occurrence != null && occurrence > 0) {
          List<Long> sksPublished = publishedPackageSKMapInstance().get(occurrence);
          if (sksPublished == null) {
             sksPublished = new ArrayList<Long>();
             publishedPackageSKMapInstance().put(occurrence, sksPublished);
          }
          // Replace empties the existing list in place; append does not skip keys already present.
          if (replace) {
             sksPublished.clear();
           }
           if (packageSKs != null) {
               sksPublished.addAll(packageSKs);
            }
        }
    }

    /**
     * Marks the entire set of packages of the occurrence as being published.
     */
    public void markPackagesPublished(Integer occurrence) {
        // Collects the current package keys of every audience and records each one.
        List<Long> packageSKs = getPackageSKs(occurrence);
        for (Long packageSK : packageSKs) {
            markPackageSKPublished(occurrence, packageSK);
        }
    }

    private void markPackageSKPublished(Integer occurrence, Long packageSK) {
       if (occurrence != null && packageSK != null) {
          List<Long> sksPublished = publishedPackageSKMapInstance().get(occurrence);
          if (sksPublished == null) {
            sksPublished = new ArrayList<Long>();
            publishedPackageSKMapInstance().put(occurrence, sksPublished);
         }
          // Unlike the bulk method, a key already recorded is not added again.
          if (!sksPublished.contains(packageSK)) {
            sksPublished.add(packageSK);
         }
        }
    }

    public List<Long> getPublishedPackageSKs(Integer occurrence) {
       // Returns a copy, so callers cannot change the stored manifest; the call also creates the
       // map if needed.
       List<Long> published = new ArrayList<Long>();
        if (occurrence != null) {
            List<Long> sksPublished = publishedPackageSKMapInstance().get(occurrence);
            if (sksPublished != null) {
            published.addAll(sksPublished);
         }
      }
        return published;
    }

   public List<Long> getDeletedPublishedPackageDOs(Integer occurrence) {
      // Compares against the package keys computed from the current audiences.
      return getDeletedPublishedPackageDOs(occurrence, getPackageSKs(occurrence));
   }

   private List<Long> getPackageSKs(Integer occurrence) {
     // Empty for a null occurrence; otherwise each audience's package key, plus its control group
     // key when enabled.
     List<Long> packageSKs = new ArrayList<Long>();
        if (occurrence == null) {
            return packageSKs;
        }
        List<AudienceDO> audienceList = this.getAudienceList();
        if (audienceList != null) {
            for (AudienceDO audienceDO : audienceList) {
                if (audienceDO != null) {
                    Long thisSK = audienceDO.getPackageSurrogateKeyNbr(occurrence.intValue());
                    if (thisSK != null) {
                       packageSKs.add(thisSK);
                    }
                    if (audienceDO.isControlGroupEnabled()) {
                        Long ctrlGrpSK = audienceDO.getControlGroupPackageSurrogateKeyNbr(occurrence.intValue());
                        // A control group key already collected is not added twice; audience
                        // package keys are not checked for duplicates.
                        if (ctrlGrpSK != null && !packageSKs.contains(ctrlGrpSK))
                        {
                            packageSKs.add(ctrlGrpSK);
                        }
                    }
                }
            }
        }
        return packageSKs;
     }

  public void deletePackageOccurrences(Integer occurrence, boolean includeHigherOccurrences) {
    CommunicationSKHelper.deletePackageOccurrences(this.getAudienceList(), occurrence, includeHigherOccurrences);
  }

   public List<Long> getDeletedPublishedPackageDOs(Integer occurrence, List<Long> currentPackageSKs) {
        // Returns the published keys missing from the current set: published [5, 6, 7] with
        // current [5, 7] gives [6].
        List<Long> deletedPackageSKs = new ArrayList<Long>();

        List<Long> publishedPackageSKs = getPublishedPackageSKs(occurrence);
        for (Long publishedPackageSK : publishedPackageSKs) {
           if (!currentPackageSKs.contains(publishedPackageSK)) {
              deletedPackageSKs.add(publishedPackageSK);
         }
        }
        return deletedPackageSKs;
     }

    public Boolean isScheduleUsed() {
        // Boxed result: true whenever a working schedule is attached.
        return this.getSchedule() != null;
    }

  // this is a member used to capture execution history and
  // maintain occurrence numbering.
  public ExecutionHistoryDO getExecutionHistoryDO() {
    return _executionHistoryDO;
  }

  public void setExecutionHistoryDO(ExecutionHistoryDO executionHistoryDO) {
    _executionHistoryDO = executionHistoryDO;
  }
  public Long getExecutionTime(int executionNbr) {
    if (this.getExecutionHistoryDO()== null) {
       return null;
    }
    // Null when there is no history; otherwise the history's time for that execution number.
    return this.getExecutionHistoryDO().getExecutionTime(executionNbr);
    }

  public Integer getNextUsableOccurrenceNumber() {
    if (this.getExecutionHistoryDO()== null) {
       return null;
    }
    return this.getExecutionHistoryDO().getNextUsableOccurrenceNumber();
  }

    public Integer getMostRecentExecutionNumber() {
        if (this.getExecutionHistoryDO() == null) {
            return null;
        }

        return this.getExecutionHistoryDO().getMostRecentExecutionNumber();
    }

    public Long getMostRecentExecutionTime() {
        if (this.getExecutionHistoryDO() == null) {
            return null;
        }

        return this.getExecutionHistoryDO().getMostRecentExecutionTime();
    }

  public Integer getAndSetOccurrenceNumber() throws ApplicationException {
    // A missing history is an error here because a new occurrence number cannot be issued without
    // one.
    if (getExecutionHistoryDO() == null) {
      StringBuilder errMess = new StringBuilder();
      errMess.append("Unable to find execution history record in getAndSetOccurrenceNumber for communication node ");
      errMess.append(this.getNodeName());
      throw new ApplicationException(errMess.toString());
    }

    return getExecutionHistoryDO().getAndSetOccurrenceNumber();
  }

  public Integer getAndSetMostRecentExecutionNumber() throws ApplicationException {
    if (getExecutionHistoryDO() == null) {
      StringBuilder errMess = new StringBuilder();
      errMess.append("Unable to find execution history record in getAndSetMostRecentExecutionNumber for communication node ");
      errMess.append(this.getNodeName());
      throw new ApplicationException(errMess.toString());
    }

    return getExecutionHistoryDO().getAndSetMostRecentExecutionNumber();
  }

    /**
     * Add an execution record
     *
     * @param occurrence used as an id to track this entry and associate with data package
     */
  public Integer addExecutionRecord(OccurenceDO occurrence) throws ApplicationException {
    if (getExecutionHistoryDO() == null) {
      StringBuilder errMess = new StringBuilder();
      errMess.append("Unable to find execution history record in add execution Record for communication node");
      errMess.append(this.getNodeName());
      throw new ApplicationException(errMess.toString());
    }

    // The history assigns and returns the number for the new record.
    return getExecutionHistoryDO().addExecutionRecord(occurrence);
  }

  /**
   * Making execution record be what it needs to be for occurrences driven from MoMA
   * @param userName
   * @param clientType
   * @param subjectID
   * @throws ApplicationException
   */
  public Integer addExecutionRecord(String userName, Integer clientType, String subjectID, MAUser ma) throws ApplicationException {

     if (getExecutionHistoryDO() == null) {
        StringBuilder errMess = new StringBuilder();
        errMess.append("Unable to find execution history record in addxecutionRecord for communication node ");
        errMess.append(this.getNodeName());
        throw new ApplicationException(errMess.toString());
     }
     // The client type is unboxed, so it must not be null.
     return getExecutionHistoryDO().addExecutionRecord(userName, clientType.intValue(), subjectID, ma);
  }

  public void markExecutionExported(Integer executionNumber, String userName, CampaignDO campaignDO) throws ApplicationException {
     if (getExecutionHistoryDO() == null) {
        StringBuilder errMess = new StringBuilder();
        errMess.append("Unable to find execution history record in markExecutionFailed for communication node ");
        errMess.append(this.getNodeName());
        // Throws CodingException when there is no history; the history receives this communication
        // for its own lookups.
        throw new CodingException(errMess.toString());
     }

    getExecutionHistoryDO().markExecutionExported(executionNumber, userName, this);
  }

  public void markExecutionFailed(Integer executionNumber, String userName, CampaignDO campaignDO) throws ApplicationException {

     // A null execution number is rejected together with a missing history.
     if (getExecutionHistoryDO() == null || executionNumber == null) {
        StringBuilder errMess = new StringBuilder();
        errMess.append("Unable to find execution history record in markExecutionFailed for communication node ");
        errMess.append(this.getNodeName());
        throw new CodingException(errMess.toString());
     }

     getExecutionHistoryDO().markExecutionFailed(executionNumber, userName, this);
  }

    public int getHighestUsedOccurrenceNumber() throws ApplicationException {
        if (getExecutionHistoryDO() == null) {
            // Zero stands for "nothing used" when there is no history.
            return 0;
        }

        return getExecutionHistoryDO().getHighestUsedOccurrenceNumber();
    }

    public void setHighestUsedOccurrenceNumber(Integer highestUsedOccurrenceNumber) throws ApplicationException {
        // Silently ignored without a history.
        if (getExecutionHistoryDO() == null) {
            return;
        }

        getExecutionHistoryDO().setHighestUsedOccurrenceNumber(highestUsedOccurrenceNumber);

    }

  @Override
  public int getDeepPublishState(int sequenceNumber) throws CodingException {
     // Unlike getPublishState, a missing history is an error here.
     if (getExecutionHistoryDO() == null) {
        StringBuilder errMess = new StringBuilder();
        errMess.append("Unable to find execution history record in getDeepPublishState for communication node ");
        errMess.append(this.getNodeName());
        throw new CodingException(errMess.toString());
     }

     return getExecutionHistoryDO().getDeepPublishState(sequenceNumber);
  }

  public void setDeepPublished(int occurrenceNumber) throws ApplicationException {
    if (getExecutionHistoryDO() == null) {
       StringBuilder errMess = new StringBuilder();
       errMess.append("Unable to find execution history record in setDeepPublishState for communication node ");
       errMess.append(this.getNodeName());
       throw new CodingException(errMess.toString());
    }

    // Boxes the occurrence number and passes it to the history.
    getExecutionHistoryDO().setDeepPublishState(Integer.valueOf(occurrenceNumber));
  }

  public List<Date> getOccurrenceDateList() {
    if (getExecutionHistoryDO() == null) {
       return null;
    }
    return getExecutionHistoryDO().getOccurrenceDateList();
  }

  /**
   * Sets the execution time of the given execution record.
   * @param executionNbr
   * @param executionTime
   * @throws ApplicationException exception is generated if ExecutionHistoryDO
   *   is not present
   */
  public void setExecutionTime(Integer executionNbr, Long executionTime) throws ApplicationException {

      if (this.getExecutionHistoryDO() == null) {
          StringBuilder stb = new StringBuilder();
          stb.append("Attempt to set execution time of an occurrence on a comm node with no execution history");
          // The message builder is passed directly as the exception argument.
          throw new ApplicationException(stb);
      }

      this.getExecutionHistoryDO().setExecutionTime(executionNbr, executionTime);
  }

  public Integer getOccurrenceNumberForExecutionRecord(Integer executionNumber) {

     if (getExecutionHistoryDO()== null) {
    return null;
     }

  return getExecutionHistoryDO().getOccurrenceNumberForExecutionRecord(executionNumber);
  }

  public Date getExecutionStartDate(Integer executionNumber) {

     if (getExecutionHistoryDO()== null) {
    return null;
     }

    return getExecutionHistoryDO().getExecutionStartDate(executionNumber);
  }

  public Date getExecutionEndDate(Integer executionNumber) {
     if (getExecutionHistoryDO()== null) {
    return null;
     }
     return getExecutionHistoryDO().getExecutionEndDate(executionNumber);
  }

  public String getExecutionStatusID(Integer executionNumber) {
     if (getExecutionHistoryDO()== null) {
    return null;
     }
     return getExecutionHistoryDO().getExecutionStatusID(executionNumber);
  }

  public Date getExecutionExportDate(Integer executionNumber) {
     if (getExecutionHistoryDO()== null) {
    return null;
     }
     return getExecutionHistoryDO().getExecutionExportDate(executionNumber);
  }

  public Integer getExecutionClientType(Integer executionNumber) {
     if (getExecutionHistoryDO()== null) {
    return null;
     }
     return getExecutionHistoryDO().getExecutionClientType(executionNumber);
  }

  public String getExecutionUserName(Integer executionNumber) {

     if (getExecutionHistoryDO()== null) {
    return null;
     }

     return getExecutionHistoryDO().getExecutionUserName(executionNumber);
  }

  /*
   * These methods populate the execution history list for the execution screen.
   */
  public List<Date> getAllExecutionAttemptsDateList() {
    if (getExecutionHistoryDO()== null) {
       return null;
    }
    return getExecutionHistoryDO().getAllExecutionAttemptsDateList();
  }

  public List<ExecuteOccurrenceVO> buildExecutedOccurrenceList(String name, List<ExecuteOccurrenceVO> exeOccurVOList) throws ApplicationException {

     // Without history the list cannot be built, so the call fails.
     if (getExecutionHistoryDO() == null) {
      throw new ApplicationException("CommunicationDO has no ExecutionHistoryDO");
     }
    return getExecutionHistoryDO().buildExecutedOccurrenceList(name, exeOccurVOList);
  }

  public void setExecutionCount(Integer executionNumber, Long count) throws ApplicationException {

     if (getExecutionHistoryDO() == null) {
       throw new ApplicationException("CommunicationDO has no ExecutionHistoryDO");
      }

    getExecutionHistoryDO().setExecutionCount(executionNumber, count);
    }

  public Boolean isHasSuccessfulExecution() {

     if (getExecutionHistoryDO() == null) {
    // No history means no successful execution.
    return Boolean.FALSE;
     }

     return getExecutionHistoryDO().isHasSuccessfulExecution();
  }

  public Integer getMaxPublishedOccurrence() throws ApplicationException {

     if (getExecutionHistoryDO()== null) {
    return null;
     }

    // The history gets this communication so it can judge publish state.
    return getExecutionHistoryDO().getMaxPublishedOccurrence(this);
  }


  /**
   * Calls out to execution history DO to set the publish state.
   * @param occurrenceNumber
   * @param publishState
   */
  public void setOccurrencePublishState(Integer occurrenceNumber, Integer publishState) {

     // Silently ignored without a history.
     if (getExecutionHistoryDO() == null)
     {
    return;
     }
     getExecutionHistoryDO().setPublishState(occurrenceNumber, publishState);
  }

  public List<Integer> getOccurrenceNbrList() {
    if (getExecutionHistoryDO() == null)
    {
     return null;
    }
    return getExecutionHistoryDO().getOccurrenceNbrList();
   }

  public List<Long> getOccurrenceSKNbrList() throws ApplicationException {
    if (getExecutionHistoryDO() == null)
    {
     return null;
    }

     List<Long> occurrenceNbrs = new ArrayList<Long>();
     // Every occurrence in the history, each giving one key.
     List<OccurenceDO> occurrences = getExecutionHistoryDO().getAllOccurrencesList();
     if (occurrences == null) {
        return occurrenceNbrs;
     }


     for ( OccurenceDO od : occurrences) {
        Long occurrenceSK = od.getSurrogateKeyNbr();
        // Missing keys are derived from the base key and the sequence number and cached on the
        // occurrence, as getSurrogateKeyNbr(int) does.
        if (occurrenceSK == null) {
            occurrenceSK = CommunicationSKHelper.getCommSK(this.getSurrogateKeyNbr(), od.getSequenceNumber());
            od.setSurrogateKeyNbr(occurrenceSK);
        }
        if (occurrenceSK != null) {
            occurrenceNbrs.add(occurrenceSK);
        }
    }
    return occurrenceNbrs;
   }

  /**
   * Gets the list of future Occurrence SK's that have been published
   * @throws ApplicationException
   */
  public List<Long> getFuturePublishedOccurrenceSKNbrList() throws ApplicationException {
     if (getExecutionHistoryDO() == null)
     {
      return null;
     }

     List<Long> occurrenceNbrs = new ArrayList<Long>();
     List<OccurenceDO> occurrences = getExecutionHistoryDO().getDummyOccurrences();
     if (occurrences == null) {
        return occurrenceNbrs;
     }

     for ( OccurenceDO od : occurrences) {
        // Only dummy occurrences that are published and already have a key are listed; no key is
        // derived here.
        if (od != null && od.isPublished() && od.getSurrogateKeyNbr() != null) {
           occurrenceNbrs.add(od.getSurrogateKeyNbr());
        }
    }
    return occurrenceNbrs;
  }

  /**
   * Checks for existence of a dummy occurrence with the given number, and if one
   * exists, returns the SK.
   *
   * @param occurrenceNumber
   * @throws ApplicationException
   */
  public Long getExistingDummySK(Integer occurrenceNumber) throws ApplicationException {
    Long sk = null;
    if (getExecutionHistoryDO() != null && occurrenceNumber != null) {
     List<OccurenceDO> occurrences = getExecutionHistoryDO().getDummyOccurrences();
        if (occurrences != null) {
           for ( OccurenceDO od : occurrences) {
              // Returns the key of the first dummy whose sequence number matches; that key may
              // itself be null.
              if (od != null && od.getSequenceNumber() == occurrenceNumber) {
                sk = od.getSurrogateKeyNbr();
              break;
           }
        }
      }
    }
    return sk;
   }

  /**
   * Determines if the given communication needs to be eligible for republication
   * @param communication
   * @param sequenceNumber
   * @return null if there is no execution history, otherwise whether the occurrence requires publication
   */
  public Boolean isOccurrenceRequiresPublish(CommunicationDO communication, Integer sequenceNumber) {
     // Null without a history, otherwise the history's decision for the given communication and
     // sequence.
     if (getExecutionHistoryDO() == null)
     {
      return null;
     }

    return getExecutionHistoryDO().isOccurrenceRequiresPublish(communication, sequenceNumber);
  }

  public String getMostRecentExecutionStatus() {
    Integer mre = getMostRecentExecutionNumber();
    // With no most recent execution, including when there is no history, the fixed status ID "_32"
    // is returned.
    if (mre == null) {
      return "_32";
    } else {
      return this.getExecutionStatusID(mre);
    }
  }

  public String getMostRecentExecutionStatusName() {

     // Null without a history.
     if (getExecutionHistoryDO() == null)
     {
    return null;
     }

     return getExecutionHistoryDO().getMostRecentExecutionStatusName();
  }


  @Deprecated
  public List<OccurenceDO> getOccurences() {
    return _occurences;
  }

  @Deprecated
  public void setOccurences(List<OccurenceDO> occurences) {
    this._occurences = occurences;
  }

  public boolean isAnyOccurrenceExists(int occurrenceNumber) {
    // Real and dummy occurrences both count as existing.
    if (getExecutionHistoryDO() == null) {
      return false;
    }
    return null != getExecutionHistoryDO().getOccurrenceOrDummy(occurrenceNumber);
  }

  public void addDummyOccurence(OccurenceDO occurrence) {

     // Silently ignored without a history.
     if (getExecutionHistoryDO() == null)
     {
    return;
     }
     getExecutionHistoryDO().addDummyOccurence(occurrence);
  }

  public Integer getOccurrenceId(Integer occurrenceId) {
      // Returns the argument unchanged.
      return occurrenceId;
  }

  public Integer getOccurrenceId() {
      if (getExecutionHistoryDO() == null) {
         return null;
      }

      // The current occurrence ID is the highest occurrence number used so far.
      return getExecutionHistoryDO().getHighestUsedOccurrenceNumber();
  }

  public Date getMostRecentExecutionExportDate() {

     if (getExecutionHistoryDO() == null)
     {
    return null;
     }
     return getExecutionHistoryDO().getMostRecentExecutionExportDate();
  }

  /**
   * Generates VO list for the details panel of the execute screen.
   * Executes against the ExecutionHistory object of the CommunicationDO.
   *
   * @param centerPoint Date about which you want the list
   * @param intervalType method for defining interval around center point
   * @param boundaryType defines center or starting
   * @return null if there is no execution history
   * @throws ApplicationException
   */
  public List<ExecuteOccurrenceVO> getExecutionHistoryList(Date centerPoint,
                                                           String intervalType, String boundaryType) throws ApplicationException
  {
       if (getExecutionHistoryDO() == null)
       {
          return null;
       }

       return getExecutionHistoryDO().getExecutionHistoryList(centerPoint, intervalType, boundaryType);
       
  }

  public List<ExecuteOccurrenceVO> getExecutionHistoryList(Date startDate,
                                                           Date endDate,
                                                           Integer maxReturned) throws ApplicationException
  {
    if (getExecutionHistoryDO() == null) {
       return null;
    }

    return getExecutionHistoryDO().getExecutionHistoryList(startDate, endDate, maxReturned);
  }

  // reader methods accessing occurrence list for use in MoMA Cache

  public Date getOccurrenceExportDate() {
    // The occurrence getters below are aliases of the most-recent-execution getters; both the
    // export date and the current start date come from the most recent export date.
    return getMostRecentExecutionExportDate();
  }

  public String getCurrentOccurrenceStatusId() {
    return getMostRecentExecutionStatus();
  }

  public Date getCurrentOccurrenceStartDate() {
    return getMostRecentExecutionExportDate();
  }

  public String getOccurrenceStatusName() {
    return getMostRecentExecutionStatusName();
  }

  // Occurrence deletion and roll-back

  /**
   * Returns a list of problems found, and sets the marker flags so it can later be rolled back.
   * Does this by updating the execution history DO for this comm.
   */
  public ProblemReport markExecutionDeleted(Integer occurrenceNumber,
      String userName, CampaignDO campaignDO, ProblemReport problemReport)
          throws ApplicationException {
    // Needs an execution history; no null check is made before the call.
    return getExecutionHistoryDO().markExecutionDeleted(occurrenceNumber,
        getNodeId(), this.getNodeName(), userName, this, campaignDO, problemReport);
  }

  public void updatePublishStateOfOccurrence(int sequenceToFind) throws ApplicationException {
    if (getExecutionHistoryDO() == null) {
      StringBuilder errMess = new StringBuilder();
      errMess.append("Unable to find execution history record in updatePublishStateOfOccurrence for communication node ");
      errMess.append(this.getNodeName());
      throw new ApplicationException(errMess.toString());
    }

    getExecutionHistoryDO().updatePublishStateOfOccurrence(sequenceToFind);
  }

  // ----------------------------//
  // Start of MoMA Integration   //
  // Schedule History Methods    //
  // ----------------------------//

  public void resetExecutionRecord() {
    // An existing history is cleared for save-as; a missing one is replaced with a new empty
    // history.
    if (this.getExecutionHistoryDO() != null) {
      this.getExecutionHistoryDO().resetForSaveAs();
    } else {
      setExecutionHistoryDO(new ExecutionHistoryDO());
    }
  }

  // Schedule Management support methods

  public String getRecurrenceType() {
    // "none" without a schedule, matching the value that getRecurrenceTypeForPublish also treats
    // as no recurrence.
    if (getSchedule() == null) {
      return "none";
    }

    return getSchedule().getRecurrenceType();
  }

  /**
   * Lookup the text name for the status id.
   * @param statusID 
   */
  public String getStatusName(String statusID) {
    // Null for a null ID, no definition, no status list or no matching status.
    if (statusID == null) {
      return null;
    }

    if (getCommunicationDefinition() == null) {
      return null;
    }

    if (getCommunicationDefinition().getStatusList() == null) {
      return null;
    }

    for (StatusDO statusDO : getCommunicationDefinition().getStatusList()) {
      if (statusID.equals(statusDO.getId())) {
        return statusDO.getName();
      }
    }
    return null;
  }

  public Integer getNumberOfPreviousScheduledExecutionAttempts() {
    if (getExecutionHistoryDO() == null) {
      // Zero attempts when there is no history.
      return new Integer(0);
    }

    return getExecutionHistoryDO().getNumberOfPreviousScheduledExecutionAttempts();
  }

  public void unDeleteOccurrence(Integer executionNumber) throws ApplicationException {
    // Rolling back a deletion without a history is an error.
    if (getExecutionHistoryDO() == null) {
      StringBuilder errMess = new StringBuilder();
      errMess.append("Null ExecutionHistoryDO when attempting to roll back an occurrence deletion in communication ");
      errMess.append(this.getName());
      throw new  ApplicationException(errMess);
    }

    getExecutionHistoryDO().unDeleteOccurrence(executionNumber);
  }

  public Integer getExecutionNumberForOccurrenceNumnber(Integer occurrenceNumber) {
    if (getExecutionHistoryDO() == null) {
      return null;
    }

    return getExecutionHistoryDO().getExecutionNumberForOccurrenceNumnber(occurrenceNumber);
  }

  // ------------------------------------------------------------------------------
  // Schedule Action history methods and convenience methods for the scheduleDO
  // ------------------------------------------------------------------------------

  /**
   * Remove all of the scheduler action history from the schedule for this
   * Communication, or create a default schedule if there is none.
   */
  public void resetScheduleActionHistory() {
    // A missing schedule is replaced by a default one; otherwise only its action list is cleared.
    if (getSchedule() == null) {
      setSchedule(CampaignHelper.createDefaultSchedule());
    } else {
      getSchedule().setScheduleActionList(null);
    }
  }

  public void addScheduleAction(ScheduleActionRecordDO record) throws ApplicationException {
    // Refuses to record an action when there is no schedule to hold it.
    if (getSchedule() == null) {
      throw new ApplicationException(
          "Attempt to add schedule submission/revocation record to a communication with no schedule: " +
          this.getName());
    }
    getSchedule().addScheduleAction(record);
  }

  public Date getDateSentToScheduler() {
    if (getSchedule() == null) {
      return null;
    }
    return getSchedule().getDateSentToScheduler();
  }

  /**
   * @see ScheduleDO#getCurrentScheduleDates()
   */
  public List<ScheduleDateDO> getCurrentScheduleDates() {
    if (getSchedule() == null) {
      return null;
    }
    return getSchedule().getCurrentScheduleDates();
  }

  public void setCurrentScheduleDates(List<ScheduleDateDO> currentScheduleDates) {
    // Silently ignored without a schedule.
    if (getSchedule() == null) {
      return;
    }
    getSchedule().setCurrentScheduleDates(currentScheduleDates);
  }

  /**
   * @see ScheduleDO#getNumberScheduledOccurrences()
   */
  public int getNumberScheduledOccurrences() {
    if (getSchedule() == null) {
      return 0;
    }
    return getSchedule().getNumberScheduledOccurrences();
  }

  /**
   * @param date
   * @see ScheduleDO#getRemainingScheduledOccurrences(java.util.Date)
   */
  public int getRemainingScheduledOccurrences(Date date) {
    if (getSchedule() == null) {
      return 0;
    }
    return getSchedule().getRemainingScheduledOccurrences(date);
  }

  /**
   * @see ScheduleDO#getLastScheduledExecutionDate()
   */
  public Date getLastScheduledExecutionDate() {
    if (getSchedule() == null) {
      return null;
    }
    return getSchedule().getLastScheduledExecutionDate();
  }

  /**
   * @see ScheduleDO#isScheduleCurrentlySubmitted()
   */
  public boolean isScheduleCurrentlySubmitted() {
    if (getSchedule() == null) {
      return false;
    }
    return getSchedule().isScheduleCurrentlySubmitted();
  }

  /**
   * @see ScheduleDO#getMostRecentSchedulerAction()
   */
  public ScheduleActionRecordDO getMostRecentSchedulerAction() {
    if (getSchedule() == null) {
      return null;
    }
    return getSchedule().getMostRecentSchedulerAction();
  }

  public ScheduleDO getSubmittedScheduleManagerScheduleDO() {
      return _submittedScheduleManagerScheduleDO;
  }

  public void setSubmittedScheduleManagerScheduleDO(ScheduleDO scheduleManagerScheduleDO) {
      this._submittedScheduleManagerScheduleDO = scheduleManagerScheduleDO;
  }
  
  public ScheduleDO getCurrentScheduleManagerScheduleDO() {
      return _currentScheduleManagerScheduleDO;
  }

  public void setCurrentScheduleManagerScheduleDO(ScheduleDO currentScheduleManagerScheduleDO) {
      this._currentScheduleManagerScheduleDO = currentScheduleManagerScheduleDO;
  }
  
  /**
   * Adds this flow id and action to the schedule history.
   * This is still public and really shouldn't be, maybe it needs to be moved into the schedule?
   *
   * @param scheduleFlowId
   * @param userName
   * @param action
   * @param actionTime
   */
  public void setScheduleFlowId(String scheduleFlowId, String userName, String action, Date actionTime) {
      // Records the flow ID as a new schedule action; a schedule must be attached or this throws.
      this.getSchedule().addScheduleAction(new ScheduleActionRecordDO(userName, action, actionTime, scheduleFlowId));
  }

  /**
   * Find the audienceDO at the root level, including Audiences created by the
   * Test Split feature, and reset all of the results-bound counts.
   */
  public void clearAllAudienceCounts() {
    // Every count is reset to -1, including A/B split totals, line item actual counts and output
    // audience counts.
    if (this.getAudienceList() != null) {
      for (AudienceDO audienceDO : this.getAudienceList()) {
          audienceDO.setTotalCount(-1L);
          if (audienceDO.isAbTestEnabled()) {
              // An audience with A/B enabled must have split data and a line item list, or this
              // throws.
              audienceDO.getTestSplitNodeDataDO().setTotalCount(-1L);
              for (TestSplitNodeLineItemDO lineItem : audienceDO.getTestSplitNodeDataDO().getLineItemList()) {
                  lineItem.setActualCount(-1L);
                  AudienceDO liAdo = lineItem.getAbOptimizationOutputAudience();
                  if (liAdo != null) {
                      liAdo.setTotalCount(-1L);
                      liAdo.setOptimizedCount(-1L);
                  }
              }
          }
      }
  }
}

  /**
   * Checks the total adjusted count of the audiences against the threshold bounds.
   * @return true if thresholds are valid or if total count is -1, false otherwise
   * TODO: It's unlikely that this is the kind of validation we'd want.
   */
  public boolean validateThresholdSpecifications() throws ApplicationException {
    // Counts are summed only when at least one threshold exists; with no bounds the method returns
    // true.
    Long totalPopulation = new Long(0);
    Long totalHoldout = new Long(0);

    if (this.isHasThresholdBounds()) {

        // without a total count there is nothing to validate.
        if (this.getTotalCount() == -1L) {
            return true;
        }

      // If we have optimize data, we should use the optimized count for the total population
      // instead of the total count
      List<AudienceDO> audienceList = this.getAudienceList();
      if (audienceList != null) {
        for (AudienceDO audienceDO : audienceList) {

          // Optimized counts replace total counts when optimized data exists; counts of zero or
          // less are not added.
          long audienceDOCount = this.hasOptimizedData() ?
              audienceDO.getOptimizedCount() :
              audienceDO.getTotalCount();
          if (audienceDOCount > 0) {
            totalPopulation = totalPopulation + audienceDOCount;
          }

          AudienceControlGroupDO audienceControlGroupDO = audienceDO.getAudienceControlGroupDO();
          if (audienceControlGroupDO != null && audienceControlGroupDO.isEnabled()) {
            long actualCount = audienceControlGroupDO.getActualCount();
            // An old-style control group without an actual count holds out the whole audience.
            if (actualCount == -1 && "oldStyle".equals(audienceDO.getControlGroupType())) {
               // --- For old-style control groups without an actual count, the audience size is used as the holdout.
               actualCount = audienceDOCount;
            }
            // Any enabled control group whose count is still unknown makes the check pass right
            // away.
            if (actualCount == -1) {
               // --- No actual count has been set on the control group
              return true;
            }
            totalHoldout = totalHoldout + actualCount;
          }
        }
      }
      // For example, audiences of 600 and 500 with one holdout of 200 give 1100 - 200 = 900, which
      // passes an upper bound of 1000 and fails a lower bound of 950.
      Long totalAdjustedCount = totalPopulation - totalHoldout;
      if (this.isHasThresholdUpperBound() && totalAdjustedCount > this.getThresholdUpperBound()) {
        return false;}
      if (this.isHasThresholdLowerBound() && totalAdjustedCount < this.getThresholdLowerBound()) {
        return false;}
    }

    // if there are no thresholds, or we have passed the count checking, then
    // note that the communication is valid here.
    return true;
  }

  public boolean isChannelCodesUpdated() {
    return _channelCodesUpdated;
  }

  public void setChannelCodesUpdated(boolean channelCodesUpdated) {
    // Plain flag; no logic in this class reads it.
    this._channelCodesUpdated = channelCodesUpdated;
  }

  public String getDataDescriptorId() {
      return _dataDescriptorId;
  }

  public void setDataDescriptorId(String dataDescriptorIdForCI360) {
      // Only stored here.
      this._dataDescriptorId = dataDescriptorIdForCI360;
  }
}

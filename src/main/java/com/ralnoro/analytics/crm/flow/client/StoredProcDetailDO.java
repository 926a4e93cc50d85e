package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.FieldInfoDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.util.client.PromptHelper;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.ColorDefinitionInterface;
import com.ralnoro.prompts.definitions.DataSourceColumnDefinitionInterface;
import com.ralnoro.prompts.definitions.DataSourceDefinitionInterface;
import com.ralnoro.prompts.definitions.InputFileDefinitionInterface;
import com.ralnoro.prompts.definitions.OLAPMemberNameDefinitionInterface;
import com.ralnoro.prompts.definitions.OutputFileDefinitionInterface;
import com.ralnoro.prompts.definitions.SASLibraryDefinitionInterface;
import com.ralnoro.prompts.definitions.StringRangeDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is a DO class for stored process details.
 */
public class StoredProcDetailDO extends BaseDO {
    private static final long serialVersionUID = 3L;

    /**
     * A value of -1 means no value has been assigned; it is the initial value for all three
     * output-cell counts.
     */
    private static final int MIN_MAX_UNASSIGNED = -1;
    /**
     * The value -2 is used only inside calculateMaxNumberOfOutputCells to mean there is no upper
     * limit; it is sent as -1 in the VO.
     */
    private static final int MAX_INFINITE = -2;

    private String _name = ""; //$NON-NLS-1$
    private FolderDO _folder = null;
    private String _omrId = null;
    private String _description = ""; //$NON-NLS-1$
    private List _fieldInfoDOs = new ArrayList();
    private List _permissibleInputSubjects = new ArrayList();
    private List _permissibleOutputSubjects = new ArrayList();
    private int _numberOfOutputCells = MIN_MAX_UNASSIGNED;
    private boolean _cdmReadOnly = false;
    private boolean _macroVarMATable = true;
    @NonNull
    private final List<String> _streams = new ArrayList<String>();
    private PromptValuesInterface _promptValues;
    private boolean _doNotUsePromptValues = false;
    private int _minNumberOfOutputCells = MIN_MAX_UNASSIGNED;
    private int _maxNumberOfOutputCells = MIN_MAX_UNASSIGNED;

    /**
     * Prompt values and the flag choosing between prompt values and field infos are not persisted.
     */
    private static List<String> fieldsToNotPersist = Arrays.asList("promptValues","doNotUsePromptValues");
    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.client.BaseDO#getFieldsToNotPersist()
     */
    @Override
    public List<String> getFieldsToNotPersist(){
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
    }

    /** Constructor. */
    public StoredProcDetailDO() {
        super();
    }

    /**
     * @param name The name of the stored process.
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * @return The name of the stored process.
     */
    public String getName() {
        return _name;
    }

    /**
     * @param omrId The OMR id of the stored process.
     */
    public void setOmrId(String omrId) {
        _omrId = omrId;
    }

    /**
     * @return The OMR id of the stored process.
     */
    public String getOmrId() {
        return _omrId;
    }

    /**
     * @param folder FolderDO of the stored process.
     */
    public void setFolder(FolderDO folder) {
        _folder = folder;
    }

    /**
     * @return  FolderDO of the stored process.
     */
    public FolderDO getFolder() {
        return _folder;
    }


    /**
     * @param description The description of the stored process.
     */
    public void setDescription(String description) {
        _description = description;
    }

    /**
     * @return The description of the stored process.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * @param fieldInfoDOs User-defined parameters.
     */
    public void setFieldInfoDOs(List fieldInfoDOs) {
        _fieldInfoDOs = fieldInfoDOs;
    }

    /**
     * @return User-defined parameters.
     */
    public List getFieldInfoDOs() {
        return _fieldInfoDOs;
    }

    /**
     * @return a PromptValuesInterface object
     */
    public PromptValuesInterface getPromptValues() {
	// The stored prompt values are sanitized on every read as well as on write.
	PromptHelper.sanitizeModalChoiceGroupValue(_promptValues);
        return _promptValues;
    }

    /**
     * @param promptValues a PromptValuesInterface object
     */
    public void setPromptValues( PromptValuesInterface promptValues ) {
	PromptHelper.sanitizeModalChoiceGroupValue(promptValues);
        _promptValues = promptValues;
    }

    /**
     * @param doNotUsePromptValues true to use the FieldInfos instead of the prompt values
     */
    public void setDoNotUsePromptValues(boolean doNotUsePromptValues) {
        _doNotUsePromptValues = doNotUsePromptValues;
    }

    /**
     * @return true if the user selected the FieldInfos option for data input
     */
    public boolean isDoNotUsePromptValues() {
        return _doNotUsePromptValues;
    }

    /**
     * @return the user defined fields that should be published to the CM
     */
    public List<FieldInfoDO> getPublishUserDefinedFields() {
        List<FieldInfoDO> ret = null;

        // Prompt values, when present, take priority over the field info list.
        if ( getPromptValues() != null ) {
            ret = getPromptBasedUserDefinedFields();
        } else {
            ret = getFieldInfoDOs();
        }

        return ret;
    }

    /**
     * @return the user defined fields that should be published to the CM based on the prompt values, null if there are none
     */
    public List<FieldInfoDO> getPromptBasedUserDefinedFields () {
        return getPromptBasedUserDefinedFields(null);
    }

    /**
     * @return the user defined fields that should be published to the CM based on the prompt values, null if there are none
     */
    private List<FieldInfoDO> getPromptBasedUserDefinedFields ( String name ) {
        return PromptHelper.getPromptBasedUserDefinedFields(getPromptValues(), name);
    }

    /**
     * @param fieldInfoDO An additional FieldInfoDO for this StoredProcDetail.
     * @return A list containing the previous FieldInfoDOs plus the new one.
     */
    public List addFieldInfoDO(FieldInfoDO fieldInfoDO) {
        // The field info list is created lazily, since setFieldInfoDOs may have replaced it with
        // null.
        if (_fieldInfoDOs == null) _fieldInfoDOs = new ArrayList();
        _fieldInfoDOs.add(fieldInfoDO);
        return _fieldInfoDOs;
    }

    /**
     * Determines if two objects are equal.
     * @param object The other object.
     * @return true if they are equal, false if not.
     */
    public boolean equals(Object object) {
        boolean returnValue = false;
        if (object != null) {
            if (object instanceof StoredProcDetailDO) {
                StoredProcDetailDO other = (StoredProcDetailDO) object;
                if (areEqual(getName(), other.getName())) {
                    List thisFieldInfoDOs = getFieldInfoDOs();
                    List otherFieldInfoDOs = other.getFieldInfoDOs();
                    // Fields are matched by name, not position, so order does not matter; with
                    // duplicate names in the other list, the last one wins.
                    Map<String, FieldInfoDO> mapOfFieldInfoDOs = getMapOfFieldInfoDOs(otherFieldInfoDOs);
                    // If either list is null, the objects are never equal, even when the names
                    // match and both lists are null.
                    if (thisFieldInfoDOs != null
                            && otherFieldInfoDOs != null
                            && thisFieldInfoDOs.size() == otherFieldInfoDOs.size()) {
                        returnValue = true;
                        for (int i = 0; i < thisFieldInfoDOs.size(); i++) {
                            FieldInfoDO thisField = (FieldInfoDO) thisFieldInfoDOs.get(i);
                            if (thisField != null) {
                                FieldInfoDO otherField = mapOfFieldInfoDOs
                                         .get(thisField.getName());
                                if (otherField != null) {
                                    Object thisValue = thisField.getValue();
                                    Object otherValue = otherField.getValue();
                                    if (areEqual(thisValue, otherValue)) {
                                        // FIELDS ARE EQUAL
                                    } else {
                                        returnValue = false;
                                        break;
                                    }
                                } else {
                                    returnValue = false;
                                    break;
                                }
                            } else {
                                returnValue = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * @param fieldInfoDOs A list of FieldInfoDOs.
     * @return A map of FieldInfoDOs keyed by their name.
     */
    private HashMap<String, FieldInfoDO> getMapOfFieldInfoDOs(List<FieldInfoDO> fieldInfoDOs) {
        HashMap retMap = new HashMap();
        if (fieldInfoDOs != null) {
            for (final FieldInfoDO fieldInfoDO : fieldInfoDOs) {
                if (fieldInfoDO != null) {
                    retMap.put(fieldInfoDO.getName(), fieldInfoDO);
                }
            }
        }
        return retMap;
    }

    /**
     * @return The hashcode of the name of this object.
     */
    public int hashCode() {
        // Only the name is hashed, which is consistent with equals because equal objects must have
        // equal names; a null name throws here.
        return getName().hashCode();
    }

    /**
     * {@inheritDoc}
     * @return The name
     */
    public String toString() {
        return getName();
    }

   /**
     * @return _permissibleInputSubjects
     */
    public List getPermissibleInputSubjects() { return _permissibleInputSubjects; }

   /**
     * @param subjects The subjects to set as permissible inputs.
     */
    public void setPermissibleInputSubjects(List subjects) { _permissibleInputSubjects = subjects; }

   /**
     * @return _permissibleOutputSubjects
     */
    public List getPermissibleOutputSubjects() { return _permissibleOutputSubjects; }

   /**
     * @param subjects The subjects to set as permissible outputs.
     */
    public void setPermissibleOutputSubjects(List subjects) { _permissibleOutputSubjects = subjects; }

   /**
     * @return _numberOfOutputCells
     */
    public int getNumberOfOutputCells() { return _numberOfOutputCells; }

   /**
     * @param count The number of output cells to produce.
     */
    public void setNumberOfOutputCells(int count) { _numberOfOutputCells = count; }

    /**
     * @return _minNumberOfOutputCells
     */
    public int getMinNumberOfOutputCells() {
        return _minNumberOfOutputCells;
    }

    /**
     * @param _minNumberOfOutputCells The minimum number of output cells.
     */
    public void setMinNumberOfOutputCells(int _minNumberOfOutputCells) {
        this._minNumberOfOutputCells = _minNumberOfOutputCells;
    }

    /**
     * @return The maximum number of output cells.
     */
    public int getMaxNumberOfOutputCells() {
        return _maxNumberOfOutputCells;
    }

    /**
     * @param _maxNumberOfOutputCells The maximum number of output cells.
     */
    public void setMaxNumberOfOutputCells(int _maxNumberOfOutputCells) {
        this._maxNumberOfOutputCells = _maxNumberOfOutputCells;
    }

    /**
     * @return If output cells is set.
     */
    public boolean isNumberOfOutputCellsSet() {
        return getNumberOfOutputCells() != MIN_MAX_UNASSIGNED;
    }

    /**
     * @return If minimum output cells is set.
     */
    public boolean isMinNumberOfOutputCellsSet() {
        return getMinNumberOfOutputCells() != MIN_MAX_UNASSIGNED;
    }

    /**
     * @return If maximum output cells is set.
     */
    public boolean isMaxNumberOfOutputCellsSet() {
        return getMaxNumberOfOutputCells() != MIN_MAX_UNASSIGNED;
    }

    /**
     * @return If the stored proc canHaveCells
     **/
    public boolean canHaveOutputCells() {
        // Any of the three counts being positive is enough; the -1 and -2 markers both count as no
        // cells.
        return (getNumberOfOutputCells() > 0) || (getMinNumberOfOutputCells() > 0) || (getMaxNumberOfOutputCells() > 0);
    }

    /**
     * Whether this object contains any prompt types in its prompt values that the application does
     * not currently support.
     * @return true if there are unsupported prompt types in this object's prompt values.
     */
    public boolean containsUnsupportedPrompts() {
        return containsUnsupportedPrompts(getPromptValues());
    }

    /**
     * Whether the given prompt values contain any prompt types that the application does not
     * currently support.
     * @param values Prompt values that may or may not contain unsupported prompt types.
     * @return true if there are unsupported prompt types in the given prompt values.
     */
    public static boolean containsUnsupportedPrompts(PromptValuesInterface values) {
        if (values != null) {
            return containsUnsupportedPrompts(values.getPromptGroup());
        }
        return false;
    }

    /**
     * Whether the group contains or has any subgroups that contains any prompt types that the
     * application does not currently support.
     * @param group A prompt group that may or may not contain unsupported prompt types.
     * @return true if there are unsupported prompt types in the given prompt group (or its
     * subgroups).
     */
    public static boolean containsUnsupportedPrompts(PromptGroupInterface group) {
        // Nested groups are searched recursively, and one unsupported definition at any depth
        // makes the result true.
        if (group != null) {
            Iterator iter = group.getPromptDefinitionsAndSubgroups().iterator();
            while (iter.hasNext()) {
                Object element = iter.next();
                if (element instanceof PromptGroupInterface) {
                    if (containsUnsupportedPrompts((PromptGroupInterface) element)) {
                        return true;
                    }
                } else {
                	/*@formatter:off*/
                    if (   element instanceof DataSourceDefinitionInterface
                        || element instanceof DataSourceColumnDefinitionInterface
                        || element instanceof SASLibraryDefinitionInterface
                        || element instanceof InputFileDefinitionInterface    
                        || element instanceof OutputFileDefinitionInterface 
                        || element instanceof ColorDefinitionInterface 
                        || element instanceof StringRangeDefinitionInterface 
                        || element instanceof OLAPMemberNameDefinitionInterface) {
                    /*@formatter:on*/						
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * @param rootProcessFolder The path to the root of the process flow folder tree.
     * @return A VO for this object, for passing across remote boundaries.
     */
    public StoredProcDetailVO toStoredProcDetailVO(String rootProcessFolder) {
        final StoredProcDetailVO result = new StoredProcDetailVO();

        result.name = getName();
        result.omrId = getOmrId();
        result.description = getDescription();
        result.permissibleInputSubjects = SubjectDO.getSubjectVOs(getPermissibleInputSubjects());
        result.permissibleOutputSubjects = SubjectDO.getSubjectVOs(getPermissibleOutputSubjects());
        result.defaultNumberOfOutputCells = calculateDefaultNumberOfOutputCells();
        result.minNumberOfOutputCells = calculateMinNumberOfOutputCells();
        int maxNumber = calculateMaxNumberOfOutputCells();
        // The -2 unbounded marker is sent across as -1, so in the VO -1 means no maximum.
        if (maxNumber == MAX_INFINITE) {
            maxNumber = -1;
        }
        result.maxNumberOfOutputCells = maxNumber;
        result.containsUnsupportedPrompts = containsUnsupportedPrompts();
        if (getFolder() != null) {
            result.folder = getFolder().toFolderVO(rootProcessFolder);
        }
        return result;
    }

    /**
     * @return the default number of output cells. If numberOfOutputCells is set, simply returns.
     * Otherwise, if min or max cells is set, returns min or 1
     */
    public int calculateDefaultNumberOfOutputCells() {
        // Example: with no count set, min = 3 gives 3; with only max set, the default is 1; with
        // nothing set, it is 0.
        if (isNumberOfOutputCellsSet()) {
            return getNumberOfOutputCells();
        } else if (isMinNumberOfOutputCellsSet()) {
            return getMinNumberOfOutputCells();
        } else if (isMaxNumberOfOutputCellsSet()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * @return the minimum number of output cells. If minNumberOfOutputCells is set, returns.
     * Otherwise, defaults to calculateDefaultNumberOfOutputCells
     */
    public int calculateMinNumberOfOutputCells() {
        if (isMinNumberOfOutputCellsSet()) {
            return getMinNumberOfOutputCells();
        } else {
            return calculateDefaultNumberOfOutputCells();
        }
    }

    /**
     * @return the maximum number of output cells. If maxNumberOfOutputCells is set, returns.
     * Otherwise, if min is set, returns MAX_INFINITE, else returns
     * calculateDefaultNumberOfOutputCells
     */
    public int calculateMaxNumberOfOutputCells() {
        if (isMaxNumberOfOutputCellsSet()) {
            return getMaxNumberOfOutputCells();
        } else if (isMinNumberOfOutputCellsSet()) {
            // A minimum with no maximum means the upper bound is unlimited.
            return MAX_INFINITE;
        } else {
            return calculateDefaultNumberOfOutputCells();
        }
    }

    /**
     * Checks to see if the number of output cells are less than or equal to the max.
     * @param max The maximum number of cells allowed.
     * @return If any changes were made.
     */
    public boolean keepNumberOfOutputCellsBelowMaximum(int max) {
        boolean changesMade = false;
        // Unset values of -1 or -2 are never above a non-negative max, so they stay unset.
        if (getNumberOfOutputCells() > max) {
            changesMade = true;
            setNumberOfOutputCells(max);
        }
        if (getMinNumberOfOutputCells() > max) {
            changesMade = true;
            setMinNumberOfOutputCells(max);
        }
        if (getMaxNumberOfOutputCells() > max) {
            changesMade = true;
            setMaxNumberOfOutputCells(max);
        }
        return changesMade;
    }

    /**
     * @return the streams
     */
    public List<String> getStreams() {
        return _streams;
    }

    /**
     * @param s the streams to set
     */
    public void setStreams(List<String> s) {
        // The list is final and non-null; its contents are replaced instead of the list itself,
        // and null clears it.
        _streams.clear();
        if (null != s )
            _streams.addAll(s);
    }
    
    /**
     * Returns true if this stored process requires one or more streams to run
     * @return true if there is at least one stream
     */
    public boolean hasStream() {
        return !getStreams().isEmpty();
    }

    /**
     * @return the macroVarMATable
     */
    public boolean isMacroVarMATable() {
        return _macroVarMATable;
    }

    /**
     * @param b the macroVarMATable to set
     */
    public void setMacroVarMATable(boolean b) {
        _macroVarMATable = b;
    }

    /**
     * @return true if this is a read only store proc for the CDM.
     */
    public boolean isCdmReadOnly() {
        return _cdmReadOnly;
    }

    /**
     * @param b cdm read only value.
     */
    public void setCdmReadOnly(boolean b) {
        _cdmReadOnly = b;
    }
}

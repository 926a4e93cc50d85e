package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Event;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * One rule of the data validation transform: a check for missing values (of one column), invalid
 * values (one column, looked up in the lookup column of a table), duplicate values (over a list
 * of columns) or a custom condition, and the action taken for the rows that fail it. It is stored
 * as an event of the transform's classifier map whose condition is the validation type; its
 * settings are saved as the event's properties (feature map 1: the checked columns and their
 * default value, feature map 2: the lookup column, property set 1: the true and false actions of
 * a custom condition).
 * <p>
 * Actions are shown as text (e.g. "Abort job"); getMetaAction gives the action code the code
 * generator works with (ABORT, MOVE, MOVEALL, CHANGE, REPORT, NONE).
 */
public class DataValidationRecord implements IObject
{
    public static final int EXPRESSION_INT = 0;

    public static final int TRANSLATION_INT = 1;

    /** The action codes, and the resource keys of their texts. */
    private static final String[] META_ACTIONS = { "NONE", "ABORT", "MOVE", "MOVEALL", "CHANGE", "REPORT" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

    private static final String OPT_ACTION = "Action"; //$NON-NLS-1$
    private static final String OPT_EXPRESSION = "Expression"; //$NON-NLS-1$
    private static final String OPT_COLUMN_FM1 = "FM1.Column"; //$NON-NLS-1$
    private static final String OPT_COLUMNS_FM1 = "FM1.Columns"; //$NON-NLS-1$
    private static final String OPT_DEFVAL_FM1 = "FM1.DefaultValue"; //$NON-NLS-1$
    private static final String OPT_COLUMN_FM2 = "FM2.Column"; //$NON-NLS-1$
    private static final String OPT_TRUE_PS1 = "PS1.True"; //$NON-NLS-1$
    private static final String OPT_FALSE_PS1 = "PS1.False"; //$NON-NLS-1$
    private static final String OPT_TRUE_EXCEPTION_PS1 = "PS1.TrueException"; //$NON-NLS-1$
    private static final String OPT_FALSE_EXCEPTION_PS1 = "PS1.FalseException"; //$NON-NLS-1$
    private static final String OPT_TABLES_TO_CHECK = "TablesToCheck"; //$NON-NLS-1$
    private static final String OPT_CUSTOM = "Custom."; //$NON-NLS-1$

    /** The settings are properties of the event itself. */
    private static final int PROPERTIES_OF_EVENT = 1;

    private String m_sID;

    private final DataValidationTransformModel m_model;

    private final String m_sValidationType;

    private String m_sEventName;

    private String m_sAction;

    private String m_sExpression;

    private IColumn m_column_FM1;

    private ArrayList m_lColumns_FM1 = new ArrayList();

    private IColumn m_lookupColumn_FM2;

    private String m_sProperty_FM1_DefVal;

    private String m_sPropertyTrue_PS1_DefVal;

    private String m_sPropertyFalse_PS1_DefVal;

    private String m_sTrueExceptionChkBox = "No"; //$NON-NLS-1$

    private String m_sFalseExceptionChkBox = "No"; //$NON-NLS-1$

    /** The duplicate check looks at the source table unless the target is chosen. */
    private String m_sTablesToCheck = DataValidationTransformModel.SOURCE;

    private ModelList m_customTrueTypeRecords;

    private ModelList m_customFalseTypeRecords;

    private boolean m_bChanged;

    private boolean m_bRemoveThisRecord;

    private boolean m_bRecordChangedAtLoadTime;

    /**
     * @param sID the ID of the record (of its event)
     * @param model the data validation transform
     * @param sValidationType Missing, Invalid, Duplicate or Custom
     */
    public DataValidationRecord(String sID, DataValidationTransformModel model, String sValidationType)
    {
        m_sID = sID;
        m_model = model;
        m_sValidationType = sValidationType;
        // Both lists are created here and replaced with fresh ones by the setters when given null,
        // so the getters never return null.
        m_customTrueTypeRecords = createCustomList();
        m_customFalseTypeRecords = createCustomList();
    }

    private ModelList createCustomList()
    {
        // This record saves the list entries itself in saveCustomRecords, under the keys Custom.T.
        // and Custom.F.
        return new ModelList(m_model, new String[] { "DataValidationRecord:CustomRecordAdded", //$NON-NLS-1$
            "DataValidationRecord:CustomRecordRemoved" }, ModelList.SAVE_BY_OWNER); //$NON-NLS-1$
    }

    /** A copy of this record, with the same ID, settings and columns, and copies of its custom assignments. */
    public DataValidationRecord createCopyOfDataValidationRecord()
    {
        // The copy keeps the same ID, so when saved, both records acquire the same event.
        DataValidationRecord copy = new DataValidationRecord(m_sID, m_model, m_sValidationType);
        copy.m_sEventName = m_sEventName;
        copy.m_sAction = m_sAction;
        copy.m_sExpression = m_sExpression;
        copy.m_column_FM1 = m_column_FM1;
        // The copy gets its own column list, so adding or removing columns in one list leaves the
        // other alone. The IColumn objects are shared.
        copy.m_lColumns_FM1 = new ArrayList(m_lColumns_FM1);
        copy.m_lookupColumn_FM2 = m_lookupColumn_FM2;
        copy.m_sProperty_FM1_DefVal = m_sProperty_FM1_DefVal;
        copy.m_sPropertyTrue_PS1_DefVal = m_sPropertyTrue_PS1_DefVal;
        copy.m_sPropertyFalse_PS1_DefVal = m_sPropertyFalse_PS1_DefVal;
        copy.m_sTrueExceptionChkBox = m_sTrueExceptionChkBox;
        copy.m_sFalseExceptionChkBox = m_sFalseExceptionChkBox;
        copy.m_sTablesToCheck = m_sTablesToCheck;
        copyCustomRecords(m_customTrueTypeRecords, copy.m_customTrueTypeRecords);
        copyCustomRecords(m_customFalseTypeRecords, copy.m_customFalseTypeRecords);
        // Only the changed flag is copied. The remove and changed-at-load flags of the copy stay
        // false.
        copy.m_bChanged = m_bChanged;
        return copy;
    }

    private static void copyCustomRecords(List lFrom, List lTo)
    {
        // A null source list copies nothing.
        for (int i = 0; lFrom != null && i < lFrom.size(); i++)
            lTo.add(((DataValidationCustomConditionRecord) lFrom.get(i)).createCopy());
    }

    public String getID()
    {
        return m_sID;
    }

    /** The record's name: the name of its event. */
    public String getName()
    {
        return m_sEventName;
    }

    public String getDescription()
    {
        return null;
    }

    /** The model of the record's transform. */
    public IModel getModel()
    {
        return m_model.getModel();
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return null;
    }

    /** A record's changes are told by its transform: the listener listens there. */
    public void addNotifyListener(INotifyListener listener)
    {
        m_model.addNotifyListener(listener);
    }

    public void removeNotifyListener(INotifyListener listener)
    {
        m_model.removeNotifyListener(listener);
    }

    public String getValidationType()
    {
        return m_sValidationType;
    }

    public String getEvent_Name()
    {
        // A record without a name uses its validation type instead, and saveToOMR stores that as
        // the event name.
        return m_sEventName != null ? m_sEventName : m_sValidationType;
    }

    /** The text of the action taken for the rows that fail the check. */
    public String getAction()
    {
        // No action set means the text of NONE.
        return m_sAction != null ? m_sAction : getAction("NONE"); //$NON-NLS-1$
    }

    /** The text of an action code. */
    public String getAction(String sMetaAction)
    {
        if (sMetaAction == null)
            return getAction("NONE"); //$NON-NLS-1$
        // RB gives back the key when the text is missing. In that case the result is
        // "DataValidationRecord.Action.X.txt", not the bare code, and getMetaAction still maps it
        // back through getAction.
        String sText = RB.getStringResource("DataValidationRecord.Action." + sMetaAction + ".txt"); //$NON-NLS-1$ //$NON-NLS-2$
        return sText != null ? sText : sMetaAction;
    }

    /** The action code of an action text (or of an action code); NONE for no or an unknown action. */
    public String getMetaAction(String sActionText)
    {
        if (sActionText == null)
            return "NONE"; //$NON-NLS-1$
        // Accepts an action code or its text, ignoring case. For example "abort" and the text of
        // ABORT both give ABORT.
        for (String sMeta : META_ACTIONS)
        {
            if (sMeta.equalsIgnoreCase(sActionText) || sActionText.equalsIgnoreCase(getAction(sMeta)))
                return sMeta;
        }
        return "NONE"; //$NON-NLS-1$
    }

    public String getExpression()
    {
        return m_sExpression;
    }

    public IColumn getColumn_FM1()
    {
        return m_column_FM1;
    }

    public void setColumn_FM1(IColumn column, DataValidationTransformModel model)
    {
        // The columns are compared by identity: setting the same column again does not mark the
        // record changed.
        if (m_column_FM1 == column)
            return;
        m_column_FM1 = column;
        setChanged(true);
    }

    /**
     * The unchecked cast lets the caller choose the list type. The live list is returned, and
     * changes made through it do not set the changed flag.
     */
    @SuppressWarnings("unchecked")
    public <T> T getColumnList_FM1()
    {
        return (T) m_lColumns_FM1;
    }

    public void setColumnList_FM1(List columns)
    {
        // The list given is copied, and null becomes an empty list.
        m_lColumns_FM1 = columns != null ? new ArrayList(columns) : new ArrayList();
        setChanged(true);
    }

    public IColumn getLookupColumn_FM2()
    {
        return m_lookupColumn_FM2;
    }

    public void setLookupColumn_FM2(Object column, DataValidationTransformModel model)
    {
        // Any value that is not an IColumn, null included, clears the lookup column.
        IColumn newColumn = column instanceof IColumn ? (IColumn) column : null;
        if (m_lookupColumn_FM2 == newColumn)
            return;
        m_lookupColumn_FM2 = newColumn;
        setChanged(true);
    }

    /** The value that counts as blank (missing values) or that replaces an invalid value. */
    public String getProperty_FM1_DefVal()
    {
        return m_sProperty_FM1_DefVal;
    }

    /** The action text when the custom condition is true. */
    public String getPropertyTrue_PS1_DefVal()
    {
        // With no true action set, the text of NONE is returned. The false action below works the
        // same way.
        return m_sPropertyTrue_PS1_DefVal != null ? m_sPropertyTrue_PS1_DefVal : getAction("NONE"); //$NON-NLS-1$
    }

    /** The action text when the custom condition is false. */
    public String getPropertyFalse_PS1_DefVal()
    {
        return m_sPropertyFalse_PS1_DefVal != null ? m_sPropertyFalse_PS1_DefVal : getAction("NONE"); //$NON-NLS-1$
    }

    /** "Yes" when a true custom condition is reported as an exception. */
    public Object get_Property_TrueExceptionChkBox_DefVal()
    {
        return m_sTrueExceptionChkBox;
    }

    /** "Yes" when a false custom condition is reported as an exception. */
    public Object get_Property_FalseExceptionChkBox_DefVal()
    {
        return m_sFalseExceptionChkBox;
    }

    /** Which tables the duplicate check looks at (the code of the setting). */
    public String getPropertyTablesToCheck_MetaValue()
    {
        return m_sTablesToCheck;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCustomTrueTypeRecords()
    {
        return (T) m_customTrueTypeRecords;
    }

    public void setCustomTrueTypeRecords(ModelList records)
    {
        // The list given is kept as it is, not copied.
        m_customTrueTypeRecords = records != null ? records : createCustomList();
        setChanged(true);
    }

    @SuppressWarnings("unchecked")
    public <T> T getCustomFalseTypeRecords()
    {
        return (T) m_customFalseTypeRecords;
    }

    public void setCustomFalseTypeRecords(ModelList records)
    {
        m_customFalseTypeRecords = records != null ? records : createCustomList();
        setChanged(true);
    }

    public boolean isChanged()
    {
        return m_bChanged;
    }

    public void setChanged(boolean bChanged)
    {
        m_bChanged = bChanged;
    }

    /** True when the record, as loaded, no longer makes sense and is to be dropped. */
    public boolean isRemoveThisRecord()
    {
        return m_bRemoveThisRecord;
    }

    /** True when loading had to change the record (a column could no longer be found). */
    public boolean isRecordChangedAtLoadTime()
    {
        return m_bRecordChangedAtLoadTime;
    }

    public boolean isComplete()
    {
        // The row number only shows in the messages, so 0 is enough here.
        return getReasonsIncomplete(0).isEmpty();
    }

    /**
     * What the record lacks.
     * @param iRow the position of the record in its list, for the messages
     */
    public Collection getReasonsIncomplete(int iRow)
    {
        List lReasons = new ArrayList();
        // Messages count rows from one: iRow 0 shows as "1".
        String sRow = Integer.toString(iRow + 1);
        // Missing and Invalid rules need the checked column. Invalid also needs the lookup column.
        if (DataValidationTransformModel.MISSING.equals(m_sValidationType)
            || DataValidationTransformModel.INVALID.equals(m_sValidationType))
        {
            if (m_column_FM1 == null)
                lReasons.add(MessageFormat.format(RB.getStringResource("DataValidationRecord.ReasonIncomplete.NoColumn.txt"), //$NON-NLS-1$
                    new Object[] { m_sValidationType, sRow }));
            if (DataValidationTransformModel.INVALID.equals(m_sValidationType) && m_lookupColumn_FM2 == null)
                lReasons.add(MessageFormat.format(RB.getStringResource("DataValidationRecord.ReasonIncomplete.NoLookupColumn.txt"), //$NON-NLS-1$
                    new Object[] { m_sValidationType, sRow }));
        }
        else if (DataValidationTransformModel.DUPLICATE.equals(m_sValidationType))
        {
            // A null entry counts as a missing column, the same as an empty list.
            if (m_lColumns_FM1.isEmpty() || m_lColumns_FM1.contains(null))
                lReasons.add(MessageFormat.format(RB.getStringResource("DataValidationRecord.ReasonIncomplete.NoColumn.txt"), //$NON-NLS-1$
                    new Object[] { m_sValidationType, sRow }));
        }
        else if (DataValidationTransformModel.CUSTOM.equals(m_sValidationType))
        {
            // A condition that is only white space counts as none. Custom rules name themselves by
            // event name in the messages, the other rules by validation type.
            if (m_sExpression == null || m_sExpression.trim().length() == 0)
                lReasons.add(MessageFormat.format(RB.getStringResource("DataValidationRecord.ReasonIncomplete.NoCondition.txt"), //$NON-NLS-1$
                    new Object[] { getEvent_Name(), sRow }));
            // However many assignments lack a set column, across both lists, only one message is
            // added.
            if (hasCustomRecordWithoutColumn(m_customTrueTypeRecords) || hasCustomRecordWithoutColumn(m_customFalseTypeRecords))
                lReasons.add(MessageFormat.format(RB.getStringResource("DataValidationRecord.ReasonIncomplete.NoColumn.txt"), //$NON-NLS-1$
                    new Object[] { getEvent_Name(), sRow }));
        }
        return lReasons;
    }

    private static boolean hasCustomRecordWithoutColumn(List lRecords)
    {
        for (int i = 0; lRecords != null && i < lRecords.size(); i++)
        {
            if (((DataValidationCustomConditionRecord) lRecords.get(i)).getSetColumn() == null)
                return true;
        }
        return false;
    }

    /** The record's ID (the ID of its event) follows the model's new IDs; the columns are held as objects. */
    public void updateIDs(Map mapIDs)
    {
        // IDs missing from the map keep their old value.
        Object sNewID = mapIDs != null ? mapIDs.get(m_sID) : null;
        if (sNewID != null)
            m_sID = sNewID.toString();
    }

    // ------------------------------------------------------------
    // Persistence
    // ------------------------------------------------------------

    /**
     * Saves the record as an event of the classifier map.
     * @param iIndex the position of the record in its list
     */
    public void saveToOMR(OMRAdapter omr, ClassifierMap classifierMap, int iIndex) throws MdException, RemoteException
    {
        // The iIndex parameter is not used here.
        Event mdoEvent = (Event) omr.acquireOMRObject(m_sID, "Event"); //$NON-NLS-1$
        mdoEvent.setName(getEvent_Name());
        mdoEvent.setCondition(m_sValidationType);
        // The event is added only once, so saving again does not list it twice among the triggered
        // events.
        if (!classifierMap.getTriggeredEvents(false).contains(mdoEvent))
            classifierMap.getTriggeredEvents(false).add(mdoEvent);

        // The action is stored as its text, not as its code.
        saveOption(omr, mdoEvent, OPT_ACTION, m_sAction);
        saveOption(omr, mdoEvent, OPT_EXPRESSION, m_sExpression);
        saveOption(omr, mdoEvent, OPT_COLUMN_FM1, getColumnID(omr, m_column_FM1));
        // The column IDs are joined by commas, and loadFromOMR splits them on commas. Null columns
        // are left out.
        saveOption(omr, mdoEvent, OPT_COLUMNS_FM1, getColumnIDs(omr, m_lColumns_FM1));
        saveOption(omr, mdoEvent, OPT_DEFVAL_FM1, m_sProperty_FM1_DefVal);
        saveOption(omr, mdoEvent, OPT_COLUMN_FM2, getColumnID(omr, m_lookupColumn_FM2));
        saveOption(omr, mdoEvent, OPT_TRUE_PS1, m_sPropertyTrue_PS1_DefVal);
        saveOption(omr, mdoEvent, OPT_FALSE_PS1, m_sPropertyFalse_PS1_DefVal);
        saveOption(omr, mdoEvent, OPT_TRUE_EXCEPTION_PS1, m_sTrueExceptionChkBox);
        saveOption(omr, mdoEvent, OPT_FALSE_EXCEPTION_PS1, m_sFalseExceptionChkBox);
        saveOption(omr, mdoEvent, OPT_TABLES_TO_CHECK, m_sTablesToCheck);
        // The true and false assignments are stored under separate prefixes, "Custom.T." and
        // "Custom.F.".
        saveCustomRecords(omr, mdoEvent, "T", m_customTrueTypeRecords); //$NON-NLS-1$
        saveCustomRecords(omr, mdoEvent, "F", m_customFalseTypeRecords); //$NON-NLS-1$
        // The changed flag is cleared only after every save has succeeded. If a save throws, the
        // flag stays set.
        setChanged(false);
    }

    /** Saves a setting as a property of the record's event; no value is saved as an empty one. */
    private void saveOption(OMRAdapter omr, Root mdoEvent, String sName, Object value) throws MdException, RemoteException
    {
        // The setting's name is used for all three name arguments.
        m_model.savePropertyToOMR(omr, mdoEvent, null, sName, sName, sName, value, Types.VARCHAR, PROPERTIES_OF_EVENT);
    }

    private void saveCustomRecords(OMRAdapter omr, Root mdoEvent, String sSide, List lRecords) throws MdException, RemoteException
    {
        String sPrefix = OPT_CUSTOM + sSide + "."; //$NON-NLS-1$
        // The count is written first. Loading reads only the indices below it, so properties of
        // entries from an earlier, longer list are never read back.
        saveOption(omr, mdoEvent, sPrefix + "Count", Integer.valueOf(lRecords.size())); //$NON-NLS-1$
        for (int i = 0; i < lRecords.size(); i++)
        {
            DataValidationCustomConditionRecord record = (DataValidationCustomConditionRecord) lRecords.get(i);
            // Example: the third false assignment's expression is stored as
            // "Custom.F.2.Expression".
            String sKey = sPrefix + i + "."; //$NON-NLS-1$
            saveOption(omr, mdoEvent, sKey + "AssignType", Integer.valueOf(record.getAssign_Type())); //$NON-NLS-1$
            saveOption(omr, mdoEvent, sKey + "Expression", record.getExpression()); //$NON-NLS-1$
            saveOption(omr, mdoEvent, sKey + "SetColumn", getColumnID(omr, record.getSetColumn())); //$NON-NLS-1$
            saveOption(omr, mdoEvent, sKey + "SourceColumn", getColumnID(omr, record.getSourceColumn())); //$NON-NLS-1$
            saveOption(omr, mdoEvent, sKey + "TargetColumn", getColumnID(omr, record.getTargetColumn())); //$NON-NLS-1$
            saveOption(omr, mdoEvent, sKey + "SetValueTo", record.getProperty_SetValueToChkBox_DefVal()); //$NON-NLS-1$
            saveOption(omr, mdoEvent, sKey + "SetValue", record.getProperty_SetValueToTxtFld_DefVal()); //$NON-NLS-1$
            saveOption(omr, mdoEvent, sKey + "TranslateException", record.getProperty_TranslateExceptionChkBox_DefVal()); //$NON-NLS-1$
        }
    }

    /**
     * Loads the record from its event. A record whose checked column can no longer be found is
     * dropped (isRemoveThisRecord); one that lost a lookup column or custom column is kept and
     * marked as changed at load time.
     * @param iIndex the position the record gets in its list
     */
    public void loadFromOMR(OMRAdapter omr, DataValidationTransformModel model, int iIndex) throws MdException, RemoteException
    {
        Event mdoEvent = (Event) omr.acquireOMRObject(m_sID, "Event"); //$NON-NLS-1$
        m_sEventName = mdoEvent.getName();
        m_sAction = getString(omr, mdoEvent, OPT_ACTION);
        m_sExpression = getString(omr, mdoEvent, OPT_EXPRESSION);
        m_sProperty_FM1_DefVal = getString(omr, mdoEvent, OPT_DEFVAL_FM1);
        m_sPropertyTrue_PS1_DefVal = getString(omr, mdoEvent, OPT_TRUE_PS1);
        m_sPropertyFalse_PS1_DefVal = getString(omr, mdoEvent, OPT_FALSE_PS1);
        // With no saved value, the duplicate check keeps looking at the source table.
        String sTablesToCheck = getString(omr, mdoEvent, OPT_TABLES_TO_CHECK);
        if (sTablesToCheck != null)
            m_sTablesToCheck = sTablesToCheck;
        String sTrueException = getString(omr, mdoEvent, OPT_TRUE_EXCEPTION_PS1);
        String sFalseException = getString(omr, mdoEvent, OPT_FALSE_EXCEPTION_PS1);
        // An absent or empty exception setting loads as "No".
        m_sTrueExceptionChkBox = sTrueException != null ? sTrueException : "No"; //$NON-NLS-1$
        m_sFalseExceptionChkBox = sFalseException != null ? sFalseException : "No"; //$NON-NLS-1$

        String sColumnID = getString(omr, mdoEvent, OPT_COLUMN_FM1);
        m_column_FM1 = getColumn(omr, sColumnID);
        String sLookupID = getString(omr, mdoEvent, OPT_COLUMN_FM2);
        m_lookupColumn_FM2 = getColumn(omr, sLookupID);
        // A column ID that no longer resolves is dropped from the list and flags the record as
        // changed.
        m_lColumns_FM1 = new ArrayList();
        String sColumnIDs = getString(omr, mdoEvent, OPT_COLUMNS_FM1);
        boolean bColumnLost = false;
        if (sColumnIDs != null && sColumnIDs.length() > 0)
        {
            for (String sID : sColumnIDs.split(",")) //$NON-NLS-1$
            {
                IColumn column = getColumn(omr, sID);
                if (column != null)
                    m_lColumns_FM1.add(column);
                else
                    bColumnLost = true;
            }
        }
        // Fresh lists replace any assignments held before loading.
        m_customTrueTypeRecords = createCustomList();
        m_customFalseTypeRecords = createCustomList();
        // The |= operator does not short-circuit, so both sides are always loaded.
        bColumnLost |= loadCustomRecords(omr, mdoEvent, "T", m_customTrueTypeRecords); //$NON-NLS-1$
        bColumnLost |= loadCustomRecords(omr, mdoEvent, "F", m_customFalseTypeRecords); //$NON-NLS-1$

        boolean bSingleColumnRule = DataValidationTransformModel.MISSING.equals(m_sValidationType)
            || DataValidationTransformModel.INVALID.equals(m_sValidationType);
        // A Missing or Invalid rule is dropped only when a column ID was saved but no longer
        // resolves. A rule that never had a column is kept and reported incomplete. A Duplicate
        // rule is dropped only when every saved column was lost. Custom rules are never dropped
        // here.
        m_bRemoveThisRecord = (bSingleColumnRule && sColumnID != null && m_column_FM1 == null)
            || (DataValidationTransformModel.DUPLICATE.equals(m_sValidationType) && m_lColumns_FM1.isEmpty() && bColumnLost);
        // A lost lookup column, or a lost list or set column, marks the record without dropping
        // it.
        m_bRecordChangedAtLoadTime = m_bRemoveThisRecord || bColumnLost
            || (sLookupID != null && m_lookupColumn_FM2 == null);
        // A record repaired at load counts as changed.
        setChanged(m_bRecordChangedAtLoadTime);
    }

    private boolean loadCustomRecords(OMRAdapter omr, Root mdoEvent, String sSide, List lRecords) throws MdException, RemoteException
    {
        String sPrefix = OPT_CUSTOM + sSide + "."; //$NON-NLS-1$
        String count = getString(omr, mdoEvent, sPrefix + "Count"); //$NON-NLS-1$
        // A Count that is not a number throws NumberFormatException.
        int iCount = count == null ? 0 : Integer.parseInt(count);
        boolean bColumnLost = false;
        for (int i = 0; i < iCount; i++)
        {
            String sKey = sPrefix + i + "."; //$NON-NLS-1$
            DataValidationCustomConditionRecord record = new DataValidationCustomConditionRecord();
            String assignType = getString(omr, mdoEvent, sKey + "AssignType"); //$NON-NLS-1$
            record.setAssign_Type(assignType == null ? EXPRESSION_INT : Integer.parseInt(assignType));
            record.setExpression(getString(omr, mdoEvent, sKey + "Expression")); //$NON-NLS-1$
            String sSetID = getString(omr, mdoEvent, sKey + "SetColumn"); //$NON-NLS-1$
            record.setSetColumn(getColumn(omr, sSetID));
            // Only the set column counts as lost. A source or target column that no longer
            // resolves just becomes null.
            bColumnLost |= sSetID != null && record.getSetColumn() == null;
            record.setSourceColumn(getColumn(omr, getString(omr, mdoEvent, sKey + "SourceColumn"))); //$NON-NLS-1$
            record.setTargetColumn(getColumn(omr, getString(omr, mdoEvent, sKey + "TargetColumn"))); //$NON-NLS-1$
            String sSetValueTo = getString(omr, mdoEvent, sKey + "SetValueTo"); //$NON-NLS-1$
            if (sSetValueTo != null)
                record.setProperty_SetValueToChkBox_DefVal(sSetValueTo);
            record.setProperty_SetValueToTxtFld_DefVal(getString(omr, mdoEvent, sKey + "SetValue")); //$NON-NLS-1$
            String sTranslateException = getString(omr, mdoEvent, sKey + "TranslateException"); //$NON-NLS-1$
            if (sTranslateException != null)
                record.setProperty_TranslateExceptionChkBox_DefVal(sTranslateException);
            lRecords.add(record);
        }
        return bColumnLost;
    }

    /** A setting saved as a property of the record's event; null when it is not there or empty. */
    private String getString(OMRAdapter omr, Root mdoEvent, String sName) throws MdException, RemoteException
    {
        String sValue = m_model.loadPropertyFromOMR(omr, mdoEvent, null, sName, null, PROPERTIES_OF_EVENT);
        // An empty stored value reads the same as an absent one.
        return sValue == null || sValue.length() == 0 ? null : sValue;
    }

    private static String getColumnID(OMRAdapter omr, IColumn column) throws MdException, RemoteException
    {
        // A column is identified by the FQID of its metadata object. A null column gives null.
        return column == null ? null : omr.acquireOMRObject(column).getFQID();
    }

    private static String getColumnIDs(OMRAdapter omr, List lColumns) throws MdException, RemoteException
    {
        // An empty list gives "", which getString reads back as null.
        StringBuffer sIDs = new StringBuffer();
        for (int i = 0; i < lColumns.size(); i++)
        {
            String sID = getColumnID(omr, (IColumn) lColumns.get(i));
            if (sID == null)
                continue;
            if (sIDs.length() > 0)
                sIDs.append(',');
            sIDs.append(sID);
        }
        return sIDs.toString();
    }

    private static IColumn getColumn(OMRAdapter omr, String sID) throws MdException, RemoteException
    {
        if (sID == null || sID.length() == 0)
            return null;
        // An ID whose object is not an IColumn gives null, the same as a column that can no longer
        // be found.
        Object column = omr.acquireObject(omr.acquireOMRObject(sID, "Column")); //$NON-NLS-1$
        return column instanceof IColumn ? (IColumn) column : null;
    }

}

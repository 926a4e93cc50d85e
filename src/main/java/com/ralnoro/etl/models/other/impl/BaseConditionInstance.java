package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionActionSet;

/**
 * Base implementation of {@link ICondition}: the condition of a condition action set, such as
 * "the step ended with errors", which the generated code tests on a return code.
 */
public class BaseConditionInstance extends AbstractPersistableObject implements ICondition
{
    /** The set this condition belongs to. */
    protected IConditionActionSet m_conditionActionSet;

    /**
     * Selects which return-code test getConditionMacroCall writes.
     */
    protected String m_uniqueIdentifier;

    public BaseConditionInstance(String sID, IModel model, String sUniqueIdentifier)
    {
        super(sID, model);
        m_uniqueIdentifier = sUniqueIdentifier;
    }

    /**
     * Creates an instance of a template condition.
     *
     * @param sID the ID of the instance.
     * @param model the model.
     * @param template the template condition.
     */
    public BaseConditionInstance(String sID, IModel model, ICondition template)
    {
        // Shares the template's unique identifier, so the instance writes the same test.
        this(sID, model, template.getUniqueIdentifier());
    }

    public String getOMRType()
    {
        return "Condition";
    }

    public String getUniqueIdentifier()
    {
        return m_uniqueIdentifier;
    }

    /**
     * Gets the set this condition belongs to.
     *
     * @return the set, or null.
     */
    public IConditionActionSet getConditionActionSet()
    {
        return m_conditionActionSet;
    }

    public void setConditionActionSet(IConditionActionSet set)
    {
        m_conditionActionSet = set;
    }

    /**
     * Gets the macro test of this condition on a return code: success is a return code of 0,
     * warnings 1 and errors 2 or more; the conditions on a table step hold when the step ran
     * without error.
     *
     * @param sMacroVar the name of the macro variable that holds the return code (job_rc, trans_rc).
     * @return the %if statement, without the %do that follows it.
     */
    public String getConditionMacroCall(String sMacroVar)
    {
        // For example, "trans_rc" becomes "&trans_rc".
        String sReturnCode = "&" + sMacroVar;
        String sTest;
        // Identifiers match regardless of case, and an unknown identifier gets the success test
        // (eq 0).
        if ("DIS_CWARNINGS".equalsIgnoreCase(m_uniqueIdentifier))
            sTest = sReturnCode + " eq 1";
        else if ("DIS_CERRORS".equalsIgnoreCase(m_uniqueIdentifier))
            sTest = sReturnCode + " ge 2";
        else if ("DIS_CDATAMODIFIED".equalsIgnoreCase(m_uniqueIdentifier))
            sTest = sReturnCode + " lt 2 and &send gt 0";
        else if ("DIS_CTABLEDOESNOTEXIST".equalsIgnoreCase(m_uniqueIdentifier))
            sTest = sReturnCode + " lt 2 and &etls_tableExist eq 0";
        else
            sTest = sReturnCode + " eq 0";
        // For example, DIS_CERRORS with "job_rc" gives "%if (&job_rc ge 2) %then".
        return "%if (" + sTest + ") %then";
    }

}

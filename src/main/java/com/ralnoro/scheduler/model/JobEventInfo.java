/*
 * Represents one trigger condition on a job or sub-flow, such as completing, starting, running
 * longer than N, or ending with an exit code compared by an operator. It converts that condition
 * between three forms: JAXB-bound fields, scheduler XML Event elements, and localized display
 * strings. All display text comes from a PropertyBundle resource bundle that the static
 * initializer loads once. generateXML writes the XML form and initFromNode reads it back, with
 * getOperatorXML and setOperatorBasedOnXMLOperator mapping operators in each direction. The static
 * FromConditionString helpers split strings shaped like prefix(name,operator.value) back into
 * their parts.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * JAXB binds the four data fields directly, because access is by field, as child elements Job,
 * Type, Operator and Value, in that order. Job and Type are marked required, while Operator and
 * Value are optional on unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobEventInfo", propOrder = {
    "jobDataBinding",
    "typeDataBinding",
    "operatorDataBinding",
    "valueDataBinding"
})
public class JobEventInfo extends AbstractEventInfo implements Serializable, FlowEventInterface, AbstractEventInterface {

    private static final long serialVersionUID = 1L;

    // The job or sub-flow this event depends on. It is null after the no-argument and name-only
    // constructors until setJobInfo, setJobDataBinding or initFromNode fills it.
    @XmlElement(name = "Job", required = true)
    protected JobInfo jobDataBinding;
    // Holds one of the JOB_ or FLOW_ codes below. The value -1, set by the no-argument
    // constructor, matches none of them, so toString returns null and generateXML emits nothing.
    @XmlElement(name = "Type", required = true)
    protected int typeDataBinding;
    // Holds one of the OP_ codes or NO_OP. It is only meaningful for the EndsExitCode types, which
    // are the only ones that write an Operator attribute.
    @XmlElement(name = "Operator")
    protected int operatorDataBinding;
    // Holds the comparison value: a duration for the RunsMoreThan and RunsLessThan types, or an
    // exit code for the EndsExitCode types.
    @XmlElement(name = "Value")
    protected int valueDataBinding;

    // Shared by every static and instance method for format templates and descriptions. It is
    // resolved once with the default locale at class load, so later changes to the default locale
    // do not reload it.
    private static final ResourceBundle m_bundle;

    // Event Types
    public static final int JOB_CompletesSuccessfully = 0;
    // Each description constant is final but assigned in the static block from the bundle, not
    // inline. A missing key therefore makes class initialisation fail rather than leaving a null
    // description.
    public static final String JOB_CompletesSuccessfully_Description;
    public static final int JOB_EndsWithAnyExitCode = 1;
    public static final String JOB_EndsWithAnyExitCode_Description;
    public static final int JOB_Starts = 2;
    public static final String JOB_Starts_Description;
    public static final int JOB_MissesScheduledTime = 6;
    public static final String JOB_MissesScheduledTime_Description;
    public static final int JOB_FailsToStart = 7;
    public static final String JOB_FailsToStart_Description;
    public static final int JOB_CannotRun = 8;
    public static final String JOB_CannotRun_Description;
    public static final int JOB_RunsMoreThan = 4;
    public static final String JOB_RunsMoreThan_Description;
    public static final int JOB_RunsLessThan = 5;
    public static final String JOB_RunsLessThan_Description;
    public static final int JOB_EndsExitCode = 3;
    public static final String JOB_EndsExitCode_Description;

    // Each flow code is the matching job code plus 10; for example, CompletesSuccessfully is 0 for
    // jobs and 10 for flows, and EndsExitCode is 3 and 13. Starts (2) and FailsToStart (7) have no
    // flow counterpart, and initFromNode rejects those tags for a subFlow event.
    public static final int FLOW_CompletesSuccessfully = 10;
    public static final String FLOW_CompletesSuccessfully_Description;
    public static final int FLOW_EndsWithAnyExitCode = 11;
    public static final String FLOW_EndsWithAnyExitCode_Description;
    public static final int FLOW_MissesScheduledTime = 16;
    public static final String FLOW_MissesScheduledTime_Description;
    public static final int FLOW_CannotRun = 18;
    public static final String FLOW_CannotRun_Description;
    public static final int FLOW_RunsMoreThan = 14;
    public static final String FLOW_RunsMoreThan_Description;
    public static final int FLOW_RunsLessThan = 15;
    public static final String FLOW_RunsLessThan_Description;
    public static final int FLOW_EndsExitCode = 13;
    public static final String FLOW_EndsExitCode_Description;
    public static final String IconName;

    // Operators
    public static final int NO_OP = -1;
    // The operator codes sit in their own range from 21 to 26. getOperatorXML and
    // setOperatorBasedOnXMLOperator map each of them to and from the tokens EQ, NE, GT, GTE, LT
    // and LTE.
    public static final int OP_EQ = 21;
    public static final int OP_GT = 23;
    public static final int OP_GTE = 24;
    public static final int OP_LT = 25;
    public static final int OP_LTE = 26;
    public static final int OP_NE = 22;
    public static final int OP_NEGATION = 16;
    // Matches the value 0 that the no-argument constructor stores.
    public static final int VAL_NONE = 0;

    static {
        // The bundle's base name is derived from this class's own package plus ".PropertyBundle",
        // so the properties file must sit beside the class. Each getString throws
        // MissingResourceException for an absent key, which aborts class loading.
        String strClassName = JobEventInfo.class.getName();
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
        String strBundlePath = strPackageName + ".PropertyBundle";
        m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());

        JOB_CompletesSuccessfully_Description = m_bundle.getString("JobEventInfo.EventDesc.JOB_CompletesSuccessfully.txt"); //0
        JOB_EndsWithAnyExitCode_Description = m_bundle.getString("JobEventInfo.EventDesc.JOB_EndsWithAnyExitCode.txt"); //1
        JOB_Starts_Description = m_bundle.getString("JobEventInfo.EventDesc.JOB_Starts.txt"); //2
        JOB_MissesScheduledTime_Description = m_bundle.getString("JobEventInfo.EventDesc.JOB_MissesScheduledTime.txt"); //6
        JOB_FailsToStart_Description = m_bundle.getString("JobEventInfo.EventDesc.JOB_FailsToStart.txt"); //7
        JOB_CannotRun_Description = m_bundle.getString("JobEventInfo.EventDesc.JOB_CannotRun.txt"); //8
        JOB_RunsMoreThan_Description = m_bundle.getString("JobEventInfo.EventDesc.JOB_RunsMoreThan.txt"); //4
        JOB_RunsLessThan_Description = m_bundle.getString("JobEventInfo.EventDesc.JOB_RunsLessThan.txt"); //5
        JOB_EndsExitCode_Description = m_bundle.getString("JobEventInfo.EventDesc.JOB_EndsExitCode.txt"); //3

        FLOW_CompletesSuccessfully_Description = m_bundle.getString("JobEventInfo.EventDesc.FLOW_CompletesSuccessfully.txt"); //10
        FLOW_EndsWithAnyExitCode_Description = m_bundle.getString("JobEventInfo.EventDesc.FLOW_EndsWithAnyExitCode.txt"); //11
        FLOW_MissesScheduledTime_Description = m_bundle.getString("JobEventInfo.EventDesc.FLOW_MissesScheduledTime.txt"); //16
        FLOW_CannotRun_Description = m_bundle.getString("JobEventInfo.EventDesc.FLOW_CannotRun.txt"); //18
        FLOW_RunsMoreThan_Description = m_bundle.getString("JobEventInfo.EventDesc.FLOW_RunsMoreThan.txt"); //14
        FLOW_RunsLessThan_Description = m_bundle.getString("JobEventInfo.EventDesc.FLOW_RunsLessThan.txt"); //15
        FLOW_EndsExitCode_Description = m_bundle.getString("JobEventInfo.EventDesc.FLOW_EndsExitCode.txt"); //13
        IconName = m_bundle.getString("Default.image");
    }

    /* Create a new instance of JobEventInfo with a null job */
    public JobEventInfo() {
        // Starts with an empty name, a null description and no job. Type -1 and operator -1 (equal
        // to NO_OP) keep toString and generateXML inert until real values are set.
        super("", null, IconName);
        typeDataBinding = -1;
        operatorDataBinding = -1;
        valueDataBinding = 0;
    }

    /* Create a new instance of JobEventInfo with a null job
     * @param name       the name of the event
     * @param nType      the type of the job event
     * @param nOperator  the comparison operator
     * @param nValue     the value compared against
     */
    public JobEventInfo(String name, int nType, int nOperator, int nValue) {
        // The description is built by substituting the event name into the bundle's
        // Event.Description.fmt template as argument {0}. The job stays null, so
        // getDisplayDefinition returns an empty string until a job is attached.
        super(name,
                MessageFormat.format(m_bundle.getString("JobEventInfo.Event.Description.fmt"), new Object[]{name}),
                IconName);
        jobDataBinding = null;
        typeDataBinding = nType;
        setOperator(nOperator);
        valueDataBinding = nValue;
    }

    /* Create a new instance of JobEventInfo
     * @param oJob       the job which the event is attached to
     * @param nType      the type of the job event
     * @param nOperator  the comparison operator
     * @param nValue     the value compared against
     */
    public JobEventInfo(JobInfo oJob, int nType, int nOperator, int nValue) {
        // Both the name and the description come from oJob.getName(), so a null oJob throws
        // NullPointerException before any field is set.
        super(oJob.getName(),
                MessageFormat.format(m_bundle.getString("JobEventInfo.Event.Description.fmt"), new Object[]{oJob.getName()}),
                IconName);
        jobDataBinding = oJob;
        typeDataBinding = nType;
        setOperator(nOperator);
        valueDataBinding = nValue;
    }

    // The DataBinding accessors are the JAXB-facing pair for each field. Unlike setJobInfo,
    // setJobDataBinding leaves the inherited name and description untouched.
    public JobInfo getJobDataBinding() {
        return jobDataBinding;
    }

    public void setJobDataBinding(JobInfo value) {
        this.jobDataBinding = value;
    }

    public int getTypeDataBinding() {
        return typeDataBinding;
    }

    public void setTypeDataBinding(int value) {
        this.typeDataBinding = value;
    }

    public int getOperatorDataBinding() {
        return operatorDataBinding;
    }

    // Has the same effect as setOperator; neither one checks that the code is a known operator.
    public void setOperatorDataBinding(int value) {
        this.operatorDataBinding = value;
    }

    public int getValueDataBinding() {
        return valueDataBinding;
    }

    public void setValueDataBinding(int value) {
        this.valueDataBinding = value;
    }

    // Uses the inherited name, not the job's name, so the text follows whatever setName last
    // stored.
    public String toString() {
        return toString(Locale.getDefault());
    }

    // Delegates to the static form with this event's current name, type, operator and value.
    public String toString(Locale locale) {
        return toString(getName(), typeDataBinding, operatorDataBinding, valueDataBinding, locale);
    }

    // Picks the bundle template for the type and fills {0} with the job name. RunsMoreThan and
    // RunsLessThan also fill {1} with the value, and EndsExitCode fills {1} with the operator and
    // {2} with the value. A null job yields an empty string, and an unrecognised type yields null.
    public static String toString(String job, int type, int operator, int value, Locale locale) {
        if (null == job) {
            return "";
        }
        String sDefinition = null;

        switch (type) {
//
// JOB EVENTS
//
            case JOB_CompletesSuccessfully: //0
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.JOB_CompletesSuccessfully.fmt"), new Object[]{job});
                break;
            case JOB_EndsWithAnyExitCode:   //1
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.JOB_EndsWithAnyExitCode.fmt"), new Object[]{job});
                break;
            case JOB_Starts:                //2
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.JOB_Starts.fmt"), new Object[]{job});
                break;
            case JOB_MissesScheduledTime:   //6
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.JOB_MissesScheduledTime.fmt"), new Object[]{job});
                break;
            case JOB_FailsToStart:          //7
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.JOB_FailsToStart.fmt"), new Object[]{job});
                break;
            case JOB_CannotRun:             //8
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.JOB_CannotRun.fmt"), new Object[]{job});
                break;
            case JOB_RunsMoreThan:          //4
                // The value is passed as a String so that MessageFormat inserts it verbatim.
                // Passed as a number, 1500 could be formatted with locale grouping as "1,500".
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.JOB_RunsMoreThan.fmt"), new Object[]{job, String.valueOf(value)});
                break;
            case JOB_RunsLessThan:          //5
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.JOB_RunsLessThan.fmt"), new Object[]{job, String.valueOf(value)});
                break;
            case JOB_EndsExitCode:          //3
                // The operator goes into the template as its numeric code, so OP_EQ appears as
                // "21" rather than "EQ". This is the number that
                // getJobEventOperatorFromConditionString later reads back before the dot.
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.JOB_EndsExitCode.fmt"), new Object[]{job, String.valueOf(operator), String.valueOf(value)});
                break;
//
// FLOW EVENTS
//
            case FLOW_CompletesSuccessfully: //10
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.FLOW_CompletesSuccessfully.fmt"), new Object[]{job});
                break;
            case FLOW_EndsWithAnyExitCode:   //11
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.FLOW_EndsWithAnyExitCode.fmt"), new Object[]{job});
                break;
            case FLOW_MissesScheduledTime:   //16
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.FLOW_MissesScheduledTime.fmt"), new Object[]{job});
                break;
            case FLOW_CannotRun:             //18
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.FLOW_CannotRun.fmt"), new Object[]{job});
                break;
            case FLOW_RunsMoreThan:          //14
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.FLOW_RunsMoreThan.fmt"), new Object[]{job, String.valueOf(value)});
                break;
            case FLOW_RunsLessThan:          //15
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.FLOW_RunsLessThan.fmt"), new Object[]{job, String.valueOf(value)});
                break;
            case FLOW_EndsExitCode:          //13
                sDefinition = MessageFormat.format(m_bundle.getString("JobEventInfo.EventName.FLOW_EndsExitCode.fmt"), new Object[]{job, String.valueOf(operator), String.valueOf(value)});
                break;
            // Any code without a case, including -1 and NO_OP, leaves sDefinition null, and that
            // null is what the method returns.
            default:
                break;
        }
        return sDefinition;
    }

    // Returns the text between '(' and ')', cut at the first comma when that comma is not the very
    // first character. For example, "X(job1,21.5)" gives "job1" and "X(job1)" gives "job1". Any
    // exception while parsing, such as a null input or a missing ')', gives null.
    public static String getJobEventNameFromConditionString(String conditionString) {
        String name = null;
        try {
            // A missing '(' makes indexOf return -1, so the start becomes 0 and the text before
            // ')' is used. For example, "job1)" gives "job1". A missing ')' makes substring throw,
            // which the catch below turns into null.
            name = conditionString.substring(conditionString.indexOf('(') + 1, conditionString.indexOf(')'));
            int index = name.indexOf(",");
            // An index of 0, as in "(,5)", is not treated as a separator, so the whole token ",5"
            // is returned as the name.
            if (index > 0) {
                name = name.substring(0, index);
            }
        } catch (RuntimeException ex) {
            name = null;
        }
        return name;
    }

    // Takes the text before '(' and returns the first type, in the fixed order checked below,
    // whose bundle template starts with that text. The subFlow flag chooses between the FLOW_ and
    // JOB_ families. The order matters when one template's prefix is also a prefix of another's.
    // No match, or any runtime failure, returns -1.
    public static int getJobEventTypeFromConditionString(String conditionString, boolean subFlow) {
        try {
            // With no '(' the end index is -1 and substring throws; the exception is swallowed and
            // -1 is returned. An empty prefix, as in "(job1)", is a prefix of every template, so
            // it resolves to the first CompletesSuccessfully type checked.
            String typeStr = conditionString.substring(0, conditionString.indexOf('('));
            if (subFlow) {
                // A missing bundle key throws MissingResourceException, which is a
                // RuntimeException, so it also ends in -1 rather than propagating.
                if (m_bundle.getString("JobEventInfo.EventName.FLOW_CompletesSuccessfully.fmt").startsWith(typeStr)) {
                    return FLOW_CompletesSuccessfully;
                } else if (m_bundle.getString("JobEventInfo.EventName.FLOW_EndsWithAnyExitCode.fmt").startsWith(typeStr)) {
                    return FLOW_EndsWithAnyExitCode;
                } else if (m_bundle.getString("JobEventInfo.EventName.FLOW_MissesScheduledTime.fmt").startsWith(typeStr)) {
                    return FLOW_MissesScheduledTime;
                } else if (m_bundle.getString("JobEventInfo.EventName.FLOW_CannotRun.fmt").startsWith(typeStr)) {
                    return FLOW_CannotRun;
                } else if (m_bundle.getString("JobEventInfo.EventName.FLOW_RunsMoreThan.fmt").startsWith(typeStr)) {
                    return FLOW_RunsMoreThan;
                } else if (m_bundle.getString("JobEventInfo.EventName.FLOW_RunsLessThan.fmt").startsWith(typeStr)) {
                    return FLOW_RunsLessThan;
                } else if (m_bundle.getString("JobEventInfo.EventName.FLOW_EndsExitCode.fmt").startsWith(typeStr)) {
                    return FLOW_EndsExitCode;
                }
            } else {
                if (m_bundle.getString("JobEventInfo.EventName.JOB_CompletesSuccessfully.fmt").startsWith(typeStr)) {
                    return JOB_CompletesSuccessfully;
                } else if (m_bundle.getString("JobEventInfo.EventName.JOB_EndsWithAnyExitCode.fmt").startsWith(typeStr)) {
                    return JOB_EndsWithAnyExitCode;
                } else if (m_bundle.getString("JobEventInfo.EventName.JOB_Starts.fmt").startsWith(typeStr)) {
                    return JOB_Starts;
                } else if (m_bundle.getString("JobEventInfo.EventName.JOB_MissesScheduledTime.fmt").startsWith(typeStr)) {
                    return JOB_MissesScheduledTime;
                } else if (m_bundle.getString("JobEventInfo.EventName.JOB_FailsToStart.fmt").startsWith(typeStr)) {
                    return JOB_FailsToStart;
                } else if (m_bundle.getString("JobEventInfo.EventName.JOB_CannotRun.fmt").startsWith(typeStr)) {
                    return JOB_CannotRun;
                } else if (m_bundle.getString("JobEventInfo.EventName.JOB_RunsMoreThan.fmt").startsWith(typeStr)) {
                    return JOB_RunsMoreThan;
                } else if (m_bundle.getString("JobEventInfo.EventName.JOB_RunsLessThan.fmt").startsWith(typeStr)) {
                    return JOB_RunsLessThan;
                } else if (m_bundle.getString("JobEventInfo.EventName.JOB_EndsExitCode.fmt").startsWith(typeStr)) {
                    return JOB_EndsExitCode;
                }
            }
        } catch (RuntimeException ex) {
        }
        return -1;
    }

    // Returns the text between the first comma and the following '.' inside the parentheses, for
    // example "21" from "X(job1,21.5)". The result is null when there is no comma, no dot after
    // it, or the string cannot be parsed.
    public static String getJobEventOperatorFromConditionString(String conditionString) {
        String operator = null;
        try {
            String token = conditionString.substring(conditionString.indexOf('(') + 1, conditionString.indexOf(')'));
            int index = token.indexOf(",");
            if (index > 0) {
                operator = token.substring(index + 1);
                // A dot at index 0, as in "X(job1,.5)", is not accepted, so the operator is
                // reported as null.
                index = operator.indexOf(".");
                if (index > 0) {
                    operator = operator.substring(0, index);
                } else {
                    operator = null;
                }
            } else {
                operator = null;
            }
        } catch (RuntimeException ex) {
            operator = null;
        }
        return operator;
    }

    // Reads the number after the comma, or after the first dot that follows it when one is
    // present. For example, "X(job1,21.5)" gives 5 and "X(job1,30)" gives 30. A string with no
    // comma, or one that cannot be split, gives 0.
    public static int getJobEventValueFromConditionString(String conditionString) {
        int value = 0;
        String valueStr = null;
        try {
            String token = conditionString.substring(conditionString.indexOf('(') + 1, conditionString.indexOf(')'));
            int index = token.indexOf(",");
            if (index > 0) {
                // When there is no dot, the whole remainder after the comma is taken as the value.
                // This lets the single-argument RunsMoreThan and RunsLessThan strings parse
                // without an operator.
                valueStr = token.substring(index + 1);
                index = valueStr.indexOf(".");
                if (index > 0) {
                    valueStr = valueStr.substring(index + 1);
                }
            } else {
                valueStr = null;
            }
        } catch (RuntimeException ex) {
            valueStr = null;
        }
        if (valueStr != null) {
            // The conversion sits outside the try block, so text that is not an integer, such as
            // "abc" in "X(job1,abc)", throws NumberFormatException to the caller instead of
            // returning 0.
            value = Integer.valueOf(valueStr).intValue();
        }
        return value;
    }

    // Maps a type code to the description constant loaded in the static block, and returns null
    // for any code without a case.
    public static String getEventTypeDescription(int type) {
        String strCondition = null;

        switch (type) {
//
// JOB EVENTS
//
            case JOB_CompletesSuccessfully: //0
                strCondition = JOB_CompletesSuccessfully_Description;
                break;
            case JOB_EndsWithAnyExitCode:   //1
                strCondition = JOB_EndsWithAnyExitCode_Description;
                break;
            case JOB_Starts:                //2
                strCondition = JOB_Starts_Description;
                break;
            case JOB_MissesScheduledTime:   //6
                strCondition = JOB_MissesScheduledTime_Description;
                break;
            case JOB_FailsToStart:          //7
                strCondition = JOB_FailsToStart_Description;
                break;
            case JOB_CannotRun:             //8
                strCondition = JOB_CannotRun_Description;
                break;
            case JOB_RunsMoreThan:          //4
                strCondition = JOB_RunsMoreThan_Description;
                break;
            case JOB_RunsLessThan:          //5
                strCondition = JOB_RunsLessThan_Description;
                break;
            case JOB_EndsExitCode:          //3
                strCondition = JOB_EndsExitCode_Description;
                break;
//
// FLOW EVENTS
//
            case FLOW_CompletesSuccessfully: //10
                strCondition = FLOW_CompletesSuccessfully_Description;
                break;
            case FLOW_EndsWithAnyExitCode:   //11
                strCondition = FLOW_EndsWithAnyExitCode_Description;
                break;
            case FLOW_MissesScheduledTime:   //16
                strCondition = FLOW_MissesScheduledTime_Description;
                break;
            case FLOW_CannotRun:             //18
                strCondition = FLOW_CannotRun_Description;
                break;
            case FLOW_RunsMoreThan:          //14
                strCondition = FLOW_RunsMoreThan_Description;
                break;
            case FLOW_RunsLessThan:          //15
                strCondition = FLOW_RunsLessThan_Description;
                break;
            case FLOW_EndsExitCode:          //13
                strCondition = FLOW_EndsExitCode_Description;
                break;
            default:
                break;
        }
        return strCondition;
    }

    /* get the Job which the event is attached to
     * @return  the Job which the event is attached to
     */
    public JobInfo getJobInfo() {
        // Returns the same field as getJobDataBinding.
        return jobDataBinding;
    }

    /* set the job which the event is attached to
     * @param job   the job which the event is attached to
     */
    public boolean setJobInfo(JobInfo job) {
        // Updates the inherited name and the formatted description before storing the job, so
        // toString and the XML Description stay consistent with it. A null job throws
        // NullPointerException here, and the result is true on every normal return.
        setName(job.getName());
        setDescription(MessageFormat.format(m_bundle.getString("JobEventInfo.Event.Description.fmt"), new Object[]{job.getName()}));
        jobDataBinding = job;
        return true;
    }

    /* get the type of the job event
     * @return  the type of the job event
     */
    public int getEventType() {
        return typeDataBinding;
    }

    /* set the type of the job event
     * @param nType    the type of the job event
     */
    public void setEventType(int nType) {
        // Same effect as setTypeDataBinding; no range check is applied to the code.
        typeDataBinding = nType;
    }

    /**
     * Get the comparison operator, for example OP_EQ
     *
     * @return the comparison operator
     */
    public int getOperator() {
        return operatorDataBinding;
    }

    // Used by both value-taking constructors; it stores the code exactly as given.
    public void setOperator(int operator) {
        operatorDataBinding = operator;
    }

    /**
     * Get the value the event compares against
     *
     * @return int value
     */
    public int getValue() {
        return valueDataBinding;
    }

    public void setValue(int value) {
        valueDataBinding = value;
    }

    /**
     * JobEvent names are taken from the job's name.
     */
    public static String genName(DisplayInfo job) {
        // The event's name is the job's name, which is also what setJobInfo and the job
        // constructor store.
        return job.getName();
    }

    /**
     * Builds the event definition for the XML Description attribute
     *
     * @return The Event strings, escaped for use in an XML attribute
     */
    private String getDisplayDefinition() {
        // Without a job the Description attribute is left empty rather than showing a null name.
        if (null == jobDataBinding) {
            return "";
        }

        // Uses the job's own name rather than the inherited name that toString() uses. For every
        // type that generateXML writes, the static toString returns a non-null string.
        return escapeAttribute(toString(jobDataBinding.getName(), typeDataBinding, operatorDataBinding, valueDataBinding, Locale.getDefault()));
    }

    /* Escapes the characters that are not allowed in a double-quoted XML attribute value */
    private static String escapeAttribute(String value) {
        // A null from toString for an unknown type passes straight through as null.
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first so that entities added by the later replacements are not
        // escaped again. For example, "a<b" becomes "a&lt;b" and not "a&amp;lt;b". Single quotes
        // are left alone because every attribute written here is double-quoted.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * This is used to convert the operator to the correct XML output operator
     */
    private String getOperatorXML() {
        // Converts the stored operator code to the token that setOperatorBasedOnXMLOperator
        // accepts, so the six known operators round-trip unchanged.
        String operator = null;
        switch (operatorDataBinding) {
            case OP_EQ:
                operator = "EQ";
                break;
            case OP_NE:
                operator = "NE";
                break;
            case OP_GT:
                operator = "GT";
                break;
            case OP_GTE:
                operator = "GTE";
                break;
            case OP_LT:
                operator = "LT";
                break;
            case OP_LTE:
                operator = "LTE";
                break;
            // NO_OP and any unknown code produce an empty Operator attribute, which reads back as
            // NO_OP.
            default:
                operator = "";
                break;
        }
        return operator;
    }

    // Defaults to the non-export form, with the job id appended, and with newlines.
    public String generateXML() {
        return generateXML(false, true);
    }

    // With exportFormat true the Depend attribute carries only the job name; otherwise the name is
    // suffixed with the job id.
    public String generateXML(boolean exportFormat) {
        return generateXML(exportFormat, true);
    }

    // jobDataBinding must be set, otherwise this throws NullPointerException. An unknown type
    // emits no <Event> element at all, so callers should set a valid type first.
    private String generateXML(boolean exportFormat, boolean newlines) {
        StringBuffer jobXML = new StringBuffer();
        // With a job named Backup whose id is 42, the non-export Depend value becomes
        // "Backup{42}".
        String jobname = jobDataBinding.getName();
        //  Outside the export format the job id is appended as "{id}"
        //  so the condition can be matched to its job again.
        if (exportFormat == false) {
            jobname += "{" + jobDataBinding.getId() + "}";
        }
        // Escaping happens after the id suffix is added, so both the name and the braces go
        // through the same attribute escaping.
        jobname = escapeAttribute(jobname);

        // The newlines flag controls whether a "\n" follows each element. Both public overloads
        // pass true.
        String newline = "";
        if (newlines) {
            newline = "\n";
        }

        // Each type writes an Event wrapper whose Type is "Job" for JOB_ codes or "subFlow" for
        // FLOW_ codes, followed by one child tag named for the condition. initFromNode reads the
        // same tag names back into the same type codes.
        switch (typeDataBinding) {
//JOB EVENT XML
            case JOB_CompletesSuccessfully:
                jobXML.append("<Event Type=\"Job\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<done Depend=\"" + jobname + "\"/>" + newline);
                break;
            case JOB_EndsWithAnyExitCode:
                jobXML.append("<Event Type=\"Job\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<end Depend=\"" + jobname + "\"/>" + newline);
                break;
            case JOB_Starts:
                jobXML.append("<Event Type=\"Job\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<start Depend=\"" + jobname + "\"/>" + newline);
                break;
            // Only the EndsExitCode types write an Operator attribute; the RunsMoreThan and
            // RunsLessThan types write only a Value.
            case JOB_EndsExitCode:
                jobXML.append("<Event Type=\"Job\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<exit Depend=\"" + jobname + "\" Operator=\"" + getOperatorXML() + "\" Value=\"" + valueDataBinding + "\"/>" + newline);
                break;
            case JOB_RunsMoreThan:
                jobXML.append("<Event Type=\"Job\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<over Depend=\"" + jobname + "\" Value=\"" + valueDataBinding + "\"/>" + newline);
                break;
            case JOB_RunsLessThan:
                jobXML.append("<Event Type=\"Job\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<under Depend=\"" + jobname + "\" Value=\"" + valueDataBinding + "\"/>" + newline);
                break;
            case JOB_MissesScheduledTime:
                jobXML.append("<Event Type=\"Job\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<miss Depend=\"" + jobname + "\"/>" + newline);
                break;
            case JOB_FailsToStart:
                jobXML.append("<Event Type=\"Job\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<fails Depend=\"" + jobname + "\"/>" + newline);
                break;
            case JOB_CannotRun:
                jobXML.append("<Event Type=\"Job\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<cannot Depend=\"" + jobname + "\"/>" + newline);
                break;

            //  FLOW (Flows) Event XML
            case FLOW_CompletesSuccessfully:
                // Flow events reuse the job tag names and differ only in the Type attribute. This
                // is why initFromNode has to read Type before it interprets any child tag.
                jobXML.append("<Event Type=\"subFlow\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<done Depend=\"" + jobname + "\"/>" + newline);
                break;
            case FLOW_EndsWithAnyExitCode:
                jobXML.append("<Event Type=\"subFlow\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<end Depend=\"" + jobname + "\"/>" + newline);
                break;
            case FLOW_EndsExitCode:
                jobXML.append("<Event Type=\"subFlow\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<exit Depend=\"" + jobname + "\" Operator=\"" + getOperatorXML() + "\" Value=\"" + valueDataBinding + "\"/>" + newline);
                break;
            case FLOW_RunsMoreThan:
                jobXML.append("<Event Type=\"subFlow\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<over Depend=\"" + jobname + "\" Value=\"" + valueDataBinding + "\"/>" + newline);
                break;
            case FLOW_RunsLessThan:
                jobXML.append("<Event Type=\"subFlow\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<under Depend=\"" + jobname + "\" Value=\"" + valueDataBinding + "\"/>" + newline);
                break;
            case FLOW_MissesScheduledTime:
                jobXML.append("<Event Type=\"subFlow\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<miss Depend=\"" + jobname + "\"/>" + newline);
                break;
            case FLOW_CannotRun:
                jobXML.append("<Event Type=\"subFlow\" Description=\"" + getDisplayDefinition() + "\">" + newline);
                jobXML.append("<cannot Depend=\"" + jobname + "\"/>" + newline);
                break;
                // An unknown type appends nothing, leaving the buffer empty.
                default:
                    break;
            
        }
        // The closing tag is added only when an opening Event was written, so an unknown type
        // yields an empty string instead of a lone closing tag.
        if (jobXML.length() > 0) {
            jobXML.append("</Event>" + newline);
        }
        return jobXML.toString();
    }

    // Fills this event from an Event element such as one written by generateXML. It reads the Type
    // attribute first, then scans the child elements. Each Depend name is resolved through the
    // jobs map passed in. Null pointers and other runtime failures, including a missing attribute
    // or a non-numeric Value, are rethrown as SchedulerException with the original as the cause.
    public void initFromNode(Node node, HashMap<String, DisplayInfo> jobs) throws SchedulerException {
        try {
            NamedNodeMap map = node.getAttributes();
            boolean subFlow = false;

            // getNamedItem returns null when Type is absent, and the resulting
            // NullPointerException is wrapped by the catch below.
            String type = map.getNamedItem("Type").getNodeValue();
            if (type.compareTo("Job") == 0) {
                subFlow = false;
            } else if (type.compareTo("subFlow") == 0) {
                subFlow = true;
            } else {
                SchedulerException se = new SchedulerException("Invalid Type");
                throw se;
            }

            NodeList cnodes = node.getChildNodes();
            int numCNodes = cnodes.getLength();
            // Every child is visited, including text nodes such as whitespace, whose names like
            // "#text" match no tag and are skipped. When several condition tags are present, the
            // last one overwrites the job and type set by earlier ones.
            for (int x = 0; x < numCNodes; x++) {
                Node cnode = cnodes.item(x);
                String tagname = cnode.getNodeName();
                // Each tag branch repeats the same steps: look up the Depend name, bind the job,
                // then pick the FLOW_ or JOB_ code from the subFlow flag read earlier.
                if (tagname.compareTo("done") == 0) {
                    NamedNodeMap attrs = cnode.getAttributes();
                    String jobName = attrs.getNamedItem("Depend").getNodeValue();
                    // When the name is missing from the map, or maps to something that is neither
                    // a FlowInfo nor a JobInfo, both checks below fail and jobDataBinding keeps
                    // its previous value.
                    DisplayInfo job = jobs.get(jobName);

                    // A flow is not stored directly. A new JobInfo carrying the flow's name and id
                    // is created and marked as a display-only sub-flow, so the flow object in the
                    // map is never modified.
                    if (job instanceof FlowInfo) {
                        jobDataBinding = new JobInfo(job.getName(), job.getId(), null);
                        jobDataBinding.setAsSubflow();
                        jobDataBinding.setDisplayOnly(true);

                    } else if (job instanceof JobInfo) {
                        // A plain job is stored by reference, so this event and the map share the
                        // same JobInfo instance.
                        jobDataBinding = (JobInfo) job;
                    }
                    if (subFlow) {
                        typeDataBinding = FLOW_CompletesSuccessfully;
                    } else {
                        typeDataBinding = JOB_CompletesSuccessfully;
                    }
                } else if (tagname.compareTo("end") == 0) {
                    NamedNodeMap attrs = cnode.getAttributes();
                    String jobName = attrs.getNamedItem("Depend").getNodeValue();
                    DisplayInfo job = jobs.get(jobName);
                    if (job instanceof FlowInfo) {
                        jobDataBinding = new JobInfo(job.getName(), job.getId(), null);
                        jobDataBinding.setAsSubflow();
                        jobDataBinding.setDisplayOnly(true);

                    } else if (job instanceof JobInfo) {
                        jobDataBinding = (JobInfo) job;
                    }
                    if (subFlow) {
                        typeDataBinding = FLOW_EndsWithAnyExitCode;
                    } else {
                        typeDataBinding = JOB_EndsWithAnyExitCode;
                    }
                } else if (tagname.compareTo("start") == 0) {
                    NamedNodeMap attrs = cnode.getAttributes();
                    String jobName = attrs.getNamedItem("Depend").getNodeValue();
                    DisplayInfo job = jobs.get(jobName);
                    if (job instanceof FlowInfo) {
                        jobDataBinding = new JobInfo(job.getName(), job.getId(), null);
                        jobDataBinding.setAsSubflow();
                        jobDataBinding.setDisplayOnly(true);

                    } else if (job instanceof JobInfo) {
                        jobDataBinding = (JobInfo) job;
                    }
                    // There is no flow form of Starts, so a start tag inside a subFlow event is
                    // rejected.
                    if (subFlow) {
                        SchedulerException se = new SchedulerException("Invalid Type");
                        throw se;
                    } else {
                        typeDataBinding = JOB_Starts;
                    }
                } else if (tagname.compareTo("miss") == 0) {
                    NamedNodeMap attrs = cnode.getAttributes();
                    String jobName = attrs.getNamedItem("Depend").getNodeValue();
                    DisplayInfo job = jobs.get(jobName);
                    if (job instanceof FlowInfo) {
                        jobDataBinding = new JobInfo(job.getName(), job.getId(), null);
                        jobDataBinding.setAsSubflow();
                        jobDataBinding.setDisplayOnly(true);
                    } else if (job instanceof JobInfo) {
                        jobDataBinding = (JobInfo) job;
                    }
                    if (subFlow) {
                        typeDataBinding = FLOW_MissesScheduledTime;
                    } else {
                        typeDataBinding = JOB_MissesScheduledTime;
                    }
                } else if (tagname.compareTo("fails") == 0) {
                    NamedNodeMap attrs = cnode.getAttributes();
                    String jobName = attrs.getNamedItem("Depend").getNodeValue();
                    DisplayInfo job = jobs.get(jobName);
                    if (job instanceof FlowInfo) {
                        jobDataBinding = new JobInfo(job.getName(), job.getId(), null);
                        jobDataBinding.setAsSubflow();
                        jobDataBinding.setDisplayOnly(true);
                    } else if (job instanceof JobInfo) {
                        jobDataBinding = (JobInfo) job;
                    }
                    if (subFlow) {
                        SchedulerException se = new SchedulerException("Invalid Type");
                        throw se;
                    } else {
                        typeDataBinding = JOB_FailsToStart;
                    }
                } else if (tagname.compareTo("cannot") == 0) {
                    NamedNodeMap attrs = cnode.getAttributes();
                    String jobName = attrs.getNamedItem("Depend").getNodeValue();
                    DisplayInfo job = jobs.get(jobName);
                    if (job instanceof FlowInfo) {
                        jobDataBinding = new JobInfo(job.getName(), job.getId(), null);
                        jobDataBinding.setAsSubflow();
                        jobDataBinding.setDisplayOnly(true);

                    } else if (job instanceof JobInfo) {
                        jobDataBinding = (JobInfo) job;
                    }
                    if (subFlow) {
                        typeDataBinding = FLOW_CannotRun;
                    } else {
                        typeDataBinding = JOB_CannotRun;
                    }
                } else if (tagname.compareTo("over") == 0) {
                    NamedNodeMap attrs = cnode.getAttributes();
                    String jobName = attrs.getNamedItem("Depend").getNodeValue();
                    DisplayInfo job = jobs.get(jobName);
                    if (job instanceof FlowInfo) {
                        jobDataBinding = new JobInfo(job.getName(), job.getId(), null);
                        jobDataBinding.setAsSubflow();
                        jobDataBinding.setDisplayOnly(true);

                    } else if (job instanceof JobInfo) {
                        jobDataBinding = (JobInfo) job;
                    }
                    if (subFlow) {
                        typeDataBinding = FLOW_RunsMoreThan;
                    } else {
                        typeDataBinding = JOB_RunsMoreThan;
                    }

                    // Value is required for the over and under tags; when it is absent,
                    // getNamedItem returns null and the dereference throws, which ends in a
                    // SchedulerException.
                    valueDataBinding = Integer.parseInt(attrs.getNamedItem("Value").getNodeValue());
                } else if (tagname.compareTo("under") == 0) {
                    NamedNodeMap attrs = cnode.getAttributes();
                    String jobName = attrs.getNamedItem("Depend").getNodeValue();
                    DisplayInfo job = jobs.get(jobName);
                    if (job instanceof FlowInfo) {
                        jobDataBinding = new JobInfo(job.getName(), job.getId(), null);
                        jobDataBinding.setAsSubflow();
                        jobDataBinding.setDisplayOnly(true);

                    } else if (job instanceof JobInfo) {
                        jobDataBinding = (JobInfo) job;
                    }
                    if (subFlow) {
                        typeDataBinding = FLOW_RunsLessThan;
                    } else {
                        typeDataBinding = JOB_RunsLessThan;
                    }

                    valueDataBinding = Integer.parseInt(attrs.getNamedItem("Value").getNodeValue());
                } else if (tagname.compareTo("exit") == 0) {
                    NamedNodeMap attrs = cnode.getAttributes();
                    String jobName = attrs.getNamedItem("Depend").getNodeValue();
                    DisplayInfo job = jobs.get(jobName);
                    if (job instanceof FlowInfo) {
                        jobDataBinding = new JobInfo(job.getName(), job.getId(), null);
                        jobDataBinding.setAsSubflow();
                        jobDataBinding.setDisplayOnly(true);

                    } else if (job instanceof JobInfo) {
                        jobDataBinding = (JobInfo) job;
                    }
                    if (subFlow) {
                        typeDataBinding = FLOW_EndsExitCode;
                    } else {
                        typeDataBinding = JOB_EndsExitCode;
                    }
                    // The operator token is read before the value, so a missing Operator attribute
                    // fails before Value is parsed.
                    setOperatorBasedOnXMLOperator(attrs.getNamedItem("Operator").getNodeValue());
                    valueDataBinding = Integer.parseInt(attrs.getNamedItem("Value").getNodeValue());
                }

            }

        } catch (NullPointerException npe) {
            // The no-argument SchedulerException carries the original exception as its cause
            // through initCause.
            SchedulerException se = new SchedulerException();
            se.initCause(npe);
            throw se;
        } catch (RuntimeException rte) {
            // Covers other runtime failures, such as the NumberFormatException from
            // Integer.parseInt, in the same way as null pointers.
            SchedulerException se = new SchedulerException();
            se.initCause(rte);
            throw se;
        }
    }

    // Inverse of getOperatorXML: each exact, case-sensitive token sets its OP_ code. For example,
    // "eq" or an empty string leaves the operator as NO_OP. A null token throws
    // NullPointerException, which initFromNode wraps in a SchedulerException.
    private void setOperatorBasedOnXMLOperator(String operator) {

        if (operator.compareTo("EQ") == 0) {
            operatorDataBinding = OP_EQ;
        } else if (operator.compareTo("GT") == 0) {
            operatorDataBinding = OP_GT;
        } else if (operator.compareTo("GTE") == 0) {
            operatorDataBinding = OP_GTE;
        } else if (operator.compareTo("LT") == 0) {
            operatorDataBinding = OP_LT;
        } else if (operator.compareTo("LTE") == 0) {
            operatorDataBinding = OP_LTE;
        } else if (operator.compareTo("NE") == 0) {
            operatorDataBinding = OP_NE;
        } else {
            operatorDataBinding = NO_OP;
        }

    }
}

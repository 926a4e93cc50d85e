package com.ralnoro.analytics.crm.notification.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.client.SubstVariableDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class to hold the substitution variables that are used to text substitute
 * data into the notification templates (e.g. email templates) and mail
 * notification subjects.
 */
public class NotificationContext implements Cloneable {

    private Map<String, Object> _templateSubstVariables = new HashMap<String, Object>();
    private Map<String, SubstVariableDO> _subjectVarMap = new HashMap<String, SubstVariableDO>();
    private List<String> _communicationIDs;
    private List<String> _cellIDs;

    /**
     * @param url
     *            base url used for the "link to view" string
     * @param bcDO
     *            business context
     * @param userName
     *            user name to substitute
     * @param objectName
     *            name of the object being notified on
     * @param objectID
     *            id of the object being notified on
     * @param folderName
     *            name of folder containing the object
     * @param commExecuted
     *            executed communication value to substitute
     * @param linkToView
     *            the "link to view" to substitute into the link string
     * @param decisionCamp
     *            specifies if the campaign is for decision or not. Used for creating the "link to view" string
     */
    public NotificationContext(String url, BusinessContextDO bcDO, String userName, String objectName, String objectID,
                               String folderName, String commExecuted, String linkToView, Boolean decisionCamp) {
        SubstVariableDO val = null;
        // The date and time are stamped once, at construction; clones keep the original stamp.
        setNotificationDateTime();
        // CAMPAIGN and %NAME% are always set, even when objectName is null; the other values are
        // added only when non-null.
        _templateSubstVariables.put("CAMPAIGN", objectName);
        val = new SubstVariableDO("%NAME%", objectName);
        addSubjectVariable(val.getName(), val);

        if (null != folderName) {
            _templateSubstVariables.put("FOLDER", folderName);
            val = new SubstVariableDO("%FOLDER%", folderName);
            addSubjectVariable(val.getName(), val);
        }

        if (null != userName) {
            _templateSubstVariables.put("USERNAME", userName);
            val = new SubstVariableDO("%USERNAME%", userName);
            addSubjectVariable(val.getName(), val);
        }
        if (null != bcDO) {
            _templateSubstVariables.put("BC", bcDO.getName());
            val = new SubstVariableDO("%BC%", bcDO.getName());
            addSubjectVariable(val.getName(), val);
        }

        if (null != commExecuted) {
            _templateSubstVariables.put("COMMEXECUTED", commExecuted);
            val = new SubstVariableDO("%COMMEXECUTED%", commExecuted);
            addSubjectVariable(val.getName(), val);
        }

        if ((url != null) && (linkToView != null)) {
            StringBuffer buffer = new StringBuffer(url);
            // The URL is built only when both url and linkToView are given; bcDO is dereferenced
            // here without a null check, so a null business context with a link request throws.
            buffer.append("?bcId=");
            buffer.append(bcDO.getId());

            buffer.append("&workspace=designerWorkspace");

            buffer.append("&item=");
            buffer.append(objectID);

            // Only the two known link keys add a template variable; any other linkToView value
            // builds the buffer and discards it.
            if (linkToView.equals("LINK_TO_VIEW_CAMPAIGN")) {
                // A null decisionCamp counts as false and selects the selection-campaign view.
                if ((decisionCamp != null) && decisionCamp) {
                    buffer.append("&view=SASCI_DECISION_CAMPAIGNS");
                }
                else {
                    buffer.append("&view=SASCI_SELECTION_CAMPAIGNS");
                }
                // The variable name equals the linkToView key, so a template refers to the link by
                // that same key.
                addTemplateSubstVariable("LINK_TO_VIEW_CAMPAIGN", buffer.toString());
            } else if (linkToView.equals("LINK_TO_VIEW_CAMPAIGN_GROUP")) {
                buffer.append("&view=SASCI_SELECTION_CAMPAIGN_GROUPS");
                addTemplateSubstVariable("LINK_TO_VIEW_CAMPAIGN_GROUP", buffer.toString());
            }
        }

        // Runs last so localized labels are added after the event values; a label whose key
        // matched an earlier entry would overwrite it.
        addTextSubstitutions();
    }

    /**
     * The variables added here are for substitution into the html or text
     * version of the notification message (e.g. email body). To send them into
     * the method add them to the NotificationContext local variable list.
     */
    protected void addTextSubstitutions() {
        String[] localizeKeys = {"Notification.SASCI",
        		"Intro.eventHasOcurred",
        		"Intro.executionType",
        		"Intro.target",
        		"Intro.name",
        		"Intro.code",
        		"Intro.folder",
        		"Intro.businessContext",
        		"Intro.notificationDetails",
        		"Intro.user",
        		"Intro.occurred",
        		"Intro.comment",
        		"Notification.ApprovalUser",
        		"Notification.ApprovalStatus",
        		"Notification.ApprovalText",
        		"Notification.ApprovalDate",
        		"Notification.ApprovalNoHistory",
        		"Notification.StatusPrevious",
        		"Notification.StatusCurrent",
        		"Notification.ScheduleOccurance",
        		"Notification.ScheduleExecutionDate",
        		"Notification.ScheduleEndDate",
        		"Notification.CommunicationsSummary",
        		"Notification.CommunicationName",
        		"Notification.CommunicationCode",
        		"Notification.CommunicationChannel",
        		"Notification.CommunicationType",
        		"Notification.Thresholds",
        		"Notification.CommunicationMarketingCount",
        		"Notification.DroppedCount",
        		"Notification.MarketingCellsSummary",
        		"Notification.CellsSummary",
        		"Notification.CellName",
        		"Notification.CellCode",
        		"Notification.CellCount",
        		"Notification.CommunicationPackageCode",
        		"Notification.CommunicationCellCount",
        		"Notification.CommunicationActualCount",
        		"Notification.HoldoutControlGroupsSummary",
        		"Notification.ControlGroupName",
        		"Notification.ControlGroupCode",
        		"Notification.ControlGroupSize",
        		"Notification.ControlGroupCount",
        		"Notification.OptimizationSummary",
        		"Notification.PreOptCount",
        		"Notification.PostOptCount",
        		"Notification.Total",
        		"Notification.ExecutionNotes",
        		"Notification.NotesItem",
        		"Notification.NotesDescription",
        		"Notification.ExecutionFailure",
        		"Notification.NotesNote",
        		"Notification.OptimizationDetails",
        		"Notification.LinkToViewCampaign",
        		"Notification.LinkToViewCampaignGroup",
        		"Notification.SystemGeneratedMessage"
        };

        for (String localizeKey : localizeKeys) {
            // Dots become underscores so the name is a single identifier, e.g. "Intro.name"
            // becomes "Text_Intro_name".
            String variableName = "Text_" + localizeKey.replace('.', '_');
            addTemplateSubstVariable(variableName, NotificationResources.getResource(localizeKey));
        }
    }

    /**
     * @param key
     *            identifier for substitution into the variable
     * @param value
     *            value to substitute
     */
    public void addSubjectVariable(String key, SubstVariableDO value) {
        // A repeated key replaces the earlier variable; the constructor keys each entry by its own
        // placeholder, e.g. "%NAME%".
        _subjectVarMap.put(key, value);
    }

    /**
     * @return map of key value pairs representing thevariables to substitute
     */
    public Map<String, SubstVariableDO> getSubjectVarMap() {
        // Returns the live map, so callers' changes affect this context.
        return _subjectVarMap;
    }

    /**
     * @param key
     *            identifier for substitution into the variable
     * @param value
     *            value to substitute
     */
    public void addTemplateSubstVariable(String key, Object value) {
        _templateSubstVariables.put(key, value);
    }

    /**
     * @return map of key value pairs representing thevariables to substitute
     */
    public Map<String, Object> getTemplateSubstVariables() {
        // Returns the live map, so callers' changes affect this context.
        return _templateSubstVariables;
    }

    /**
     * @param ids
     *            list of communication ids to set.
     */
    public void setCommunicationIDs(List<String> ids) {
        _communicationIDs = ids;
    }

    /**
     * @return List of communication Ids present inside the receiver.
     */
    public List<String> getCommunicationIDs() {
        return _communicationIDs;
    }

    /**
     * @param ids
     *            list of cell ids to set.
     */
    public void setCellIDs(List<String> ids) {
        _cellIDs = ids;
    }

    /**
     * @return cell ids present inside the receiver
     */
    public List<String> getCellIDs() {
        return _cellIDs;
    }

    /**
     * This sets the description on the campaign variable - Localized variables
     * are not specific attributes of the variable therefore we have to make
     * sure we have the correct set of variables.
     */
    public void setDescriptionOnVariables() {
        // Updates the shared SubstVariableDO objects in place, so clones holding the same objects
        // see the new descriptions.
        for (SubstVariableDO var : _subjectVarMap.values()) {
            var.setDescription(NotificationResources.getDescForUserVar(var.getName()));
        }
    }

    /**
     * Records the current date and time as a template and subject variable.
     */
    public void setNotificationDateTime() {
        String formattedStr = getNotificationDateTime();
        _templateSubstVariables.put("DATEANDTIME", formattedStr);
        SubstVariableDO val = new SubstVariableDO("%DATETIME%", formattedStr);
        addSubjectVariable(val.getName(), val);
    }

    /**
     * Get the currect date and time, localized.
     *
     * @return Date time format
     */
    private String getNotificationDateTime() {
        return getNotificationDataFormat().format(Calendar.getInstance().getTime());
    }

    /**
     * Format the date correctly - this is globalized -
     *
     * @return Formatted Date Pattern
     */
    public DateFormat getNotificationDataFormat() {
        // FULL date and time style in the default locale; each call builds a new formatter, since
        // DateFormat is not thread-safe.
        return DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
    }

    /**
     * Adds notification information to notifications event's vars
     * so that substitution can happen.
     */
    public void setUserSubstitutionVariables(NotificationEventDO event) throws ApplicationException {
        // First, we get the variables already in the event
        // If the list is empty, we create a new map and add them
        Map<String, SubstVariableDO> vars = null;
        // The map is copied, so the event variables added below do not leak back into this
        // context.
        if (null != getSubjectVarMap()) {
            vars = new HashMap<String, SubstVariableDO>(getSubjectVarMap());
        } else {
            vars = new HashMap<String, SubstVariableDO>(5);
        }

        // Add the name of the notification
        SubstVariableDO var = new SubstVariableDO("%NOTIFICATION%", NotificationResources.getResource(event
                .getNotificationName()));
        var.setDescription(NotificationResources.getDescForUserVar(var.getName()));
        vars.put(var.getName(), var);

        // Add the type of the notification
        var = new SubstVariableDO("%EVENT%", NotificationResources.getResource(event.getNotificationName() + "."
                + event.getNotificationType()));
        var.setDescription(NotificationResources.getDescForUserVar(var.getName()));
        vars.put(var.getName(), var);

        // add the vars
        event.getSubstitutableSubject().setSubstitutionVars(vars);
    }

    /**
     * @exception CloneNotSupportedException
     *                if the clone operation is not supported by this object
     */
    @Override
    public NotificationContext clone() throws CloneNotSupportedException {
        // Maps and lists are copied so adding to a clone leaves the source unchanged, but the
        // SubstVariableDO values inside are shared.
        NotificationContext rv = (NotificationContext) super.clone();

        if (null != _templateSubstVariables) {
            rv._templateSubstVariables = new HashMap<String, Object>(_templateSubstVariables);
        }
        if (null != _subjectVarMap) {
            rv._subjectVarMap = new HashMap<String, SubstVariableDO>(_subjectVarMap);
        }
        if (null != _cellIDs) {
            rv._cellIDs = new ArrayList<String>(_cellIDs);
        }

        if (null != _communicationIDs) {
            rv._communicationIDs = new ArrayList<String>(_communicationIDs);
        }

        return rv;
    }

}

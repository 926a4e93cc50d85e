/*
 * Holds an arbitration group tied to a treatment campaign set, with its folder, name, id,
 * description, input variables and a priority. The priority also encodes selection, so any value
 * of -1 or below means not selected. toArbitrationGroupVO copies the fields into an
 * ArbitrationGroupVO, converting the folder against a root path and each input variable to its VO.
 * Equality and hashing rest only on the treatment campaign set id.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an inbound arbitration group
 * 
 */
public class ArbitrationGroupDO extends BaseDO
{
    private static final long     serialVersionUID = 2L;
    private FolderDO              _treatmentCampaignSetFolder;
    private String                _treatmentCampaignSetName;
    private String                _treatmentCampaignSetID;
    /**
     * Defaults to 0, which counts as selected; -1 or lower marks the group as not selected.
     */
    private int                   _priority;
    private List<IBVariableDO>    _inputVariables;
    private String                _treatmentCampaignSetDescription;

    /**
     * @return the treatmentCampaignSetName
     */
    public String getTreatmentCampaignSetName()
    {
        return _treatmentCampaignSetName;
    }

    /**
     * @param treatmentCampaignSetName the treatmentCampaignSetName to set
     */
    public void setTreatmentCampaignSetName(String treatmentCampaignSetName)
    {
        this._treatmentCampaignSetName = treatmentCampaignSetName;
    }

    /**
     * @return the treatmentCampaignSetID
     */
    public String getTreatmentCampaignSetID()
    {
        return _treatmentCampaignSetID;
    }

    /**
     * @param treatmentCampaignSetID the treatmentCampaignSetID to set
     */
    public void setTreatmentCampaignSetID(String treatmentCampaignSetID)
    {
        this._treatmentCampaignSetID = treatmentCampaignSetID;
    }

    /**
     * @return the treatmentCampaignSetFolder
     */
    public FolderDO getTreatmentCampaignSetFolder()
    {
        return _treatmentCampaignSetFolder;
    }

    /**
     * @param treatmentCampaignSetFolder the treatmentCampaignSetFolder to set
     */
    public void setTreatmentCampaignSetFolder(FolderDO treatmentCampaignSetFolder)
    {
        this._treatmentCampaignSetFolder = treatmentCampaignSetFolder;
    }

    public int getPriority()
    {
        return _priority;
    }

    public void setPriority(int priority)
    {
        this._priority = priority;
    }

    public List<IBVariableDO> getInputVariables()
    {
        return _inputVariables;
    }

    public void setInputVariables(List<IBVariableDO> inputVariables)
    {
        this._inputVariables = inputVariables;
    }

    /**
     * Returns true if arbitration group was selected
     */
    public boolean isSelected()
    {
        // Priority doubles as the selection flag: 0 and 3 are selected, while -1 and -2 are not.
        return _priority > -1;
    }

    public String getTreatmentCampaignSetDescription()
    {
        return _treatmentCampaignSetDescription;
    }

    public void setTreatmentCampaignSetDescription(String treatmentCampaignSetDescription)
    {
        this._treatmentCampaignSetDescription = treatmentCampaignSetDescription;
    }

    /**
     * Converts this DO object to a VO object
     */
    public ArbitrationGroupVO toArbitrationGroupVO(String rootFolderPath)
    {
        ArbitrationGroupVO ret = new ArbitrationGroupVO();
        ret.id = getTreatmentCampaignSetID();
        ret.name = getTreatmentCampaignSetName();
        ret.description = getTreatmentCampaignSetDescription();
        // A missing folder leaves ret.folder null; the root path is passed on to the folder
        // conversion.
        if (getTreatmentCampaignSetFolder() != null) ret.folder = getTreatmentCampaignSetFolder().toFolderVO(rootFolderPath);
        // Always set to a list, which is empty when there are no input variables, so readers of
        // the VO need no null check.
        ret.inputVariables = new ArrayList<IBVariableVO>();
        if (getInputVariables() != null) for (IBVariableDO inputVariable : getInputVariables())
        {
            ret.inputVariables.add(inputVariable.toIBVariableVO());
        }
        ret.priority = getPriority();
        return ret;
    }

    /**
     * Groups are equal only by treatment campaign set id, ignoring name, folder and priority; a
     * group whose id is null is never equal to any object.
     */
    @Override
    public boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }
        // instanceof also accepts subclasses, so a subclass instance with the same id compares
        // equal.
        if (!(other instanceof ArbitrationGroupDO))
        {
            return false;
        }
        ArbitrationGroupDO otherGroup = (ArbitrationGroupDO) other;
        if (this.getTreatmentCampaignSetID() == null)
        {
            return false;
        }
        if (this.getTreatmentCampaignSetID().equals(otherGroup.getTreatmentCampaignSetID()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // The hash uses the id alone, as equals does, so groups with the same id and different
        // priorities hash alike.
        StringBuilder hashBuilder = new StringBuilder();
        // A null id is appended as the text null, so all groups without an id share one hash code.
        hashBuilder.append(this.getTreatmentCampaignSetID());
        return hashBuilder.toString().hashCode();
    }
}

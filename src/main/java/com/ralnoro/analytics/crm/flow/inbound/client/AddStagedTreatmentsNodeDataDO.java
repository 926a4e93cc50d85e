/*
 * Holds the data of a staged-treatments node: a channel name and code, subject variables, a
 * staging audience list, treatments to display and a channel-codes-updated flag. toNodeDataVO
 * builds an AddStagedTreatmentsNodeDataVO by looking up the channel definition by its code,
 * converting the subject variables one by one, and then letting the base class fill the common
 * node fields. getVariableAssignments reports the node itself as the single holder of variable
 * assignments. All lists start null, and only addToStagingAudienceList creates one on demand.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.AudienceDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.TreatmentReferenceDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.ChannelCodesHelper;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.List;

public class AddStagedTreatmentsNodeDataDO extends NodeDataDO
{
    
    private static final long serialVersionUID = 1L;
    private String            _channel;
    private String            _channelCd;
    private List<IBVariableDO> _subjectVariables;
    private List<AudienceDO>  _stagingAudienceList;
    
    /**
     * Starts null and stays so until setTreatmentsToDisplay is called; toNodeDataVO does not copy
     * it into the VO.
     */
    private List<TreatmentReferenceDO> _treatmentsToDisplay = null;
    
    /**
     * Plain flag set by callers; within this class only its getter reads it.
     */
    private boolean _channelCodesUpdated = false;
    
    public AddStagedTreatmentsNodeDataDO()
    {
        super();
    }
    
    public AddStagedTreatmentsNodeDataDO(String nodeId)
    {
        super(nodeId);
    }
    
    /**
     * Chains to the id constructor first, so the base class has the node id before the name is
     * applied.
     */
    public AddStagedTreatmentsNodeDataDO(String nodeId, String nodeName)
    {
        this(nodeId);
        setNodeName(nodeName);
    }
    
    public String getChannel()
    {
        return _channel;
    }
    
    public void setChannel(String channel)
    {
        this._channel = channel;
    }
    
    public String getChannelCd()
    {
        return _channelCd;
    }
    
    public void setChannelCd(String channel)
    {
        this._channelCd = channel;
    }

    public List<IBVariableDO> getSubjectVariables()
    {
        return _subjectVariables;
    }
    
    public List<AudienceDO> getStagingAudienceList() 
    {
        return _stagingAudienceList;
    }

    /**
     * Ignores a null audience and creates the backing list on the first non-null add, so after any
     * such add the list is non-null; duplicates are appended, not filtered.
     */
    public void addToStagingAudienceList(AudienceDO ado) 
    {
        if (ado != null) 
        {
            if (getStagingAudienceList() == null) 
            {
                setStagingAudienceList(new ArrayList<AudienceDO>());
            }
            getStagingAudienceList().add(ado);
        }
    }
    
    /**
     * Stores the caller's list as given, so later addToStagingAudienceList calls append to that
     * same list object.
     */
    public void setStagingAudienceList(List<AudienceDO> stagingAudienceList) 
    {
        this._stagingAudienceList = stagingAudienceList;
    }
    
    public void setSubjectVariables(List<IBVariableDO> subjectVariables)
    {
        this._subjectVariables = subjectVariables;
    }

    public List<TreatmentReferenceDO> getTreatmentsToDisplay() 
    {
        return _treatmentsToDisplay;
    }

    public void setTreatmentsToDisplay(List<TreatmentReferenceDO> _treatmentsToDisplay) 
    {
        this._treatmentsToDisplay = _treatmentsToDisplay;
    }

    /**
     * Create a {@link NodeDataVO} corresponding to this definition.
     * 
     * @param sessionId
     * @throws ApplicationException
     */
    @Override
    public NodeDataVO toNodeDataVO(SID sessionId, String rootDataFolder) throws ApplicationException
    {
        // Delegates with a null channel list, so whether a channel is found then rests on how
        // ChannelCodesHelper treats a null list.
        return toNodeDataVO(sessionId, null, rootDataFolder);
    }
    
    /**
     * Create a {@link NodeDataVO} corresponding to this definition.
     * 
     * @param sessionId
     * @param allChannels - Optional channel list.
     * @throws ApplicationException
     */
    public NodeDataVO toNodeDataVO(SID sessionId,
                                   List<ChannelDefinitionDO> allChannels, 
                                   String rootDataFolder) throws ApplicationException
    {
        AddStagedTreatmentsNodeDataVO result = new AddStagedTreatmentsNodeDataVO();

        // create the channel
        ChannelDefinitionDO cdDO = ChannelCodesHelper.getChannelDefWithCode(allChannels, getChannelCd());
        // Note: even if the channel could not be found, no need to throw an error.
        if (cdDO != null) {
            // Only a found channel definition is converted; with no match result.channel stays
            // null and no error is raised.
            result.channel = cdDO.toChannelDefinitionVO();
        }

        // The subject id comes from the base class getter; this class keeps no copy of it.
        result.subjectID = getSubjectID();

        List<IBVariableDO> subjectVariables = getSubjectVariables();
        // A null subject variable list leaves result.subjectVariables unset rather than empty; a
        // list of 3 DOs yields a 3-element VO list in the same order.
        if (subjectVariables != null) 
        {
            result.subjectVariables = new ArrayList<IBVariableVO>(subjectVariables.size());
            for (IBVariableDO subjectVariable : subjectVariables)
            {
                result.subjectVariables.add(subjectVariable.toIBVariableVO());
            }
        }        

        // Lets the base class copy the common node fields into the same VO before it is returned.
        super.updateNodeDataVO(result);

        return result;
    }

    /**
     * A list of {@link BaseDO}s that have variable assignments (including this object)
     *
     * @return List if not null
     * @throws ApplicationException 
     */
    @Override
    public List<BaseDO> getVariableAssignments() throws ApplicationException
    {
        // Only this object is added to the list.
        List<BaseDO> inputVariableReferences = new ArrayList<>();
        // A new list is built on every call, so a caller changing it does not affect later calls.
        inputVariableReferences.add(this);
        return inputVariableReferences;
    }    
    
    public boolean isChannelCodesUpdated() 
    {
        return _channelCodesUpdated;
    }

    public void setChannelCodesUpdated(boolean _channelCodesUpdated) 
    {
        this._channelCodesUpdated = _channelCodesUpdated;
    }    
}

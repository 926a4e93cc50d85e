/*
 * Public-field value object that extends NodeDataVO with a communication's settings. These include
 * the definition it comes from, channel, offer-count and budget limits, unit cost, fields
 * available for selection, exports, responses, marketing cells, hold-out groups and configuration,
 * prompts and a threshold. It carries no behavior of its own.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.export.client.ExportVO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;

import java.util.List;

public class CommunicationVO extends NodeDataVO {
    private static final long serialVersionUID = 2L;

	public String definitionId;   
    
    public boolean codeEditable;

    public String definitionName;

    public String definitionFolderPathName;

    public ChannelDefinitionVO channel;

    public boolean updateContactHistory;

    public boolean contactHistoryEnabled;

    public int minNumOffers;

    public int maxNumOffers;

    public double minBudget;

    public double maxBudget;

    public double unitCost;   
    
    public List<BaseVO> availableFields;
    public List<BaseVO> availableTreatmentCustomDetailFields;
    public List<ExportVO> exportList;
    public boolean exportEditable;
    public List<ResponseListItemVO> responseList;
    
    public List<MarketingCellVO> marketingCells;

    public List<HoldOutControlGroupVO> holdOuts;

    /**
     * ControlGroupConfigDO builds values of this type with toHoldOutConfigVO and reads them back
     * in its HoldOutConfigVO constructor.
     */
    public HoldOutConfigVO holdOutConfig;

    public boolean definitionUpdated;
    
    public String promptLoaderId;
    
    public PromptsGroupVO prompts;

    public ThresholdVO threshold;

    public boolean staging;
    
}

/*
 * Carries a campaign's optimization limits as public fields: the range of offer counts, the budget
 * range and a contact cap. The settings of each communication are held in children.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.List;

/**
 * Holds the campaign optimization settings and those of its communications
 *
 */
public class CampaignOptimizationSettingsVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the other fields, this one is package-private, so code outside this package cannot
     * reach it directly.
     */
    boolean generateDynamicClass;
    public String id;
    public String name;
    public String code;
    public String description;
    public FolderVO folder;
    public int minNumOffers;
    public int maxNumOffers;
    public double minBudget;
    public double maxBudget;
    public int maxNumContacts;
    public List<CommunicationOptimizationSettingsVO> children;
    public String parentGroupName;

}

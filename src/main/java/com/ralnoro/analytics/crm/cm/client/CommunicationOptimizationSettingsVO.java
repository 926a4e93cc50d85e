package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

/**
 * Holds the per-communication limits and costs; nothing here checks that each minimum is at most
 * its maximum.
 */
public class CommunicationOptimizationSettingsVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	public String id;					       // The unique communication id

    public String name;  					   // The name given to the communication

    public String code;						   // The internal id to use for the communication
    
    public String iconName;        			   // The icon to use for this communication

    public String iconHtmlName;    			   // The icon to use for the UI

    public ChannelDefinitionVO channel;    	   // The channel used for the communication

    public int minNumOffers;              	   // The minimum number of offers to send

    public int maxNumOffers;               	   // The maximum number of offers to send

    public double minBudget;                   // The minimum budget to send

    public double maxBudget;                   // The maximum budget to send        

    public double unitCost;                    // The cost for the communication

    /**
     * A double like the budget fields, so it is read in the same units as minBudget and maxBudget.
     */
    public double unitUsage;                   // The estimated usage amount for this communication
                                               // (i.e. amount of budget)            

    public int maxNumContacts; 			   // Max number of contacts to be sent this communication

    /**
     * May be null, because the constructor leaves it unset.
     */
    public List<CellOptimizationSettingsVO> children; //Generated or static cells that are required to be sent this communication
    
    /**
     * Package-private with no accessor, so only classes in this package can read or set it.
     */
    boolean generateDynamicClass;
    
    /**
     * Constructor
     *
     */
    public CommunicationOptimizationSettingsVO() {
        super();
    }            
}

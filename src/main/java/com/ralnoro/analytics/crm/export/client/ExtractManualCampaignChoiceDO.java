package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.CampaignConciseInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.Arrays;
import java.util.List;

/**
 * Class represents each campaign (possibly) to be run by the calling extract definition.
 * It is a wrapper around the CampaignConciseInfoDO that contains the boolean switch 
 * for campaign choice information.
 */
public class ExtractManualCampaignChoiceDO extends BaseDO {
	private static final long serialVersionUID = 1L;
	
    /**
     * The concise info object is excluded from persistence; only the id and selected flag are
     * stored.
     */
    boolean _selected = false;
    CampaignConciseInfoDO _campaignConciseInfoDO = null;
    String _campaignID = null;
    
    //always add fields that should be excluded from persistence here
	private static List<String> fieldsToNotPersist = Arrays.asList("campaignConciseInfoDO");
	/**
	 * Returns a list containing fields that should be excluded from persistence 
	 */
	@Override
	public List<String> getFieldsToNotPersist() {
		// Relies on the parent returning a modifiable list for addAll.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	/**
	 * No-argument constructor leaves the campaign id null, so such an instance is skipped by the
	 * extract definition's add method.
	 */
	public ExtractManualCampaignChoiceDO() throws ApplicationException {
    }

   public ExtractManualCampaignChoiceDO(CampaignConciseInfoDO campaignConciseInfoDO) throws ApplicationException {
		this(campaignConciseInfoDO, false);
    }

    /**
     * The inner null check always takes the first branch because null was already rejected above.
     */
    public ExtractManualCampaignChoiceDO(CampaignConciseInfoDO campaignConciseInfoDO, boolean selected) throws ApplicationException {
        if (campaignConciseInfoDO == null)
            throw new ApplicationException("Null CampaignConciseInfoDO");
        else {
             setCampaignConciseInfoDO(campaignConciseInfoDO);
             setSelected(selected);
             if (campaignConciseInfoDO != null){
            	 setCampaignID( campaignConciseInfoDO.getId() );
             } else {
            	 setCampaignID(null);
             }
        }
    }

    public String getCampaignID (){
    	return _campaignID;
    }
    
    public boolean isSelected() {
    	return _selected;
    }
    
    public void setSelected(boolean selected) {
    	_selected = selected;
    }

    public CampaignConciseInfoDO getCampaignConciseInfoDO (){
    	return _campaignConciseInfoDO;
    }
    
    public void setCampaignConciseInfoDO(CampaignConciseInfoDO campConcInfoDO){
    	_campaignConciseInfoDO = campConcInfoDO;
    }
    
    public void setCampaignID(String campaignID){
    	_campaignID = campaignID;
    }
    

}

/*
 * Records a campaign's publication: the campaign id, the publish date and whether it was published
 * on save, plus a newCampaign flag that is excluded from persistence. Changing the campaign id
 * outside loading marks the index as holding a new campaign.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PublishedObjectsIndexDO extends BaseDO {
	private static final long serialVersionUID = 2L;
	String _campaignId = "";
	boolean _newCampaign = false;
	Date _publishDate = null;
	boolean _publishedOnSave = false;
	
	/**
	 * Static, so setForceFail on any instance changes the value that every instance reports.
	 */
	private static transient boolean _forceFail = false;
	
   //always add fields that should be excluded from persistence here
	private static List<String> fieldsToNotPersist =
	Arrays.asList("newCampaign");
/**
* Returns a list containing fields that should be excluded from persistence 
*/
@Override
public List<String> getFieldsToNotPersist() {
	List<String> list = super.getFieldsToNotPersist();
	list.addAll(fieldsToNotPersist);
	return list;
}
	
   public void setNewCampaign (boolean newCampaign) {
	   _newCampaign = newCampaign;
   }
   
   public boolean isNewCampaign () {
	   return _newCampaign;
   }
   
   public boolean getNewCampaign () {
	   return _newCampaign;
   }
   
   public void setCampaignId(String campaignId){
	   // Only a different id counts as a change. While isLoading reports true, the id is stored
	   // without raising newCampaign, so reading persisted data does not flag the index.
	   if (!areEqual (_campaignId, campaignId)){
		   if (! isLoading()){
			   _newCampaign = true;
		   }
		   _campaignId = campaignId;
	   }	   
   }
   
  public String getCampaignId(){
	   return _campaignId;
   }
  
  public void setPublishDate(Date date){
	  _publishDate = date;
  }
  
  /**
   * Stamps the publish date with the current time.
   */
  public void setPublishDate(){
	  setPublishDate(new Date());
  }
  
  public Date getPublishDate(){
	  return _publishDate;
  }
  
  public void setPublishedOnSave(boolean publishedOnSave){
	  _publishedOnSave = publishedOnSave;
  }
  
  public boolean getPublishedOnSave(){
	  return _publishedOnSave;
  }
  
  public void setForceFail(boolean fail){
	  _forceFail = fail;
  }
  
  public boolean getForceFail(){
	  return _forceFail;
  }
	

}

/*
 * Holds one message for a user under a generated key: its type, the user it belongs to, an
 * optional ProblemReport and a creation time. toVO copies the message into a CampaignMessageVO for
 * display.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * This class specifies details about a message to be
 * displayed to a user.
 * This may be informational, or a problem report.
 */
public class CampaignMessageDO extends BaseDO {

    private String _key;
    private String _messageType;
    private String _userName;
    private ProblemReport _pr;
    private Date _timestamp;
    
    /**
     * Every field stays null here and no key is generated; the setters fill the fields afterwards.
     */
    public CampaignMessageDO() {
    }

    public CampaignMessageDO(String msgType, String userName) {
        _messageType = msgType;
        _userName = userName;
        _timestamp = new Date();
        // The key joins the timestamp's text, the user name, the length of the type (not the type
        // itself) and a random int. For example, a type of "info" adds 4. A null msgType throws
        // NullPointerException, while a null user name appends "null".
        StringBuffer text = new StringBuffer();
        text.append(_timestamp);
        text.append(_userName);
        text.append(_messageType.length());
        Random randomGenerator = new Random();
        text.append(randomGenerator.nextInt());
        _key = text.toString();              
    }

    public String getKey() {
        return _key;
    }

    public void setKey(String key) {
        _key = key;
    }

    public ProblemReport getPr() {
        return _pr;
    }

    public void setPr(ProblemReport _pr) {
        this._pr = _pr;
    }

    public void setMessageType(String val) {
        _messageType = val;
    }
    
    public String getMessageType() {
        return _messageType;
    }

    public String getUserName() {
        return _userName;
    }

    public void setUserName(String _userName) {
        this._userName = _userName;
    }

    public Date getTimestamp() {
        return _timestamp;
    }

    public void setTimestamp(Date _timestamp) {
        this._timestamp = _timestamp;
    }

    public CampaignMessageVO toVO(ResourceHelper resourceHelper) {
        CampaignMessageVO campaignMessageVO = new CampaignMessageVO();
        campaignMessageVO.key            = this.getKey();
        campaignMessageVO.userName       = this.getUserName();
        campaignMessageVO.messageType    = this.getMessageType();
        // fall back to the message type when no title resource is available
        try{
        // The resource key is built from the type, so a type of "warning" looks up
        // campaign.message.title.warning.txt.
        campaignMessageVO.messageTitle  = resourceHelper.getResource("campaign.message.title." + this.getMessageType() + ".txt");
        }catch(Exception e){
            campaignMessageVO.messageTitle=this.getMessageType();
        }
        // The locale is read here but used only to convert the ProblemReport. The title must be
        // set before that conversion, because it is passed into it.
        Locale locale = LocaleHolder.getLocale();
        
        if(this.getPr()!=null){
            campaignMessageVO.pr        = this.getPr().toProblemReportVO(locale,campaignMessageVO.messageTitle);
        }
        
        campaignMessageVO.timestamp     = this.getTimestamp();
        
        return campaignMessageVO;
    }
}

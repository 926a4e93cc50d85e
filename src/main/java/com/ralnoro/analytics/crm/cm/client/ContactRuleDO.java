/*
 * Contact rule definition that adds a type, interval units and periods, a frequency, a channel
 * code, a status and a global flag on top of DefinitionDO. It converts to and from ContactRuleVO.
 * toVO fills a VO with the parent's lockable fields first and then the rule's own, and
 * updateContactRuleDO applies a VO back, starting with the parent's updateDO. equals looks at only
 * some of the fields, and getFieldsInConciseDO adds this rule's keys to the parent's concise field
 * list.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ContactRuleDO extends DefinitionDO {
	private static final long serialVersionUID = 1L;
	
    /**
     * Null until a key is supplied through the full constructor or the setter, and no VO
     * conversion carries it.
     */
    private Long _surrogateKey = null;

    private String _type;

    private String _intervalUnits;

    private String _channelCd;

    private int _intervalPeriods;

    /**
     * Defaults to 1, so rules made with the no-arg or id constructor start at a frequency of one.
     */
    private int _frequency = 1;

    private int _status;

    private boolean _global = false;
    
    /**
     * Field names added to the concise form. The list comes from Arrays.asList, so it has a fixed
     * size and is only ever appended to other lists.
     */
    private static List<String> fieldsInConciseDO = Arrays.asList(new String[]{"surrogateKey", "type", "intervalUnits", "channelCd", "intervalPeriods", "frequency", "status"});

    @Override
    public List<String> getFieldsInConciseDO() {
        // The parent's list must accept additions, because the seven names here are appended to it
        // in place.
        List<String> list = super.getFieldsInConciseDO();
        list.addAll(ContactRuleDO.fieldsInConciseDO);
        return list;
    }
    
    //global constructor
    public ContactRuleDO(String id) {
        // Runs the no-arg constructor first, so frequency is 1 and the other fields are at their
        // defaults before the id is set and the rule is marked global.
        this();
        setId(id);
        setGlobal(true);
    }
    
    public ContactRuleDO() {
    }

    public ContactRuleDO(Long surrogateKey, String name, String type, String intervalUnits,
            String channelCd, int intervalPeriods, int frequency) {
        // Leaves status at 0 and global at false, because this constructor sets neither.
        setName(name);
        _surrogateKey = surrogateKey;
        _type = type;
        _intervalUnits = intervalUnits;
        _channelCd = channelCd;
        _intervalPeriods = intervalPeriods;
        _frequency = frequency;
    }

    public Long getSurrogateKey() {
        return _surrogateKey;
    }

    public void setSurrogateKey(Long surrogateKey) {
        this._surrogateKey = surrogateKey;
    }

    public String getType() {
        return _type;
    }

    public void setType(String type) {
        this._type = type;
    }

    public String getIntervalUnits() {
        return _intervalUnits;
    }

    public void setIntervalUnits(String intervalUnits) {
        this._intervalUnits = intervalUnits;
    }

    public String getChannelCd() {
        return _channelCd;
    }

    public void setChannelCd(String channelCd) {
        this._channelCd = channelCd;
    }

    public int getIntervalPeriods() {
        return _intervalPeriods;
    }

    public void setIntervalPeriods(int intervalPeriods) {
        this._intervalPeriods = intervalPeriods;
    }

    public int getFrequency() {
        return _frequency;
    }

    public void setFrequency(int frequency) {
        this._frequency = frequency;
    }

    public int getStatus() {
        return _status;
    }

    public void setStatus(int status) {
        this._status = status;
    }


    public ContactRuleVO toVO(String rootDataFolder) {
        // Builds a fresh VO and delegates to the protected overload. That overload lets subclasses
        // or callers fill a VO instance of their own.
        ContactRuleVO vo = new ContactRuleVO();
        return toVO(vo, rootDataFolder);
    }

    protected ContactRuleVO toVO(ContactRuleVO vo, String rootDataFolder) {
        // The parent's lockable fields are copied first, and the rule's own values are then
        // written over them.
        super.updateLockableVO(vo);
        vo.type = getType();
        vo.intervalUnits = getIntervalUnits();
        vo.channelCd = getChannelCd();
        vo.intervalPeriods = getIntervalPeriods();
        vo.frequency = getFrequency();
        vo.status = getStatus();
        vo.global = isGlobal();
        vo.dateModified = getDateModified();
        vo.whoModified = getWhoModified();
        vo.attachments = containsAttachments();
        // The folder is converted only when both the root folder and this rule's folder are
        // present. Otherwise vo.folder keeps whatever it already held, which is null for a VO
        // built by the one-argument toVO.
        if (rootDataFolder != null && getFolder() != null) {
        	vo.folder = getFolder().toFolderVO(rootDataFolder);
        }
        
        return vo;
    }
    
    public void updateContactRuleDO(ContactRuleVO vo) throws ApplicationException {
        // If the parent's updateDO throws ApplicationException, none of the rule's own fields
        // below are changed.
        super.updateDO(vo);
		setType(vo.type);
		setIntervalUnits(vo.intervalUnits);
		setChannelCd(vo.channelCd);
		setIntervalPeriods(vo.intervalPeriods);
		setFrequency(vo.frequency);
		setStatus(vo.status);
		setGlobal(vo.global);
	    setDateModified(vo.dateModified);
	    setWhoModified(vo.whoModified);
	    setAttachments(vo.attachments);
    }

    
    public void setGlobal(boolean global) {
        this._global = global;
    }

    public boolean isGlobal() {
        return this._global;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        // A null argument or one of another type always compares unequal.
        if (o == null || !(o instanceof ContactRuleDO))
            return false;

        ContactRuleDO otherContactRule = (ContactRuleDO) o;
        // Only name, type, interval units, interval periods and frequency are compared. For
        // example, two rules that differ only in channel code, status or global flag are still
        // equal.
        if (!Objects.equals(getName(), otherContactRule.getName()))
            return false;
        if (!Objects.equals(getType(), otherContactRule.getType()))
            return false;
        if (!Objects.equals(getIntervalUnits(), otherContactRule.getIntervalUnits()))
            return false;
        if (getIntervalPeriods() != otherContactRule.getIntervalPeriods())
            return false;
        if (getFrequency() != otherContactRule.getFrequency())
            return false;

        return result;
    }

	@Override
	public String getDefaultNamePrefix() {
		// The prefix comes from the resource key, not from any field of this rule.
		return CmResources.getResource("GlobalContactRule.defaultName.fmt"); 	
	}
    
}

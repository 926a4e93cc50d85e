/*
 * Holds the size of a champion/challenger split, either as a count or as a percentage chosen by
 * the sizing type. Both sizes start at -1 (SIZE_UNSET) and the type starts as count. It converts
 * to and from ChampionChallengerConfigVO, taking the VO's too-small behavior from a
 * CampaignBriefDO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class ChampionChallengerConfigDO extends BaseDO 
{
    private static final long serialVersionUID = 1L;

    public static final int SIZING_TYPE_PERCENT = 0;
    public static final int SIZING_TYPE_COUNT = 1;
    public static final int SIZE_UNSET = -1;

    private int _challengerSizingType = SIZING_TYPE_COUNT;
    private long _challengerCount = SIZE_UNSET;
    private double _challengerPercentage = SIZE_UNSET;

    public ChampionChallengerConfigDO() 
    {
    }

    public void setChallengerSizingType(int sizingType)
    {
        _challengerSizingType = sizingType;
    }

    public int getChallengerSizingType()
    {
        return _challengerSizingType;
    }

    public void setChallengerPercentage(double percentage)
    {
        _challengerPercentage = percentage;
    }

    public double getChallengerPercentage()
    {
        return _challengerPercentage;
    }

    public void setChallengerCount(long count)
    {
        _challengerCount = count;
    }

    public long getChallengerCount()
    {
        return _challengerCount;
    }

    /**
     * Relies on BaseDO for cloning and returns null if super.clone throws
     * CloneNotSupportedException; the fields declared here are primitives, so the copy shares none
     * of them.
     */
    public Object clone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Only the value that matches the sizing type is compared: two count configs with counts 10
     * and 10 are equal whatever their percentages, and for any other type only the type itself
     * must match. Percentages are compared with exact double equality.
     */
    public boolean equals(Object obj)
    {
        if(obj instanceof ChampionChallengerConfigDO)
        {
            ChampionChallengerConfigDO o2 = (ChampionChallengerConfigDO)obj;
            if(obj == null)
                return false;

            if(o2.getChallengerSizingType() != this.getChallengerSizingType())
                return false;
            if(this.getChallengerSizingType() == SIZING_TYPE_COUNT) {
                if(o2.getChallengerCount() != this.getChallengerCount())
                    return false;
            } else if(this.getChallengerSizingType() == SIZING_TYPE_PERCENT) {
                if(o2.getChallengerPercentage() != this.getChallengerPercentage())
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies all three sizing values from the VO, which must be non-null; the VO's
     * tooSmallBehavior is not kept.
     */
    public ChampionChallengerConfigDO(ChampionChallengerConfigVO vo)
    {
        setChallengerCount(vo.count);
        setChallengerPercentage(vo.percentage);
        setChallengerSizingType(vo.sizingType);
    }

    /**
     * Convert this DO into a ChampionChallengerConfigVO object
     *
     * @param brief campaign brief supplying the too small behavior; -1 is used when it is null
     *
     * @return the converted VO
     */
    public ChampionChallengerConfigVO toChampionChallengerVO(CampaignBriefDO brief)
    {
        ChampionChallengerConfigVO vo = new ChampionChallengerConfigVO();

        vo.count = getChallengerCount();
        vo.percentage = getChallengerPercentage();
        vo.sizingType = getChallengerSizingType();
        vo.tooSmallBehavior = (null == brief) ? 
                -1 : brief.getChallengerTooSmallBehavior();
        return vo;
    }

}

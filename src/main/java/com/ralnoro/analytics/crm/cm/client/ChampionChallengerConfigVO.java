/*
 * Public-field transfer form of ChampionChallengerConfigDO, plus the brief's too-small behavior.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class ChampionChallengerConfigVO extends BaseVO {
    // configuration settings
    public int sizingType;
    public long count;
    public double percentage;
    public int tooSmallBehavior;
}

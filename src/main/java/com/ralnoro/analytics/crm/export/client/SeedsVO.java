package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

/**
 * Data VO for seeds.
 * This class contains the vo presentation of a seeds object
 *
 */
public class SeedsVO extends BaseVO {
    /**
     * Can hold several versions of the same seed list id.
     */
    public List<SeedListVO> seedLists;
    public String seedsMethod;
    /**
     * Carried as is between SeedsDO and this VO.
     */
    public boolean seedsEnabled;
}

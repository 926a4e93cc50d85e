/*
 * Holds one campaign and communication code pair with its optimized cell list and two counts, and
 * can look up or append cells in that list. The cell list stays null until setCellList is called
 * or the first addCell creates it. For that reason, findCellByCode treats a null list as no match
 * rather than failing.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

/** 
 * An OptimizationResultDO holding an optimized cell list corresponding to a
 * campaign code and communication code.
 * 
 */
public class OptimizationResultDO extends BaseDO {
	private static final long serialVersionUID = 1L;
	/**
	 * Both counts are boxed Long, so they read as null until set.
	 */
	private Long _count;
	private Long _commPreOptimizedCount;
	private String _campaignCode;
	private String _communicationCode;
	private List<OptimizedCellDO> _cellList;
	
	// duplicate method, same as getCampaignCode()
    public String getCampaign_cd() {
        return _campaignCode;
    }

    public String getCampaignCode() {
        return _campaignCode;
    }
    
    public void setCampaignCode(String campaignCode) {
        _campaignCode = campaignCode;
    }
    
    public String getCommunicationCode() {
        return _communicationCode;
    }
    
    public void setCommunicationCode(String communicationCode) {
    	_communicationCode = communicationCode;
    }

	public Long getCount() {
		return _count;
	}
	
	public void setCount(Long count) {
		_count = count;
	}
	
	public Long getCommPreOptimizedCount() {
		return _commPreOptimizedCount;
	}
	
	public void setCommPreOptimizedCount(Long count) {
		_commPreOptimizedCount = count;
	}
	
	/**
	 * Scans the list in order and returns the first cell whose code equals cellCode. The argument
	 * must not be null when the list exists, because equals is called on it; cells with a null
	 * code simply never match.
	 */
	public OptimizedCellDO findCellByCode(String cellCode) {
		List<OptimizedCellDO> optCellDOs = getCellList();
		if (optCellDOs == null) {
			return null;
		}
		for (OptimizedCellDO optCellDO : optCellDOs) {
			if (cellCode.equals(optCellDO.getCellCode())) {
				return optCellDO;
			}
		}
		return null;
	}
	
	public List<OptimizedCellDO> getCellList() {
		return _cellList;
	}
	
	public void setCellList(List<OptimizedCellDO> cellList) {
		_cellList = cellList;
	}
	
    /**
     * Creates the list lazily on first add; a list given earlier to setCellList is appended to
     * directly.
     */
    public void addCell(OptimizedCellDO optimizedCellDO) {
    	if (getCellList() == null) {
    		setCellList(new ArrayList<OptimizedCellDO>());
    	}
    	getCellList().add(optimizedCellDO);
    }
}

package com.ralnoro.bicommon.shared.client.pqi.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One column of a pluggable query's result: a plain (relational) column, or a hierarchy with its levels and
 * the level drilled to.
 */
public class ResultDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty rather than null; the getter returns this live list.
	 */
	private List<HierarchyLevelDto> levelList = new ArrayList<HierarchyLevelDto>();

	public List<HierarchyLevelDto> getLevelList() {
		return levelList;
	}

	public void setLevelList(List<HierarchyLevelDto> levelList) {
		this.levelList = levelList;
	}

	private RelationalResultDto relationalResultDto;

	public RelationalResultDto getRelationalResultDto() {
		return relationalResultDto;
	}

	public void setRelationalResultDto(RelationalResultDto relationalResultDto) {
		this.relationalResultDto = relationalResultDto;
	}

	/**
	 * Zero unless set, and nothing here checks it against the size of the level list.
	 */
	private int currentDrillLevel;

	public int getCurrentDrillLevel() {
		return currentDrillLevel;
	}

	public void setCurrentDrillLevel(int currentDrillLevel) {
		this.currentDrillLevel = currentDrillLevel;
	}
}

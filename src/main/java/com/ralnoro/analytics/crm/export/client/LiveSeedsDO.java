/*
 * Stores persisted seed settings by reference: the ids and full path names of seed lists, a
 * method, a destination and an enabled flag. toSeedsDO builds a SeedsDO by resolving the ids
 * through a caller-supplied map. updateSeedsDO rebuilds the lists and settings from a SeedsVO sent
 * by the client.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Object that contains all information about the seeds.
 */

public class LiveSeedsDO extends BaseDO{
	private static final long serialVersionUID = 1L;
	
	private List<String> _seedListIds = new ArrayList<String>();
	//List of full path names of the seed lists.
	private List<String> _seedListPathNames = new ArrayList<String>();
	private String _seedsMethod;
	private String _seedsDestination;
	private boolean _seedsEnabled = true;
	
	public List<String> getSeedListIds() {
		return _seedListIds;
	}
	public void setSeedListIds(List<String> seedListIds) {
		_seedListIds = seedListIds;
	}
	public List<String> getSeedListPathNames() {
		return _seedListPathNames;
	}
	public void setSeedListPathNames(List<String> seedListPathNames) {
		_seedListPathNames = seedListPathNames;
	}
	
	public String getSeedsMethod() {
		return _seedsMethod;
	}
	public void setSeedsMethod(String method) {
		_seedsMethod = method;
	}
	public String getSeedsDestination() {
		return _seedsDestination;
	}
	public void setSeedsDestination(String destination) {
		_seedsDestination = destination;
	}
	public boolean isSeedsEnabled() {
		return _seedsEnabled;
	}
	
	public void setSeedsEnabled(boolean flag) {
		_seedsEnabled = flag;
	}
	
	public void setSeedsEnabled(Boolean flag) {
		// Unboxes the argument, so a null Boolean throws NullPointerException.
		_seedsEnabled = flag.booleanValue();
	}
	
	public SeedsDO toSeedsDO(Map<String, SeedListDO> seedListMap) {
		SeedsDO seedsDO = new SeedsDO();
		seedsDO.setSeedsMethod(getSeedsMethod());
		seedsDO.setSeedsDestination(getSeedsDestination());
		seedsDO.setSeedsEnabled(isSeedsEnabled());
		// Always starts a new list, so the result has an empty seed list rather than null when no
		// ids resolve.
		seedsDO.setSeedLists(new ArrayList<SeedListDO>());
		if (getSeedListIds()!=null) {
			for (String id : getSeedListIds()){
				// Ids missing from the map are dropped silently; for ids [a, b] where only a is
				// mapped, the result holds one SeedListDO.
				SeedListDO seedListDO = seedListMap.get(id);
				if (seedListDO != null) {
					seedsDO.getSeedLists().add(seedListDO);
				}
			}
		}

		return seedsDO;
	}
	
	public void updateSeedsDO(SeedsVO seedsVO) {
		// Both lists are cleared first, so a null seedsVO or a null seedLists leaves them empty.
		// The method and enabled flag then keep their old values, and the destination is never
		// changed here.
		setSeedListIds(new ArrayList<String>());
		setSeedListPathNames(new ArrayList<String>());
		if (seedsVO!=null) {
			setSeedsEnabled(seedsVO.seedsEnabled);
			setSeedsMethod(seedsVO.seedsMethod);
			if (seedsVO.seedLists!=null) {
				//	seedsVO sent from client, need to update live seeds 
				for (SeedListVO seedListVO : seedsVO.seedLists) {
					getSeedListIds().add(seedListVO.id);
					// Each seed list's folder must be non-null. The list name and folder path go
					// through FolderDO to build the stored full path, so ids and path names stay
					// at matching positions.
					FolderDO fdo = new FolderDO(seedListVO.name, seedListVO.folder.fullPathName);
					getSeedListPathNames().add(fdo.getFullPathName());
				}
			}
		}

	}

}

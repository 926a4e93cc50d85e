package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data object for a Seeds.
 * This class contains the information necessary to build the SeedsVO.
 */
public class SeedsDO extends BaseDO {

	private static final long serialVersionUID = 1L;

	private List<SeedListDO> _seedLists;
	private String _seedsMethod;
	private String _seedsDestination;
	private boolean _seedsEnabled = true;

	/**
	 * getSeedCounts - static method so as to cover null arguments
	 * @param seedsDO the seedsDO
	 * @return a list of integers by seedListDO
	 */
	public static List<Integer> getSeedCounts(SeedsDO seedsDO) {
		// A null SeedsDO gives an empty list rather than throwing.
		if (seedsDO == null) return new ArrayList<Integer>();
		return seedsDO.getSeedCounts();
	}

	/**
	 * getSeedLists
	 * @return a list of associated seed listsDO
	 */
	public List<SeedListDO> getSeedLists() {
		return _seedLists;
	}

	/**
	 * setSeedLists - set the seed lists
	 * @param seedLists the desired seed lists
	 */
	public void setSeedLists(List<SeedListDO> seedLists) {
		_seedLists = seedLists;
	}

	/**
	 * getSeedsMethod - get the seeds method
	 * @return the seeds method
	 */
	public String getSeedsMethod() {
		return _seedsMethod;
	}

	/**
	 * setSeedsMethod - set the seeds method
	 * @param method the current seeds method
	 */
	public void setSeedsMethod(String method) {
		_seedsMethod = method;
	}

	/**
	 * getSeedsDestination - get the seed destination
	 * @return the destination
	 */
	public String getSeedsDestination() {
		return _seedsDestination;
	}

	/**
	 * setSeedsDestination - set the destination
	 * @param destination
	 */
	public void setSeedsDestination(String destination) {
		_seedsDestination = destination;
	}

	/**
	 * isSeedsEnabled - is seeds enabled
	 * @return true if seeds is enabled
	 */
	public boolean isSeedsEnabled() {
		return _seedsEnabled;
	}

	/**
	 * setSeedsEnabled - set seeds to be enabled or not
	 * @param flag true or false indicator
	 */
	public void setSeedsEnabled(boolean flag) {
		_seedsEnabled = flag;
	}

	/**
	 * Setter - may not be used
	 * @param flag true or false indicator
	 */
	public void setSeedsEnabled(Boolean flag) {
		// Unboxing a null Boolean here throws NullPointerException.
		_seedsEnabled = flag;
	}

	/**
	 * toDataVO - return a DataVO version
	 * @param rootFolderPath the MA root folder path
	 * @param varMap the variable map
	 * @return a dataVO version
	 */
	public SeedsVO toDataVO(String rootFolderPath, Map<String, VarInfoDO> varMap) {
		SeedsVO rv = new SeedsVO();

		rv.seedsMethod = this.getSeedsMethod();
		rv.seedsEnabled = this.isSeedsEnabled();
		rv.seedLists = new ArrayList<SeedListVO>();
		if (null != _seedLists) {
			// Several versions of one seed list may share an id; only the one with the latest
			// dateModified is marked newest.
			Map<String, SeedListVO> latestVO = new HashMap<String, SeedListVO>();
			for (SeedListDO sldo : _seedLists) {
				SeedListVO slvo = sldo.toDataVO(rootFolderPath, varMap);
				rv.seedLists.add(slvo);
				SeedListVO curLatest = latestVO.get(slvo.id);
				// On a tie or when both dates are null, the first one seen stays newest.
				if (null == curLatest) {
					latestVO.put(slvo.id, slvo);
				} else {
					if (null != slvo.dateModified && null != curLatest.dateModified) {
						if (slvo.dateModified.after(curLatest.dateModified)) {
							// Compare most recent dateModified
							latestVO.put(slvo.id, slvo);
						}
					} else if (null == slvo.dateModified && null == curLatest.dateModified) {
						// Not sure what to do so just go with current setting
					} else {
						// One is null
						if (null != slvo.dateModified) {
							latestVO.put(slvo.id, slvo);
						}
					}
				}
			}
			for (SeedListVO seedVO : latestVO.values()) {
				seedVO.newestVersion = true;
			}
		}
		return rv;
	}

	/**
	 * set the content of this seedsDO from a SeedsVO
	 * @param seedsVO the seedsVO to read from
	 */
	public void updateSeedsDO(SeedsVO seedsVO) {
		// The seed lists are reset first, so a null seedsVO leaves an empty list and leaves the
		// other fields as they were.
		this.setSeedLists(new ArrayList<SeedListDO>());
		if (seedsVO != null) {
			this.setSeedsEnabled(seedsVO.seedsEnabled);
			this.setSeedsMethod(seedsVO.seedsMethod);
			List<SeedListVO> seedListVOs = seedsVO.seedLists;
			List<SeedListDO> seedListDOs = SeedListDO.convertFromVoList(seedListVOs);
			this.setSeedLists(seedListDOs);
		}
	}

	/**
	 * the seed counts based on seedsDO
	 * @return the list of integer seed counts
	 */
	public List<Integer> getSeedCounts() {
		List<Integer> result = new ArrayList<Integer>();
		// When seeds are disabled the counts are empty, not zero.
		if (this.isSeedsEnabled() && this.getSeedLists() != null) {
			for (SeedListDO seedListDO : this.getSeedLists()) {
				result.add(seedListDO.getNumberOfSeeds());
			}
		}
		return result;
	}

	/**
	 * string representation of the seedsDO
	 * @return string representation of the seedsDO
	 */
	public String getSeedsAsString() {
		StringBuffer sb = new StringBuffer("SeedsDO: enabled " + this.isSeedsEnabled() + " method " + getSeedsMethod() + " destination " + getSeedsDestination());

		if (this.getSeedLists() != null) {
			int counter = 0;
			for (SeedListDO seedListDO : this.getSeedLists()) {
				counter++;
				// Seed lists are numbered from 1 in the output.
				sb.append("\nseed list " + counter + ": " + seedListDO.getFieldListString());
			}
		}

		return sb.toString();

	}
}

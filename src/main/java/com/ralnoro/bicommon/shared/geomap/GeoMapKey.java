package com.ralnoro.bicommon.shared.geomap;

import java.util.List;

/**
 * Names a geographic lookup: the subdivision (such as "country.names" or "us.state.postal.abbrev"), the regions
 * that narrow it, and the type of the source values ("Id", "Iso" or the display name). Equality rests on the
 * subdivision name and the regions only, so a key still finds its entry after its source type changes.
 */
public class GeoMapKey {
	private final String subdivisionName;
	private final List<GeoMapRegion> regions;
	private String sourceType;

	public GeoMapKey() {
		this("", null);
	}

	public GeoMapKey(String subdivisionName, List<GeoMapRegion> regions) {
		// A null name becomes "", so equals and hashCode need no null test for it.
		this.subdivisionName = subdivisionName == null ? "" : subdivisionName;
		// Kept as given, not copied: changing the list after the key enters a hash map changes its
		// hash. A null list and an empty list are different keys.
		this.regions = regions;
	}

	public String getSubdivisionName() {
		return subdivisionName;
	}

	public List<GeoMapRegion> getRegions() {
		return regions;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof GeoMapKey)) {
			return false;
		}
		GeoMapKey other = (GeoMapKey) o;
		return subdivisionName.equals(other.subdivisionName)
				&& (regions == null ? other.regions == null : regions.equals(other.regions));
	}

	@Override
	public int hashCode() {
		return subdivisionName.hashCode() * 31 + (regions == null ? 0 : regions.hashCode());
	}

	@Override
	public String toString() {
		// A key of "us.state.postal.abbrev" with the region ("country", "US") prints as
		// us.state.postal.abbrev[country:US].
		return subdivisionName + (regions == null ? "" : regions.toString());
	}
}

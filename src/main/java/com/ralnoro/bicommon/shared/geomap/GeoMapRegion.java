package com.ralnoro.bicommon.shared.geomap;

/**
 * A region that narrows a geographic lookup, such as the country "US" for a lookup of states. The type tells
 * what kind of region the id names.
 */
public class GeoMapRegion {
	private final String type;
	private final String id;

	public GeoMapRegion(String type, String id) {
		this.type = type;
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof GeoMapRegion)) {
			return false;
		}
		GeoMapRegion other = (GeoMapRegion) o;
		// Either field may be null; two regions are equal when type and id both match, nulls
		// included, in line with hashCode.
		return eq(type, other.type) && eq(id, other.id);
	}

	@Override
	public int hashCode() {
		return (type == null ? 0 : type.hashCode()) * 31 + (id == null ? 0 : id.hashCode());
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		// E.g. country:US; a null field prints as "null".
		return type + ":" + id;
	}
}

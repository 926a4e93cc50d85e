/*
 * Represents one directed link between two PathNode objects. Each link carries its own id, labels
 * and item type, a frequency and a weight, a drop-off flag and the Path it belongs to. Frequency
 * and weight are the only values that can change after construction, through their setters.
 * getAggregationKey derives a string from the two endpoint ids, so links joining the same pair of
 * nodes can be grouped whatever their own ids are. Equality covers every field, including both
 * endpoint nodes and the Path, and each of those is compared through its own equals.
 */
package com.ralnoro.bidata.query.sankey;

public class PathLink {

	private final String id;
	private final String idLabel;
	private final String itemType;
	private final PathNode from;
	private final PathNode to;
	/**
	 * Non-final, like linkWeight; both can be rewritten through their setters after the link is
	 * built.
	 */
	private double linkFreq;
	private double linkWeight;
	private final boolean isDropOff;
	private final Path pathInfo;
	private final String itemTypeLabel;

	public PathLink(String id, String idLabel, String itemType, String itemTypeLabel, PathNode from, PathNode to,
			double linkFreq, double linkWeight, boolean isDropOff, Path pathInfo) {
		super();
		this.id = id;
		this.idLabel = idLabel;
		this.itemType = itemType;
		this.itemTypeLabel = itemTypeLabel;

		this.from = from;
		this.to = to;

		this.linkFreq = linkFreq;
		this.linkWeight = linkWeight;
		this.isDropOff = isDropOff;

		this.pathInfo = pathInfo;
	}

	/**
	 * Joins the trimmed ids of the from and to nodes with an underscore: from id " A " and to id
	 * "B" give "A_B". The link's own id is not used, and a null endpoint or a null node id throws
	 * NullPointerException.
	 */
	public String getAggregationKey() {
		String aggKey = from.getId().trim() + "_" + to.getId().trim();
		return aggKey;
	}

	public String getId() {
		return id;
	}

	public String getIdLabel() {
		return idLabel;
	}

	public String getItemType() {
		return itemType;
	}

	public PathNode getFrom() {
		return from;
	}

	public PathNode getTo() {
		return to;
	}

	public double getLinkFreq() {
		return linkFreq;
	}

	public double getLinkWeight() {
		return linkWeight;
	}

	public boolean isDropOff() {
		return isDropOff;
	}

	public Path getPathInfo() {
		return pathInfo;
	}

	public String getItemTypeLabel() {
		return itemTypeLabel;
	}

	/**
	 * linkFreq and linkWeight both take part in equals and hashCode, so updating either on a link
	 * stored in a hash-based collection leaves it under a stale hash.
	 */
	public void setLinkFreq(double linkFreq) {
		this.linkFreq = linkFreq;
	}

	public void setLinkWeight(double linkWeight) {
		this.linkWeight = linkWeight;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Endpoint nodes are hashed through PathNode.hashCode, which covers only their identity
		// fields, so metrics set later on a node do not disturb a link's hash.
		result = prime * result + ((from == null) ? 0 : from.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((idLabel == null) ? 0 : idLabel.hashCode());
		result = prime * result + (isDropOff ? 1231 : 1237);
		long temp;
		temp = Double.doubleToLongBits(linkFreq);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((itemType == null) ? 0 : itemType.hashCode());
		result = prime * result + ((itemTypeLabel == null) ? 0 : itemTypeLabel.hashCode());
		temp = Double.doubleToLongBits(linkWeight);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((pathInfo == null) ? 0 : pathInfo.hashCode());
		temp = Double.doubleToLongBits(linkWeight);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((to == null) ? 0 : to.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PathLink other = (PathLink) obj;
		if (from == null) {
			if (other.from != null)
				return false;
		} else if (!from.equals(other.from))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (idLabel == null) {
			if (other.idLabel != null)
				return false;
		} else if (!idLabel.equals(other.idLabel))
			return false;
		if (isDropOff != other.isDropOff)
			return false;
		// Doubles are compared by bit pattern, so NaN frequencies compare equal to each other
		// while 0.0 and -0.0 do not.
		if (Double.doubleToLongBits(linkFreq) != Double.doubleToLongBits(other.linkFreq))
			return false;
		if (itemType == null) {
			if (other.itemType != null)
				return false;
		} else if (!itemType.equals(other.itemType))
			return false;
		if (itemTypeLabel == null) {
			if (other.itemTypeLabel != null)
				return false;
		} else if (!itemTypeLabel.equals(other.itemTypeLabel))
			return false;
		if (Double.doubleToLongBits(linkWeight) != Double.doubleToLongBits(other.linkWeight))
			return false;
		if (pathInfo == null) {
			if (other.pathInfo != null)
				return false;
		} else if (!pathInfo.equals(other.pathInfo))
			return false;
		if (to == null) {
			if (other.to != null)
				return false;
		} else if (!to.equals(other.to))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PathLink [id=");
		builder.append(id);
		builder.append(", idLabel=");
		builder.append(idLabel);
		builder.append(", itemType=");
		builder.append(itemType);

		builder.append(", from=");
		builder.append(from);
		builder.append(", to=");
		builder.append(to);

		builder.append(", linkFreq=");
		builder.append(linkFreq);
		builder.append(", linkWeight=");
		builder.append(linkWeight);
		builder.append(", isDropOff=");
		builder.append(isDropOff);

		builder.append(", pathInfo=");
		builder.append(pathInfo);
		builder.append(", itemTypeLabel=");
		builder.append(itemTypeLabel);

		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]]");
		return builder.toString();
	}

}

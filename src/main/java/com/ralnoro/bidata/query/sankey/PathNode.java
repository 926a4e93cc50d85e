/*
 * Describes one node in a path chain. The constructor sets its fixed identity values: id, labels,
 * item type, raw and formatted value, and level. Mutable metrics are filled in later through
 * setters: incoming and outgoing WeightFreqPair values, the drop-off flag, drop-off frequency and
 * weight, item frequencies and weights, and the node's location in the chain. equals and hashCode
 * use only the identity values, so a node keeps its hash while its metrics are updated and can
 * serve as a map key throughout. getNodeLabel pairs the label with the level, so the same label at
 * different levels reads differently.
 */
package com.ralnoro.bidata.query.sankey;

public class PathNode {

	/*the NodeLocation are the literal flags 
	 * that indicate where each Node sits as a position within the PathChain. 
	 * 
	 *  example: NODE A ---> NODE B ----> NODE C
	 * -----------------------------------------
	 * Node A : NODE_LOCATION =  beginning
	 * Node B : NODE_LOCATION =  middle    
	 * Node C : NODE_LOCATION =  end
	 */
	public enum ENUM_NODE_LOCATION {
		beginning, middle, end, soleNode
	}

	private final String id;
	private final String idLabel;
	private final String itemType;
	/**
	 * Typed Object, so equals and hashCode defer to the stored value's own equals and hashCode.
	 */
	private final Object rawValue;
	/**
	 * Declared as Object, although the constructor accepts only a String for it.
	 */
	private final Object formattedValue;
	private final int level;
	private final String itemTypeLabel;
	/**
	 * The constructor sets none of the fields from here down. Booleans start false, the two
	 * WeightFreqPair references and locationAt start null, and the doubles stay 0.0 until their
	 * setters run.
	 */
	private boolean isDropOff;
	private WeightFreqPair inWeight;
	private WeightFreqPair outWeight;
	private double dropOffFreq;
	private double dropOffWeight;

	private double inItemFreq;
	private double outItemFreq;
	private double inItemWeight;
	private double outItemWeight;

	/**
	 * Null until setLocationAt is called; nothing in this class derives it from level or from
	 * links.
	 */
	private ENUM_NODE_LOCATION locationAt;

	public PathNode(String id, String idLabel, String itemType, String itemTypeLabel, Object rawValue,
			String formattedValue, int level) {
		super();
		this.id = id;
		this.idLabel = idLabel;

		this.itemType = itemType;
		this.itemTypeLabel = itemTypeLabel;

		this.rawValue = rawValue;
		this.formattedValue = formattedValue;

		this.level = level;
	}

	public ENUM_NODE_LOCATION getLocationAt() {
		return locationAt;
	}

	public void setLocationAt(ENUM_NODE_LOCATION locationAt) {
		this.locationAt = locationAt;
	}

	public String getId() {
		return id;
	}

	public String getIdLabel() {
		return idLabel;
	}

	/**
	 * Example: idLabel "Home" at level 2 gives "(Home, 2)"; a null idLabel prints as "null".
	 */
	public String getNodeLabel() {
		return "(" + idLabel + ", " + level + ")";
	}

	public String getItemType() {
		return itemType;
	}

	public Object getRawValue() {
		return rawValue;
	}

	public int getLevel() {
		return level;
	}

	public String getItemTypeLabel() {
		return itemTypeLabel;
	}

	public boolean isDropOff() {
		return isDropOff;
	}

	public void setDropOff(boolean isDropOff) {
		this.isDropOff = isDropOff;
	}

	/**
	 * Returns null when setInWeight has not been called.
	 */
	public WeightFreqPair getInWeight() {
		return inWeight;
	}

	public void setInWeight(WeightFreqPair inWeight) {
		this.inWeight = inWeight;
	}

	public WeightFreqPair getOutWeight() {
		return outWeight;
	}

	public void setOutWeight(WeightFreqPair outWeight) {
		this.outWeight = outWeight;
	}

	public double getDropOffFreq() {
		return dropOffFreq;
	}

	public void setDropOffFreq(double dropOffFreq) {
		this.dropOffFreq = dropOffFreq;
	}

	public double getDropOffWeight() {
		return dropOffWeight;
	}

	public void setDropOffWeight(double dropOffWeight) {
		this.dropOffWeight = dropOffWeight;
	}

	public Object getFormattedValue() {
		return formattedValue;
	}

	public double getInItemFreq() {
		return inItemFreq;
	}

	public void setInItemFreq(double inItemFreq) {
		this.inItemFreq = inItemFreq;
	}

	public double getOutItemFreq() {
		return outItemFreq;
	}

	/**
	 * Sets the field that getOutItemFreq reads.
	 */
	public void setOutFreq(double outItemFreq) {
		this.outItemFreq = outItemFreq;
	}

	public double getInItemWeight() {
		return inItemWeight;
	}

	public void setInItemWeight(double inItemWeight) {
		this.inItemWeight = inItemWeight;
	}

	public double getOutItemWeight() {
		return outItemWeight;
	}

	public void setOutItemWeight(double outItemWeight) {
		this.outItemWeight = outItemWeight;
	}

	/**
	 * Leaves out every mutable field, so setters never change a node's hash; keep this in step
	 * with equals, which checks the same seven fields.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((idLabel == null) ? 0 : idLabel.hashCode());
		result = prime * result + ((itemType == null) ? 0 : itemType.hashCode());
		result = prime * result + ((itemTypeLabel == null) ? 0 : itemTypeLabel.hashCode());
		result = prime * result + level;
		result = prime * result + ((rawValue == null) ? 0 : rawValue.hashCode());
		result = prime * result + ((formattedValue == null) ? 0 : formattedValue.hashCode());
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
		// Two nodes with the same identity values but different metrics or locations compare
		// equal.
		PathNode other = (PathNode) obj;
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
		if (level != other.level)
			return false;
		if (rawValue == null) {
			if (other.rawValue != null)
				return false;
		} else if (!rawValue.equals(other.rawValue))
			return false;
		if (formattedValue == null) {
			if (other.formattedValue != null)
				return false;
		} else if (!formattedValue.equals(other.formattedValue))
			return false;
		return true;
	}

	/**
	 * Unlike equals, this also prints the mutable metrics, plus Object.toString of this node
	 * through super.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PathNode [id=");
		builder.append(id);
		builder.append(", idLabel=");
		builder.append(idLabel);
		builder.append(", itemType=");
		builder.append(itemType);
		builder.append(", rawValue=");
		builder.append(rawValue);
		builder.append(", formattedValue=");
		builder.append(formattedValue);
		builder.append(", level=");
		builder.append(level);
		builder.append(", itemTypeLabel=");
		builder.append(itemTypeLabel);
		builder.append(", isDropOff=");
		builder.append(isDropOff);
		builder.append(", inWeight=");
		builder.append(inWeight);
		builder.append(", outWeight=");
		builder.append(outWeight);
		builder.append(", dropOffFreq=");
		builder.append(dropOffFreq);
		builder.append(", dropOffWeight=");
		builder.append(dropOffWeight);
		builder.append(", inItemFreq=");
		builder.append(inItemFreq);
		builder.append(", outItemFreq=");
		builder.append(outItemFreq);
		builder.append(", inItemWeight=");
		builder.append(inItemWeight);
		builder.append(", outItemWeight=");
		builder.append(outItemWeight);

		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]]");
		return builder.toString();
	}

}

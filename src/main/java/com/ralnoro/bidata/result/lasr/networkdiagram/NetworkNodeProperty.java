/*
 * Holds everything drawn for one network-diagram node: its layout position, graph metrics that
 * stay NaN until a setter fills them, its identity (id, label, raw value), display attributes, a
 * data-tip map and the column and group it came from. Callers build a node with the constructor
 * and then fill the other fields through setters. equals and hashCode cover every field except
 * columnLabel, while compareTo looks only at the raw id and the column label. Because a raw value
 * may be a String, a Double or a List, the sort order depends on which of these both nodes hold.
 */
package com.ralnoro.bidata.result.lasr.networkdiagram;

import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkNodeProperty implements Comparable<NetworkNodeProperty> {
    // Properties of the location in the network diagram.
    private double x;
    private double y;

    // Properties of the node must be initialized after.
    private double community = Double.NaN;
    /**
     * Every metric starts at NaN, and equals compares doubles by bit pattern, so two nodes whose
     * metric was never set still match each other.
     */
    private double disconnectedNetworkId = Double.NaN;
    private double reach = Double.NaN;
    private double stress = Double.NaN;
    private double closeness = Double.NaN;
    private double betweenness = Double.NaN;
    private double centroidMag = Double.NaN;
    private double centroidAngle = Double.NaN;

    // Number of nodes in a clustered node.
    private int nodeCount = 1;

    // Unique ID containing node name (and column label if necessary and clustered if necessary)
    private String uniqueId;

    // Label for the unique ID.
    private String uniqueIdLabel;

    // The raw unique ID, which can be a String, a Double, or a clustered List.
    private Object uniqueIdRaw; // List if clustered, String if categorical, otherwise Number

    // Label of the node.
    private Object nodeLabel;

    // Color of the node.
    private Object nodeColor;

    // Size of the node.
    private Double nodeSize;

    // A Map of all the remaining properties to be stored in the persistence layer.
    private Map<String, Object> dataTips = new LinkedHashMap<String, Object>();

    // The label of linked column. This is necessary to have unique identifiers for nodes.
    private String columnLabel = "";

    // In order to handle group-by data, we need to know what group this node belongs to.
    private double groupId = Double.NaN;

    /**
     * Sets only the id and position, so nodeCount stays 1, columnLabel stays "", groupId and the
     * metrics stay NaN, dataTips is an empty LinkedHashMap and the other objects are null. With
     * uniqueIdRaw still null, compareTo uses only the column label until setUniqueIdRaw is called.
     */
    public NetworkNodeProperty(final String uniqueId, final double x, final double y) {
        super();
        this.uniqueId = uniqueId;
        this.x = x;
        this.y = y;
    }

    public Object getNodeLabel() {
        return nodeLabel;
    }

    public void setNodeLabel(final Object nodeLabel) {
        this.nodeLabel = nodeLabel;
    }

    public Map<String, Object> getDataTips() {
        // Returns the stored map itself, so adding or removing entries through it changes this
        // node and its hash code.
        return dataTips;
    }

    public void setDataTips(final Map<String, Object> dataTips) {
        // Keeps the given reference, which may be null; equals and hashCode treat a null map as a
        // value of its own.
        this.dataTips = dataTips;
    }

    public double getX() {
        return x;
    }

    public void setX(final double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(final double y) {
        this.y = y;
    }

    public double getCommunity() {
        return community;
    }

    public void setCommunity(final double community) {
        this.community = community;
    }

    public double getDisconnectedNetworkId() {
        return disconnectedNetworkId;
    }

    public void setDisconnectedNetworkId(final double disconnectedNetworkId) {
        this.disconnectedNetworkId = disconnectedNetworkId;
    }

    public double getReach() {
        return reach;
    }

    public void setReach(final double reach) {
        this.reach = reach;
    }

    public double getStress() {
        return stress;
    }

    public void setStress(final double stress) {
        this.stress = stress;
    }

    public double getCloseness() {
        return closeness;
    }

    public void setCloseness(final double closeness) {
        this.closeness = closeness;
    }

    public double getBetweenness() {
        return betweenness;
    }

    public void setBetweenness(final double betweenness) {
        this.betweenness = betweenness;
    }

    public double getCentroidMag() {
        return centroidMag;
    }

    public void setCentroidMag(final double centroidMag) {
        this.centroidMag = centroidMag;
    }

    public double getCentroidAngle() {
        return centroidAngle;
    }

    public void setCentroidAngle(final double centroidAngle) {
        this.centroidAngle = centroidAngle;
    }

    public int getNodeCount() {
        return nodeCount;
    }

    public void setNodeCount(final int nodeCount) {
        // Defaults to 1 for a single node; it is part of equals and hashCode, so changing it
        // changes the node's identity in hashed collections.
        this.nodeCount = nodeCount;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(final String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueIdLabel() {
        return uniqueIdLabel;
    }

    public void setUniqueIdLabel(final String uniqueIdLabel) {
        this.uniqueIdLabel = uniqueIdLabel;
    }

    public Object getUniqueIdRaw() {
        return uniqueIdRaw;
    }

    public void setUniqueIdRaw(final Object uniqueIdRaw) {
        this.uniqueIdRaw = uniqueIdRaw;
    }

    public Object getNodeColor() {
        return nodeColor;
    }

    public void setNodeColor(final Object nodeColor) {
        this.nodeColor = nodeColor;
    }

    public Double getNodeSize() {
        return nodeSize;
    }

    /**
     * A boxed Double, so null can mean no size; equals compares it with Double.equals, under which
     * NaN equals NaN.
     */
    public void setNodeSize(final Double nodeSize) {
        this.nodeSize = nodeSize;
    }

    /**
     * Get id used to persist node
     *
     * @return unique id
     */
    public String getPersistenceId() {
        // The persistence id is the uniqueId itself, so any change through setUniqueId also
        // changes the id used to persist the node.
        return uniqueId;
    }

    /**
     * Get column label<br>
     * Note: This is only necessary to have unique ids for persistence.
     *
     * @return column label
     */
    public String getColumnLabel() {
        return columnLabel;
    }

    public void setColumnLabel(final String columnLabel) {
        // Null becomes "", which matches the field default, so compareTo can call equals and
        // compareTo on the label without a null check.
        if (columnLabel == null) {
            this.columnLabel = "";
        } else {
            this.columnLabel = columnLabel;
        }
    }

    public double getGroupId() {
        return groupId;
    }

    public void setGroupId(final double groupId) {
        // Defaults to NaN, and two nodes that never had a group set still compare equal on this
        // field.
        this.groupId = groupId;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 scheme over the same fields equals checks, so columnLabel
        // never affects the hash. Each double is folded by XOR of the high and low halves of its
        // bits; for example, 1.0 has bits 0x3FF0000000000000 and folds to 0x3FF00000.
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(betweenness);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(centroidAngle);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(centroidMag);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(closeness);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(community);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        // A null map adds 0, which matches equals treating two null maps as equal.
        result = prime * result + (dataTips == null ? 0 : dataTips.hashCode());
        temp = Double.doubleToLongBits(disconnectedNetworkId);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + (nodeColor == null ? 0 : nodeColor.hashCode());
        result = prime * result + nodeCount;
        result = prime * result + (nodeLabel == null ? 0 : nodeLabel.hashCode());
        result = prime * result + (nodeSize == null ? 0 : nodeSize.hashCode());
        temp = Double.doubleToLongBits(reach);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(stress);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        // uniqueId, uniqueIdLabel and uniqueIdRaw each add their own hash, or 0 when null.
        result = prime * result + (uniqueId == null ? 0 : uniqueId.hashCode());
        result = prime * result + (uniqueIdLabel == null ? 0 : uniqueIdLabel.hashCode());
        result = prime * result + (uniqueIdRaw == null ? 0 : uniqueIdRaw.hashCode());
        temp = Double.doubleToLongBits(x);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(groupId);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so an instance of a subclass is never equal to a
        // plain NetworkNodeProperty.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NetworkNodeProperty other = (NetworkNodeProperty) obj;
        // Bit-pattern comparison makes NaN equal to NaN but treats 0.0 and -0.0 as different,
        // unlike ==.
        if (Double.doubleToLongBits(betweenness) != Double.doubleToLongBits(other.betweenness)) {
            return false;
        }
        if (Double.doubleToLongBits(centroidAngle) != Double.doubleToLongBits(other.centroidAngle)) {
            return false;
        }
        if (Double.doubleToLongBits(centroidMag) != Double.doubleToLongBits(other.centroidMag)) {
            return false;
        }
        if (Double.doubleToLongBits(closeness) != Double.doubleToLongBits(other.closeness)) {
            return false;
        }
        if (Double.doubleToLongBits(community) != Double.doubleToLongBits(other.community)) {
            return false;
        }
        if (dataTips == null) {
            if (other.dataTips != null) {
                return false;
            }
        } else if (!dataTips.equals(other.dataTips)) {
            return false;
        }
        if (Double.doubleToLongBits(disconnectedNetworkId) != Double.doubleToLongBits(other.disconnectedNetworkId)) {
            return false;
        }
        if (nodeColor == null) {
            if (other.nodeColor != null) {
                return false;
            }
        } else if (!nodeColor.equals(other.nodeColor)) {
            return false;
        }
        if (nodeCount != other.nodeCount) {
            return false;
        }
        if (nodeLabel == null) {
            if (other.nodeLabel != null) {
                return false;
            }
        } else if (!nodeLabel.equals(other.nodeLabel)) {
            return false;
        }
        if (nodeSize == null) {
            if (other.nodeSize != null) {
                return false;
            }
        } else if (!nodeSize.equals(other.nodeSize)) {
            return false;
        }
        if (Double.doubleToLongBits(reach) != Double.doubleToLongBits(other.reach)) {
            return false;
        }
        if (Double.doubleToLongBits(stress) != Double.doubleToLongBits(other.stress)) {
            return false;
        }
        if (uniqueId == null) {
            if (other.uniqueId != null) {
                return false;
            }
        } else if (!uniqueId.equals(other.uniqueId)) {
            return false;
        }
        if (uniqueIdLabel == null) {
            if (other.uniqueIdLabel != null) {
                return false;
            }
        } else if (!uniqueIdLabel.equals(other.uniqueIdLabel)) {
            return false;
        }
        if (uniqueIdRaw == null) {
            if (other.uniqueIdRaw != null) {
                return false;
            }
        } else if (!uniqueIdRaw.equals(other.uniqueIdRaw)) {
            return false;
        }
        if (Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x)) {
            return false;
        }
        if (Double.doubleToLongBits(y) != Double.doubleToLongBits(other.y)) {
            return false;
        }
        // columnLabel is never compared, so two nodes that differ only in column label count as
        // equal.
        if (Double.doubleToLongBits(groupId) != Double.doubleToLongBits(other.groupId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The text leaves out dataTips, nodeLabel and columnLabel, and metrics never set print as
        // NaN.
        final StringBuilder builder = new StringBuilder();
        builder.append("NetworkNodeProperty [x=");
        builder.append(x);
        builder.append(", y=");
        builder.append(y);
        builder.append(", community=");
        builder.append(community);
        builder.append(", disconnectedNetworkId=");
        builder.append(disconnectedNetworkId);
        builder.append(", reach=");
        builder.append(reach);
        builder.append(", stress=");
        builder.append(stress);
        builder.append(", closeness=");
        builder.append(closeness);
        builder.append(", betweenness=");
        builder.append(betweenness);
        builder.append(", centroidMag=");
        builder.append(centroidMag);
        builder.append(", centroidAngle=");
        builder.append(centroidAngle);
        builder.append(", nodeCount=");
        builder.append(nodeCount);
        builder.append(", uniqueId=");
        builder.append(uniqueId);
        builder.append(", uniqueIdLabel=");
        builder.append(uniqueIdLabel);
        builder.append(", uniqueIdRaw=");
        builder.append(uniqueIdRaw);
        builder.append(", nodeColor=");
        builder.append(nodeColor);
        builder.append(", nodeSize=");
        builder.append(nodeSize);
        builder.append(", groupId=");
        builder.append(groupId);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public int compareTo(final NetworkNodeProperty other) {
        // A null other sorts below every node.
        if (other == null) {
            return 1;
        }
        // Compare raw IDs if both are String type.
        if (this.getUniqueIdRaw() instanceof String && other.getUniqueIdRaw() instanceof String) {
            // For nodes from the same column compare the raw IDs.
            if (this.getColumnLabel().equals(other.getColumnLabel())) {
                // String.compareTo orders by character code, so "Z" sorts before "a". Example: raw
                // "b" and raw "a" in the same column give a positive result, so "a" comes first.
                return ((String) this.getUniqueIdRaw()).compareTo((String) other.getUniqueIdRaw());
            }
            // Otherwise compare the labels of the columns.
            else {
                // For example, raw "b" in column "A" against raw "a" in column "B" gives
                // "A".compareTo("B"), which is negative, so the first node sorts first whatever
                // its raw value.
                return this.getColumnLabel().compareTo(other.getColumnLabel());
            }
        }
        // Compare raw IDs if both are Double type.
        else if (this.getUniqueIdRaw() instanceof Double && other.getUniqueIdRaw() instanceof Double) {
            // For nodes from the same column compare the raw IDs.
            if (this.getColumnLabel().equals(other.getColumnLabel())) {
                // Double.compareTo puts NaN above every number and -0.0 below 0.0, so the result
                // can differ from numeric < and >.
                return ((Double) this.getUniqueIdRaw()).compareTo((Double) other.getUniqueIdRaw());
            }
            // Otherwise compare the labels of the columns.
            else {
                return this.getColumnLabel().compareTo(other.getColumnLabel());
            }
        }
        // Compare column labels in all other cases.
        else {
            // Reached for clustered List ids, mixed String and Double ids, or null raw ids; nodes
            // that share a column label return 0 here even when equals would say false.
            return this.getColumnLabel().compareTo(other.getColumnLabel());
        }
    }


}

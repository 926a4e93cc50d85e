package com.ralnoro.bidata.result.lasr.networkdiagram;

/**
 * A link of a network diagram: the nodes it joins, their labels, its color and width values and,
 * for repeated detailed links between the same nodes, the index of the repeat.
 */
public class NetworkLinkProperty {

    /**
     * The endpoints and their labels are fixed at construction. Color, width and index are set
     * afterwards.
     */
    private final String from;
    private final String to;
    private final String fromLabel;
    private final String toLabel;
    /**
     * Any type of color value is accepted, and toString prints it through its own toString.
     */
    private Object linkColor;
    /**
     * Boxed, so a link with no width value stays null.
     */
    private Double linkWidth;
    /**
     * A link that is not a repeat keeps 0. Repeats get higher values through setIndex.
     */
    private int index = 0;

    public NetworkLinkProperty(final String from, final String to, final String fromLabel, final String toLabel) {
        this.from = from;
        this.to = to;
        this.fromLabel = fromLabel;
        this.toLabel = toLabel;
    }

    /**
     * There is no equals or hashCode, so two links between the same nodes are distinct in sets and
     * maps.
     */
    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getFromLabel() {
        return fromLabel;
    }

    public String getToLabel() {
        return toLabel;
    }

    public Object getLinkColor() {
        return linkColor;
    }

    public void setLinkColor(final Object linkColor) {
        this.linkColor = linkColor;
    }

    public Double getLinkWidth() {
        return linkWidth;
    }

    public void setLinkWidth(final Double linkWidth) {
        this.linkWidth = linkWidth;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "NetworkLinkProperty [from=" + from + ", to=" + to + ", fromLabel=" + fromLabel + ", toLabel=" + toLabel
            + ", linkColor=" + linkColor + ", linkWidth=" + linkWidth + ", index=" + index + "]";
    }
}

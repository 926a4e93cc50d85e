/*
 * Carries a node id together with its x and y position. toString prints them as "NodeVO: id = x,
 * y", using the NodeVO label.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * Data structure that holds node location information.
 */
public class NodeLocationVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	public String id;
    /**
     * Public fields with no defaults, so an unset position reads as 0, 0.
     */
    public int x, y;

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append("NodeVO: ")
               .append(id)
               .append(" = ")
               .append(x)
               .append(", ")
               .append(y);
        return builder.toString();
    }
}

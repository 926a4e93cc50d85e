/* Stand-in for the REST link model of the platform's REST library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.rest.links;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The links of a REST representation, in order. */
public class Links implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Link> links = new ArrayList<Link>();

    public Links() {
    }

    public Links(List<Link> links) {
        if (links != null) {
            this.links.addAll(links);
        }
    }

    public void add(Link link) {
        links.add(link);
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links == null ? new ArrayList<Link>() : links;
    }
}

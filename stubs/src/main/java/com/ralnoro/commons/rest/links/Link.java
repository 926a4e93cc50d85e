/* Stand-in for the REST link model of the platform's REST library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.rest.links;

import java.io.Serializable;

/** A link of a REST representation: method, relation, uri, href, title, media type and item type. */
public class Link implements Serializable {
    private static final long serialVersionUID = 1L;
    private String method;
    private String rel;
    private String uri;
    private String href;
    private String title;
    private String type;
    private String itemType;

    public Link() {
    }

    public Link(String method, String rel, String uri, String href, String title) {
        this.method = method;
        this.rel = rel;
        this.uri = uri;
        this.href = href;
        this.title = title;
    }

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getRel() { return rel; }
    public void setRel(String rel) { this.rel = rel; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getHref() { return href; }
    public void setHref(String href) { this.href = href; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getItemType() { return itemType; }
    public void setItemType(String itemType) { this.itemType = itemType; }

    public String toString() {
        return rel + " " + method + " " + href;
    }
}

/* Stand-in for the REST collection model of the platform's REST library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.rest.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.commons.rest.links.Links;

/** One page of a collection of REST resources, with the paging figures and the links. */
public class ResourceCollection<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String accept;
    private Long start;
    private Integer limit;
    private Long count;
    private List<T> items = new ArrayList<T>();
    private Links links = new Links();

    /** The media types given, joined by commas, as the value of an "accept" member or header. */
    public static String accepts(String... mediaTypes) {
        StringBuilder sb = new StringBuilder();
        for (String m : mediaTypes) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(m);
        }
        return sb.toString();
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAccept() { return accept; }
    public void setAccept(String accept) { this.accept = accept; }
    public Long getStart() { return start; }
    public void setStart(Long start) { this.start = start; }
    public Integer getLimit() { return limit; }
    public void setLimit(Integer limit) { this.limit = limit; }
    public Long getCount() { return count; }
    public void setCount(Long count) { this.count = count; }
    public List<T> getItems() { return items; }
    public void setItems(List<T> items) { this.items = items == null ? new ArrayList<T>() : items; }
    public Links getLinks() { return links; }
    public void setLinks(Links links) { this.links = links; }
}

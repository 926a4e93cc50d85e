/* Stand-in for the platform's filter model: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.filter.model;

import java.util.ArrayList;
import java.util.List;

/** The rules of a filter, in order. */
public class FilterSelector {
    private final List<FilterRule> rules = new ArrayList<FilterRule>();

    public void addRule(FilterRule rule) {
        rules.add(rule);
    }

    public int getRuleCount() {
        return rules.size();
    }

    public FilterRule getRule(int index) {
        return rules.get(index);
    }
}

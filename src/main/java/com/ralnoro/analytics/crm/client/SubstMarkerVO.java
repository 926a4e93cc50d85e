/*
 * Serializable public-field form of a substitution range, start inclusive and end exclusive.
 */
package com.ralnoro.analytics.crm.client;

import java.io.Serializable;

public class SubstMarkerVO implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public int startInclusive;
    public int endExclusive;
}

/*
 * Serializable public-field form of a substitutable string: raw text, variables, marked
 * substituted ranges and substituted output.
 */
package com.ralnoro.analytics.crm.client;

import java.io.Serializable;
import java.util.Set;

public class SubstitutableStringVO implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public String rawValue;
    public Set<SubstVariableVO> substitutionVars;
    public Set<SubstMarkerVO> markers;
    public String substitutedString;
}

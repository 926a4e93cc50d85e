/*
 * Contract for a representation that also reports its last-modified value.
 */
package com.ralnoro.analytics.mo.rest.reps;

public interface Response extends RepBase {

    String getLastModified();
    
}

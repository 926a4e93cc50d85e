package com.ralnoro.analytics.mo.rest.reps;

/** Marker interface:  Represents implementing 
 * this interface have a summary.
 * (The summary is available if using the appropriate
 * content type in the request.*/
public interface Summary {

}

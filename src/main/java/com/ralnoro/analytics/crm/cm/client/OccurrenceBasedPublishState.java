/*
 * Declares no methods, so it acts only as a type marker.
 */
package com.ralnoro.analytics.crm.cm.client;

public interface OccurrenceBasedPublishState {

}

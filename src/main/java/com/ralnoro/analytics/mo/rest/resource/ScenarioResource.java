/*
 * Marker interface for the scenario REST resource; it adds nothing beyond ResourceBase.
 */
package com.ralnoro.analytics.mo.rest.resource;

public interface ScenarioResource extends ResourceBase {
}

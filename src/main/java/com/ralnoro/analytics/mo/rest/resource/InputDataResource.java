/*
 * Adds nothing to ResourceBase; it only names the input-data resource type.
 */
package com.ralnoro.analytics.mo.rest.resource;

public interface InputDataResource extends ResourceBase {}

/*
 * Adds nothing to ResourceBase; it only names the business-context resource type.
 */
package com.ralnoro.analytics.mo.rest.resource;

public interface BusinessContextResource extends ResourceBase
{

}

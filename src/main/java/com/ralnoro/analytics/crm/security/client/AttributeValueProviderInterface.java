/*
 * Single callback that takes any object and returns an object.
 */
package com.ralnoro.analytics.crm.security.client;

public interface AttributeValueProviderInterface 
{
    public Object checkAttributeValue(Object o);
}

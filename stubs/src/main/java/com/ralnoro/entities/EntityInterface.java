/* Stand-in for the outside class EntityInterface. */
package com.ralnoro.entities;

public interface EntityInterface
{
    AttributeDescriptorInterface[] getAttributeDescriptors();
}

/* Stand-in for the platform's entity framework: an entity described by its attributes. */
package com.ralnoro.entities;

public interface EntityInterface
{
    AttributeDescriptorInterface[] getAttributeDescriptors();
}

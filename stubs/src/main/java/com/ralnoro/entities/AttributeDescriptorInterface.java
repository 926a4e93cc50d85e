/* Stand-in for the outside class AttributeDescriptorInterface. */
package com.ralnoro.entities;

public interface AttributeDescriptorInterface
{
    Object /*TODO*/ getName();

    Object /*TODO*/ getDefault();
}

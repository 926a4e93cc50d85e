/* Stand-in for the platform's entity framework: the description of an attribute, its name and default value. */
package com.ralnoro.entities;

public interface AttributeDescriptorInterface
{
    String getName();

    Object getDefault();
}

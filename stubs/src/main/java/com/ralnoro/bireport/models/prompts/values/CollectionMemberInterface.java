/* Stand-in for the report model library (com.ralnoro.bireport): the CollectionMemberInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.prompts.values;


public interface CollectionMemberInterface
{
}

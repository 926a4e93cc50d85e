/* Stand-in for the report model library (com.ralnoro.bireport): the DefaultValueCollectionMemberInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.prompts.values;


public interface DefaultValueCollectionMemberInterface
{
}

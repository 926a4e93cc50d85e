/* Stand-in for the report model library (com.ralnoro.bireport): the StringPromptConstraintInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models.prompts.constraints;


public interface StringPromptConstraintInterface
{
}

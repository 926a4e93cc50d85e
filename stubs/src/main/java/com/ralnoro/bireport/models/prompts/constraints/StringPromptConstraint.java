/* Stand-in for the report model library (com.ralnoro.bireport): StringPromptConstraint, the constraint of a prompt whose values are text. */
package com.ralnoro.bireport.models.prompts.constraints;

import com.ralnoro.bireport.models.ReportElement;

public class StringPromptConstraint extends ReportElement implements StringPromptConstraintInterface
{
}

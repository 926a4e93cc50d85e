/*
 * Substitution context that maps each substitution to its own source value as the target, while
 * concrete subclasses supply the context name.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionContextInterface;
import com.ralnoro.metadata.promotion.SubstitutionInterface;

public abstract class AbstractServerValuesSubstitutionType implements SubstitutionContextInterface
{

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.metadata.promotion.SubstitutionContextInterface#getContextName()
     */
    public abstract String getContextName();

 

	/** (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.SubstitutionContextInterface#getTargetContextValue(com.ralnoro.metadata.promotion.SubstitutionInterface, com.ralnoro.metadata.promotion.ImportOperationInterface)
	 */
	public String getTargetContextValue(SubstitutionInterface substitution, ImportOperationInterface operation)
	{
		// No lookup happens here: the source value is reused as the target value, and the
		// operation is ignored.
		return substitution.getSourceValue();
	}
}

package com.ralnoro.metadata.logical.server.cloud;

import com.ralnoro.metadata.logical.server.AbstractServerValuesSubstitutionType;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionInterface;
import com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * Hadoop Server substitution.
 */
public class HadoopServerSubstitutionType extends AbstractServerValuesSubstitutionType
implements SubstitutionTypeInterface, SubstitutionPropertiesInterface 
{
	/** Unique identifier for this type */
	public static final String TYPE_NAME = "HttpAddress";


	/**Getting Type name from SubstitutionTypeInterface
	 * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#getSubstitutionTypeName()
	 */
	public String getSubstitutionTypeName()
	{
		// This name identifies the type, and the panel also uses it as its help topic suffix.
		return HadoopServerSubstitutionType.TYPE_NAME;
	}

	/**
	 * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#isSubstitutionRequired(com.ralnoro.metadata.promotion.SubstitutionInterface)
	 */
	public boolean isSubstitutionRequired(SubstitutionInterface substitution)
	{
		// A value is always required for every Hadoop server substitution.
		return true;
	}

	/**
	 * No checks are made, so any entered value passes validation.
	 */
	public void validate(ValidationResponse response,
			ImportOperationInterface importOperation,
			SubstitutionInterface substitution) throws MdException,
			RemoteException 
	{  //Empty Block as there is no validations

	}


	public String getLocalizedTypeName()
	{	//Server substitution 
		return RB.getStringResource("HadoopServerSubstitutionType.TypeName.txt");
	}

	/**
	 * Returns the panel class which should be used for new instances of this type
	 * @return a string representing the class name of a valid UI panel class
	 */
	public String getPanelName()
	{    //Returns Class name for UI panel
		// The panel is named by a string rather than a class reference, so this must be updated if
		// the panel class is moved or renamed.
		return "com.ralnoro.metadata.logical.server.cloud.HadoopServerSubstitutionPanel";
	}

	/**
	 * Returns the name of the context within which substitution should take place.
	 * @return String
	 */	
	public String getLocalizedContextName()
	{
		return RB.getStringResource("HadoopServerSubstitutionType.Server.txt");
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface#getLocalizedSubstitutionName()
	 */
	public String getLocalizedSubstitutionName()
	{
		// The substitution name and the type name are the same localized text.
		return getLocalizedTypeName();
	}

	/** Implement SubstitutionTypeInterface.getContextName()
	 * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#getContextName()
	 */
	public String getContextName() {
		// The context name returned here is localized, not a fixed key.
		return getLocalizedContextName();
	}

}

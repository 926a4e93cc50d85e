package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionInterface;
import com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * Substitution type for server ports; one substitution per server context.
 */
public class PortSubstitutionType extends AbstractServerValuesSubstitutionType
                                  implements SubstitutionTypeInterface, SubstitutionPropertiesInterface
{
	public String getSubstitutionTypeName()
	{
		return "Port";
	}

	public String getLocalizedTypeName()
	{
	    return RB.getStringResource("PortSubstitutionType.Port.txt");
	}

  /**
   * Returns the localized label describing the substitution definition supported by this class.
   *
	 * @return String containing the localized substitution label used on the panel UI
   */
  public String getLocalizedSubstitutionName()
  {
    // Since there is one type for one substitution for each context, this just
    // returns the type name.
    return getLocalizedTypeName();
  }

  /**
   * Returns the localized label for the context of this substitution; e.g. Server
   */
  public String getLocalizedContextName()
  {
      return RB.getStringResource("PortSubstitutionType.Server.txt");
  }


	/**
	 * Returns the name of the context that the substitution objects apply to (e.g. Server)
	 *
	 * @return String containing the source context name
	 */
	public String getContextName()
	{
		return "Server";
	}

	/**
	 * A port always needs a target value during import.
	 */
	public boolean isSubstitutionRequired(SubstitutionInterface substitution)
	{
		return true;
	}

	/**
	 * Checks the target port and puts the source value back if the check fails, so no rejected
	 * value is kept.
	 */
	public void validate(ValidationResponse response, ImportOperationInterface importOperation, SubstitutionInterface substitution)
                             throws MdException, RemoteException
	{
		String portNo = substitution.getTargetValue();

		AppServerValidationUtil.validatePort(portNo, response);

		// If the port failed validation then restore the target value to the source value
		if (response.getReturnCode() == 1)
		{
			substitution.setTargetValue(substitution.getSourceValue());
		}
	}

	public String getPanelName()
	{
		return "com.ralnoro.metadata.logical.server.PortSubstitutionPanel";
	}
}

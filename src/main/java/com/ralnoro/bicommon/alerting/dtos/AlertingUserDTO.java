/*
 * Describes one alert recipient or creator by identifier, type and resolved identifier, and can
 * fill itself from the session's logged-on user. checkSanity decides whether the description is
 * valid. setCurrentUserDTO writes identifier, then resolved identifier, then type.
 */
package com.ralnoro.bicommon.alerting.dtos;

import com.ralnoro.bicommon.alerting.UserType;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

public class AlertingUserDTO
{
	private String identifier;
	private String type;
	private String resolvedIdentifier;

	public String getIdentifier()
	{
		return identifier;
	}

	/**
	 * @return Resolved User information
	 */
	public String getResolvedIdentifier()
	{
		return resolvedIdentifier;
	}

	/**
	 * @param resolvedIdentifier Resolved User information
	 */
	public void setResolvedIdentifier(String resolvedIdentifier)
	{
		this.resolvedIdentifier = resolvedIdentifier;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public String  getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public UserType getUserType()
	{
		return UserType.identifyUser(type);
	}

	/**
	 *
	 * @return true if the user specification is valid.
	 */
	public boolean checkSanity()
	{
		// Requires a type accepted by UserType.isValidUserType and a non-null, non-empty
		// identifier. resolvedIdentifier is not checked, and an identifier of one space passes.
		return (UserType.isValidUserType(type) && null != identifier && 0 != identifier.length());
	}


	@Override
	public String toString()
	{
		// Prints identifier and type only; resolvedIdentifier is left out.
		final StringBuilder sb = new StringBuilder("AlertingUserDTO{");
		sb.append("identifier='").append(identifier).append('\'');
		sb.append(", type='").append(type).append('\'');
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Fills the DTO with the logged-on User of the session.
	 * @param scontext     the session context
	 * @param userDTO      the DTO
	 **/
	public static void setCurrentUserDTO(final SessionContextInterface scontext, final AlertingUserDTO userDTO)
	{
		try
		{
			// A null context, DTO or user context leaves the DTO untouched. An exception thrown
			// midway is printed and swallowed, so earlier fields may already be set while type
			// keeps its old value.
			if (scontext != null && userDTO != null)
			{
				UserContextInterface userContext = scontext.getUserContext();
				if (userContext != null)
				{
					userDTO.setIdentifier(userContext.getName());
					userDTO.setResolvedIdentifier(userContext.getResolvedUserId());
					userDTO.setType(AlertingConstants.USER);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}

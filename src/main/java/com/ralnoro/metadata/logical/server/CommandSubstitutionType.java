/*
 * Defines the "Command" substitution type for server command paths. It names the panel class that
 * edits these substitutions and reads its display names from the resource bundle. Every command
 * substitution is required, and validation leaves the response untouched, so no entered value is
 * rejected here.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionInterface;
import com.ralnoro.metadata.promotion.SubstitutionPropertiesInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import com.ralnoro.metadata.promotion.ValidationResponse;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

public class CommandSubstitutionType extends AbstractServerValuesSubstitutionType implements SubstitutionTypeInterface, SubstitutionPropertiesInterface {

	/**
	 * Internal name returned by getSubstitutionTypeName; the display text comes from
	 * getLocalizedTypeName instead.
	 */
	public static final String TYPE_NAME = "Command";

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#getSubstitutionTypeName()
	 */
	public String getSubstitutionTypeName() {
		return TYPE_NAME;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#isSubstitutionRequired(com.ralnoro.metadata.promotion.SubstitutionInterface)
	 */
	public boolean isSubstitutionRequired(SubstitutionInterface substitution) {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#validate(com.ralnoro.metadata.promotion.ValidationResponse, com.ralnoro.metadata.promotion.ImportOperationInterface, com.ralnoro.metadata.promotion.SubstitutionInterface)
	 */
	public void validate(ValidationResponse response, ImportOperationInterface importOperation, SubstitutionInterface substitution) throws MdException, RemoteException {
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.SubstitutionTypeInterface#getLocalizedTypeName()
	 */
	public String getLocalizedTypeName() {
		return RB.getStringResource("CommandSubstitutionType.Command.txt");
	}

	public String getPanelName() {
		// Fully qualified class name of the panel that edits these substitutions.
		return "com.ralnoro.metadata.logical.server.CommandSubstitutionPanel";
	}

	public String getLocalizedContextName() {
		return RB.getStringResource("CommandSubstitutionType.Server.txt");
	}

	public String getLocalizedSubstitutionName() {
		// Reuses the localized type name, so the substitution and its type display the same text.
		return getLocalizedTypeName();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.server.AbstractServerValuesSubstitutionType#getContextName()
	 */
	@Override
	public String getContextName() {
		// Returns the same localized text as getLocalizedContextName rather than a fixed internal
		// name.
		return RB.getStringResource("CommandSubstitutionType.Server.txt");
	}
}

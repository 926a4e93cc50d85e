package com.ralnoro.analytics.crm.util.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.custdata.client.CustdataResources;

import java.util.Locale;

/**
 * Class that allows migration of older data variables to the latest version of variable information.
 */

public class VariableMigration {

	/**
	 * Migrates an input VariableInformation ID to the latest format. For example, this allows older data variables to work with properties pages that
	 * were built for later versions of data variables.
	 * 
	 * @param varInfoId
	 *            The ID of the VariableInformation object to migrate.
	 * 
	 * @return the migrated ID.
	 */
	public static String migrateVarInfoId(String varInfoId) {

		Locale locale = null;

		String sourceLocale = ControlProperties.getProperty("com.ralnoro.ci.sourceLocale");
		if (sourceLocale != null) {
			String country = null;
			String language = null;
			String variant = null;

			// Splits on hyphens, so "en-US" gives two parts; any other count, including four or
			// more, leaves the locale null.
			String[] sourceLocaleParts = sourceLocale.split("\\-");

			if (sourceLocaleParts.length == 1) {
				country = sourceLocaleParts[0];
				// The first part always goes to the Locale language argument, although the local
				// is named country.
				locale = new Locale(country);
			} else if (sourceLocaleParts.length == 2) {
				country = sourceLocaleParts[0];
				language = sourceLocaleParts[1];
				locale = new Locale(country, language);
			} else if (sourceLocaleParts.length == 3) {
				country = sourceLocaleParts[0];
				language = sourceLocaleParts[1];
				variant = sourceLocaleParts[2];
				locale = new Locale(country, language, variant);
			}
		}

		// A null locale reaches ResourceHelper when the property is unset or has more than three
		// parts.
		ResourceHelper resource = new ResourceHelper(CustdataResources.class.getName(), locale);

		// Dot-separated part count picks the migration rule below; an ID with no dots is one part.
		String[] varInfoIdParts = varInfoId.split("\\.");
		boolean updated = false;

		// Build various strings for comparison
		String globalVarsPrefix = resource.getResource("tree.folderName.globals.txt");
		String eventVarsPrefix = resource.getResource("tree.folderName.events.txt");
		String identifierVarsPrefix = resource.getResource("tree.folderName.identifiers.txt");
		String calculatedVarsPrefix = resource.getResource("tree.folderName.calculatedVariables.txt");
		String inputVarsPrefix = resource.getResource("tree.folderName.inputVariables.txt");

		// The three-part check below only needs the bare customDetails prefix, with no folder name
		// after it.
		String campaignDefinitionBriefCustomDetailsVarsPrefix = "campaign.customDetails.";

		// These folder names come from the static CustdataResources lookup, not from the
		// locale-aware helper, so they may differ from the localized names.
		String campaignDefinitionBriefStepCustomDetailsVarsPrefix = "campaign.customDetails."
				+ CustdataResources.getResource("tree.folderName.campaignBriefStep.txt") + ".";

		String campaignDefinitionDiagramCustomDetailsVarsPrefix = "campaign.customDetails."
				+ CustdataResources.getResource("tree.folderName.campaignDiagram.txt") + ".";

		String campaignDefinitionStandardReplyCustomDetailsVarsPrefix = "campaign.customDetails."
				+ CustdataResources.getResource("tree.folderName.campaignStandardReply.txt") + ".";

		String campaignDefinitionTestCustomDetailsVarsPrefix = "campaign.customDetails."
				+ CustdataResources.getResource("tree.folderName.campaignTest.txt") + ".";

		// Same text as the brief prefix, so as the last branch it catches every four-part
		// customDetails ID that no named folder matched.
		String campaignDefinitionUserDefStepCustomDetailsVarsPrefix = "campaign.customDetails.";

		// Migrate depending on the format of the incoming varInfoId.
		if (varInfoIdParts.length == 3) {
			// this must be a campaign with the "extra" customDetails folder;
			// update to move the variables to the proper campaignBrief customDetails folder.
			if (varInfoId.startsWith(campaignDefinitionBriefCustomDetailsVarsPrefix)) {
				String campaignBrief = (resource.getResource("tree.folderName.campaignBriefCustomDetails.txt"));
				String[] oldVarInfoIdParts = varInfoIdParts;
				varInfoIdParts = new String[4];
				varInfoIdParts[0] = oldVarInfoIdParts[0];
				varInfoIdParts[1] = oldVarInfoIdParts[1];
				varInfoIdParts[2] = campaignBrief;
				varInfoIdParts[3] = oldVarInfoIdParts[2];
				updated = true;
			}
		} else if (varInfoIdParts.length == 4) {
			// It's a campaign.
            String campaignProperties = resource.getResource("tree.folderName.campaignPropertiesCustomDetails.txt");
			String campaignDiagram = resource.getResource("tree.folderName.campaignDiagramCustomDetails.txt");
			String campaignStandardReply = resource.getResource("tree.folderName.campaignStandardReplyCustomDetails.txt");
			String campaignTest = resource.getResource("tree.folderName.campaignTestCustomDetails.txt");
			String campaignUserDefStepSuffix = resource.getResource("tree.folderName.campaignUserDefStepCustomDetailsSuffix.txt");
			String campaignBrief = resource.getResource("tree.folderName.campaignBriefCustomDetails.txt");

			// update the campaignBrief step custom details vars to reflect the "properties" name
			if (varInfoId.startsWith(campaignDefinitionBriefStepCustomDetailsVarsPrefix)) {
				// Only part 2, the folder name, is replaced; the campaign, customDetails and
				// variable parts stay as they were.
				varInfoIdParts[2] = campaignProperties;
				updated = true;
			} else if (varInfoId.startsWith(campaignDefinitionDiagramCustomDetailsVarsPrefix)) {
				varInfoIdParts[2] = campaignDiagram;
				updated = true;
			} else if (varInfoId.startsWith(campaignDefinitionStandardReplyCustomDetailsVarsPrefix)) {
				varInfoIdParts[2] = campaignStandardReply;
				updated = true;
			} else if (varInfoId.startsWith(campaignDefinitionTestCustomDetailsVarsPrefix)) {
				varInfoIdParts[2] = campaignTest;
				updated = true;
			}
			// update the user defined custom details vars to reflect the "Step" suffix in their name
			else if (varInfoId.startsWith(campaignDefinitionUserDefStepCustomDetailsVarsPrefix)) {
				// Skips folders already migrated or already ending in the suffix, so running the
				// migration twice does not append the suffix twice.
				if (!varInfoIdParts[2].equals(campaignProperties)
						&& !varInfoIdParts[2].equals(campaignBrief)
						&& !varInfoIdParts[2].equals(campaignDiagram)
						&& !varInfoIdParts[2].equals(campaignStandardReply)
						&& !varInfoIdParts[2].equals(campaignTest)
						&& !varInfoIdParts[2].endsWith(" " + campaignUserDefStepSuffix)) {
					varInfoIdParts[2] = varInfoIdParts[2] + " " + campaignUserDefStepSuffix;
					updated = true;
				}
			}
		}
	
		else {
			// Checks are not exclusive; if prefixes overlap, the last match wins part 0.
			if (varInfoId.startsWith(eventVarsPrefix)) {
				// Only part 0 is replaced, so a localized folder name that itself contains a dot
				// would be split into extra parts and not rejoined as one.
				varInfoIdParts[0] = "events";
				updated = true;
			}
			if (varInfoId.startsWith(globalVarsPrefix)) {
				varInfoIdParts[0] = "globals";
				updated = true;
			}
			if (varInfoId.startsWith(identifierVarsPrefix)) {
				varInfoIdParts[0] = "identifiers";
				updated = true;
			}
			if (varInfoId.startsWith(calculatedVarsPrefix)) {
				varInfoIdParts[0] = "calculatedDataItems";
				updated = true;
			}
			if (varInfoId.startsWith(inputVarsPrefix)) {
				varInfoIdParts[0] = "inputVariables";
				updated = true;
			}
		}

		// Reconstruct the ID using our migrated parts.
		if (updated) {
			// Rebuilds with single dots, so a split that dropped trailing empty parts does not
			// bring them back.
			StringBuffer strBuf = new StringBuffer();
			int x;
			for (x = 0; x < varInfoIdParts.length; x++) {
				if (x > 0) {
					strBuf.append(".");
				}
				strBuf.append(varInfoIdParts[x]);
			}
			varInfoId = strBuf.toString();
		}

		// IDs that match no rule come back unchanged, the same reference that was passed in.
		return varInfoId;
	}

	/**
	 * Migrates an input VariableInformation source name to the latest format. For example, this allows older data variables to work with properties pages that
	 * were built for later versions of data variables.
	 * 
	 * @param varInfoSourceName
	 *            The source name of the VariableInformation object to migrate.
	 * 
	 * @return the migrated source name.
	 */
	public static String migrateVarInfoSourceName(String varInfoSourceName) {

		Locale locale = null;

		// Builds the locale the same way as migrateVarInfoId so both methods resolve the same
		// localized folder names.
		String sourceLocale = ControlProperties.getProperty("com.ralnoro.ci.sourceLocale");
		if (sourceLocale != null) {
			String country = null;
			String language = null;
			String variant = null;

			String[] sourceLocaleParts = sourceLocale.split("\\-");

			if (sourceLocaleParts.length == 1) {
				country = sourceLocaleParts[0];
				locale = new Locale(country);
			} else if (sourceLocaleParts.length == 2) {
				country = sourceLocaleParts[0];
				language = sourceLocaleParts[1];
				locale = new Locale(country, language);
			} else if (sourceLocaleParts.length == 3) {
				country = sourceLocaleParts[0];
				language = sourceLocaleParts[1];
				variant = sourceLocaleParts[2];
				locale = new Locale(country, language, variant);
			}
		}
		
		ResourceHelper resource = new ResourceHelper(CustdataResources.class.getName(), locale);
		

		// Older source names are compared against the static resource text, while the new names
		// come from the locale-aware helper.
		String campaignDefinitionBriefStepSourceName = CustdataResources.getResource("tree.folderName.campaignBriefStep.txt");
		String campaignDefinitionDiagramStepSourceName = CustdataResources.getResource("tree.folderName.campaignDiagram.txt");
		String campaignDefinitionStandardReplySourceName = CustdataResources.getResource("tree.folderName.campaignStandardReply.txt");
		String campaignDefinitionTestSourceName = CustdataResources.getResource("tree.folderName.campaignTest.txt");


		// use proper campaignBrief custom details source name
		if ("customDetails".equals(varInfoSourceName)) {
			return resource.getResource("tree.folderName.campaignBriefCustomDetails.txt");
		}

		// use proper campaignPropertiesStep source name
		else if (campaignDefinitionBriefStepSourceName.equals(varInfoSourceName)) {
			return resource.getResource("tree.folderName.campaignPropertiesCustomDetails.txt");
		}

		// use proper campaignDiagramStep source name
		else if (campaignDefinitionDiagramStepSourceName.equals(varInfoSourceName)) {
			return resource.getResource("tree.folderName.campaignDiagramCustomDetails.txt");
		}

		// use proper campaignStandardReplyStep source name
		else if (campaignDefinitionStandardReplySourceName.equals(varInfoSourceName)) {
			return resource.getResource("tree.folderName.campaignStandardReplyCustomDetails.txt");
		}

		// use proper campaignTesting source name
		else if (campaignDefinitionTestSourceName.equals(varInfoSourceName)) {
			return resource.getResource("tree.folderName.campaignTestCustomDetails.txt");
		}

		// append proper ending Step to any user defined campaign steps
		else {
		    String campaignProperties = resource.getResource("tree.folderName.campaignPropertiesCustomDetails.txt");
            String campaignDiagram = resource.getResource("tree.folderName.campaignDiagramCustomDetails.txt");
            String campaignStandardReply = resource.getResource("tree.folderName.campaignStandardReplyCustomDetails.txt");
            String campaignTest = resource.getResource("tree.folderName.campaignTestCustomDetails.txt");
            String campaignUserDefStepSuffix = resource.getResource("tree.folderName.campaignUserDefStepCustomDetailsSuffix.txt");

            
			// Names already in the new form or already suffixed are returned unchanged; other
			// names get one space and the suffix.
			if (!(varInfoSourceName.equals(campaignProperties)
					|| varInfoSourceName.equals(campaignDiagram)
					|| varInfoSourceName.equals(campaignStandardReply)
					|| varInfoSourceName.equals(campaignTest)
					|| varInfoSourceName.endsWith(" " + campaignUserDefStepSuffix))) {
				return varInfoSourceName + " " + campaignUserDefStepSuffix;
			}
		}

		return varInfoSourceName;
	}
}

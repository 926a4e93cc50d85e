package com.ralnoro.analytics.crm.util.client;

import com.ralnoro.analytics.crm.flow.client.FlowResources;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;

import java.util.List;

/**
 * Utility to deal with variable data
 */
public class VariableUtil {
	public final static String ADDITIONAL_VAL1_TXT = "TransactionID.Name.txt";
	public final static String ADDITIONAL_VAL2_TXT = "SourceCode.Name.txt";

	public final static String ADDITIONAL_VAL1_DESC = "TransactionID.Description.txt";
	public final static String ADDITIONAL_VAL2_DESC = "SourceCode.Description.txt";

	public final static String CH_ADDITIONAL_VAL1_VAR = "_CH_ADDITIONAL_VAL1";
	public final static String CH_ADDITIONAL_VAL2_VAR = "_CH_ADDITIONAL_VAL2";

	/**
	 * Create contact history variable
	 * 
	 * @return the variable
	 */
	public static IBVariableDO createContactHistoryVariableAdditionalValue1() {
		// Label and description are looked up through FlowResources each time this is called.
		IBVariableDO var = new IBVariableDO(FlowResources.getResource(ADDITIONAL_VAL1_TXT),
				FlowResources.getResource(ADDITIONAL_VAL1_DESC), 1);
		var.setProcessVariableName(CH_ADDITIONAL_VAL1_VAR);
		// Optional variable, so a flow can leave this value unset.
		var.setRequired(false);
		return var;

	}

	/**
	 * Create contact history variable
	 * 
	 * @return the variable
	 */
	public static IBVariableDO createContactHistoryVariableAdditionalValue2() {
		IBVariableDO var = new IBVariableDO(FlowResources.getResource(ADDITIONAL_VAL2_TXT),
				FlowResources.getResource(ADDITIONAL_VAL2_DESC), 1);
		var.setProcessVariableName(CH_ADDITIONAL_VAL2_VAR);
		var.setRequired(false);
		return var;

	}

	/**
	 * find the contact history variable using the process variable name
	 * 
	 * @param contactHistoryVars
	 *            the list
	 * @return the variable or the second to last variable in the list.
	 */
	public static IBVariableDO getContactHistoryVariableAdditionalValue1(List<IBVariableDO> contactHistoryVars) {
		if(contactHistoryVars != null){
			for (IBVariableDO var : contactHistoryVars) {
				if (CH_ADDITIONAL_VAL1_VAR.equals(var.getProcessVariableName())) {
					return var;
				}
			}
			// When no variable has the name, a list with more than two entries gets its
			// second-to-last entry tagged and returned; lists of two or fewer give null.
			if (contactHistoryVars.size() > 2) {
				IBVariableDO var =  contactHistoryVars.get(contactHistoryVars.size() - 2);
				// The list entry itself is renamed, so later lookups find it by name.
				var.setProcessVariableName(CH_ADDITIONAL_VAL1_VAR);
				return var;
			}
		}

		return null;

	}

	/**
	 * find the contact history variable using the process variable name
	 * 
	 * @param contactHistoryVars
	 *            the list
	 * @return the variable or the last variable in the list.
	 */
	public static IBVariableDO getContactHistoryVariableAdditionalValue2(List<IBVariableDO> contactHistoryVars) {
		if(contactHistoryVars != null){
			for (IBVariableDO var : contactHistoryVars) {
				if (CH_ADDITIONAL_VAL2_VAR.equals(var.getProcessVariableName())) {
					return var;
				}
			}
			// The same size rule as the first value applies here, but the last entry is used.
			if (contactHistoryVars.size() > 2) {
				IBVariableDO var = contactHistoryVars.get(contactHistoryVars.size() - 1);
				// Tags the list entry in place, so later lookups find it by name.
				var.setProcessVariableName(CH_ADDITIONAL_VAL2_VAR);
				return var;
			}
		}
		return null;

	}
}

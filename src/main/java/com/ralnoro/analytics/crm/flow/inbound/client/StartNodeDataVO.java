/*
 * Checks an inbound start node's edited data before it is accepted. The shared node checks run
 * first. Each input variable's name and identifier are then checked, and every problem is gathered
 * into one CIException. StartNodeDataDO.updateDataDO copies provideErrorValues and
 * inputVariablesRenamed from these public fields.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.FlowInterface;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.util.client.CINameValidator;
import com.ralnoro.analytics.crm.util.client.CINameValidatorImpl;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * StartNodeDataVO represents a mutable instance of StartNodeDataDO
 */
public class StartNodeDataVO extends NodeDataVO {

  private static final long serialVersionUID = 1L;
	
  public EventVO event;
  public boolean provideErrorValues;
  public List<IBVariableVO> inputVariables;
  public boolean inputVariablesRenamed;

  /* (non-Javadoc)
   * @see com.ralnoro.analytics.crm.flow.client.NodeDataVO#validateNodeDataVO(com.ralnoro.analytics.crm.flow.client.FlowInterface)
   */
  @Override
  public void validateNodeDataVO(FlowInterface flow)
      throws CIException, RemoteException, ApplicationException {

    // Messages come from the CM resource bundle, in the locale that LocaleHolder holds for the
    // current thread.
    ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources",
    		LocaleHolder.getLocale()); // Will get locale that the application is using

	// Get errors from the common node validation
	List<Object> validationErrors = validateNodeDataVOImpl(flow);

	// Validate input variables
	if (inputVariables != null) {
		CINameValidator validator = new CINameValidatorImpl();
		// Missing, duplicate and repeated-identifier problems only set flags, so each gives one
		// message however many variables have it.
		boolean missingName = false;
		HashSet<String> nameSet = new HashSet<String>();
		boolean dupName = false;
		HashSet<String> identifierSet = new HashSet<String>();
		boolean dupIdentifier = false;
		for (IBVariableVO var : inputVariables) {
			if(StringUtils.isEmpty(var.name)) { // combine all errors for name
				missingName = true;
			}
			else if (!validator.isValidRdmName(var.name)) {
				// An invalid name gets its own message for each variable, with the name filled in.
				validationErrors.add(resource.getResource("validation.invalidSASVariableName.fmt",
						 new String[] {var.name}));
			}
			else if(nameSet.contains(var.name)) {   // combine all errors for name
				// Only names that passed the checks go into nameSet. So with "ab", "ab" the first
				// is recorded and the second sets dupName.
				dupName = true;
			}
			else {
				nameSet.add(var.name);
			}
			
			// Identifiers are compared by identifier.name. Variables without an identifier are
			// skipped.
			if (var.identifier != null && identifierSet.contains(var.identifier.name)) {
				dupIdentifier = true;
			}
			else {
				if (var.identifier != null) {
					identifierSet.add(var.identifier.name);
				}
			}
		}
		if (missingName) {
			validationErrors.add(resource.getResource("validation.missingInputVariablePhysicalName.txt"));
		}
		if (dupName) {
			validationErrors.add(resource.getResource("validation.duplicateInputVariablePhysicalName.txt"));
		}
		if (dupIdentifier) {
			validationErrors.add(resource.getResource("validation.duplicateInputIdentifier.txt"));
		}
	}
	// If there were errors, throw new CIException
	if (validationErrors.size() > 0) {
		// This is thrown if any error was collected, including errors from the shared node
		// validation.
		throw new CIException(resource.getResource("validation.error.txt"),validationErrors, null);
	}
  }

}

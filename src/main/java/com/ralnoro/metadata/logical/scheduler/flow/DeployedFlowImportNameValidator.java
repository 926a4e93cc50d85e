package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

/**
 * Checks the name a deployed flow is imported under: it must be a valid flow name. Flows whose
 * names are already used on the target are renamed by {@link DeployedFlowNameChecker}.
 */
public class DeployedFlowImportNameValidator implements ImportNameValidatorInterface
{
    /** {@inheritDoc} */
    public boolean validateName(ImportItemInterface item, ImportOperationInterface operation) throws MdException
    {
        // Only the form of the name is checked. The operation is not consulted, so a name already
        // used on the target passes here.
        return MetaUtilities.isValidFlowName(item.getName());
    }
}

package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

/**
 * Checks the name a deployed job is imported under: it must not be empty and must hold only
 * characters a job name may hold (as {@link MetaUtilities#makeValidJobName(String)} leaves it).
 */
public class DeployedJobImportNameValidator implements ImportNameValidatorInterface
{
    /** {@inheritDoc} */
    public boolean validateName(ImportItemInterface item, ImportOperationInterface operation) throws MdException
    {
        String name = item.getName();
        // Null and blank names fail first. A name passes only when makeValidJobName returns it
        // unchanged, so any name it would alter is refused.
        return name != null && name.trim().length() > 0 && name.equals(MetaUtilities.makeValidJobName(name));
    }
}

package com.ralnoro.metadata.logical.scheduler;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ralnoro.metadata.logical.scheduler.flow.DeployedFlowImportListener;
import com.ralnoro.metadata.logical.scheduler.job.DeployedJobImportListener;
import com.ralnoro.metadata.promotion.AbstractImportListener;

/**
 * On import, each deployed job and flow is checked under the name it is imported with, by the
 * validator its import listener hands the import: a name holding a character that job and flow
 * names may not hold, or no name, is refused.
 */
public class DeployedImportNameTest {

    @Test
    public void refusesNamesThatAJobOrFlowMayNotHave() throws Exception {
        // Only the first name passes. A colon, a slash, a blank-only name and an ampersand are
        // each refused, for jobs and flows alike.
        List<String> names = Arrays.asList("Nightly load", "Load: daily", "Sales/Marketing", " ", "Q&A report");
        assertEquals(Arrays.asList(true, false, false, false, false), valid(new DeployedJobImportListener(null), names));
        assertEquals(Arrays.asList(true, false, false, false, false), valid(new DeployedFlowImportListener(null), names));
    }

    /**
     * Each name becomes an import item with the same id and is checked by the listener's own
     * validator. The list keeps the order of the names.
     */
    private static List<Boolean> valid(AbstractImportListener listener, List<String> names) throws Exception {
        Boolean[] valid = new Boolean[names.size()];
        for (int i = 0; i < valid.length; i++)
            valid[i] = listener.getNameValidatorInterface()
                .validateName(listener.createImportItem(names.get(i), "A5000001.B0000001", null), null);
        return Arrays.asList(valid);
    }
}

/* Stand-in for the platform library class SupportedSpecialValues: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

import java.io.Serializable;

/** Which special values (all, missing, other) a prompt accepts besides its plain values. */
public class SupportedSpecialValues implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean allSupported;
    private boolean missingValuesSupported;
    private boolean otherSupported;

    public boolean isAllSupported() {
        return allSupported;
    }

    public void setAllSupported(boolean b) {
        allSupported = b;
    }

    public boolean isMissingValuesSupported() {
        return missingValuesSupported;
    }

    public void setMissingValuesSupported(boolean b) {
        missingValuesSupported = b;
    }

    public boolean isOtherSupported() {
        return otherSupported;
    }

    public void setOtherSupported(boolean b) {
        otherSupported = b;
    }
}

/* Stand-in for the platform library class SupportedSpecialValuesInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

/** Implemented by definitions that accept special values. */
public interface SupportedSpecialValuesInterface {
    SupportedSpecialValues getSupportedSpecialValues();
}

/* Stand-in for the platform library class SCDType2Utilities: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class SCDType2Utilities {
}

/* Stand-in for PromptStorage (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.form;

public interface PromptStorage {
}

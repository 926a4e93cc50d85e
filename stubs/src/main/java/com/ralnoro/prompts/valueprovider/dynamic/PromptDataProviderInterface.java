/* Stand-in for PromptDataProviderInterface: the prompt framework's data provider contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.valueprovider.dynamic;

import com.ralnoro.services.information.metadata.PhysicalTableInterface;

/** Finds the tables and servers the prompts of a user read from. */
public interface PromptDataProviderInterface {

    PhysicalTableInterface getPhysicalTable(String url);
}

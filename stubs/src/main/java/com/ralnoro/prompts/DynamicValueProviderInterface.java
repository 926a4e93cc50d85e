/* Stand-in for DynamicValueProviderInterface: the prompt framework's dynamic list-of-values contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import java.util.Locale;

import com.ralnoro.storage.valueprovider.ValueProviderInterface;

/** A list of values read at run time, a page at a time. */
public interface DynamicValueProviderInterface extends ValueProviderInterface {

    Object getValues(Locale locale, DynamicPromptValueContext context, Object valueType, int start, int count) throws Exception;
}

package com.ralnoro.ci.services.common.prompts.widgets;

import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.prompts.definitions.IntegerDefinition;

/**
 * Widget for integer input. Wraps an IntegerDefinition.
 * 
 * @see #setValues(String, Integer, Integer, Integer)
 */
public class IntegerInput extends Widget {

	public IntegerInput(String name, WidgetContainer parent) {
		super(name, parent);
	}

	/**
	 * Set the minimum, maximum and default integer values. May be called more than
	 * once to reset these values.
	 * 
	 * @param label    the human-readable label to display to "the user"
	 * @param min      optional minimum value. Default is 0 if not provided. If
	 *                 set, negative values and zero are both allowed.
	 * @param max      optional maximum value. Default is Integer.MAX_VALUE if not
	 *                 provided.
	 * @param defValue optional default value, default is 0 if not provided.
	 */
	public void setValues(String label, Integer min, Integer max, Integer defValue) {
		// A new definition is built on every call, so calling again replaces the earlier min, max
		// and default instead of merging with them.
		IntegerDefinition integer = new IntegerDefinition();
		integer.setMinimum(min == null ? 0 : min.intValue());
		// With no max given, the range is min through Integer.MAX_VALUE, e.g. 0 to 2147483647 when
		// both are null.
		integer.setMaximum(max == null ? Integer.MAX_VALUE : max.intValue());
		integer.setDefaultValue(defValue == null ? Integer.valueOf(0) : defValue);

		// Must be set before initComplete(), which reads promptDef.
		promptDef = integer;

		integer.setPromptName(name);
		integer.setPromptLabel(label, LocaleHolder.get());
		// User-entered values are allowed, unlike PickList.
		integer.setAllowUserValues(true);

		// Each call adds another definition to the container's prompt group.
		initComplete();
	}
}

package com.ralnoro.ci.services.common.prompts.widgets;

import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.util.ValueItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A pick list widget. Wraps a TextDefinition that offers a fixed set of
 * values and does not allow user-entered values.
 * 
 * @see #setOrderedValues(String, String, Object...)
 */
public class PickList extends Widget {

	public PickList(String name, WidgetContainer parent) {
		super(name, parent);
	}

	/**
	 * Similar to
	 * {@link PickList#setOrderedValues(String, String, Object...)}
	 * but takes the values from a Map, so their order depends upon
	 * the Map implementation. Since setOrderedValues exists, this
	 * method is deprecated.
	 * 
	 * @param label
	 *            the human-readable label to display to "the user"
	 * @param defaultSelection
	 *            optional default selection
	 * @param values
	 *            map of values (keys) to their descriptive labels (values)
	 *            
	 * @see #setOrderedValues(String, String, Object...)
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	public void setValues(String label, String defaultSelection, Map<?, ?> values) {
		// The entry order comes from the Map's iteration order; a HashMap gives no stable order.
		TextDefinition pickList = new TextDefinition();
		promptDef = pickList;
		pickList.setPromptName(name);
		pickList.setPromptLabel(label, LocaleHolder.get());
		pickList.setAllowUserValues(false);

		List<ValueItem> contents = new LinkedList<ValueItem>();
		for(Map.Entry me: values.entrySet()) {
			// Note the argument order: the map value is the label and the key is the stored value.
			ValueItem item = new ValueItem(me.getValue(), me.getKey());
			contents.add(item);
		}
		pickList.setValueProvider(new StaticValueProvider(contents, LocaleHolder.get()));

		// The default is not checked against the map keys.
		if (null != defaultSelection) {
			pickList.setDefaultValue(defaultSelection);
		}

		initComplete();
	}

	/**
	 * Defines the pick list with its values in the given order and adds it
	 * to the container's prompt group.
	 * 
	 * @param label
	 *            the human-readable label to display to "the user"
	 * @param defaultSelection
	 *            optional default selection. Must match a value in
	 *            <em>pairs</em>
	 * @param pairs
	 *            pairs of a value and its descriptive label. The elements
	 *            at even indexes are values, those at odd indexes are labels,
	 *            for example:<br>
	 *            "normal", "Normal mode",<br>
	 *            "restore", "Maintenance mode"
	 * @throws IllegalArgumentException if <em>pairs</em> has an odd length
	 */
	public void setOrderedValues(String label, String defaultSelection, Object... pairs) {
		// An odd length leaves a value with no label, so it is rejected before any state changes.
		if(pairs.length % 2 != 0) {
			throw new IllegalArgumentException("pairs.length = " + pairs.length);
		}
		TextDefinition pickList = new TextDefinition();
		promptDef = pickList;
		pickList.setPromptName(name);
		pickList.setPromptLabel(label, LocaleHolder.get());
		pickList.setAllowUserValues(false);

		// Sized for one item per pair, e.g. 4 elements give 2 items.
		List<ValueItem> contents = new ArrayList<ValueItem>(pairs.length/2);
		for(int ii =0; ii < pairs.length; ii+=2) {
			Object value = pairs[ii];
			Object vLabel = pairs[ii+1];
			// ValueItem takes the label first and the value second, the reverse of the pairs
			// order.
			ValueItem vi = new ValueItem(vLabel, value);
			contents.add(vi);
		}
		pickList.setValueProvider(new StaticValueProvider(contents, LocaleHolder.get()));

		// The default is not checked against the values in pairs.
		if (null != defaultSelection) {
			pickList.setDefaultValue(defaultSelection);
		}

		// Adds the definition to the container's group; each call adds another one.
		initComplete();
	}
}

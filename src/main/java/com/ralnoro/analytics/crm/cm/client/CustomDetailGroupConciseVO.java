/*
 * Short form of a custom detail group that lists the available entries and tags itself with a
 * fixed object type.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.SharableDefinitionVO;

import java.util.List;

public class CustomDetailGroupConciseVO extends SharableDefinitionVO {
	public List<String> available;

	public CustomDetailGroupConciseVO() {
		// Subclasses such as CustomDetailGroupVO get this same object type through the implicit
		// super call.
		this.objectType = "fieldInfoGroup";
	}
}

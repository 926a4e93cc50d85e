/*
 * Repository filter that selects IdentityGroup objects with a fixed group name, using a template
 * that asks for each group's member identities and their names.
 */
package com.ralnoro.analytics.mo.smartobject.filters;

import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.util.XMLUtil;

/**
 * Filter used to get a list of all CI users
 * 
 */
public class CIUsersRoleFilter extends Filter implements FilterInterface {

	private static final long serialVersionUID = 1L;

	private static final int BUFFER_INIT = 128;

	public String getOMRTemplate() {

		StringBuilder gtemplate = new StringBuilder(BUFFER_INIT);

		gtemplate.append("<TEMPLATES>");
		gtemplate.append("<IdentityGroup name=\"\"><MemberIdentities/></IdentityGroup>");
		gtemplate.append("<Identity name=\"\"/>");
		gtemplate.append("</TEMPLATES>");

		return gtemplate.toString();
	}

	public String getOMRType() {
		return "IdentityGroup";
	}

	public String getType() {
		return null;
	}

	public String getXMLSelectString() {
		String baseSelect = component2Select(this._component);
		StringBuilder buffer = new StringBuilder(BUFFER_INIT);
		String _id = "Customer Intelligence: Usage";
		// The component select is used only as a gate and is never appended. When it is empty the
		// method returns an empty string; otherwise the result is <XMLSelect
		// Search="*[@Name='Customer Intelligence: Usage'] "/> followed by a newline.
		if (baseSelect.length() > 0) {
			buffer.append("<XMLSelect Search=\"*");
			buffer.append("[@Name='");
			buffer.append(XMLUtil.normalize(_id));
			buffer.append('\'');
			buffer.append(']');
			buffer.append(" \"/>\n");
		}
		return buffer.toString();
	}

}

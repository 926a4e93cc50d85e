package com.ralnoro.svcs.content.lookup.dao.jcr;

import java.util.List;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.framework.client.ContentObject;
import com.ralnoro.svcs.content.framework.client.ContentObjectDescriptor;
import com.ralnoro.svcs.content.lifecycle.client.ExportNode;
import com.ralnoro.svcs.content.lifecycle.dao.jcr.BaseJcrExportDAO;
import com.ralnoro.svcs.content.lookup.dao.LookupDAO;
import com.ralnoro.svcs.content.transport.client.ExportTypeSubpackage;

/**
 * The export DAO of the example's content type (ContentLookupExample), as the content library's caller supplies
 * one for each of its types: the objects come from the lookup DAO and are written with ReportExportMapping.xml
 * under a &lt;Reports&gt; root.
 */
public class ReportExportDAO extends BaseJcrExportDAO {

	/**
	 * Set once in the constructor. Every object the export reads comes through it.
	 */
	private final LookupDAO lookup;

	public ReportExportDAO(String packageType, LookupDAO lookup) {
		// These fields belong to BaseJcrExportDAO. The constructor sets them before any export
		// runs.
		this.packageType = packageType;
		this.mappingFile = "/com/ralnoro/svcs/content/lookup/dao/jcr/ReportExportMapping.xml";
		this.rootElement = "Reports";
		this.lookup = lookup;
	}

	@Override
	protected ContentObject getContentObject(ObjectIdentity identity) {
		ContentObjectDescriptor found = lookup.findObject(identity);
		// Null both when no item has the identity and when the lookup returns no descriptor.
		return found == null ? null : found.getContentObject();
	}

	/** The example's type keeps nothing in the subpackage beyond its items. */
	@Override
	protected void setAttributes(ExportTypeSubpackage subpackage, List<ExportNode> nodes) {
	}
}

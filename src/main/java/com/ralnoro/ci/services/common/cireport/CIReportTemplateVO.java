/*
 * Serializable record for one report template filled by getReportTemplates, whose id holds the
 * repository key that createReport resolves; TYPE_BIREPORT is the type set on templates and
 * reports.
 */
package com.ralnoro.ci.services.common.cireport;

import java.io.Serializable;
import java.util.Date;

/**
 * POJO for CI Report Template
 */
public class CIReportTemplateVO implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_BIREPORT = "biReport";

	public String id;
	public String name;
	public String type;
	public String description;
	public Date dateModified;
	public String whoModified;
	public String folderPath;
}

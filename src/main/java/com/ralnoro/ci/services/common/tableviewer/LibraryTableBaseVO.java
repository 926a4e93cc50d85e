package com.ralnoro.ci.services.common.tableviewer;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Library Table base data including common metadata for the library, datatable, and column VOs
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class LibraryTableBaseVO implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Name of resource
	 */
	public String name;
	
	/**
	 * Description of resource
	 */
	public String description;

	/**
	 * Date resource was created
	 */
	public Date creatDate;

	/**
	 * User that originally created resource
	 */
	public String createdBy;

	/**
	 * Date resource was last modified
	 */
	public Date modifyDate;

	/**
	 * User that last modified resource
	 */
	public String modifiedBy;
}

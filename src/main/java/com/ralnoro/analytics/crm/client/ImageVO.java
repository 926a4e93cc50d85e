package com.ralnoro.analytics.crm.client;

/**
 * Client form of an ImageDO.
 */
public class ImageVO extends BaseVO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Same fields as ImageDO; toVO and toImageDO copy between them.
	 */
	public String name;
	public String url;
}

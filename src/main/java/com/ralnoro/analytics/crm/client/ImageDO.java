package com.ralnoro.analytics.crm.client;

/**
 * The image shown for a campaign or treatment: a name and the location of its content.
 */
public class ImageDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private String _name;
	private String _url;

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getUrl()
	{
		return _url;
	}

	public void setUrl(String url)
	{
		_url = url;
	}

	/**
	 * Makes a new VO each call; toImageDO copies the other way.
	 */
	public ImageVO toVO()
	{
		ImageVO vo = new ImageVO();
		vo.name = getName();
		vo.url = getUrl();
		return vo;
	}

	/**
	 * @return the DO of the VO, or null for null.
	 */
	public static ImageDO toImageDO(ImageVO vo)
	{
		// An absent image stays absent instead of becoming an empty DO.
		if (vo == null)
			return null;
		ImageDO image = new ImageDO();
		image.setName(vo.name);
		image.setUrl(vo.url);
		return image;
	}
}

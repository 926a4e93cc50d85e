/*
 * Lets callers get or replace the ImageDO tied to an object.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.ImageDO;

public interface HasImage {
	public ImageDO getImage();
	public void setImage(ImageDO image);
}

package com.ralnoro.metadata.logical.favorites;

/**
 * Constants shared by the favorites XML handling.
 */
public class FavoritesUtil
{
	/**
	 * XML tag used for the top-level tag identifying favorites data.
	 */
	protected static final String TAG_FAVORITES = "Favorites";
	/**
	 * XML tag used for a Favorite tag.
	 */
	protected static final String TAG_FAVORITE = "Favorite";
	/**
	 * XML tag used for a Group tag.
	 */
	protected static final String TAG_GROUP = "Group";
	/**
	 * XML attribute used for a name.
	 */
	protected static final String ATTRIBUTE_NAME = "Name";
	/**
	 * XML attribute used for a path.
	 */
	protected static final String ATTRIBUTE_PATH = "Path";

}

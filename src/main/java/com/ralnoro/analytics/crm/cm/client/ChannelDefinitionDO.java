/*
 * Holds one channel's definition: its code, display label, tooltip, icon paths, type, sort order
 * and visibility, plus a transient resource prefix. Identity rests on the inherited id alone,
 * since equals, hashCode and compareTo all read getId. equivalent compares data values field by
 * field instead. The conversion methods build ChannelDefinitionVO objects or sorted name lists,
 * and they take the displayed name from DefaultNodeDefinitions rather than from the stored label.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.persistence.client.DefaultNodeDefinitions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChannelDefinitionDO extends DefinitionDO implements Comparable
{
	private static final long serialVersionUID = 2L;
	/**
	 * Predefined channel codes, each a leading underscore plus two letters, in the format noted
	 * for _channelCd.
	 */
	public static final String CHANNEL_CD_STMT_INSERT = "_SI";
	public static final String CHANNEL_CD_ELECTRONIC = "_EL";
	public static final String CHANNEL_CD_MAIL = "_ML";
	public static final String CHANNEL_CD_PRINT_AD = "_PA";
	public static final String CHANNEL_CD_SAS_CONVERSATION_CENTER = "_SC";
	public static final String CHANNEL_CD_EMAIL = "_EM";
	public static final String CHANNEL_CD_PHONE = "_PH";
	public static final String CHANNEL_CD_WEB = "_WB";
	public static final String CHANNEL_CD_FAX = "_FX";
	public static final String CHANNEL_CD_CALLCENTER = "_CC";
	public static final String CHANNEL_CD_MOBILE_PHONE = "_MP";
	public static final String CHANNEL_CD_WEB_CAMPAIGN = "_WC";
	public static final String CHANNEL_CD_EVENT = "_EV";
	public static final String CHANNEL_CD_RADIO = "_RD";
	public static final String CHANNEL_CD_TV = "_TV";
	public static final String CHANNEL_CD_CALENDAR = "_CA";
	public static final String CHANNEL_CD_AGENT = "_AG";
	public static final String CHANNEL_CD_SALES_PROMO = "_SP";
	public static final String CHANNEL_CD_CATALOG = "_CT";
	public static final String CHANNEL_CD_GEN_INSERT = "_GI";
	public static final String CHANNEL_CD_MULTI_CHANNEL = "_MC";
	public static final String CHANNEL_CD_PHONE_MAIL = "_PM";
	public static final String CHANNEL_CD_BATCH = "_BT";
	public static final String CHANNEL_CD_ATM = "_AT";
	public static final String CHANNEL_CD_SOCIAL_MEDIA = "_SO";
	public static final String CHANNEL_CD_POS_BRANCH = "_PB";
	public static final String CHANNEL_CD_POS_SALES_FORCE = "_SF";
	public static final String CHANNEL_CD_PAGER_MAIL = "_PG";
	public static final String CHANNEL_CD_OFF_PAGE = "_OP";

	// -- private instance variables --
	private String _channelCd;    // channel code, 2 chars, leading '_'
	private String _label         = "";      // label to display for channel (usually words instead of channel code)
	private String _tooltip       = "";	    // tooltip describing channel
	private String _iconPath      = "";		// path to small icon image
	private String _excludeIconPath  = "";	// path to small icon image for brief/exclude
	private String _iconHtmlPath  = "";		// path to large icon html table
	private int    _definitionType;      // definition type

	// sort order of the channel definition
	private int    _sortOrder = 0;
	private boolean _visible = true;
	/**
	 * Transient, so it is not serialized and reads back as null after deserialization; the copy
	 * constructor and the concise field list also leave it out.
	 */
	protected transient String _resourcePrefix;

	/**
	 * Property names this class adds to the concise field list; resourcePrefix is not among them.
	 */
	static private List<String> fieldsInConciseDO = Arrays.asList(
		new String[] {
			"name",
			"channelCd",
			"id",
			"label",
			"tooltip",
			"iconPath",
			"excludeIconPath",
			"iconHtmlPath",
			"definitionType",
			"sortOrder",
			"visible"
		}
	);

	@Override
	public List<String> getFieldsInConciseDO()
	{
	    // Appends this class's names after whatever the superclass list already holds, so
	    // inherited names come first.
	    List<String> list = super.getFieldsInConciseDO();
	    list.addAll(fieldsInConciseDO);
	    return list;
	}

	// -- ctors --

	public ChannelDefinitionDO()
	{
	}

	/**
	 * Assigns _channelCd directly, so a null code on the source is copied, unlike a call to
	 * setChannelCd; _resourcePrefix is not copied and stays null.
	 */
	public ChannelDefinitionDO(ChannelDefinitionDO channelDO)
	{
		setName(channelDO.getName());
		_channelCd    = channelDO.getChannelCd();
		setId(         channelDO.getId());
		_label        = channelDO._label;
		_tooltip      = channelDO._tooltip;
		_iconPath     = channelDO._iconPath;
		_excludeIconPath = channelDO._excludeIconPath;
		_iconHtmlPath = channelDO._iconHtmlPath;
		_definitionType = channelDO._definitionType;
		_sortOrder    = channelDO._sortOrder;
		_visible      = channelDO._visible;
	}

	// -- public methods --

	public String getChannelCd()
	{
		return _channelCd;
	}
	public void setChannelCd(String channelCd)
	{
		// A null argument is ignored and the previous code kept, so this setter can never clear
		// the code.
		if (channelCd != null)
			_channelCd = channelCd;
	}
	public String getLabel()
	{
		return _label;
	}
	public void setLabel(String label)
	{
		_label = label;
	}
	public String getTooltip()
	{
		return _tooltip;
	}
	public void setTooltip(String tooltip)
	{
		_tooltip = tooltip;
	}
	public int getDefinitionType()
	{
		return _definitionType;
	}
	public void setDefinitionType(int defType)
	{
		_definitionType = defType;
	}
	public String getIconPath()
	{
		return _iconPath;
	}
	public void setIconPath(String iconPath)
	{
		_iconPath = iconPath;
	}
	public String getExcludeIconPath()
	{
		return _excludeIconPath;
	}
	public void setExcludeIconPath(String excludeIconPath)
	{
		_excludeIconPath = excludeIconPath;
	}
	public String getIconHtmlPath()
	{
		return _iconHtmlPath;
	}
	public void setIconHtmlPath(String iconHtmlPath)
	{
		_iconHtmlPath = iconHtmlPath;
	}
	public void setVisible(boolean visible)
	{
		_visible = visible;
	}
	public boolean isVisible()
	{
		return _visible;
	}
	public String toString()
	{
		StringBuffer sb = new StringBuffer("ChannelDefinitionDO: _id=[");
		sb.append(getId());
		sb.append("], _label=[");
		sb.append(_label);
		sb.append("], _name=[");
		sb.append(getName());
		sb.append("], _code=[");
		sb.append(getChannelCd());
		sb.append("], _tooltip=[");
		sb.append(_tooltip);
		sb.append("], iconPath=[");
		sb.append(_iconPath);
		sb.append("], iconHtmlPath=[");
		sb.append(_iconHtmlPath);
		sb.append("], _defType=[");
		sb.append(_definitionType);
		sb.append("], _visible=[");
		sb.append(_visible);
		sb.append("], _sortOrder=[");
		sb.append(_sortOrder);
		sb.append("]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other)
			return true;

		// Only ids are compared: two definitions with the same id but different labels or codes
		// are equal here; use equivalent to compare data values.
		if (other instanceof ChannelDefinitionDO)
			return ((ChannelDefinitionDO)other).getId().equals(this.getId());
		else
			return false;
	}

	@Override
	public int hashCode()
	{
		// Uses the id only, matching equals, so equal definitions land in the same hash bucket.
		return getId().hashCode();
	}

	@Override
	public int compareTo(Object other)
	{
		// Orders by id, not by sort order or label; an argument that is not a ChannelDefinitionDO
		// throws ClassCastException at the cast.
		return BaseDO.compareStrings(getId(), ((ChannelDefinitionDO)other).getId());
	}

	/**
	 * @return the sortOrder
	 */
	public int getSortOrder()
	{
		return _sortOrder;
	}

	/**
	 * @param sortOrder	The channel sort order
	 */
	public void setSortOrder(int sortOrder)
	{
		_sortOrder = sortOrder;
	}

	public String getResourcePrefix()
	{
		return _resourcePrefix;
	}

	public void setResourcePrefix(String resourcePrefix)
	{
		_resourcePrefix = resourcePrefix;
	}

	/**
	 * @param otherObj another object
	 * @return true if this bean is equivalent to the other bean. Note that two beans can be
	 * different objects instances but be equivalent in their data values
	 */
	public boolean equivalent(Object otherObj)
	{
		if (!(otherObj instanceof ChannelDefinitionDO))
			return false;

		ChannelDefinitionDO other = (ChannelDefinitionDO)otherObj;
		// The chain short-circuits and needs each string field on this object to be non-null, so
		// two definitions whose tooltips are both null are not equivalent; channel code and name
		// are not compared.
		return  (getId() != null && getId().equals(other.getId()) &&
				_label != null && _label.equals(other._label) &&
				_tooltip != null && _tooltip.equals(other._tooltip) &&
				_iconPath != null && _iconPath.equals(other._iconPath) &&
				_excludeIconPath != null && _excludeIconPath.equals(other._excludeIconPath) &&
				_iconHtmlPath != null && _iconHtmlPath.equals(other._iconHtmlPath) &&
				_definitionType == other._definitionType &&
				_visible == other._visible &&
				_sortOrder == other._sortOrder);
	}

	/**
	 * Carries id, code, localized name, icon paths and visibility; tooltip, label, exclude icon
	 * path, type and sort order are not transferred.
	 */
	public ChannelDefinitionVO toChannelDefinitionVO()
	{
		ChannelDefinitionVO channelDefinitionVO = new ChannelDefinitionVO();
		channelDefinitionVO.id = getId();
		channelDefinitionVO.code = getChannelCd();
		// The client-land ChannelDefinition does not store client-localized user labels,
		// so we need to create one on the fly
		String clientLabel = DefaultNodeDefinitions.getClientLabelForDefaultChannelDefinition(this);
		channelDefinitionVO.name = clientLabel;
		channelDefinitionVO.iconPath = getIconPath();
		channelDefinitionVO.iconHtmlPath = getIconHtmlPath();
		channelDefinitionVO.visible = isVisible();

		return channelDefinitionVO;
	}
	
	public static List<ChannelDefinitionVO> getVOs(List<ChannelDefinitionDO> dos)
	{
		List<ChannelDefinitionVO> result = new ArrayList<ChannelDefinitionVO>();
		// One VO per definition, in the input list's order.
		for (ChannelDefinitionDO myDO:dos)
		{
			result.add(myDO.toChannelDefinitionVO());
		}
		return result;
	}
	
	public static List<String> getSortedClientLocalizedChannelNames(List<ChannelDefinitionDO> channelDOs)
	{
		List<String> retList = new ArrayList<String>();
		for (ChannelDefinitionDO channelDO : channelDOs ) 
		{
			// Concatenating with "" turns a null label into the text "null" rather than a null
			// entry.
			String clientLabel = "" + DefaultNodeDefinitions.getClientLabelForDefaultChannelDefinition(channelDO);
			retList.add(clientLabel);
		}
		// Natural String order is case-sensitive, so "Web" sorts before "email" because uppercase
		// letters come before lowercase.
		Collections.sort(retList);
		return retList;
	}
}

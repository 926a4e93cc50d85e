/*
 * Holds one key and value pair, where the key is either a String or an ExportFieldKeyDO, together
 * with publish flags, a comparability flag and optional tag attributes. Pairs sort by field name
 * through compareTo. getUniqueString builds a text form from the key, the suppress-publish flag
 * and the value, and caches it until a setter clears it.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.export.client.ExportFieldKeyDO;

import java.util.ArrayList;
import java.util.List;

public class FlowKeyValuePair extends BaseDO implements Comparable
{
	private static final long serialVersionUID = 2L;

	private Object _key = null;
	private Object _value = null;
	private boolean _publishKeyValue = false;
	/**
	 * Transient, so after deserialization this is false and the cached unique string is null until
	 * it is rebuilt on demand.
	 */
	private transient boolean _suppressPublish = false;
	private boolean _canCompare = true;
	private List<TagAttribute> _tagAttributes = null;
	private transient String _uniqueString = null;
	
	public FlowKeyValuePair() {
		setKey(null);
		setValue(null);
	}
	
	public FlowKeyValuePair(Object key, Object value) {
		setKey(key);
		setValue(value);
	}

	public Object getKey() {
		return _key;
	}

	public Object getValue() {
		return _value;
	}

	public void setKey(Object key) {
		this._key = key;
		// Clearing the cache makes the next getUniqueString call rebuild the text from the new
		// key.
		_uniqueString = null;
	}

	public void setValue(Object value) {
		this._value = value;
		_uniqueString = null;
	}
	
	/**
	 * Only an ExportFieldKeyDO key can report a string type; String and null keys give false.
	 */
	public boolean holdsStringValue() {
		if (_key != null && _key instanceof ExportFieldKeyDO) {
			return ((ExportFieldKeyDO)_key).fieldReturnTypeIsString();
		} else
			return false;
	}

	public void setPublishKeyValue(boolean _publishKeyValue) {
		this._publishKeyValue = _publishKeyValue;
		_uniqueString = null;
	}

	public boolean getPublishKeyValue() {
		return _publishKeyValue;
	}

	public boolean isPublishKeyValue() {
		return _publishKeyValue;
	}
	
	/**
	 * The field name is the String key itself or the ExportFieldKeyDO field name. Any exception,
	 * such as a null key or an argument that is not a FlowKeyValuePair, is caught and yields 0, so
	 * such pairs rank as equal. For example, "amount" against "name" gives a negative result.
	 */
	public int compareTo(Object other) {
		int returnValue = 0;
		try {
			String thisFieldName;
			if (_key instanceof String) {
				thisFieldName = (String)_key;
			} else {
				thisFieldName = ((ExportFieldKeyDO)_key).getFieldName();
			}
			
			Object otherKey = ((FlowKeyValuePair)other).getKey();
			String otherFieldName;
			if (otherKey instanceof String) {
				otherFieldName = (String)otherKey;
			} else {
				otherFieldName = ((ExportFieldKeyDO)otherKey).getFieldName();
			}
			returnValue = thisFieldName.compareTo(otherFieldName);
		} catch (Exception err) {
			
		}
		return returnValue;
	}

	public void setSuppressPublish(boolean suppressPublish) {
		this._suppressPublish = suppressPublish;
		_uniqueString = null;
	}

	public boolean isSuppressPublish() {
		return _suppressPublish;
	}
	
	public boolean getSuppressPublish() {
		return _suppressPublish;
	}
	

	/**
	 * With a null key nothing is built or cached and null is returned. For key "region",
	 * publishing not suppressed and value "EU", the result is "region #Publish# EU".
	 */
	public String getUniqueString() {
		if (_uniqueString == null) {
			StringBuffer buff = new StringBuffer();
			if (_key != null) {
				if (_key instanceof ExportFieldKeyDO) {
					String fieldName =  ((ExportFieldKeyDO)_key).getFieldName();
					if (fieldName != null) {
						buff.append(fieldName);
					}
				} else {
					buff.append(_key.toString());
				}
				
				if (_suppressPublish) {
					buff.append(" #No Publish# ");
				} else {
					buff.append(" #Publish# ");
				}
				
				if (_value != null) {
					buff.append(_value.toString());
				}
				_uniqueString = buff.toString();
			}
		}
		return _uniqueString;
	}

	public void setCanCompare(boolean _canCompare) {
		this._canCompare = _canCompare;
	}

	public boolean getCanCompare() {
		return _canCompare;
	}

	public boolean isCanCompare() {
		return _canCompare;
	}

	public void setTagAttributes(List<TagAttribute> _tagAttributes) {
		this._tagAttributes = _tagAttributes;
	}

	public List<TagAttribute> getTagAttributes() {
		return _tagAttributes;
	}
	
	
	/**
	 * A null attribute name adds nothing, but a null value is accepted.
	 */
	public void addTagAttribute(String attribute, String value) {
		if (attribute != null) {
			TagAttribute tagAttribute = new TagAttribute(attribute,value);
			addTagAttribute(tagAttribute);
		}
	}
	
	public void addTagAttribute(TagAttribute tagAttribute) {
		if (tagAttribute != null) {
			// The list is created on the first add, so getTagAttributes returns null until then.
			if (_tagAttributes == null) {
				_tagAttributes = new ArrayList<TagAttribute>();
			}
			_tagAttributes.add(tagAttribute);
		}
	}
	
	/**
	 * Informs caller if any tag attributes exist
	 * @return true if at least one tag attribute exist; false otherwise
	 */
	public boolean hasTagAttributes() {
		return ((_tagAttributes != null) && (_tagAttributes.size() > 0));
	}
	
}

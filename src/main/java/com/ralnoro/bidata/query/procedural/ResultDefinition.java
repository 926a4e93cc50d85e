package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Definition of a result, identified by a name, a localize token, and a purpose, holding synthetic items and
 * additional properties.
 */
public final class ResultDefinition implements ICopyable {

  private final String             _name;
  private final String             _localizeToken;
  private final String             _purpose;
  /**
   * Properties are kept apart from identity. equals and hashCode use only name, localize token and
   * purpose.
   */
  private Map<String, Object> _propertyMap = new HashMap<String, Object>();
  private List<GenericSyntheticItems>     _syntheticItemsList = new ArrayList<GenericSyntheticItems>();

  public ResultDefinition(String name, String localizeToken, String purpose) {
    _name = name;
    _localizeToken = localizeToken;
    _purpose = purpose;
  }

  // Copy constructor
  public ResultDefinition(ResultDefinition other) {
    _name = other._name;
    _localizeToken = other._localizeToken;
    _purpose = other._purpose;
    // Property values are shared with the source while the synthetic items are deep copied, so
    // changing a mutable property value affects both.
    _propertyMap = new HashMap<String, Object>();
    // The property map values are copied shallowly.
    _propertyMap.putAll(other._propertyMap);

    _syntheticItemsList = ICopyable.deepCopyList(other._syntheticItemsList);
  }

  // from the ICopyable interface
  @Override
  public ResultDefinition copy() {
    return new ResultDefinition(this);
  }

  public static ResultDefinition copy(ResultDefinition other) {
    if (other == null) {
      return null;
    }
    return other.copy();
  }

  public String getName() {
    return _name;
  }

  public String getLocalizeToken() {
    return _localizeToken;
  }

  public String getPurpose() {
    return _purpose;
  }

  public List<GenericSyntheticItems> getSyntheticItemsList() {
    return _syntheticItemsList;
  }

  public GenericSyntheticItems getSyntheticItemsNamed(String name) {
    GenericSyntheticItems retval = null;
    for (GenericSyntheticItems syntheticItems : _syntheticItemsList) {
      String itemsName = syntheticItems.getName();
      // name must be non-null, since it is dereferenced here. Items with a null name never match.
      if (name.equals(itemsName)) {
        retval = syntheticItems;
        break;
      }
    }
    return retval;
  }

  /**
   * Helper method that returns the col with the purpose on any of the SyntheticItems
   * 
   * @param purpose
   * @return Will return null if it is unable to find the purpose on any of the
   *           syntheticItems.
   */
  public GenericSyntheticColumn getColumn(String purpose) {
    GenericSyntheticColumn retval = null;
    if (_syntheticItemsList != null) {
      for (GenericSyntheticItems syntheticItems : _syntheticItemsList) {
        // The first synthetic items in list order that holds the purpose wins, even if later items
        // hold the same purpose.
        retval = syntheticItems.getColumn(purpose);
        if (retval != null) {
          break;
        }
      }
    }
    return retval;
  }
  
  public List<GenericSyntheticColumn> getColumnList(String purpose) {
    List<GenericSyntheticColumn> retval = null;
    if (_syntheticItemsList != null) {
      for (GenericSyntheticItems syntheticItems : _syntheticItemsList) {
        retval = syntheticItems.getColumnList(purpose);
        if (retval != null) {
          break;
        }
      }
    }
    return retval;
  }

  /**
   * Helper method that returns a column with a specific purpose at a specific index.
   * 
   * @param purpose
   * @param atThisIndex
   * @return A column with a specific purpose from a specific index or null if none found.
   */
  public GenericSyntheticColumn getColumn(String purpose, int atThisIndex) {
    GenericSyntheticColumn retval = null;
    // A negative index is not guarded here and will throw from the list.
    if (_syntheticItemsList != null && atThisIndex < _syntheticItemsList.size()) {
      GenericSyntheticItems syntheticItems = _syntheticItemsList.get(atThisIndex);
      retval = syntheticItems.getColumn(purpose);
    }
    return retval;
  }

  /**
   * Helper method that returns a column with a specific name or null if none found.
   */
  public GenericSyntheticColumn getColumnNamed(String name) {
    GenericSyntheticColumn retval = null;
    if (_syntheticItemsList != null) {
      for (GenericSyntheticItems syntheticItems : _syntheticItemsList) {
        retval = syntheticItems.getColumnNamed(name);
        if (retval != null) {
          break;
        }
      }
    }
    return retval;
  }

  /**
   * Helper method that returns the first occurrence of the purpose on any of the SyntheticItems
   * 
   * @param purpose
   * @return Will return null if it is unable to find the purpose on any of the
   *           syntheticItems.
   */
  public GenericSyntheticColumnSet getSet(String purpose) {
    GenericSyntheticColumnSet retval = null;
    if (_syntheticItemsList != null) {
      for (GenericSyntheticItems syntheticItems : _syntheticItemsList) {
        retval = syntheticItems.getSet(purpose);
        if (retval != null) {
          break;
        }
      }
    }
    return retval;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((_localizeToken == null) ? 0 : _localizeToken.hashCode());
    result = prime * result + ((_name == null) ? 0 : _name.hashCode());
    result = prime * result + ((_purpose == null) ? 0 : _purpose.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    ResultDefinition other = (ResultDefinition) obj;
    if (_localizeToken == null) {
      if (other._localizeToken != null) return false;
    }
    else if (!_localizeToken.equals(other._localizeToken)) return false;
    if (_name == null) {
      if (other._name != null) return false;
    }
    else if (!_name.equals(other._name)) return false;
    if (_purpose == null) {
      if (other._purpose != null) return false;
    }
    else if (!_purpose.equals(other._purpose)) return false;
    return true;
  }
  
  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(StringUtil.toString(_name));
    stringBuilder.append(":");
    stringBuilder.append(StringUtil.toString(_localizeToken));
    stringBuilder.append(":");
    stringBuilder.append(StringUtil.toString(_purpose));
    return stringBuilder.toString();
  }

  public Object getProperty(String prop) {
    // This goes through the copied map, so "purpose" resolves to _purpose even if addProperty
    // stored a different value under that key.
    return getPropertyMap().get(prop);
  }
  
  public void addProperty(String prop, Object val) {
    _propertyMap.put(prop, val);    
  }
  
  public Map<String, Object> getPropertyMap() {
    // Each call returns a new map, so writes to it do not reach the definition. Use addProperty to
    // change properties.
    Map<String, Object> propertyMap = new HashMap<String, Object>();
    propertyMap.putAll(_propertyMap);
    if (_purpose != null) {
      propertyMap.put("purpose", _purpose);
    }
    return propertyMap;
  }

  public void setSyntheticItemList(List<GenericSyntheticItems> syntheticItemsList) {
    // The list is stored by reference, and a null value makes every column lookup return null.
    // getSyntheticItemsNamed would then throw.
    _syntheticItemsList = syntheticItemsList;
  }
}

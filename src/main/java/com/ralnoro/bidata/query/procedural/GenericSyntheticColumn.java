/*
 * Describes one synthetic result column so that it can be listed with the ordinary result columns,
 * answering the column, presentation and unique-identifier interfaces from its own fields.
 * Instances come from three typed factory methods, which set the data type and categorical flag
 * and seed the property map from purpose and group, or from the copy constructors. Purpose, group
 * and root combine into a dotted purpose id. The categorical flag drives getUsage and, unless
 * overridden, whether the column counts toward unique identification. Most other interface answers
 * are fixed constants.
 */
package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.result.ColumnHelper;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.Presentation;
import com.ralnoro.bidata.result.PresentationProviderInterface;
import com.ralnoro.bidata.result.ResultUniqueIdentifierProviderInterface;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @exclude A utility class to be used to pass in relevant information about a synthetic
 *          column that should be included in the result column list as a regular column.
 */
public class GenericSyntheticColumn implements ColumnInfoInterface, PresentationProviderInterface,
        ResultUniqueIdentifierProviderInterface, ICopyable
{
    private String _name = null;
    private String _label = null;
    private String _format = null;
    private String _group = null;
    private String _purpose = null;
    /**
     * Filled with "purpose" and "group" entries only by the private constructor; setPurpose and
     * setGroup later do not touch it, and addProperty can add or overwrite any key.
     */
    private Map<String, String> _propertyMap = new HashMap<String, String>();
    private String _axis = null;
    private String _dataType = null;
    /**
     * Defaults to true, so a column built with the no-arg constructor reports "categorical" and,
     * by default, contributes to unique identification.
     */
    private boolean _categorical = true;
    private List<Presentation> _presentationList = new ArrayList<Presentation>();
    private String _resultUniqueIdentifier = null;
    /**
     * Null means no explicit choice was made, so contributesToUniqueIdentification falls back to
     * the categorical flag; a setter call fixes it to the given value.
     */
    private Boolean _contributesToUniqueIdentification = null;
    /**
     * Optional suffix for the purpose id; when null, getPurposeId and getMeaningPurposeId end
     * after the purpose.
     */
    private String _root = null;

    public GenericSyntheticColumn() {
    }

    /**
     * Return a copy of the given GenericSyntheticColumn, or null if none is given.
     */
    public static GenericSyntheticColumn createSyntheticCol(final GenericSyntheticColumn gsc)
    {
        // Goes through copy(), so the copy gets its own property map and presentation list; a null
        // argument yields null rather than an exception.
        final GenericSyntheticColumn retVal = (gsc == null) ? null : gsc.copy();
        return retVal;
    }

    /**
     * Gives a numeric, non-categorical column with data type "double"; the two sibling factories
     * differ only in the categorical flag and data type, the string one using "character".
     */
    public static GenericSyntheticColumn getInstanceForDoubleQuantatative(final String name,
            final String label, final String format, final String group, final String purpose,
            final String axis)
    {
        final String dataType = "double";
        final boolean categorical = false;
        return new GenericSyntheticColumn(name, label, format, group, purpose, axis, dataType,
                categorical);
    }

    public static GenericSyntheticColumn getInstanceForDoubleCategorical(final String name,
            final String label, final String format, final String group, final String purpose,
            final String axis)
    {
        final String dataType = "double";
        final boolean categorical = true;
        return new GenericSyntheticColumn(name, label, format, group, purpose, axis, dataType,
                categorical);
    }

    public static GenericSyntheticColumn getInstanceForString(final String name,
            final String label, final String format, final String group, final String purpose,
            final String axis)
    {
        final String dataType = "character";
        final boolean categorical = true;
        return new GenericSyntheticColumn(name, label, format, group, purpose, axis, dataType,
                categorical);
    }

    /**
     * Returns a copy whose name is replaced by the purpose. For example, a column named "c1" with
     * purpose "p" gives a copy named "p" that keeps every other field of the original.
     */
    public GenericSyntheticColumn getMeaningSyntheticColumn()
    {
        final GenericSyntheticColumn retval = this.copy();
        retval._name = _purpose;
        retval._root = _root;
        return retval;
    }

    /**
     * Joins group, purpose and root with dots. Group "g", purpose "p" and root "r" give "g.p.r";
     * with root null the result is "g.p". When group is null only the purpose is returned, and the
     * root is ignored even if it is set.
     */
    public String getPurposeId()
    {
        if (_group != null)
        {
            return _group + "." + _purpose + (_root == null ? "" : "." + _root);
        } else
        {
            return _purpose;
        }
    }

    /**
     * Builds the id like getPurposeId, except that the root is replaced by what
     * ColumnHelper.getMeaningString returns for it under the given query properties. With group
     * null only the purpose comes back, and the properties are not consulted.
     */
    public String getMeaningPurposeId(final QueryProperties queryProperties)
    {
        if (_group != null)
        {
            return _group + "." + _purpose + (_root == null ? "" : "."
                    + ColumnHelper.getMeaningString(_root, queryProperties, true));
        } else
        {
            return _purpose;
        }
    }

    private GenericSyntheticColumn(final String name, final String label, final String format,
            final String group, final String purpose, final String axis, final String dataType,
            final boolean categorical)
    {
        _name = name;
        _label = label;
        _format = format;
        _group = group;
        _purpose = purpose;
        _axis = axis;
        _dataType = dataType;
        // Null purpose or group values are left out of the map, so getProperty("purpose") returns
        // null for them instead of mapping to a null value.
        if (purpose != null)
        {
            _propertyMap.put("purpose", purpose);
        }
        if (group != null)
        {
            _propertyMap.put("group", group);
        }
        _categorical = categorical;
    }

    /**
     * Copies the scalar fields of gsc but puts in the given root. The property map and
     * presentation list stay the new empty collections, and gsc must be non-null.
     */
    public GenericSyntheticColumn(final String root, final GenericSyntheticColumn gsc)
    {
        _name = gsc._name;
        _label = gsc._label;
        _format = gsc._format;
        _group = gsc._group;
        _purpose = gsc._purpose;
        _root = root;
        _axis = gsc._axis;
        _dataType = gsc._dataType;
        _categorical = gsc._categorical;
    }

    public String getPortableFormatName()
    {
        return _format;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(StringUtil.toString(_axis));
        sb.append(")");
        sb.append(StringUtil.toString(_name));
        sb.append(",");
        sb.append(StringUtil.toString(_label));
        sb.append(",");
        sb.append(StringUtil.toString(_format));
        sb.append(",");
        sb.append(StringUtil.toString(_group));
        sb.append(",");
        sb.append(StringUtil.toString(_purpose));
        sb.append(",");
        sb.append(StringUtil.toString(_root));
        sb.append(",");
        sb.append(getUsage());
        if (_presentationList != null && _presentationList.size() > 0)
        {
            sb.append(_presentationList.toString());
        }
        return sb.toString();
    }

    /**
     * A null def leaves every field at its default: an empty map and list, and categorical true.
     * Otherwise the map and list are copied into new collections whose elements are shared. The
     * result unique identifier and the unique-identification override are not carried over, so the
     * copy falls back to its categorical flag.
     */
    public GenericSyntheticColumn(final GenericSyntheticColumn def)
    {
        if (def != null)
        {
            _name = def._name;
            _label = def._label;
            _axis = def._axis;
            _format = def._format;
            _group = def._group;
            _purpose = def._purpose;
            _dataType = def._dataType;
            _categorical = def._categorical;
            _propertyMap = new HashMap<String, String>();
            _propertyMap.putAll(def._propertyMap);
            _presentationList = new ArrayList<Presentation>();
            _presentationList.addAll(def._presentationList);
            _root = def._root;
        }
    }

    @Override
    public GenericSyntheticColumn copy()
    {
        return new GenericSyntheticColumn(this);
    }

    /**
     * @exclude Copy a {@link GenericSyntheticColumn}.
     */
    public static GenericSyntheticColumn copy(final GenericSyntheticColumn def)
    {
        // Unlike the instance copy(), this tolerates null and returns null for it.
        GenericSyntheticColumn retVal = null;
        if (def != null)
        {
            retVal = new GenericSyntheticColumn(def);
        }
        return retVal;
    }

    public String getAxis()
    {
        return _axis;
    }

    @Override
    public String getFormatToApply()
    {
        return _format;
    }

    public void setFormat(final String format)
    {
        _format = format;
    }

    public void setName(final String name)
    {
        _name = name;
    }

    @Override
    public String getDataType()
    {
        return _dataType;
    }

    public void setDataType(final String dataType)
    {
        _dataType = dataType;
    }

    @Override
    public String getLabel()
    {
        return _label;
    }

    public void setPurpose(final String purpose)
    {
        _purpose = purpose;
    }

    public void setLabel(final String label)
    {
        _label = label;
    }

    public String getRoot()
    {
        return _root;
    }

    public void setRoot(final String root)
    {
        _root = root;
    }

    @Override
    public boolean getIsUsageCategorical()
    {
        return _categorical;
    }

    @Override
    public String getUsage()
    {
        if (getIsUsageCategorical())
        {
            return "categorical";
        } else
        {
            return "quantitative";
        }
    }

    @Override
    public String getName()
    {
        return _name;
    }

    @Override
    public String getDefinedAggregation()
    {
        return null;
    }

    @Override
    public boolean isRolledUpColumn()
    {
        return false;
    }

    @Override
    public boolean contributesToUniqueIdentification()
    {
        // With no explicit setting, categorical columns take part in unique identification and
        // quantitative ones do not.
        if (_contributesToUniqueIdentification == null)
        {
            return getIsUsageCategorical();
        } else
        {
            return _contributesToUniqueIdentification;
        }
    }

    public void setContributesToUniqueIdentification(final boolean contributeToUniqueId)
    {
        _contributesToUniqueIdentification = contributeToUniqueId;
    }

    @Override
    public String getLevelName()
    {
        return null;
    }

    @Override
    public Hierarchy getHierarchy()
    {
        return null;
    }

    @Override
    public NamedColumnInterface getUnderlyingNamedColumn()
    {
        return null;
    }

    @Override
    public String getProperty(final String name)
    {
        return _propertyMap.get(name);
    }

    @Override
    public Map<String, String> getPropertyMap()
    {
        // Returns a fresh HashMap each call, so callers can change the result without affecting
        // this column; getProperty reads the live map.
        final Map<String, String> retMap = new HashMap<String, String>();
        retMap.putAll(_propertyMap);
        return retMap;
    }

    @Override
    public boolean isVisible()
    {
        return true;
    }

    @Override
    public List<String> getLinkedColumnIdentifierList()
    {
        return null;
    }

    @Override
    public boolean isLinkedColumn()
    {
        return false;
    }

    /**
     * @exclude Add a new property/value pair to this synthetic column.
     */
    public void addProperty(final String name, final String value)
    {
        _propertyMap.put(name, value);
    }

    @Override
    public double getDynamicBinWidth()
    {
        return 0;
    }

    public void setGroup(final String group)
    {
        this._group = group;
    }

    public String getGroup()
    {
        return _group;
    }

    /**
     * Combines the same fields that equals compares, with 31 as the multiplier. The root, the
     * result unique identifier and the unique-identification override are left out, so columns
     * differing only in those fields share a hash code.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_axis == null) ? 0 : _axis.hashCode());
        result = prime * result + (_categorical ? 1231 : 1237);
        result = prime * result + ((_dataType == null) ? 0 : _dataType.hashCode());
        result = prime * result + ((_format == null) ? 0 : _format.hashCode());
        result = prime * result + ((_group == null) ? 0 : _group.hashCode());
        result = prime * result + ((_label == null) ? 0 : _label.hashCode());
        result = prime * result + ((_name == null) ? 0 : _name.hashCode());
        result = prime * result + ((_propertyMap == null) ? 0 : _propertyMap.hashCode());
        result = prime * result + ((_purpose == null) ? 0 : _purpose.hashCode());
        result = prime * result + ((_presentationList == null) ? 0 : _presentationList.hashCode());
        return result;
    }

    /**
     * Compares the fields field by field, null-safely. The root, the result unique identifier and
     * the unique-identification override are not compared.
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final GenericSyntheticColumn other = (GenericSyntheticColumn) obj;
        if (_axis == null)
        {
            if (other._axis != null)
            {
                return false;
            }
        } else if (!_axis.equals(other._axis))
        {
            return false;
        }
        if (_categorical != other._categorical)
        {
            return false;
        }
        if (_dataType == null)
        {
            if (other._dataType != null)
            {
                return false;
            }
        } else if (!_dataType.equals(other._dataType))
        {
            return false;
        }
        if (_format == null)
        {
            if (other._format != null)
            {
                return false;
            }
        } else if (!_format.equals(other._format))
        {
            return false;
        }
        if (_group == null)
        {
            if (other._group != null)
            {
                return false;
            }
        } else if (!_group.equals(other._group))
        {
            return false;
        }
        if (_label == null)
        {
            if (other._label != null)
            {
                return false;
            }
        } else if (!_label.equals(other._label))
        {
            return false;
        }
        if (_name == null)
        {
            if (other._name != null)
            {
                return false;
            }
        } else if (!_name.equals(other._name))
        {
            return false;
        }
        if (_propertyMap == null)
        {
            if (other._propertyMap != null)
            {
                return false;
            }
        } else if (!_propertyMap.equals(other._propertyMap))
        {
            return false;
        } else if (!_presentationList.equals(other._presentationList))
        {
            return false;
        }
        if (_purpose == null)
        {
            if (other._purpose != null)
            {
                return false;
            }
        } else if (!_purpose.equals(other._purpose))
        {
            return false;
        }
        return true;
    }

    @Override
    public List<Presentation> getPresentationList()
    {
        // Hands out the live list, so changes made by callers alter this column and its equals and
        // hashCode results.
        return _presentationList;
    }

    /**
     * @exclude Add a presentation to this {@link GenericSyntheticColumn}.
     */
    public void addPresentation(final Presentation presentation)
    {
        _presentationList.add(presentation);
    }

    public void setResultUniqueIdentifier(final String resultUniqueIdentifier)
    {
        _resultUniqueIdentifier = resultUniqueIdentifier;
    }

    @Override
    public String getResultUniqueIdentifier()
    {
        return _resultUniqueIdentifier;
    }

    /**
     * Changing the flag also changes getUsage and, unless setContributesToUniqueIdentification was
     * called, contributesToUniqueIdentification.
     */
    public void setCategorical(final boolean categorical) {
        _categorical = categorical;
    }

}

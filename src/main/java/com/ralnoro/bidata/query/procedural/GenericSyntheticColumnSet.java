/*
 * Hands out numbered names for synthetic columns that share a name and purpose. A counter,
 * starting at zero, is advanced each time makeUniqueName is called. It can be read or reset
 * through its accessors, is carried over by copy(), and takes part in equals and hashCode. A copy
 * keeps counting on its own from where the source stood, so two copies can hand out the same
 * names.
 */
package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

/**
 * @exclude A utility class to generate unique names on a per column type basis.
 */
public class GenericSyntheticColumnSet implements ICopyable
{
    /**
     * Holds the last number handed out; the next call to makeUniqueName uses this value plus one.
     */
    private int _uniqueNameId = 0;
    private String _name;
    private String _purpose;

    public GenericSyntheticColumnSet(final String name, final String purpose) {
        _name = name;
        _purpose = purpose;
        _uniqueNameId = 0;
    }

    public void setUniqueNameId(final int id) {
        _uniqueNameId = id;
    }

    public int getUniqueNameId() {
        return _uniqueNameId;
    }

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public String getPurpose() {
        return _purpose;
    }

    /**
     * Return a unique name for this synthetic column provided the prefix; using this call
     * modifies the root name id for this set.
     */
    public String makeUniqueName(final String prefixName) {

        // The counter is incremented before it is appended. With a fresh set and prefix "col", the
        // first call gives "col1" and the second "col2"; after setUniqueNameId(5) the next call
        // gives "col6". The prefix is not checked, so null gives "null1".
        final String rv = prefixName + ++_uniqueNameId;
        return rv;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("GenericSyntheticColumnSet [_uniqueNameId=");
        builder.append(_uniqueNameId);
        builder.append(", _name=");
        builder.append(_name);
        builder.append(", _purpose=");
        builder.append(_purpose);
        builder.append("]");
        return builder.toString();
    }

    /**
     * A null argument leaves the name and purpose null and the counter at zero.
     */
    public GenericSyntheticColumnSet(final GenericSyntheticColumnSet gsc)
    {
        if (gsc != null) {
            _name = gsc._name;
            _purpose = gsc._purpose;
            _uniqueNameId = gsc._uniqueNameId;
        }
    }

    @Override
    public GenericSyntheticColumnSet copy() {
        final GenericSyntheticColumnSet newSynSet = new GenericSyntheticColumnSet(this);
        return newSynSet;
    }

    /**
     * Includes the counter, so a set's hash code and equality with other sets change each time
     * makeUniqueName is called; a set used as a key in a hash-based collection can no longer be
     * found after it hands out a name.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_name == null) ? 0 : _name.hashCode());
        result = prime * result + ((_purpose == null) ? 0 : _purpose.hashCode());
        result = prime * result + _uniqueNameId;
        return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final GenericSyntheticColumnSet other = (GenericSyntheticColumnSet) obj;
        if (_name == null) {
            if (other._name != null) {
                return false;
            }
        } else if (!_name.equals(other._name)) {
            return false;
        }
        if (_purpose == null) {
            if (other._purpose != null) {
                return false;
            }
        } else if (!_purpose.equals(other._purpose)) {
            return false;
        }
        if (_uniqueNameId != other._uniqueNameId) {
            return false;
        }
        return true;
    }
}

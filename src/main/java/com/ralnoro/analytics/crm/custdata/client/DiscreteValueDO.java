/*
 * Holds one discrete value of a variable with its frequency count, percent and formatted text,
 * plus an optional conditional count and percent that use -1 to mean not valid. clone starts from
 * Object-level copying and then sets every field again, giving Date, Double and String values
 * their own copies.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Date;

/**
 * This value may be derived from the discrete values themselves,
 *  or may be implicit from the possible continuous values 
 *  from which this derived value is a part.
 */
public class DiscreteValueDO extends BaseDO {

    /** Constant for Serializable */
    private static final long serialVersionUID	= 1L;

    
    private long _count;

    
    private int _percent;

    
    private String _formattedValue;

    
    private Object _value;
    
    // Conditional value, if possible.
    
    private long _conditionalCount = -1;

    
    private int _conditionalPercent = -1;
    
    ////////////////////////////////////////////////////
    // getters and setters
    
    public long getCount() {
        return _count;
    }

    
    public void setCount(long count) {
        _count = count;
    }

    
    public int getPercent() {
        return _percent;
    }

    
    public void setPercent(int percent) {
        _percent = percent;
    }

    
    public String getFormattedValue() {
        return _formattedValue;
    }

    
    public void setFormattedValue(String value) {
        _formattedValue = value;
    }

    
    public Object getValue() {
        return _value;
    }

    
    public void setValue(Object value) {
        _value = value;
    }

    /**
     * @return Conditional frequency count, or -1 if not valid.
     */
    public long getConditionalCount() {
        return _conditionalCount;
    }

    
    public void setConditionalCount(long count) {
        _conditionalCount = count;
    }

    /**
     * @return Conditional frequency percent, (-1 if not valid).
     */
    public int getConditionalPercent() {
        return _conditionalPercent;
    }

    
    public void setConditionalPercent(int percent) {
        _conditionalPercent = percent;
    }
    
    ////////////////////////////////////////////////////
    @Override
    public Object clone() {
         DiscreteValueDO dvdo = null;
         try {
             // If the superclass copy fails, a fresh instance is used instead, and the finally
             // block fills in the numeric and text fields on either path.
             dvdo = (DiscreteValueDO) super.clone();
         } catch (CloneNotSupportedException ce) {
             dvdo = new DiscreteValueDO();
         } finally {
             // Covers an exception other than CloneNotSupportedException, where the finally block
             // runs with no instance yet; that exception still propagates afterwards and the fresh
             // instance is discarded.
             if (null==dvdo) dvdo = new DiscreteValueDO();
             dvdo.setConditionalCount(getConditionalCount());
             dvdo.setConditionalPercent(getConditionalPercent());
             dvdo.setCount(getCount());
             dvdo.setFormattedValue(getFormattedValue());
             dvdo.setPercent(getPercent());
             // Only null, Date, Double and String values are assigned again; any other value keeps
             // the reference copied by super.clone, or stays null on the fresh-instance path.
             Object val = getValue();
             if (null == val)
                 dvdo.setValue(null);
             else if (val instanceof Date) {
                 // Date is mutable, so it is cloned rather than shared; Double and String are
                 // copied into new objects of equal value.
                 Date newVal = (Date)((Date)val).clone();
                 dvdo.setValue(newVal);
             } else if (val instanceof Double) {
                 Double newVal = new Double(((Double)val).doubleValue());
                 dvdo.setValue(newVal);
             } else if (val instanceof String) {
                 String newVal = new String((String)val);
                 dvdo.setValue(newVal);
             }
         }
         return dvdo;
     }
}//end of class DiscreteValueDO.

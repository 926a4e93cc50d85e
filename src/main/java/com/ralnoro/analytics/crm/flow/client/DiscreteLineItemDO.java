/*
 * One line item of a select node for a discrete value: the value and its formatted text, counts
 * and percentages overall and conditional, a priority, a selection flag, a source name and a
 * metadata flag. Counts and percents start at -1, and resetCountsAndPercents sets them back before
 * a new count. clone copies common value types, and equals compares only selection, priority and
 * value.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class DiscreteLineItemDO extends BaseDO implements SelectNodeLineItemDO {
  private static final long serialVersionUID = 1L;

	private Object 	_value;
  private int  _priority = 0;
  private long _count;
  private int  _percent = 0;
  private String _formattedValue;
  private int _conditionalPercent = 0;
  private boolean _selected = false;
  private long _conditionalCount;
  private String _sourceName = null;

  /**
   * Counts and percentages start at -1, overriding the field default of 0 for the percents.
   */
  public DiscreteLineItemDO() {
      
      setCount(-1);
      setPercent(-1);
      setConditionalCount(-1);
      setConditionalPercent(-1);
      setFormattedValue(null);
      setSelected(false);
      setValue(null);
      setSourceName(null);
  }

  /**
   * Readable both as isMetadata and getIsMetadata; both return the same field.
   */
  private boolean _isMetadata = false;
  public boolean isMetadata() {
    return _isMetadata;
  }
  public void setIsMetadata(boolean isMetadata) {
    _isMetadata = isMetadata;
  }
  public boolean getIsMetadata() {
    return _isMetadata;
  }
  
  public Object getValue() {
      return _value;
  }
  public void setValue(Object value) {
      _value = value;
  }
  
  public int getPriority() {
    return _priority;
  }
  public void setPriority(int priority) {
    this._priority = priority;
  }
  /**
   * The Integer overloads unbox their argument, so passing null throws NullPointerException; the
   * same holds for the other boxed setters.
   */
  public void setPriority(Integer p){
    this._priority = p;
  }
  
  public long getCount() {
    return _count;
  }
  public void setCount(long count) {
    this._count = count;
  }
  public void setCount(Long count) {
    this._count = count;
  }
  public int getPercent() {
    return _percent;
  }
  public void setPercent(int percent) {
    this._percent = percent;
  }
  public void setPercent(Integer percent) {
    this._percent = percent;
  }
  
  public String getFormattedValue() {
    return _formattedValue;
  }
  public void setFormattedValue(String value) {
    _formattedValue = value;
  }
  
  public long getConditionalCount() {
    return _conditionalCount;
  }
  public void setConditionalCount(long count) {
    this._conditionalCount = count;
  }
  public void setConditionalCount(Long count) {
    this._conditionalCount = count;
  }
  
  public int getConditionalPercent() {
    return _conditionalPercent;
  }
  public void setConditionalPercent(int percent) {
    this._conditionalPercent = percent;
  }
  public void setConditionalPercent(Integer percent) {
    this._conditionalPercent = percent;
  }

    
  public boolean isSelected() {
      return _selected;
  }
  public void setSelected(boolean selected) {
      this._selected = selected;
  }
  
  public String getSourceName() {
      return _sourceName;
  }
  public void setSourceName(String sourceName) {
      this._sourceName = sourceName;
  }
  
  /**
   * Unlike the constructor, the plain percent goes back to 0 while the two counts and the
   * conditional percent go back to -1.
   */
  public void resetCountsAndPercents() {
    setConditionalCount(-1);
    setCount(-1);
    setPercent(0);
    setConditionalPercent(-1);
  }  
  
  /**
   * Starts from the parent's field-by-field clone, then gives Date, Double and String values a
   * fresh instance; a value of any other type stays shared between original and copy.
   */
  public Object clone() throws CloneNotSupportedException{
    DiscreteLineItemDO dvdo = (DiscreteLineItemDO)super.clone();
    Object val = getValue();
    if (val == null){
        dvdo.setValue(null);
    }
    else if (val instanceof java.util.Date) {
		java.util.Date newVal = (java.util.Date)( (java.util.Date)val ).clone();
		dvdo.setValue(newVal);
	}
	else if (val instanceof Double) {
		Double newVal = new Double( ( (Double)val ).doubleValue() );
		dvdo.setValue(newVal);
	}
	else if (val instanceof String){
		String newVal = new String( ( (String)val) );
		dvdo.setValue(newVal);
	}
    
    return dvdo;
  }
  
  /**
   * Counts, percentages, formatted value, source name and metadata flag are ignored, so two items
   * with the same selection, priority and value are equal even if their counts differ; values are
   * compared through the inherited areEqual.
   */
  public boolean equals(Object otherObject){
    boolean match = true;
    
    if (!(otherObject instanceof DiscreteLineItemDO)){
      match = false;
    } else {
      DiscreteLineItemDO otherLI = (DiscreteLineItemDO)otherObject;
      match = isSelected() == otherLI.isSelected();
      if (match) {
        match = getPriority() == otherLI.getPriority();
      }
      if (match) {
          match = areEqual(getValue(), otherLI.getValue());
      }
    }
    return match;
  }

}

package com.ralnoro.analytics.crm.sql.client;

import com.ralnoro.analytics.crm.client.TextFormatter;
import com.ralnoro.analytics.crm.custdata.client.CustdataResources;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefDO;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.InfrastructureException;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.text.SASDateTimeFormat;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * The data object representing a Filter node.
 *
 */
public class FilterNodeDO extends AbstractNodeDO
{
   private static final long serialVersionUID = 2;
   private static final NullCapableComparator nullCapableComparator = new NullCapableComparator();

   private VarRefDO _varRef;
   private boolean _pattern = false;
   private String _subjectId;
   private String _operator;
   private String _dateType;

   private List _values = new java.util.ArrayList();
   private List _formattedValues = new java.util.ArrayList();
   
   public FilterNodeDO()
   {
      super();
      _dateType = null;
   }
   
   public Object clone() throws CloneNotSupportedException {
	   FilterNodeDO cObj = (FilterNodeDO)super.clone();
	   // Throws NullPointerException if no variable reference is set. The value lists are
	   // deep-copied so the clone can be combined or reformatted without changing this node.
	   cObj._varRef= (VarRefDO)_varRef.clone();
	   cObj._values = cloneValues(_values);
	   cObj._formattedValues = cloneValues(_formattedValues);
	   return cObj;
   }

   /**
    * Recursively clone a list.
    */
   private List cloneValues(List values) {
	   List rv = new ArrayList(values.size());
	   Iterator iter = values.iterator();
	   while (iter.hasNext()) {
		   Object o = iter.next();
		   if (o instanceof List) {
			   rv.add(cloneValues((List)o));
		   } else if (o instanceof VarInfoBriefDO) {
			   VarInfoBriefDO varDO = (VarInfoBriefDO)o;
			   try {
				   rv.add(varDO.lightCopy());
			   } catch (CloneNotSupportedException e) {
				   // If copying a VarInfoBriefDO fails, that element is left out, so the clone's
				   // list can be shorter than the source list.
				   e.printStackTrace();
			   }
		   } else {
			   rv.add(o);
		   }
	   }
	   return rv;
   }
   
   public VarRefDO getVarRef()
   {
      return _varRef;
   }

   public void setPattern(boolean pattern)
   {
      this._pattern = pattern;
   }

   public boolean getPattern()
   {
      return _pattern;
   }

   public void setVarRef(VarRefDO varRef)
   {
      this._varRef = varRef;
   }

   public String getSubjectId()
   {
      return _subjectId;
   }

   public void setSubjectId(String subjectId)
   {
      this._subjectId = subjectId;
   }

   public String getOperator()
   {
      return _operator;
   }

   public void setOperator(String operator)
   {
      this._operator = operator;
   }
   
   public String getDateType() {
       return _dateType;
   }
   
   public void setDateType(String dateOp) {
       _dateType = dateOp;
       reformatValues();    // operation forces values to be updated
   }

   public List getValues()
   {
       return _values;
   }

   public void setValues(List values)
   {
      _values = values;
      reformatValues();    // new values forces values to be updated
   }
   
   /**
    * Flattens nested ArrayLists into strings. Dates become SAS date numbers, and unknown types
    * become "".
    */
   public List getValues(List values)
   {
	   List valueList = new ArrayList(values.size());
	   for (int i=0; i<values.size(); i++) {
		   Object value = values.get(i);
		   String valueStr = "";
	       if (value instanceof Double) {
	    	   valueStr = ((Double)value).toString();
	       } else if (value instanceof String) 
	     	   valueStr = (String)value;
	        else if (value instanceof Date)
	        	valueStr = new Double(SASDateTimeFormat.javaDateToSASDate(((Date)value).getTime())).toString();
	        else if (value instanceof VarInfoBriefDO)
	        	valueStr = ((VarInfoBriefDO)value).getId();
	       // Only ArrayList sublists are expanded; other List types are added as "".
	       if (value instanceof ArrayList)
	    	   valueList.addAll(getValues((List) value));
	       else 
	    	   valueList.add(valueStr);
	   }
	   return valueList;
   }
   
   /**
    * Return unformatted values as strings.
    * @return Strings
    */
   public List getStrValues()
   {
	   return getValues(getValues());
   }

   /**
    * Returns the values list if it doesn't contain any sublists, else returns the values list 
    * with any sublists being recursively embedded into the top level of the list.
    * @return flattened list
    */
   private List getFlattenedValues() {
	   boolean flatten = false;
	   Iterator iter = getValues().iterator();
	   while (iter.hasNext()) {
		   if (iter.next() instanceof List) {
			   flatten = true;
			   break;
		   }
	   }
	   // The list is copied only when a sublist exists; otherwise the live values list itself is
	   // returned.
	   return flatten ? flattenValues(getValues()) : getValues();
   }
   
   /**
    * Returns a list of all the values converted to strings.
    * @return flattened list with all values converted to strings
    */
   private List<String> getFlattenedStringValues() {
	   List<String> strings = null;
	   List flattenedValues = getFlattenedValues();
	   if (flattenedValues != null) {
		   strings = new ArrayList<String>();
		   for (Object obj: flattenedValues) {
			   if (obj instanceof String) {
				   strings.add((String)obj);
			   }
			   else if (obj != null) {
				   if (obj instanceof Number) {
					   String numberString = getPlainString((Number)obj);
					   strings.add(numberString);
				   }
				   else {
					   String objString = null;
					   try {
						   // Any failure in the formatter is swallowed, and toString is used
						   // instead.
						   objString = TextFormatter.getFormattedValue(obj, _dateType);
					   } catch (Throwable ex) {
						   // fall back to toString below
					   }
					   if (objString == null) {
						   objString = obj.toString();
					   }
					   strings.add(objString);
				   }
			   }
			   else {
				   // Nulls are kept in place so positions still line up with the formatted values.
				   strings.add(null);
			   }
		   }
	   }
	   return strings;
   }
   
	private String getPlainString(Number number) {
		String string = null;
		if (number != null) {
			Double doubleNumber = number.doubleValue();
			// BigDecimal.valueOf(double) uses the double's canonical string, so 3 gives "3.0",
			// trimmed below to "3". A Double 3.0 keeps "3.0" because isInteger is false for it.
			string = BigDecimal.valueOf(doubleNumber).toPlainString();
			if ((isInteger(number) && (string.endsWith(".0")))) {
				string = string.substring(0, string.length() - 2);
			}
		}
		return string;
	}
	
	private boolean isInteger(Number number) {
		boolean isInteger = false;
		if (number instanceof BigInteger || number instanceof Integer ||
				number instanceof Long || number instanceof Short) {
			isInteger = true;
		}
		return isInteger;
	}

   /**
    * Recursively create a list containing the values from a list and all its
    * sublists.
    * @param values
    * @return list of only the items from the original list and all items
    */
   private List flattenValues(List values) {
	   List rv = new ArrayList(values.size());
	   Iterator iter = values.iterator();
	   while (iter.hasNext()) {
		   Object o = iter.next();
		   if (o instanceof List) {
			   rv.addAll(flattenValues((List)o));
		   } else {
			   rv.add(o);
		   }
	   }
	   return rv;
   }
   
   /**
    * @return Returns the formattedValues.
    */
   public List getFormattedValues()
   {
      return _formattedValues;
   }
   
   /**
    * @param values The formattedValues to set.
    */
   public void setFormattedValues(List values)
   {
      _formattedValues = values;
      reformatValues();    // new values forces values to be updated
   }
   
   /**
    * Format this filter's values if necessary and possible.
    */
   private void reformatValues() {
	  // Formatting is skipped unless the two lists are non-null and index-aligned, so setting them
	  // in separate calls is harmless until their sizes match.
	  if (TextFormatter.canReformatValues(_varRef) && _values != null 
			  && _formattedValues != null 
			  && _values.size() == _formattedValues.size()) {
		 for (int i=0; i<_values.size(); i++) {
			 Object value = _values.get(i);
			 String formattedValue = TextFormatter.getFormattedValue(
					 value, _dateType);
			 _formattedValues.set(i, formattedValue);
		 }
      }
   }
   
   /**
    * Compares filter node using operator, varInfoId, and values only. Used
    * for finding common segments.
    * @param filterNew
    * @return true if operator, varInfoId, and values are equal
    */
   public boolean isLikeOld(FilterNodeDO filterNew) throws InfrastructureException
   {
	   
	   String oldOp = this.getOperator();
	   String newOp = filterNew.getOperator();
	   // The operator match ignores case; a null operator on this node never matches.
	   if (null == oldOp || oldOp.equalsIgnoreCase(newOp) == false)
		  return false;
	   if (objectsAreEqual(_varRef, filterNew.getVarRef()) == false)
		  return false;
	   // get values and convert to comparable strings
	   List filterValuesOld = this.getValues();
	   List filterValuesNew = filterNew.getValues();
	   if (filterValuesOld != null && filterValuesNew != null) {	   		   
		   // Sizes are checked before flattening, so the same values nested differently are
		   // treated as different.
		   if (filterValuesOld.size()!=filterValuesNew.size())
			   return false;
		   
		   List compareOLD = isLikeOldValues(filterValuesOld);
		   List compareNEW = isLikeOldValues(filterValuesNew);
		   if (compareOLD.size()!=compareNEW.size())
			   return false;
		   
		   Iterator it = compareOLD.iterator();
		   String newSt;
		   int ct=0;
		   while(it.hasNext()){
			   newSt = (String)compareNEW.get(ct);
			   String oldSt = (String)it.next();
			   if (newSt.equals(oldSt) == false)
				   return false;
			   ct++;
		   }
	   }
	   else
		   return false;
	   return true;
   }
   
   /**
    * Used to recursive deal with filter values which can be in an embedded list
    * @param filterValues
    * @return values as string
    * @throws InfrastructureException
    */
   private List isLikeOldValues(List filterValues) throws InfrastructureException{
	   List valueStrList = new ArrayList();
	   
	   Iterator it = filterValues.iterator();
	   while(it.hasNext()) {
		   Object value = it.next();
		   String valueStr = "";
		   if (null != value) {

			   // Booleans become 1.0 or 0.0 first, so true and Double 1.0 produce the same
			   // comparison string.
			   value = FilterNodeDO.coerceValue(value);
			   if (value instanceof Double) {
				   valueStr = ((Double)value).toString();
			   } else if (value instanceof String){
				   valueStr = (String)value;
			   } else if (value instanceof Date) {
				   valueStr = new Double(SASDateTimeFormat.javaDateToSASDate(((Date)value).getTime())).toString();
			   } else if (value instanceof VarInfoBriefDO) {
				   // A custom value is appended directly to the name with no separator.
				   if (((VarInfoBriefDO)value).getCustomValue() != null)
					   valueStr = ((VarInfoBriefDO)value).getName() + ((VarInfoBriefDO)value).getCustomValue();
				   else
					   valueStr = ((VarInfoBriefDO)value).getName();
			   } else if (value instanceof List) {
				  List addValues = isLikeOldValues((List)value);
				  if(addValues.size()>0)
					  valueStrList.addAll(addValues);
			   } else {
				   StringBuffer errMsg = new StringBuffer();
				   errMsg.append("Object inside filter value must be a Double, String, Date, or List");
				   throw new com.ralnoro.analytics.crm.error.client.InfrastructureException(errMsg.toString());
			   }
			   // Also runs after a sublist is expanded, adding an extra empty string for it. Null
			   // entries are skipped entirely.
			   valueStrList.add(valueStr);
		   }
	   }
	   return valueStrList;
   }

	public String getLogShortClass(){
		return "FilterNodeDO";
	}
	
	/**
	 * Variable id, date type, operator and values for logging.
	 */
	public String getLogDetails(){
		
		StringBuilder builder = new StringBuilder(32);
	    // Output looks like varId:dateType:operator:[values]; the date type part is left out when
	    // it is null.
	    builder.append(null == _varRef ? "null_varRef" : _varRef.getVarInfoId());
	    if (null != getDateType())
	       builder.append(':').append(getDateType());
	    builder.append(':').append(null == _operator ? "null_operator" : _operator).append(':').append(getValues().toString());

	    return builder.toString();	
	}
	
	protected boolean isLogDetailNextLine()
    {
       return true;
    }
	
	/**
	 * Helper method for {@link #combineWith(FilterNodeDO, boolean)}
	 */
	private boolean isOperatorCombinableWith(String operator)
	{
		if ("equals".equals(operator) || "inList".equals(operator))
		   return("equals".equals(getOperator()) || "inList".equals(getOperator()) );
		else if ("notEquals".equals(operator) || "notInList".equals(operator))
		   return("notEquals".equals(getOperator()) || "notInList".equals(getOperator()) );
		else if ("isMissing".equals(operator))
		   return("isMissing".equals(getOperator()));
		else if ("isNotMissing".equals(operator))
		   return("isNotMissing".equals(getOperator()) );
		else
		   return false;   // "like" and "notLike" operators can't be combined
	}
	
	/**
	 * Attempt to combine two filter nodes which operate on the same discrete variable
	 * with compatible operators 
	 * @param otherNode
	 * @param isSQLSvr
	 * @return <code>true</code> if successfully combined, otherwise <code>false</code>
	 */
	public boolean combineWith(FilterNodeDO otherNode, boolean isSQLSvr)
	{
	   boolean combined = false;
	   
	   // combining only applies with discrete values (avoid the inclusive complexity of numerics)
	   // at least both have to have an operator that is compatible 
	   if (_varRef.isDiscrete() && _varRef.getVarInfoId().equals(otherNode.getVarRef().getVarInfoId())
		   && getRule().equals("Any") && otherNode.getRule().equals("Any")
		   && isOperatorCombinableWith(otherNode.getOperator()))
	   {
		   // get the combined values from both lists and move combined sets into this node
		   List thisFlattenedValues = null;
		   List otherFlattenedValues = null;
		   // For SQL Server every value is turned into a string first, so numbers become plain
		   // text with no exponent (1.0E7 becomes "10000000") and integer types lose the trailing
		   // ".0".
		   if (isSQLSvr) {
			   thisFlattenedValues = getFlattenedStringValues() ;
			   otherFlattenedValues = otherNode.getFlattenedStringValues();
		   }
		   else {
			   thisFlattenedValues = getFlattenedValues();
			   otherFlattenedValues = otherNode.getFlattenedValues();
		   }
		   // The set is keyed only on the unformatted string, so a value present in both nodes is
		   // kept once, and the first formatted text seen for it (this node's) wins.
		   TreeSet<ValueCombinator> newValues = ValueCombinator.createTreeSet(
				thisFlattenedValues, getFormattedValues());
		   newValues.addAll(ValueCombinator.createTreeSet(otherFlattenedValues,
				otherNode.getFormattedValues()));
		   // setValues runs before setFormattedValues so the two lists are set in the same order;
		   // each setter calls reformatValues, which only rewrites formatted values when both
		   // lists have the same size.
		   setValues(ValueCombinator.toUnformattedList(newValues));
		   setFormattedValues(ValueCombinator.toFormattedList(newValues));

		   // add sources from the other node into this node
		   if (null != otherNode.getSources())
		   {
			   for (Iterator iter = otherNode.getSources().iterator(); iter.hasNext();)
				  addSource((String)iter.next());
		   }
		   
		   combined = true;   
	   }
	   return combined;
	}

	/**
	 * Reverses the operation of this filter.  For example equals becomes notEquals,
	 * like becomes notLike, etc.<br>
	 * This logic does not apply to continuous variables.  For example, reversing greaterThan
	 * would only create a less than condition when what you want is equal-to-or-less-than.
	 * @return <code>true</code> if operation was successfully reversed and <code>false</code> if
	 *         it was not possible to reverse it
	 * @throws CodingException
	 */
	public boolean tryNegateOperation() throws CodingException
	{
	   boolean negated = true;
	   
	   // Only discrete variables can be negated. Continuous ones return false and keep their
	   // operator.
	   if (_varRef.isDiscrete())
	   {
		   if ("equals".equals(getOperator()))
			  setOperator("notEquals");
		   else if ("notEquals".equals(getOperator()))
			  setOperator("equals");
		   else if ("inList".equals(getOperator()))
			  setOperator("notInList");
		   else if ("notInList".equals(getOperator()))
			  setOperator("inList");
		   else if ("isMissing".equals(getOperator()))
			  setOperator("isNotMissing");
		   else if ("isNotMissing".equals(getOperator()))
			  setOperator("isMissing");
		   else if ("like".equals(getOperator()))
			  setOperator("notLike");
		   else if ("notLike".equals(getOperator()))
			  setOperator("like");
           else  {
        	   // An operator on a discrete variable that is not covered here is treated as a
        	   // coding error, not as "cannot negate".
        	   throw new CodingException("Invalid operator on discrete FilterNodeDO: " + getOperator());
           }
	   }
	   else
	   {
		   negated = false;
	   }
	   
	   return negated;
	}
	
	/**
	 * Recursive method to get a total number of values from a value that could be embedded in lists.
	 * @param values
	 * @return number of values.
	 */
	private int countNumValues(List values) {
		// A sublist counts as its element count rather than as one entry. Example: [a, [b, c, d]]
		// gives 2 + (3 - 1) = 4.
		int rv = values.size();
		Iterator iter = values.iterator();
		while(iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof List) {
				// Add size - 1 because the sublist itself was already counted
				rv += countNumValues((List)o) - 1;
			}
		}
		return rv;
	}
	
	
	
	/**
	 * Discover if this filter node's values exceed some maximum allowable to make a SQL IN clause function properly.
	 * @param maxItemsForInQuery
	 * @return true if the number of values required for this filter will cause a SQL exception
	 */
	public boolean needsWrapperTable(int maxItemsForInQuery)
	{
	   // direct equality checks use the wrapping temp table strategy as well
	   return (("inList".equalsIgnoreCase(getOperator()) || "notInList".equalsIgnoreCase(getOperator()) 
		       || "equals".equalsIgnoreCase(getOperator()) || "notEquals".equalsIgnoreCase(getOperator()))
		       && countNumValues(getValues()) > maxItemsForInQuery);
	}
    
	/**
	 * Method to determine if this node will be checked for NOT to wrap a wrapping temp table strategy
	 * around.  If so this the wrapper query will select all rows.  If an IN, it will not, incrementing
	 * just those that match.
	 * @return <code>true</code> if node's operator dictates it will have a negation in a wrapper table
	 */
	public boolean needsWrapperNegation()
	{
	   return ("notInList".equalsIgnoreCase(getOperator()) || "notEquals".equalsIgnoreCase(getOperator()));
	}
	   
   /**
    * Utility to test equality of two objects, each of which may be null.
    * @param o1 object.
    * @param o2 object 
    */   
   public boolean objectsAreEqual(Object o1, Object o2) {
      
	   if((o1 == null && o2 != null) ||
         (o2 == null  && o1 != null))
         return false;
	   if (o1 == null  && o2 == null)
		   return true;
	   return o1.equals(o2);
   }

   

/**
 * This method must look for problem conditions that would not 
 * raise an error during construction of a node or invalid 
 * property settings that simply cause the node to behave in an
 * unanticipated fashion.
 * Subclasses must override as needed and report any problems
 * in the problem report.
 */
@Override
public ProblemReport isSane(String nodeID, String nodeName)
{
   ProblemReport pr = new ProblemReport();
   if(null == getVarRef() || null == getVarRef().getVarInfoId())
	   pr = ProblemReport.addProblem(new MAProblem("userException", ErrorCode.EXECUTE_NO_VAR,nodeID, nodeName), pr);
   // Every operator except the missing-value checks needs at least one value.
   if ((!"isMissing".equalsIgnoreCase(getOperator()) && ! "isNotMissing".equalsIgnoreCase(getOperator())) && (getValues() ==null || getValues().isEmpty()))
	   pr = ProblemReport.addProblem(new MAProblem("userException", ErrorCode.EXECUTE_VAR_NO_VALUES, nodeID,nodeName), pr);
   // Returns null, not an empty report, when nothing was found.
   if(ProblemReport.hasProblems(pr))
      return pr;
   else
      return null;
}
   

/**
 * Orders by operator, then date type, then variable id (a null varRef sorts first), then by
 * values. Values are sorted copies, so the same values in a different order compare equal.
 */
protected int compareWithSameType(AbstractNodeDO arg0)
{
   FilterNodeDO comp = (FilterNodeDO)arg0;
   int rv = compareStrings(getOperator(), comp.getOperator());
   if (0 == rv)
      rv = compareStrings(getDateType(), comp.getDateType());
   if (0 == rv)
   {
      if (null != getVarRef() && null != comp.getVarRef()) 
         rv = compareStrings(getVarRef().getVarInfoId(), comp.getVarRef().getVarInfoId());
      else if (null != getVarRef() || null != comp.getVarRef())
      {
         if (null == getVarRef())
            return -1;
         else
            return 1;
      }
   }
   if (0 == rv)
   {
      if (null == getValues() || null == comp.getValues())
      {
         if (null == getValues() && null == comp.getValues())
            return 0;
         else if (null == getValues())
            return -1;
         return 1;
      }
      else
      {
    	  // The copies are sorted so the node's own value lists are not reordered.
    	  List<Comparable> copyOfValues = toComparableList(getValues());
    	  List<Comparable> copyOfCompValues = toComparableList(comp.getValues());
    	  if (copyOfValues.size() == copyOfCompValues.size()) {
	    	  Collections.sort(copyOfValues, nullCapableComparator);
	    	  Collections.sort(copyOfCompValues, nullCapableComparator);

    		  int i = 0;
	    	  while (0 == rv && i < copyOfValues.size()) {
	    		  Comparable valueA  = copyOfValues.get(i);
	    		  Comparable valueB  = copyOfCompValues.get(i);
	    		  rv = compare(valueA, valueB);
	    	      i++;
	    	  }
    	  }
	      else
	    	 // values are compared after sorting, so rearranged values compare equal;
	    	 // when the number of values differs, that is the main difference
	    	 rv = getValues().size() - comp.getValues().size();
      }
   }
   
   return rv;
}

private static class NullCapableComparator<T extends Comparable<T>> implements Comparator<T> 
{

	public int compare(T o1, T o2) {
		return FilterNodeDO.compare(o1, o2);
	}
	
}

/**
 * Copies values for sorting; elements that are not Comparable, such as sublists, are compared by
 * their string form.
 */
private static List<Comparable> toComparableList(List values) {
	List<Comparable> rv = new ArrayList<Comparable>(values.size());
	for (Object o : values)
		rv.add(null == o || o instanceof Comparable ? (Comparable)o : o.toString());
	return rv;
}

/**
 * Compares two possibly null values of possibly different types. Natural ordering is tried first;
 * on failure the fallbacks below decide, and nulls sort lowest.
 */
private static int compare(Comparable first, Comparable second) {
	int rv = 0;
	try {
		if (null != first)
			rv = first.compareTo(second);
		else if (null != second)
			rv = -(second.compareTo(first));   // flip so nulls always show lowest
	} catch (Exception e) {  // null or mixed-type comparison; fall back to substitute values
		try {
			Comparable newA =  "2";
			Comparable newB =  "2";
			// first rule - objects sort after nulls
			int rule = 0;
			// First fallback: when exactly one side is null, "1" against "2" puts the null first.
			if (0 == rule) {
				int numberNulls = 0;
				if (null == first) {
					newA = "1";
					numberNulls++;
				}
				if (null == second) {
					newB = "1";
					numberNulls++;
				}

				if (numberNulls == 1) 
					rule = 1;
			}
			// Second fallback: numbers and dates become doubles, so Integer 5 and Double 5.0
			// compare equal. Dates use epoch milliseconds.
			if (0 == rule) {
				// second rule - compare numbers and dates as doubles
				newA = FilterNodeDO.getDouble(first);
				newB = FilterNodeDO.getDouble(second);
				if (null != newA && null != newB)
					rule = 2;
			}
			// Third fallback: differing classes are compared by toString, so 10 and "9" order as
			// "10" < "9".
			if (0 == rule && first.getClass() != second.getClass()) {
				// third rule - different types are compared by their string values
				try {
					newA = first.toString();
					newB = second.toString();
				} catch (Exception exToString) {
					// keep the previous substitute values
				}
			}
			
			// The recursive call works on substitutes that are Strings or Doubles of the same
			// type, so it does not fail again the same way. When both sides are null, 0 is kept.
			if (null != first || null != second)
				rv = compare(newA, newB);   // compare the substitute values, again guarded
			
		} catch (Exception e1)  {
			int i = 1;
		}   // ignore to go on and try other values
	}
	return rv;
}

/**
 * Utility to convert the provided value to a Double using heuristics based on the 
 * value type.
 * @param value as referenced on the argument.
 * @return Double or null if a conversion is not possible.
 */
public static Double getDouble(Comparable value) {
	Double rv = null;
   	// Dates map to epoch milliseconds. A null argument falls to the second block, where the error
   	// is caught and null is returned.
   	if (null == rv && value instanceof Date) {
   	   try {
   		   Long longVal = ((Date)value).getTime();
   		   rv = longVal.doubleValue();
   	   } catch (Exception e) { }
   	}
   	try {
	if (null == rv && Number.class.isAssignableFrom(value.getClass())) {
	   rv = ((Number)value).doubleValue();
	}
    } catch (Exception e) { }  // a null result means no conversion
    return rv;
}

/**
 * If the argument value is a Boolean, converts its value to a double based on SAS convention of 0 for false and 1 for true 
 * @param value object to convert if it is a Boolean
 * @return double of Boolean value, otherwise the original argument object
 */
public static Object coerceValue(Object value) {
	// Booleans become 1.0 or 0.0; every other value is returned unchanged.
	return value instanceof Boolean ? (((Boolean)value).booleanValue() ? 1d : 0d) : value;
}

/**
 * Utility to determine if the provided value is a data item. 
 * @param value argument.
 * @return true if object is a VarInfoBriefDO and is a data item.
 */
public static boolean isValueDataItem(Object value) {
	if(value instanceof VarInfoBriefDO && "DataItem".equals(((VarInfoBriefDO)value).getSource()))    {
		   return true;
	}
	else {
		return false;
	}
}

/**
 * Utility to determine if the provided value is a campaign custom detail.
 * @param value argument.
 * @return true if object is a VarInfoBriefDO and is a campaign custom detail.
 */
public static boolean isValueCustomDetail(Object value) {
	if(value instanceof VarInfoBriefDO) {
		return ((VarInfoBriefDO)value).isCampaignCustomDetail();
	}
	else {
		return false;
	}
}

/**
 * Utility to determine if the provided value is a custom detail tag.
 * @param value argument.
 * @return true if object is a VarInfoBriefDO and is a custom detail tag.
 */
public static boolean isValueCustomDetailTag(Object value) {
	if(value instanceof VarInfoBriefDO) {
		return ((VarInfoBriefDO)value).isCustomTag();
	}
	else {
		return false;
	}
}

/**
 * Utility to determine if the provided value is a campaign attribute.
 * @param value argument. 
 * @return true if object is a VarInfoBriefDO and is a campaign attribute.
 */
public static boolean isValueCampaignAttribute(Object value) {  
	if(value instanceof VarInfoBriefDO){
		return ((VarInfoBriefDO)value).isCampaignAttribute();
	}
	else {
		return false;
	}
}

/**
 * Helper class that combines values with formated values so they are sorted by implied values rather than formatted string values.
 */
private static class ValueCombinator implements Comparable<ValueCombinator>{

	private final Object unformattedValue;
	private final String formattedValue;
	
	public ValueCombinator(Object unformatted, String formatted){
		unformattedValue = unformatted;
		formattedValue = formatted;
	}
	
	public Object getUnformattedValue(){
		return unformattedValue;
	}
	
	public String getFormattedValue(){
		return formattedValue;
	}
	
	public int hashCode(){
		return null == unformattedValue ? 0 : unformattedValue.hashCode();
	}

	/**
	 * Ordering, and so duplicate detection in the TreeSet, uses only the unformatted value; nulls
	 * sort first. equals is not overridden, so only TreeSet membership reflects this ordering.
	 */
	public int compareTo(ValueCombinator o) {
		int rv;
	    if (null == o){
	       rv = -1;
	    } else if (null != unformattedValue && null != o.unformattedValue){
	       rv = unformattedValue.toString().compareTo(o.unformattedValue.toString());
	    } else if (null == unformattedValue && null == o.unformattedValue){
	       rv = 0;
	    } else {
	       rv = null == unformattedValue ? -1 : 1;
	    }
		return rv;
	}
	
	/**
	 * Creates ValueCombinators for all combinations of unformatted values with formatted values.  Assumes the both
	 * collections are the same size and have like corresponding values-corresponding values.  For example cat with
	 * CAT, dog with DOG, etc.
	 * @param unformatted
	 * @param formatted
	 * @return sorted set of the combined values
	 */
	public static TreeSet<ValueCombinator> createTreeSet(Collection<String> unformatted, Collection<String> formatted){

		// handle illegal args for compatibility
	   if(null == unformatted){
	       unformatted = new ArrayList<String>(0);
	    }
	   if (null == formatted){
	       formatted = new ArrayList<String>(0);
	   }
	    
	   TreeSet<ValueCombinator> rv = new TreeSet<ValueCombinator>();
		Iterator<String> unfIter = unformatted.iterator();
		Iterator<String> fIter = formatted.iterator();
		while(unfIter.hasNext()){
		   // Null entries are kept only when their formatted partner equals the localized
		   // missing-value text, so an explicit "missing" choice survives while other nulls are
		   // dropped.
		   Object obj = unfIter.next();
		   // The formatted list is walked in step with the unformatted one; if it runs short, the
		   // remaining values get a null formatted value.
		   String fValue = fIter.hasNext() ? fIter.next(): null;
		   Object uValue = null;
		   boolean addThisOne = false;
		   boolean isMissing = false;
		   if (null != obj){
			  addThisOne = true;
			} else if (null != fValue) {
			   String formattedMissing = CustdataResources.getResource("Missing.name.txt");
			   if (fValue.equals(formattedMissing)){
				  addThisOne = true;
				  isMissing = true;
			    }
			}
		 if (addThisOne) {
			if (obj instanceof String) {
				uValue = (String)obj;
			} 
			else if (obj instanceof Number) {
				uValue = TextFormatter.getMinimalString((Number)obj);
			}
			else {
				// Dates, variables and other values are kept as they are, ordered by their text.
				uValue = obj;
			}
			rv.add(new ValueCombinator(uValue, fValue));
		 }
		} 

		return rv;
	}
	
	public static List<Object> toUnformattedList(TreeSet<ValueCombinator> values){
		List<Object> rv = new ArrayList<Object>(values.size());
		for(ValueCombinator v : values){
			rv.add(v.getUnformattedValue());
		}
		return rv;
	}
	
	public static List<String> toFormattedList(TreeSet<ValueCombinator> values){
		List<String> rv = new ArrayList<String>(values.size());
		for(ValueCombinator v : values){
			rv.add(v.getFormattedValue());
		}
		return rv;
	}

}
}

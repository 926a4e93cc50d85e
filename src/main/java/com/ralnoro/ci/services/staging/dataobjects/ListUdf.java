package com.ralnoro.ci.services.staging.dataobjects;

import java.util.List;

/**
 * A UDF whose value is a list of display/value pairs; only the actual values appear in its string
 * form.
 */
public class ListUdf extends Udf<List<DisplayValuePair>>{
	private static final long serialVersionUID = 1L;
	static final String LIST_UDF_VALUE_SEPARATOR = ",";
	
	private final String listId;

	public ListUdf(String id, String name, String tag, String column, String listId,
			Boolean dynamic, Boolean required, List<DisplayValuePair> value) {
		super(id, name, UdfTypes.LIST, tag, column, dynamic, required, value);
		// The list id is stored as given and never checked or used here.
		this.listId = listId;
	}

	public String getListId() {
		return listId;
	}

	/**
	 * Returns the UDF name followed by the comma separated actual values of the list UDF.
	 * 
	 * @return A string in "name=value1,value2" format, or an empty string for an empty list.
	 */
	@Override
	public String toString(){
		StringBuilder toReturn = new StringBuilder();
		// Each value is prefixed by the separator except the first, which is prefixed by the name
		// and "=" instead. For values "a" and "b" of a UDF named "color", the result is
		// "color=a,b".
		for(DisplayValuePair current:this.getValue()){
			if(toReturn.length() > 0){
				toReturn.append(LIST_UDF_VALUE_SEPARATOR);
			}else{
				toReturn.append(getName());
				toReturn.append("=");
			}
			toReturn.append(current.getActualValue());
		}
		return toReturn.toString();
	}
}

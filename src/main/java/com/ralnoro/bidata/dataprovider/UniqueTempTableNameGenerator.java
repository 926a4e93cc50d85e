/*
 * Builds unique names by joining a prefix and a counter shared by each caller of one generator,
 * such as "t0_" then "t1_" for prefix "t". Static helpers build table names from the query's
 * generated-name prefix without using any counter.
 */
package com.ralnoro.bidata.dataprovider;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.util.EqualsUtil;

public class UniqueTempTableNameGenerator {
  private String _prefix = "";
  private int _nextSequenceNumber = 0;
  
  public UniqueTempTableNameGenerator(String prefix){
    _prefix = prefix;
  }
  /**
   * Generates the next name: the prefix, the next sequence number and "_".
   * 
   * @return the generated name
   */
  public synchronized String generate(){
    // The post-increment uses the current number and then advances it. After reset, numbering
    // restarts at 0, so earlier names repeat.
    String retval = _prefix + _nextSequenceNumber++ + "_";
    return retval;
  }
  public String generate(String extraNameInfo){
    // The call to the synchronized generate keeps the counter consistent. For example, with prefix
    // "t" and counter 2, generate("x") gives "t2_x".
    String retval = generate() + extraNameInfo;
	if(EqualsUtil.areEquals(retval, "_va_11_joinMainProjection")){
		int debug = 1;
		debug++;
	}
    return retval;
  }
  
  public synchronized void reset(){
    _nextSequenceNumber = 0;
  }
  
  public static String getModelTableName(QueryProperties queryProperties){
	int scoreCodeNumber = queryProperties.getUniqueIdentifierProvider().getScoreCodeNumber();
		
	// For example, prefix "p_" and score code number 3 give "p_model3".
	String returnValue = 
	  queryProperties.getQueryLimits().getGeneratedNamePrefix() + "model" + scoreCodeNumber;
	return returnValue;
  }
  
  public static String getTempTableName(String generatorIdentifier, QueryProperties queryProperties){
		
		// The same identifier with the same prefix always yields the same name.
		String returnValue = 
		  queryProperties.getQueryLimits().getGeneratedNamePrefix() + generatorIdentifier;
		return returnValue;
  }
}

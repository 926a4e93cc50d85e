/*
 * Holds one value of a flow variable: a number, string, date, boolean, typed list, variable
 * reference, external table reference or data grid. Each value sits in its own field, and an
 * integer type code records which one is live. setValue picks the field and code from the value's
 * runtime class, and getValue, toString, equals and isCompatibleType switch on that code to read,
 * format and compare it. Variable references live in a ValueTypeVarInfoDO whose name can be
 * swapped for a localized label, and getVarInfoNameWithSourceContext builds a display label from
 * the reference's source and source name. Dates that arrive as LocalDateTimeDTO are turned into
 * Date fields when set and again when read.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.client.TextFormatter;
import com.ralnoro.analytics.crm.cm.client.CmResources;
import com.ralnoro.analytics.crm.cm.client.ExternalTableRefDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.ci.services.common.util.DateUtil;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Only the field matching _type is meaningful at any time. setValue fills one field and sets the
 * code but does not clear the other fields, so they may keep stale values from earlier calls.
 */
public class IBVariableValueDO extends BaseDO
{
  private static final long serialVersionUID = 6L;
  /**
   * These type codes are stored in _type and drive every switch in this class. Codes 6 to 10 are
   * the list forms and 11 is a variable reference. Code 0, which is not declared here, is the
   * unset state left by the no-arg constructor or by setType(null).
   */
  public final static int VALUE_TYPE_DOUBLE  = 1;
  public final static int VALUE_TYPE_STRING  = 2;
  public final static int VALUE_TYPE_DATE    = 3;
  public final static int VALUE_TYPE_BOOLEAN = 4;
  public final static int VALUE_TYPE_INTEGER = 5;
  public final static int VALUE_TYPE_DOUBLE_LIST = 6;
  public final static int VALUE_TYPE_STRING_LIST = 7;
  public final static int VALUE_TYPE_DATE_LIST = 8;
  public final static int VALUE_TYPE_INTEGER_LIST = 9;
  public final static int VALUE_TYPE_BOOLEAN_LIST = 10;
  public final static int VALUE_TYPE_VARINFO = 11;
  public final static int VALUE_TYPE_EXTERNAL_TABLE_REF = 12;
  public final static int VALUE_TYPE_DATA_GRID = 13;
  /**
   * setValue never produces this code. For it, getValue returns null and toString returns an empty
   * string, while setValueToNothing and isCompatibleType throw.
   */
  public final static int VALUE_TYPE_DEFAULT = 14;
  
  /**
   * getVarInfoNameWithSourceContext maps these variable ids to fixed labels when the source name
   * is a package-like one.
   */
  private static final String TREATMENT_SCORE = "package.treatmentScore";
  private static final String TREATMENT_RANDOM_SCORE_FLAG = "package.treatmentRandomScoreFlag";
  
  //Campaign and Package Properties
  private static final String CAMPAIGN_NAME = "campaign.name";
  private static final String CAMPAIGN_CODE = "campaign.code";
  private static final String CAMPAIGN_DESCRIPTION = "campaign.description";  
  private static final String CAMPAIGN_ID = "campaign.id";

  
  
  /**
   * toString returns this text for a scalar type whose field is null. A null list gives the
   * separate text from nullListToString instead.
   */
  private static final String NULL = "null";

  private Double _doubleValue;
  private String _stringValue;
  private Date _dateValue;
  private Boolean _booleanValue;
  private Long _longValue;
  /**
   * This is the raw list, and its element type is recorded only by _type (codes 6 to 10). A
   * non-null _dateValueStringList replaces it with converted dates whenever getListValue or
   * setDateValueStringList runs.
   */
  private List _listValue;
  private IBDataProcessDO _process;
  /**
   * Starts at 0, the unset code, until setValue or setType assigns it.
   */
  private int _type;
  /**
   * Only toString reads this, and only for single dates: "whole" prints the date alone, "time"
   * prints the time alone, and null or any other text prints both. It is listed in
   * fieldsToNotPersist.
   */
  private String _dateOperator = null;
  /**
   * Holds the id, name, source and related fields of a referenced variable. When set through
   * setValueTypeVarInfoDO, its name is replaced by a localized label for known ids.
   */
  private ValueTypeVarInfoDO _valueTypeVarInfoDO;
  private ExternalTableRefDO _externalTableRefDO;
  private DataGridDO _dataGridDO;
  /**
   * Whenever this is non-null it overrides _dateValue, both when it is set and on every
   * getDateValue call.
   */
  private LocalDateTimeDTO _dateValueString;
  /**
   * Whenever this is non-null it overrides _listValue, both when it is set and on every
   * getListValue call.
   */
  private List<LocalDateTimeDTO> _dateValueStringList;
  
  /**
   * Appends this class's names to the list the superclass returns, so that list must accept
   * additions.
   */
  @Override
  public List<String> getFieldsToNotPersist() {
      List<String> list = super.getFieldsToNotPersist();
      list.addAll(fieldsToNotPersist);
      return list;
  }
 
  /**
   * This fixed-size Arrays.asList list is only copied into other lists and is never modified
   * itself.
   */
  private static List<String> fieldsToNotPersist = Arrays.asList(
      "timeZone",
      "dateOperator"
  );
  
  /**
   * Same pattern as getFieldsToNotPersist: the superclass list must be modifiable because this
   * class's names are added to it.
   */
  @Override
  public List<String> getFieldsInConciseDO() {
      List<String> list = super.getFieldsInConciseDO();
      list.addAll(fieldsInConciseDO);
      return list;
  }
 
  private static List<String> fieldsInConciseDO = Arrays.asList(
      "doubleValue",
      "stringValue",
      "dateValue",
      "booleanValue",
      "longValue",
      "listValue",
      "type"
  );
  
  /**
   * Leaves _type at 0, so getValue, toString and setValueToNothing throw until a type is given.
   */
  public IBVariableValueDO() {
  
  }
  
  /**
   * A null value skips setValue entirely and leaves the type unset at 0. Any other value goes
   * through setValue's class checks.
   */
  public IBVariableValueDO(final Object value) {
    this();
    if(value !=null)
      setValue(value);
  }
  
  /**
   * Clears only the field used by the current type and keeps the type code, so getValue afterwards
   * returns null of that type. Type 0 and VALUE_TYPE_DEFAULT fall to the default branch and throw
   * IllegalStateException.
   */
  public void setValueToNothing() {
    switch (getType()) {
      case VALUE_TYPE_DOUBLE:
        _doubleValue = null;
        break;
        
      case VALUE_TYPE_STRING:
        _stringValue = null;
        break;
        
      case VALUE_TYPE_DATE:    
        _dateValue = null;
        break;
        
      case VALUE_TYPE_BOOLEAN:
        _booleanValue = null;
        break;
        
      case VALUE_TYPE_INTEGER:
        _longValue = null;
        break;
        
      // All five list types share the single _listValue field.
      case VALUE_TYPE_DOUBLE_LIST:
      case VALUE_TYPE_STRING_LIST:
      case VALUE_TYPE_DATE_LIST:
      case VALUE_TYPE_INTEGER_LIST:
      case VALUE_TYPE_BOOLEAN_LIST:
        _listValue = null;
        break;        
        
      case VALUE_TYPE_VARINFO:
        _valueTypeVarInfoDO = null;
        break;
      
      case VALUE_TYPE_EXTERNAL_TABLE_REF:
        _externalTableRefDO = null;
        break;
        
      case VALUE_TYPE_DATA_GRID:
        _dataGridDO = null;
        break;
      default:
        throw new IllegalStateException("Unknown variable type: " + getType());
    }
  }

  /**
   * Classes are tested in this fixed order, and each branch sets exactly one field plus the type.
   * Callers must not pass null, because it reaches the last branch, which calls getClass on the
   * value; the constructor guards against this. An unsupported class throws
   * IllegalArgumentException.
   */
  public void setValue(Object value) {
      if (value instanceof Double) {
        _doubleValue = (Double) value;
        setType(VALUE_TYPE_DOUBLE);
        
      } else if (value instanceof Integer) {
          // Integer is widened so that INTEGER values always read back as Long; for example,
          // Integer 7 is stored as 7L with type 5.
          _longValue = new Long ( ((Integer) value).longValue());
          setType(VALUE_TYPE_INTEGER);
          
      }  else if (value instanceof Long) {
          _longValue = (Long) value;
          setType(VALUE_TYPE_INTEGER);
          
      }  else if (value instanceof String) {
        _stringValue = (String) value;  
        setType(VALUE_TYPE_STRING);
        
      }  else if (value instanceof Date) {
        _dateValue = (Date) value;
        setType(VALUE_TYPE_DATE);
        
      }  else if (value instanceof Boolean) {
        _booleanValue = (Boolean) value;
        setType(VALUE_TYPE_BOOLEAN);
        
      }  else if (value instanceof List) {
        // The list is kept by reference, and its type comes from the first non-null element only.
        // For example, [null, 2.5, "a"] becomes DOUBLE_LIST from 2.5, and the later "a" is never
        // checked. An empty or all-null list becomes STRING_LIST.
        _listValue = (List) value;
        Object singleValue = null;
        for (int iii = 0; iii < _listValue.size() && singleValue == null; iii++)
          singleValue = _listValue.get(iii);
        if (singleValue == null)
          setType(VALUE_TYPE_STRING_LIST);  //safe guard
        else if (singleValue instanceof Double)
          setType(VALUE_TYPE_DOUBLE_LIST);
        else if (singleValue instanceof Integer)
          setType(VALUE_TYPE_INTEGER_LIST);
        else if (singleValue instanceof Long)
          setType(VALUE_TYPE_INTEGER_LIST);          
        else if (singleValue instanceof Boolean)
          setType(VALUE_TYPE_BOOLEAN_LIST);
        else if (singleValue instanceof String )
          setType(VALUE_TYPE_STRING_LIST);
        else if (singleValue instanceof Date)
          setType(VALUE_TYPE_DATE_LIST);
        else
          throw new IllegalArgumentException("Unsupported list value type: " + singleValue.getClass());
        
      } else if (value instanceof VarInfoDO) {
        VarInfoDO varInfo = (VarInfoDO) value;
        // The holder is built and assigned directly, so unlike setValueTypeVarInfoDO the name is
        // not swapped for a localized label on this path.
        _valueTypeVarInfoDO = new ValueTypeVarInfoDO(varInfo);
        setType(VALUE_TYPE_VARINFO);
        
      } else if (value instanceof ExternalTableRefDO) {
        _externalTableRefDO = (ExternalTableRefDO) value;
        setType(VALUE_TYPE_EXTERNAL_TABLE_REF);
        
      } else if( value instanceof DataGridDO) {
        _dataGridDO = (DataGridDO) value;
        setType(VALUE_TYPE_DATA_GRID);        
        
      }  else {
        throw new IllegalArgumentException("Unsupported object type:" + value.getClass());
      }
  }

  public void setType(final int type) {
    _type = type;
  }

  /**
   * A null Integer maps to 0, the unset code, instead of failing on unboxing.
   */
  public void setType(final Integer type) {
    _type = type == null ? 0 : type;
  }

  public int getType() {
    return _type;
  }
  
  public void setDateOperator(final String operator){
    _dateOperator = operator;
  }
  
  public String getDateOperator(){
    return _dateOperator;
  }

  /**
   * Every type that is not a variable reference counts as a constant, including unset type 0.
   */
  public boolean isConstant() {
    return !isVarInfo();
  }

  public boolean isVarInfo() {
    return getType() == VALUE_TYPE_VARINFO;
  }

  public boolean isPackageVar() {
    // Unlike the checks below, this one tests the source name rather than the source, using a
    // case-sensitive match against "package".
    return isVarInfo() && getVarInfoSourceName() != null && getVarInfoSourceName().equals("package");
  }
  
  public boolean isCampaignVar() {
    // Variable references from either the "Campaign" or the "CampaignTag" source count here.
    return isVarInfo() && getVarInfoSource() != null && (getVarInfoSource().equals("Campaign") || getVarInfoSource().equals("CampaignTag"));
  }

  /**
   * This and the following source checks require a variable-reference type and an exact,
   * case-sensitive match of the source text. A reference with a null source fails them all.
   */
  public boolean isCalculatedVariable() {
    return isVarInfo() && getVarInfoSource() != null && getVarInfoSource().equals("CalculatedDataItem");
  }

  public boolean isEventVar() {
    return isVarInfo() && getVarInfoSource() != null && getVarInfoSource().equals("Request");
  }
  
  public boolean isIdentifierVar() {
    return isVarInfo() && getVarInfoSource() != null && getVarInfoSource().equals("Identifier");
  }

  public boolean isGlobalVar() {
    return isVarInfo() && getVarInfoSource() != null && getVarInfoSource().equals("Global");
  }
  
  public boolean isNodeVar() {
    return isVarInfo() && getVarInfoSource() != null && getVarInfoSource().equals("Node");
  }
  
  public boolean isReplyVar() {
    return isVarInfo() && getVarInfoSource() != null && getVarInfoSource().equals("Reply");
  }
  
  public boolean isCellVar() {
    return isVarInfo() && getVarInfoSource() != null && getVarInfoSource().equals("Cell");
  }

  public boolean isTodaysDateAndTimeVar() {
    return isVarInfo() && getVarInfoSource() != null && getVarInfoSource().equals("TodaysDateAndTime");
  }

  public boolean isStartVar() {
    return isVarInfo() && getVarInfoSource() != null && getVarInfoSource().equals("StartNode");
  }
  
  public boolean isRuntimeVar() {
    return isVarInfo() && getVarInfoSource() != null && getVarInfoSource().equals("Runtime");
  }
  
  /**
   * Formats the live field for display using TextFormatter. A null STRING value returns null
   * itself, and so do null external table or data grid fields, whereas null double, date, boolean
   * and integer fields return "null". Type 0 throws IllegalArgumentException.
   */
  public String toString() {
    String result = null;
    switch (getType()) {
      case VALUE_TYPE_DOUBLE:
        if(_doubleValue == null){
          result =  NULL;
        }else if( _doubleValue.doubleValue() == 0){
          result =  TextFormatter.formatNumber(0.0);
        }else{
          result =  TextFormatter.formatNumber(_doubleValue);
        }
        break;
      case VALUE_TYPE_STRING:
        result =  _stringValue;
        break;
      case VALUE_TYPE_DATE:
        if(_dateValue == null){
          result =  NULL;
        }else if(_dateOperator == null){
          result =  TextFormatter.formatDateTime(_dateValue, null);
        }else if(_dateOperator.equals("whole")){
          result =  TextFormatter.formatDate(_dateValue, null);
        }else if (_dateOperator.equals("time")){
          result =  TextFormatter.formatTime(_dateValue, null);
        }else {
          result =  TextFormatter.formatDateTime(_dateValue, null);
        }
        break;
      case VALUE_TYPE_BOOLEAN:
        if( _booleanValue == null ){
          result =  NULL;
        }else{
          result =  TextFormatter.formatBoolean(_booleanValue);
        }
        break;
      case VALUE_TYPE_INTEGER:
        if( _longValue == null ){
          result =  NULL;
        }else{
          result =  TextFormatter.formatNumber(_longValue);
        }
        break;
      case VALUE_TYPE_DOUBLE_LIST:
        if( _listValue == null ){
          result =  nullListToString();
        }else{
          // Each list type builds its text the same way: every element after the first is preceded
          // by "; ", and a null element leaves an empty slot.
          StringBuffer buffer = new StringBuffer();
          Iterator iter = _listValue.iterator();
          boolean firstItem = true;
          while (iter.hasNext()) {
            if(firstItem)
              firstItem = false;
            else
              buffer.append("; ");
            // The element is cast to Number, so lists holding Long or Integer elements format here
            // as well.
            Number dbl = (Number)iter.next();
            if(dbl != null)
              buffer.append(TextFormatter.formatNumber(dbl));            
          }
          result =  buffer.toString();          
        }
        break;
        
      case VALUE_TYPE_STRING_LIST:
        if( _listValue == null ){
          result =  nullListToString();
        }else{
          StringBuffer buffer = new StringBuffer();
          Iterator iter = _listValue.iterator();
          boolean firstItem = true;
          while (iter.hasNext()) {
            if(firstItem)
              firstItem = false;
            else
              buffer.append("; ");
            // For example, ["a", null, "c"] gives "a; ; c". A non-String element throws
            // ClassCastException.
            String str = (String)iter.next();
            if(str != null)
              buffer.append(str);            
          }
          result =  buffer.toString();
        }
        break;
        
      case VALUE_TYPE_DATE_LIST:
        if( _listValue == null ){
          result =  nullListToString();
        }else{
          StringBuffer buffer = new StringBuffer();
          Iterator iter = _listValue.iterator();
          boolean firstItem = true;
          while (iter.hasNext()) {
            if(firstItem)
              firstItem = false;
            else
              buffer.append("; ");
            // Each date prints with both date and time, because _dateOperator applies only to
            // single dates.
            Date date = (Date)iter.next();
            if(date != null)
              buffer.append(TextFormatter.formatDateTime(date, null));            
          }
          result =  buffer.toString();          
        }
        break;
                
      case VALUE_TYPE_INTEGER_LIST:
        if( _listValue == null ){
          result =  nullListToString();
        }else{
          StringBuffer buffer = new StringBuffer();
          Iterator iter = _listValue.iterator();
          boolean firstItem = true;
          while (iter.hasNext()) {
            if(firstItem)
              firstItem = false;
            else
              buffer.append("; ");
            // The cast is to Number, so both Long and Integer elements, which setValue stores as
            // INTEGER_LIST, are accepted.
            Number value = (Number)iter.next();
            if(value != null)
              buffer.append(TextFormatter.formatNumber(value));            
          }
          result =  buffer.toString();          
        }
        break;
        
      case VALUE_TYPE_BOOLEAN_LIST:
        if( _listValue == null ){
          result =  nullListToString();
        }else{
          StringBuffer buffer = new StringBuffer();
          Iterator iter = _listValue.iterator();
          boolean firstItem = true;
          while (iter.hasNext()) {
            if(firstItem)
              firstItem = false;
            else
              buffer.append("; ");
            Boolean value = (Boolean)iter.next();
            if(value != null)
              buffer.append(TextFormatter.formatBoolean(value));
          }
          result =  buffer.toString();
        }
        break;
        
      case VALUE_TYPE_VARINFO:
        // The name passed in may be replaced inside the call by a localized label if the id is
        // known.
        result =  getVarInfoNameWithSourceContext(getVarInfoName(), getVarInfoSource(), getVarInfoSourceName(), getVarInfoParentFolder(),getVarInfoId());
        break;
        
      case VALUE_TYPE_EXTERNAL_TABLE_REF:
        // A null reference returns null rather than the "null" text.
        if( _externalTableRefDO != null ) {
          result =  _externalTableRefDO.toString();
        }
        break;

      case VALUE_TYPE_DATA_GRID:
        if( _dataGridDO != null ) {
          result =  _dataGridDO.toString();
        }
        break;        
      case VALUE_TYPE_DEFAULT:
          result = "";
          break;         
      default:
        throw new IllegalArgumentException("Unsupported variable type:" + getType()); 
    }
    
    return result;
  }

  /**
   * Chooses a resource pattern from the source and fills it with the variable name; for example,
   * source "Global" with name "age" fills the global label pattern with "age". Node, Campaign,
   * Cell, Package, Reply, CampaignTag and ReplyTag sources go through the source-name branch
   * below. "Process" yields sourceName.name, and any other source, including null, returns the
   * name unchanged.
   */
  public static String getVarInfoNameWithSourceContext(String varInfoName, String varInfoSource, String varInfoSourceName, String varInfoParentFolder, String varInfoId ) {
    String nameWithContext;

    // For known ids, a localized label replaces the given name before any pattern uses it.
    String localizedVarInfoName = reformatVarInfoName(varInfoId, varInfoSourceName);    
    if( localizedVarInfoName != null)
      varInfoName = localizedVarInfoName;
    
    // Each of these sources has its own pattern, with the name as the only argument.
    if ("Global".equals(varInfoSource)) {      
      nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.global.fmt", new Object[] {varInfoName});
    } else if ("Request".equals(varInfoSource)) {
      nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.event.fmt", new Object[] {varInfoName});
    } else if ("StartNode".equals(varInfoSource)) {
      nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.inputVariable.fmt", new Object[] {varInfoName});
    } else if ("Identifier".equals(varInfoSource)) {
      nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.identifier.fmt", new Object[] {varInfoName});
    } else if ("CalculatedDataItem".equals(varInfoSource)) {
      nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.calcItem.fmt", new Object[] {varInfoName});
    } else if ("Runtime".equals(varInfoSource)) {
      // Two runtime ids get fixed labels that take no argument. Any other runtime variable shows
      // just its name.
      if ("runtime.eventIdentity".equals(varInfoId)) {
    	  nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.eventIdentity.txt");
      } else if ("runtime.missing".equals(varInfoId)) {
    	  nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.missing.txt");
      } else {
    	  nameWithContext = varInfoName;
      }
    } else if ("Node".equals(varInfoSource) || "Campaign".equals(varInfoSource) || "Cell".equals(varInfoSource) || "Package".equals(varInfoSource) || "Reply".equals(varInfoSource) ||
      "CampaignTag".equals(varInfoSource) || "Reply".equals(varInfoSource) || "ReplyTag".equals(varInfoSource)) {
      // This branch calls equalsIgnoreCase on varInfoSourceName, so it must not be null here. A
      // source name matching one of these, in any case, uses a fixed label for known campaign and
      // treatment ids, or otherwise a pattern keyed by the source name.
      if(varInfoSourceName.equalsIgnoreCase("cell") || varInfoSourceName.equalsIgnoreCase("campaign") || varInfoSourceName.equalsIgnoreCase("reply") || varInfoSourceName.equalsIgnoreCase("package")
	    		 || varInfoSourceName.equalsIgnoreCase("campaignTags") || varInfoSourceName.equalsIgnoreCase("packageTags") || varInfoSourceName.equalsIgnoreCase("replyTags")) {
        // These fixed labels ignore varInfoName completely.
        if( "campaign.name".equals(varInfoId)){
          nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.campaignName.txt");
        } else if ( "campaign.code".equals(varInfoId)) {
          nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.campaignCode.txt");
        } else if ( "campaign.description".equals(varInfoId)) {
          nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.campaignDescription.txt");
        } else if ( "campaign.id".equals(varInfoId)) {
        	 nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.campaignID.txt");
        } else if ( TREATMENT_SCORE.equals(varInfoId)) {
          nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.treatmentScore.txt");
        } else if ( TREATMENT_RANDOM_SCORE_FLAG.equals(varInfoId)) {
          nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.treatmentRandomScoreFlag.txt");
	    } else {
          // The key keeps the source name's own case; for example, "campaignTags" gives the key
          // IBVariableValueDO.varLabel.campaignTags.fmt.
          nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel." + varInfoSourceName + ".fmt", new Object[] { varInfoName });
		}
      } else {
        // Only Package, Campaign and Reply sources get a source label. For every other source this
        // stays null and is passed into the patterns below as null.
        String varInfoSourceDisplay = null;
        if (varInfoSource.equals("Package") || varInfoSource.equals("Campaign") || varInfoSource.equals("Reply")) {
          varInfoSourceDisplay = IBResources.getResource("IBVariableValueDO.varInfoSource." + varInfoSource + ".txt");
        }

        // These source-name comparisons are case-sensitive. customDetails takes two arguments,
        // while the Link, LinkTags, Range and RangeTags variants insert the parent folder as a
        // middle argument.
        if ( varInfoSourceName.equals("customDetails") ) {
          nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel." + varInfoSourceName + ".fmt", new Object[] { varInfoSourceDisplay, varInfoName });
	  } else if ( varInfoSourceName.equals("customDetailsLink") ) {
          nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel." + varInfoSourceName + ".fmt", new Object[] { varInfoSourceDisplay,varInfoParentFolder, varInfoName });
	  } 
	  else if ( varInfoSourceName.equals("customDetailsLinkTags") ) {
		  nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel." + varInfoSourceName + ".fmt", new Object[] { varInfoSourceDisplay,varInfoParentFolder, varInfoName });

	  } 
	  	else if ( varInfoSourceName.equals("customDetailsRange") ) {
		  nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel." + varInfoSourceName + ".fmt", new Object[] { varInfoSourceDisplay,varInfoParentFolder, varInfoName });

	  } else if ( varInfoSourceName.equals("customDetailsRangeTags") ) {
		  nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel." + varInfoSourceName + ".fmt", new Object[] { varInfoSourceDisplay,varInfoParentFolder, varInfoName });

	  }
        else if (varInfoSource.equals("Campaign") || varInfoSource.equals("Package")) {
          // Remaining source names under Campaign or Package use the checklist pattern, filled
          // with the source label, the source name and the variable name.
          nameWithContext = IBResources.getResource("IBVariableValueDO.varLabel.customChecklistDetails.fmt", new Object[] { varInfoSourceDisplay, varInfoSourceName, varInfoName });
        } else {
          // Everything else falls back to a dotted form; for example, source name "orders" with
          // name "total" gives "orders.total".
          nameWithContext = varInfoSourceName + "." + varInfoName;
        }
      }
    } else if ("Process".equals(varInfoSource)) {
      // Process variables use the same dotted form without any resource lookup.
      nameWithContext = varInfoSourceName + "." + varInfoName;
    } else {
      nameWithContext = varInfoName;
    }
    
    return nameWithContext;
  }

  private String nullListToString() {
    // A null list shows this text rather than the "null" used for null scalars, which keeps a
    // missing list distinct from a null scalar.
    return "null list";
  }

  public IBDataProcessDO getProcess() {
    return _process;
  }

  /**
   * Besides the list types, any value whose ValueTypeVarInfoDO is flagged as an array counts. That
   * flag is checked even when the type is not VALUE_TYPE_VARINFO.
   */
  public boolean isArray() {
    return
        getType() == VALUE_TYPE_DOUBLE_LIST ||
        getType() == VALUE_TYPE_STRING_LIST ||
        getType() == VALUE_TYPE_DATE_LIST ||
        getType() == VALUE_TYPE_INTEGER_LIST ||
        getType() == VALUE_TYPE_BOOLEAN_LIST ||
        isVarInfoArray();
  }
  
  /**
   * For a variable reference this returns the variable id rather than the holder, and equals
   * compares on that id. A STRING value is trimmed on read, so " abc " comes back as "abc", while
   * getStringValue and toString return it untrimmed.
   */
  public Object getValue() {
    switch (getType()) {
      case VALUE_TYPE_DOUBLE:
        return _doubleValue;
      case VALUE_TYPE_STRING:
          //trim stored string
          return _stringValue == null ? null : _stringValue.trim();
      case VALUE_TYPE_DATE:
        return _dateValue;
      case VALUE_TYPE_BOOLEAN:
        return _booleanValue;
      case VALUE_TYPE_INTEGER:
        return _longValue;
      case VALUE_TYPE_DOUBLE_LIST:
      case VALUE_TYPE_STRING_LIST:
      case VALUE_TYPE_DATE_LIST:
      case VALUE_TYPE_INTEGER_LIST:
      case VALUE_TYPE_BOOLEAN_LIST:
        return _listValue;
      case VALUE_TYPE_VARINFO:
        return getVarInfoId();
      case VALUE_TYPE_EXTERNAL_TABLE_REF:
        return _externalTableRefDO;
      case VALUE_TYPE_DATA_GRID:
        return _dataGridDO;
      case VALUE_TYPE_DEFAULT:
        return null;
      default:
        throw new IllegalStateException("Unknown variable type: " + getType());
    }
  }

  /**
   * These plain accessors bypass _type. Reading a field does not tell whether it is the live one.
   */
  public Boolean getBooleanValue() {
    return _booleanValue;
  }

  /**
   * The field setters from here down leave _type unchanged, so a caller switching kinds must also
   * call setType.
   */
  public void setBooleanValue(final Boolean value) {
    _booleanValue = value;
  }

  public Date getDateValue() {
    // A non-null LocalDateTimeDTO wins: it is converted again on every call and overwrites
    // _dateValue. setDateValue therefore has no lasting effect while _dateValueString is set.
    LocalDateTimeDTO dateValueString = getDateValueString();
    if(dateValueString != null){
        _dateValue = (Date) DateUtil.convertLocalDateTimeDTOToDate(dateValueString);
    }
    return _dateValue;
  }

  public void setDateValue(final Date value) {
    _dateValue = value;
  }

  public Double getDoubleValue() {
    return _doubleValue;
  }
  
  public void setDoubleValue(final Double value) {
    _doubleValue = value;
  }
  
  public Long getLongValue(){
    return _longValue;
  }
  
  
  public void setLongValue(final Long value){
    _longValue = value;
  }  
  
  public List getListValue() {
      // When _dateValueStringList is non-null, every call builds a fresh list of Dates from it and
      // replaces _listValue, whatever the current type is.
      List<LocalDateTimeDTO> dateValueStringList = getDateValueStringList();
      if(dateValueStringList != null){
          List<Date> dateValues= new ArrayList<Date>();
    	  for (Iterator iterator = dateValueStringList.iterator(); iterator.hasNext();) {
    		  LocalDateTimeDTO dateValueString = (LocalDateTimeDTO)iterator.next();
    		  dateValues.add((Date) DateUtil.convertLocalDateTimeDTOToDate(dateValueString));
    	  }
          _listValue = dateValues;
      }
    return _listValue;
  }

  /**
   * Unlike setValue with a List, this neither infers nor changes the type code.
   */
  public void setListValue(final List value) {
    _listValue = value;
  }

  public void setProcess(final IBDataProcessDO process) {
    _process = process;
  }
  
  public String getStringValue() {
    return _stringValue;
  }
  
  public void setStringValue(final String value) {
    _stringValue = value;
  }
  
  /* the following helper methods are for accessing VarInfo information */
  public boolean isVarInfoArray() {
    // A value with no reference holder is not a variable array.
    if (getValueTypeVarInfoDO() == null) {
      return false;
    } else {
      return getValueTypeVarInfoDO().isVarInfoArray();
    }
  }
  
  /**
   * Each VarInfo setter creates an empty holder on first use, so setting any single field makes
   * getValueTypeVarInfoDO non-null. None of these setters changes the type code.
   */
  public void setVarInfoArray(final boolean infoArray) {
    if(getValueTypeVarInfoDO() == null) 
      setValueTypeVarInfoDO(new ValueTypeVarInfoDO());

    getValueTypeVarInfoDO().setVarInfoArray(infoArray);
  }
  
  public void setVarInfoArray(final Boolean infoArray) {
    if(getValueTypeVarInfoDO() == null) 
      setValueTypeVarInfoDO(new ValueTypeVarInfoDO());

    // A null flag counts as false.
    getValueTypeVarInfoDO().setVarInfoArray(infoArray == null ? false : infoArray);
  }  
  
  public String getVarInfoId() {
    if(getValueTypeVarInfoDO() == null)
      return null;
    
    return getValueTypeVarInfoDO().getVarInfoId();
  }
  
  public void setVarInfoId(final String infoId) {
    if(getValueTypeVarInfoDO() == null) 
      setValueTypeVarInfoDO(new ValueTypeVarInfoDO());
    
    // The id is set directly on the holder, so no localized label is applied here. Only
    // setValueTypeVarInfoDO relabels the name from the id.
    getValueTypeVarInfoDO().setVarInfoId(infoId);
  }
  
  public String getVarInfoName() {
    if(getValueTypeVarInfoDO() == null)
      return null;
    
    return getValueTypeVarInfoDO().getVarInfoName();
  }
  
  public void setVarInfoName(final String infoName) {
    if(getValueTypeVarInfoDO() == null) 
      setValueTypeVarInfoDO(new ValueTypeVarInfoDO());
    
    // The name is stored exactly as given, even for ids that have a localized label.
    getValueTypeVarInfoDO().setVarInfoName(infoName);
  }
  
  public String getVarInfoSource() {
    if(getValueTypeVarInfoDO() == null) 
      return null;
    
    return getValueTypeVarInfoDO().getVarInfoSource();
  }
  
  public void setVarInfoSource(final String infoSource) {
    if(getValueTypeVarInfoDO() == null) 
      setValueTypeVarInfoDO(new ValueTypeVarInfoDO());
    
    getValueTypeVarInfoDO().setVarInfoSource(infoSource);
  }
  
  public String getVarInfoSourceName(){
    if(getValueTypeVarInfoDO() == null) 
      return null;
    
    return getValueTypeVarInfoDO().getVarInfoSourceName();
  }
  
  public void setVarInfoSourceName(final String infoSourceName) {
    if(getValueTypeVarInfoDO() == null) 
      setValueTypeVarInfoDO(new ValueTypeVarInfoDO());
    
    // Of the source fields, getVarInfoNameWithSourceContext and isPackageVar read this source
    // name, while the source checks use getVarInfoSource.
    getValueTypeVarInfoDO().setVarInfoSourceName(infoSourceName);
  }
 
  public String getVarInfoSourceNodeId() {
    if(getValueTypeVarInfoDO() == null)
      return null;
    
    return getValueTypeVarInfoDO().getVarInfoSourceNodeId();
  }

  public void setVarInfoSourceNodeId(final String nodeId) {
    if(getValueTypeVarInfoDO() == null) 
      setValueTypeVarInfoDO(new ValueTypeVarInfoDO());
    
    getValueTypeVarInfoDO().setVarInfoSourceNodeId(nodeId);
  }
  
  public String getVarInfoSubtype() {
    if(getValueTypeVarInfoDO() == null) 
      return null;
    
    return getValueTypeVarInfoDO().getVarInfoSubtype();
  }
  
  public void setVarInfoSubtype(final String infoSubtype) {
    if(getValueTypeVarInfoDO() == null) 
      setValueTypeVarInfoDO(new ValueTypeVarInfoDO());
    
    getValueTypeVarInfoDO().setVarInfoSubtype(infoSubtype);
  }
    
  public String getVarInfoType() {
    if(getValueTypeVarInfoDO() == null)
      return null;
    
    return getValueTypeVarInfoDO().getVarInfoType();
  }
  
  public void setVarInfoType(final String infoType) {
    if(getValueTypeVarInfoDO() == null) 
      setValueTypeVarInfoDO(new ValueTypeVarInfoDO());
    
    getValueTypeVarInfoDO().setVarInfoType(infoType);
  }  
  
  public String getVarInfoPhysicalName() {
      if(getValueTypeVarInfoDO() == null)
          return null;
      
      return getValueTypeVarInfoDO().getVarInfoPhysicalName();
  }
  
  public void setVarInfoPhysicalName(final String physicalName) {
      if(getValueTypeVarInfoDO() == null) 
        setValueTypeVarInfoDO(new ValueTypeVarInfoDO());
      
      getValueTypeVarInfoDO().setVarInfoPhysicalName(physicalName);
  }     
  
  public String getVarInfoParentFolder() {
    if(getValueTypeVarInfoDO() == null)
      return null;
    
    return getValueTypeVarInfoDO().getVarInfoParentFolder();
  }
  
  public void setVarInfoParentFolder(final String folder) {
    if(getValueTypeVarInfoDO() == null) 
      setValueTypeVarInfoDO(new ValueTypeVarInfoDO());

    getValueTypeVarInfoDO().setVarInfoParentFolder(folder);
  }      

  public ValueTypeVarInfoDO getValueTypeVarInfoDO() {
    return _valueTypeVarInfoDO;
  }

  public void setValueTypeVarInfoDO(final ValueTypeVarInfoDO valueTypeVarInfoDO) {
    // The holder passed in is modified in place: if its id is known, its name is overwritten with
    // the localized label. A null holder is stored as null.
    _valueTypeVarInfoDO = reformatVarInfoName(valueTypeVarInfoDO);
  }

  public ExternalTableRefDO getExternalTableRefDO() {
    return _externalTableRefDO;
  }

  public void setExternalTableRefDO(ExternalTableRefDO externalTableRefDO) {
    _externalTableRefDO = externalTableRefDO;
  }  
  
  public DataGridDO getDataGridDO() {
    return _dataGridDO;
  }

  public void setDataGridDO(DataGridDO dataGridDO) {
    _dataGridDO = dataGridDO;
  }    
  
  /**
   * DataGridDO and ExternalTableRefDO values are converted to their VO forms. Everything else,
   * including lists and variable ids, is copied in as getValue returns it. Because getValue and
   * toString both run, types they reject, such as 0, throw here.
   */
  public IBVariableValueVO toIBVariableValueVO() {
      IBVariableValueVO result = new IBVariableValueVO();
      if (getValue() instanceof DataGridDO) {
          result.value = ((DataGridDO)getValue()).toDataGridVO();
      } else if (getValue() instanceof ExternalTableRefDO) {
          result.value = ((ExternalTableRefDO)getValue()).toExternalTableRefVO();
      } else {
          result.value = getValue();
      }
      result.formattedValue = toString();
      result.type =  getType();
      return result;
  }
  
  /**
   * The comparison is chosen by this object's type. The other object's value is read through its
   * getValue, so its strings arrive trimmed and its variable reference arrives as its id.
   */
  public boolean equals(Object object) {
    if(!(object instanceof IBVariableValueDO)) return false;
    Object value = ((IBVariableValueDO)object).getValue();
    
    switch (getType()) {
      case VALUE_TYPE_DOUBLE:
      case VALUE_TYPE_DATE:
      case VALUE_TYPE_BOOLEAN:
      case VALUE_TYPE_INTEGER:
        if (value != null) {
          return value.equals(getValue());
        } else {
          return getValue() == null;
        }
      case VALUE_TYPE_STRING:
        // Both sides are trimmed, so "abc " equals " abc".
        return _stringValue == null ? value == null : _stringValue.trim().equals(value);
              
      case VALUE_TYPE_DOUBLE_LIST:      
      case VALUE_TYPE_STRING_LIST:
      case VALUE_TYPE_DATE_LIST:
      case VALUE_TYPE_INTEGER_LIST:
      case VALUE_TYPE_BOOLEAN_LIST:
        // isListValuesAlike reads this side's list through getValue, so any pending date-string
        // list is not applied here.
        return isListValuesAlike(value);
        
      case VALUE_TYPE_VARINFO:
        // Two variable references are equal when their ids match, whatever their names or sources.
        return getVarInfoId() == null ? value == null : getVarInfoId().equals(value);

      case VALUE_TYPE_EXTERNAL_TABLE_REF:
        // If the other object's field is null, the values are equal only when this field is null too.
        return ((IBVariableValueDO)object).getExternalTableRefDO() == null ? _externalTableRefDO == null : ((IBVariableValueDO)object).getExternalTableRefDO().equals(_externalTableRefDO);
        
      case VALUE_TYPE_DATA_GRID:
        // Follows the same null rule as the external table case, applied to the data grid field.
        return ((IBVariableValueDO)object).getDataGridDO() == null ? _dataGridDO == null : ((IBVariableValueDO)object).getDataGridDO().equals(_dataGridDO);
         
      default:
        // For VALUE_TYPE_DEFAULT this value is null, so the result is true exactly when the other
        // value is null too.
        if (value == null && getValue() != null) return false;
        if (value != null && getValue() == null) return false;
        if (value != null && getValue() != null) return value.equals(getValue());
        
        return true;
    }

  } 
  
  
  /**
   * Compares elements in order using null-safe equals. Two null lists match, while a null list
   * against a non-null one does not, and lists of different sizes fail. For example, [1, null]
   * matches [1, null] but not [null, 1]. The argument must be a List or null, or the cast throws.
   */
  public boolean isListValuesAlike(Object listValuesToCompare) {
    List<Object> values = (List<Object>)getValue();
    List<Object> valuesToCompare = (List<Object>)listValuesToCompare;
    
    if(values != null && listValuesToCompare == null) return false;
    if(values == null && listValuesToCompare != null) return false;
    if(values == null || valuesToCompare == null) return true;
    
    if( values.size() != valuesToCompare.size()) return false;
    
    for(int iii=0; iii< values.size(); iii++) {
      Object v1 = values.get(iii);
      Object v2 = valuesToCompare.get(iii);
      
      if( v1 == null && v2 != null) return false;
      if( v1 != null && v2 == null) return false;
      if( v1 != null && v2 != null && ! v1.equals(v2)) return false;
    }

    return true;
  }

  
  /**
   * Returns the same holder after updating its name in place. A null holder, or an id with no
   * label, leaves everything unchanged.
   */
  private ValueTypeVarInfoDO reformatVarInfoName(ValueTypeVarInfoDO valueTypeVarInfoDO){
    if( valueTypeVarInfoDO == null )
      return valueTypeVarInfoDO;
    
    String varInfoId = valueTypeVarInfoDO.getVarInfoId();
    String varInfoSourceName = valueTypeVarInfoDO.getVarInfoSourceName();
    String formattedValue = reformatVarInfoName(varInfoId, varInfoSourceName);
    if(formattedValue != null)
      valueTypeVarInfoDO.setVarInfoName(formattedValue);   
    
    return valueTypeVarInfoDO;
  }
  
  /**
   * Maps known ids, compared ignoring case, to labels from the custdata resource bundle. The
   * source name matters only for custom-detail ids. A null return tells callers to keep the
   * current name. A new ResourceHelper is created on every call.
   */
  private static String reformatVarInfoName(String varInfoId,  String varInfoSourceName){
    ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.custdata.client.CustdataResources");

    if("campaign.code".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.code.txt");
    else if("campaign.description".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.description.txt");
    else if("campaign.name".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.name.txt");
    else if("campaign.id".equalsIgnoreCase(varInfoId))
    	return resource.getResource("tree.folderItem.id.txt");
    else if("campaign.startDate".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.startDate.txt");
    else if("campaign.endDate".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.endDate.txt");
    else if("package.code".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.code.txt");
    else if("package.treatmentCode".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.treatmentCode.txt");
    else if("package.treatmentDescription".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.treatmentDescription.txt");
    else if("package.treatmentName".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.treatmentName.txt");
    else if("package.treatmentAsset".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.treatmentAsset.txt");
    else if("package.treatmentTrackingCode".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.treatmentTrackingCode.txt");
    else if("package.treatmentStartDate".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.treatmentStartDate.txt");
    else if("package.treatmentEndDate".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.treatmentEndDate.txt");
    else if("package.treatmentStaged".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.treatmentStaged.txt");
    else if("package.treatmentDetails".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.treatmentDetails.txt");
    else if("package.treatmentCustomDetails".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.treatmentCustomDetails.txt");
    else if("package.treatmentCustomListDetails".equalsIgnoreCase(varInfoId))
        return resource.getResource("tree.folderItem.treatmentCustomListDetails.txt");
    else if("reply.code".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.code.txt");
    else if("reply.description".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.description.txt");
    else if("reply.name".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.name.txt");
    else if("cell.code".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.code.txt");
    else if("cell.description".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.description.txt");
    else if("cell.name".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.name.txt");
    else if("cell.responseTrackingCode".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.responseTrackingCode.txt");
    else if("DateAndTime.today".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.todaysDateAndTime.txt");
    else if("runtime.eventIdentity".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.eventIdentity.txt");    
    else if("runtime.missing".equalsIgnoreCase(varInfoId))
      return resource.getResource("tree.folderItem.missing.txt");  
    //checks for custom detail ids by their last part
    else {
      // A null varInfoId that reaches this branch has no parts and returns null.
      String[] varInfoIdParts = varInfoId == null ? new String[0] : varInfoId.split("\\.");

      // For example, a five-part id ending in customDetailLinkText under source name
      // customDetailsLink gets the link text label.
      if (varInfoIdParts.length == 5) {
        if ("customDetailsRange".equals(varInfoSourceName)) {
          if ("customDetailRangeMinimumValue".equals(varInfoIdParts[4])) {
            // Range labels come from the CmResources pattern filled with an empty argument, then
            // trimmed.
            return CmResources.getFormattedResource("CustomDetail.cmdm.range.minimum.fmt.txt", "").trim();
          }
          else if ("customDetailRangeMaximumValue".equals(varInfoIdParts[4])) {
            return CmResources.getFormattedResource("CustomDetail.cmdm.range.maximum.fmt.txt", "").trim();
          }
        }
        else if ("customDetailsLink".equals(varInfoSourceName)) {
          if ("customDetailLinkText".equals(varInfoIdParts[4])) {
            return resource.getResource("tree.folderItem.customDetailLinkText.txt");
          }
          else if ("customDetailLinkUrl".equals(varInfoIdParts[4])) {
            return resource.getResource("tree.folderItem.customDetailLinkUrl.txt");
          }
        }
      }

      // Custom-detail ids are matched by their last dot-separated part, at index 4 for five-part
      // ids and index 3 for four-part ids; other part counts, or ids whose last part is not one of
      // these names, fall through and return null. Every named id above is tested first.
      if (varInfoIdParts.length == 4) {
        if ("customDetailsRange".equals(varInfoSourceName)) {
          if ("customDetailRangeMinimumValue".equals(varInfoIdParts[3])) {
            return CmResources.getFormattedResource("CustomDetail.cmdm.range.minimum.fmt.txt", "").trim();
          }
          else if ("customDetailRangeMaximumValue".equals(varInfoIdParts[3])) {
            return CmResources.getFormattedResource("CustomDetail.cmdm.range.maximum.fmt.txt", "").trim();
          }
        }
        else if ("customDetailsLink".equals(varInfoSourceName)) {
          if ("customDetailLinkText".equals(varInfoIdParts[3])) {
            return resource.getResource("tree.folderItem.customDetailLinkText.txt");
          }
          else if ("customDetailLinkUrl".equals(varInfoIdParts[3])) {
            return resource.getResource("tree.folderItem.customDetailLinkUrl.txt");
          }
        }
      }
    }

    // This is also reached for ids whose dot-part count is neither 4 nor 5, and for source names
    // other than the two custom-detail ones.
    return null;
  }

    public LocalDateTimeDTO getDateValueString() {
        return _dateValueString;
    }

    public void setDateValueString(LocalDateTimeDTO value) {
        // The value is converted into _dateValue immediately. Passing null keeps the previous
        // _dateValue instead of clearing it.
        _dateValueString = value;
        LocalDateTimeDTO dateValueString = getDateValueString();
        if(dateValueString != null){
            _dateValue = (Date) DateUtil.convertLocalDateTimeDTOToDate(dateValueString);
        }
    }
    
    public List<LocalDateTimeDTO> getDateValueStringList() {
        return _dateValueStringList;
    }
       
    public void setDateValueStringList(List<LocalDateTimeDTO> values) {
        // The values are converted into a new list of Dates stored in _listValue, without changing
        // _type. Passing null keeps the existing list.
        _dateValueStringList = values;
        List<LocalDateTimeDTO> dateValueStringList = getDateValueStringList();
        
        if(dateValueStringList != null){
            List<Date> dateValues= new ArrayList<Date>();
            for (Iterator iterator = dateValueStringList.iterator(); iterator.hasNext();) {
                LocalDateTimeDTO dateValueString = (LocalDateTimeDTO)iterator.next();
                dateValues.add((Date) DateUtil.convertLocalDateTimeDTOToDate(dateValueString));
            }
            _listValue = dateValues;
        }        

    }

  /**
   * Returns whether the given type code is accepted by this value's type. For example, a STRING or
   * DATE value, or an unset one, accepts DATE, STRING or 0. An INTEGER value accepts INTEGER,
   * INTEGER_LIST or STRING_LIST but not DOUBLE. VARINFO, EXTERNAL_TABLE_REF, DATA_GRID and DEFAULT
   * have no case and throw IllegalArgumentException.
   */
  public boolean isCompatibleType(int type) {
    boolean rval;
    switch (getType()) {
      case VALUE_TYPE_DOUBLE:
        rval = type == VALUE_TYPE_DOUBLE;
        break;

      // 0 is an unset type
      case 0:
      case VALUE_TYPE_STRING:
      case VALUE_TYPE_DATE:
        rval = type == VALUE_TYPE_DATE || type == 0 || type == VALUE_TYPE_STRING;
        break;

      case VALUE_TYPE_BOOLEAN:
        rval = type == VALUE_TYPE_BOOLEAN;
        break;

      case VALUE_TYPE_DOUBLE_LIST:
        rval = type == VALUE_TYPE_DOUBLE_LIST;
        break;

      case VALUE_TYPE_DATE_LIST:
        rval = type == VALUE_TYPE_DATE_LIST;
        break;

      case VALUE_TYPE_BOOLEAN_LIST:
        rval = type == VALUE_TYPE_BOOLEAN_LIST;
        break;

      case VALUE_TYPE_INTEGER:
      case VALUE_TYPE_STRING_LIST:
      case VALUE_TYPE_INTEGER_LIST:
        // These three codes form one group, so each of them accepts any of the three.
        rval = type == VALUE_TYPE_STRING_LIST || type == VALUE_TYPE_INTEGER || type == VALUE_TYPE_INTEGER_LIST;
        break;

      default:
        throw new IllegalArgumentException("Unknown variable type: " + getType());
    }
    return rval;
  }
}

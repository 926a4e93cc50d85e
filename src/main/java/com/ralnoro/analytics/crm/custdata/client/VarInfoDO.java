/*
 * Describes one variable (a "varInfo") through its attributes: type, subtype, level, format,
 * source, per-subject rule lists and cardinalities, and reasons it is invalid. Most setters check
 * a shared immutability flag, which forceImmutable sets and lightCopy clears on the copy, and
 * throw IllegalStateException once it is set. The private initVO copies the common fields into a
 * view object, and the public to*VO methods build on it. Static sets of integer flow-variable type
 * codes tie each kind of varInfo to the flow variable types it can be matched with.
 * getMatchingTypes picks a set from the type, array and subtype, and getCompatibleVarType goes the
 * reverse way, from a code to a type name.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.ScoreVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IdentifierDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * DO for varInfo.
 */
public class VarInfoDO extends BaseDO
{
   /**
    * Reasons gathered by addReasonInvalid; once at least one is recorded, isValid returns false.
    */
   public enum Reason
   {
      MISSING_DATAITEM,
      MISSING_REFERENCED_DATAITEM,
      CALCITEM_FAILED_CREATION
   }

   /**
    * Each set lists the flow variable type codes one kind of varInfo is compatible with. The
    * static block below fills them, and most are then replaced by unmodifiable views, so
    * getMatchingTypes can return them directly.
    */
   private static Set<Integer> COMPATIBLE_WITH_STRING_LIST_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_STRING_ALL_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_DOUBLE_LIST_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_INT_LIST_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_BOOLEAN_LIST_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_NUMERIC_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_NUMERIC_DOUBLE_LIST_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_NUMERIC_INT_LIST_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_NUMERIC_BOOLEAN_LIST_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_NUMERIC_ALL_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_DATE_ALL_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_DATE_LIST_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_DATA_GRID_SET = new HashSet<Integer>();
   private static Set<Integer> COMPATIBLE_WITH_ALL_SET = new HashSet<Integer>();
   
   private static final long serialVersionUID = 15L;
   /**
    * Message text for the IllegalStateException thrown by guarded setters after forceImmutable.
    */
   private static final String IMMUTABLE = "Immutable";
   private DataPatternDO _dataPattern;
   private String _id;
   private String _name;
   private String _description;
   private String _varType;
   private String _level;
   private String _sasFormat;
   /**
    * Kept as a primitive, so getPrecision boxes a new Double on each call and setPrecision unboxes
    * its argument.
    */
   private double _precision = 1.0;
   private List _validSubjects = new ArrayList();
   /**
    * Default bin count used until setNumBins is called; _numBinsMetadata below has the same
    * default but is set independently.
    */
   private int _numBins = 16;
   private int _numBinsMetadata = 16;
   private boolean _noMetadata = false;
   /**
    * Maps a subject id to its list of rules. isManyRowsFor treats more than one rule for a subject
    * as "many rows".
    */
   private Map _rulesMap = new HashMap();
   private Map<String, String> _cardinalityWithSubjectMap = new HashMap<String, String>();
   private String _sasName;
   private boolean _calculatedItem = false;
   /**
    * Compared case-sensitively against "Boolean", "Double" and "Integer" by isBoolean and
    * getMatchingTypes; the default "None" matches none of them.
    */
   private String _varSubType = "None";
   private Properties _eaProps = new Properties();
   /**
    * Left null until setMetadata gets a non-null value; getMetadata then derives a default from
    * _noMetadata.
    */
   private String _metadata;
   private String _source;

   // This is either the array name (for array items), the table name (for non-array,
   // non-identifier items), or the identifier name (for identifier items).
   private String _sourceName;
   private IBVariableValueDO _sourceValue;
   private boolean _array = false;
   private IdentifierDO _identifier;
   private String _sourceNodeId;
   private int _sourceNodeType;
   private String _physicalName;
   private boolean _ignoresNewRefinement;
   private boolean _immutable;
   private boolean _aggregate;
   private String _parentFolder;
   private String _customDetailLinkType;
   /**
    * Null until the first addReasonInvalid or setReasonsInvalid call; isValid treats null and an
    * empty list alike as valid.
    */
   private List <Reason> _reasonsInvalid = null;
   private boolean _isFilterItem = false;
   private boolean _allowMultipleValues = false;
   private boolean _required = false;
   private boolean _customBlankMissingFormatting = false;
   private String _parentVarType;
   /**
    * Three states: null means never set, so getShowMissingValue reads false and
    * hasShowMissingValue tells the unset case apart.
    */
   private Boolean _showMissingValue = null;
   private boolean _useInTreatmentSelfLearning = false;

   // Flow variable type codes that each kind of varInfo can be matched with
   static
   {
      // Each set is filled before it is wrapped, and the derived sets copy from NUMERIC_SET only
      // after it is complete. For example, NUMERIC_ALL becomes {0,2,3} plus 7, 5 and 9, giving
      // {0,2,3,5,7,9}.
      COMPATIBLE_WITH_STRING_LIST_SET.add(6);
      COMPATIBLE_WITH_STRING_LIST_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_STRING_LIST_SET);
      COMPATIBLE_WITH_STRING_ALL_SET.add(1);
      COMPATIBLE_WITH_STRING_ALL_SET.add(6);
      COMPATIBLE_WITH_STRING_ALL_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_STRING_ALL_SET);
      COMPATIBLE_WITH_DOUBLE_LIST_SET.add(7);
      COMPATIBLE_WITH_DOUBLE_LIST_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_DOUBLE_LIST_SET);
      COMPATIBLE_WITH_INT_LIST_SET.add(5);
      COMPATIBLE_WITH_INT_LIST_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_INT_LIST_SET);
      COMPATIBLE_WITH_BOOLEAN_LIST_SET.add(9);
      COMPATIBLE_WITH_BOOLEAN_LIST_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_BOOLEAN_LIST_SET);
      COMPATIBLE_WITH_NUMERIC_SET.add(3);
      COMPATIBLE_WITH_NUMERIC_SET.add(0);
      COMPATIBLE_WITH_NUMERIC_SET.add(2);
      COMPATIBLE_WITH_NUMERIC_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_NUMERIC_SET);
      // The derived numeric sets start as their own HashSet copies of NUMERIC_SET, so adding one
      // extra code does not touch the shared base set.
      COMPATIBLE_WITH_NUMERIC_DOUBLE_LIST_SET.addAll(COMPATIBLE_WITH_NUMERIC_SET);
      COMPATIBLE_WITH_NUMERIC_DOUBLE_LIST_SET.add(7);
      COMPATIBLE_WITH_NUMERIC_DOUBLE_LIST_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_NUMERIC_DOUBLE_LIST_SET);
      COMPATIBLE_WITH_NUMERIC_INT_LIST_SET.addAll(COMPATIBLE_WITH_NUMERIC_SET);
      COMPATIBLE_WITH_NUMERIC_INT_LIST_SET.add(5);
      COMPATIBLE_WITH_NUMERIC_INT_LIST_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_NUMERIC_INT_LIST_SET);
      COMPATIBLE_WITH_NUMERIC_BOOLEAN_LIST_SET.addAll(COMPATIBLE_WITH_NUMERIC_SET);
      COMPATIBLE_WITH_NUMERIC_BOOLEAN_LIST_SET.add(9);
      COMPATIBLE_WITH_NUMERIC_BOOLEAN_LIST_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_NUMERIC_BOOLEAN_LIST_SET);
      COMPATIBLE_WITH_NUMERIC_ALL_SET.addAll(COMPATIBLE_WITH_NUMERIC_SET);
      COMPATIBLE_WITH_NUMERIC_ALL_SET.add(7);
      COMPATIBLE_WITH_NUMERIC_ALL_SET.add(5);
      COMPATIBLE_WITH_NUMERIC_ALL_SET.add(9);
      COMPATIBLE_WITH_NUMERIC_ALL_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_NUMERIC_ALL_SET);
      COMPATIBLE_WITH_DATE_ALL_SET.add(4);
      COMPATIBLE_WITH_DATE_ALL_SET.add(8);
      COMPATIBLE_WITH_DATE_ALL_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_DATE_ALL_SET);
      COMPATIBLE_WITH_DATE_LIST_SET.add(8);
      COMPATIBLE_WITH_DATE_LIST_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_DATE_LIST_SET);
      COMPATIBLE_WITH_DATA_GRID_SET.add(10);
      COMPATIBLE_WITH_DATA_GRID_SET = Collections.unmodifiableSet(COMPATIBLE_WITH_DATA_GRID_SET);
      // The union of STRING_ALL {1,6}, NUMERIC_ALL {0,2,3,5,7,9}, DATE_ALL {4,8} and DATA_GRID
      // {10} gives the eleven codes 0 through 10. It must run after those four sets are filled.
      COMPATIBLE_WITH_ALL_SET.addAll(COMPATIBLE_WITH_STRING_ALL_SET);
      COMPATIBLE_WITH_ALL_SET.addAll(COMPATIBLE_WITH_NUMERIC_ALL_SET);
      COMPATIBLE_WITH_ALL_SET.addAll(COMPATIBLE_WITH_DATE_ALL_SET);
      COMPATIBLE_WITH_ALL_SET.addAll(COMPATIBLE_WITH_DATA_GRID_SET);
   }

   public VarInfoDO(String id)
   {
      super();
      _id = id;
   }

   public VarInfoDO()
   {
      super();
   }
   
   /**
    * Takes the copy from the base class lightCopy, then drops the data pattern and extended
    * attributes and clears the immutability flag, so the copy can be edited even when the source
    * is frozen.
    */
   public VarInfoDO lightCopy()
      throws CloneNotSupportedException
   {
      VarInfoDO rv = (VarInfoDO)super.lightCopy();
      rv._dataPattern = null;
      rv._eaProps = null;
      rv._immutable = false;      
      return rv;
   }   

   public String getId()
   {
      return _id;
   }

   /**
    * Changing the id of an object held in a hash collection loses it there, because equals and
    * hashCode use only the id.
    */
   public void setId(String id)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _id = id;
   }

   public String getName()
   {
      return _name;
   }

   public void setName(String name)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }   
      _name = name;
   }

   public String getPhysicalName()
   {
      return _physicalName;
   }

   public void setPhysicalName(String physicalName)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _physicalName = physicalName;
   }

   public String getDescription()
   {
      return _description;
   }

   public void setDescription(String desc)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _description = desc;
   }

   public String getType()
   {
      return _varType;
   }

   public void setType(String type)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _varType = type;
   }
   
   public String getSubType()
   {
      return _varSubType;
   }

   public void setSubType(String subType)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _varSubType = subType;
   }
   
   public String getLevel()
   {
      return _level;
   }

   public void setLevel(String level)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _level = level;
   }

   public String getSasFormat()
   {
      return _sasFormat;
   }

   public void setSasFormat(String format)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _sasFormat = format;
   }

   public String getSasName()
   {
      return _sasName;
   }

   public void setSasName(String sasName)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _sasName = sasName;
   }

   public Double getPrecision()
   {
      return new Double(_precision);
   }

   /**
    * A null argument throws NullPointerException when it is unboxed into the primitive field.
    */
   public void setPrecision(Double precision)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _precision = precision.doubleValue();
   }

   /**
    * Any level other than exactly "Interval" counts as discrete, for example "Nominal". A null
    * level throws NullPointerException.
    */
   public boolean isDiscrete()
   {
      return !_level.equals("Interval");
   }

   public DataPatternDO getDataPattern()
   {
      return _dataPattern;
   }

   public void setDataPattern(DataPatternDO dataPattern)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _dataPattern = dataPattern;
   }

   /**
    * Returns null when no rules were stored for the subject id.
    */
   public List getRules(String subjectId)
   {
      return (List)_rulesMap.get(subjectId);
   }

   public void setRules(String subjectId, List rules)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }   
      _rulesMap.put(subjectId, rules);
   }

   public String getCardinalityWithSubject(String subjectId)
   {
      return _cardinalityWithSubjectMap.get(subjectId);
   }

   public void setCardinalityWithSubject(String subjectId, String cardinality)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _cardinalityWithSubjectMap.put(subjectId, cardinality);
   }

   public List getValidSubjects()
   {
      return _validSubjects;
   }


   public void setValidSubjects(List list)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _validSubjects = list;
   }
   
   
   public int getNumBins()
   {
	   return _numBins;
   }
   
   public void setNumBins(int n)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }   
      _numBins = n;
   }


   public int getNumBinsMetadata()
   {
	   return _numBinsMetadata;
   }
   
   public void setNumBinsMetadata(int n)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _numBinsMetadata = n;
   }
   
   public boolean isNoMetadata()
   {
	   return _noMetadata;
   }
   
   public void setNoMetadata(boolean noMetadata)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
	   _noMetadata = noMetadata;
   }
   
   /**
    * Reads the raw field rather than getMetadata, so an unset value gives false instead of the
    * "Counts" or "None" default.
    */
   public boolean isMetadataValues()
   {
      return null == _metadata ? false : _metadata.equalsIgnoreCase("Values");
   }

   public boolean equals(Object obj)
   {
      boolean rval = false;
      // Equality and hash use only the id. An object whose id is null equals no other, and hashCode
      // throws NullPointerException for it. Changing the id of an object stored in a hash collection
      // loses it.
      if (obj instanceof VarInfoDO)
         rval = ((VarInfoDO)obj).getId() != null && ((VarInfoDO)obj).getId().equals(getId());

      return rval;
   }

   public int hashCode()
   {
      return getId().hashCode();
   }

   public boolean isCalculatedItem()
   {
      return _calculatedItem;
   }

   public void setCalculatedItem(boolean calculatedItem)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _calculatedItem = calculatedItem;
   }

   public Properties getExtendedAttributes()
   {
      return _eaProps;
   }

   public void setExtendedAttributes(Properties eaProps)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }
      _eaProps = eaProps;
   }

   /**
    * Returns the name, which is null until setName is called.
    */
   public String toString()
   {
      return getName();
   }

   /**
    * @return the metadata value.  This method will not return the value null.
    */
   public String getMetadata()
   {
      // When nothing was set the value is derived. For example, with _metadata null and
      // _noMetadata false the result is "Counts", and with _noMetadata true it is "None".
      String value = _metadata;
      if (value == null)
         value = isNoMetadata() ? "None" : "Counts";
      return value;
   }

   /**
    * A null value is ignored and leaves the field as it was. "None", in any case, also turns on
    * noMetadata, but other values never turn it back off.
    */
   public void setMetadata(String value)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      if (value != null)
      {
         _metadata = value;

         if (value.equalsIgnoreCase("None"))
            setNoMetadata(true);
      }
   }

   /**
    * The logical folder name or system name (source) that represents the source of this varInfo.
    */
   public String getSource()
   {
      return _source;
   }

   public void setSource(String source)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _source = source;
   }

   /**
    * This is either the array name (for array items), the table name (for non-array,
    * non-identifier items), or the identifier name (for identifier items).
    */
   public String getSourceName()
   {
      return _sourceName;
   }

   public void setSourceName(String sourceName)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _sourceName = sourceName;
   }

   /**
    * Returns true if containing array varInfo.
    */
   public boolean isArray()
   {
      return _array;
   }

   public void setArray(boolean array)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _array = array;
   }

   public IdentifierDO getIdentifier()
   {
      return _identifier;
   }

   public void setIdentifier(IdentifierDO identifier)
   {
      _identifier = identifier;
   }

   /**
    * Returns null when no identifier object is attached.
    */
   public String getIdentifierName()
   {
      if (getIdentifier() == null)
         return null;
      
      return getIdentifier().getName();
   }

   /**
    * Creates an IdentifierDO on first use. If one was attached through setIdentifier, that same
    * object gets renamed.
    */
   public void setIdentifierName(String identifierName)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      IdentifierDO identifier = getIdentifier();
      if (identifier == null)
         _identifier = new IdentifierDO();
      
      _identifier.setName(identifierName);
   }

   public String getSourceNodeId()
   {
      return _sourceNodeId;
   }

   public void setSourceNodeId(String sourceNodeId)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _sourceNodeId = sourceNodeId;
   }

   public int getSourceNodeType()
   {
      return _sourceNodeType;
   }

   public void setSourceNodeType(int sourceNodeType)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _sourceNodeType = sourceNodeType;
   }

   /**
    * Matches only the exact, case-sensitive subtype "Boolean".
    */
   public boolean isBoolean()
   {
      if (getSubType() == null)
         return false;

      return "Boolean".equals(getSubType());
   }

   public IBVariableValueDO getSourceValue()
   {
      return _sourceValue;
   }

   public void setSourceValue(IBVariableValueDO sourceValue)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _sourceValue = sourceValue;
   }

   public void setIgnoresNewRefinement(boolean value)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _ignoresNewRefinement = value;
   }

   public boolean isIgnoresNewRefinement()
   {
      return _ignoresNewRefinement;
   }
   
   public boolean isImmutable()
   {
      return _immutable;
   }
   
   
   /**
    * One-way for this instance. Only a lightCopy comes back mutable, and setters without the
    * guard, such as setRequired or setParentFolder, still work afterward.
    */
   public void forceImmutable()
   {
      _immutable = true;
   }      

   
   public boolean isAggregate()
   {
      return _aggregate;
   }


   public void setAggregate(boolean isAggregate)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _aggregate = isAggregate;
   }

   public String getParentFolder()
   {
      return _parentFolder;
   }

   public void setParentFolder(String folder)
   {
      _parentFolder = folder;
   }

   public void setReasonsInvalid(List <Reason> reasons)
   {
      _reasonsInvalid = reasons;
   }
   
   public List<Reason> getReasonsInvalid()
   {
      return _reasonsInvalid;
   }

   /**
    * Creates the list lazily and skips duplicates. If a list was passed to setReasonsInvalid, that
    * caller's list is the one that grows.
    */
   public void addReasonInvalid(Reason reason)
   {
      if (null == _reasonsInvalid)
         _reasonsInvalid = new ArrayList<Reason>();
      
      if (!_reasonsInvalid.contains(reason))
         _reasonsInvalid.add(reason);
   }

   public boolean isValid()
   {
      return null == _reasonsInvalid || _reasonsInvalid.isEmpty();
   }

   /**
    * The subject is passed through massageSubject before the lookup. The result is true only when
    * more than one rule is stored: two rules give true, while one rule or no entry gives false.
    */
   public boolean isManyRowsFor(String targetSubject)
   {
      List rules = null;
      if (null != _rulesMap)
      {
         rules = getRules(massageSubject(targetSubject));
      }
      return null != rules && rules.size() > 1;
   }
   
   public void setCustomDetailLinkType(String customDetailLinkType)
   {
      _customDetailLinkType = customDetailLinkType;
   }

   public String getCustomDetailLinkType()
   {
      return _customDetailLinkType;
   }
   
   /**
    * Same field as isFilterItem; both getters are kept and return the same value.
    */
   public boolean getIsFilterItem()
   {
      return _isFilterItem;
   }
   
   public boolean isFilterItem()
   {
      return _isFilterItem;
   }
   
   public void setIsFilterItem(boolean isFilterItem)
   {
      if (_immutable)
      {
         throw new IllegalStateException(IMMUTABLE);
      }      
      _isFilterItem = isFilterItem;
   }
   
   public boolean isAllowMultipleValues()
   {
      return _allowMultipleValues;
   }
   
   public void setUseInTreatmentSelfLearning(boolean isUseInTreatmentSelfLearning)
   {
      _useInTreatmentSelfLearning = isUseInTreatmentSelfLearning;
   }

   public boolean isUseInTreatmentSelfLearning()
   {
      return _useInTreatmentSelfLearning;
   }

   public void setAllowMultipleValues(boolean allowMultipleValues)
   {
      _allowMultipleValues = allowMultipleValues;
   }

   /**
    * True only for array items that also allow multiple values.
    */
   public boolean isArrayAllowsMultipleValues()
   {
      return isArray() && isAllowMultipleValues();
   }
   
   public boolean isRequired()
   {
      return _required;
   }

   public void setRequired(boolean required)
   {
      _required = required;
   }

   /**
    * Holds only the common fields that initVO fills in.
    */
   public VarInfoBriefVO toVarInfoBriefVO()
   {
      VarInfoBriefVO varVO = initVO(new VarInfoBriefVO());
      return varVO;
   }

   /**
    * The cast works because initVO returns the same object it is given. folderPath is set to the
    * data pattern's id only when a data pattern is attached.
    */
   public ScoreVO toScoreVO()
   {
      ScoreVO vo = (ScoreVO)initVO(new ScoreVO());
      if (getDataPattern()!=null) vo.folderPath = getDataPattern().getId();
      return vo;
   }

   /**
    * When pathIdBuilder is given, the name is appended to it and the result replaces the plain id.
    * For example, a builder holding "root." and the name "Age" give the id "root.Age", and the
    * caller's builder keeps the appended name.
    */
   public VarInfoVO toVarInfoVO(DataPatternVO parent, boolean includeMatchingVarTypes,
                                StringBuilder pathIdBuilder)
   {
      VarInfoVO varVO = (VarInfoVO)initVO(new VarInfoVO());
      if (null != pathIdBuilder)
      {
         pathIdBuilder.append(getName());
         varVO.id = pathIdBuilder.toString();
      }
      varVO.identifier = getIdentifier() != null ? getIdentifier().toIdentifierVO() : null;
      varVO.physicalName = getPhysicalName();
      varVO.required = isRequired();
      // Matching types are worked out only on request, since getMatchingTypes runs the subtype and
      // treatment checks.
      if (includeMatchingVarTypes)
         varVO.matchingVarTypes = getMatchingTypes();
      if (parent != null)
      {
         varVO.dataPattern = parent;
      }
      
      return varVO;
   }


   /**
    * Copies the shared fields in place and returns the same object, which lets the callers cast it
    * back to their subtype. The validSubjects field gets the same list object this instance holds.
    */
   private VarInfoBriefVO initVO(VarInfoBriefVO varVO)
   {
      varVO.id = _id;
      varVO.name = getName();
      varVO.description = getDescription();
      varVO.varType = getType();
      varVO.varSubType = getSubType();
      varVO.parentVarType = getParentVarType();
      varVO.level = getLevel();
      varVO.sasFormat = getSasFormat();
      varVO.precision = getPrecision();
      varVO.validSubjects = getValidSubjects();
      varVO.noMetadata = isNoMetadata();
      varVO.calculatedItem = isCalculatedItem();
      varVO.array = isArray();
      varVO.aggregate = isAggregate();
      varVO.filterItem = isFilterItem();
      varVO.treatmentSelfLearning = isUseInTreatmentSelfLearning();
      varVO.source = getSource();
      varVO.sourceValue = getSourceValue() != null ? getSourceValue().toIBVariableValueVO() : null;
      varVO.customDetailLinkType = getCustomDetailLinkType();
      varVO.nameWithSourceContext = IBVariableValueDO.getVarInfoNameWithSourceContext(
         getName(), getSource()
         , getSourceName(), getParentFolder(), getId());
      return varVO;
   }

   /**
    * Chooses a compatibility set from the type, the array flag, the subtype and whether this is a
    * treatment variable. For example, a non-array "Numeric" item with source name "packageTags"
    * and subtype "Integer" gets {0,2,3,5}. A type outside the five checked names gets an empty
    * set.
    */
   private Set<Integer> getMatchingTypes()
   {
      // Get elements of the VO which will help with criteria for matching type for variable
      String type = getType();
      boolean isList = isArray();
      if ("Char".equals(type))
      {
         // A Char item gets the list-only set {6} only when it is an array, allows multiple values
         // and is not a treatment variable; otherwise it gets {1,6}.
         if (!isList || !isAllowMultipleValues() || isTreatmentVariable(this))
            return COMPATIBLE_WITH_STRING_ALL_SET;
         else 
            return COMPATIBLE_WITH_STRING_LIST_SET;
      }
      else if ("Numeric".equals(type))
      {
         if (!isList) 
         {
            // Non-array numeric items from "packageTags" add the list code for their subtype to
            // the plain numeric codes {0,2,3}.
            if ("packageTags".equals(getSourceName()))
            {
               String subtype = getSubType();
               return "Double".equals(subtype) 
                  ? COMPATIBLE_WITH_NUMERIC_DOUBLE_LIST_SET : "Integer".equals(subtype)
                  ? COMPATIBLE_WITH_NUMERIC_INT_LIST_SET : "Boolean".equals(subtype)
                  ? COMPATIBLE_WITH_NUMERIC_BOOLEAN_LIST_SET : COMPATIBLE_WITH_NUMERIC_SET;
            }
            else
            {
               String subtype = getSubType();
               // Other non-array numerics get all numeric codes, except a Boolean treatment
               // variable, which is limited to {9}.
               return ("Boolean".equals(subtype) && isTreatmentVariable(this)) 
                  ? COMPATIBLE_WITH_BOOLEAN_LIST_SET : COMPATIBLE_WITH_NUMERIC_ALL_SET;
            }
         }
         else
         {
            // Numeric arrays match only the list code for their subtype; any other subtype, such
            // as "None", matches nothing.
            String subtype = getSubType();
            return "Double".equals(subtype) ? COMPATIBLE_WITH_DOUBLE_LIST_SET : 
                  "Integer".equals(subtype) ? COMPATIBLE_WITH_INT_LIST_SET :
                  "Boolean".equals(subtype) ? COMPATIBLE_WITH_BOOLEAN_LIST_SET : Collections.<Integer>emptySet();
         }
      }
      else if ("Date".equals(type))
      {
         // Date arrays and treatment dates match only {8}; other dates match {4,8}.
         if (!isList && !isTreatmentVariable(this))
            return COMPATIBLE_WITH_DATE_ALL_SET;
         else
            return COMPATIBLE_WITH_DATE_LIST_SET;
      }
      else if ("Data Grid".equals(type))
      {
         return COMPATIBLE_WITH_DATA_GRID_SET;
      }
      else if ("None".equals(type))
      {
         return COMPATIBLE_WITH_ALL_SET;
      }
      
      return Collections.emptySet();
   }


   /**
    * Only items whose source name is "package" can qualify, and then only when the id ends in one
    * of the listed suffixes. A null id for such an item throws NullPointerException.
    */
   private boolean isTreatmentVariable(VarInfoDO varInfo)
   {
      boolean rval = false;
      String srcName = varInfo.getSourceName();
      if ("package".equals(srcName))
      {
         String id = varInfo.getId();

         rval = id.endsWith(".packageCode") ||
                id.endsWith(".treatmentAsset")||
                id.endsWith(".treatmentCode") ||
                id.endsWith(".treatmentDescription") ||
                id.endsWith(".treatmentName") ||
                id.endsWith(".treatmentTrackingCode") ||
                id.endsWith(".treatmentStartDate") ||
                id.endsWith(".treatmentEndDate") ||
                id.endsWith(".treatmentStaged");
      }
      return rval;
   }

   public String getParentVarType()
   {
      return _parentVarType;
   }

   public void setParentVarType(String parentVarType)
   {
      _parentVarType = parentVarType;
   }

   public void setShowMissingValue(boolean b)
   {
      _showMissingValue = b;
   }

   /**
    * Reads false when the value was never set.
    */
   public boolean getShowMissingValue()
   {
      return hasShowMissingValue() ? _showMissingValue.booleanValue() : false;
   }

   public boolean hasShowMissingValue()
   {
      return null != _showMissingValue;
   }

   public boolean getCustomBlankMissingFormatting()
   {
      return _customBlankMissingFormatting;
   }

   public void setCustomBlankMissinGFormatting(boolean b)
   {
      _customBlankMissingFormatting = b;
   }

   
   /**
    * Maps a flow type code back to a varInfo type name and does not depend on this instance's
    * state. The four sets checked share no codes, so the order of the checks does not change the
    * result. For example, 7 gives "Numeric", 6 gives "Char", 10 gives "Data Grid", and a code
    * outside 0 to 10 gives null.
    */
   public String getCompatibleVarType(int flowVarType)
   {
      String varType = null;
      if (VarInfoDO.COMPATIBLE_WITH_NUMERIC_ALL_SET.contains(flowVarType))
         varType = "Numeric";
      else if (VarInfoDO.COMPATIBLE_WITH_STRING_ALL_SET.contains(flowVarType))
         varType = "Char"; 
      else if (VarInfoDO.COMPATIBLE_WITH_DATE_ALL_SET.contains(flowVarType))
         varType = "Date"; 
      else if (VarInfoDO.COMPATIBLE_WITH_DATA_GRID_SET.contains(flowVarType))
         varType = "Data Grid";
      
      return varType;
   }
}

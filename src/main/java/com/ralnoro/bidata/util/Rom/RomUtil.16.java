package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.packager.PackageResult;
import com.ralnoro.bidata.packager.PackageResultSetter;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameter;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.util.AggregatableDetailFlag;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.ReportElementFactory;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.MultidimensionalQuery;
import com.ralnoro.bireport.models.data.live.RelationalQuery;
import com.ralnoro.bireport.models.data.live.definition.ParentDataDefinition;
import com.ralnoro.bireport.models.names.ReportElementDictionary;
import com.ralnoro.bireport.models.prompts.PromptDefinition;
import com.ralnoro.bireport.models.prompts.constraints.StringPromptConstraintInterface;
import com.ralnoro.bireport.models.prompts.values.DefaultValue;
import com.ralnoro.bireport.models.prompts.values.DefaultValueCollection;
import com.ralnoro.bireport.models.prompts.values.DefaultValueCollectionMemberInterface;
import com.ralnoro.bireport.models.prompts.values.DefaultValueDateValue;
import com.ralnoro.bireport.models.prompts.values.MissingValue;
import com.ralnoro.bireport.models.prompts.values.NumberValue;
import com.ralnoro.bireport.models.prompts.values.StringValue;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.RomSASReport;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomInMemoryResource;
import com.ralnoro.bireport.models.rom.data.live.definition.RomQueryDataItem;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemOrResultItemInterface;
import com.ralnoro.bireport.models.rom.iface.data.RomPromptValueReferenceInterface;
import com.ralnoro.bireport.models.rom.interaction.RomInteractionElementReference;
import com.ralnoro.bireport.models.rom.interaction.RomObjectReference;
import com.ralnoro.bireport.models.rom.interaction.RomVariableName;
import com.ralnoro.bireport.models.xml.XML;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Static helpers that read a report object model (data definitions, interactions, prompts) and
 * derive query settings from it. Each method gets all its state from its arguments.
 */
public class RomUtil {      
      /**
       * If the data definition is the target of a filter or brush in the 'detail'
       * stage, determines whether any of the targeted data items is an
       * aggregatable measure, and whether the data definition has a visible
       * distinct count data item.
       * 
       * @param romDataDefinition - the data definition (may have child data definitions)
       * @param romSASReport - used to determine information about any interaction elements
       * @param dataProviderManager - used to initialize and obtain data source to calculate
       * @param dataErrorHandler - used to check errors during this procedure
       * @return
       *     AggregatableDetailFlag.ERROR if any severe error found 
       *     AggregatableDetailFlag.INDETERMINATE if no measures and no distinct count data items found
       *     AggregatableDetailFlag.IS_DISTINCTCOUNT if no measures but a distinct count data item is found
       *     AggregatableDetailFlag.IS_MEASURE if a measure is found
       *     AggregatableDetailFlag.IS_DISTINCTCOUNT.addFlag(AggregatableDetailFlag.IS_MEASURE) if 
       *                                  both a measure and a distinct count data item is found
       */
     public static AggregatableDetailFlag
     getTargettedMeasuresOrDistinctCountForDetail(RomDataDefinition romDataDefinition,
                                                            RomSASReport romSASReport,
                                                            DataProviderManagerInterface dataProviderManager,
                                                            DataErrorHandlerInterface dataErrorHandler,
                                                            QueryLimits queryLimits,
                                                            Locale languageLocale,
                                                            Locale numericFormatLocale,
                                                            int fastSocketTimeout) {
          // identify all the targeted data items used to filter or brush the data definition
          List<String> potentialMeasures = new ArrayList<String>();
          
          // Both the filter and the brush checks take this stage name, so only interactions in the
          // detail stage are considered.
          String dataStage = "detail";
          
          // if the data definition is used as a filter or brush target in the detail stage
          // then collect its target data items
          if (isThisDataDefinitionTheTargetOfAFilter(romDataDefinition, dataStage, romSASReport) ||
              isThisDataDefinitionTheTargetOfABrush(romDataDefinition, dataStage, romSASReport)){
               // The items are gathered only from interaction elements whose purpose is "target".
               // Items on the source side of a filter or brush do not count as potential measures.
               List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsWithPurposeForInteractions(romDataDefinition, romSASReport, "target");
               if (requiredDataItemList != null) {
                    for (String requiredItemIdentifier : requiredDataItemList) {
                         potentialMeasures.add(requiredItemIdentifier);
                    }
               }
          }
          
          // if we have no potential measures
          if (potentialMeasures.size() == 0) {
               // With no targeted items there is nothing to classify. The method returns before
               // any data source connection is attempted, so an empty list costs no network work.
               return AggregatableDetailFlag.INDETERMINATE;
          }
          // check each of these data item in the data provider for the data definition    
          
          // attempt to initialize and obtain data provider 
          DataSourceInterface dataSource = getAndInitializeDataProvider(dataProviderManager,
                                                                                                                                                  romDataDefinition.getDataSource(),
                                                                                                                                                  dataErrorHandler,
                                                                                                                                                  fastSocketTimeout);
          
          // The lookup records a severe error when no data source could be obtained, so checking
          // here stops the measure checks from running against a null data source.
          if (dataErrorHandler.severeErrorExists()) {
               return AggregatableDetailFlag.ERROR;
          }
          DataItemResolutionInfo dataItemResolutionInfo = 
               new DataItemResolutionInfo(dataSource,
                                          dataErrorHandler,
                                          queryLimits,
                                          languageLocale,
                                          numericFormatLocale,
                                          fastSocketTimeout);
          
          // check each potential measure, if we can find at least one
          // measure then we know the results contain aggregations
          boolean isMeasure = false;
          // The loop stops at the first non-categorical item. One measure is enough to mark the
          // results as aggregated, so the remaining items are not resolved.
          for (String potentialMeasure : potentialMeasures) {
               if (!isCategorical(potentialMeasure, romDataDefinition, dataItemResolutionInfo)) {
                    isMeasure = true;
                    break;
               }
          }    
          
          // if there is a measure referenced
          if (isMeasure) {
               // The distinct count check is made in both branches, because the flag it
               // contributes is combined with IS_MEASURE rather than replacing it.
               if (doesDataDefinitionHaveVisibleCountDistinctDataItem(romDataDefinition, dataItemResolutionInfo)) {
                    // we have a measure and visible distinct count data item
                    return AggregatableDetailFlag.IS_DISTINCTCOUNT.addFlag(AggregatableDetailFlag.IS_MEASURE);
               } else {
                    // we have a measure and no visible distinct count data item
                    return AggregatableDetailFlag.IS_MEASURE;
               }
          }
          
          // This point is reached only when every targeted item resolved as categorical. A visible
          // distinct count alone still yields IS_DISTINCTCOUNT, so the result is not
          // INDETERMINATE.
          if (doesDataDefinitionHaveVisibleCountDistinctDataItem(romDataDefinition, dataItemResolutionInfo)) {
               // no measures, but we have a visible distinct count data item
               return AggregatableDetailFlag.IS_DISTINCTCOUNT;
          }
          
          // Item resolution above may add severe errors without throwing. This check is made after
          // the flag checks, so a measure or distinct count found before a later failure still
          // wins over ERROR.
          if (dataErrorHandler.severeErrorExists()) {
               return AggregatableDetailFlag.ERROR;
          }
          
          // no observed measures or distinct counts
          return AggregatableDetailFlag.INDETERMINATE;
     }
     
     /** Set the consumer data model into the Package Result. There are three possible
       * settings of the consumer data model, based on the relational or multidimensional 
       * queries found in the data definitions.
     * 
       * @param pr
       * @param writtenDataDefinition
       */
     public static void setConsumerDataModel(PackageResult pr, DataDefinition writtenDataDefinition) {
          List<DataDefinition> dataDefinitionList = new ArrayList<DataDefinition>();
          if (writtenDataDefinition instanceof ParentDataDefinition) {
               ParentDataDefinition parentDataDefinition = (ParentDataDefinition)writtenDataDefinition;
               // A parent contributes only its child definitions. Queries on the parent itself are
               // not examined.
               dataDefinitionList = parentDataDefinition.getDataDefinitionList();
          }
          else {
               dataDefinitionList.add(writtenDataDefinition);
          }
       
          // This flag stays true only while no child has a non-empty relational or
          // multidimensional query list.
          boolean toBeNull = true;
          for (DataDefinition dataDefinition: dataDefinitionList) {
               // The first pluggable child decides the model for the whole parent: null is set and
               // the method returns. Children after it are never inspected, even if they contain
               // detail queries.
               if ("pluggable".equals(dataDefinition.getType())) {
                    PackageResultSetter.setConsumerDataModel(pr, null);
                    return;
               }             
               // check relational queries
               List<RelationalQuery> relQueryList = dataDefinition.getRelationalQueryList();
               if (relQueryList != null && relQueryList.size() > 0) 
               {
                    // A non-empty query list is enough to rule out null. If no query in any child
                    // is a detail query, the result becomes "aggregated".
                    toBeNull = false;
                    for (RelationalQuery query: relQueryList) {
                         // A single detail query in any child makes the whole written definition
                         // "detail". The method returns at once, so the order of the children
                         // matters only when a pluggable child comes before a detail one.
                         if (query.isDetail()) {
                              PackageResultSetter.setConsumerDataModel(pr, "detail");
                              return;
                         }
                    }
               }
               
               // check multidimensional queries
               List<MultidimensionalQuery> multDimQueryList = dataDefinition.getMultidimensionalQueryList();
               if (multDimQueryList != null && multDimQueryList.size() > 0) 
               {
                    toBeNull = false;
                    for (MultidimensionalQuery query: multDimQueryList) {
                         if (query.isDetail()) {
                              PackageResultSetter.setConsumerDataModel(pr, "detail");
                              return;
                         }
                    }
               }
          }
          
          // if no relational or multidimensional query found,
          // we use null as value of consumer data model
          if (toBeNull) {
               PackageResultSetter.setConsumerDataModel(pr, null);
          }
          else {
               PackageResultSetter.setConsumerDataModel(pr, "aggregated");
          }
     }
     
     /**
     * Builds an expression parameter for each prompt definition from its default value,
     * or from its constraint type when it has no default value.
     * 
     * @param promptDefinitions
     * @return the list of expression parameters
     */
    public static List<ExpressionParameterInterface> getExpressionParameterListFromPromptDefinition(Set<PromptDefinition>  promptDefinitions) {          
         ArrayList<ExpressionParameterInterface> expressionParameterList = new ArrayList<ExpressionParameterInterface>();
         
         for (PromptDefinition promptDefinition: promptDefinitions) {
              DefaultValue defaultValue = promptDefinition.getDefaultValue();
              
              // the default is a 'missing value', possibly with an actual value present
              if (defaultValue != null  && defaultValue.getValue() instanceof MissingValue) {
                   String epStringValue = null;
                   MissingValue missingValue = (MissingValue)defaultValue.getValue();
                   if (missingValue.getValue() != null) {
                        epStringValue = missingValue.getValue().toString();
                   }
                   String epStringType = ExpressionParameter.EnumTypes.NUMERIC.getBirdType();
                   if (promptDefinition.getConstraint() instanceof StringPromptConstraintInterface) {
                        epStringType = ExpressionParameter.EnumTypes.STRING.getBirdType();
                   }
                   ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                   expressionParameterList.add(expressionParameter);
              }
              else if (defaultValue != null && defaultValue.getValue() instanceof DefaultValueDateValue) {
                   String epStringValue = null;
                   DefaultValueDateValue dateValue = (DefaultValueDateValue)defaultValue.getValue();
                   // A date is passed as its numeric double form. When it has no double value, the
                   // parameter is created with a null value.
                   if (dateValue.getValueAsDouble() != null) {
                        epStringValue = StringUtil.toString(dateValue.getValueAsDouble());
                   }
                   String epStringType = ExpressionParameter.EnumTypes.NUMERIC.getBirdType();
                   ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                   expressionParameterList.add(expressionParameter);
              }
              else if (defaultValue != null  && defaultValue.getValue() instanceof NumberValue) {
                   NumberValue numberValue = (NumberValue)defaultValue.getValue();
                   String valueType = numberValue.getType();
                   String epStringValue = null; 	       	      
                   String epStringType = ExpressionParameter.EnumTypes.NUMERIC.getBirdType();
                   // A null type is treated the same as "int" and the value is written as a whole
                   // number, so any fractional part is dropped. Any type other than "int" or
                   // "double" leaves the value null.
                   if (valueType == null || "int".equals(valueType)) {
                        epStringValue = Long.toString(numberValue.getFixedValue().longValue());
                   }
                   else if ("double".equals(valueType)) {
                        epStringValue = Double.toString(numberValue.getDoubleValue().doubleValue());
                   }
                   ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                   expressionParameterList.add(expressionParameter);
              }
              else if (defaultValue != null && defaultValue.getValue() instanceof StringValue) {
                   StringValue stringValue = (StringValue)defaultValue.getValue();
                   // String values are escaped for single quotes before they are embedded in an
                   // expression. The type is always STRING, whatever the constraint says.
                   String epStringValue = StringUtil.encodeSingleQuoteString(stringValue.getValue());
                   String epStringType = ExpressionParameter.EnumTypes.STRING.getBirdType();
                   ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                   expressionParameterList.add(expressionParameter);               
              }
              else if (defaultValue != null  && defaultValue.getValue() instanceof DefaultValueCollection) {
                   DefaultValueCollection romCollection = (DefaultValueCollection)defaultValue.getValue();
                   StringBuilder stringList = new StringBuilder();
                   stringList.append("[");       
                   boolean valueAlreadyAdded = false;
                   List<DefaultValueCollectionMemberInterface> memberList = romCollection.getMemberList();
                   for (DefaultValueCollectionMemberInterface member: memberList) {
                        // The comma is written only after some earlier member actually produced
                        // text. Skipped members, such as a missing value without a value, leave no
                        // empty slot in the list.
                        if (valueAlreadyAdded) {
                             stringList.append(",");                              
                        }
                        if (member instanceof MissingValue) {
                             MissingValue missingValue = (MissingValue)member;
                             if (missingValue.getValue() != null) {
                                  String missingString = missingValue.getValue().toString();
                                  stringList.append(missingString);
                                  valueAlreadyAdded = true;
                             }
                        }
                        else if (member instanceof NumberValue) {
                             NumberValue numberValue = (NumberValue)member;
                             String valueType = numberValue.getType();
                             if (valueType == null || "int".equals(valueType)) {
                                  stringList.append(Long.toString(numberValue.getFixedValue().longValue()));
                                  valueAlreadyAdded = true;
                             }
                             else if ("double".equals(valueType)) {
                                  stringList.append(Double.toString(numberValue.getDoubleValue().doubleValue()));
                                  valueAlreadyAdded = true;
                             }
                        }
                        else if (member instanceof DefaultValueDateValue) {
                             DefaultValueDateValue dateValue = (DefaultValueDateValue)member;
                             // Unlike the single date default, a date member with no double value
                             // is not skipped. It is passed straight to StringUtil.toString.
                             stringList.append(StringUtil.toString(dateValue.getValueAsDouble()));
                             valueAlreadyAdded = true;
                        }
                        else if (member instanceof StringValue) {
                             StringValue stringValue = (StringValue)member;
                             String token = StringUtil.encodeSingleQuoteString(stringValue.getValue());
                             stringList.append(token);
                             valueAlreadyAdded = true;
                        }
                   }
                   
                   // The collection's type comes from the prompt constraint, not from its members.
                   // A string list without a string constraint is still typed NUMERIC.
                   String epStringType = ExpressionParameter.EnumTypes.NUMERIC.getBirdType();
                   if (promptDefinition.getConstraint() instanceof StringPromptConstraintInterface) {
                        epStringType = ExpressionParameter.EnumTypes.STRING.getBirdType();
                   }
                   
                   stringList.append("]");
                   
                   ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, stringList.toString());
                   expressionParameterList.add(expressionParameter);                    
              }
              else {
                   // though no default value is defined, we may have a default constraint
                   if(promptDefinition.getConstraint() != null) {
                        // if we constrained to type String
                        if (promptDefinition.getConstraint() instanceof StringPromptConstraintInterface) {
                             // A string-constrained prompt gets an empty string run through the
                             // same single-quote encoding as real values. A numeric prompt gets an
                             // empty value string instead.
                             String epStringValue = StringUtil.encodeSingleQuoteString("");
                             String epStringType = ExpressionParameter.EnumTypes.STRING.getBirdType();
                             ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                             expressionParameterList.add(expressionParameter);
                             
                        } else {
                             // assume Numeric
                             String epStringValue = "";
                             String epStringType = ExpressionParameter.EnumTypes.NUMERIC.getBirdType();
                             ExpressionParameter expressionParameter = new ExpressionParameter(promptDefinition.getName(), epStringType, epStringValue);
                             expressionParameterList.add(expressionParameter);                           
                        }
                   }
              }
         }                  
         return expressionParameterList;
    }
     
     /** Sets the consumer data model for a given independent child data definition 
       * under a package result, looking only at that data definition.
       * 
       * There are three consumer data model choices: "detail", "aggregated", or null
       * null is used for a pluggable data definition or when no query is found.
       * "detail" is used when a detail query is found.
       * "aggregated" is used when queries are found but none of them is a detail query.
       * 
       * @param pr
       * @param dataDefinition
       */
     public static void setConsumerDataModelForIndependentChild(PackageResult pr, DataDefinition dataDefinition) {
          // This applies the same rules as setConsumerDataModel, but to one definition only:
          // pluggable gives null, any detail query gives "detail", queries without a detail one
          // give "aggregated", and no queries give null.
          boolean toBeNull = true;
          // if the data definition is pluggable model -- we don't know 
          if ("pluggable".equals(dataDefinition.getType())) {
               PackageResultSetter.setConsumerDataModel(pr, null);
               return;
          }             
          // check relational queries
          List<RelationalQuery> relQueryList = dataDefinition.getRelationalQueryList();
          if (relQueryList != null && relQueryList.size() > 0) 
          {
               toBeNull = false;
               for (RelationalQuery query: relQueryList) {
                    if (query.isDetail()) {
                         PackageResultSetter.setConsumerDataModel(pr, "detail");
                         return;
                    }
               }
          }
               
          // check multidimensional queries
          List<MultidimensionalQuery> multDimQueryList = dataDefinition.getMultidimensionalQueryList();
          if (multDimQueryList != null && multDimQueryList.size() > 0) 
          {
               toBeNull = false;
               for (MultidimensionalQuery query: multDimQueryList) {
                    if (query.isDetail()) {
                         PackageResultSetter.setConsumerDataModel(pr, "detail");
                         return;
                    }
               }
          }
          
          // if no relational or multidimensional query 
          // was discovered at this point, set null
          if (toBeNull) {
               PackageResultSetter.setConsumerDataModel(pr, null);
          }
          else {
               PackageResultSetter.setConsumerDataModel(pr, "aggregated");
          }       
     }
     
     /** Returns a list of all business items that are referenced by the
       * report interactions and the data definition is the target.
     * 
       * @param romDataDefinition
       * @return
       */
     public static List<String>
     obtainRequiredDataItemsForInteractions(RomDataDefinition romDataDefinition, RomSASReport romSASReport) {
          // This is shorthand for the purpose-filtered lookup, fixed to "target".
          return obtainRequiredDataItemsWithPurposeForInteractions(romDataDefinition, romSASReport, "target");
     }
     
     /**
     * 
     * @param romPromptValueReferenceInterface
     * @return the name of a RomDataItem or RomQueryDataItem
     */
    public static String getName(RomPromptValueReferenceInterface romPromptValueReferenceInterface) {

     String result = null;
     // RomQueryDataItem is tested first. Any other reference type gives null, and the callers use
     // that null to skip the item.
     if (romPromptValueReferenceInterface instanceof RomQueryDataItem) {
          RomQueryDataItem romRelationalDataItem = (RomQueryDataItem)romPromptValueReferenceInterface;
          result = romRelationalDataItem.getName();
     }
     else if (romPromptValueReferenceInterface instanceof RomDataItem) {
          RomDataItem romDataItem = (RomDataItem)romPromptValueReferenceInterface;
          result = romDataItem.getName();
     }
     return result;
}

    /**
    * 
    * @param romBusinessItemOrResultItemInterface
    * @return the name of a RomDataItem or RomQueryDataItem
    */
   public static String getName(RomBusinessItemOrResultItemInterface romBusinessItemOrResultItemInterface) {
    
     String result = null ;
     // This is the same dispatch as the prompt-value overload, but for business or result item
     // references.
     if (romBusinessItemOrResultItemInterface instanceof RomQueryDataItem) {
     RomQueryDataItem romRelationalDataItem = (RomQueryDataItem)romBusinessItemOrResultItemInterface;
     result = romRelationalDataItem.getName();
     }
     else if (romBusinessItemOrResultItemInterface instanceof RomDataItem) {
          RomDataItem romDataItem = (RomDataItem)romBusinessItemOrResultItemInterface;
          result = romDataItem.getName();
     }
     return result;
   }
   
    /**
    * 
    * @param interactionElementReference
    * @return a list of strings with the formatting "name" or "name.levelName" 
    *   representing all the data item objects referenced by the interaction reference
    */
   public static List<String> getListOfInteractionVariables(RomInteractionElementReference interactionElementReference) {
     List<String> variableList = new ArrayList<String>();
     if (interactionElementReference != null) {
       List<RomObjectReference> businessItemList = interactionElementReference.getVariableObjectList();
       // if we have a list of variable objects
       if (businessItemList != null) {
         
         for (RomObjectReference romObjectItem: businessItemList) {
           RomPromptValueReferenceInterface businessItem = romObjectItem.getVariableObject();
           RomPromptValueReferenceInterface romLevelObject = romObjectItem.getLevelObject();
           String name = getName(businessItem);
           // Objects whose item name cannot be resolved are left out. A level is appended as
           // "name.level", for example "Date.Year".
           if (name != null) {
             if (romLevelObject != null) {
               name = name + "." + getName(romLevelObject);             
             }
             variableList.add(name);
           }
         }
       }
       else {
         List<RomVariableName> romVariableList = interactionElementReference.getVariableList();
         if (romVariableList != null) {
           
           for (RomVariableName romVariableName: romVariableList) {
             if (romVariableName != null) {
               // Null entries are skipped, but a null variable string from a non-null entry is
               // still added.
               variableList.add(romVariableName.getVariable());
             }
           }
         }
       }
     }
     return variableList;
   }   
   

     /** Returns a list of the required data item names that are 
     * necessary for the report level interactions. The purpose 
     * (e.g. "target") filters the purpose of the interaction
     * element; a null purpose takes all of them.
     * 
     * @param romDataDefinition
     * @return
     */
    public static List<String> 
    obtainRequiredDataItemsWithPurposeForInteractions(RomDataDefinition romDataDefinition, RomSASReport romSASReport, String purpose) {
         List<String> requiredDataItemList = new ArrayList<String>();
         
         List<RomInteractionElementReference> interactionElementList = getInteractionsElementReferencesReferencingDataDefinition(romDataDefinition, romSASReport);
         if (interactionElementList != null) {
              
              for (RomInteractionElementReference interactionElementReference: interactionElementList) {
                   
                   if (interactionElementReference != null) {
                        List<String> variableList = getListOfInteractionVariables(interactionElementReference);
                        if (variableList != null && variableList.size() > 0) {
                             
                             for (String variable: variableList) {
                                  if (variable != null) {
                                       // A null purpose keeps variables from every interaction.
                                       // Otherwise, only interactions whose purpose matches
                                       // exactly contribute.
                                       if (purpose == null) {
                                            // if we want all required data items 
                                            requiredDataItemList.add(variable);
                                       }
                                       else if (purpose.equals(interactionElementReference.getPurpose())) {
                                            // if we want to filter based on a specific purpose
                                            // e.g. "target"
                                            requiredDataItemList.add(variable);                                           
                                       }
                                  }
                             }
                        }
                   }
              }
         }
         return requiredDataItemList;
    }

     
     /**
       * Attempts to initialize and obtain the data provider (e.g. LASR)
     * 
       * If no data provider can be obtained, then an error is added
       * to the dataErrorHandler and a null data provider is returned.
       * 
       * @param dataProviderManager
       * @param romDataSource
       * @param dataErrorHandler
       * @return
       */
     private static DataSourceInterface
     getAndInitializeDataProvider(DataProviderManagerInterface dataProviderManager,
                                  RomDataSource romDataSource,
                                  DataErrorHandlerInterface dataErrorHandler,
                                  int socketTimeout) {
          DataSourceInterface result = null;
          
          // The data source is looked up only through the in-memory resource name. Missing any of
          // these inputs leads to the severe error below instead of an exception.
          if (romDataSource != null && dataProviderManager != null && 
                  romDataSource.getInMemoryResource() != null)
          {
               String dataSourceName = romDataSource.getInMemoryResource().getResourceName();                
               
               result = dataProviderManager.getDataSource(dataSourceName, dataErrorHandler, null, socketTimeout);
          }
          
          if (result == null) {
               // if no data provider could be obtained add 
               // a severe error
               DataError error = new DataError(ErrorLevel.Severe,
                                               ErrorType.dataSourceNotFound,
                                               new Exception("No valid data source."));
               dataErrorHandler.addError(error); 
          }  
          else if (!dataErrorHandler.severeErrorExists() && result instanceof LasrDataSource){
               // for a LASR data source, initialize its components
               LasrDataSource lasrDataSource = (LasrDataSource)result;
               lasrDataSource.getDataSourceComponentsWithoutDistinctCounts(dataErrorHandler, socketTimeout);
          }
          return result;
     }
     
    /**
     * 
     * @param romDataDefinition
     * @return -- SBIP of data source
     */
    public static String getDataSourceSbip(RomDataDefinition romDataDefinition) {
         // An empty string, rather than null, is returned when no data source or in-memory
         // resource is found.
         String result = "";
         
         // A child definition is replaced by its parent before the search starts, so the parent's
         // data source is preferred.
         if (romDataDefinition.getParent() instanceof RomDataDefinition) {
              romDataDefinition = (RomDataDefinition)romDataDefinition.getParent();
         }
       
         RomDataSource romDataSource = getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
         if (romDataSource != null) {
              RomInMemoryResource romInMemoryResource = romDataSource.getInMemoryResource();
              if (romInMemoryResource != null) {
                   result = romInMemoryResource.getResourceName();
              }
         }
         return result;
    }
     
    public static String getRomReportElementXML(RomReportElement romReportElement){
          // A null element produces an empty string rather than null.
          String xml = "";
          if (romReportElement != null) {
            ReportElement element = (ReportElement) ReportElementFactory.makeReportElement(romReportElement, new ReportElementDictionary());
            xml = XML.getXMLAsString(element);
          }
          return xml;
          
     }

    /**
     * Attempts to recursively obtain a data source
     * from a data definition
     * 
     * @param romDataDefinition
     * @return
     */
    public static RomDataSource getRomDataSource(RomDataDefinition romDataDefinition) {
         RomDataSource result = null;
         if (romDataDefinition != null) {             
              result = romDataDefinition.getDataSource();
         
              // if not found and the parent is also a RomDataDefinition
              // follow the chain to the parent
              if (result == null && romDataDefinition.getParent() instanceof RomDataDefinition) {
                   RomDataDefinition parentDataDefinition = (RomDataDefinition)romDataDefinition.getParent();
                   return getRomDataSource(parentDataDefinition);
              }
         }
         return result;
    }
}

package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.NonLoggingDataErrorHandler;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.calculation.CalculationExpressionParser;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSyntheticItems;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomLookup;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomNavigationSteps;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomStep;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomExpressionValue;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomReferenceValue;
import com.ralnoro.bireport.models.rom.data.live.query.RomSyntheticDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentGroupChildInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentsChildInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for the model structures on ROM.
 */
public class RomUtil {
		  
	/**
     * Get all data item references that compose the query arguments of a procedural query and the
     * synthetic items of the result definitions in the specified data definition. References might be duplicated. 
     *
     * @param romDataDefinition the data definition to be parsed
     * @return List of references
     */
    public static List<String> getArgumentOrResultDefinitionReferencedDataItems(
        RomDataDefinition romDataDefinition) {
        // Two sources feed one list in order: the procedural query arguments first, then the roots
        // of the result definitions' synthetic items. Duplicates are kept. The list is empty when
        // neither source yields anything.
        List<String> referencedIdentifierList = new ArrayList<String>();
            List<RomArgumentsChildInterface> romArgumentList = RomUtil.getRomArgumentListForProceduralQuery(romDataDefinition);
            if (romArgumentList != null) {
                for (RomArgumentsChildInterface romArgumentInterface : romArgumentList) {
                    // Argument Group
                    if (romArgumentInterface instanceof RomArgumentGroup) {
                        RomArgumentGroup romArgumentGroup = (RomArgumentGroup)romArgumentInterface;
                        // Groups are walked recursively, so references nested at any depth are
                        // collected.
                        addReferencedDataItemToList(romArgumentGroup, referencedIdentifierList, romDataDefinition);
                    // Argument
                    } else if (romArgumentInterface instanceof RomArgument) {
                        RomArgument romArgument = (RomArgument)romArgumentInterface;
                        addReferencedDataItemToList(romArgument, referencedIdentifierList, romDataDefinition);
                    } else if (romArgumentInterface instanceof RomListArgument) {
                    	RomListArgument romListArgument =  (RomListArgument)romArgumentInterface;
                    	addReferencedDataItemToList(romListArgument, referencedIdentifierList, romDataDefinition);
                    }
                }
            }
            // Add the roots of the result definitions' synthetic items
            List<RomResultDefinition> romResultDefinitionList = romDataDefinition.getResultDefinitionsList();          

            if (romResultDefinitionList != null ) {  
          	  for (RomResultDefinition romResultDefinition : romResultDefinitionList) {  
          		  
          		  if (romResultDefinition != null) {
          			   List<RomSyntheticItems> romSyntheticItemsList = romResultDefinition.getSyntheticItemsObjectList();
          			   if (romSyntheticItemsList != null) {
          				   for  (RomSyntheticItems  romSyntheticItems : romSyntheticItemsList) {
          					   if (romSyntheticItems != null) {
          			   
          						   List<RomItem> romItemList = romSyntheticItems.getItemList();
          						 if (romItemList != null) {
          							   for (RomItem romItem : romItemList) {
          								   if (romItem != null) {
          									   String root = romItem.getRoot();
          									   // Empty and null roots are skipped. Null result
          									   // definitions, synthetic items and items are skipped
          									   // at every level.
          									   if (root != null && root.length() > 0) {
          										   referencedIdentifierList.add(root);  
          									   }          									   
          								   }
          							   }
          						   }
          					   }
          				   }
          			   }
          		  }      		  
          	  }
            }
            
        return referencedIdentifierList;
    }
    
	   /**
	    * Collects the data items one argument refers to, appending to the caller's list. A
	    * reference value adds one identifier or a synthetic root, and an expression value adds
	    * every identifier the expression names. Any other value type, or a null argument, adds
	    * nothing. The data definition is passed along but not read here.
	    */
	   public static void addReferencedDataItemToList(RomArgument romArgument, List<String> referencedDataItemList, RomDataDefinition romDataDefinition) {
	        if (romArgument != null) {
	            RomArgumentValueInterface romArgumentValueInterface = romArgument.getArgumentValue();
	            if (romArgumentValueInterface instanceof RomReferenceValue) {
	                RomReferenceValue referenceValue = (RomReferenceValue) romArgumentValueInterface;
	                addRomReferenceValueToReferencedItemList(referenceValue, referencedDataItemList);
	            }
	           
	            // Expression arguments are parsed only to list the data item identifiers they
	            // name, with qualifiers stripped. The parser gets a fresh empty parameter list and
	            // a non-logging error handler, so a malformed expression does not log here.
	            // Whatever identifiers the parser still returns are added.
	            if (romArgumentValueInterface instanceof RomExpressionValue) {
	                RomExpressionValue romExpressionValue = (RomExpressionValue)romArgumentValueInterface;

	                String expression = romExpressionValue.getValue();
	                DataErrorHandlerInterface dataErrorHandler = new NonLoggingDataErrorHandler();            
	            	List<ExpressionParameterInterface> expressionParameterList = new ArrayList<ExpressionParameterInterface>();
	                CalculationExpressionParser calculationParser = new  CalculationExpressionParser(expression,expressionParameterList,dataErrorHandler);
	            	
	            	List<String> dataItemIdentifiersList = calculationParser.getDataItemIdentifiersWithoutQualifiers();
	            	referencedDataItemList.addAll(dataItemIdentifiersList);
	             
	            }
	        }
	   }
	   
	   private static void addRomReferenceValueToReferencedItemList(RomReferenceValue romReferenceValue, List<String> referencedItemList) {
	        if (romReferenceValue != null) {
	            // A reference to a synthetic items object contributes its root rather than its own
	            // value, and an empty or null root contributes nothing. Any other reference value
	            // is added as it stands, which may include null or an empty string.
	            if (romReferenceValue.getValueObject() instanceof RomSyntheticItems) {
	            	   RomSyntheticItems  romSyntheticItems =(RomSyntheticItems)romReferenceValue.getValueObject();
	            	   String root = romSyntheticItems.getRoot();
				   if (root != null && root.length() > 0) {
					   referencedItemList.add(root);  
				   }  
	            } else {
	            String referenceIdentifier = romReferenceValue.getValue();
	            referencedItemList.add(referenceIdentifier);
	            }
	        }
	    }

	    /**
	     * Get the data item identifier corresponding to the data item referenced by an {@code RomArgumentGroup}.
	     * Visits all child in this Group
	     * {@code
	     *  List<String> referencedItemList =  new ArrayList<String>();
	     *  addReferencedDataItemToList( incomminRomArgumentGroup, referencedItemList, romDataDefinition);
	     * }
	     * @param incomminRomArgumentGroup the RomArgumentGroup that contain referenced data items
	     * @param referencedItemList the List of String to which the referenced data items are added
	     * @param romDataDefinition the  RomDataDefinition that is used to build the context of resolution
	     */
	    public static void addReferencedDataItemToList(RomArgumentGroup incomminRomArgumentGroup, List<String> referencedItemList, RomDataDefinition romDataDefinition) {
	        // Get referenced variable if any
	        if (incomminRomArgumentGroup != null) {
	            List<RomArgumentGroupChildInterface> romArgumentsGroupChildList = incomminRomArgumentGroup.getArgumentList();
	            if (romArgumentsGroupChildList != null) {
	                // Each child is dispatched by type, and groups recurse into this same method.
	                // The walk has no guard against cycles, so a group containing itself would not
	                // terminate. Null children and other types are skipped.
	                for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentsGroupChildList) {
	                    if (romArgumentGroupChild instanceof RomArgument) {
	                        RomArgument romArgument = (RomArgument)romArgumentGroupChild;
	                        addReferencedDataItemToList(romArgument, referencedItemList, romDataDefinition);
	                    } else if (romArgumentGroupChild instanceof RomListArgument)  {
	                    	  RomListArgument rommListArgument = (RomListArgument)romArgumentGroupChild;
	                    	  addReferencedDataItemToList(rommListArgument, referencedItemList, romDataDefinition);
	                    	 
	                    } else if (romArgumentGroupChild instanceof RomArgumentGroup)  {
	                    	RomArgumentGroup romArgumentGroup = (RomArgumentGroup)romArgumentGroupChild;
	                        addReferencedDataItemToList(romArgumentGroup, referencedItemList, romDataDefinition);	                    	  
	                    }
	                }
	            }
	        }
	    }
	    
	    public static void addReferencedDataItemToList(RomListArgument incomingRomListArgument, List<String> referencedItemList, RomDataDefinition romDataDefinition) {
	    
	      
	        if (incomingRomListArgument != null) {
              	
	            List<RomArgumentValueInterface> romArgumentValueInterfaceList = incomingRomListArgument.getArgumentValueList();
	             
	            // Null entries and any value type other than a reference, nested list or group are
	            // skipped, so a plain literal contributes nothing. Unlike the other walkers, the
	            // list itself is not null-checked: a null argument value list throws
	            // NullPointerException.
	            for (RomArgumentValueInterface childRomArgumentValueInterface : romArgumentValueInterfaceList) {	       
	            	
	            	if (childRomArgumentValueInterface instanceof RomReferenceValue) {
	            		RomReferenceValue referenceValue = (RomReferenceValue)childRomArgumentValueInterface;
	                	addRomReferenceValueToReferencedItemList(referenceValue, referencedItemList);
                	 
	                 } else if (childRomArgumentValueInterface instanceof RomListArgument)  {
	                    	  RomListArgument romListArgument = (RomListArgument)childRomArgumentValueInterface;
	                    	 
	                    	  addReferencedDataItemToList(romListArgument, referencedItemList, romDataDefinition);
	                    	 
	                 } else if (childRomArgumentValueInterface instanceof RomArgumentGroup)  {
                        RomArgumentGroup romArgumentGroup = (RomArgumentGroup)childRomArgumentValueInterface;
                        addReferencedDataItemToList(romArgumentGroup, referencedItemList, romDataDefinition);
	            	}  
	        }
	      }
	    }

	    /**
	     * Determine if the data item identifier is quantitative (i.e. not categorical). Returns false
	     * when the data item is not found.
	     *
	     * @param dataItemIdentifier the data item identifier
	     * @param romDataDefinition the data definition
	     * @param dataItemResolutionInfo the data item resolution info
	     * @return true, if the data item is quantitative
	     */
	    public static boolean isQuantitative(
	        String dataItemIdentifier,
	        RomDataDefinition romDataDefinition,
	        DataItemResolutionInfo dataItemResolutionInfo) {
	        boolean result = false;
	        RomRelationalDataItem romRelationalDataItem =
	        		RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romRelationalDataItem != null) {
	            return !isUsageCategorical(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomMultidimensionalDataItem romMultidimensionalDataItem =
	        		RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romMultidimensionalDataItem != null) {
	            return !isUsageCategorical(romMultidimensionalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
	        if (romDataItem != null) {
	            return !isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomHierarchy romHierarchy = RomUtil.getRomHierarchy(dataItemIdentifier, romDataDefinition);
	        if (romHierarchy != null) {
	            return false;
	        }
	        RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
	        if (romGroupedItem != null) {
	            return false;
	        }
	        return result;
	    }

	    /**
	     * Check if a data item identifier correspond to a categorical data item or not in the specified
	     * data definition. Will consider any hierarchy as categorical.
	     * {@code
	     * if(isCategorical(refIdentifier, romDataDefinition, dataItemResolutionInfo)) {
	     *
	     * }
	     * }
	     * @return boolean true if role is categorical, false otherwise
	     */
	    public static boolean isCategorical(
	        String dataItemIdentifier,
	        com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition,
	        DataItemResolutionInfo dataItemResolutionInfo) {
	        boolean result = false;
	        RomRelationalDataItem romRelationalDataItem =
	        		RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romRelationalDataItem != null) {
	            return RomUtil.isUsageCategorical(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomMultidimensionalDataItem romMultidimensionalDataItem =
	        		RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romMultidimensionalDataItem != null) {
	            return RomUtil.isUsageCategorical(romMultidimensionalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
	        if (romDataItem != null) {
	            return RomUtil.isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomHierarchy romHierarchy = RomUtil.getRomHierarchy(dataItemIdentifier, romDataDefinition);
	        if (romHierarchy != null) {
	            return true;
	        }
	        RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
	        if (romGroupedItem != null) {
	            return true;
	        }
	        return result;
	    }

	    /**
	     * Check if a data item identifier correspond to a synthetic data item or not in the specified
	     * data definition.
	     * {@code
	     * if(isSyntheticDataItem(refIdentifier, romDataDefinition)) {
	     *
	     * }
	     * }
	     *
	     * Public API
	     *
	     * @param dataItemIdentifier the data item id
	     * @param romDataDefinition the data definition to be parsed
	     * @return boolean true if synthetic data item identifier belongs to a synthetic data item, false otherwise
	     */
	    public static boolean isSyntheticDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
	        RomSyntheticDataItem romSyntheticDataItem = RomUtil.getRomSyntheticDataItem(dataItemIdentifier, romDataDefinition);
	        if (romSyntheticDataItem != null) {
	            return true;
	        }

	        return false;
	    }

	    /**
	     * Check if a data item identifier correspond to a categorical data item or not in the specified
	     * data definition.
	     * {@code
	     * boolean isCategorical = isUsageCategorical("dataItemIdentifier", romDataDefinition, dataItemResolutionInfo);
	     * }
	     * @return boolean true if role is categorical, false otherwise
	     */
	    public static boolean isUsageCategorical(
	        String dataItemIdentifier,
	        RomDataDefinition romDataDefinition,
	        DataItemResolutionInfo dataItemResolutionInfo) {
	        boolean result = false;
	        RomRelationalDataItem romRelationalDataItem =
	        		RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romRelationalDataItem != null) {
	            return RomUtil.isUsageCategorical(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomMultidimensionalDataItem romMultidimensionalDataItem =
	        		RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
	        if (romMultidimensionalDataItem != null) {
	            return RomUtil.isUsageCategorical(romMultidimensionalDataItem, romDataDefinition, dataItemResolutionInfo);
	        }
	        RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
	        if (romDataItem != null) {
	            return RomUtil.isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo);
	        }

	        RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
	        if (romGroupedItem != null) {
	            return true;
	        }
	        return result;
	    }
	    
	    /**
	     * Get the external source linked to a property using the romGeoInformation of the dataSource
	     *
	     * @param property the name of the property that we want to get the external source
	     * @param romGeoInfo the geo information of the data definition
	     * @return the name of the external source or null if the property does not exists in the
	     * lookup list or has a null external source
	     */
	    public static String getRomLookupExternalSourceFromProperty(
	        String property,
	        RomGeoInfo romGeoInfo) {
	        // When several lookups share the property, the last match wins because the loop never
	        // breaks. The geo info itself must not be null.
	        String externalSource = null;
	        List<RomLookup> romLookupList = romGeoInfo.getLookupList();
	        if (romLookupList != null) {
	            for (RomLookup romLookup : romLookupList) {
	                if (romLookup != null && EqualsUtil.areEquals(property, romLookup.getProperty())) {
	                    externalSource = romLookup.getExternalSource();
	                }
	            }
	        }
	        return externalSource;
	    }

	    /**
	     * Get the identifiers of the categorical data items on a specific axis of the specified data definition,
	     * plus the categorical argument and result definition references when {@code axisOrArgument} is "argument".
	     * <p>
	     * {@code
	     * List<String> categoricalItems = getListOfVisibleCategoricalDataItemsOnAxisOrArgument(romDataDefinition, "column", dataItemResolutionInfo);
	     * }
	     * @param romDataDefinition the data definition to inspect
	     * @param axisOrArgument the type of the axis (or "argument")
	     * @param dataItemResolutionInfo the data item resolution info
	     * @return the list of categorical data item identifiers
	     */
	    public static List<String> getListOfVisibleCategoricalDataItemsOnAxisOrArgument(
	        RomDataDefinition romDataDefinition,
	        String axisOrArgument,
	        DataItemResolutionInfo dataItemResolutionInfo) {
	        List<String> dataItemIdentifierList = new ArrayList<String>();
	     // Add the categorical argument references
	     			
	        if (EqualsUtil.areEquals(axisOrArgument, "argument")) {
	        	 List<String> referencedItemList = getArgumentOrResultDefinitionReferencedDataItems(romDataDefinition);
	        	 
	        	 for (String dataItemIdentifier : referencedItemList) {
	        		 if (isCategorical(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo)) {
	        			 dataItemIdentifierList.add(dataItemIdentifier);
	        		 }      		 
	          	 }
	        	  
	        }
	 
	        List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
	        if (romAxisList != null) {
	            // Search the correct axis
	            for (RomAxis romAxis : romAxisList) {
	            	
	                // Only axes whose type equals the requested name are scanned. When asked for
	                // "argument", this loop still runs and adds whatever axes carry that type.
	                if (EqualsUtil.areEquals(axisOrArgument, romAxis.getType())) {
	                    List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
	                    if (businessItemList != null) {
	                        for (RomBusinessItem romBusinessItem : businessItemList) {
	                            if (romBusinessItem != null) {
	                            	String reference = romBusinessItem.getReference();
	                            	// The same reference is tried as a relational, a
	                            	// multidimensional and a plain data item in turn, with no
	                            	// early exit. If more than one lookup resolves and is
	                            	// categorical, the reference is added more than once.
	                            	RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(reference, romDataDefinition);
	                                if (romRelationalDataItem != null  && isUsageCategorical(romRelationalDataItem, romDataDefinition, dataItemResolutionInfo)) {
	                                    dataItemIdentifierList.add(romBusinessItem.getReference());
	                                }
	                                RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(reference, romDataDefinition);
	                                if (romMultidimensionalDataItem != null && isUsageCategorical(romMultidimensionalDataItem, romDataDefinition, dataItemResolutionInfo)) {
	                                    dataItemIdentifierList.add(romBusinessItem.getReference());
	                                } 
	                                RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(reference, romDataDefinition);
	                                // Only a RomDataItem instance is considered here, and its own
	                                // reference is added rather than the business item's.
	                                if (romDataItem instanceof RomDataItem){
	                                    if(  isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo)) {
	                                    	dataItemIdentifierList.add(romDataItem.getReference());
	                                    }
	                                }
	                               
	                            }
	                        }
	                    }
	                }
	            }
	        }
	        return dataItemIdentifierList;
	    }
	    
	    /**
	     * Get a complete list of visible categorical Data Items on the column and row axes.
	     *
	     * @param romDataDefinition the data definition
	     * @param dataItemResolutionInfo the data item resolution info
	     * @return the list of visible categorical data items on axis
	     */
	    public static List<String> getListOfVisibleCategoricalDataItems(
	        RomDataDefinition romDataDefinition,
	        DataItemResolutionInfo dataItemResolutionInfo) {
	        // Column items come before row items. An item on both axes appears twice.
	        List<String> dataItemIdentifierList =
	            getListOfVisibleCategoricalDataItemsOnAxisOrArgument(
	                romDataDefinition,
	                "column",
	                dataItemResolutionInfo);
	        List<String> rowList =
	            getListOfVisibleCategoricalDataItemsOnAxisOrArgument(
	                romDataDefinition,
	                "row",
	                dataItemResolutionInfo);            
	        dataItemIdentifierList.addAll(rowList);
	        return dataItemIdentifierList;
	    }
	    
	    /**
	     * Gets the list of all data iten identifiers visible in the data definition.
	     * This list corresponds to the list of identifiers attached to {@code RomBusinessItem} in the visible axes.
	     *
	     * <p>
	     * <b>public API</b>
	     *
	     * @param romDataDefinition the data definition to be parsed.
	     * @return a list of identifiers.
	     */
	    public static List<String> getListOfVisibleDataItemIdentifiers(RomDataDefinition romDataDefinition) {
	    	
	    	List<String> listOfIdentifiers = new ArrayList<String>();
	        
	        if(romDataDefinition!=null) {
	            // Only the visible axes are read here. getListOfDataItemIdentifiers reads all
	            // axes. Null axes are skipped, but a null business item inside a list throws on
	            // getReference().
	            List<RomAxis> romAxisList = getVisibleRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
	            if(romAxisList!=null) {
	                for(RomAxis romAxis : romAxisList) {
	                    if(romAxis!=null) {
	                        List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
	                        if(businessItemList!=null) {
	                            for(RomBusinessItem romBusinessItem : businessItemList) {
	                                if(romBusinessItem.getReference() != null) {
	                                    listOfIdentifiers.add(romBusinessItem.getReference());
	                                }
	                            }
	                        }
	                    }
	                }
	            }
	        }
	        return listOfIdentifiers;
	    }
	    
	    /**
	     * Get the identifiers of all data items present in the axes of the data definition.
	     *
	     * @param romDataDefinition the data definition to be parsed
	     * @return List of references
	     */
	    public static List<String> getListOfDataItemIdentifiers(RomDataDefinition romDataDefinition) {
	    	
	    	List<String> listOfIdentifiers = new ArrayList<String>();
	        
	        if(romDataDefinition!=null) {
	            // Reads every axis, visible or not. Otherwise this matches
	            // getListOfVisibleDataItemIdentifiers, including the failure on a null business
	            // item.
	            List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
	            if(romAxisList!=null) {
	                for(RomAxis romAxis : romAxisList) {
	                    if(romAxis!=null) {
	                        List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
	                        if(businessItemList!=null) {
	                            for(RomBusinessItem romBusinessItem : businessItemList) {
	                                if(romBusinessItem.getReference() != null) {
	                                    listOfIdentifiers.add(romBusinessItem.getReference());
	                                }
	                            }
	                        }
	                    }
	                }
	            }
	        }
	        return listOfIdentifiers;
	    }

	    /**
	     * Appends each non-empty step expression in list order and skips null steps. A null steps
	     * object or a null step list adds nothing.
	     */
	    private static void addNavigationStepsToStringList(RomNavigationSteps romNavigationSteps, List<String> stepsAsStringList) {
	            if (romNavigationSteps != null) {
	            List<RomStep> romStepList = romNavigationSteps.getStepList();
	            if (romStepList != null) {
	                for (RomStep romStep : romStepList) {
	                    if (romStep != null) {
	                        String expression = romStep.getExpression();
	                    	
	                        if ((expression != null) && (expression.length() > 0)) {
	                        	
	                            stepsAsStringList.add(expression);                       
	                            
	                        }
	                    }
	                }
	            }
	        }
	    }
	    
	    /**
	     * Method to turn off all Totals and Subtotals.
	     * @param romDataDefinition
	     */
	    public static void clearTotalsAndSubtotals(RomDataDefinition romDataDefinition) {
	        if (romDataDefinition != null) {
	            List<RomMultidimensionalQuery>  multidimensionalQueryList = 
	                romDataDefinition.getMultidimensionalQueryList();
	            if (multidimensionalQueryList != null) {
	                for (RomMultidimensionalQuery romMultdimensionalQuery : multidimensionalQueryList) {
	                    if (romMultdimensionalQuery != null) {
	                        // A multidimensional query has four total flags and all four are
	                        // turned off. A relational query has only column totals, which are
	                        // turned off below.
	                        romMultdimensionalQuery.setColumnSubtotals(false);
	                        romMultdimensionalQuery.setColumnTotals(false);
	                        romMultdimensionalQuery.setRowSubtotals(false);
	                        romMultdimensionalQuery.setRowTotals(false);
	                    }
	                }
	            }

	            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
	            if (relationalQueryList != null) {
	                for (RomRelationalQuery romRelationalQuery : relationalQueryList) {
	                    if (romRelationalQuery != null) {
	                        romRelationalQuery.setColumnTotals(false);
	                    }
	                }
	            }
	        }       	
	    }
	    
	    /**
	     * Clear the NavigationSteps on a RomDataDefinition.
	     * 
	     * @param romDataDefinition the specified RomDataDefinition
	     */
	    public static void clearNavigationSteps(RomDataDefinition romDataDefinition) {
	        if (romDataDefinition != null) {
	            // clear ParentDataDefinition navigationSteps
	            if (romDataDefinition instanceof RomParentDataDefinition) {
	                RomNavigationSteps navigationSteps =
	                    ((RomParentDataDefinition)romDataDefinition).getNavigationSteps();
	                // The parent's steps are replaced with an empty object only when it actually
	                // has steps. Each query's steps are always replaced, even when they are
	                // already empty or null.
	                if (navigationSteps != null &&
	                    Utils.isNotEmpty(navigationSteps.getStepList())) {
	                        ((RomParentDataDefinition)romDataDefinition).setNavigationSteps(
	                            new RomNavigationSteps());
	                }
	            }           

	            // clear RomMultidimensionalQuery
	            // clear RomRelationalQuery
	            List<RomMultidimensionalQuery> 	multidimensionalQueryList = 
	                romDataDefinition.getMultidimensionalQueryList();
	            if (multidimensionalQueryList != null) {
	                for (RomMultidimensionalQuery romMultdimensionalQuery : multidimensionalQueryList) {
	                    if (romMultdimensionalQuery != null) {
	                        romMultdimensionalQuery.setNavigationSteps(new RomNavigationSteps());
	                    }
	                }
	            }
	            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
	            if (relationalQueryList != null) {
	                for (RomRelationalQuery romRelationalQuery : relationalQueryList) {
	                    if (romRelationalQuery != null) {
	                        romRelationalQuery.setNavigationSteps(new RomNavigationSteps());
	                    }
	                }
	            }
	        }       
	    }

}

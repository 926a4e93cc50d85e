package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.query.CodeBlockGeneratedColumn;
import com.ralnoro.bidata.query.CodeBlockInfo;
import com.ralnoro.bidata.query.CodeDataItemInfo;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ReferencedColumnInfo;
import com.ralnoro.bidata.query.abstractExpression.ResolvedOperand;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.IGeneratedModel;
import com.ralnoro.bidata.query.model.IGeneratedModelProvider;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder;
import com.ralnoro.bireport.models.rom.data.live.RomCasResource;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomDynamicDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedResource;
import com.ralnoro.bireport.models.rom.data.live.RomModelDataSource;
import com.ralnoro.bireport.models.rom.data.live.code.RomAppendCode;
import com.ralnoro.bireport.models.rom.data.live.code.RomCode;
import com.ralnoro.bireport.models.rom.data.live.code.RomCodeBlock;
import com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem;
import com.ralnoro.bireport.models.rom.data.live.code.RomGeneratedColumn;
import com.ralnoro.bireport.models.rom.data.live.code.RomPrependCode;
import com.ralnoro.bireport.models.rom.data.live.code.RomReferencedColumn;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers that turn code blocks, code data items and dynamic data items of a data source
 * into CodeBlockInfo and CodeDataItemInfo objects. A code block comes either from a RomCodeBlock
 * in the report model or from the GeneratedModel held in the GeneratedTableCache under the data
 * source's generated resource.
 */
public class RomUtilCodeBlock
{

	/**
	 * Builds a dataItem name to CodeDataItemInfo map for the code data items
	 * within the provided {@link RomDataDefinition}.
	 * 
	 * @param dataDefinition
	 *            The {@link RomDataDefinition}.
	 * @param cache
	 *            The {@link GeneratedTableCache} for obtaining the generated model
	 *            if a generated model is available for this data source.
	 * @param constructDynamicDataItems
	 *            Whether to construct dynamic data items.
	 * @return A map of dataItem name to {@link CodeDataItemInfo} for the code data items
	 *         within the provided {@link RomDataDefinition}.
	 */
	public static Map<String, CodeDataItemInfo> getCodeDataItemInfoMap(RomDataDefinition dataDefinition,
																	   GeneratedTableCache cache,
																	   boolean constructDynamicDataItems)
	{
		// LinkedHashMap keeps insertion order, so items of the data source come before items of
		// the source it was generated from. Because put replaces on a duplicate name, an item of
		// the generated-from source overwrites one of the same name added first.
		Map<String, CodeDataItemInfo> retval = new LinkedHashMap<String, CodeDataItemInfo>();
		
		RomDataSource dataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(dataDefinition);
		if (dataSource != null)
		{
			addToCodeDataItemInfoMap(retval, dataSource, cache, constructDynamicDataItems);
			RomGeneratedResource generatedResource = dataSource.getGeneratedResource();
			// Only a non-"standalone" generated resource pulls in the code data items of its
			// source object. The comparison goes through EqualsUtil, so a null type is handled
			// there and is not compared with equals.
			if (generatedResource != null && !EqualsUtil.areEquals(generatedResource.getType(), "standalone"))
			{
				RomDataSource generatedFromResource = generatedResource.getSourceObject();
				// addToCodeDataItemInfoMap returns at once on a null data source, so a missing
				// source object just adds nothing.
				addToCodeDataItemInfoMap(retval, generatedFromResource, cache, constructDynamicDataItems);
			}
		}
		
		return retval;
	}
	
	/**
	 * Gets the CodeBlockInfo for the code block with the given name from the
	 * specified data definition.
	 * 
	 * @param codeBlockName
	 *            The name of the code block to build the CodeBlockInfo for.
	 * @param dataDefinition
	 *            The RomdataDefinition containing the code block.
	 * @return The CodeBlockInfo for the code block. null is returned if the code
	 *         block name is not the name of a code block within the data
	 *         source.
	 */
	public static CodeBlockInfo getCodeBlockInfo(String codeBlockName, RomDataDefinition dataDefinition)
	{
		// Stays null when no data source is found, when the data source has no code blocks, or
		// when no block has the given name.
		CodeBlockInfo retval = null;
		
        RomDataSource dataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(dataDefinition);
		if (dataSource != null)
		{
			List<RomCodeBlock> romCodeBlockList = dataSource.getCodeBlockList();
			if (romCodeBlockList != null)
			{
				for (RomCodeBlock romCodeBlock : romCodeBlockList)
				{
					// Get the name of the code block.
					String name = romCodeBlock.getName();
					
					// Matching name found.
					if (name.equals(codeBlockName))
					{
						// Unlike the data item lookups, this path builds the referenced columns,
						// because the caller asks for the whole code block.
						boolean skipReferencedColumns = false; // We want to get the referenced columns for this code block.
						retval = getCodeBlockInfo(dataSource, romCodeBlock, skipReferencedColumns);
						// The first block with a matching name wins; later blocks with the same
						// name are ignored.
						break;
					}
				}
			}
		}
		
		return retval;
	}
	
	/**
	 * Gets the code data item info for the code data item from which the
	 * specified dataItemIdentifier is trying to refer.
	 * 
	 * @param dataItemIdentifier
	 *            A business item name or external reference.
	 * @param dataDefinition
	 *            The {@link RomDataDefinition}.
	 * @param dataItemResolutionInfo
	 *            Resolution information to aid the data item resolution
	 *            process.
	 * @return The code data item info for the code data item from which the
	 *         specified dataItemIdentifier is trying to refer.
	 */
	public static CodeDataItemInfo getCodeDataItemInfo(String dataItemIdentifier,
													   RomDataDefinition dataDefinition,
													   DataItemResolutionInfo dataItemResolutionInfo)
	{
		CodeDataItemInfo retval = null;
		
		// Get the code data item if possible.
		RomCodeDataItem romCodeDataItem = RomUtil.getCodeDataItem(dataItemIdentifier, dataDefinition, dataItemResolutionInfo);
		// Both the code data item and its data source must be found; if either is missing, null is
		// returned.
		RomDataSource dataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(dataDefinition);
		if (romCodeDataItem != null && dataSource != null)
		{
			// Referenced columns are skipped here, so the returned CodeBlockInfo holds only the
			// generated columns and the code.
			boolean skipReferencedColumns = true; // We don't want to get the referenced columns for the data item.
			retval = getCodeDataItemInfo(dataSource, romCodeDataItem, skipReferencedColumns);
		}
		
		return retval;
	}
	
    /**
     * Returns the list of RomCasResource objects that this data source's code
     * blocks point to.
     * 
     * @param dataSource
     *            The data source to return associated model data sources for
     * @return The associated model data sources (CAS resources), or null if there are none
     */
    public static List<RomCasResource> getModelDataSources(RomDataSource dataSource)
    {
        // Stays null, and is not an empty list, when nothing is found. Callers must check for null
        // before iterating.
        List<RomCasResource> casResources = null;
        if (dataSource != null)
        {
            // Get the list of code blocks.
            List<RomCodeBlock> romCodeBlockList = dataSource.getCodeBlockList();
            if (romCodeBlockList != null)
            {
                for (RomCodeBlock codeBlock : romCodeBlockList)
                {
                    RomModelDataSource modelDS = codeBlock.getModelDataSourceObject();
                    if (modelDS != null)
                    {
                    	RomCasResource casResource = modelDS.getCasResource();
                        if (casResource != null)
                        {
                            if (casResources == null)
                            {
                            	casResources = new ArrayList<RomCasResource>();
                            }
                            // One entry is added per code block, so two blocks pointing at the
                            // same CAS resource add it twice.
                            casResources.add(casResource);
                        }
                    }
                }
            }
        }
        return casResources;
    }
	
	// Adds the CodeDataItemInfo of the code data items (and, if requested, of the
	// dynamic data items) in the specified dataSource to the codeDataItemInfoMap.
	private static void addToCodeDataItemInfoMap(Map<String, CodeDataItemInfo> codeDataItemInfoMap,
												 RomDataSource dataSource,
												 GeneratedTableCache cache,
												 boolean constructDynamicDataItems)
	{
		if (dataSource != null)
		{
			RomBusinessItemFolder businessItemFolder = dataSource.getBusinessItemFolder();
			if (businessItemFolder != null)
			{
				List<RomBusinessItemFolderContentInterface> businessItemList = RomUtil.getRomBusinessItemListForDataSource(dataSource);
				if (businessItemList != null)
				{
					// The dynamic filter entry is added at most once per data source, even when
					// there are many dynamic data items.
					boolean addedDynamicFilter = false;
					for (RomBusinessItemFolderContentInterface businessItem : businessItemList)
					{
						if (businessItem instanceof RomCodeDataItem)
						{
							RomCodeDataItem codeDataItem = (RomCodeDataItem)businessItem;
							// Code data items whose block or generated column cannot be resolved
							// return null and are left out of the map.
							CodeDataItemInfo codeDataItemInfo = getCodeDataItemInfo(dataSource, codeDataItem, false);
							if (codeDataItemInfo != null)
							{
								String name = codeDataItem.getName();
								codeDataItemInfoMap.put(name, codeDataItemInfo);
							}
						}
						if (constructDynamicDataItems && businessItem instanceof RomDynamicDataItem)
						{
							RomDynamicDataItem dynamicDataItem = (RomDynamicDataItem)businessItem;
							
							// We have a dynamic data item.
							// We need to have a related model data source.
							RomGeneratedResource generatedResource = dataSource.getGeneratedResource();
							// Dynamic data items are only resolvable through the generated
							// resource's model in the cache. Without a generated resource they are
							// skipped.
							if (generatedResource != null)
							{
								// Get the name of this dynamic data item.
								String name = dynamicDataItem.getName();
								
								CodeDataItemInfo codeDataItemInfo = getCodeDataItemInfo(dataSource, dynamicDataItem, cache, false);
								// Unlike code data items, this puts the entry even when it is
								// null, so the name is present in the map with a null value.
								codeDataItemInfoMap.put(name, codeDataItemInfo);
									
								if (!addedDynamicFilter && doesDynamicFilterExist(dataSource, cache)) {
                                    // The filter entry is stored under the fixed name from
                                    // getBirdNameForDynamicFilterColumn, not under the item's own
                                    // name.
                                    name = getBirdNameForDynamicFilterColumn();
                                    if (dynamicDataItem != null && dataSource.getGeneratedResource() != null) {
                                        String resourceIdentifier = generatedResource.getResource();
                                        GeneratedTableCacheEntry tableCacheEntry = cache.get(resourceIdentifier, new ExecutionListener());
                                        if (tableCacheEntry instanceof IGeneratedModelProvider) {
                                            IGeneratedModelProvider modelProvider = (IGeneratedModelProvider)tableCacheEntry;
                                            IGeneratedModel generatedModel = modelProvider.getGeneratedModel();
                                            if (generatedModel != null && generatedModel.getActionFilterVariable() != null) {
                                                String filterExternalColumnName = generatedModel.getActionFilterVariable().getColumnName();
                                                // The label, usage and format of the filter column
                                                // are fixed values and are not read from the model.
                                                String label = "dynamicFilter";
                                                String usage = "quantitative";
                                                String format = "COMMA20.";

                                                boolean skipReferencedColumns = false; //get the generated columns.
                                                
                                				// This cast assumes that the model returned for a
                                				// dynamic filter is a GeneratedModel. Another
                                				// IGeneratedModel implementation would throw
                                				// ClassCastException here.
                                				CodeBlockInfo codeBlockInfo = getCodeBlockInfo(dataSource, (GeneratedModel)generatedModel, dynamicDataItem, skipReferencedColumns);
                                				CodeBlockGeneratedColumn generatedColumn = codeBlockInfo != null ? codeBlockInfo.getGeneratedColumnFromExternalReference(filterExternalColumnName) : null;

                                                if (name != null && generatedColumn != null) {
                                                	codeDataItemInfo = new CodeDataItemInfo(name, label, usage, format, generatedColumn, codeBlockInfo);
                                                    codeDataItemInfoMap.put(name, codeDataItemInfo);
                                                    // Set only once the entry is really added. A failed
                                                    // lookup lets the next dynamic data item try again,
                                                    // which repeats the cache lookup.
                                                    addedDynamicFilter = true;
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
		}
	}

	/**
	 * @param dataDefinition The RomDataDefiniton for which to look
	 * @return <code>True</code> if the data definition has a dynamic filter, <code>false</code> otherwise.
	 */
	public static boolean doesDynamicFilterExist(RomDataDefinition dataDefinition, GeneratedTableCache cache)
	{
		RomDataSource dataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(dataDefinition);
		if (dataSource != null)
		{
			return doesDynamicFilterExist(dataSource, cache);
            }
            
            return false;
        }

    /**
     * This overload dereferences dataSource and cache without a null check. A filter exists only
     * when the cached entry for the generated resource provides a model with an action filter
     * variable.
     */
    public static boolean doesDynamicFilterExist(RomDataSource dataSource, GeneratedTableCache cache)
        {
        RomGeneratedResource romGeneratedResource = dataSource.getGeneratedResource();
            if (romGeneratedResource != null) {
                String resourceIdentifier = romGeneratedResource.getResource();
                // Each call asks the cache with a new ExecutionListener, so repeated checks repeat
                // the lookup.
                GeneratedTableCacheEntry tableCacheEntry = cache.get(resourceIdentifier, new ExecutionListener());
                if (tableCacheEntry instanceof IGeneratedModelProvider) {
                    IGeneratedModelProvider modelProvider = (IGeneratedModelProvider)tableCacheEntry;
                    IGeneratedModel generatedModel = modelProvider.getGeneratedModel();
                if (generatedModel != null && generatedModel.getActionFilterVariable() != null)
				{
					return true;
				}
			}
		}

		return false;
	}

    public static String getBirdNameForDynamicFilterColumn() {
        String retval = "bidynamicFilter";
        return retval;
    }
    
    /**
     * This is true only for the fixed filter column name. The check is an exact, case-sensitive
     * match, and a null identifier is false.
     */
    public static boolean isDynamicFilterIdentifier(String dataItemIdentifier) {
        return EqualsUtil.areEquals(dataItemIdentifier, getBirdNameForDynamicFilterColumn());
    }
	
	// Gets the CodeDataItemInfo for the given dynamicDataItem.
	private static CodeDataItemInfo getCodeDataItemInfo(RomDataSource dataSource, RomDynamicDataItem dynamicDataItem, GeneratedTableCache cache,
														boolean skipReferencedColumns)
	{
		CodeDataItemInfo retval = null;
		
		if (dynamicDataItem != null)
		{
			// We have a dynamic data item.
			// We need to have a related model data source.
			if (dataSource.getGeneratedResource() != null)
			{
				RomGeneratedResource romGeneratedResource = dataSource.getGeneratedResource();
				String resourceIdentifier = romGeneratedResource.getResource();
				// cache is dereferenced here, so callers with a dynamic data item and a generated
				// resource must pass a non-null cache.
				GeneratedTableCacheEntry tableCacheEntry = cache.get(resourceIdentifier, new ExecutionListener());
				if (tableCacheEntry instanceof IGeneratedModelProvider)
				{
					IGeneratedModelProvider modelProvider = (IGeneratedModelProvider)tableCacheEntry;
					IGeneratedModel generatedModel = modelProvider.getGeneratedModel();
					if (generatedModel instanceof GeneratedModel)
					{
						CodeBlockInfo codeBlockInfo = getCodeBlockInfo(dataSource, (GeneratedModel)generatedModel, dynamicDataItem, skipReferencedColumns);
						if (codeBlockInfo != null)
						{
							String name = dynamicDataItem.getName();
							String externalReference = dynamicDataItem.getExternalReference();
							String label = dynamicDataItem.getLabel();
							String usage = dynamicDataItem.getUsage();
							String format = dynamicDataItem.getFormat();

							// Dynamic data items are matched to generated columns by external
							// reference, whereas code data items are matched by generated column
							// name.
							CodeBlockGeneratedColumn generatedColumn = codeBlockInfo.getGeneratedColumnFromExternalReference(externalReference);

							if (name != null && generatedColumn != null)
							{
								retval = new CodeDataItemInfo(name, label, usage, format, generatedColumn, codeBlockInfo);
							}
						}
					}
				}
			}
		}
		return retval;
	}
	
	// Gets the CodeDataItemInfo for the given codeDataItem.
	private static CodeDataItemInfo getCodeDataItemInfo(RomDataSource dataSource, RomCodeDataItem codeDataItem, boolean skipReferencedColumns)
	{
		CodeDataItemInfo retval = null;
		
		RomCodeBlock romCodeBlock = codeDataItem.getCodeBlockObject();
		if (romCodeBlock != null)
		{
			CodeBlockInfo codeBlockInfo = getCodeBlockInfo(dataSource, romCodeBlock, skipReferencedColumns);
			if (codeBlockInfo != null)
			{
				String name = codeDataItem.getName();
				String generatedColumn = codeDataItem.getGeneratedColumn();
				String label = codeDataItem.getLabel();
				String usage = codeDataItem.getUsage();
				String format = codeDataItem.getFormat();
				
				CodeBlockGeneratedColumn generatedColumnInfo = codeBlockInfo.getGeneratedColumn(generatedColumn);
				if (name != null && generatedColumnInfo != null)
				{
					retval = new CodeDataItemInfo(name, label, usage, format, generatedColumnInfo, codeBlockInfo);
				}
			}
		}
		
		return retval;
	}
	
	// Gets the CodeBlockInfo for the given generatedModel.
	
	private static CodeBlockInfo getCodeBlockInfo(RomDataSource dataSource, GeneratedModel generatedModel, RomDynamicDataItem dynamicDataItem,
												  boolean skipReferencedColumns)
	{
		CodeBlockInfo retval = null;
		
		if (generatedModel != null)
		{
			List<CodeBlockGeneratedColumn> generatedColumnList = getGeneratedColumns(generatedModel);
			// A model with no generated columns gives no CodeBlockInfo, so its dynamic data items
			// resolve to null.
			if (generatedColumnList != null && !generatedColumnList.isEmpty())
			{				
				// We are going to use the resource of the data source as the name of the code block
				// for the dynamic data item.
				if (dataSource.getGeneratedResource() != null)
				{
					// The code block name is the resource identifier, and it also prefixes every
					// referenced column name, as in "res#'col'".
					String name = dataSource.getGeneratedResource().getResource();
					
					List<ReferencedColumnInfo> referencedColumnList = new ArrayList<ReferencedColumnInfo>();
					Set<ModelVariable> externalReferencedVariables = generatedModel.getExternalReferencedVariables();
					ModelVariable actionFilterVariable = generatedModel.getActionFilterVariable();
					if (actionFilterVariable != null)
					{
						Set<ModelVariable> actionFilterVariables = actionFilterVariable.getModelDependentVariables();
						if (actionFilterVariables != null)
						{
							// addAll writes into the set returned by the model. Unless that set is
							// a copy, the model's own set grows with each call. This also runs
							// before the null check below, so a null set with an action filter
							// throws NullPointerException.
							externalReferencedVariables.addAll(actionFilterVariables);
						}
					}
					if (!skipReferencedColumns && externalReferencedVariables != null)
					{
						for (ModelVariable externalReferencedVar : externalReferencedVariables)
						{
							CacheColumn column = externalReferencedVar.getColumn();
							
							// We don't have a base variable, so use the xref in the name of the referenced column.
							String base = null;
							String xref = column.getColumnName();
							String encodedXref = StringUtil.encodeSingleQuoteStringConstant(xref);
							// base is always null here, so the name is always the resource name,
							// then "#", then the single-quote-encoded column name.
							String referencedColumnName = name + "#" + (base == null ? encodedXref : base);
							
							String label = column.getLabel();
							// Usage is derived from the cache column: categorical when
							// isCategorical is true, otherwise quantitative.
							String usage = "quantitative";
							if (column.isCategorical())
							{
								usage = "categorical";
							}
							String format = column.getFormat();
							
							// We don't have a base variable.
							// Lets see if we can get the code data item info for the xref.
							CodeDataItemInfo referencedCodeDataItemInfo = getCodeDataItemInfo(dataSource, base, xref);
							if (referencedCodeDataItemInfo != null)
							{
								// Get the xref of the referenced code block generated column.
								CodeBlockGeneratedColumn generatedColumnInfo = referencedCodeDataItemInfo.getGeneratedColumn();
								if (generatedColumnInfo != null)
								{
									// When the column is produced by another code data item, the
									// referenced xref is replaced with that item's generated
									// column xref.
									xref = generatedColumnInfo.getXref();
								}
							}
							
							ReferencedColumnInfo referencedColumnInfo = new ReferencedColumnInfo(referencedColumnName, base, xref,
																								  label, usage, format,
																								  referencedCodeDataItemInfo);
							referencedColumnList.add(referencedColumnInfo);
						}
						
					}
					
					String codePrepend = generatedModel.getGeneratedCodePrepend();
					String code = generatedModel.getGeneratedCode();
					String codeAppend = generatedModel.getGeneratedAppendScoreCode();
					
                    String astoreName = generatedModel.getGeneratedAstoreName();
                    String astoreLib = generatedModel.getGeneratedAstoreLib();

                    // A model with an astore name is turned into the astore form of CodeBlockInfo,
                    // which carries the library and name in place of the code.
                    if (astoreName == null)
					{
						retval = new CodeBlockInfo(name, generatedColumnList, codePrepend, code, codeAppend, referencedColumnList);
					}
					else
					{
                        retval = new CodeBlockInfo(name, generatedColumnList, codePrepend, astoreLib, astoreName, codeAppend, referencedColumnList);
					}
				}
			}
		}
		return retval;
	}

	
	// Gets the CodeBlockInfo for the given codeBlock.
	
	private static CodeBlockInfo getCodeBlockInfo(RomDataSource dataSource, RomCodeBlock codeBlock, boolean skipReferencedColumns){
		CodeBlockInfo retval = null;
		List<RomGeneratedColumn> generatedColumnList = codeBlock.getGeneratedColumnList();
		if (generatedColumnList != null)
		{
			List<CodeBlockGeneratedColumn> generatedColumns = getGeneratedColumns(generatedColumnList);
			// A block with no generated columns, no name or no model data source gives null, so no
			// code data item can be built on it.
			if (generatedColumns != null && !generatedColumns.isEmpty())
			{				
				String name = codeBlock.getName();
				RomModelDataSource modelDataSource = codeBlock.getModelDataSourceObject();
				if (name != null && modelDataSource != null)
				{
					List<ReferencedColumnInfo> referencedColumnList = new ArrayList<ReferencedColumnInfo>();
					List<RomReferencedColumn> romReferencedColumnList = codeBlock.getReferencedColumnList();
					if (!skipReferencedColumns && romReferencedColumnList != null)
					{
						for (RomReferencedColumn romReferencedColumn : romReferencedColumnList)
						{
							String base = romReferencedColumn.getBase();
							String xref = romReferencedColumn.getXref();
							// Entries with neither base nor xref are dropped. If xref is null but
							// base is set, the name uses the base, so the encoded null xref is not
							// used.
							if (base != null || xref != null)
							{
								String encodedXref = StringUtil.encodeSingleQuoteStringConstant(xref);
								// The name is the block name, then "#", then the base if set or
								// else the encoded xref; for example "block1#Sales".
								String referencedColumnName = name + "#" + (base == null ? encodedXref : base);
								String label = romReferencedColumn.getLabel();
								String usage = romReferencedColumn.getUsage();
								String format = romReferencedColumn.getFormat();
								
								// Lets see if we can get the code data item info for the base/xref.
								CodeDataItemInfo referencedCodeDataItemInfo = getCodeDataItemInfo(dataSource, base, xref);
								if (referencedCodeDataItemInfo != null)
								{
									// Get the xref of the referenced code block generated column.
									CodeBlockGeneratedColumn generatedColumnInfo = referencedCodeDataItemInfo.getGeneratedColumn();
									if (generatedColumnInfo != null)
									{
										xref = generatedColumnInfo.getXref();
									}
								}
								else if (base != null)
								{
									// We couldn't find the CodeDataItemInfo looking at code data items.
									// so lets look at all data items
									RomAbstractDataItem item = RomUtil.getDataItem(base, dataSource);
									if (item != null)
									{
										xref = item.getExternalReference();
									}
								}
								
								ReferencedColumnInfo referencedColumnInfo = new ReferencedColumnInfo(referencedColumnName, base, xref,
																									  label, usage, format,
																									  referencedCodeDataItemInfo);
								referencedColumnList.add(referencedColumnInfo);
							}
						}
						
					}
					
					// Missing prepend, code or append parts become empty strings, never null.
					String codePrepend = "";
					RomPrependCode prependCode = modelDataSource.getPrependCode();
					if (prependCode != null)
					{
						codePrepend = prependCode.getValue();
					}
					
					String code = "";
					RomCode romCode = modelDataSource.getCode();
					if (romCode != null)
					{
						code = romCode.getValue();
					}
					
					String codeAppend = "";
					RomAppendCode appendCode = modelDataSource.getAppendCode();
					if (appendCode != null)
					{
						codeAppend = appendCode.getValue();
					}
					
					String astoreLib = null;
					String astoreName = null;
					
					RomCasResource casResource = modelDataSource.getCasResource();
					if (casResource != null)
					{
						astoreLib = casResource.getLibrary();
						astoreName = casResource.getTable();
					}
					
					// A CAS resource with a table switches the block to astore form, and the plain
					// code string is then not passed on.
					if (astoreName == null)
					{
						retval = new CodeBlockInfo(name, generatedColumns, codePrepend, code, codeAppend, referencedColumnList);
					}
					else
					{
						retval = new CodeBlockInfo(name, generatedColumns, codePrepend, astoreLib, astoreName, codeAppend, referencedColumnList);
					}
				}
				
			}
		}
		
		return retval;
	}
	
	// Attempts to get the CodeDataItemInfo for given base (this is the name of the
	// business item) and xref (this is the name of the database column being referenced).
	
	private static CodeDataItemInfo getCodeDataItemInfo(RomDataSource dataSource, String base, String xref)
	{
		CodeDataItemInfo retval = null;
		
		if (dataSource != null)
		{
			// Look for the business item that contains the base.
			RomBusinessItemFolder businessItemFolder = dataSource.getBusinessItemFolder();
			if (businessItemFolder != null)
			{
				List<RomBusinessItemFolderContentInterface> businessItemList = RomUtil.getRomBusinessItemListForDataSource(dataSource);
				if (businessItemList != null)
				{
					for (RomBusinessItemFolderContentInterface businessItem : businessItemList)
					{
						if (businessItem instanceof RomCodeDataItem)
						{
							boolean skipReferencedColumns = true; // We don't want to get the referenced columns for the data item.
							RomCodeDataItem codeDataItem = (RomCodeDataItem)businessItem;
							// Referenced columns are skipped here, which prevents recursion back
							// into getCodeBlockInfo through referenced columns.
							CodeDataItemInfo codeDataItemInfo = getCodeDataItemInfo(dataSource, codeDataItem, skipReferencedColumns);
							if (codeDataItemInfo != null)
							{
								String codeDataItemName = codeDataItemInfo.getName();
								// An item's xref is its generated column's xref. A match on either
								// base = name or xref = xref counts, and the first match in list
								// order wins.
								String codeDataItemXref = null;
								CodeBlockGeneratedColumn generatedColumnInfo = codeDataItemInfo.getGeneratedColumn();
								if (generatedColumnInfo != null)
								{
									codeDataItemXref = generatedColumnInfo.getXref();
								}
								// We found a matching code dataItem.
								if ((base != null && codeDataItemName != null && base.equals(codeDataItemName)) ||
									(xref != null && codeDataItemXref != null && xref.equals(codeDataItemXref)))
								{
									retval = codeDataItemInfo;
									break;
								}
							}
						}
					}
				}
			}
			
			if (retval == null)
			{
				RomGeneratedResource generatedResource = dataSource.getGeneratedResource();
				if (generatedResource != null)
				{
					RomDataSource generatedDataSource = generatedResource.getSourceObject();
					
					// Recursively call this method and pass in the "generatedDataSource" as the dataSource
					// until we find the code data item, or until we cannot find the "generatedDataSource".
					retval = getCodeDataItemInfo(generatedDataSource, base, xref);
				}
			}			
		}
		
		return retval;
	}

	// Builds the list of CodeBlockGeneratedColumns for the generatedModel using the generatedColumnList.
	private static List<CodeBlockGeneratedColumn> getGeneratedColumns(GeneratedModel generatedModel)
	{
		List<CodeBlockGeneratedColumn> retval = new ArrayList<CodeBlockGeneratedColumn>();
		List<CacheColumn> generatedColumns = generatedModel.getGeneratedColumns();
		if (generatedColumns != null && !generatedColumns.isEmpty())
		{
			for (CacheColumn column : generatedColumns)
			{
				String generatedColumnName = column.getColumnName();
				// Cache columns have no separate xref, so the column name serves as both the name
				// and the xref.
				String generatedColumnxref = column.getColumnName();
				int stringLength = column.getDataLength();
				String dataType = column.getDataType();
				ResolvedOperand.ResultType resultType = getResultType(dataType);
				String label = column.getLabel();
				String usage = "quantitative";
				if (column.isCategorical())
				{
					usage = "categorical";
				}
				String portableFormat = column.getPortableFormat();
				String format = column.getFormat();
 
				CodeBlockGeneratedColumn generatedColumn = new CodeBlockGeneratedColumn(generatedColumnName,
																						generatedColumnxref,
																						stringLength,
																						resultType,
																						label,
																						usage,
																						format,
																						portableFormat);
				retval.add(generatedColumn);
			}
		}
		return retval;
	}
		
	// Builds the list of CodeBlockGeneratedColumns using the romGeneratedColumnList.
	private static List<CodeBlockGeneratedColumn> getGeneratedColumns(List<RomGeneratedColumn> romGeneratedColumnList)
	{
		List<CodeBlockGeneratedColumn> retval = new ArrayList<CodeBlockGeneratedColumn>();
		for (RomGeneratedColumn romGeneratedColumn : romGeneratedColumnList)
		{
			String name = romGeneratedColumn.getName();
			String xref = romGeneratedColumn.getXref();
			int stringLength = romGeneratedColumn.getStringLength();
			String dataType = romGeneratedColumn.getDataType();
			ResolvedOperand.ResultType resultType = getResultType(dataType);
			String label = romGeneratedColumn.getLabel();
			String usage = romGeneratedColumn.getUsage();
			String format = romGeneratedColumn.getFormat();
			// ROM generated columns carry no portable format, so it is always null here.
			String portableFormat = null; // Rom mode generated columns don't have a portableFormat so set it to null.
			CodeBlockGeneratedColumn generatedColumn = new CodeBlockGeneratedColumn(name, xref, stringLength, resultType, label, usage, format,
																					portableFormat);
			retval.add(generatedColumn);
		}
		return retval;
	}
	
	// Gets the ResultType for the newTableColumnType.
	private static ResolvedOperand.ResultType getResultType(String newTableColumnType)
	{
		ResolvedOperand.ResultType resultType;

		// A null type throws NullPointerException in this switch on a string. Unknown types map to
		// unknown, "datetime" maps to date like "date", and "int" and "double" both map to number.
		switch (newTableColumnType)
		{
		case "int":
			resultType = ResolvedOperand.ResultType.number;
			break;

		case "double":
			resultType = ResolvedOperand.ResultType.number;
			break;
			
		case "date":
			resultType = ResolvedOperand.ResultType.date;
			break;

		case "time":
			resultType = ResolvedOperand.ResultType.time;
			break;

		case "datetime":
			resultType = ResolvedOperand.ResultType.date;
			break;
			
		case "string":
			resultType = ResolvedOperand.ResultType.string;
			break;

		default:
			resultType = ResolvedOperand.ResultType.unknown;
			break;
		}
		return resultType;
	}

    /**
     * This is true as soon as one dynamic data item exists, and it does not check whether that
     * item can be resolved.
     */
    public static boolean hasDynamicDataItems(RomDataDefinition dataDefinition) {
        boolean retVal = false;

        RomDataSource dataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(dataDefinition);
        if (dataSource != null) {
			RomBusinessItemFolder businessItemFolder = dataSource.getBusinessItemFolder();
			if (businessItemFolder != null)
			{
				List<RomBusinessItemFolderContentInterface> businessItemList = RomUtil.getRomBusinessItemListForDataSource(dataSource);
				if (businessItemList != null)
				{
					for (RomBusinessItemFolderContentInterface businessItem : businessItemList)
					{
						if (businessItem instanceof RomDynamicDataItem)
						{
							return true;
						}
					}
				}
			}
        }
        return retVal;
    }
}

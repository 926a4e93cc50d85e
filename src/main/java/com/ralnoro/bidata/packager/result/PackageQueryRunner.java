/*
 * Runs a report data definition as a query and wraps each visible result in a PackageResult that
 * callers read through the runner interface. The constructors turn the DataDefinition into its ROM
 * form, then pick one of two setup paths: one that keeps a separate PackageInteractiveInfo for
 * each child of an independent or synchronized parent when interactive offline data is requested,
 * and one that handles everything else with a single set of filters and data steps. Both paths
 * decide whether interactive offline data can be gathered, rewrite the ROM and DataSteps to suit,
 * build QueryParameters and QueryProperties, and execute through a MultiResultInterface. The
 * results are collected into _packageResultList, which every accessor reads after construction.
 * Error queries go to the DataErrorHandler that each setup path creates; the error and result
 * accessors assume one of those paths has already run, which both constructors ensure.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.packager.PackageData;
import com.ralnoro.bidata.packager.PackageInteractionVariable;
import com.ralnoro.bidata.packager.PackageQueryPropertiesInterface;
import com.ralnoro.bidata.packager.PackageQueryRunnerInterface;
import com.ralnoro.bidata.packager.PackageRelationalQueryProperties;
import com.ralnoro.bidata.packager.PackageResult;
import com.ralnoro.bidata.packager.PackageResultDataItem;
import com.ralnoro.bidata.packager.PackageResultInterface;
import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryParameters;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.dataitem.DataItemCardinalityInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperandInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.datastep.GenericDataStepOperand;
import com.ralnoro.bidata.query.datastep.OrderedListDataStepOperand;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.filter.expression.function.FilterKeywordOperand;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.filter.expression.function.OrderedListFilterOperand;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.reportModel.ReportModelManager;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.multiResult.MultiResultInterface;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilNavigationStep;
import com.ralnoro.bidata.util.Rom.RomUtilParameter;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bidata.util.Rom.RomUtilRank;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.definition.ParentDataDefinition;
import com.ralnoro.bireport.models.prompts.PromptDefinition;
import com.ralnoro.bireport.models.rom.RomSASReport;
import com.ralnoro.bireport.models.rom.RomVisualElement;
import com.ralnoro.bireport.models.rom.actions.RomAbstractAction;
import com.ralnoro.bireport.models.rom.actions.RomNavigationAction;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValueCollectionMemberInterface;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValuePromptValueInterface;
import com.ralnoro.bireport.models.rom.interaction.RomInteraction;
import com.ralnoro.bireport.models.rom.interaction.RomInteractionElementReference;
import com.ralnoro.bireport.models.rom.prompts.RomPromptDefinition;
import com.ralnoro.bireport.models.rom.prompts.values.RomDefaultValue;
import com.ralnoro.bireport.models.rom.prompts.values.RomDefaultValueCollection;
import com.ralnoro.bireport.models.rom.prompts.values.RomDefaultValueDateValue;
import com.ralnoro.bireport.models.rom.prompts.values.RomMissingValue;
import com.ralnoro.bireport.models.rom.prompts.values.RomNumberValue;
import com.ralnoro.bireport.models.rom.prompts.values.RomNumericRange;
import com.ralnoro.bireport.models.rom.prompts.values.RomStringValue;
import com.ralnoro.bireport.models.rom.prompts.visual.RomPrompt;
import com.ralnoro.bireport.models.util.ExpressionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Provides a Package Java API to run BiData queries.
 * 
 */
public class PackageQueryRunner implements PackageQueryRunnerInterface {

	/**
	 * Class handle passed to LogHelper.debug so the "Turning off interactive" messages are tagged
	 * with this runner.
	 */
	static final Class<PackageQueryRunner> MY_CLASS = PackageQueryRunner.class; //$NON-NLS-1$

	// Nullable
	private QueryProperties _queryProperties = null;

	// Nullable
	private MultiResultInterface _multiResult = null;

	// Set during initialization
	private DataErrorHandlerInterface _dataErrorHandler = null;
	
	/**
	 * Becomes true once getNextData has handed out the first result's data; moreData reports its
	 * negation, so data can be fetched once.
	 */
	private boolean _dataAcquired = false;
	
	public static final String DEFAULT_NAME_FOR_TOTAL_COUNT = ""; //$NON-NLS-1$

	public static final String DEFAULT_LABEL_FOR_TOTAL_COUNT = ""; //$NON-NLS-1$

	/**
	 * Holds one PackageResult per non-hidden query result, in result order; every accessor reads
	 * from this list, and index 0 serves the single-result accessors.
	 */
	private List<PackageResult> _packageResultList = new ArrayList<PackageResult>();

	// True if the data is partially aggregated.
	private boolean _partiallyAggregatedData = false;

	// Nullable
	private String _dataLevel = "custom"; //$NON-NLS-1$

	// Nullable
	private PackageQueryPropertiesInterface _packageQueryProperties = null;

	/**
	 * Creates the runner and executes the query.
	 * 
	 * @param dataDefinition The object defining the query.  Must not be null.
	 * @param serverContext The ServerContext object connecting to the
	 * required SAS instances.  Must not be null.
	 * @param packageQueryProperties Provides miscellaneous properties needed to
	 * complete the query.  Must not be null.
	 */
	public PackageQueryRunner(DataDefinition dataDefinition, 
			                  ServerContextInterface serverContext, 
			                  PackageQueryPropertiesInterface packageQueryProperties) {		
		// Delegates to the full constructor with a fresh ReportModelManager, so both constructors
		// run the same query setup and execution.
		this(dataDefinition, serverContext, packageQueryProperties, new ReportModelManager());
	}
	
	/**
	 * True only when the ROM definition is a parent whose child relationship type BidataConstants
	 * treats as independent or synchronized; any non-parent, including null, gives false.
	 */
	public boolean isParentWithIndependentOrSynchronizedChildren(
			RomDataDefinition romDataDefinition) {
		boolean result = false;
		if (romDataDefinition instanceof RomParentDataDefinition) {
			RomParentDataDefinition parentDataDefinition = (RomParentDataDefinition) romDataDefinition;
			// The relationship type decides whether the children run as separate queries, which is
			// what selects the per-child setup path in the constructor.
			if (BidataConstants.isIndependentOrSynchronized(parentDataDefinition
					.getChildQueryRelationshipType())) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Creates the runner and executes the query.
	 * 
	 * @param dataDefinition The object defining the query.  Must not be null.
	 * @param serverContext The ServerContext object connecting to the
	 * required SAS instances.  Must not be null.
	 * @param packageQueryProperties Provides miscellaneous properties needed to
	 * complete the query.  Must not be null.
	 * @param reportModelManager The ReportModelManager object to be used.
	 */
	public PackageQueryRunner(DataDefinition dataDefinition, 
			                  ServerContextInterface serverContext, 
			                  PackageQueryPropertiesInterface packageQueryProperties,
			                  ReportModelManagerInterface reportModelManager) {	
		// Starts null and is always assigned by one of the two branches below before use.
		RomDataDefinition romDataDefinition = null;
		// A definition that sits under a ParentDataDefinition is rebuilt from its parent so the
		// ROM keeps the parent's query relationship, then trimmed to this one child.
		if (dataDefinition.getParent() instanceof ParentDataDefinition) {
			// Build the parent, keeping only the child matching this data definition.
			romDataDefinition = RomUtil.constructRomDataDefinition((ParentDataDefinition)dataDefinition.getParent());
			RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)romDataDefinition;
			List<RomDataDefinition> romDataDefinitionList = new ArrayList<RomDataDefinition>();
			for (RomDataDefinition childDataDefinition : romParentDataDefinition.getDataDefinitionList()) {
				// Children are matched by name; the first match is kept and the loop stops, so
				// duplicate names keep only the earliest child.
				if (childDataDefinition.getName().equals(dataDefinition.getName())) {
					romDataDefinitionList.add(childDataDefinition);
					break;
				}
			}
			// The parent's child list is replaced by the filtered list; when no child name
			// matches, the parent ends up with an empty child list.
			romParentDataDefinition.setDataDefinitionList(romDataDefinitionList);
		} else {
			romDataDefinition = RomUtil.constructRomDataDefinition(dataDefinition);
		}

		// The per-child path is used only when both conditions hold, for example an independent
		// parent with interactive offline data requested; a synchronized parent without that
		// request, or a plain definition, goes through the normal path.
		if (isParentWithIndependentOrSynchronizedChildren(romDataDefinition)
				&& isInteractiveOfflineDataRequested(packageQueryProperties)) {
			initializeForInteractiveOfflineForCustomGraph(romDataDefinition,
					dataDefinition, serverContext, packageQueryProperties,
					reportModelManager);
		} else {
			initializeForNormalDataDefinition(romDataDefinition,
					dataDefinition, serverContext, packageQueryProperties,
					reportModelManager);
		}
	}
	
	/**
	 * Returns one PackageInteractiveInfo per child of an independent or synchronized parent, or a
	 * single info wrapping the whole definition otherwise; a parent with no children yields an
	 * empty list.
	 */
	public List<PackageInteractiveInfo> buildPackageInteractiveInfoList(
			RomDataDefinition romDataDefinition) {
		List<PackageInteractiveInfo> packageInteractiveInfoList = new ArrayList<PackageInteractiveInfo>();
		if (romDataDefinition instanceof RomParentDataDefinition) {
			RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)romDataDefinition;
			// Only these relationship types give each child its own info, and so its own filters,
			// data steps and aggregation flags later on.
			if (BidataConstants.isIndependentOrSynchronized(romParentDataDefinition.getChildQueryRelationshipType())) {
				List<RomDataDefinition> romDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
				for (RomDataDefinition childRomDataDefinition : romDataDefinitionList) {
					PackageInteractiveInfo interactiveInfo = new PackageInteractiveInfo(childRomDataDefinition);
					packageInteractiveInfoList.add(interactiveInfo);
				}
			} else { // Not Independent or Synchronized
				// A parent with another relationship type is treated as one unit and gets a single
				// info for the parent itself.
				PackageInteractiveInfo interactiveInfo = new PackageInteractiveInfo(romDataDefinition);
				packageInteractiveInfoList.add(interactiveInfo);
			}
		} else { // Not a Parent 
			PackageInteractiveInfo interactiveInfo = new PackageInteractiveInfo(romDataDefinition);
			packageInteractiveInfoList.add(interactiveInfo);
		}
		return packageInteractiveInfoList;
	}

	/**
	 * Null unless the properties are PackageRelationalQueryProperties; the value is passed
	 * straight into each PackageResult.
	 */
	public Long getRequestMaxRowCount(PackageQueryPropertiesInterface packageQueryProperties) {
		Long returnValue = null;
		if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties properties = (PackageRelationalQueryProperties)packageQueryProperties;
			returnValue = properties.getRequestMaxRowCount();
		}
		return returnValue;
	}
	
	/**
	 * Null unless relational properties are given; the identifier is copied into QueryParameters
	 * so repeated runs of the same query can be recognised.
	 */
	public String getQueryIdentifier(PackageQueryPropertiesInterface packageQueryProperties) {
		String returnValue = null;
		if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties properties = (PackageRelationalQueryProperties)packageQueryProperties;
			returnValue = properties.getQueryIdentifier();
		}
		return returnValue;
	}

	/**
	 * Per-child setup: each child of the parent gets a PackageInteractiveInfo whose flags, filters
	 * and data steps are decided in three passes (eligibility, ROM and filter preparation, then
	 * QueryInteractiveModifiers), after which one query runs for the parent and results are
	 * matched back to the infos by index.
	 */
	public void initializeForInteractiveOfflineForCustomGraph(RomDataDefinition romDataDefinition, 
			DataDefinition dataDefinition, ServerContextInterface serverContext,
			PackageQueryPropertiesInterface packageQueryProperties,
			ReportModelManagerInterface reportModelManager) {
		
		//
		// Set up Package properties
		//
		_packageQueryProperties = packageQueryProperties;
		// A new handler replaces any earlier one, so only errors from this setup and its query are
		// reported through the runner's error methods.
		_dataErrorHandler = new DataErrorHandler();

		// Default to Not Specified (0) socket timeout.
		int socketTimeout = 0;
		
		// Default to current locale
		Locale clientLocale = Locale.getDefault();

		// Set up timeout
		if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties properties = (PackageRelationalQueryProperties)packageQueryProperties;
			// Non-relational properties keep the defaults above: no socket timeout and the JVM
			// default locale.
			socketTimeout = properties.getSocketTimeout();
			clientLocale = properties.getClientLocale();
		}
		
		// Caching stays on unless relational properties turn it off explicitly.
		boolean useDataCache = useDataCache(packageQueryProperties);
		
		// The report model is needed to find interactions, prompts and drills that target this
		// definition.
		RomSASReport romSASReport = RomUtil.constructRomSASReport(dataDefinition, _dataErrorHandler);

		// Definition Targeted By Interactions 
		RomDataDefinition dataDefinitionTargettedByInteractions = romDataDefinition;
		
		// Interactions are resolved against the parent when one exists, because other visuals
		// target the parent definition rather than an individual child.
		if (romDataDefinition.getParent() instanceof RomDataDefinition) {
			dataDefinitionTargettedByInteractions = (RomDataDefinition) romDataDefinition.getParent();
		}

		// Set by the brush checks below; when true the query asks for an extra brush column.
		boolean addBrushColumn = false;

		// The constructor only selects this path when this flag is true, so the gather block below
		// runs on that route.
		boolean requestGatherInteractiveOfflineData = isInteractiveOfflineDataRequested(packageQueryProperties);

		boolean isDefaultState = isDefaultState(packageQueryProperties);

		// Custom state means the caller supplied its own filters and data steps; it needs neither
		// default state nor interactive offline data, so it is false whenever offline data is
		// requested.
		boolean customState = !isDefaultState && !requestGatherInteractiveOfflineData;
		// When set, a default-state child with offline gathering turned off takes its parameters,
		// filters and data steps from the supplied properties instead of from prompt and drill
		// defaults.
		final boolean useSpecifiedBaselineIfNeededForInteractiveOffline = useSpecifiedBaselineIfNeededForInteractiveOffline(packageQueryProperties);

		//
		// Set up Query Limits.
		//
		QueryLimits queryLimits = new QueryLimits();
		// A timeout of zero or less is left unset on the limits; if the relational properties
		// carry their own QueryLimits, processPackageRelationalQueryProperties returns that object
		// instead, so this timeout applies only when none is supplied.
		if (socketTimeout > 0) {    // Socket timeout property
			queryLimits.setSocketTimeout(socketTimeout);
		}

		//
		// Process package relational query properties that may impact limits.
		//
		queryLimits = processPackageRelationalQueryProperties(queryLimits, packageQueryProperties);
		
		// Built after the limits so each info starts from the same defaults set in the loop below.
		List<PackageInteractiveInfo> interactiveInfoList = buildPackageInteractiveInfoList(romDataDefinition);
		
		for (PackageInteractiveInfo interactiveInfo : interactiveInfoList) {
			interactiveInfo.setGatherInteractiveOfflineData(requestGatherInteractiveOfflineData);
			interactiveInfo.setIsDefaultState(isDefaultState);
			interactiveInfo.setIsCustomState(customState);
			interactiveInfo.setDataLevel("interactive"); //$NON-NLS-1$

			// These steps may be removed again later, because the ROM preparation clears an info's
			// data steps; the second pass adds them back for that reason.
			interactiveInfo.addDataStep(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsIfSorted));
			interactiveInfo.addDataStep(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsAlways));
		}
		
		//
		// Prompt definitions force Interactive Offline off.
		//
		Set<PromptDefinition> promptDefinitions = ExpressionUtils.findPromptsInDataDefinition(dataDefinition);
		// Any prompt used in the definition forces live data, because prompt values can change
		// what offline data would have to contain.
		boolean promptDefinitionForceLive = false;
		if (promptDefinitions.size() > 0) {
			promptDefinitionForceLive = true;
		}
		
		//
		// Generate ExpressionParameterList
		//
		List<ExpressionParameterInterface> expressionParameterValueList = RomUtil.getExpressionParameterListFromPromptDefinition(promptDefinitions);
		
		// Shared by the count-distinct and unsupported-aggregation checks below; the client locale
		// fills both locale arguments.
		DataItemResolutionInfo dataItemResolutionInfo = new DataItemResolutionInfo(null, _dataErrorHandler,
				queryLimits,
				clientLocale, clientLocale, socketTimeout);

		// First pass: for each info, decide whether offline data is requested and how aggregated
		// it must be, then turn it off if any unsupported feature is found.
		if (requestGatherInteractiveOfflineData) {
			for (PackageInteractiveInfo interactiveInfo : interactiveInfoList) {
				// Every info starts with no request; only the checks below can set it.
				interactiveInfo.setRequestInteractiveOffline(false);
			
				// An interaction on a visible detail column requests fully aggregated offline
				// data; later matches in the chain below can still switch that to not fully
				// aggregated.
				if(RomUtil.isThisDataDefinitionTheTargetOfAnInteractionAgainstAVisibleColumn(
								dataDefinitionTargettedByInteractions, 
					"detail", //$NON-NLS-1$
						interactiveInfo.getRomDataDefinition(),romSASReport
					)){
						interactiveInfo.setRequestInteractiveOffline(true);
						interactiveInfo.setRequestFullyAggregatedInteractiveOffline(true);
				}
				// Only the first matching check in this chain applies; for example a
				// post-aggregate slider target sets requested and not fully aggregated, and the
				// detail slider and later checks are skipped.
				if(RomUtil.isThisDataDefinitionTheTargetOfAPostAggregateSlider(
						dataDefinitionTargettedByInteractions, romSASReport)) {
						interactiveInfo.setRequestInteractiveOffline(true);
						interactiveInfo.setRequestFullyAggregatedInteractiveOffline(false);
				}  else if( RomUtil.isThisDataDefinitionTheTargetOfADetailSlider(
						dataDefinitionTargettedByInteractions, romSASReport,
						serverContext.getDataProviderManager(), _dataErrorHandler,queryLimits,clientLocale,clientLocale,socketTimeout)){
					// A detail slider needs rows that can be re-aggregated on the device, so
					// aggregatable detail is requested as well.
					interactiveInfo.setDoRequestAggregatableDetail(true);
					interactiveInfo.setRequestInteractiveOffline(true);
					interactiveInfo.setRequestFullyAggregatedInteractiveOffline(false);
				}
				else if (RomUtil.hasVisibleMultidimensionalDataItems(interactiveInfo.getRomDataDefinition())) {
					interactiveInfo.setRequestInteractiveOffline(true);
					interactiveInfo.setRequestFullyAggregatedInteractiveOffline(false);
				}
				else if (RomUtil.isThisDataDefinitionTheTargetOfAnInteractionAgainstAHiddenColumn(
						dataDefinitionTargettedByInteractions, 
						"detail", //$NON-NLS-1$
						interactiveInfo.getRomDataDefinition(),
						romSASReport)) {
					interactiveInfo.setRequestInteractiveOffline(true);
					interactiveInfo.setRequestFullyAggregatedInteractiveOffline(false);
				}
				else if(RomUtil.isTotalOrSubtotalOn(interactiveInfo.getRomDataDefinition())){
					interactiveInfo.setRequestInteractiveOffline(true);
					interactiveInfo.setRequestFullyAggregatedInteractiveOffline(false);
				}
				else if( RomUtil.isThisDataDefinitionTheTargetOfAFilter(
						dataDefinitionTargettedByInteractions, "detail", //$NON-NLS-1$
						romSASReport) && RomUtil.doesThisContainVisiblePostAggregateCalculation(interactiveInfo.getRomDataDefinition())){
					// This branch sets only the request, leaving the fully aggregated flag as the
					// visible-column check left it.
					interactiveInfo.setRequestInteractiveOffline(true);
				}
				//doesDataDefinitionHaveCountDistinct
				else if(RomUtil.doesDataDefinitionHaveVisibleCountDistinctDataItem(interactiveInfo.getRomDataDefinition(), dataItemResolutionInfo)  &&
						LasrQueryRunnerHelper.isDetail(interactiveInfo.getRomDataDefinition())){
					// Count-distinct items on a detail query cannot be summed later, so
					// aggregatable detail rows are requested instead.
					interactiveInfo.setDoRequestAggregatableDetail(true);
					interactiveInfo.setRequestInteractiveOffline(true);
				}
			
				// An interaction at any data stage combined with a post-aggregate filter on this
				// child turns it off and resets it to default state, whatever was requested above.
				if (RomUtil.isThisDataDefinitionTheTargetOfAnInteractionOnAnyDataStageAgainstAnyColumn(
						dataDefinitionTargettedByInteractions, interactiveInfo.getRomDataDefinition(),
						romSASReport)  && RomUtil.hasPostAggregateFilter(interactiveInfo.getRomDataDefinition())) {
					interactiveInfo.setTurnOffInteractive(true);
					interactiveInfo.setResetToDefaultState(true);
				}
				
				// A drill target also needs levels beneath the current one, so the request is
				// forced on and not fully aggregated, even after the chain above.
				if (RomUtil.isThisDataDefinitionResultTheTargetOfADrill(
						dataDefinitionTargettedByInteractions, romSASReport)) {
					interactiveInfo.setRequestInteractiveOffline(true);
					interactiveInfo.setRequestFullyAggregatedInteractiveOffline(false);
				}
				
				// Turn off due to unsupported items
				if (interactiveInfo.getRequestInteractiveOffline() && !interactiveInfo.getTurnOffInteractive()) {
					// These vetoes run only for a requested info not yet turned off; each one
					// turns it off and resets it to default state, and more than one may fire.
					if (RomUtil
							.isThisDataDefinitionTheTargetOfAPostAggregateSlider(
									dataDefinitionTargettedByInteractions,
									romSASReport)) {
						LogHelper.debug(MY_CLASS,
								"Turning off interactive because of isThisDataDefinitionTheTargetOfAPostAggregateSlider."); //$NON-NLS-1$
						interactiveInfo.setTurnOffInteractive(true);
						interactiveInfo.setResetToDefaultState(true);
					}

					if (RomUtil
							.doesDataDefinitionHaveVisibleNonSupportedMobileAggregationDataItem(
									interactiveInfo.getRomDataDefinition(),
									dataItemResolutionInfo)) {
						LogHelper.debug(MY_CLASS,
								"Turning off interactive because of doesDataDefinitionHaveVisibleNonSupportedMobileAggregationDataItem."); //$NON-NLS-1$
						interactiveInfo.setTurnOffInteractive(true);
						interactiveInfo.setResetToDefaultState(true);
					}

					// Post-aggregate calculations are allowed only when all of them are
					// totalCountPercent against grandTotal; such data is then flagged as partially
					// aggregated instead of being turned off.
					if (RomUtil
							.doesThisContainVisiblePostAggregateCalculation(interactiveInfo
									.getRomDataDefinition())) {
						if (RomUtil
								.isOnlyVisiblePostAggregateCalculationOfTypeAndTotal(
										interactiveInfo.getRomDataDefinition(),
										"totalCountPercent", //$NON-NLS-1$
										"grandTotal")) { //$NON-NLS-1$
							interactiveInfo
									.setPartiallyAggregatedData(true);
						} else {
							LogHelper.debug(MY_CLASS,
									"Turning off interactive because of isOnlyVisiblePostAggregateCalculationOfTypeAndTotal and doesThisContainVisiblePostAggregateCalculation."); //$NON-NLS-1$
							interactiveInfo.setTurnOffInteractive(true);
							interactiveInfo.setResetToDefaultState(true);
						}
					}

					if (RomUtil.hasPostAggregateFilter(interactiveInfo
							.getRomDataDefinition())) {
						LogHelper
								.debug(MY_CLASS,
										"Turning off interactive because of hasPostAggregateFilter."); //$NON-NLS-1$
						interactiveInfo.setTurnOffInteractive(true);
						interactiveInfo.setResetToDefaultState(true);
					}

					if (RomUtil.hasVisibleLookupDataItems(interactiveInfo.getRomDataDefinition(), 
							interactiveInfo.getDataSteps(), _dataErrorHandler)) {
						LogHelper
								.debug(MY_CLASS,
										"Turning off interactive because of hasVisibleLookupDataItems."); //$NON-NLS-1$
						interactiveInfo.setTurnOffInteractive(true);
						interactiveInfo.setResetToDefaultState(true);
					}

					if (RomUtilRank.hasDefinedRank(
							interactiveInfo.getRomDataDefinition(),
							expressionParameterValueList, _dataErrorHandler)) {
						LogHelper.debug(MY_CLASS,
								"Turning off interactive because of hasDefinedRank."); //$NON-NLS-1$
						interactiveInfo.setTurnOffInteractive(true);
						interactiveInfo.setResetToDefaultState(true);
					}

					if (RomUtil
							.doesDataDefinitionHaveVisibleBinnedTimeSeriesBinThatChangesOnInteractions(interactiveInfo
									.getRomDataDefinition())) {
						LogHelper.debug(MY_CLASS,
								"Turning off interactive because of hasDefinedRank."); //$NON-NLS-1$
						interactiveInfo.setTurnOffInteractive(true);
						interactiveInfo.setResetToDefaultState(true);
					}

					// When the limits ignore missing values in count distinct, a visible
					// count-distinct item turns offline data off.
					if (queryLimits.getIgnoreMissingInCountDistinct()
							&& RomUtil
									.doesDataDefinitionHaveVisibleCountDistinctDataItem(
											interactiveInfo
													.getRomDataDefinition(),
											dataItemResolutionInfo)) {
						LogHelper
								.debug(MY_CLASS,
										"Turning off interactive because of IgnoreMissingInCountDistinct and oesDataDefinitionHaveVisibleCountDistinctDataItem."); //$NON-NLS-1$
						interactiveInfo.setTurnOffInteractive(true);
						interactiveInfo.setResetToDefaultState(true);
					}
					
					// Procedural queries do not support Interactive Off-line.
					if (RomUtilProceduralQuery
							.hasProceduralQuery(interactiveInfo
									.getRomDataDefinition())) {
						// The procedural-query check logs and resets like the other vetoes above.
						LogHelper
								.debug(MY_CLASS,
										"Turning off interactive because of hasProceduralQuery."); //$NON-NLS-1$
						interactiveInfo.setTurnOffInteractive(true);
						interactiveInfo.setResetToDefaultState(true);
					}

				}
			
				// Turn off due to prompt definition
				if (promptDefinitionForceLive) {
					// Applied to every info regardless of what was requested, because prompts
					// force live data.
					LogHelper
							.debug(MY_CLASS,
									"Turning off interactive because of promptDefinitionForceLive."); //$NON-NLS-1$
					interactiveInfo.setTurnOffInteractive(true);
					interactiveInfo.setResetToDefaultState(true);

				}
			
				// Interactive offline data stays on: settle the kind of aggregation.
				if (!interactiveInfo.getTurnOffInteractive()
						&& interactiveInfo.getRequestInteractiveOffline()){
					// Within this block the request flag is already true, so the else branch
					// decides the aggregation kind.
					if (!interactiveInfo.getRequestInteractiveOffline()) {
						interactiveInfo.setTurnOffInteractive(true);
						interactiveInfo.setDataLevel("baseline"); //$NON-NLS-1$
					} else {					
						// Count distinct keeps fully aggregated data when that was chosen;
						// otherwise aggregatable detail is requested and the info's processing
						// ends here.
						if (RomUtil.doesDataDefinitionHaveVisibleCountDistinctDataItem(
								interactiveInfo.getRomDataDefinition(),
								dataItemResolutionInfo)) {
							if (interactiveInfo
									.getRequestFullyAggregatedInteractiveOffline()) {
								continue;
							}

							interactiveInfo.setDoRequestAggregatableDetail(true);
							continue;
						}

						// Fully aggregated or aggregatable detail requests already have their
						// kind, so they skip the partial-aggregation marking.
						if (interactiveInfo
								.getRequestFullyAggregatedInteractiveOffline()
								|| interactiveInfo
										.getDoRequestAggregatableDetail()) {
							continue;
						}

						// Any other request, such as a total or subtotal, becomes partially
						// aggregated data that is not fully aggregated.
						interactiveInfo.setPartiallyAggregatedData(true);
						interactiveInfo
								.setRequestFullyAggregatedInteractiveOffline(false);
					}
				} else { // Interactive offline data is turned off
					// Reached by an info that was turned off and by one that was never requested:
					// it falls back to baseline data with no offline gathering or aggregatable
					// detail.
					interactiveInfo.setGatherInteractiveOfflineData(false);
					interactiveInfo.setDoRequestAggregatableDetail(false);
					interactiveInfo.setDataLevel("baseline"); //$NON-NLS-1$
					if (interactiveInfo.getResetToDefaultState()) {
						// A reset also drops doNotNormalizeData and marks the info as default
						// state, so the second pass applies the default-state filters.
						interactiveInfo.getDataSteps().clearOperator(DataStepOperators.doNotNormalizeData);
						interactiveInfo.setIsDefaultState(true);
					}
				} 
			} //for each packageInteractionInfo (Loop #1)
		} // RequestGatherInteractiveOfflineData
		
		// Second pass: prepare the ROM and data steps of each info that still gathers offline
		// data, and build default or custom filters for the others.
		for (PackageInteractiveInfo interactiveInfo : interactiveInfoList) {
			if(interactiveInfo.getGatherInteractiveOfflineData()){
				// Read per info from the properties; 3 when they are not relational, and never
				// negative.
				int drillDepth = getInteractiveDrillDepth(packageQueryProperties);
				
				// Eliminate Page Axis if needed
				movePageAxisMultidimensionalItemsOntoVisibleAxisIfNeededForInteraction(interactiveInfo.getRomDataDefinition(), romSASReport);

				// This call clears the info's data steps first and rebuilds them from interactions
				// and navigation, so steps added earlier are gone afterwards.
				modifyRomAndAddDataStepsForInteractiveOfflineData(
						dataDefinitionTargettedByInteractions,
						interactiveInfo.getRomDataDefinition(),
						interactiveInfo.getDataSteps(), romSASReport,
						drillDepth, interactiveInfo.getDoRequestAggregatableDetail());

				// Each gathering info overwrites the flag, so among gathering infos the last one
				// processed decides it.
				addBrushColumn = RomUtil.isThisDataDefinitionTheTargetOfABrush(
						dataDefinitionTargettedByInteractions,
						"detail", //$NON-NLS-1$
						romSASReport);

				// Partial or detail offline data must not be normalized or sorted in the middle
				// tier, so both steps are added unless fully aggregated data was chosen.
				if (!interactiveInfo
						.getRequestFullyAggregatedInteractiveOffline()) {
					DataStepOperation dataStepOperation = new DataStepOperation(
							DataStepOperators.doNotNormalizeData);
					interactiveInfo.addDataStep(dataStepOperation);

					dataStepOperation = new DataStepOperation(
							DataStepOperators.doNotMidTierSort);
					interactiveInfo.addDataStep(dataStepOperation);
				}

				// Re-added because the ROM preparation above cleared the steps added in the first
				// loop.
				interactiveInfo.addDataStep(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsIfSorted));
				interactiveInfo.addDataStep(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsAlways));
				
				if (interactiveInfo.getDoRequestAggregatableDetail()) {
					// Forces every relational and multidimensional query of this child to detail
					// so rows can be re-aggregated later.
					setAggregatableDetail(interactiveInfo.getRomDataDefinition());
				}
			
			}
			else { // No gather Interactive Offline data
				// Default state without offline gathering returns baseline data, built either from
				// supplied properties or from prompt and drill defaults.
				if (interactiveInfo.getIsDefaultState()) {
					interactiveInfo.setDataLevel("baseline"); //$NON-NLS-1$
					// With the specified-baseline option, the supplied parameters, filters and
					// data steps replace the prompt and drill defaults.
					if (useSpecifiedBaselineIfNeededForInteractiveOffline) {
						if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
							PackageRelationalQueryProperties properties = (PackageRelationalQueryProperties)packageQueryProperties;
							// The list from the properties is copied before defined parameters are
							// appended, so the caller's list is not extended; a null list starts
							// empty.
							expressionParameterValueList = properties.getExpressionParameterValues();
							if (expressionParameterValueList == null) {
								expressionParameterValueList = new ArrayList<ExpressionParameterInterface>();
							} else {
								expressionParameterValueList = new ArrayList<ExpressionParameterInterface>(expressionParameterValueList);
							}
						}
						
						// Defined parameters from the ROM are added after any supplied ones.
						expressionParameterValueList.addAll(RomUtilParameter.getDefinedParameters(romDataDefinition));
						//
						// Clear out all navigation steps.
						//
						RomUtil.clearNavigationSteps(romDataDefinition);
						
						// Each filter is parsed from a list of expression strings under its key; a
						// missing key gives an empty Filter.
						interactiveInfo.setDataDetailFilter(getInteractiveFilterIfDefined(packageQueryProperties, "DATA_DETAIL_FILTER")); //$NON-NLS-1$
						interactiveInfo.setDataPostAggregateFilter(getInteractiveFilterIfDefined(packageQueryProperties, "DATA_POST_AGGREGATE_FILTER")); //$NON-NLS-1$
						interactiveInfo.setBrushDetailFilter(getInteractiveFilterIfDefined(packageQueryProperties, "BRUSH_DETAIL_FILTER")); //$NON-NLS-1$
						interactiveInfo.setBrushPostAggregateFilter(getInteractiveFilterIfDefined(packageQueryProperties, "BRUSH_POST_AGGREGATE_FILTER")); //$NON-NLS-1$
						interactiveInfo.setDataSteps(getInteractiveDataStepsIfDefined(packageQueryProperties));
						interactiveInfo.addDataStep(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsIfSorted));
						interactiveInfo.addDataStep(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsAlways));
					} else {
						// Prompt default values become filters on the info's own Filter objects,
						// which this call fills in place.
						modifyFiltersWithDefaultStateFromPrompt(
								interactiveInfo.getDataDetailFilter(), interactiveInfo.getBrushDetailFilter(), interactiveInfo.getDataPostAggregateFilter(),
								interactiveInfo.getBrushPostAggregateFilter(),
								dataDefinitionTargettedByInteractions,
								romSASReport);
						// Drills on other visuals that target this parent become detail filters as
						// well.
						modifyFiltersWithDefaultStateFromOtherVisualDrills(
								interactiveInfo.getDataDetailFilter(), interactiveInfo.getBrushDetailFilter(), 
								dataDefinitionTargettedByInteractions, romSASReport);

						//
						// Calculate add brush column
						//
						if (interactiveInfo.getBrushDetailFilter()
								.isFilterDefined()) {
							// Any defined brush filter, at detail or post-aggregate stage,
							// requests the brush column.
							addBrushColumn = true;
						}

						if (interactiveInfo.getBrushPostAggregateFilter()
								.isFilterDefined()) {
							addBrushColumn = true;
						}
					}
				} else if (interactiveInfo.getIsCustomState()) {
					//
					// Clear out all navigation steps.
					//
					RomUtil.clearNavigationSteps(romDataDefinition);
					
					//
					// Default expression to property values
					//
					interactiveInfo.setDataDetailFilter(getInteractiveFilterIfDefined(
							packageQueryProperties,
							"DATA_DETAIL_FILTER")); //$NON-NLS-1$
					// Custom state replaces every filter and the data steps with what the
					// properties supply; navigation steps were cleared first so only the supplied
					// steps drive the query.
					interactiveInfo.setDataPostAggregateFilter(getInteractiveFilterIfDefined(
							packageQueryProperties,
							"DATA_POST_AGGREGATE_FILTER")); //$NON-NLS-1$
					interactiveInfo.setBrushDetailFilter(getInteractiveFilterIfDefined(
							packageQueryProperties,
							"BRUSH_DETAIL_FILTER")); //$NON-NLS-1$
					interactiveInfo.setBrushPostAggregateFilter(getInteractiveFilterIfDefined(
							packageQueryProperties,
							"BRUSH_POST_AGGREGATE_FILTER")); //$NON-NLS-1$
					// A missing DATA_STEPS key gives an empty DataSteps.
					interactiveInfo.setDataSteps(getInteractiveDataStepsIfDefined(packageQueryProperties));
				}
			}

		}
		// Passed empty to QueryParameters; nothing here fills it.
		List<DataItemCardinalityInterface> dataItemCardinalityList = new ArrayList<DataItemCardinalityInterface>();

		for (PackageInteractiveInfo interactiveInfo : interactiveInfoList) {
			// Detail queries are not reported as partially aggregated, so that flag is cleared for
			// any detail child.
			if (interactiveInfo.getPartiallyAggregatedData()
					&& LasrQueryRunnerHelper.isDetail(interactiveInfo.getRomDataDefinition())) {
				interactiveInfo.setPartiallyAggregatedData(false);
			}
		}
        
		//
		// QueryParameters: QueryInteractiveModifierList
		//
		List<QueryInteractiveModifiers> queryInteractiveModifierList = new ArrayList<QueryInteractiveModifiers>();
		// Third pass: each info becomes a QueryInteractiveModifiers object in the same order,
		// carrying its own aggregation flags, data steps, filters and errors to the query runner.
		for (PackageInteractiveInfo interactiveInfo : interactiveInfoList) {
			QueryInteractiveModifiers queryInteractiveModifiers = new QueryInteractiveModifiers();
			queryInteractiveModifiers.setPartiallyAggregatedData(interactiveInfo.getPartiallyAggregatedData());
			queryInteractiveModifiers.setAggregetableDetail(interactiveInfo.getDoRequestAggregatableDetail());
			DataSteps dataSteps = interactiveInfo.getDataSteps();
			
			// Adds doNotRemoveColumnsWithoutData to the info's data steps before they are handed
			// over.
			addDataStepsNeededForMobile(dataSteps);

			queryInteractiveModifiers.setDataSteps(dataSteps);
			
			queryInteractiveModifiers.setDataDetailFilter(interactiveInfo.getDataDetailFilter());
			queryInteractiveModifiers.setBrushDetailFilter(interactiveInfo.getBrushDetailFilter());
			queryInteractiveModifiers.setDataPostAggregateFilter(interactiveInfo.getDataPostAggregateFilter());
			queryInteractiveModifiers.setBrushPostAggregateFilter(interactiveInfo.getBrushPostAggregateFilter());
			
			// Errors recorded on the info's own handler travel with its modifiers.
			queryInteractiveModifiers.addErrorsFromErrorHandler(interactiveInfo.getDataErrorHandler());
			
			queryInteractiveModifierList.add(queryInteractiveModifiers);
		}
		
		//
		// Prepare execution
		//
		if (customState) {
			if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
				PackageRelationalQueryProperties properties = (PackageRelationalQueryProperties)packageQueryProperties;
				// Custom state uses the supplied parameter list as is, replacing the one derived
				// from prompts.
				expressionParameterValueList = properties.getExpressionParameterValues();
			}
		}
		 
		//
		// Set up empty filters and datasteps for parent ROM DataDefinition.
		//
		Filter parentDataDetailFilter = new Filter();
		// The parent-level filters and data steps stay empty; child-specific filters and steps
		// travel in the modifier list.
		Filter parentBrushDetailFilter  = new Filter();
		Filter parentPostAggregateFilter = new Filter();
		final DataSteps dataSteps = new DataSteps();
		
		//
		// Get Identifier if needed, to identify multiple runs of the same QueryProperties (i.e. Query).
		//
		String queryIdentifier = getQueryIdentifier(packageQueryProperties);
		
		// The parent ROM definition is queried once; the modifier list applies per-child settings
		// inside that run.
		QueryParameters queryParameters = new QueryParameters();
		queryParameters.setExpressionParameterList(expressionParameterValueList);
		queryParameters.setServerContextInterface(serverContext);
		queryParameters.setRomDataDefinition(romDataDefinition);
		queryParameters.setDataDetailFilter(parentDataDetailFilter);
		queryParameters.setBrushDetailFilter(parentBrushDetailFilter);
		queryParameters.setLocale(clientLocale);
		queryParameters.setDataItemCardinalityList(dataItemCardinalityList);
		// The parent's steps get doNotRemoveColumnsWithoutData too, matching each child's steps.
		addDataStepsNeededForMobile(dataSteps);
		queryParameters.setDataSteps(dataSteps);
		queryParameters.setDataErrorHandler(_dataErrorHandler);
		queryParameters.setQueryLimits(queryLimits);
		queryParameters.setPostAggregateFilter(parentPostAggregateFilter);
		queryParameters.setQueryInteractiveModifierList(queryInteractiveModifierList);
		queryParameters.setUseDataCache(useDataCache);
		queryParameters.setQueryIdentifier(queryIdentifier);
		
		// The report model manager is attached after construction and before the query runner is
		// requested.
		_queryProperties = new QueryProperties(queryParameters);
		 _queryProperties.setReportModelManager(reportModelManager);
		

		
		if (addBrushColumn) {
			// Asks the query for an extra brush column, set when a brush interaction or brush
			// filter was found above.
			_queryProperties.setRequestBrushColumn(true);
		}
				
		//
		// Execute the query
		//
		_multiResult = ResultQueryRunnerFactory.getMultiResultQueryRunner(_queryProperties);
		// initialize runs the query; results are only available after it returns.
		_multiResult.initialize();

		//
		// Process results
		//
		int resultCount = _multiResult.getResultCount();
		// resultIndex counts hidden results too, so infos and child definitions are matched by raw
		// result position.
		for (int resultIndex=0; resultIndex<resultCount; resultIndex++) {
			
			InternalResultInterface internalResult = _multiResult.getInternalResult(resultIndex);
			// Hidden results are skipped and get no PackageResult.
			if (!ResultHelper.isHiddenResult(internalResult)) {						
				QueryProperties queryProperties = _multiResult.getQueryProperties(resultIndex);
				// A result without its own QueryProperties uses the ones built for the whole
				// query.
				if (queryProperties == null) {
					queryProperties = _queryProperties;
				}
				
				boolean partiallyAggregatedData = false;
				String dataLevel = "interactive"; //$NON-NLS-1$
				
				// With a single info its flags apply to every result; otherwise results map to
				// infos by index, and results past the end of the list keep not partially
				// aggregated and "interactive".
				if (interactiveInfoList.size() == 1) {
					partiallyAggregatedData = interactiveInfoList.get(0).getPartiallyAggregatedData();
					dataLevel = interactiveInfoList.get(0).getDataLevel();
				}
				else {
					if (resultIndex < interactiveInfoList.size()) {
						partiallyAggregatedData = interactiveInfoList.get(resultIndex).getPartiallyAggregatedData();
						dataLevel = interactiveInfoList.get(resultIndex).getDataLevel();						
					}
				}
				
				// Max cells and the requested row count come from the package properties;
				// getMaxCellsToProduce reads the field set at the top of this method.
				PackageResult packageResult = new PackageResult(internalResult, queryProperties, partiallyAggregatedData, dataLevel,
						getMaxCellsToProduce(), getRequestMaxRowCount(packageQueryProperties));
			
				//
				// Marshall the column metadata into the target DataDefinition
				//
				DataDefinition sourceDataDefinition = dataDefinition;
				// For a parent, the child at the same index supplies the column metadata; a
				// missing list or an index past its end falls back to the whole definition.
				if (dataDefinition instanceof ParentDataDefinition) {
					ParentDataDefinition parentDataDefinition = (ParentDataDefinition)dataDefinition;
					List<DataDefinition> dataDefinitionList = parentDataDefinition.getDataDefinitionList();
					if ((dataDefinitionList != null) && (resultIndex < dataDefinitionList.size())) {
						sourceDataDefinition = dataDefinitionList.get(resultIndex);
					}
				}
				RomUtil.setConsumerDataModelForIndependentChild(packageResult, sourceDataDefinition);

				// Add the PackageResult to the list.
				_packageResultList.add(packageResult);
			}
			
		}
	}
	
	/**
	 * Null-safe: a null DataSteps is left alone, otherwise doNotRemoveColumnsWithoutData is
	 * appended.
	 */
	private void addDataStepsNeededForMobile(DataSteps dataSteps) {
		// Add data step to indicate preservation of empty columns for BI on mobile.
		if (dataSteps != null) {
			DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.doNotRemoveColumnsWithoutData);
			dataSteps.add(dataStepOperation);
		}

	}

	/**
	 * Single-query setup: one set of filters and data steps for the whole definition, with the
	 * same eligibility checks applied to each child and their outcomes combined into shared flags,
	 * then one query runs and each result is matched to a data definition by index.
	 */
	public void initializeForNormalDataDefinition(RomDataDefinition romDataDefinition, 
			DataDefinition dataDefinition, ServerContextInterface serverContext,
			PackageQueryPropertiesInterface packageQueryProperties,
			ReportModelManagerInterface reportModelManager) {
		// May be switched to the parent below; the query runs against whatever this ends up
		// holding.
		RomDataDefinition queryDefinition = romDataDefinition;
		//
		// Set up Package properties
		//
		_packageQueryProperties = packageQueryProperties;
		// A new handler replaces any earlier one, so only this run's errors are reported.
		_dataErrorHandler = new DataErrorHandler();

		// Default to Not Specified (0) socket timeout.
		int socketTimeout = 0;
		
		// Default to current locale
		Locale clientLocale = Locale.getDefault();

		// Set up timeout
		if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties properties = (PackageRelationalQueryProperties)packageQueryProperties;
			socketTimeout = properties.getSocketTimeout();
			clientLocale = properties.getClientLocale();
		}
		
		// The report model lets the checks below find interactions, prompts and drills that target
		// this definition.
		RomSASReport romSASReport = RomUtil.constructRomSASReport(dataDefinition, _dataErrorHandler);
		
		// Definition Targeted By Interactions 
		RomDataDefinition dataDefinitionTargettedByInteractions = queryDefinition;
		
		// Query through the parent, which is reduced to contain only this RomDataDefinition.
		if (queryDefinition.getParent() instanceof RomParentDataDefinition) {
			// When the definition has a ROM parent, the parent's child list is replaced by this
			// definition alone, and both the query and interaction lookups then use the parent.
			RomParentDataDefinition parentDataDefinition = (RomParentDataDefinition)queryDefinition.getParent();
			List<RomDataDefinition> romDataDefinitionList = new ArrayList<RomDataDefinition>();
			romDataDefinitionList.add(queryDefinition);
			parentDataDefinition.setDataDefinitionList(romDataDefinitionList);
			queryDefinition = parentDataDefinition;
			
			dataDefinitionTargettedByInteractions = parentDataDefinition;
		}
		
		//
		// Set up Query Limits.
		//
		QueryLimits queryLimits = new QueryLimits();
		if (socketTimeout > 0) {    // Socket timeout property
			queryLimits.setSocketTimeout(socketTimeout);
		}

		//
		// Process package relational query properties that may impact limits.
		//
		queryLimits = processPackageRelationalQueryProperties(queryLimits, packageQueryProperties);

		//
		// Default filters and data steps.
		//
		Filter dataDetailFilter = new Filter();
		// Start empty; default state fills them from prompts and drills, and custom state replaces
		// them with supplied filters.
		Filter brushDetailFilter  = new Filter();
		Filter brushPostAggregateFilter = new Filter();
		Filter postAggregateFilter = new Filter();
		DataSteps dataSteps = new DataSteps();
		
		//
		// Generate ExpressionParameterList
		//
		Set<PromptDefinition> promptDefinitions = ExpressionUtils.findPromptsInDataDefinition(dataDefinition);
		
		boolean addBrushColumn = false;
		
		// Starts as the caller's request and is cleared below when any check turns offline data
		// off.
		boolean gatherInteractiveOfflineData = isInteractiveOfflineDataRequested(packageQueryProperties);
		
		boolean requestVisibleColumnInteractiveOffline = false;
		boolean doRequestAggregatableDetail = false;
		
		// May become true below when offline data is turned off with a reset.
		boolean isDefaultState = isDefaultState(packageQueryProperties);
		Long reqMaxRowCount = getRequestMaxRowCount(packageQueryProperties);
		
		// Any non-default state counts as custom here, unless offline gathering sets it back to
		// false.
		boolean customState = !isDefaultState;
		
		// Generate ExpressionParameterList
		List<ExpressionParameterInterface> expressionParameterValueList = RomUtil.getExpressionParameterListFromPromptDefinition(promptDefinitions);
	
        // Shared by the count-distinct and unsupported-aggregation checks; the client locale fills
        // both locale arguments.
        DataItemResolutionInfo dataItemResolutionInfo = new DataItemResolutionInfo(null, _dataErrorHandler,
                                                                                   queryLimits,
                                                                                   clientLocale, clientLocale, socketTimeout);

		// Add data steps to indicate preservation of user formatted values for BI on mobile.
		dataSteps.add(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsAlways));
		// These are kept unless the ROM preparation or custom state replaces the steps later on.
		dataSteps.add(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsIfSorted));

		
		// Offline eligibility: flags from all children are combined, so one eligible child
		// requests offline data and one unsupported child turns it off for the whole query.
		if (gatherInteractiveOfflineData) {
			// The data level is "interactive" while offline gathering is on and is set to
			// "baseline" if it is turned off.
			_dataLevel = "interactive"; //$NON-NLS-1$
			customState = false;
			boolean turnOffInteractive = false;
			boolean resetToDefaultState = false;

			// Turn off due to prompt definitions
		    if (promptDefinitions.size() > 0) {
				// Any prompt forces live data and a reset to default state.
				turnOffInteractive = true;
				resetToDefaultState = true;
		    }
		    
		    // Handles parent as well as child.
		    List<RomDataDefinition> romDataDefinitionList = new ArrayList<RomDataDefinition>();
		    // A parent is checked child by child; anything else is checked as a one-item list.
		    if (queryDefinition instanceof RomParentDataDefinition) {
		    	RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)queryDefinition;
		    	romDataDefinitionList.addAll(romParentDataDefinition.getDataDefinitionList());
		    }
		    else {
		    	romDataDefinitionList.add(queryDefinition);
		    }

		    if (romDataDefinitionList != null) {
		    	boolean requestInteractiveOffline = false; 
		    	// Same check chain as the per-child path, but flags only accumulate:
		    	// requestInteractiveOffline never goes back to false, while the visible-column
		    	// flag takes the value from the last check that sets it.
		    	for (RomDataDefinition testRomDataDefinition : romDataDefinitionList) {

		    		// A visible-column interaction sets the visible-column flag, which later keeps
		    		// normalization and mid-tier sorting; any later match in the chain below
		    		// clears it again.
		    		if (RomUtil.isThisDataDefinitionTheTargetOfAnInteractionAgainstAVisibleColumn(
		    				dataDefinitionTargettedByInteractions, 
		    				"detail", //$NON-NLS-1$
		    				testRomDataDefinition,romSASReport
			    		)) {
		    			requestInteractiveOffline = true;  
		    			requestVisibleColumnInteractiveOffline = true;
		    		}
		    		
		    		// Only the first match in this if/else-if chain applies for a child.
		    		if (RomUtil.isThisDataDefinitionTheTargetOfAPostAggregateSlider(
		    				dataDefinitionTargettedByInteractions,
		    				romSASReport)) {
		    			requestInteractiveOffline = true;
		    			requestVisibleColumnInteractiveOffline = false;
		    		}

		    		else if (RomUtil.isThisDataDefinitionTheTargetOfADetailSlider(
		    				dataDefinitionTargettedByInteractions, romSASReport,
		    				serverContext.getDataProviderManager(), _dataErrorHandler,queryLimits,clientLocale,clientLocale,socketTimeout)) {
							// Detail sliders need rows that can be re-aggregated, so aggregatable
							// detail is requested.
							doRequestAggregatableDetail = true;
							requestInteractiveOffline = true;
			    			requestVisibleColumnInteractiveOffline = false;
		    		}
		    		else if (RomUtil.hasVisibleMultidimensionalDataItems(testRomDataDefinition)) {							
							requestInteractiveOffline = true;
			    			requestVisibleColumnInteractiveOffline = false;
		    		}
		    		
		    		else if (RomUtil.isThisDataDefinitionTheTargetOfAnInteractionAgainstAHiddenColumn(
		    				dataDefinitionTargettedByInteractions, 
		    				"detail", //$NON-NLS-1$
		    				testRomDataDefinition, romSASReport)) {
		    			requestInteractiveOffline = true;
		    			requestVisibleColumnInteractiveOffline = false;
					}

		    		else if(RomUtil.isTotalOrSubtotalOn(testRomDataDefinition)){
						requestInteractiveOffline = true;
	    				requestVisibleColumnInteractiveOffline = false;
					}
					
		    		else if (RomUtil.isThisDataDefinitionTheTargetOfAFilter(
		    				dataDefinitionTargettedByInteractions, "detail", romSASReport) //$NON-NLS-1$
	    				&& RomUtil.doesThisContainVisiblePostAggregateCalculation(
	    				testRomDataDefinition)) {

	    					requestInteractiveOffline = true;
	    	    			requestVisibleColumnInteractiveOffline = false;
		    		}

		    		else if (RomUtil.doesDataDefinitionHaveVisibleCountDistinctDataItem(
		    				testRomDataDefinition, dataItemResolutionInfo)
		    				&& LasrQueryRunnerHelper.isDetail(testRomDataDefinition)) {
		    			doRequestAggregatableDetail = true;
		    			requestInteractiveOffline = true;
		    			requestVisibleColumnInteractiveOffline = false;
		    		}
		    	} 
		    	
		    	// If no child gave a reason to gather offline data, offline data is turned off,
		    	// without a reset.
		    	if (!requestInteractiveOffline) {
		    		turnOffInteractive = true;
		    	}

		    	// Vetoes: an interaction on any stage with a post-aggregate filter always turns
		    	// offline data off; the rest are checked only while it is still on.
		    	for (RomDataDefinition testRomDataDefinition : romDataDefinitionList) {
		    		if (RomUtil.isThisDataDefinitionTheTargetOfAnInteractionOnAnyDataStageAgainstAnyColumn(
		    				dataDefinitionTargettedByInteractions,
		    				testRomDataDefinition,
		    				romSASReport)
	    			   && RomUtil.hasPostAggregateFilter(testRomDataDefinition)) {
		    				turnOffInteractive = true;
		    				resetToDefaultState = true;
		            }
		    		
			    	// Once off, later children skip these checks, since the outcome cannot change.
			    	if (!turnOffInteractive) {
					    	if (RomUtil.isThisDataDefinitionTheTargetOfAPostAggregateSlider(
					    			dataDefinitionTargettedByInteractions, romSASReport)) {
					    		turnOffInteractive = true;
					    		resetToDefaultState = true;
		    			    }

					        if (RomUtil.doesDataDefinitionHaveVisibleNonSupportedMobileAggregationDataItem(
					        		testRomDataDefinition, dataItemResolutionInfo)) {
					        	turnOffInteractive = true;
				    		    resetToDefaultState = true;
					        }

					    	// Post-aggregate calculations are allowed only when every one is
					    	// totalCountPercent against grandTotal.
					    	if (RomUtil.doesThisContainVisiblePostAggregateCalculation(testRomDataDefinition)     
					    		&& !RomUtil.isOnlyVisiblePostAggregateCalculationOfTypeAndTotal(
					    				testRomDataDefinition,"totalCountPercent",	"grandTotal")) { //$NON-NLS-1$ //$NON-NLS-2$
					    		turnOffInteractive = true;
					    		resetToDefaultState = true;
					    	}

					    	if (RomUtil.hasPostAggregateFilter(testRomDataDefinition)) {     
					    		turnOffInteractive = true;
					    		resetToDefaultState = true;
					    	}
					    				    			     
					    	if (RomUtil.hasVisibleLookupDataItems(testRomDataDefinition, dataSteps, _dataErrorHandler)) {
					    		turnOffInteractive = true;
				    		    resetToDefaultState = true;
					        }
					        
					        if (RomUtilRank.hasDefinedRank(testRomDataDefinition,
					        		                             expressionParameterValueList,
					        		                             _dataErrorHandler)) {
			    				turnOffInteractive = true;
				    		    resetToDefaultState = true;
					        }
					        
					        if (RomUtil.doesDataDefinitionHaveVisibleBinnedTimeSeriesBinThatChangesOnInteractions(
					        		testRomDataDefinition)) {
					            turnOffInteractive = true;
					    	    resetToDefaultState = true;
					        }
					        
					        // Ignoring missing values in count distinct cannot be honoured offline
					        // when a count-distinct item is visible.
					        if (queryLimits.getIgnoreMissingInCountDistinct()) {
					        	if (RomUtil.doesDataDefinitionHaveVisibleCountDistinctDataItem(testRomDataDefinition, dataItemResolutionInfo)) {
					            	turnOffInteractive = true;
					        	    resetToDefaultState = true;
					        	}
					        }
			    	}
		    	}
		    	
		    	// Determine if we are compatible with aggregated mobile interactive offline data.
		    	if (turnOffInteractive) {
		        	// Turning off drops offline gathering, aggregatable detail and the
		        	// visible-column request together, and returns baseline data.
		        	gatherInteractiveOfflineData = false;
		        	doRequestAggregatableDetail = false;
		        	requestVisibleColumnInteractiveOffline = false;
					_dataLevel = "baseline"; //$NON-NLS-1$
		        	// A reset removes doNotNormalizeData and switches to default state, so the
		        	// default-state filters are applied below.
		        	if (resetToDefaultState) {
		        		dataSteps.clearOperator(DataStepOperators.doNotNormalizeData);
		        		isDefaultState = true;
		        	}
		    	} else {
		    		// doRequestAggregatableDetail must be true if any data definition Has Visible CountDistinct DataItem or is detail
		    		for( RomDataDefinition testRomDataDefinition : romDataDefinitionList) {
		    			// Count-distinct items or detail queries in any child mean the offline
		    			// rows must stay aggregatable detail.
		    			if (RomUtil.doesDataDefinitionHaveVisibleCountDistinctDataItem(testRomDataDefinition, dataItemResolutionInfo)) {
		    				doRequestAggregatableDetail = true;
		    			}		
		    			if( LasrQueryRunnerHelper.isDetail(testRomDataDefinition)){
		    				doRequestAggregatableDetail = true;
		    			}
		    		}
		    		// Offline data that stays on is flagged partially aggregated; a detail query
		    		// clears that flag again below.
		    		_partiallyAggregatedData = true;
		    	} 
		    }		    
		} // Interactive
		
		// Runs when offline gathering survived the checks, or when it was requested for a
		// definition the eligibility block never cleared.
		if (gatherInteractiveOfflineData){
			// 3 for non-relational properties, never negative for relational ones.
			int drillDepth = getInteractiveDrillDepth(packageQueryProperties);

			// Handles parent as well as child.
			List<RomDataDefinition> romDataDefinitionList = new ArrayList<RomDataDefinition>();
			if (queryDefinition instanceof RomParentDataDefinition) {
				RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)queryDefinition;
				romDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
			}
			else {
				romDataDefinitionList.add(queryDefinition);
			}
			
			if (romDataDefinitionList != null) {
				for (RomDataDefinition dataDefinitionToAdjust : romDataDefinitionList) {
					// This call clears dataSteps first, so with several children only the steps
					// built for the last one, plus what the last iteration adds after it, remain.
					modifyRomAndAddDataStepsForInteractiveOfflineData(dataDefinitionTargettedByInteractions, 
							                                          dataDefinitionToAdjust, dataSteps, romSASReport, drillDepth, doRequestAggregatableDetail);
					
					// Overwritten on each iteration, so the last child processed decides the brush
					// column.
					addBrushColumn = RomUtil.isThisDataDefinitionTheTargetOfABrush(dataDefinitionTargettedByInteractions,
																				    "detail", //$NON-NLS-1$
																				    romSASReport);
					
					//
					// Apply doNotNormalizeData and doNotMidTierSort unless a visible
					// column is targeted by an interaction.
					//
					if (!requestVisibleColumnInteractiveOffline) {
						// Without a visible-column interaction the data must keep its shape, so
						// normalization and mid-tier sorting are disabled.
						DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.doNotNormalizeData);
						dataSteps.add(dataStepOperation);

						dataStepOperation = new DataStepOperation(DataStepOperators.doNotMidTierSort);
						dataSteps.add(dataStepOperation);
					}
					// Added after the ROM preparation because that call clears the earlier format
					// steps.
					dataSteps.add(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsIfSorted));
					
					// Turns every relational and multidimensional query of this child into a
					// detail query.
					if (doRequestAggregatableDetail) {
						setAggregatableDetail(dataDefinitionToAdjust);
					}
										
				}
			}
		} else {  // No Interactive Offline data
			// Default state without offline gathering returns baseline data built from prompt
			// defaults and drills on other visuals.
			if (isDefaultState) {
				_dataLevel = "baseline"; //$NON-NLS-1$
				// Fills the four Filter objects in place; aggregated-stage prompt values go to the
				// post-aggregate filters.
				modifyFiltersWithDefaultStateFromPrompt(dataDetailFilter, brushDetailFilter, postAggregateFilter, 
						brushPostAggregateFilter, dataDefinitionTargettedByInteractions, romSASReport);
				modifyFiltersWithDefaultStateFromOtherVisualDrills(dataDetailFilter, brushDetailFilter, 
						dataDefinitionTargettedByInteractions, romSASReport);
				
				//
				// Calculate add brush column
				//
				if (brushDetailFilter.isFilterDefined()) {
					// Only the detail brush filter is checked here for the brush column.
					addBrushColumn = true;
				}
				// Add data step to indicate additional formatting is needed for BI mobile viz
				dataSteps.add(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsIfSorted));
			} 
			else if (customState) {
				// 
				// Clear out all navigation steps.
				//
				RomUtil.clearNavigationSteps(queryDefinition);
				// Navigation steps are cleared on the parent and on each child so only the
				// supplied data steps apply.
				if (queryDefinition instanceof RomParentDataDefinition) {
					RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)queryDefinition;
					List<RomDataDefinition> romDataDefinitionList = romParentDataDefinition.getDataDefinitionList();	
					if (romDataDefinitionList != null) {
						for (RomDataDefinition dataDefinitionToAdjust : romDataDefinitionList) {
							RomUtil.clearNavigationSteps(dataDefinitionToAdjust);
						}
					}
				}
         
				//
				// Default expression to property values
				//
			    dataDetailFilter = getInteractiveFilterIfDefined(packageQueryProperties, "DATA_DETAIL_FILTER"); //$NON-NLS-1$
			    postAggregateFilter = getInteractiveFilterIfDefined(packageQueryProperties, "DATA_POST_AGGREGATE_FILTER"); //$NON-NLS-1$
			    brushDetailFilter = getInteractiveFilterIfDefined(packageQueryProperties, "BRUSH_DETAIL_FILTER"); //$NON-NLS-1$
			    brushPostAggregateFilter = getInteractiveFilterIfDefined(packageQueryProperties, "BRUSH_POST_AGGREGATE_FILTER"); //$NON-NLS-1$
			    // The supplied steps replace everything added so far, including the format steps
			    // from the start, which is why both are added again below.
			    dataSteps  = getInteractiveDataStepsIfDefined(packageQueryProperties);

				dataSteps.add(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsIfSorted));
				dataSteps.add(new DataStepOperation(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsAlways));


			} 
		}    
		
		List<DataItemCardinalityInterface> dataItemCardinalityList = new ArrayList<DataItemCardinalityInterface>();
		
		// A detail query is never reported as partially aggregated, even if the ROM preparation
		// set the flag.
		if (_partiallyAggregatedData) {
			if (LasrQueryRunnerHelper.isDetail(queryDefinition)) {
				_partiallyAggregatedData = false;
	        }
		}

        // Custom state copies the supplied parameters before adding defined ones, so the caller's
        // list is not changed; a null list starts empty.
        if (customState) {
            if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
                PackageRelationalQueryProperties properties = (PackageRelationalQueryProperties)packageQueryProperties;
                expressionParameterValueList = properties.getExpressionParameterValues();
                if (expressionParameterValueList == null) {
                    expressionParameterValueList = new ArrayList<ExpressionParameterInterface>();
                } else {
                    expressionParameterValueList = new ArrayList<ExpressionParameterInterface>(expressionParameterValueList);
                }
            }
		     expressionParameterValueList.addAll(RomUtilParameter.getDefinedParameters(queryDefinition));

		}
		// True unless relational properties turn caching off.
		boolean useDataCache = useDataCache(packageQueryProperties);
		
		List<QueryInteractiveModifiers> queryInteractiveModifierList = new ArrayList<QueryInteractiveModifiers>();
		// A single modifier carries only the partial-aggregation flag; the filters and steps go
		// directly into QueryParameters.
		QueryInteractiveModifiers queryInteractiveModifier = new QueryInteractiveModifiers();
		queryInteractiveModifier.setPartiallyAggregatedData( _partiallyAggregatedData);
		queryInteractiveModifierList.add(queryInteractiveModifier);
		
		//
		// Get Identifier if needed, to identify multiple runs of the same QueryProperties (i.e. Query).
		//
		String queryIdentifier = getQueryIdentifier(packageQueryProperties);
		
		// Parameters, filters, steps and limits gathered above are handed over in one
		// QueryParameters object.
		QueryParameters queryParameters = new QueryParameters();
		queryParameters.setExpressionParameterList(expressionParameterValueList);
		queryParameters.setServerContextInterface(serverContext);
		queryParameters.setRomDataDefinition(queryDefinition);
		queryParameters.setDataDetailFilter(dataDetailFilter);
		queryParameters.setBrushDetailFilter(brushDetailFilter);
		queryParameters.setPostAggregateFilter(postAggregateFilter);
		queryParameters.setBrushPostAggregateFilter(brushPostAggregateFilter);
		queryParameters.setLocale(clientLocale);
		queryParameters.setDataItemCardinalityList(dataItemCardinalityList);
		// doNotRemoveColumnsWithoutData is appended after any custom steps were loaded, so it is
		// present in every state.
		addDataStepsNeededForMobile(dataSteps);
		queryParameters.setDataSteps(dataSteps);
		queryParameters.setDataErrorHandler(_dataErrorHandler);
		queryParameters.setQueryLimits(queryLimits);
		queryParameters.setUseDataCache(useDataCache);
		queryParameters.setQueryInteractiveModifierList(queryInteractiveModifierList);
		queryParameters.setQueryIdentifier(queryIdentifier);
		_queryProperties = new QueryProperties(queryParameters);
		_queryProperties.setReportModelManager(reportModelManager);
			
		if (doRequestAggregatableDetail) {
			boolean notForTransferAggregatableCountDistinctCharacterColumns = false;
			// Passing false asks the properties not to set up transfer of aggregatable
			// count-distinct character columns.
			_queryProperties.setupAggregatableDetailForCountDistinctIfItExists(notForTransferAggregatableCountDistinctCharacterColumns);
		}
	
		// Set from a brush interaction on a gathering child or from a defined detail brush filter.
		if (addBrushColumn) {
			_queryProperties.setRequestBrushColumn(true);
		}
        
        // Must run after the QueryProperties exist, since it reads their column counts and changes
        // their limits.
        modifyQueryLimitsToReduceDetailPaging(_queryProperties);
         
        //
        // Execute the query
        //
        _multiResult = ResultQueryRunnerFactory.getMultiResultQueryRunner(_queryProperties);
        // initialize executes the query; the results below exist only afterwards.
        _multiResult.initialize();

		//
		// Process results
		//
		int resultCount = _multiResult.getResultCount();
		
		// Hidden results are skipped but still count toward resultIndex, which picks the target
		// data definition.
		for (int resultIndex=0; resultIndex<resultCount; resultIndex++) {
			
			InternalResultInterface internalResult = _multiResult.getInternalResult(resultIndex);
			if (!ResultHelper.isHiddenResult(internalResult)) {						
				QueryProperties queryProperties = _multiResult.getQueryProperties(resultIndex);
				if (queryProperties == null) {
					queryProperties = _queryProperties;
				}
				
				// Every result shares the runner-wide aggregation flag and data level decided
				// above.
				PackageResult packageResult = new PackageResult(internalResult, queryProperties, _partiallyAggregatedData, _dataLevel,
						getMaxCellsToProduce(),reqMaxRowCount);
			
				//
				// Marshall the column metadata into the target DataDefinition
				//
				DataDefinition targetDataDefinition = getDataDefinitionForIndex(dataDefinition, resultIndex);
				RomUtil.setConsumerDataModel(packageResult, targetDataDefinition);


				// Add the PackageResult to the list.
				_packageResultList.add(packageResult);
			}
			
		}	
	}
	
	/**
	 * Raises the detail page size so one page can fill the cell budget; for non-detail queries or
	 * a null argument nothing changes.
	 */
	public void modifyQueryLimitsToReduceDetailPaging(QueryProperties queryProperties) {
		if (queryProperties != null) {
			if (queryProperties.isDetail()) {
				int totalVisibleColumns = queryProperties.getVisibleCategoryColumnCount();
				totalVisibleColumns += queryProperties.getVisibleOrAggregatedMeasureCount();
				// With no visible columns there is nothing to divide by, so the limits stay as
				// they are.
				if (totalVisibleColumns > 0) {
					long maxCellsToProduce = getMaxCellsToProduce();
					// The cast applies to the cell count before the integer division; for example
					// 250000 cells over 4 categories plus 6 measures gives 25000 rows.
					int rowsToPassAlongCount = (int)maxCellsToProduce/totalVisibleColumns;
					int existingDetailPageSize = queryProperties.getQueryLimits().getDetailPageSize();
					// The page size is only raised, never lowered; with an existing size of 30000
					// the 25000 above is ignored.
					if (rowsToPassAlongCount > existingDetailPageSize) {
						queryProperties.getQueryLimits().setDetailPageSize(rowsToPassAlongCount);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the child at index for a ParentDataDefinition with a long enough list, otherwise the
	 * definition itself.
	 */
	public DataDefinition getDataDefinitionForIndex(DataDefinition dataDefinition, int index) {
		DataDefinition sourceDataDefinition = dataDefinition;
		if (dataDefinition instanceof ParentDataDefinition) {
			ParentDataDefinition parentDataDefinition = (ParentDataDefinition)dataDefinition;
			List<DataDefinition> dataDefinitionList = parentDataDefinition.getDataDefinitionList();
			if ((dataDefinitionList != null) && (index < dataDefinitionList.size())) {
				sourceDataDefinition = dataDefinitionList.get(index);
			}
		}
		return sourceDataDefinition;
	}


	/**
	 * Caching is on unless relational properties return false from getUseDataCache; other property
	 * types always cache.
	 */
	private boolean useDataCache(PackageQueryPropertiesInterface packageQueryProperties) {
		boolean result = true;  // Default to true.  Must explicitly set to false.
		
		if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties relationalProperties = (PackageRelationalQueryProperties)packageQueryProperties;
			if (relationalProperties.getUseDataCache() == false) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Only relational properties can request default state; any other type gives false.
	 */
	private boolean isDefaultState(PackageQueryPropertiesInterface packageQueryProperties) {
		boolean result = false;
		
		if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties relationalProperties = (PackageRelationalQueryProperties)packageQueryProperties;
			if (relationalProperties.getDefaultState() == true) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Returns the limits to use: the QueryLimits stored in the relational properties when present,
	 * otherwise the incoming object; callers must keep the returned reference.
	 */
	private QueryLimits processPackageRelationalQueryProperties(QueryLimits incomingQueryLimits, Object packageQueryProperties) {
		QueryLimits queryLimits = incomingQueryLimits;
		// Non-relational properties leave the incoming limits unchanged.
		if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties packageRelationalQueryPropeties = (PackageRelationalQueryProperties)packageQueryProperties;
			

			
			// Over-ride Query Limits object if passed in.
			QueryLimits storedQueryLimits = ((PackageRelationalQueryProperties)packageQueryProperties).getQueryLimits();
			// A stored QueryLimits takes the place of the incoming one, and the settings below are
			// applied to it.
			if (storedQueryLimits != null) {
				queryLimits = storedQueryLimits;
			}
			
			// Responsive User Attachment
			boolean responsiveUserAttached = ((PackageRelationalQueryProperties)packageQueryProperties).getResponsiveUserAttached();
			// Only true is pushed, so false never overrides the value already in the limits.
			if (responsiveUserAttached == true) {
				queryLimits.setResponsiveUserAttached(responsiveUserAttached);
			}

			// Cardinality limit on group by 
			long cardinalityLimitOnGroupBy = ((PackageRelationalQueryProperties)packageQueryProperties).getCardinalityLimitOnGroupBy();
			// Each numeric limit is applied only when positive; zero or a negative value keeps the
			// current limit.
			if (cardinalityLimitOnGroupBy > 0) {
				queryLimits.setCategoryCardinalityServerLimit(cardinalityLimitOnGroupBy);
			}

			// Allow any query to run on datasets smaller than this size
			long maxAcceptableQuerySize = ((PackageRelationalQueryProperties)packageQueryProperties).getAllowAnyQueryToRunOnDatasetsSmallerThan();
			if (maxAcceptableQuerySize > 0) {
				queryLimits.setAllowAnyQueryToRunOnDatasetsSmallerThan(maxAcceptableQuerySize);
			}

			// Set distinct count limit
			int distinctCountServerLimit = ((PackageRelationalQueryProperties)packageQueryProperties).getDistinctCountServerLimit();
			// The distinct count limit is applied for any nonzero value, negative ones included,
			// unlike the positive-only limits around it.
			if (distinctCountServerLimit != 0) {
				queryLimits.setDistinctCountServerLimit(distinctCountServerLimit);
			}

			int returnedFromServerSummarizedResultLimit = ((PackageRelationalQueryProperties)packageQueryProperties).getReturnedFromServerSummarizedRowLimit();
			if (returnedFromServerSummarizedResultLimit > 0) {
				queryLimits.setSummaryServerRowLimit(returnedFromServerSummarizedResultLimit);
			}

			// The within-query cardinality check is copied, true or false, only when the
			// properties mark it as defined.
			if (packageRelationalQueryPropeties.getCheckCardinalityWithinQueryDefined()) {
				boolean checkCardinalityWithinQuery =((PackageRelationalQueryProperties)packageQueryProperties).getCheckCardinalityWithinQuery();
				queryLimits.setCheckCardinalityWithinQuery(checkCardinalityWithinQuery);
			}

			int detailTableSortResultLimit = ((PackageRelationalQueryProperties)packageQueryProperties).getDetailTableSortResultLimit();
			if (detailTableSortResultLimit > 0) {
				queryLimits.setDetailTableSortResultLimit(detailTableSortResultLimit);
			}
			
			int midTierCellLimit = ((PackageRelationalQueryProperties)packageQueryProperties).getMidTierCellLimit();
			if (midTierCellLimit > 0) {
				queryLimits.setMidTierCellLimit(midTierCellLimit);
			}
			
			int maxSparkTables = ((PackageRelationalQueryProperties)packageQueryProperties).getMaxSparkTables();
			if (maxSparkTables > 0) {
				queryLimits.setMaxSparkTables(maxSparkTables);
			}

		}
		// Either the stored limits or the incoming object, updated in place with the settings
		// above.
		return queryLimits;
	}

	/**
	 * Offline data can be requested only through relational properties; any other type gives
	 * false.
	 */
	private boolean isInteractiveOfflineDataRequested(
			PackageQueryPropertiesInterface packageQueryProperties) {
		boolean result = false;

		if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties relationalProperties = (PackageRelationalQueryProperties) packageQueryProperties;
			if (relationalProperties.getInteractiveOfflineData()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * False unless relational properties enable the specified-baseline option.
	 */
	private boolean useSpecifiedBaselineIfNeededForInteractiveOffline(
			PackageQueryPropertiesInterface packageQueryProperties) {
		boolean result = false;

		if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties relationalProperties = (PackageRelationalQueryProperties) packageQueryProperties;
			if (relationalProperties
					.getUseSpecifiedBaselineIfNeededForInteractiveOffline()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Marks each relational and multidimensional query as detail; null lists are skipped and
	 * queries already detail are left alone.
	 */
	private void setAggregatableDetail(RomDataDefinition romDataDefinition) {
		List<RomRelationalQuery> rQueryList = romDataDefinition
				.getRelationalQueryList();
		if (rQueryList != null) {
			for (RomRelationalQuery query : rQueryList) {
				if (!query.isDetail()) {
					query.setDetail(true);
				}
			}
		}
		List<RomMultidimensionalQuery> mdQueryList  = romDataDefinition.getMultidimensionalQueryList();
		if (mdQueryList != null) {
			for (RomMultidimensionalQuery query : mdQueryList) {
				if (!query.isDetail()) {
					query.setDetail(true);
				}
			}
		}
	}

	/**
	 * Number of extra levels to expand for offline data, taken from relational properties.
	 */
	private int getInteractiveDrillDepth(
			PackageQueryPropertiesInterface packageQueryProperties) {
		// Non-relational properties use a depth of 3.
		int result = 3;

		if (packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties relationalProperties = (PackageRelationalQueryProperties) packageQueryProperties;
			result = relationalProperties.getInteractiveOfflineDrillDepth();
			// A negative configured depth is clamped to 0.
			if (result < 0) {
				result = 0;
			}
		}
		return result;
	}
		
	/**
	 * Multidimensional items on the page axis that interactions need are moved to a visible axis,
	 * so their values appear in the offline data; unneeded page-axis items stay put.
	 */
	private void movePageAxisMultidimensionalItemsOntoVisibleAxisIfNeededForInteraction(RomDataDefinition romDataDefinition, RomSASReport romSASReport) {
		List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsForInteractions(romDataDefinition, romSASReport);
		List<String> pageAxisItemList = RomUtil.getListOfPageAxisMultidimensionalDataItems(romDataDefinition);
		if (pageAxisItemList != null) {
			if (pageAxisItemList.size() > 0) {
				for (String dataItemIdentifier : pageAxisItemList) {
					// Identifiers are matched against the required list without regard to case.
					if(!RomUtil.isDataItemOnVisibleAxis(dataItemIdentifier, romDataDefinition)) {
						if (CollectionUtil.isIdentifierInListIgnoreCase(dataItemIdentifier, requiredDataItemList)) {
							RomUtil.moveDataItemOntoVisibleAxis(dataItemIdentifier, romDataDefinition);
						}
					}	
				}
			}
		}
	}
	
	/**
	 * Rebuilds dataSteps for offline data: drill steps from filter interactions and from this
	 * definition's own navigation, plus expandAll steps for each visible multidimensional item
	 * down to a computed depth; it also clears the definition's navigation steps and totals and
	 * moves items needed by interactions onto a visible axis.
	 */
	private void modifyRomAndAddDataStepsForInteractiveOfflineData(RomDataDefinition romDataDefinitionTargettedByInteractions,
			RomDataDefinition romDataDefinition, DataSteps dataSteps,
			RomSASReport romSASReport, int drillDepth, 
			boolean aggregateableDetailRequested) {

		//
		// Clear out all operations as we will derive the expand ranges from
		// the interactions as well as produce the expand operations for all
		// available levels.
		//
		dataSteps.clear();

		// All lookups below use detail-stage interactions.
		String dataStage = "detail"; //$NON-NLS-1$
		String interactionType = "brush"; //$NON-NLS-1$
		DataStepOperators dataStepOperator = DataStepOperators.drill;

		//
		// Build initial drill related operations for all brush to determine the
		// minimal depth we should start with before doing the initial expand.
		//
		List<DataStepOperation> brushDrillDataStepsList = getDrillOrExpandOperationsForObjectsTargetingUs(interactionType, dataStage, 
																										  romDataDefinitionTargettedByInteractions, 
																										  romSASReport, 
																										  false,
																										  dataStepOperator);
		// Drill steps from non-navigation brushes and from navigation filter actions only set a
		// minimum depth; they are not added to dataSteps.
		DataSteps brushAndOtherSectionFilterDrillSteps = new DataSteps(brushDrillDataStepsList);
		
		interactionType = "filter"; //$NON-NLS-1$
		// The true argument keeps only interactions whose action is a navigation action.
		List<DataStepOperation> differentSectionFilterSteps = getDrillOrExpandOperationsForObjectsTargetingUs(interactionType, 
																											  dataStage, 
																											  romDataDefinitionTargettedByInteractions, 
																											  romSASReport, 
																											  true,
																											  dataStepOperator);
		brushAndOtherSectionFilterDrillSteps.addAll(differentSectionFilterSteps);
		
		//
		// Now get list of the same filter operations
		//
		List<DataStepOperation> filterDrillDataSteps = getDrillOrExpandOperationsForObjectsTargetingUs(interactionType, 
				  																						dataStage, 
				  																						romDataDefinitionTargettedByInteractions, 
				  																						romSASReport, 
				  																						false,
				  																					    dataStepOperator);
		// Drill steps from non-navigation filter interactions become real steps of this query.
		dataSteps.addDataStepList(filterDrillDataSteps);
		
		//
		// Determine level depth of expands based on incoming interaction targetting us.
		//
		dataStepOperator = DataStepOperators.expand;
		interactionType = "brush"; //$NON-NLS-1$
		// Expand steps from sources that brush or filter this definition set a lower bound on the
		// expand depth below.
		List<DataStepOperation> expandDataStepsList = getDrillOrExpandOperationsForObjectsTargetingUs(interactionType,
				  																					  dataStage,
				  																					  romDataDefinitionTargettedByInteractions, 
				  																					  romSASReport, 
				  																					  false,
				  																				      dataStepOperator);
		expandDataStepsList.addAll(getDrillOrExpandOperationsForObjectsTargetingUs("filter", //$NON-NLS-1$
																				  dataStage,
																				  romDataDefinitionTargettedByInteractions, 
																				  romSASReport, 
																				  false,
																				  dataStepOperator));
		
		DataSteps sourceTargettingUsExpandDataSteps = new DataSteps(expandDataStepsList);
		
		// Must run before the navigation steps are cleared from the ROM below, since it reads them
		// to add this definition's own steps.
		RomUtilNavigationStep.traverseRomToAddNavigationSteps(romDataDefinition,
				dataSteps, _dataErrorHandler);
        // Snapshot of all steps, including expands, taken before the pruning below so the existing
        // expand depth can still be read.
        DataSteps allDataSteps = new DataSteps(dataSteps);
        
		//
		// Keep only the drill steps.
		//
        dataSteps.clearEverythingButOperator(DataStepOperators.drill);
		
		// Requests the aggregatable detail count step when aggregatable detail rows are wanted.
		if (aggregateableDetailRequested) {
			dataSteps.add(new DataStepOperation(
					DataStepOperators.aggregatableDetailCount));
		}

		// Navigation and totals were turned into steps above or are not wanted offline, so the ROM
		// drops them to avoid applying them twice.
		RomUtil.clearNavigationSteps(romDataDefinition);
		RomUtil.clearTotalsAndSubtotals(romDataDefinition);
		
		//
		// Add all objects targeted from interactions to visible axis.
		//
		List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsForInteractions(romDataDefinitionTargettedByInteractions, romSASReport);
		// Items required by interactions on the targeted definition must be on a visible axis of
		// this one so their values are in the data.
		if (requiredDataItemList != null) {
			if (requiredDataItemList.size() > 0) {
				for (String dataItemIdentifier : requiredDataItemList) {
					if(!RomUtil.isDataItemOnVisibleAxis(dataItemIdentifier, romDataDefinition)) {
						RomUtil.moveDataItemOntoVisibleAxis(dataItemIdentifier, romDataDefinition);
					}	
				}
			}
		}
		
		DataStepOperation dataStepOperation;
		// Each visible multidimensional item gets its own expand depth and expandAll steps.
		List<String> multidimensionalDataItemList = RomUtil.getListOfVisibleMultidimensionalDataItems(romDataDefinition);
		for (String multidimensionalDataItemIdentifier : multidimensionalDataItemList) {
			
			//
			// Get expand depth of existing datastep in target report.
			//
			int existingExpandDepth = allDataSteps.getExpandDepth(multidimensionalDataItemIdentifier);

			// Determine minimal drill depth based on ranges of objects targeting
	        // us.
			int sourceTargettingUsExpandDepth = sourceTargettingUsExpandDataSteps.getExpandDepth(multidimensionalDataItemIdentifier);
			// Current drill depth of this item in the retained drill steps.
			int ourCurrentDrillDepth = dataSteps.getDrillDepth(multidimensionalDataItemIdentifier);
			int maxDepth = RomUtil.getMaxDepthOfDataItem(multidimensionalDataItemIdentifier, romDataDefinition);
			int brushTargetingUsDrillDepth = brushAndOtherSectionFilterDrillSteps.getDrillDepth(multidimensionalDataItemIdentifier);
			// When a brush or navigation filter source is drilled deeper than we are, the gap is
			// added to drillDepth; drillDepth is the method's own copy of the parameter, so the
			// addition carries over to later items in this loop.
			int depthDifferential = brushTargetingUsDrillDepth-ourCurrentDrillDepth;
			
			if (depthDifferential > 0) {
				drillDepth += depthDifferential;
			}

			// Worked example: drillDepth 3, current drill 1, source drill 2 gives drillDepth 4; a
			// hierarchy of 6 levels is capped to 4 + 1 = 5, and existing or source expand depths
			// of 2 and 3 leave it at 5.
			if (maxDepth > (drillDepth + ourCurrentDrillDepth)) {
				maxDepth = drillDepth + ourCurrentDrillDepth;
			}
			// The cap never goes below the expand depth already in the report or the depth
			// expanded by sources targeting us.
			if (maxDepth < existingExpandDepth) {
				maxDepth = existingExpandDepth;
			}
			
			if (maxDepth < sourceTargettingUsExpandDepth) {
				maxDepth = sourceTargettingUsExpandDepth;
			}

			// Depths run from 2 up to maxDepth inclusive; a maxDepth of 1 or less adds no expand
			// steps.
			for (int expandDepth=2; expandDepth<=maxDepth; expandDepth++) {
				// Any expand step means the data holds several levels, so the runner-wide
				// partial-aggregation flag is set.
				_partiallyAggregatedData = true;

				dataStepOperation = new DataStepOperation(DataStepOperators.expandAll);
				
				GenericDataStepOperand identifierOperand = GenericDataStepOperand.getIdentifierInstance(multidimensionalDataItemIdentifier, _dataErrorHandler);
				dataStepOperation.addOperand(identifierOperand);

				GenericDataStepOperand depthOperand = new GenericDataStepOperand(Integer.toString(expandDepth), _dataErrorHandler);
				dataStepOperation.addOperand(depthOperand);
				
				// Each expandAll step is placed ahead of the retained drill steps through
				// prependDataStep.
				dataSteps.prependDataStep(dataStepOperation);
			}
			
		}
}
	
	/**
	 * Reads _packageQueryProperties, so it gives the relational value only after a setup method
	 * has stored the properties; before that, or for other types, it returns 250000.
	 */
	public long getMaxCellsToProduce() {
		long result = 250000L;
		if (_packageQueryProperties instanceof PackageRelationalQueryProperties) {
			PackageRelationalQueryProperties properties = (PackageRelationalQueryProperties)_packageQueryProperties;
			result = properties.getMaxCellsProduced();
		}
		return result;
	}

	/**
	 * Only RomMissingValue counts as missing; every other type, including null, returns false.
	 */
	private boolean isUnderlyingValueMissing(RomDefaultValuePromptValueInterface romCollectionMember) {
		boolean returnValue = false;
		//
		// Is Missing Value
		//
		if (romCollectionMember instanceof RomMissingValue) {
			returnValue = true;
		}
		
		return returnValue;		
	}
    
	/**
	 * Converts a prompt value to a filter constant: strings are quoted by StringUtil, numbers and
	 * dates become doubles, a missing value returns its own value, and any other type gives null.
	 */
	private Object getUnderlyingValue(RomDefaultValuePromptValueInterface promptValue) {
		Object result = null;
		
		// A null string value stays null and is skipped by callers.
		if (promptValue instanceof RomStringValue ) {
			result = ((RomStringValue)promptValue).getValue();
			if (result != null) {
				result = StringUtil.encodeSingleQuoteStringConstant((String)result);
			}
		}
		else if (promptValue instanceof RomNumberValue) {
			// Autoboxed to a Double so it can be passed as an Object.
			double doubleValue = ((RomNumberValue)promptValue).getDoubleValue();
			result = doubleValue;
		}
		else if (promptValue instanceof RomDefaultValueDateValue) {
			result = ((RomDefaultValueDateValue)promptValue).getValueAsDouble();
		}
		else if (promptValue instanceof RomMissingValue) {
			RomMissingValue romMissingValue = (RomMissingValue)promptValue;
			// Callers normally test isUnderlyingValueMissing first, so collections turn missing
			// values into ismissing filters instead of using this value.
			result = romMissingValue.getValue();
		}
		return result;
	}
    
	/**
	 * Builds filter operations from the default values of prompts whose interactions of this type
	 * and stage target the definition; navigation actions, non-prompt sources, prompts without a
	 * default and targets without variables add nothing.
	 */
	private List<FilterOperation> getPromptFiltersDefaultStateMatchingType(String interactionType, String dataStage, 
			RomDataDefinition romDataDefinition, RomSASReport romSASReport) {
		List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();
		List<RomInteraction> interactionList = RomUtil.getInteractionsOfTypeTargetingDataDefinition(romDataDefinition,
				                                                                                    romSASReport,
				                                                                                    interactionType,
				                                                                                    dataStage);
		
		for (RomInteraction romInteraction : interactionList) {
			// Interactions whose action is a navigation action are skipped.
			boolean addTheseSteps = true;
			if (romInteraction != null) {				// Ignore Navigation Actions			
				RomAbstractAction romAction = romInteraction.getActionObject();
				if (romAction instanceof RomNavigationAction) {
						addTheseSteps = false;
				}

				RomInteractionElementReference sourceInteractionElementReference = RomUtil.getSource(romInteraction);
				RomInteractionElementReference targetInteractionElementReference = RomUtil.getTarget(romInteraction);
				
			    if (sourceInteractionElementReference != null) {
			    	if (( addTheseSteps ) && ( targetInteractionElementReference != null)) {
			    		RomVisualElement romVisualElement = sourceInteractionElementReference.getElementObject();
			    		if (romVisualElement != null) {
			    			// If source is a prompt 
			    			if (romVisualElement instanceof RomPrompt) {
			    				// Only prompts have default values to turn into filters.
			    				RomPrompt romPrompt = (RomPrompt)romVisualElement;
				    			// If prompt is defined with default value
			    				RomPromptDefinition romPromptDefinition = romPrompt.getDefinitionObject();
			    				if ( romPromptDefinition != null) {
			    					RomDefaultValue defaultValue = romPromptDefinition.getDefaultValue();
			    					if (defaultValue != null) {
			    						RomDefaultValuePromptValueInterface promptValue = defaultValue.getValue();
			    						// Only the first target variable is used.
			    						List<String> variableList = RomUtil.getListOfInteractionVariables(targetInteractionElementReference);
			    						// Only the first target variable is filtered; any further
			    						// variables are ignored.
			    						if (variableList != null) {
					    					if (variableList.size() > 0) {
					    						String targetVariable = variableList.get(0);
					    						if (targetVariable != null) {
					    							boolean containsMissingValue = false;
					    							// The data-item operand is reused as the left side
					    							// of every filter built for this interaction.
					    							GenericFilterOperand dataItemOperand = GenericFilterOperand.getInstanceFromDataItemIdentifier(
						    							targetVariable, 
						    							_dataErrorHandler);
					    							
			    									// A collection default becomes an in-list, an
			    									// ismissing test, or both joined by or.
			    									if (promptValue instanceof RomDefaultValueCollection) {
			    										RomDefaultValueCollection romCollection = (RomDefaultValueCollection)promptValue;
			    										
			    										// The data item goes first, so a list of size 1
			    										// holds no values; size greater than 1 means at
			    										// least one value.
			    										List<FilterOperandInterface> matchingOperandList = new ArrayList<FilterOperandInterface>();
			    										matchingOperandList.add(dataItemOperand);
			    										
			    										List<RomDefaultValueCollectionMemberInterface> romCollectionMemberList = romCollection.getMemberList();
			    										if (romCollectionMemberList != null) {
			    											for (RomDefaultValueCollectionMemberInterface romCollectionMember : romCollectionMemberList) {
			    												if (romCollectionMember instanceof RomDefaultValuePromptValueInterface) {
			    													// Missing members only set a flag; other members
			    													// become value operands, and members whose value is
			    													// null are dropped.
			    													if (isUnderlyingValueMissing((RomDefaultValuePromptValueInterface)romCollectionMember)) {
			    														containsMissingValue = true;
			    													}
			    													else {
			    														Object underlyingValue = getUnderlyingValue((RomDefaultValuePromptValueInterface)romCollectionMember);
			    														if (underlyingValue != null) {
				    														GenericFilterOperand matchingOperand = GenericFilterOperand.getInstance(
							    												underlyingValue, 
							    												_dataErrorHandler);	
			    															matchingOperandList.add(matchingOperand);
			    														}
			    													}
			    												}
			    											}
			    										}
			    										
			    										// Example: members East and missing on Region give
			    										// or(ismissing(Region), in(Region, East)).
			    										if (containsMissingValue && (matchingOperandList.size() > 1) ) {
			            										FilterOperation missingOperation = new FilterOperation(
			            												FilterOperators.ismissing, dataItemOperand);
			            										FilterOperation collectionMatchOperation = FilterOperation.getInstance(FilterOperators.in,
			    										              matchingOperandList);
			            										List<FilterOperandInterface> orOperandList = new ArrayList<FilterOperandInterface>();			            										
			            										orOperandList.add(missingOperation);
			            										orOperandList.add(collectionMatchOperation);			            										
			            										FilterOperation orOperation = FilterOperation
			            												.getInstance(FilterOperators.or,orOperandList);			            																			            										
			    										    filterOperationList.add(orOperation);
			    										}
			    										else {
			    											// Only missing members give a lone ismissing filter.
			    											if (containsMissingValue) {
			    												FilterOperation missingOperation = new FilterOperation(
				            												FilterOperators.ismissing, dataItemOperand);
			    												filterOperationList.add(missingOperation);
			    											}
			    											else {
			    												// An empty collection, or one whose values are all
			    												// null, adds no filter.
			    												if (matchingOperandList.size() > 1) {
			    													FilterOperation collectionMatchOperation = FilterOperation.getInstance(FilterOperators.in,
														    										              matchingOperandList);
			    													filterOperationList.add(collectionMatchOperation);
			    												}
			    											}
			    										}									    										
			    										
			    								    }
			    							        else if (promptValue instanceof RomNumericRange) {
			    							        	// A numeric range becomes an and of an upper and a
			    							        	// lower bound.
			    							        	RomNumericRange romNumericRange = (RomNumericRange)promptValue;
			    							        	Double maxValue = romNumericRange.getDoubleMaxValue();
			    							        	Double minValue = romNumericRange.getDoubleMinValue();
			    							        	
			    							        	FilterOperandInterface maxValueOperand = null;
			    							    		FilterOperandInterface minValueOperand = null;
			    							            
			    							            // A missing bound uses the NO_USER_SELECTION_DOUBLE
			    							            // keyword instead of a value, so the range stays
			    							            // open on that side.
			    							            if (maxValue == null) {
			    							            	maxValueOperand = FilterKeywordOperand.NO_USER_SELECTION_DOUBLE;
			    							            }
			    							            else {
			    							            	maxValueOperand = GenericFilterOperand.getInstance(
			    							            			maxValue,
			    							            			_dataErrorHandler);			    							            	
			    							            }
			    							            
			    							            if (minValue == null) {
			    							            	minValueOperand = FilterKeywordOperand.NO_USER_SELECTION_DOUBLE;
			    							            }
			    							            else {
			    							            	minValueOperand = GenericFilterOperand.getInstance(
			    							            			minValue,
			    							            			_dataErrorHandler);
			    							            }
			    							            
			    							        	boolean maxInclusive = romNumericRange.isMaxInclusive();
			    							        	boolean minInclusive = romNumericRange.isMinInclusive();
			    							        	
			    								        List<FilterOperation> filterOperationsForRangeList = new ArrayList<FilterOperation>();
			    								        // Inclusive bounds use le and ge, exclusive ones lt
			    								        // and gt; for example an inclusive 10 and an
			    								        // exclusive 20 give and(lt(x, 20), ge(x, 10)).
			    								        if (maxInclusive) {
			    								        	FilterOperation filterOperation = new FilterOperation(FilterOperators.le, dataItemOperand, maxValueOperand);
			    								        	filterOperationsForRangeList.add(filterOperation);
			    								        }
			    								        else {
			    								        	FilterOperation filterOperation = new FilterOperation(FilterOperators.lt, dataItemOperand, maxValueOperand);
			    								        	filterOperationsForRangeList.add(filterOperation);
			    								        }
			    								        if (minInclusive) {
			    								        	FilterOperation filterOperation = new FilterOperation(FilterOperators.ge, dataItemOperand, minValueOperand);
			    								        	filterOperationsForRangeList.add(filterOperation);
			    								        }
			    								        else {
			    								        	FilterOperation filterOperation = new FilterOperation(FilterOperators.gt, dataItemOperand, minValueOperand);
			    								        	filterOperationsForRangeList.add(filterOperation);
			    								        }
			    								        
			    								        // The upper bound comes first in the and, then the
			    								        // lower bound.
			    								        FilterOperation rangeFilterOperation = new FilterOperation(FilterOperators.and, filterOperationsForRangeList); 
			    								        filterOperationList.add(rangeFilterOperation);
			    								        
			    							        }
			    							        else if (promptValue instanceof RomMissingValue) {
			    							        	FilterOperation filterOperation = new FilterOperation(FilterOperators.ismissing, dataItemOperand);
					    								filterOperationList.add(filterOperation);
			    							        }
			    							        else if (promptValue instanceof RomDefaultValueDateValue) {
			    										// A date default is compared as a double with eq; a
			    										// null value adds nothing.
			    										Double actualValue = ((RomDefaultValueDateValue)promptValue).getValueAsDouble();			    									
			    										if (actualValue != null) {
			    											GenericFilterOperand stringValueOperand = GenericFilterOperand.getInstance(
			    													actualValue,
				    												_dataErrorHandler);
			    										    FilterOperation filterOperation = new FilterOperation(FilterOperators.eq, dataItemOperand, stringValueOperand);
				    								        filterOperationList.add(filterOperation);			    											
			    										}
			    							        }
			    									else {		
			    										// Remaining types, such as string and number, go
			    										// through getUnderlyingValue; unknown types return
			    										// null and add no filter.
			    										Object actualValue = getUnderlyingValue(promptValue);
			    										if (actualValue != null) {
			    											// Values that
			    											// StringUtil.isEncodedSingleQuoteEmptyString accepts
			    											// add no filter.
			    											if (!StringUtil.isEncodedSingleQuoteEmptyString(actualValue)) {
			    												GenericFilterOperand stringValueOperand = GenericFilterOperand.getInstance(
				    													actualValue,
					    												_dataErrorHandler);
			    												
			    												
			    							        			    FilterOperation filterOperation = new FilterOperation(FilterOperators.eq, dataItemOperand, stringValueOperand);
			    								        			filterOperationList.add(filterOperation);		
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
			}
		}
		return filterOperationList;
	}
	
	/**
	 * Adds prompt-default filters to the four filters passed in, which are changed in place:
	 * detail stage to the data and brush filters, aggregated stage to the two post-aggregate
	 * filters.
	 */
	private void modifyFiltersWithDefaultStateFromPrompt(Filter dataFilter, Filter brushFilter, Filter dataPostAggregateFilter, 
			Filter brushPostAggregateFilter, RomDataDefinition romDataDefinition, RomSASReport romSASReport) {
		List<FilterOperation> brushFilterOperationList;
		List<FilterOperation> dataFilterOperationList;
		
		//
	    // Detail stage: brush and data filters
	    // 
		String dataStage = "detail"; //$NON-NLS-1$
		String interactionType = "brush"; //$NON-NLS-1$
		// Brush and filter interactions are looked up separately because they land in different
		// filters.
		brushFilterOperationList = getPromptFiltersDefaultStateMatchingType(interactionType, dataStage, romDataDefinition, romSASReport);
    	
		interactionType = "filter"; //$NON-NLS-1$
		dataFilterOperationList = getPromptFiltersDefaultStateMatchingType(interactionType, dataStage, romDataDefinition, romSASReport);
    	
		// Add the filter operations selected from the prompt[s].
    	for (FilterOperation brushFilterOperation : brushFilterOperationList) {
    		brushFilter.add(brushFilterOperation);
    	}
    	for (FilterOperation dataFilterOperation : dataFilterOperationList) {
    		// Detail data filters from prompts are tagged with the INTERACTION domain; the
    		// aggregated-stage ones below are not tagged.
    		dataFilterOperation.setDomain(FilterDomain.INTERACTION);	
    		dataFilter.add(dataFilterOperation);
    		// If brush exists, add data filter to brush also
            if (brushFilter.isFilterDefined()) {
                // A defined brush also gets each data filter, so brushed rows stay within the
                // filtered rows.
                brushFilter.add(dataFilterOperation);
            }
    	}
    	
    	//
	    // Aggregated stage: brush and data filters
	    // 
		dataStage = "aggregated"; //$NON-NLS-1$
		interactionType = "brush"; //$NON-NLS-1$
		// The aggregated stage repeats the detail logic for the post-aggregate filters.
		brushFilterOperationList = getPromptFiltersDefaultStateMatchingType(interactionType, dataStage, romDataDefinition, romSASReport);
    	
		interactionType = "filter"; //$NON-NLS-1$
		dataFilterOperationList = getPromptFiltersDefaultStateMatchingType(interactionType, dataStage, romDataDefinition, romSASReport);
    	
		// Add the filter operations selected from the prompt[s].
    	for (FilterOperation brushFilterOperation : brushFilterOperationList) {
    		brushPostAggregateFilter.add(brushFilterOperation);
    	}
    	for (FilterOperation dataFilterOperation : dataFilterOperationList) {
    		dataPostAggregateFilter.add(dataFilterOperation);
    		// If brush exists, add data filter to brush also
            if (brushFilter.isFilterDefined()) {
            	// Whether to copy data filters into the brush post-aggregate filter depends on the
            	// detail-stage brushFilter, not on brushPostAggregateFilter.
            	brushPostAggregateFilter.add(dataFilterOperation);
            }
    	}
    	
	}
    
    /**
   	 * Collects the drill or expand operations of the source objects whose interactions of the given
   	 * type and data stage target the specified RomDataDefinition.
   	 * 
   	 * @param interactionType The interaction type to process for (filter, brush)
   	 * @param dataStage The data stage type to process for (detail, aggregated)
   	 * @param romDataDefinition The DataDefinition model that may be targetted by an interaction
   	 * @param romSASReport The SASReport model being processed.
   	 * @param addForNavigationAction True to take only navigation actions, false to take only the others.
   	 * @param dataStepOperator The operator to collect (drill or expand).
   	 */
	private List<DataStepOperation> getDrillOrExpandOperationsForObjectsTargetingUs(String interactionType, String dataStage, 
			RomDataDefinition romDataDefinition, RomSASReport romSASReport,
			boolean addForNavigationAction, 
			DataStepOperators dataStepOperator) {

		// Starts empty; null interactions or incomplete references add nothing.
		List<DataStepOperation> dataStepOperationList = new ArrayList<DataStepOperation>();
		List<RomInteraction> interactionList = RomUtil.getInteractionsOfTypeTargetingDataDefinition(romDataDefinition,
				                                                                                    romSASReport,
				                                                                                    interactionType,
				                                                                                    dataStage);
		
		// Each interaction of the given type and stage that targets the definition is examined.
		for (RomInteraction romInteraction : interactionList) {
			
			//
			// Determine if navigation
    		//
			if (romInteraction != null) {
				boolean addTheseSteps = false;
				RomAbstractAction romAction = romInteraction.getActionObject();
				// Exactly one of the two tests can pass, so addTheseSteps is true only when the
				// action's navigation kind matches addForNavigationAction.
				if (addForNavigationAction && (romAction instanceof RomNavigationAction)) {
					addTheseSteps = true;
				}
				if (!addForNavigationAction && !(romAction instanceof RomNavigationAction)) {
					addTheseSteps = true;
				}
				
				RomInteractionElementReference sourceInteractionElementReference = RomUtil.getSource(romInteraction);
				RomInteractionElementReference targetInteractionElementReference = RomUtil.getTarget(romInteraction);
			    if (sourceInteractionElementReference != null) {
			    	if (targetInteractionElementReference != null) {
			    		//
			    		// Determine if complete key was used
			    		//
			    		List<String> targetVariableList = RomUtil.getListOfInteractionVariables(targetInteractionElementReference);
			    		List<String> sourceVariableList = RomUtil.getListOfInteractionVariables(sourceInteractionElementReference);
			    		if (targetVariableList != null) {
			    			if (sourceVariableList != null) {
			    				if (targetVariableList.size() > 0) {
									// Source and target variables are paired by position, so lists
									// of different lengths, or an empty target list, are skipped.
									if (targetVariableList.size() == sourceVariableList.size()) {
										for (int indexIntoVariableLists=0; indexIntoVariableLists < targetVariableList.size(); indexIntoVariableLists++) {
											
											String targetVariable = targetVariableList.get(indexIntoVariableLists);
				    						
						    				RomVisualElement romSourceVisualElement = sourceInteractionElementReference.getElementObject();
											RomVisualElement romTargetVisualElement = targetInteractionElementReference.getElementObject();
											if (romSourceVisualElement != null && romTargetVisualElement != null) {
												RomDataDefinition sourceDataDefinition = romSourceVisualElement.getDataDefinition();
												if (sourceDataDefinition != null) {
													if (addTheseSteps) {	
														// Expand collects the source's deepest expand steps,
														// renamed to the target variable.
														if (EqualsUtil.areEquals(dataStepOperator, DataStepOperators.expand)) {

															String sourceIdentifier = sourceVariableList.get(indexIntoVariableLists);
															List<DataStepOperation> expandOperationList = getDeepestExpandDataStepsAsDataStepOperationList(sourceDataDefinition,
                                                                                                                                                               sourceIdentifier,
                                                                                                                                                               targetVariable);
															
															dataStepOperationList.addAll(expandOperationList);
															
															// Optional processing of children with identical query properties. 
															if (sourceDataDefinition instanceof RomParentDataDefinition) {
																// Children of an independent or synchronized source
																// parent run their own queries, so their steps are
																// collected as well.
																RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)sourceDataDefinition;
																String childRelationshipType = romParentDataDefinition.getChildQueryRelationshipType();
																if (BidataConstants.isIndependentOrSynchronized(childRelationshipType)) {
					   												List<RomDataDefinition> childDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
					   												if (childDataDefinitionList != null) {
					   													for (RomDataDefinition childDataDefinition : childDataDefinitionList) {
					   														expandOperationList = getDeepestExpandDataStepsAsDataStepOperationList(childDataDefinition,
                                                                                                                                                       sourceIdentifier,
                                                                                                                                                       targetVariable);
					   														dataStepOperationList.addAll(expandOperationList);
					   													}
					   												}
					   											}
															}
														}
														// Drill collects at most one drill step per source
														// definition and variable pair.
														if (EqualsUtil.areEquals(dataStepOperator, DataStepOperators.drill)) {

															String sourceIdentifier = sourceVariableList.get(indexIntoVariableLists);
															DataStepOperation drillOperation = pullInDrillDataStepsAsDrillOperation(sourceDataDefinition, sourceIdentifier, targetVariable);
															
															// A null means the source has no usable drill on
															// that variable.
															if (drillOperation != null) {
																dataStepOperationList.add(drillOperation);
															}
															
															// Optional processing of children with identical query properties. 
															if (sourceDataDefinition instanceof RomParentDataDefinition) {
																RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)sourceDataDefinition;
																String childRelationshipType = romParentDataDefinition.getChildQueryRelationshipType();
																if (BidataConstants.isIndependentOrSynchronized(childRelationshipType)) {
					   												List<RomDataDefinition> childDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
					   												if (childDataDefinitionList != null) {
					   													for (RomDataDefinition childDataDefinition : childDataDefinitionList) {
					   														drillOperation = pullInDrillDataStepsAsDrillOperation(childDataDefinition, sourceIdentifier, targetVariable);
					   														
					   														if (drillOperation != null) {
					   															dataStepOperationList.add(drillOperation);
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
			    			}
			    		}
			    	}
			    }
			}
		}
		return dataStepOperationList;
	}

	/**
	 * Rebuilds the source definition's navigation steps, keeps the deepest expand operations on
	 * the source identifier, and renames that identifier to the target variable in each of them; a
	 * null argument returns an empty list.
	 */
	private List<DataStepOperation> getDeepestExpandDataStepsAsDataStepOperationList(RomDataDefinition romDataDefinition, String sourceIdentifier, String targetVariable) {
		List<DataStepOperation> dataStepOperationList = new ArrayList<DataStepOperation>();
		
		// All three values are needed to match and rename, so any null returns the empty list.
		if (romDataDefinition != null && sourceIdentifier != null && targetVariable != null) {
			DataSteps sourceDataSteps = new DataSteps();
			RomUtilNavigationStep.traverseRomToAddNavigationSteps(romDataDefinition, sourceDataSteps, _dataErrorHandler);
			DataSteps matchingDataSteps = sourceDataSteps.getDataStepsUsingIdentifier(sourceIdentifier);
			
			// Only the deepest expand operations are taken, since they give the full depth to
			// reproduce on the target.
			dataStepOperationList = matchingDataSteps.getDeepestExpandOperations();
			
			// Swap out the source identifier with the target identifier in each operation.
			for (DataStepOperation dataStepOperation : dataStepOperationList) {
				List<DataStepOperandInterface> originalDataStepOperandList = dataStepOperation.getOperandList();
				List<DataStepOperandInterface> newDataStepOperandList = new ArrayList<DataStepOperandInterface>();

				for (DataStepOperandInterface dataStepOperand : originalDataStepOperandList) {
					// Only operands naming the source identifier are swapped; other operands keep
					// their place and value.
					if (EqualsUtil.areEquals(dataStepOperand.getDataItemIdentifier(), sourceIdentifier)) {
						DataStepOperandInterface operandDataItem = GenericDataStepOperand.getInstanceFromDataItemIdentifier(targetVariable, _dataErrorHandler);
						newDataStepOperandList.add(operandDataItem);	
					}
					else {
						newDataStepOperandList.add(dataStepOperand);
					}
				}
				dataStepOperation.setOperandList(newDataStepOperandList);

			}
		}
		
		return dataStepOperationList;
	}

	/**
	 * Turns the source's drill on sourceIdentifier into a drill on targetVariable with the same
	 * ordered path; null when there is no such drill or an argument is null.
	 */
	private DataStepOperation pullInDrillDataStepsAsDrillOperation(RomDataDefinition romDataDefinition, String sourceIdentifier, String targetVariable) {
		DataStepOperation drillOperation = null;
		
		if (romDataDefinition != null && sourceIdentifier != null && targetVariable != null) {
			DataSteps sourceDataSteps = new DataSteps();
			RomUtilNavigationStep.traverseRomToAddNavigationSteps(romDataDefinition, sourceDataSteps, _dataErrorHandler);
			DataSteps matchingDataSteps = sourceDataSteps.getDataStepsUsingIdentifier(sourceIdentifier);
			
			// When several drill operations match, each one with a non-empty path replaces the
			// previous result, so the last one wins.
			List<DataStepOperation> sourceObjectDrillOperationsList = matchingDataSteps.getDrillOperations();
			
			// For each drill operation, swap out the source identifier with the
			// target identifier in the drill operation.
			for (DataStepOperation dataStepOperation : sourceObjectDrillOperationsList) {
				//
				// Generate the drill value that is used to target us from the values used
				// on that source object.
				//
				OrderedListDataStepOperand orderedList = dataStepOperation.getFirstOrderedList();
				// An empty or absent ordered list gives no drill path to copy.
				if (orderedList != null) {
					if (orderedList.getSize() > 0) {
							OrderedListDataStepOperand dataStepOperand = new OrderedListDataStepOperand(orderedList);
							DataStepOperandInterface operandDataItem = GenericDataStepOperand.getInstanceFromDataItemIdentifier(targetVariable, _dataErrorHandler);
							// The new drill has the target variable first and a copy of the
							// source's ordered path second, the same operand order as the source
							// drill.
							drillOperation = new DataStepOperation(DataStepOperators.drill);
							drillOperation.addOperand(operandDataItem);
							drillOperation.addOperand(dataStepOperand);
					}
				}
			}
		}
		return drillOperation;
	}
	
	/**
	 * Converts the source's drill on a variable into a filter on the target: an eq match on the
	 * ordered path, or for a faux hierarchy an and of eqExact tests, one per level; null when no
	 * drill applies.
	 */
	private FilterOperation pullInDrillDataStepsToFilter(RomDataDefinition sourceDataDefinition, 
			PackageInteractionVariable sourceIdentifier, PackageInteractionVariable targetVariable) {
		FilterOperation filterOperation = null;
		
		if (sourceDataDefinition != null && sourceIdentifier != null && targetVariable != null) {
			DataSteps sourceDataSteps = new DataSteps();
			RomUtilNavigationStep.traverseRomToAddNavigationSteps(sourceDataDefinition, sourceDataSteps, _dataErrorHandler);
			// Only the first identifier of the source variable is used to find its navigation
			// steps.
			DataSteps matchingDataSteps = sourceDataSteps.getDataStepsUsingIdentifier(sourceIdentifier.getIdentifier(0));
			
			// When several drill operations match, the filter from the last one with a non-empty
			// path is returned.
			List<DataStepOperation> drillOperationList = matchingDataSteps.getDrillOperations();
			
			// For each drill operation, build a filter on the target identifier.
			for (DataStepOperation dataStepOperation : drillOperationList) {
				//
				// Generate the filter value that is used to target us from the values used
				// on that source object.
				//
				OrderedListDataStepOperand orderedList = dataStepOperation.getFirstOrderedList();
				if (orderedList != null) {
					if (orderedList.getSize() > 0) {
						// A faux hierarchy maps each depth of the drill path to its own target
						// column instead of one hierarchy identifier.
						if (targetVariable.isFauxHierarchy()) {
							FilterOperation andFilterOperation = new FilterOperation(FilterOperators.and);
							// Example: path 2020, Q1 with target levels Year, Quarter gives
							// and(eqExact(Year, 2020), eqExact(Quarter, Q1)).
							for (int depth=0; depth<orderedList.getSize(); depth++) {								
								String targetVariableIdentifier = targetVariable.getIdentifier(depth);
								if (targetVariableIdentifier != null) {
									OperandInterface valueObject = orderedList.getOrderedOperandList().get(depth);
									// Depths without a target identifier, or whose value is not a
									// GenericOperand, are skipped, so the and may hold fewer tests
									// than the path has levels.
									if (valueObject instanceof GenericOperand) {
										FilterOperandInterface filterValueObject = new GenericFilterOperand((GenericOperand)valueObject);
										FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(targetVariableIdentifier, _dataErrorHandler);
										FilterOperation eqFilterOperation = new FilterOperation(FilterOperators.eqExact, operandDataItem, filterValueObject);
										andFilterOperation.addOperand(eqFilterOperation);
									}
								}
							}						
							// Even an and with no tests is returned as the filter.
							filterOperation = andFilterOperation;
						}
						else {
							// A real hierarchy target compares its first identifier with the whole
							// ordered path using eq.
							OrderedListFilterOperand filterOperand = new OrderedListFilterOperand(orderedList);
							FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(targetVariable.getIdentifier(0), _dataErrorHandler);
							filterOperation = new FilterOperation(FilterOperators.eq, operandDataItem, filterOperand);
						}
					}
				}
			}
		}
		return filterOperation;
	}
	
	/**
	 * True when the identifier contains a dot, as in hierarchy.level notation; null gives false.
	 */
	private boolean isDotHierarchyNotationIdentifier(String identifier) {
		boolean result = false;
		
		if (identifier != null) {
			if (identifier.contains(".")) { //$NON-NLS-1$
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the text before the first dot, for example Geo from Geo.City; with no dot, or a dot
	 * at position 0, the identifier is returned unchanged.
	 */
	private String getHierarchyIdentifierInDotHierarchyNotationIdentifier(String identifier) {
		String result = identifier;
		
		int indexOfDot = identifier.indexOf("."); //$NON-NLS-1$
		// The greater-than-zero test keeps a leading dot from yielding an empty hierarchy name.
		if (indexOfDot > 0) {
			result = identifier.substring(0,indexOfDot);
		}
		
		return result;
	}
	
	/**
	 * Reduces source variables to their hierarchy parts, dropping nulls and duplicates while
	 * keeping first-seen order; for example Geo.Country, Geo.City, Sales gives Geo, Sales.
	 */
	private List<String> getSimpleIdentifierSourceList(List<String> sourceVariableList) {
		List<String>  simpleIdentifierSourceList = new ArrayList<String>();
		
		Set<String> simpleIdentifierSourceSet = new HashSet<String>();
		
		for (String identifier : sourceVariableList) {
			if (identifier != null) {
				String hierarchyIdentifier = getHierarchyIdentifierInDotHierarchyNotationIdentifier(identifier);
				// The set gives constant-time duplicate checks while the list preserves order.
				if (!simpleIdentifierSourceSet.contains(hierarchyIdentifier)) {
					simpleIdentifierSourceSet.add(hierarchyIdentifier);
					simpleIdentifierSourceList.add(hierarchyIdentifier);
				}
			}
		}
		
		return simpleIdentifierSourceList;
	}
	
	/**
	 * True when any source variable uses dot notation whose hierarchy part equals the given
	 * identifier, meaning its levels are mapped to separate target columns.
	 */
	private boolean hasFauxHierarchyOnTarget(String hierarchyIdentifier, List<String> sourceVariableList) {
		boolean result = false;
		
		for (String sourceVariable : sourceVariableList) {
			if (isDotHierarchyNotationIdentifier(sourceVariable)) {
				String sourceHierarchy = getHierarchyIdentifierInDotHierarchyNotationIdentifier(sourceVariable);
				if (EqualsUtil.areEquals(sourceHierarchy, hierarchyIdentifier)) {
					result = true;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the target variable at the position of sourceIdentifier in the source list, or null
	 * if absent or the target list is shorter.
	 */
	private String getTargetIdentifier(String sourceIdentifier, List<String> sourceVariableList, List<String> targetVariableList) {
		String result = null;
		
		int foundIndex = -1;
		// The search does not stop at a match, so the last matching position wins; for sources A,
		// B, A and targets x, y, z, A maps to z.
		for (int searchIndex=0; searchIndex<sourceVariableList.size(); searchIndex++ ) {
						
			if (EqualsUtil.areEquals(sourceVariableList.get(searchIndex), sourceIdentifier)) {
				foundIndex = searchIndex;
			}
		}
		
		if (foundIndex >= 0) {
			if (foundIndex < targetVariableList.size()) {
				result = targetVariableList.get(foundIndex);
			}
		}
			
		return result;
	}
	
	
	
	/**
	 * For each level of the hierarchy named by simpleIdentifier, looks up the target mapped to
	 * "hierarchy.level" in the source list; unmapped levels add null, so the list follows level
	 * order.
	 */
	private List<String> createFauxHierarchyListForIdentifier(String simpleIdentifier, List<String> sourceVariableList, List<String> targetVariableList, RomSASReport romSASReport) {
		List<String> fauxHierarchyLevelList = new ArrayList<String>();
		
		RomDataDefinition romDataDefinition = RomUtil.getRomDataDefinitionWithIdentifier(simpleIdentifier, romSASReport);		
		if (romDataDefinition != null) {
			List<String> levelIdentifierList = RomUtil.getLevelDataItemIdentifiers(simpleIdentifier, romDataDefinition);
			for (String levelIdentifier : levelIdentifierList) {
				String dotNotationSourceIdentifier = simpleIdentifier + "." + levelIdentifier; //$NON-NLS-1$
				// Example: hierarchy Geo with levels Country and City looks up Geo.Country and
				// Geo.City in the source list and takes the targets at the same positions.
				String fauxLevel = getTargetIdentifier(dotNotationSourceIdentifier, sourceVariableList, targetVariableList);
				fauxHierarchyLevelList.add(fauxLevel);
			}
		}		
		return fauxHierarchyLevelList;
	}

	/**
	 * Builds one target variable per distinct hierarchy or plain source identifier, in the same
	 * order as constructPackageInteractionSourceList, so the two lists line up by index.
	 */
	private List<PackageInteractionVariable> constructPackageInteractionTargetList(List<String> targetVariableList, 
			List<String> sourceVariableList, 
			RomDataDefinition romDataDefinition, 
			RomSASReport romSASReport) {
		List<PackageInteractionVariable> packageInteractionVariableList = new ArrayList<PackageInteractionVariable>();
		List<String> simpleSourceIdentifierList = getSimpleIdentifierSourceList(sourceVariableList);
		for (String simpleIdentifier : simpleSourceIdentifierList) {
			// Dot-notation sources become a faux hierarchy whose levels come from the report's
			// hierarchy definition.
			if (hasFauxHierarchyOnTarget(simpleIdentifier, sourceVariableList)) {
				List<String> fauxHierarchyTargetList = createFauxHierarchyListForIdentifier(simpleIdentifier, sourceVariableList, targetVariableList, romSASReport);
				PackageInteractionVariable interactionVariable = new PackageInteractionVariable(fauxHierarchyTargetList);
				packageInteractionVariableList.add(interactionVariable);
			}
			else {
    			// A plain source maps to the target at its position; an unmatched one becomes a
    			// variable built from null.
    			String targetIdentifier = getTargetIdentifier(simpleIdentifier, sourceVariableList, targetVariableList);
				PackageInteractionVariable interactionVariable = new PackageInteractionVariable(targetIdentifier);
				packageInteractionVariableList.add(interactionVariable);
			}			
		}
		return packageInteractionVariableList;
	}

	/**
	 * Wraps each distinct hierarchy or plain source identifier in a PackageInteractionVariable, in
	 * the order used for the target list.
	 */
	private List<PackageInteractionVariable> constructPackageInteractionSourceList(List<String> targetVariableList, 
			List<String> sourceVariableList) {
		List<PackageInteractionVariable> packageInteractionVariableList = new ArrayList<PackageInteractionVariable>();
		List<String> simpleSourceIdentifierList = getSimpleIdentifierSourceList(sourceVariableList);
		for (String simpleIdentifier : simpleSourceIdentifierList) {
			PackageInteractionVariable interactionVariable = new PackageInteractionVariable(simpleIdentifier);
			packageInteractionVariableList.add(interactionVariable);			
		}
		return packageInteractionVariableList;
	}
	

	
	/**
	 * Converts drills on other visuals that interact with the definition into filter operations,
	 * one per source variable and per independent or synchronized child of the source; navigation
	 * actions add nothing.
	 */
	private List<FilterOperation> getFilterOperationsForDrilledObjectsTargetingUs(
			String interactionType, String dataStage,
			RomDataDefinition romDataDefinition, RomSASReport romSASReport) {

		List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();
		List<RomInteraction> interactionList = RomUtil.getInteractionsOfTypeTargetingDataDefinition(romDataDefinition,
				                                                                                    romSASReport,
				                                                                                    interactionType,
				                                                                                    dataStage);
		
		for (RomInteraction romInteraction : interactionList) {
			
			//
			// Determine if navigation
    		//
			if (romInteraction != null) {
				// Interactions whose action is a navigation action are skipped.
				boolean addTheseSteps = true;
				RomAbstractAction romAction = romInteraction.getActionObject();
				if (romAction instanceof RomNavigationAction) {
					addTheseSteps = false;
				}
				
				RomInteractionElementReference sourceInteractionElementReference = RomUtil.getSource(romInteraction);
				RomInteractionElementReference targetInteractionElementReference = RomUtil.getTarget(romInteraction);
			    if (sourceInteractionElementReference != null) {
			    	if (targetInteractionElementReference != null) {
			    		//
			    		// Determine if complete key was used
			    		//
			    		List<String> targetVariableList = RomUtil.getListOfInteractionVariables(targetInteractionElementReference);
			    		List<String> sourceVariableList = RomUtil.getListOfInteractionVariables(sourceInteractionElementReference);
			    		// Navigation interactions add no filters.
			    		if (addTheseSteps) {
			    		if (targetVariableList != null) {
			    			if (sourceVariableList != null) {
					    		// Generate the meta data list for the source and target
					    		List<PackageInteractionVariable> targetInteractionVariableList = constructPackageInteractionTargetList(targetVariableList, sourceVariableList, romDataDefinition, romSASReport);
					    		// Both lists are built from the same de-duplicated source
					    		// identifiers, so they have equal length and index i in one
					    		// matches index i in the other.
					    		List<PackageInteractionVariable> sourceInteractionVariableList = constructPackageInteractionSourceList(targetVariableList, sourceVariableList); 
			    				if (targetVariableList.size() > 0) {
									if (targetVariableList.size() == sourceVariableList.size()) {
										// The raw variable lists must be non-empty and of equal
										// length, while the loop walks the reduced per-hierarchy
										// lists.
										for (int interactionVariableIndex=0; interactionVariableIndex < targetInteractionVariableList.size(); interactionVariableIndex++) {											
											PackageInteractionVariable targetVariable = targetInteractionVariableList.get(interactionVariableIndex);
				    						
						    				RomVisualElement romVisualElement = sourceInteractionElementReference.getElementObject();
											if (romVisualElement != null) {
												RomDataDefinition sourceDataDefinition = romVisualElement.getDataDefinition();
												if (sourceDataDefinition != null) {												
													// Each source variable is turned into a filter from
													// the source definition's drill on it.
													PackageInteractionVariable sourceIdentifier = sourceInteractionVariableList.get(interactionVariableIndex);
													FilterOperation filterOperation = pullInDrillDataStepsToFilter(sourceDataDefinition, sourceIdentifier, targetVariable);
													if (filterOperation != null) {
														filterOperationList.add(filterOperation);
													}
													
													// Optional processing of children with identical query properties. 
													if (sourceDataDefinition instanceof RomParentDataDefinition) {
														// Children of an independent or synchronized source
														// run separate queries and may be drilled
														// separately, so each child can add its own filter.
														RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)sourceDataDefinition;
														String childRelationshipType = romParentDataDefinition.getChildQueryRelationshipType();
														if (BidataConstants.isIndependentOrSynchronized(childRelationshipType)) {
			   												List<RomDataDefinition> childDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
			   												if (childDataDefinitionList != null) {
			   													for (RomDataDefinition childDataDefinition : childDataDefinitionList) {
			   														FilterOperation childFilterOperation = pullInDrillDataStepsToFilter(childDataDefinition, sourceIdentifier, targetVariable);
			   														if (childFilterOperation != null) {
			   															filterOperationList.add(childFilterOperation);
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
			    		}
			    	}
			    }
			}
		}
		return filterOperationList;
	}


	/**
	 * Adds filters derived from drills on other visuals to the two detail filters passed in, which
	 * are changed in place; brush results go to the brush filter and filter results to the data
	 * filter.
	 */
	private void modifyFiltersWithDefaultStateFromOtherVisualDrills(Filter detailDataFilter, Filter detailBrushFilter, 
    		                                                           RomDataDefinition romDataDefinition, RomSASReport romSASReport) {
    	// Add the filter operations derived from drills on other visuals.
    	String dataStage = "detail"; //$NON-NLS-1$
		String interactionType = "brush"; //$NON-NLS-1$
    	// Brush interactions are collected first, so the brush filter is already defined when the
    	// data filters are copied into it below.
    	List<FilterOperation> brushFilterOperations = getFilterOperationsForDrilledObjectsTargetingUs(interactionType, dataStage, romDataDefinition, romSASReport);
    	for (FilterOperation filterOperation : brushFilterOperations) {
    		detailBrushFilter.add(filterOperation);
    	}
    	
		interactionType = "filter"; //$NON-NLS-1$
    	// Filter interactions at detail stage become data filter operations.
    	List<FilterOperation> dataFilterOperations = getFilterOperationsForDrilledObjectsTargetingUs(interactionType, dataStage, romDataDefinition, romSASReport);
    	
    	for (FilterOperation filterOperation : dataFilterOperations) {
    		detailDataFilter.add(filterOperation);
    		// If brush exists, add data filter to brush also
            if (detailBrushFilter.isFilterDefined()) {
            	// A defined brush also receives each data filter, so brushed rows stay within the
            	// filtered rows.
            	detailBrushFilter.add(filterOperation);
            }
    	}
	}

	/**
	 * Chooses the DataSteps provided in the packageQueryProperties if one was defined.
	 * 
	 * @param packageQueryProperties
	 * @return The DataSteps selected.
	 */
	private DataSteps getInteractiveDataStepsIfDefined(PackageQueryPropertiesInterface packageQueryProperties) {
		
		// Returned unchanged when DATA_STEPS is absent or not a List; packageQueryProperties
		// itself must not be null.
		DataSteps dataSteps = new DataSteps();  // Default is no Data Steps
		
		// The value is looked up under the DATA_STEPS key.
		if (packageQueryProperties.containsKey("DATA_STEPS")) { //$NON-NLS-1$
			if (packageQueryProperties.get("DATA_STEPS") instanceof List<?>) { //$NON-NLS-1$
				List<?> stepsAsObjectList = (List<?>)packageQueryProperties.get("DATA_STEPS"); //$NON-NLS-1$
				List<String> stepsAsStringList = new ArrayList<String>();
				// Non-string entries are dropped; the remaining strings are parsed by the
				// DataSteps constructor, which reports problems to the runner's error handler.
				for (Object object : stepsAsObjectList) {
					if (object instanceof String) {
						stepsAsStringList.add((String)object);
					}
				}
				dataSteps = new DataSteps(stepsAsStringList, _dataErrorHandler);
			}
		}
	
		return dataSteps;
	}
	
	/**
	 * Chooses the filter expression defined in the packageQueryProperties if one was defined.
	 * 
	 * @param packageQueryProperties
	 * @param propertyDefinition  The property to pull out.
	 * @return The Filter created.
	 */
	private Filter getInteractiveFilterIfDefined(PackageQueryPropertiesInterface packageQueryProperties, 
			                                     String propertyDefinition) {
		
		// Returned unchanged when the key is absent or its value is not a List.
		Filter filter = new Filter();   // Default is an empty filter

		// propertyDefinition names the property key, such as DATA_DETAIL_FILTER.
		if (packageQueryProperties.containsKey(propertyDefinition)) {
			if (packageQueryProperties.get(propertyDefinition) instanceof List<?>) {
				List<?> filterAsStringList = (List<?>)packageQueryProperties.get(propertyDefinition);
				List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();
				if (filterAsStringList != null) {
			        for (Object expressionString : filterAsStringList) {
			            if (expressionString instanceof String) {
				            // Parameters in the expression are replaced by their resolved values
				            // while parsing.
				            boolean swapOutParametersForResolvedValues = true;
			            	FilterOperation newOperation = FilterExpressionParser.parse((String)expressionString, null,
			            			                                                    swapOutParametersForResolvedValues,
				                                                                    _dataErrorHandler);
			            	// Strings that do not parse into an operation, and non-string entries,
			            	// are skipped; each parsed operation is tagged with the INTERACTION
			            	// domain.
			            	if (newOperation != null) {
			            		newOperation.setDomain(FilterDomain.INTERACTION);
			            		filterOperationList.add(newOperation);
			            	}
			            }
			        }
				}
			    // A list present but empty or wholly unparsable still yields a filter built from
			    // an empty operation list.
			    filter = Filter.getInstance(filterOperationList);
			}
		}

		return filter;
	}
	
    ///////////////////////////////////////////////////////////////////////////
	// DATA ERROR HANDLER INTERFACE METHODS
	///////////////////////////////////////////////////////////////////////////
	@Override
	public boolean addError(DataError error) {
   		// The error methods delegate to the handler created by whichever setup method the
   		// constructor ran, so they reflect only this runner's latest setup and query.
   		return _dataErrorHandler.addError(error);
    }

	@Override
	public boolean addErrorWithoutLog(DataError error) {
		return _dataErrorHandler.addErrorWithoutLog(error);
	}
	
	@Override
	public List<DataError> getErrors() {
    	return _dataErrorHandler.getErrors();
    }

	@Override
	public boolean severeErrorExists() {
		return _dataErrorHandler.severeErrorExists();
	}
	
	@Override
	public DataError getFirstSevereError() {
		return _dataErrorHandler.getFirstSevereError();
	}

	@Override
    public void clearErrors() {
    	_dataErrorHandler.clearErrors();
    }
    
	@Override
    public boolean doesAuthorizationFailureExist() {
    	return _dataErrorHandler.doesAuthorizationFailureExist();
    }
    
	@Override
    public boolean doesAuthenticationFailureExist() {
    	return _dataErrorHandler.doesAuthenticationFailureExist();
    }

	///////////////////////////////////////////////////////////////////////////
	// PACKAGE QUERY RUNNER INTERFACE METHODS
	///////////////////////////////////////////////////////////////////////////
	@Override
	public boolean isMinimalDataComplete() {
		// Looks only at the first result: true when it exists and is not truncated, false when
		// there are no results.
		if (_packageResultList.size() > 0) {
			return !_packageResultList.get(0).isTruncated();
		}
		return false;
	}
	@Override
	public int getResultCount() {
		// Counts only the non-hidden results added during setup.
		return _packageResultList.size();
	}

	@Override
	public PackageResultInterface getResult(int index) {
		// An index outside the list returns null instead of throwing.
		if (index >= 0 && index < _packageResultList.size()) {
			return _packageResultList.get(index);
		}
		return null;
	}
	
	@Override
	public int getDataItemCount() {
		int result = 0;
		
		// Data item count and data items come from the first result; with no results the count is
		// 0 and the item is null.
		PackageResultInterface packageResult = getResult(0);
		if (packageResult != null) {
			result = packageResult.getDataItemCount();
		}
		return result;
	}
	
	@Override
	public PackageResultDataItem getDataItem(int index) {
		PackageResultDataItem result = null;
		
		PackageResultInterface packageResult = getResult(0);
		if (packageResult != null) {
			result = packageResult.getDataItem(index);
		}

		return result;
	}

	@Override
	public boolean moreData() {
		// Only the first getNextData call that finds a result sets _dataAcquired, so with no
		// results moreData keeps returning true.
		return !_dataAcquired;
	}

	@Override
	public PackageData getNextData() {
    	PackageData result = null;
    	
    	PackageResultInterface packageResult = getResult(0);
		if (packageResult != null) {
			result = packageResult.getData();
			// Only the first result's data is returned; a second call returns it again while
			// moreData now reports false.
			_dataAcquired = true;
		}

		return result;
	}

	@Override
	public String getDataModel() {
		String result = null;
    	
    	PackageResultInterface packageResult = getResult(0);
		if (packageResult != null) {
			result = packageResult.getDataModel();
		}

		return result;
	}

	@Override
	public String getResultType() {
		String result = null;
    	
    	PackageResultInterface packageResult = getResult(0);
		if (packageResult != null) {
			result = packageResult.getResultType();
		}

		return result;
	}

	/**
	 * Returns the handler created during setup, the same one the error methods delegate to.
	 */
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _dataErrorHandler;
	}
	
	@Override
	public boolean doesErrorOfTypeExist(ErrorType errorType) {
		return _dataErrorHandler.doesErrorOfTypeExist(errorType);
	}

	@Override
	public void close() {
		// Nothing to close when no QueryProperties were built.
		if (_queryProperties != null) {
			_queryProperties.close();
		}
	}
}

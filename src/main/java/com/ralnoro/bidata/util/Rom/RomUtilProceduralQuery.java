/*
 * Reads the argument tree of a report data definition's procedural query and turns it into typed
 * values and definitions for the query layer. The dispatcher picks a
 * ProceduralQueryDefinitionInterface by the query's type string, then runs every registered
 * DefinitionProcessing hook over the result; those definitions in turn call the purpose-based
 * getters here. The getters search either the top-level argument list or a named argument group,
 * match children by their purpose string, and convert string, number, boolean, reference and
 * coordinate values, resolving references that begin with "pr" against the expression parameter
 * list. Other helpers locate result definitions, synthetic items and sets, and generated and
 * reference resources, and build synthetic or range-boundary columns. The only shared state is the
 * static hook list.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.datasource.TemporaryTableIdentifier;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.BinLocation;
import com.ralnoro.bidata.query.CoordinateValue;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterHelper;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.TimeSeriesHelper;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.boxplot.HeatBoxDefinition;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.clustering.ClusteringDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.ellipse.EllipseDefinition;
import com.ralnoro.bidata.query.ellipse.EllipseMatrixDefinition;
import com.ralnoro.bidata.query.forecast.ForecastDefinition;
import com.ralnoro.bidata.query.heatmap.HeatMapMatrixDefinition;
import com.ralnoro.bidata.query.heatmap.RangeBoundaryColumn;
import com.ralnoro.bidata.query.influence.InfluenceDefinition;
import com.ralnoro.bidata.query.linear.GlmDefinition;
import com.ralnoro.bidata.query.linear.LinearRegressionDefinition;
import com.ralnoro.bidata.query.linear.LogisticRegressionDefinition;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonDefinition;
import com.ralnoro.bidata.query.networkdiagram.NetworkDiagramDefinition;
import com.ralnoro.bidata.query.parallelCoordinates.ParallelCoordinatesDefinition;
import com.ralnoro.bidata.query.procedural.EmptyProceduralQueryDefinition;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticItems;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryHelper;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.query.sankey.SankeyDefinition;
import com.ralnoro.bidata.query.service.GeographicInfoServiceDefinition;
import com.ralnoro.bidata.query.service.LicenseInfoServiceDefinition;
import com.ralnoro.bidata.query.test.MockTestDefinition;
import com.ralnoro.bidata.query.text.TextDocumentsDefinition;
import com.ralnoro.bidata.query.text.TextTermsDefinition;
import com.ralnoro.bidata.query.text.TextTopicsDefinition;
import com.ralnoro.bidata.result.maxRows.MaxRowBehaviorEnum;
import com.ralnoro.bidata.result.maxRows.MaxRowsDefinition;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.names.ReportElementDictionary;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedResource;
import com.ralnoro.bireport.models.rom.data.live.RomInMemoryResource;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultiResultDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinitions;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSet;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSyntheticItems;
import com.ralnoro.bireport.models.rom.data.live.generated.RomGeneratedData;
import com.ralnoro.bireport.models.rom.data.live.generated.RomGeneratedResources;
import com.ralnoro.bireport.models.rom.data.live.generated.RomGeneratedTable;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomArguments;
import com.ralnoro.bireport.models.rom.data.live.query.RomBooleanValue;
import com.ralnoro.bireport.models.rom.data.live.query.RomCoordinateValue;
import com.ralnoro.bireport.models.rom.data.live.query.RomDoubleValue;
import com.ralnoro.bireport.models.rom.data.live.query.RomExpressionValue;
import com.ralnoro.bireport.models.rom.data.live.query.RomIntValue;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import com.ralnoro.bireport.models.rom.data.live.query.RomReferenceValue;
import com.ralnoro.bireport.models.rom.data.live.query.RomStringValue;
import com.ralnoro.bireport.models.rom.data.live.reference.RomReferenceData;
import com.ralnoro.bireport.models.rom.data.live.reference.RomReferenceResources;
import com.ralnoro.bireport.models.rom.data.live.reference.RomReferenceTable;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentGroupChildInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentsChildInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomCoordinateValueInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Holds no state except definitionProcessingList. Every method is static except toModelEnum, so
 * callers use the class name and never need an instance. Most public lookups come in pairs: one
 * takes a RomDataDefinition and searches the procedural query's top-level arguments, the other
 * takes a RomArgumentGroup and searches that group's direct children.
 */
public class RomUtilProceduralQuery {

    /**
     * These three keys are passed to LocalizeHelper by createBoundaryColumn to fetch the text
     * appended to the root item's label for the lowerBound, upperBound and binWidth purposes, in
     * the language of the caller's locale.
     */
    public static final String BOUNDARY_COLUMN_LOWER_LOCALIZE_STRING = "boundary.column.lower.txt";
    public static final String BOUNDARY_COLUMN_UPPER_LOCALIZE_STRING = "boundary.column.upper.txt";
    public static final String BOUNDARY_COLUMN_WIDTH_LOCALIZE_STRING = "boundary.column.width.txt";
    /**
     * Hooks run by traverseRomToCreateProceduralQueryDefinition after it has chosen a definition,
     * in insertion order. The list is static and public, so any hook added here stays registered
     * and runs on every later call for all data definitions.
     */
    public static final List<DefinitionProcessing> definitionProcessingList = new ArrayList<>();

    /** prefix for implicit used by sas bi server. */
	public static String makeBIServerImplicitName(String baseName) {
		// Returns null for null or empty input. Otherwise only the first character is upper-cased
		// and "bis" is put in front, so "count" becomes "bisCount" and "x" becomes "bisX"; the
		// rest of the name is kept exactly as given.
		String returnValue = null;
		if (baseName != null && baseName.length() > 0) {
			String newBaseName = baseName.substring(0,1).toUpperCase() + baseName.substring(1);
			returnValue = "bis" + newBaseName;
		}

		return returnValue;
	}

	/**
	 * Dispatches on the procedural query's type string. Each branch builds the definition either
	 * through a type-specific RomUtil helper or through a definition constructor that reads the
	 * data definition itself. With no procedural query the result stays an
	 * EmptyProceduralQueryDefinition and nothing is reported. With a query of an unknown type, a
	 * Severe invalidInternalState error goes to the handler when one can be reached, and the empty
	 * definition is still returned.
	 */
	@SuppressWarnings("unused")
	public static ProceduralQueryDefinitionInterface traverseRomToCreateProceduralQueryDefinition(
            RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo,
            List<ExpressionParameterInterface> expressionParameterList
											) {

        // The default result, so the hooks below and the callers never receive null.
        ProceduralQueryDefinitionInterface proceduralQueryDefinition = new EmptyProceduralQueryDefinition();

		// Each branch is an exact string comparison, so similar names such as "heatMap" and
		// "heatMapMatrix", or "regression" and "linearRegression", never catch each other, and the
		// order of the branches does not change which builder runs.
		if (isProceduralQueryOfType(romDataDefinition, "minMax")) {
            // The minMax builder receives only the data definition; like countDistinct below, it
            // gets neither the resolution info nor the parameter list.
            proceduralQueryDefinition = RomUtilMinMaxService.traverseRomToCreateMinMaxServiceDefinition(romDataDefinition);
		} else if (isProceduralQueryOfType(romDataDefinition, "topRankedValues")) {
            proceduralQueryDefinition = RomUtilTopRankedValuesService.traverseRomToCreatTopRankedValuesServiceDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "statistics")) {
            proceduralQueryDefinition = RomUtilStatisticsService.traverseRomToCreateStatisticsServiceDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "measureDetails")) {
            proceduralQueryDefinition = RomUtilMeasureDetailsService.traverseRomToCreateMeasureDetailsServiceDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "histogram")) {
            proceduralQueryDefinition = RomUtilHistogram.traverseRomToCreateHistogramDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "correlationMatrix")) {
            proceduralQueryDefinition = RomUtilCorrelation.traverseRomToCreateCorrelationDefinition(romDataDefinition, dataItemResolutionInfo);
		} else if (isProceduralQueryOfType(romDataDefinition, "boxPlot")) {
            proceduralQueryDefinition = RomUtilBoxPlot.traverseRomToCreateBoxPlotDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "heatBox")) {
            proceduralQueryDefinition = new HeatBoxDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "dataSourceInfo")) {
            proceduralQueryDefinition = RomUtilColumnInfo.traverseRomToCreateDataSourceInfoDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "heatMap")) {
			proceduralQueryDefinition = RomUtilHeatMap.traverseRomToCreateHeatMapDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "heatMapMatrix")) {
			proceduralQueryDefinition = new HeatMapMatrixDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "textTopics")) {
			proceduralQueryDefinition = new TextTopicsDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "textTerms")) {
			proceduralQueryDefinition = new TextTermsDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "textDocuments")) {
			proceduralQueryDefinition = new TextDocumentsDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "countDistinct")) {
            proceduralQueryDefinition = RomUtilCountDistinctService.traverseRomToCreateCountDistinctDefinition(romDataDefinition);
        } else if (isProceduralQueryOfType(romDataDefinition, "regression")) {
            proceduralQueryDefinition = RomUtilRegression.traverseRomToCreateRegressionDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "closeDataSource")) {
            proceduralQueryDefinition = RomUtilCloseDataSourceService.traverseRomToCreateCloseDataSourceServiceDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "licenseInfo")) {
            proceduralQueryDefinition = new LicenseInfoServiceDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "aggregatedTempTable")) {
            proceduralQueryDefinition = RomUtilAggregatedTempTable.traverseRomToCreateAggregatedTempTableDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "clustering")) {
            proceduralQueryDefinition = new ClusteringDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "ellipse")) {
			proceduralQueryDefinition = new EllipseDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "ellipseMatrix")) {
			proceduralQueryDefinition = new EllipseMatrixDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "networkDiagram")) {
			proceduralQueryDefinition = new NetworkDiagramDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "decisionTree")) {
			proceduralQueryDefinition = new DecisionTreeDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "geographicInfo")) {
            proceduralQueryDefinition = new GeographicInfoServiceDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "forecast")) {
			proceduralQueryDefinition = new ForecastDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "parallelCoordinates")) {
			proceduralQueryDefinition = new ParallelCoordinatesDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "linearRegression")) {
			proceduralQueryDefinition = new LinearRegressionDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "logisticRegression")) {
			proceduralQueryDefinition = new LogisticRegressionDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "glm")) {
            proceduralQueryDefinition = new GlmDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (isProceduralQueryOfType(romDataDefinition, "assessment")) {
			proceduralQueryDefinition = new AssessmentDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "influence")) {
            proceduralQueryDefinition = new InfluenceDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "modelComparison")) {
			proceduralQueryDefinition = new ModelComparisonDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "test")) {
            proceduralQueryDefinition = new MockTestDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
        } else if (isProceduralQueryOfType(romDataDefinition, "sankey")) {
			proceduralQueryDefinition = new SankeyDefinition(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		} else if (RomUtilDataDefinition.hasProceduralQuery(romDataDefinition) && dataItemResolutionInfo != null) {
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            if (dataErrorHandler != null) {
                // The exception only carries the message to the error handler; it is never thrown,
                // so the caller still gets the empty definition.
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Unable to determine supported procedural query type: failing"));
                dataErrorHandler.addError(dataError);
            }
		}

		// Perform additional option processing if any
		for (DefinitionProcessing dp : definitionProcessingList) {
			// Each hook receives whatever was built, including the empty definition, and works on
			// that same object; the object returned afterwards is the one the hooks saw.
			dp.additionalProcessing(proceduralQueryDefinition);
		}
		return proceduralQueryDefinition;
	}

    /**
     * Returns the type string, or null when the definition is null or has no procedural query. The
     * instanceof test is false for null, so it also serves as the null check.
     */
    public static String getProceduralQueryType(RomDataDefinition romDataDefinition) {
        String returnValue = null;
		if (romDataDefinition instanceof RomDataDefinition) {
			RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
			if (proceduralQuery != null) {
				returnValue = proceduralQuery.getType();
			}
		}
        return returnValue;
    }
	
    /**
     * Same lookup as getProceduralQueryType, but the type is compared through
     * EqualsUtil.areEquals. A null definition or a missing procedural query gives false without
     * the type argument being consulted.
     */
    public static boolean isProceduralQueryOfType(RomDataDefinition romDataDefinition, String type) {
		boolean result = false;
		if (romDataDefinition instanceof RomDataDefinition) {
			RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
			if (proceduralQuery != null) {
				String proceduralQueryType = proceduralQuery.getType();
				result = EqualsUtil.areEquals(type, proceduralQueryType);
			}
		}
		return result;
	}

	/**
	 * True exactly when a procedural query object is attached, whatever its type and whether or
	 * not it has arguments.
	 */
	public static boolean hasProceduralQuery(RomDataDefinition romDataDefinition) {
		boolean result = false;

		if (romDataDefinition instanceof RomDataDefinition) {
			RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
			if (proceduralQuery != null) {
				result = true;
			}
		}
		return result;
	}

	/** get the client id */
	public static String getClientIdForGeneratedDataSource(RomDataDefinition romDataDefinition) {
		// Finds the owning data source by searching upward from the definition. An in-memory
		// resource takes precedence: the answer is then the identifier part of a temporary
		// resource name, or null when the name is not a temporary one, and the generated resource
		// is not consulted. Only when there is no in-memory resource is the generated resource's
		// resource string returned.
		String returnValue = null;
		if (romDataDefinition != null) {
			RomDataSource romDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
			if (romDataSource != null) {
                RomInMemoryResource romInMemoryResource = romDataSource.getInMemoryResource();
                if (romInMemoryResource != null) {
					String dataSourceName = romDataSource.getInMemoryResource().getResourceName();
					if (dataSourceName != null && TemporaryTableIdentifier.isTemporaryDataSource(dataSourceName)) {
						TemporaryTableIdentifier temporaryTableIdentifier = new TemporaryTableIdentifier(dataSourceName);
						returnValue = temporaryTableIdentifier.getIdentifier();
					}
                } else {
                    RomGeneratedResource generatedResource = romDataSource.getGeneratedResource();
                    if (generatedResource != null) {
                       	returnValue = generatedResource.getResource();
                    }
                }
             }
		}
		return returnValue;
	}

	/**
	 * Convenience overload that uses a single space " " as the fallback, so callers can recognise
	 * a missing argument only by comparing with that space. The five-argument form describes how a
	 * found value is resolved.
	 */
	public static String getStringForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler){
		String result = getStringForPurpose(romDataDefinition, purposeIdentifier, expressionParameterList, dataErrorHandler, " ");
		return result;
	}

	/**
	 * Same as the overload above, but the candidates are the direct children of the given argument
	 * group rather than the procedural query's top-level arguments; the fallback is again " ".
	 */
	public static String getStringForPurpose(
            RomArgumentGroup romArgumentGroup,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		String result = getStringForPurpose(romArgumentGroup, purposeIdentifier, expressionParameterList, dataErrorHandler, " ");
		return result;
	}

	/**
	 * Looks up the first top-level RomArgument with the purpose. When one is found, its value is
	 * converted by getStringFromRomArgumentValue, which can itself give " " for an unsupported
	 * value type or null for a string value holding null. defaultResult is used only when no
	 * argument matches.
	 */
	public static String getStringForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler,
            String defaultResult) {
		String result = defaultResult;
        RomArgument romArgument = getRomArgumentForPurpose(romDataDefinition, purposeIdentifier);
        if (romArgument != null) {
    		result = getStringFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return result;
	}

	/**
	 * Same rule as the RomDataDefinition form, applied to the direct children of romArgumentGroup.
	 */
	public static String getStringForPurpose(
            RomArgumentGroup romArgumentGroup,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler,
            String defaultResult) {
		String result = defaultResult;
        RomArgument romArgument = getRomArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        if (romArgument != null) {
    		result = getStringFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return result;
	}


	/**
	 * Group form with " " as the fallback. The group is found among the top-level argument groups
	 * by group name, and when several share a name the last of them is used.
	 */
	public static String getStringForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler){
		String result = getStringForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier, expressionParameterList, dataErrorHandler, " ");
		return result;
	}

	/**
	 * Looks for a nested argument group with the given name inside romArgumentGroup, the last such
	 * group winning, and then for the purpose inside it; the fallback is " ".
	 */
	public static String getStringForPurposeInGroup(RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler){
		String result = getStringForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier, expressionParameterList, dataErrorHandler, " ");
		return result;
	}

	/**
	 * Two-stage lookup: getRomArgumentGroupForGroup picks the group, then the first RomArgument
	 * child with the purpose is taken. A missing group or a missing argument both leave
	 * defaultResult.
	 */
	public static String getStringForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler,
            String defaultResult) {
		String result = defaultResult;
        RomArgument romArgument = getRomArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        if (romArgument != null) {
    		result = getStringFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return result;
	}

	/**
	 * Nested counterpart of the previous method: the named group must be a child of
	 * romArgumentGroup, not of the procedural query.
	 */
	public static String getStringForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler,
            String defaultResult) {
		String result = defaultResult;
        RomArgument romArgument = getRomArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
        if (romArgument != null) {
    		result = getStringFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return result;
	}

	/**
	 * Returns an empty list, never null, when no top-level list argument has the purpose.
	 * Otherwise each value goes through the single-value string conversion; conversions giving
	 * null are dropped while unsupported value types add " ", so the result can be shorter than
	 * the argument's value list but holds no nulls.
	 */
	public static List<String> getStringListForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romDataDefinition, purposeIdentifier);
        if (romListArgument != null) {
    		returnValueList = getStringListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Same conversion as the RomDataDefinition version, searching the argument group's direct
	 * children for the list argument.
	 */
	public static List<String> getStringListForPurpose(
            RomArgumentGroup romArgumentGroup,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        if (romListArgument != null) {
    		returnValueList = getStringListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Group-scoped list lookup; an absent group or an absent list argument both give an empty
	 * list.
	 */
	public static List<String> getStringListForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
    		returnValueList = getStringListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Nested-group list lookup inside romArgumentGroup; an empty list results when either level is
	 * missing.
	 */
	public static List<String> getStringListForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<String> returnValueList = new ArrayList<String>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
    		returnValueList = getStringListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Delegates with 0 as the default, so 0 is returned both when the argument is missing and when
	 * its value cannot be converted; callers cannot tell these apart from a stored 0.
	 */
	public static double getDoubleForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		double result = 0;
		result = getDoubleForPurpose(romDataDefinition, purposeIdentifier, expressionParameterList, dataErrorHandler, 0);
		return result;
	}

	/**
	 * defaultValue applies only when no argument matches. A present argument of an unsupported
	 * value type, or a "pr" reference that is not in the parameter list, still yields 0.0 from
	 * getDoubleFromRomArgumentValue rather than the default.
	 */
	public static double getDoubleForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler,
            double defaultValue) {
		double result = defaultValue;
        RomArgument romArgument = getRomArgumentForPurpose(romDataDefinition, purposeIdentifier);
        if (romArgument != null) {
		    result = getDoubleFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return result;
	}

	/**
	 * Group lookup without a default parameter; 0 covers a missing group, a missing argument and
	 * an unconvertible value.
	 */
	public static double getDoubleForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		double result = 0;
        RomArgument romArgument = getRomArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        if (romArgument != null) {
		    result = getDoubleFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return result;
	}

	/**
	 * One Double per value of the matching list argument, so the result has exactly as many
	 * entries as the argument has values, with 0.0 for any value that cannot be converted; empty
	 * when no such list argument exists.
	 */
	public static List<Double> getDoubleListForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<Double> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romDataDefinition, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getDoubleListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Collects only the plain string values of the matching list argument, as stored and without
	 * resolving parameters; references, numbers and other value types in the list are skipped.
	 */
	public static List<String> getExpressionListForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romDataDefinition, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getExpressionListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Group-scoped double list; each value is converted as in getDoubleListForPurpose, and a
	 * missing group or list gives an empty list.
	 */
	public static List<Double> getDoubleListForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<Double> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getDoubleListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Group-scoped expression list; only string values of the list argument are kept.
	 */
	public static List<String> getExpressionListForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getExpressionListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Argument-group counterpart of getDoubleForPurpose with a fixed fallback of 0.
	 */
	public static double getDoubleForPurpose(
            RomArgumentGroup romArgumentGroup,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		double result = 0;
        RomArgument romArgument = getRomArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        if (romArgument != null) {
		    result = getDoubleFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return result;
	}

	/**
	 * Nested-group double lookup; 0 when the nested group or the argument is missing.
	 */
	public static double getDoubleForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		double result = 0;
        RomArgument romArgument = getRomArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
        if (romArgument != null) {
		    result = getDoubleFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return result;
	}

	/**
	 * Double list from a list argument among the group's direct children; one entry per value, 0.0
	 * for unconvertible ones.
	 */
	public static List<Double> getDoubleListForPurpose(
            RomArgumentGroup romArgumentGroup,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<Double> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getDoubleListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Double list from the nested group with the given name inside romArgumentGroup; empty when
	 * the nested group or list is missing.
	 */
	public static List<Double> getDoubleListForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<Double> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getDoubleListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * The double is rounded with Math.round before narrowing, so 2.5 gives 3, 2.4 gives 2 and -2.5
	 * gives -2. Math.round returns a long and the cast keeps its low 32 bits, so a stored
	 * 3000000000 comes out as -1294967296.
	 */
	public static int getIntegerForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		int result;

		double d = getDoubleForPurpose(romDataDefinition, purposeIdentifier, expressionParameterList, dataErrorHandler);
		result = (int)Math.round(d);

        return result;
	}

	/**
	 * The int default is widened to a double and rounded back, so it is returned unchanged when
	 * the argument is absent; a present argument follows the rounding rule of
	 * getIntegerForPurpose.
	 */
	public static int getIntegerForPurpose(RomDataDefinition romDataDefinition,
			String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler,
			int defaultValue) {
		int result;

		double d = getDoubleForPurpose(romDataDefinition, purposeIdentifier, expressionParameterList, dataErrorHandler, defaultValue);
		result = (int)Math.round(d);

		return result;
	}

	/**
	 * Group form: a missing group or argument gives 0; otherwise the value is rounded as in
	 * getIntegerForPurpose.
	 */
	public static int getIntegerForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		int result;

		double d = getDoubleForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier, expressionParameterList, dataErrorHandler);
		result = (int)Math.round(d);

        return result;
	}

	/**
	 * Each value is converted to a double and then rounded, so values 1.5 and 2.4 give [2, 2];
	 * unconvertible values become 0, keeping one entry per value.
	 */
	public static List<Integer> getIntegerListForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<Integer> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romDataDefinition, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getIntegerListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Group-scoped integer list with the same per-value rounding; empty when the group or list
	 * argument is missing.
	 */
	public static List<Integer> getIntegerListForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<Integer> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getIntegerListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Argument-group form of getIntegerForPurpose; 0 when absent, rounding otherwise.
	 */
	public static int getIntegerForPurpose(
            RomArgumentGroup romArgumentGroup,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		int result;

		double d = getDoubleForPurpose(romArgumentGroup, purposeIdentifier, expressionParameterList, dataErrorHandler);
		result = (int)Math.round(d);

        return result;
	}

	/**
	 * Nested-group integer lookup; 0 when the nested group or argument is missing.
	 */
	public static int getIntegerForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		int result;

		double d = getDoubleForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier, expressionParameterList, dataErrorHandler);
		result = (int)Math.round(d);

        return result;
	}

	/**
	 * Integer list from a list argument among the group's direct children, rounded value by value.
	 */
	public static List<Integer> getIntegerListForPurpose(
            RomArgumentGroup romArgumentGroup,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<Integer> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getIntegerListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * String values only, taken from a list argument among the group's direct children; other
	 * value types are skipped.
	 */
	public static List<String> getExpressionListForPurpose(
            RomArgumentGroup romArgumentGroup,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getExpressionListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Integer list from a nested group inside romArgumentGroup; empty when either level is
	 * missing.
	 */
	public static List<Integer> getIntegerListForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<Integer> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getIntegerListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Expression list from a nested group inside romArgumentGroup; only string values are kept.
	 */
	public static List<String> getExpressionListForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getExpressionListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * True when any result definition has the purpose, searched in the order built by
	 * getAllRomResultDefinitions.
	 */
	public static boolean hasResultDefinitionForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier) {

		RomResultDefinition romResultDefinition = getRomResultDefinitionForPurpose(romDataDefinition, purposeIdentifier);

		boolean returnValue = (romResultDefinition != null);
        return returnValue;
	}

	/**
	 * Builds a ResultDefinition from the first result definition with the purpose; null when none
	 * matches, because processRomResultDefinition returns null for null input.
	 */
	@SuppressWarnings("unused")
	public static ResultDefinition getResultDefinition(RomDataDefinition romDataDefinition, String purpose, String localizeToken) {
		ResultDefinition returnValue = null;
		RomResultDefinition romResultDefinition = getRomResultDefinitionForPurpose(romDataDefinition, purpose);
        returnValue = processRomResultDefinition(purpose, localizeToken, romResultDefinition);
		return returnValue;
	}

	/**
	 * Converts every matching result definition, in list order. The result stays null rather than
	 * empty when nothing matches, so callers must check for null.
	 */
	@SuppressWarnings("unused")
	public static List<ResultDefinition> getResultDefinitionList(RomDataDefinition romDataDefinition, String purpose, String localizeToken) {
		List<ResultDefinition> returnValue = null;
		List<RomResultDefinition> romResultDefinitionList = getRomResultDefinitionListForPurpose(romDataDefinition, purpose);
		if (romResultDefinitionList != null) {
			for (RomResultDefinition romResultDefinition : romResultDefinitionList) {
				ResultDefinition resultDefinition = processRomResultDefinition(purpose, localizeToken, romResultDefinition);
				if  (resultDefinition != null) {
					if (returnValue == null) {
						returnValue = new ArrayList<>();
					}
					returnValue.add(resultDefinition);
				}
			}
		}


		return returnValue;
	}

	/**
	 * Copies the name, the purpose and the caller's localize token into a new ResultDefinition. A
	 * max-rows definition is attached under the "primaryMaxRowsDefinition" property only when a
	 * behavior is set, and each synthetic items block contributes only its name and root. Null
	 * blocks are skipped; the synthetic list is set, possibly empty, only when the source list
	 * exists.
	 */
	private static ResultDefinition processRomResultDefinition(String purpose, String localizeToken, RomResultDefinition romResultDefinition) {
		ResultDefinition returnValue = null;
		if (romResultDefinition != null) {
			String name = romResultDefinition.getName();
			returnValue = new ResultDefinition(name, localizeToken, purpose);
			MaxRowsDefinition maxRows = getResultDefinitionMaxRowsBehavior(romResultDefinition);
			if (maxRows != null) {
				returnValue.addProperty("primaryMaxRowsDefinition", maxRows);
			}

			// copy the synthetic items (name and root) onto the result definition
			List<RomSyntheticItems> syntheticItemsList = romResultDefinition.getSyntheticItemsObjectList();
			List<GenericSyntheticItems> genericSyntheticItemsList = new ArrayList<>();
			if (syntheticItemsList != null) {
				for (RomSyntheticItems romSyntheticItem : syntheticItemsList) {
					if (romSyntheticItem != null) {
						GenericSyntheticItems syntheticItems = new GenericSyntheticItems();
						syntheticItems.setName(romSyntheticItem.getName());
						syntheticItems.setRoot(romSyntheticItem.getRoot());
						genericSyntheticItemsList.add(syntheticItems);
					}
				}
				returnValue.setSyntheticItemList(genericSyntheticItemsList);
			}
		}
		return returnValue;
	}

	/**
	 * The row limit is taken as stored, and the behavior string selects the mode: text equal to
	 * MaxRowBehaviorEnum.noData gives noData, and any other non-null text, including unknown
	 * words, gives truncate. A null behavior means no definition at all, even when a row limit is
	 * present.
	 */
	private static MaxRowsDefinition getResultDefinitionMaxRowsBehavior(RomResultDefinition romResultDefinition) {
		MaxRowsDefinition returnValue = null;
		if (romResultDefinition != null) {
			long maxRows = romResultDefinition.getMaxRows();
			String maxRowsBehavior = romResultDefinition.getMaxRowsBehavior();
			if (maxRowsBehavior != null) {
				if (EqualsUtil.areEquals(MaxRowBehaviorEnum.noData.toString(), maxRowsBehavior)) {
					returnValue = new MaxRowsDefinition(maxRows, MaxRowBehaviorEnum.noData);
				} else {
					returnValue = new MaxRowsDefinition(maxRows, MaxRowBehaviorEnum.truncate);
				}
			}
		}

		return returnValue;
	}

	/**
	 * Name of the first result definition with the purpose, or null when none matches.
	 */
	public static String getResultDefinitionIdentifierForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier) {
		String returnValue = null;

		RomResultDefinition romResultDefinition = getRomResultDefinitionForPurpose(romDataDefinition, purposeIdentifier);
        if (romResultDefinition != null) {
			returnValue = romResultDefinition.getName();
        }

        return returnValue;
	}

	/**
	 * False when no argument matches; a found value is converted by
	 * getBooleanFromRomArgumentValue.
	 */
	public static boolean getBooleanForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
            List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		boolean returnValue = false;

        RomArgument romArgument = getRomArgumentForPurpose(romDataDefinition, purposeIdentifier);
        if (romArgument != null) {
            returnValue = getBooleanFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValue;
	}

	/**
	 * Group form: false when the group or argument is missing.
	 */
	public static boolean getBooleanForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		boolean returnValue = false;

        RomArgument romArgument = getRomArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        if (romArgument != null) {
            returnValue = getBooleanFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValue;
	}

	/**
	 * One Boolean per value of the list argument; unsupported value types add false, so the length
	 * matches the argument's value list.
	 */
	public static List<Boolean> getBooleanListForPurpose(
            RomDataDefinition romDataDefinition,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		List<Boolean> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romDataDefinition, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getBooleanListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Group-scoped boolean list; empty when the group or list argument is missing.
	 */
	public static List<Boolean> getBooleanListForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		List<Boolean> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getBooleanListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Argument-group form of getBooleanForPurpose, searching the group's direct children.
	 */
	public static boolean getBooleanForPurpose(
            RomArgumentGroup romArgumentGroup,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		boolean returnValue = false;

        RomArgument romArgument = getRomArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        if (romArgument != null) {
            returnValue = getBooleanFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValue;
	}

	/**
	 * Nested-group boolean lookup; false when either level is missing.
	 */
	public static boolean getBooleanForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		boolean returnValue = false;

        RomArgument romArgument = getRomArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
        if (romArgument != null) {
            returnValue = getBooleanFromRomArgument(romArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValue;
	}

	/**
	 * Boolean list from a list argument among the group's direct children.
	 */
	public static List<Boolean> getBooleanListForPurpose(
            RomArgumentGroup romArgumentGroup,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		List<Boolean> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getBooleanListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Boolean list from a nested group inside romArgumentGroup.
	 */
	public static List<Boolean> getBooleanListForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		List<Boolean> returnValueList = new ArrayList<Boolean>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getBooleanListFromRomListArgument(romListArgument, expressionParameterList, dataErrorHandler);
        }

        return returnValueList;
	}

	/**
	 * Only single-valued RomArgument children count; a list argument with the same purpose does
	 * not make this true, which is what hasArgumentListForPurpose checks.
	 */
	public static boolean hasArgumentForPurpose(RomDataDefinition romDataDefinition, String purposeIdentifier) {
        RomArgument romArgument = getRomArgumentForPurpose(romDataDefinition, purposeIdentifier);
        boolean result = romArgument != null;
        return result;
	}

	/**
	 * True only when the last top-level group with the name holds a RomArgument with the purpose;
	 * earlier groups with the same name are not consulted.
	 */
	public static boolean hasArgumentForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier) {
        RomArgument romArgument = getRomArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        boolean result = romArgument != null;
        return result;
	}

	/**
	 * Delegates to the grouped-group search; getRomArgumentForPurposeInGroupedGroup decides which
	 * inner group wins.
	 */
	public static boolean hasArgumentForPurposeInGroupedGroup(
			RomDataDefinition romDataDefinition,
			String outerGroupIdentifier,
            String innerGroupIdentifier,
			String purposeIdentifier) {
		RomArgument romArgument = getRomArgumentForPurposeInGroupedGroup(romDataDefinition, outerGroupIdentifier, innerGroupIdentifier, purposeIdentifier);
        boolean result = romArgument != null;
        return result;
	}

	/**
	 * Searches only the direct children of romArgumentGroup for a single-valued argument.
	 */
	public static boolean hasArgumentForPurpose(RomArgumentGroup romArgumentGroup, String purposeIdentifier) {
        RomArgument romArgument = getRomArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        boolean result = romArgument != null;
        return result;
	}

	/**
	 * Looks inside the last nested group with the name for a single-valued argument with the
	 * purpose.
	 */
	public static boolean hasArgumentForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier) {
        RomArgument romArgument = getRomArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
        boolean result = romArgument != null;
        return result;
	}

	/**
	 * Stricter than hasArgumentForPurpose: the argument must also hold a reference value with
	 * non-null text, because only reference values yield identifiers.
	 */
	public static boolean hasIdentifierForPurpose(RomDataDefinition romDataDefinition, String purposeIdentifier){
		boolean result = false;
		String identifier = getIdentifierForPurpose(romDataDefinition, purposeIdentifier);
		if (identifier != null){
		 	result = true;
		}
		return result;
	}

	/**
	 * Also true when the identifier comes from a synthetic item or set of a result definition,
	 * since getIdentifierForPurposeInGroup checks those before the argument group.
	 */
	public static boolean hasIdentifierForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier){
		boolean result = false;
		String identifier = getIdentifierForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
		if (identifier != null){
		 	result = true;
		}
		return result;
	}

	/**
	 * Argument-group form; true only for a reference value among the group's direct children.
	 */
	public static boolean hasIdentifierForPurpose(RomArgumentGroup romArgumentGroup, String purposeIdentifier){
		boolean result = false;
		String identifier = getIdentifierForPurpose(romArgumentGroup, purposeIdentifier);
		if (identifier != null){
		 	result = true;
		}
		return result;
	}

	/**
	 * True when an item, a set or a reference argument supplies the identifier, as in
	 * getIdentifierForPurposeInGroup for argument groups.
	 */
	public static boolean hasIdentifierForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier){
		boolean result = false;
		String identifier = getIdentifierForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
		if (identifier != null){
		 	result = true;
		}
		return result;
	}

	/**
	 * Only checks that the list argument exists; one with no values still counts.
	 */
	public static boolean hasArgumentListForPurpose(RomDataDefinition romDataDefinition, String purposeIdentifier) {

		RomListArgument romListArgument = getRomListArgumentForPurpose(romDataDefinition, purposeIdentifier);

		boolean result = (romListArgument != null);
        return result;
	}

	/**
	 * List presence in the last top-level group with the name.
	 */
	public static boolean hasArgumentListForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier) {
		RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
		boolean result = (romListArgument != null);
        return result;
	}

	/**
	 * List presence among the direct children of romArgumentGroup.
	 */
	public static boolean hasArgumentListForPurpose(RomArgumentGroup romArgumentGroup, String purposeIdentifier) {
		RomListArgument romListArgument = getRomListArgumentForPurpose(romArgumentGroup, purposeIdentifier);
		boolean result = (romListArgument != null);
		return result;
	}

	/**
	 * List presence in the last nested group with the name inside romArgumentGroup.
	 */
	public static boolean hasArgumentListForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier) {
		RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
		boolean result = (romListArgument != null);
		return result;
	}

    /**
     * The identifier is the text of a reference value; arguments holding strings, numbers or
     * expressions give null even though they exist.
     */
    public static String getIdentifierForPurpose(RomDataDefinition romDataDefinition, String purposeIdentifier) {
		String result = null;
        RomArgument romArgument = getRomArgumentForPurpose(romDataDefinition, purposeIdentifier);
        if (romArgument != null) {
            result = getIdentifierFromRomArgument(romArgument);
        }
        return result;
	 }

	/**
	 * Outer group by name (last match), inner group by name, then the argument by purpose; the
	 * identifier again comes only from a reference value.
	 */
	public static String getIdentifierForPurposeInGroupedGroup(
		RomDataDefinition romDataDefinition,
		String outerGroupIdentifier,
		String innerGroupIdentifier,
		String purposeIdentifier) {
 		String result = null;
		RomArgument romArgument = getRomArgumentForPurposeInGroupedGroup(romDataDefinition, outerGroupIdentifier, innerGroupIdentifier, purposeIdentifier);
        if (romArgument != null) {
            result = getIdentifierFromRomArgument(romArgument);
        }
        return result;
	}

    /**
     * Three sources in priority order: a synthetic item with the purpose in the result definition
     * whose purpose equals the group identifier, then a synthetic set there, then a reference
     * argument in the argument group. For example, if an item named "a1" and an argument referring
     * to "b1" both match, "a1" is returned.
     */
    public static String getIdentifierForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier) {
 		String result = null;
		// The result-definition search walks up through parent data definitions when the current
		// one has no match, so an ancestor's item can answer.
		RomItem romItem = getRomItemForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
		if (romItem != null) {
			result = romItem.getName();
		} else {
			RomSet romSet = getRomSetForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
			if (romSet != null) {
				result = romSet.getName();
			} else {
				RomArgument romArgument = getRomArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
				if (romArgument != null) {
					result = getIdentifierFromRomArgument(romArgument);
				}
			}
        }
        return result;
	}

	/**
	 * Reference value of the first argument with the purpose among the group's direct children, or
	 * null.
	 */
	public static String getIdentifierForPurpose(RomArgumentGroup romArgumentGroup, String purposeIdentifier) {
		String result = null;
        RomArgument romArgument = getRomArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        if (romArgument != null) {
            result = getIdentifierFromRomArgument(romArgument);
        }
        return result;
	}

	/**
	 * Synthetic items and sets are searched in the data definition that owns romArgumentGroup,
	 * found by climbing its parents; the argument fallback searches the nested group named
	 * groupIdentifier inside romArgumentGroup.
	 */
	public static String getIdentifierForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier) {
		String result = null;
		RomItem romItem = getRomItemForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
		if (romItem != null) {
			result = romItem.getName();
		} else {
			RomSet romSet = getRomSetForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
			if (romSet != null) {
				result = romSet.getName();
			} else {
				RomArgument romArgument = getRomArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
				if (romArgument != null) {
					result = getIdentifierFromRomArgument(romArgument);
				}
			}
        }
        return result;
	}

	/**
	 * Only reference values contribute; other value types are skipped, so the list can be shorter
	 * than the argument's values; empty when no list argument matches.
	 */
	public static List<String> getIdentifierListForPurpose(RomDataDefinition romDataDefinition, String purposeIdentifier) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romDataDefinition, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getIdentifierListFromRomListArgument(romListArgument);
        }

        return returnValueList;
	}

	/**
	 * Group-scoped identifier list from the last top-level group with the name; unlike the
	 * single-identifier group lookup, synthetic items are not consulted.
	 */
	public static List<String> getIdentifierListForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getIdentifierListFromRomListArgument(romListArgument);
        }

        return returnValueList;
	}

	/**
	 * Passes the arguments on in the order getIdentifiersForPurposeInSyntheticItems expects. The
	 * result is null, not empty, when no synthetic items block with that name exists here or in a
	 * parent.
	 */
	public static List<String> getIdentifierListForPurposeInSyntheticItems(
            RomDataDefinition romDataDefinition,
            String syntheticItemsIdentifier,
            String purposeIdentifier) {
		return getIdentifiersForPurposeInSyntheticItems(romDataDefinition, purposeIdentifier, syntheticItemsIdentifier);
	}

	/**
	 * Identifier list from a list argument among the group's direct children.
	 */
	public static List<String> getIdentifierListForPurpose(RomArgumentGroup romArgumentGroup, String purposeIdentifier) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurpose(romArgumentGroup, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getIdentifierListFromRomListArgument(romListArgument);
        }

        return returnValueList;
	}

	/**
	 * Identifier list from a nested group inside romArgumentGroup; empty when either level is
	 * missing.
	 */
	public static List<String> getIdentifierListForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier) {
		List<String> returnValueList = new ArrayList<>();

        RomListArgument romListArgument = getRomListArgumentForPurposeInGroup(romArgumentGroup, groupIdentifier, purposeIdentifier);
        if (romListArgument != null) {
            returnValueList = getIdentifierListFromRomListArgument(romListArgument);
        }

        return returnValueList;
	}

	/** create implict columns that are provided by the procedural query, so those
	  * columns can be used elsewhere in the BIData DN */
    public static List<NamedColumnInterface> traverseRomToCreateProceduralQueryImplicitColumnList(
        RomDataDefinition romDataDefinition,
		CalculationSupportInfo calculationSupportInfo
	) {
		// Only dataSourceInfo queries expose implicit columns; measureDetails and every other type
		// get the empty list created here.
		List<NamedColumnInterface> proceduralQueryImplicitColumnList = new ArrayList<NamedColumnInterface>();

		if (isProceduralQueryOfType(romDataDefinition, "dataSourceInfo")) {
            proceduralQueryImplicitColumnList = RomUtilColumnInfo.createProceduralQueryImplicitColumns(calculationSupportInfo);
		} else if (isProceduralQueryOfType(romDataDefinition, "measureDetails")) {
		}

		return proceduralQueryImplicitColumnList;
	}



	/**
	 * Numeric wrapper: isString is false, so isCategorical alone chooses between a categorical and
	 * a quantitative column.
	 */
	public static GenericSyntheticColumn createGenericSyntheticColumnForDouble(String dataItemIdentifier,
			RomDataDefinition romDataDefinition,
			DataItemResolutionInfo dataItemResolutionInfo,
			String group,
			String purpose,
			String localizeToken, // input localize token
			String axis,
			String format, // used when the data item has no format
			boolean isCategorical
		){
			return createGenericSyntheticColumn(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo, group, purpose, localizeToken,
				axis, format, false, isCategorical);
		}

		/**
		 * String columns are passed as categorical as well, though the string branch of the main
		 * builder is taken before the categorical one anyway.
		 */
		public static GenericSyntheticColumn createGenericSyntheticColumnForString(String dataItemIdentifier,
			RomDataDefinition romDataDefinition,
			DataItemResolutionInfo dataItemResolutionInfo,
			String group,
			String purpose, // will be the purpose of the new synthetic column
			String localizeToken, // input localize token
			String axis,
			String format // used when the data item has no format
		){
			return createGenericSyntheticColumn(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo, group, purpose, localizeToken,
				axis, format, true, true);
	}

    /**
     * Same as the localize-token form with a null token, so the label and root come from the
     * report definition rather than a localized string.
     */
    public static GenericSyntheticColumn createGenericSyntheticColumn(String dataItemIdentifier,
        RomDataDefinition romDataDefinition,
        DataItemResolutionInfo dataItemResolutionInfo,
        String group,
        String purpose, // will be the purpose of the new synthetic column
        String axis,
        String format, // used when the data item has no format
        boolean isString,
        boolean isCategorical
	){
		String localizeToken = null;

		return createGenericSyntheticColumn(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo, group, purpose, localizeToken,
			axis, format, isString, isCategorical);
    }

	/** Create a synthetic column, but use localize token rather than label from report. */
	public static GenericSyntheticColumn createGenericSyntheticColumn(String dataItemIdentifier,
            RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo,
            String group,
            String purpose, // will be the purpose of the new synthetic column
			String localizeToken, // input localize token
			String axis,
            String portableFormat, // used when the data item has no format
            boolean isString,
            boolean isCategorical
            ){
    	// Label and root come from RomUtil using the token. They are fetched even when
    	// dataItemIdentifier is null, in which case the method still returns null below.
    	String label = "";
    	String mixedFormatName = null;
		String root = "";

		label = RomUtil.getLabelForDataItem(localizeToken, dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);
		root = RomUtil.getRootForDataItem(localizeToken, dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);

    	mixedFormatName = RomUtil.getMixedFormatNameForDataItem(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);

        // Format fallback order: the data item's mixed format, then a non-empty portableFormat,
        // then the default character format for strings or "BEST." for numbers; an empty
        // portableFormat counts as absent.
        if (mixedFormatName == null) {
        	if (portableFormat != null && portableFormat.length() > 0) {
        		mixedFormatName = portableFormat;
        	} else {
                mixedFormatName = isString ? FormatUtil.DEFAULT_CLIENT_FACING_CHARACTER_FORMAT : "BEST." ;
            }
        }

		GenericSyntheticColumn genericSyntheticColumn;

        // Type choice: string wins over categorical, and only an item that is neither becomes a
        // quantitative double column.
        if (dataItemIdentifier == null) {
            genericSyntheticColumn = null;
        } else	if (isString) {
        	genericSyntheticColumn = GenericSyntheticColumn.getInstanceForString(dataItemIdentifier, label, mixedFormatName, group, purpose, axis);
		} else	if (isCategorical) {
            genericSyntheticColumn = GenericSyntheticColumn.getInstanceForDoubleCategorical(dataItemIdentifier, label, mixedFormatName, group, purpose, axis);
		} else {
        	genericSyntheticColumn = GenericSyntheticColumn.getInstanceForDoubleQuantatative(dataItemIdentifier, label, mixedFormatName, group, purpose, axis);
        }

		// A non-null root wraps the column in a copy that carries the root; when RomUtil returns a
		// null root the column is returned unwrapped.
		if (genericSyntheticColumn != null && root != null) {
			genericSyntheticColumn = new GenericSyntheticColumn(root, genericSyntheticColumn);
		}

		return genericSyntheticColumn;
    }

    /**
     * Minimal builder: always a quantitative double column with an empty group, the report label
     * and the data item's format or "BEST."; no localize token, root or portable format is
     * involved.
     */
    public static GenericSyntheticColumn createGenericSyntheticColumn(String dataItemIdentifier,
            RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo,
			String purpose, // will be the purpose of the new synthetic column
			String axis
			){
    	String label = "";
    	String format = null;

    	label = RomUtil.getLabelForDataItem(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);

    	format = RomUtil.getFormatForDataItem(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);

        if (format == null) {
        	format = "BEST.";
        }

        String group = "";
        GenericSyntheticColumn genericSyntheticColumn = GenericSyntheticColumn.getInstanceForDoubleQuantatative(dataItemIdentifier, label, format, group, purpose, axis);

		return genericSyntheticColumn;
	}

	/** Create a range boundary column. If the data item has no label of its own, the label is taken
	 from the root data item, with a localized suffix for the lowerBound, upperBound and binWidth purposes.
	 The format falls back to the root data item's format, then to BEST.
	 */
	@SuppressWarnings("unused")
    public static RangeBoundaryColumn createBoundaryColumn(String dataItemIdentifier, String rootDataItemIdentifier,
        RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, String purpose, BinLocation binLocation,
		String axis
		){

    	// The boundary item's own label is preferred. The root fallbacks below need a non-null
    	// dataItemResolutionInfo for the locale, and any purpose other than the four listed leaves
    	// the label null.
    	String label = "";
    	String format = null;

		label = RomUtil.getLabelForDataItem(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);

		if (label == null) {
			// Example: with a root label "Price", purpose "upperBound" gives "Price" followed by
			// the localized upper text through StringUtil.appendText, while "inputVariable" gives
			// "Price" unchanged.
			if (EqualsUtil.areEquals(purpose, "inputVariable")) {
				label = RomUtil.getLabelForDataItem(rootDataItemIdentifier, romDataDefinition, dataItemResolutionInfo);
			} else if (EqualsUtil.areEquals(purpose, "lowerBound")){
				label = RomUtil.getLabelForDataItem(rootDataItemIdentifier, romDataDefinition, dataItemResolutionInfo);
				label = StringUtil.appendText(label, LocalizeHelper.getLocalizedToken(BOUNDARY_COLUMN_LOWER_LOCALIZE_STRING, dataItemResolutionInfo.getLanguageLocale()));
			} else if (EqualsUtil.areEquals(purpose, "upperBound")){
				label = RomUtil.getLabelForDataItem(rootDataItemIdentifier, romDataDefinition, dataItemResolutionInfo);
				label = StringUtil.appendText(label, LocalizeHelper.getLocalizedToken(BOUNDARY_COLUMN_UPPER_LOCALIZE_STRING, dataItemResolutionInfo.getLanguageLocale()));
			} else if (EqualsUtil.areEquals(purpose, "binWidth")){
				label = RomUtil.getLabelForDataItem(rootDataItemIdentifier, romDataDefinition, dataItemResolutionInfo);
				label = StringUtil.appendText(label, LocalizeHelper.getLocalizedToken(BOUNDARY_COLUMN_WIDTH_LOCALIZE_STRING, dataItemResolutionInfo.getLanguageLocale()));
			}
		}

    	format = RomUtil.getFormatForDataItem(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);

        if (format == null) {
            //the boundary item has no format; look for the root
            format = RomUtil.getFormatForDataItem(rootDataItemIdentifier, romDataDefinition, dataItemResolutionInfo);
        }

        if (format == null) {
            format = "BEST.";
        }

		// The bin location and axis pass through unchanged; only label and format are derived
		// here.
		RangeBoundaryColumn rangeBoundaryColumn = new RangeBoundaryColumn(dataItemIdentifier, label, format, purpose, binLocation, axis);

		return rangeBoundaryColumn;
	}

	/** this method is untyped and will return any dataItemIdentifier it finds that matches the group/purpose.
	  * this method should only be used when looking for a dataItemIdentifier in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static String getIdentifier(RomDataDefinition romDataDefinition,
		String group,
		String purpose
	) {
		// With no group only the top-level arguments are searched; with a group the lookup also
		// considers synthetic items and sets, as in getIdentifierForPurposeInGroup. The has-check
		// runs the same search as the get, so a missing identifier simply stays null.
		String retval = null;

        if (group == null) {
			if (hasIdentifierForPurpose(romDataDefinition, purpose)) {
				retval = getIdentifierForPurpose(romDataDefinition, purpose);
			}
        } else {
			if (hasIdentifierForPurposeInGroup(romDataDefinition, group, purpose)) {
				retval = getIdentifierForPurposeInGroup(romDataDefinition, group, purpose);
			}
        }

        // When RomUtil reports time-series binning for the found item, the name is replaced with
        // TimeSeriesHelper's new identifier, because binned data appears under that name. Only
        // this RomDataDefinition form applies the renaming.
        if (RomUtil.performTimeSeriesBinningOnDataItem(retval, romDataDefinition) == true) {
			//if the data item has been assigned a time series binning property then we must look for the "newly named"
			//time series variable now.
			retval = TimeSeriesHelper.getNewIdentifierForTimeSeriesItem(retval);
        }

		return retval;
	}

	/** this method is untyped and will return a list of dataItemIdentifiers it finds that matches group/purpose.
	  * this method should only be used when looking for dataItemIdentifiers in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<String> getIdentifierList(RomDataDefinition romDataDefinition,
		String group,
		String purpose
	) {
		// Null means no matching list argument; an empty list means the argument exists but holds
		// no reference values.
		List<String> retval = null;

		if (group == null) {
			if (hasArgumentListForPurpose(romDataDefinition, purpose)) {
				retval = getIdentifierListForPurpose(romDataDefinition, purpose);
			}
		} else {
			if (hasArgumentListForPurposeInGroup(romDataDefinition, group, purpose)) {
				retval = getIdentifierListForPurposeInGroup(romDataDefinition, group, purpose);
			}
		}

		return retval;
	}

	/** this method is untyped and will return any dataItemIdentifier it finds that matches the group/purpose.
	  * this method should only be used when looking for a dataItemIdentifier in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static String getIdentifier(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose
	) {
		// Argument-group form: the group branch searches synthetic items of the owning data
		// definition and nested groups of romArgumentGroup; no time-series renaming is applied.
		String retval = null;

        if (group == null) {
			if (hasIdentifierForPurpose(romArgumentGroup, purpose)) {
				retval = getIdentifierForPurpose(romArgumentGroup, purpose);
			}
        } else {
			if (hasIdentifierForPurposeInGroup(romArgumentGroup, group, purpose)) {
				retval = getIdentifierForPurposeInGroup(romArgumentGroup, group, purpose);
			}
        }

		return retval;
	}

	/** this method is untyped and will return a list of dataItemIdentifiers it finds that matches group/purpose.
	  * this method should only be used when looking for dataItemIdentifiers in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<String> getIdentifierList(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose
	) {
		// Null when no list argument matches; otherwise the reference values of the list, which
		// may be empty.
		List<String> retval = null;

		if (group == null) {
			if (hasArgumentListForPurpose(romArgumentGroup, purpose)) {
				retval = getIdentifierListForPurpose(romArgumentGroup, purpose);
			}
		} else {
			if (hasArgumentListForPurposeInGroup(romArgumentGroup, group, purpose)) {
				retval = getIdentifierListForPurposeInGroup(romArgumentGroup, group, purpose);
			}
		}

		return retval;
	}

	/** this returns the "untyped" identifier. */
	public static String getPrimaryIdentifier(RomDataDefinition romDataDefinition,
		String purpose
		) {

		// Shorthand for the group named "primary".
		return getIdentifier(romDataDefinition, "primary", purpose);
	}

	/** this method is untyped and will return any Expression it finds that matches the group/purpose.
	  * this method should only be used when looking for a Expression in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static Expression getExpression(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Only the top-level argument with the purpose is used, whatever group is given, and the
		// parameter list and resolution info are not applied. The raw value is loaded into a fresh
		// Expression with a new ReportElementDictionary; null when no argument matches.
		Expression retval = null;

		if (hasArgumentForPurpose(romDataDefinition, purpose)) {
	        RomArgument romArgument = getRomArgumentForPurpose(romDataDefinition, purpose);
	   		RomArgumentValueInterface romArgumentValue = romArgument.getArgumentValue();
	   		retval = new Expression();
	   		retval.loadFromRomBean(romArgumentValue, new ReportElementDictionary());
			
		}

		return retval;
	}

	/** this method is untyped and will return any string it finds that matches the group/purpose.
	  * this method should only be used when looking for a string in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static String getString(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Unlike getStringForPurpose, this returns null rather than " " when nothing matches, so
		// callers can detect absence. dataItemResolutionInfo is dereferenced only after an
		// argument has been found.
		String retval = null;

        if (group == null) {
        	if (hasArgumentForPurpose(romDataDefinition, purpose)) {
        		retval = getStringForPurpose(romDataDefinition, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        } else {
    		if (hasArgumentForPurposeInGroup(romDataDefinition, group, purpose)) {
    			retval = getStringForPurposeInGroup(romDataDefinition, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        }

		return retval;
	}

	/** this method is untyped and will return any string list it finds that matches the group/purpose.
	  * this method should only be used when looking for a string list in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<String> getStringList(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Null when absent; otherwise the converted list described for getStringListForPurpose.
		List<String> retval = null;

        if (group == null) {
        	if (hasArgumentListForPurpose(romDataDefinition, purpose)) {
        		retval = getStringListForPurpose(romDataDefinition, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
        	}
       	} else {
			if (hasArgumentListForPurposeInGroup(romDataDefinition, group, purpose)) {
    			retval = getStringListForPurposeInGroup(romDataDefinition, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
       	}

		return retval;
	}

	/** this method is untyped and will return any string it finds that matches the group/purpose.
	  * this method should only be used when looking for a string in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static String getString(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Argument-group form with the same null-for-absent rule.
		String retval = null;

        if (group == null) {
        	if (hasArgumentForPurpose(romArgumentGroup, purpose)) {
        		retval = getStringForPurpose(romArgumentGroup, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        } else {
    		if (hasArgumentForPurposeInGroup(romArgumentGroup, group, purpose)) {
    			retval = getStringForPurposeInGroup(romArgumentGroup, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        }

		return retval;
	}

	/** this method is untyped and will return any string list it finds that matches the group/purpose.
	  * this method should only be used when looking for a string list in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<String> getStringList(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Argument-group string list; null when the list argument is missing.
		List<String> retval = null;

        if (group == null) {
        	if (hasArgumentListForPurpose(romArgumentGroup, purpose)) {
        		retval = getStringListForPurpose(romArgumentGroup, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
        	}
       	} else {
			if (hasArgumentListForPurposeInGroup(romArgumentGroup, group, purpose)) {
    			retval = getStringListForPurposeInGroup(romArgumentGroup, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
       	}

		return retval;
	}

	/** this method is untyped and will return any Double it finds that matches the group/purpose.
	  * this method should only be used when looking for a Double in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static Double getDouble(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// The boxed result lets null mean "not present" while 0.0 remains a real stored value.
		Double retval = null;

        if (group == null) {
        	if (hasArgumentForPurpose(romDataDefinition, purpose)) {
        		retval = getDoubleForPurpose(romDataDefinition, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        } else {
    		if (hasArgumentForPurposeInGroup(romDataDefinition, group, purpose)) {
    			retval = getDoubleForPurposeInGroup(romDataDefinition, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        }

		return retval;
	}

	/** this method is untyped and will return any Double list it finds that matches the group/purpose.
	  * this method should only be used when looking for a Double list in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<Double> getDoubleList(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Null when absent; otherwise one Double per value, 0.0 for unconvertible ones.
		List<Double> retval = null;

        if (group == null) {
        	if (hasArgumentListForPurpose(romDataDefinition, purpose)) {
        		retval = getDoubleListForPurpose(romDataDefinition, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
        	}
       	} else {
			if (hasArgumentListForPurposeInGroup(romDataDefinition, group, purpose)) {
    			retval = getDoubleListForPurposeInGroup(romDataDefinition, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
       	}

		return retval;
	}

	/** this method is untyped and will return any expression list it finds that matches the group/purpose.
	  * this method should only be used when looking for a expression list in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<String> getExpressionList(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Null when absent; otherwise only the string values of the list argument.
		List<String> retval = null;

        if (group == null) {
        	if (hasArgumentListForPurpose(romDataDefinition, purpose)) {
        		retval = getExpressionListForPurpose(romDataDefinition, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
        	}
       	} else {
			if (hasArgumentListForPurposeInGroup(romDataDefinition, group, purpose)) {
    			retval = getExpressionListForPurposeInGroup(romDataDefinition, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
       	}

		return retval;
	}

	/** this method is untyped and will return any Double it finds that matches the group/purpose.
	  * this method should only be used when looking for a Double in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static Double getDouble(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Argument-group form of getDouble; null when absent.
		Double retval = null;

        if (group == null) {
        	if (hasArgumentForPurpose(romArgumentGroup, purpose)) {
        		retval = getDoubleForPurpose(romArgumentGroup, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        } else {
    		if (hasArgumentForPurposeInGroup(romArgumentGroup, group, purpose)) {
    			retval = getDoubleForPurposeInGroup(romArgumentGroup, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        }

		return retval;
	}

	/** this method is untyped and will return any Double list it finds that matches the group/purpose.
	  * this method should only be used when looking for a Double list in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<Double> getDoubleList(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Argument-group double list; null when absent.
		List<Double> retval = null;

        if (group == null) {
        	if (hasArgumentListForPurpose(romArgumentGroup, purpose)) {
        		retval = getDoubleListForPurpose(romArgumentGroup, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
        	}
       	} else {
			if (hasArgumentListForPurposeInGroup(romArgumentGroup, group, purpose)) {
    			retval = getDoubleListForPurposeInGroup(romArgumentGroup, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
       	}

		return retval;
	}

	/** this method is untyped and will return any int it finds that matches the group/purpose.
	  * this method should only be used when looking for a int in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static Integer getInteger(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Null when absent; otherwise the rounded value, so a stored 7.6 becomes 8.
		Integer retval = null;

        if (group == null) {
        	if (hasArgumentForPurpose(romDataDefinition, purpose)) {
        		retval = getIntegerForPurpose(romDataDefinition, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        } else {
    		if (hasArgumentForPurposeInGroup(romDataDefinition, group, purpose)) {
    			retval = getIntegerForPurposeInGroup(romDataDefinition, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        }

		return retval;
	}

	/** this method is untyped and will return any int list it finds that matches the group/purpose.
	  * this method should only be used when looking for a int list in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<Integer> getIntegerList(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Null when absent; otherwise each value rounded to an Integer.
		List<Integer> retval = null;

        if (group == null) {
        	if (hasArgumentListForPurpose(romDataDefinition, purpose)) {
        		retval = getIntegerListForPurpose(romDataDefinition, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
        	}
       	} else {
			if (hasArgumentListForPurposeInGroup(romDataDefinition, group, purpose)) {
    			retval = getIntegerListForPurposeInGroup(romDataDefinition, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
       	}

		return retval;
	}

	/** this method is untyped and will return any int it finds that matches the group/purpose.
	  * this method should only be used when looking for a int in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static Integer getInteger(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Argument-group form of getInteger with the same rounding.
		Integer retval = null;

        if (group == null) {
        	if (hasArgumentForPurpose(romArgumentGroup, purpose)) {
        		retval = getIntegerForPurpose(romArgumentGroup, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        } else {
    		if (hasArgumentForPurposeInGroup(romArgumentGroup, group, purpose)) {
    			retval = getIntegerForPurposeInGroup(romArgumentGroup, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
        }

		return retval;
	}

	/** this method is untyped and will return any int list it finds that matches the group/purpose.
	  * this method should only be used when looking for a int list in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<Integer> getIntegerList(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Argument-group integer list; null when absent.
		List<Integer> retval = null;

        if (group == null) {
        	if (hasArgumentListForPurpose(romArgumentGroup, purpose)) {
        		retval = getIntegerListForPurpose(romArgumentGroup, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
        	}
       	} else {
			if (hasArgumentListForPurposeInGroup(romArgumentGroup, group, purpose)) {
    			retval = getIntegerListForPurposeInGroup(romArgumentGroup, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
       	}

		return retval;
	}

	/** this method is untyped and will return any expression list it finds that matches the group/purpose.
	  * this method should only be used when looking for a expression list in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<String> getExpressionList(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Argument-group expression list; null when absent.
		List<String> retval = null;

        if (group == null) {
        	if (hasArgumentListForPurpose(romArgumentGroup, purpose)) {
        		retval = getExpressionListForPurpose(romArgumentGroup, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
        	}
       	} else {
			if (hasArgumentListForPurposeInGroup(romArgumentGroup, group, purpose)) {
    			retval = getExpressionListForPurposeInGroup(romArgumentGroup, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
       	}

		return retval;
	}

	/** this method is untyped and will return any boolean it finds that matches the group/purpose.
	  * this method should only be used when looking for a boolean in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static Boolean getBoolean(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Boolean.valueOf boxes the primitive result; null still means the argument is absent, so
		// false is a real stored value.
		Boolean retval = null;

        if (group == null) {
        	if (hasArgumentForPurpose(romDataDefinition, purpose)) {
        		retval = Boolean.valueOf(getBooleanForPurpose(romDataDefinition, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler()));
			}
        } else {
    		if (hasArgumentForPurposeInGroup(romDataDefinition, group, purpose)) {
    			retval = Boolean.valueOf(getBooleanForPurposeInGroup(romDataDefinition, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler()));
			}
        }

		return retval;
	}

	/** this method is untyped and will return any boolean list it finds that matches the group/purpose.
	  * this method should only be used when looking for a boolean list in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<Boolean> getBooleanList(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Null when absent; otherwise one Boolean per value.
		List<Boolean> retval = null;

        if (group == null) {
        	if (hasArgumentListForPurpose(romDataDefinition, purpose)) {
        		retval = getBooleanListForPurpose(romDataDefinition, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
        	}
       	} else {
			if (hasArgumentListForPurposeInGroup(romDataDefinition, group, purpose)) {
    			retval = getBooleanListForPurposeInGroup(romDataDefinition, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
       	}

		return retval;
	}

	/** this method is untyped and will return any boolean it finds that matches the group/purpose.
	  * this method should only be used when looking for a boolean in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static Boolean getBoolean(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Argument-group form of getBoolean.
		Boolean retval = null;

        if (group == null) {
        	if (hasArgumentForPurpose(romArgumentGroup, purpose)) {
        		retval = Boolean.valueOf(getBooleanForPurpose(romArgumentGroup, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler()));
			}
        } else {
    		if (hasArgumentForPurposeInGroup(romArgumentGroup, group, purpose)) {
    			retval = Boolean.valueOf(getBooleanForPurposeInGroup(romArgumentGroup, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler()));
			}
        }

		return retval;
	}

	/** this method is untyped and will return any boolean list it finds that matches the group/purpose.
	  * this method should only be used when looking for a boolean list in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static List<Boolean> getBooleanList(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo
	) {
		// Argument-group boolean list; null when absent.
		List<Boolean> retval = null;

        if (group == null) {
        	if (hasArgumentListForPurpose(romArgumentGroup, purpose)) {
        		retval = getBooleanListForPurpose(romArgumentGroup, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
        	}
       	} else {
			if (hasArgumentListForPurposeInGroup(romArgumentGroup, group, purpose)) {
    			retval = getBooleanListForPurposeInGroup(romArgumentGroup, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
			}
       	}

		return retval;
	}

	/** this method is untyped and will return any string it finds that matches the group/purpose.
	  * the string will then be converted to an enum value.
	  * if the string can not be found in the set of enum values, return defaultValue and issue a warning.
	  * this method should only be used when looking for an enum in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static <E extends Enum<?>> E getEnum(RomDataDefinition romDataDefinition,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo,
		E defaultValue
	) {
		// An absent argument returns null, not defaultValue; defaultValue is used only when a
		// value exists but names no constant, and a warning is added then. Matching ignores case,
		// so "TRUNCATE" and "truncate" both find a constant named truncate.
		E retval = null;

        if (group == null) {
        	if (hasArgumentForPurpose(romDataDefinition, purpose)) {
				String string = getStringForPurpose(romDataDefinition, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				retval = getEnumValueFromString(purpose, dataItemResolutionInfo, defaultValue, string);
			}
        } else {
    		if (hasArgumentForPurposeInGroup(romDataDefinition, group, purpose)) {
				String string = getStringForPurposeInGroup(romDataDefinition, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				retval = getEnumValueFromString(purpose, dataItemResolutionInfo, defaultValue, string);
			}
        }

		return retval;
    }

	/** this method is untyped and will return any string it finds that matches the group/purpose.
	  * the string will then be converted to an enum value.
	  * if the string can not be found in the set of enum values, return defaultValue and issue a warning.
	  * this method should only be used when looking for an enum in a non-declared (ie: fully runtime determined)
	  * export data definition. */
	public static <E extends Enum<?>> E getEnum(RomArgumentGroup romArgumentGroup,
		String group,
		String purpose,
        List<ExpressionParameterInterface> expressionParameterList,
        DataItemResolutionInfo dataItemResolutionInfo,
		E defaultValue
	) {
		// Argument-group form with the same rules: null when absent, defaultValue plus a warning
		// when the text is unrecognised.
		E retval = null;

        if (group == null) {
        	if (hasArgumentForPurpose(romArgumentGroup, purpose)) {
				String string = getStringForPurpose(romArgumentGroup, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				retval = getEnumValueFromString(purpose, dataItemResolutionInfo, defaultValue, string);
			}
        } else {
    		if (hasArgumentForPurposeInGroup(romArgumentGroup, group, purpose)) {
				String string = getStringForPurposeInGroup(romArgumentGroup, group, purpose, expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
				retval = getEnumValueFromString(purpose, dataItemResolutionInfo, defaultValue, string);
			}
        }

		return retval;
    }

    /** this returns an untyped definition. */
	public static String getResultDefinition(RomDataDefinition romDataDefinition,
		String purpose
	) {
		// Returns the name, not the object, of the first result definition with the purpose; the
		// three-argument getResultDefinition returns a ResultDefinition instead.
		String retval = null;

		if (hasResultDefinitionForPurpose(romDataDefinition, purpose)) {
			retval = getResultDefinitionIdentifierForPurpose(romDataDefinition, purpose);
		}

		return retval;
	}

	/** this returns the "untyped" result definition. */
	public static String getPrimaryResultDefinition(RomDataDefinition romDataDefinition
	) {

		// Shorthand for the purpose "primary".
		return getResultDefinition(romDataDefinition, "primary");
	}

	/** this gets the name of the generated result for a purpose. */
	public static String getGeneratedTableNameForPurpose(
		RomDataDefinition romDataDefinition,
		String purpose) {
		// The first generated table whose purpose matches wins; null when the procedural query has
		// no generated resources or nothing matches.
		String retval = null;
		RomGeneratedResources generatedResources = getGeneratedResources(romDataDefinition);
        if (generatedResources != null) {
        	List<RomGeneratedTable> generatedTableList = generatedResources.getGeneratedTableList();
        	if (generatedTableList != null) {
	            for (RomGeneratedTable generatedTable : generatedTableList){
					 if (EqualsUtil.areEquals(generatedTable.getPurpose(), purpose)) {
					 	retval = generatedTable.getName();
					 	break;
					}

	        	}
	        }
		}

        return retval;
    }

	/** get all the tablenames found in the report. */
	public static List<String> getGeneratedTableNames(RomDataDefinition romDataDefinition) {
        // Names in list order, including any null names as returned; empty when there are no
        // generated resources.
        List<String> retval = new ArrayList<String>();

        RomGeneratedResources generatedResources = getGeneratedResources(romDataDefinition);
        if (generatedResources != null) {
			List<RomGeneratedTable> generatedTableList = generatedResources.getGeneratedTableList();
			if (generatedTableList != null) {
	            for (RomGeneratedTable generatedTable : generatedTableList){
	            	retval.add(generatedTable.getName());
	        	}
	        }
		}

		return retval;
    }

	/** this gets the name of the generated data set for a purpose. */
	public static String getGeneratedDataNameForPurpose(
		RomDataDefinition romDataDefinition,
		String purpose) {
		// The first generated data entry whose purpose matches wins; null otherwise.
		String retval = null;
		RomGeneratedResources generatedResources = getGeneratedResources(romDataDefinition);
        if (generatedResources != null) {
        	List<RomGeneratedData> generatedDataList = generatedResources.getGeneratedDataList();
        	if (generatedDataList != null) {
	            for (RomGeneratedData generatedData : generatedDataList){
					 if (EqualsUtil.areEquals(generatedData.getPurpose(), purpose)) {
					 	retval = generatedData.getName();
					 	break;
					}
	        	}
	        }
		}

        return retval;
    }

	/** get all the dsnames found in the report. */
	public static List<String> getGeneratedDataNames(RomDataDefinition romDataDefinition) {
        // All generated data names in list order; empty when there are no generated resources.
        List<String> retval = new ArrayList<String>();

        RomGeneratedResources generatedResources = getGeneratedResources(romDataDefinition);
        if (generatedResources != null) {
			List<RomGeneratedData> generatedDataList = generatedResources.getGeneratedDataList();
			if (generatedDataList != null) {
	            for (RomGeneratedData generatedData : generatedDataList){
	            	retval.add(generatedData.getName());
	        	}
	        }
		}

		return retval;
    }

    /** this gets the name of the reference table for a purpose. */
    public static String getReferenceTableNameForPurpose(
            RomDataDefinition romDataDefinition,
            String purpose) {
        // Unlike the generated lookups, reference entries return their resource string rather than
        // a name; the first purpose match wins.
        String retval = null;
        RomReferenceResources referenceResources = getReferenceResources(romDataDefinition);
        if (referenceResources != null) {
            List<RomReferenceTable> referenceTableList = referenceResources.getReferenceTableList();
            if (referenceTableList != null) {
                for (RomReferenceTable referenceTable : referenceTableList){
                    if (EqualsUtil.areEquals(referenceTable.getPurpose(), purpose)) {
                        retval = referenceTable.getResource();
                        break;
                    }
                }
            }
        }

        return retval;
    }

    /** get all the reference table names found in the report. */
    public static List<String> getReferenceTableNames(RomDataDefinition romDataDefinition) {
        // Resource strings of every reference table, in order; empty when there are no reference
        // resources.
        List<String> retval = new ArrayList<String>();

        RomReferenceResources referenceResources = getReferenceResources(romDataDefinition);
        if (referenceResources != null) {
            List<RomReferenceTable> referenceTableList = referenceResources.getReferenceTableList();
            if (referenceTableList != null) {
                for (RomReferenceTable referenceTable : referenceTableList){
                    retval.add(referenceTable.getResource());
                }
            }
        }

        return retval;
    }

    /** this gets the name of the reference data set for a purpose. */
    public static String getReferenceDataNameForPurpose(
            RomDataDefinition romDataDefinition,
            String purpose) {
        // Resource string of the first reference data entry with the purpose, or null.
        String retval = null;
        RomReferenceResources referenceResources = getReferenceResources(romDataDefinition);
        if (referenceResources != null) {
            List<RomReferenceData> referenceDataList = referenceResources.getReferenceDataList();
            if (referenceDataList != null) {
                for (RomReferenceData referenceData : referenceDataList){
                    if (EqualsUtil.areEquals(referenceData.getPurpose(), purpose)) {
                        retval = referenceData.getResource();
                        break;
                    }
                }
            }
        }

        return retval;
    }

    /** get all the reference data names found in the report. */
    public static List<String> getReferenceDataNames(RomDataDefinition romDataDefinition) {
        // Resource strings of every reference data entry, in order.
        List<String> retval = new ArrayList<String>();

        RomReferenceResources referenceResources = getReferenceResources(romDataDefinition);
        if (referenceResources != null) {
            List<RomReferenceData> referenceDataList = referenceResources.getReferenceDataList();
            if (referenceDataList != null) {
                for (RomReferenceData referenceData : referenceDataList){
                    retval.add(referenceData.getResource());
                }
            }
        }

        return retval;
    }

    /** this get list argument with the matching purpose from the main arguments of the procedural query. */
	public static RomListArgument getRomListArgumentForPurpose(RomDataDefinition romDataDefinition,
		String purposeIdentifier) {
		// Scans the top-level arguments in order and returns the first RomListArgument with the
		// purpose; plain RomArgument children with the same purpose are ignored.
		RomListArgument returnValue = null;
        if (romDataDefinition != null) {
	        RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
	        if (proceduralQuery != null) {
	        	RomArguments romArguments = proceduralQuery.getArguments();
	        	if (romArguments != null) {
			        List<RomArgumentsChildInterface> romArgumentList = romArguments.getArgInterfaceList();
			        if (romArgumentList != null) {
			            for (RomArgumentsChildInterface romArgumentBase : romArgumentList) {
			        		if (romArgumentBase instanceof RomListArgument) {
			        			RomListArgument romListArgument = (RomListArgument) romArgumentBase;
			        			if (EqualsUtil.areEquals( romListArgument.getPurpose(), purposeIdentifier) ) {
			        	            returnValue = romListArgument;
			        	            break;
			        	        }
			        		}
			            }
			        }
	        	}
	        }
		}
        return returnValue;
	}

    /**
     * Same first-match scan over the group's direct children.
     */
    public static RomListArgument getRomListArgumentForPurpose(RomArgumentGroup romArgumentGroup,
		String purposeIdentifier) {
		RomListArgument returnValue = null;

        if (romArgumentGroup != null) {
	        List<RomArgumentGroupChildInterface> romArgumentList = romArgumentGroup.getArgumentList();
	        if (romArgumentList != null) {
	            for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentList) {
	        		if (romArgumentGroupChild instanceof RomListArgument) {
	        			RomListArgument romListArgument = (RomListArgument) romArgumentGroupChild;
	        			if (EqualsUtil.areEquals( romListArgument.getPurpose(), purposeIdentifier) ) {
	        	            returnValue = romListArgument;
	        	            break;
	        	        }
	        		}
	            }
	        }
		}
		return returnValue;
	}

    /** this gets a list argument with the matching purpose from a group of the given group identifier. */
    public static RomListArgument getRomListArgumentForPurposeInGroup(RomDataDefinition romDataDefinition,
		String groupIdentifier,
		String purposeIdentifier) {
    	// The group is the last top-level one with the name; inside it the first list argument
    	// with the purpose wins.
    	RomListArgument returnValue = null;

        RomArgumentGroup romArgumentGroup = getRomArgumentGroupForGroup(romDataDefinition, groupIdentifier);
        if (romArgumentGroup != null) {
        	List<RomArgumentGroupChildInterface> romArgumentGroupChildList = romArgumentGroup.getArgumentList();
        	if (romArgumentGroupChildList != null) {
	        	for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentGroupChildList) {
        			if (romArgumentGroupChild instanceof RomListArgument) {
						 RomListArgument romListArgument = (RomListArgument)romArgumentGroupChild;
						 if (EqualsUtil.areEquals( romListArgument.getPurpose(), purposeIdentifier) ) {
							 returnValue = romListArgument;
							 break;
						 }
					}
				}
        	}
        }

        return returnValue;
	}

    /** this gets a list argument with the matching purpose from a group of the given group identifier. */
    public static RomListArgument getRomListArgumentForPurposeInGroup(RomArgumentGroup romArgumentGroup,
		String groupIdentifier,
		String purposeIdentifier) {
    	// The nested group is the last child group of romArgumentGroup with the name; inside it
    	// the first matching list argument wins.
    	RomListArgument returnValue = null;

        RomArgumentGroup innerRomArgumentGroup = getRomArgumentGroupForGroup(romArgumentGroup, groupIdentifier);
        if (innerRomArgumentGroup != null) {
        	List<RomArgumentGroupChildInterface> romArgumentGroupChildList = innerRomArgumentGroup.getArgumentList();
        	if (romArgumentGroupChildList != null) {
	        	for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentGroupChildList) {
        			if (romArgumentGroupChild instanceof RomListArgument) {
						 RomListArgument romListArgument = (RomListArgument)romArgumentGroupChild;
						 if (EqualsUtil.areEquals( romListArgument.getPurpose(), purposeIdentifier) ) {
							 returnValue = romListArgument;
							 break;
						 }
					}
				}
        	}
        }

        return returnValue;
	}

    /**
	 * get first argument-group found as a child of the procedural-query that matches the given purpose, and one of the given group-names.
	 *
	 * @param purpose the purpose that must be matched
	 * @param romDataDefinition the input data-definition
	 * @param groupNames the list of group-names to match
	 * @return the argument-group matching the supplied criteria, null if no match
	 */
    public static RomArgumentGroup getFirstRomArgumentGroupForGroupNames(String purpose,
			RomDataDefinition romDataDefinition,
			String[] groupNames) {
		// Operator precedence makes the test (exact purpose match) OR (purpose null or empty), so
		// a null or empty purpose accepts a group whatever its own purpose. The first group in
		// list order whose group name is in groupNames is returned; for example, purpose "" with
		// names {"x", "y"} returns the first top-level group named x or y.
		RomArgumentGroup returnValue = null;

		if (romDataDefinition != null) {
			RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
			if (proceduralQuery != null) {
				RomArguments romArguments = proceduralQuery.getArguments();
				if (romArguments != null) {
					List<RomArgumentsChildInterface> romArgumentList = romArguments.getArgInterfaceList();
					if (romArgumentList != null) {
						// Place group names into a set for easier lookup
						Set<String> groupNamesSet = new TreeSet<String>();
						// Duplicate names in groupNames collapse in the set and change nothing.
						groupNamesSet.addAll(Arrays.asList(groupNames));
						for (RomArgumentsChildInterface romArgumentBase : romArgumentList) {
							if (romArgumentBase instanceof RomArgumentGroup) {
								RomArgumentGroup romArgumentGroup = (RomArgumentGroup)romArgumentBase;
								String innerPurpose = romArgumentGroup.getPurpose();
								if (purpose != null && innerPurpose != null && purpose.equals(innerPurpose)
										|| (purpose == null || purpose.isEmpty())) {
									String groupName = romArgumentGroup.getGroup();
									if (groupNamesSet.contains(groupName)) {
										returnValue = romArgumentGroup;
										break;
									}
								}
							}
						}
					}
				}
			}
		}

		return returnValue;
	}

	/**
	 * get first argument-group found as a child of the given group, and that matches the given purpose (optionally), and one of the given group-names.
	 *
	 * @param purpose the purpose that must be matched
	 * @param romArgumentGroup the input argument-group
	 * @param groupNames the list of group-names to match
	 * @return the argument-group matching the supplied criteria, null if no match
	 */
	public static RomArgumentGroup getFirstRomArgumentGroupForGroupNames(String purpose,
			RomArgumentGroup romArgumentGroup,
			String[] groupNames) {
		// The same purpose and name test, applied to the direct children of romArgumentGroup
		// instead of the procedural query's arguments.
		RomArgumentGroup returnValue = null;

		if (romArgumentGroup != null) {
			List<RomArgumentGroupChildInterface> argumentList = romArgumentGroup.getArgumentList();
			if (argumentList != null) {
				// Place group names into a set for easier lookup
				Set<String> groupNamesSet = new TreeSet<String>();
				groupNamesSet.addAll(Arrays.asList(groupNames));
				for (RomArgumentGroupChildInterface argumentGroupChild : argumentList) {
					if (argumentGroupChild instanceof RomArgumentGroup) {
						RomArgumentGroup innerRomArgumentGroup = (RomArgumentGroup)argumentGroupChild;
						String innerPurpose = innerRomArgumentGroup.getPurpose();
						if (purpose != null && innerPurpose != null && purpose.equals(innerPurpose)
								|| (purpose == null || purpose.isEmpty())) {
							String groupName = innerRomArgumentGroup.getGroup();
							if (groupNamesSet.contains(groupName)) {
								returnValue = innerRomArgumentGroup;
								break;
							}
						}
					}
				}
			}
		}

		return returnValue;
	}

	/**
	 * Converts with Enum.valueOf, which needs the exact constant name and throws
	 * IllegalArgumentException for any other text; only null maps to null. Unlike every other
	 * method here this one needs an instance.
	 */
	protected <E extends Enum<E>> E toModelEnum(Class<E> enumType, String dto) {
		E model = null;
		if (dto != null) {
			model = Enum.valueOf(enumType, dto);
		}
		return model;
	}

	/** this returns Argument with the matching purpose from the Argument List of the procedural query. */
    private static RomArgument getRomArgumentForPurpose(RomDataDefinition romDataDefinition,
		String purposeIdentifier) {
	    // First top-level RomArgument with the purpose; list arguments and groups are skipped, so
	    // a list argument with the same purpose never shadows it.
	    RomArgument returnValue = null;
        if (romDataDefinition != null) {
	        RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
	        if (proceduralQuery != null) {
	        	RomArguments romArguments = proceduralQuery.getArguments();
	        	if (romArguments != null) {
	        		List<RomArgumentsChildInterface> romArgumentList = romArguments.getArgInterfaceList();
	        		if (romArgumentList != null) {
	        			for (RomArgumentsChildInterface romArgumentBase : romArgumentList) {
	        				if (romArgumentBase instanceof RomArgument) {
	        					RomArgument romArgument = (RomArgument) romArgumentBase;
	        					if (EqualsUtil.areEquals( romArgument.getPurpose(), purposeIdentifier) ) {
	        						returnValue = romArgument;
	        						break;
	        					}
	        				}
	        			}
	        		}
	        	}
	        }
		}

        return returnValue;
	}

    /**
     * First single-valued argument with the purpose among the group's direct children.
     */
    private static RomArgument getRomArgumentForPurpose(RomArgumentGroup romArgumentGroup,
		String purposeIdentifier) {
		RomArgument returnValue = null;

        if (romArgumentGroup != null) {
        	List<RomArgumentGroupChildInterface> romArgumentList = romArgumentGroup.getArgumentList();
        	if (romArgumentList != null) {
	        	for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentList) {
        			if (romArgumentGroupChild instanceof RomArgument) {
						 RomArgument romArgument = (RomArgument)romArgumentGroupChild;
						 if (EqualsUtil.areEquals( romArgument.getPurpose(), purposeIdentifier) ) {
							 returnValue = romArgument;
							 break;
						 }
					}
				}
        	}
		}

        return returnValue;
	}

    /** this gets the last argument group with the matching group from the argument list of the procedural query. */
    private static RomArgumentGroup getRomArgumentGroupForGroup(RomDataDefinition romDataDefinition,
		String groupIdentifier) {
        // The loop has no break, so a later group with the same name replaces an earlier one.
        RomArgumentGroup returnValue = null;

        if (romDataDefinition != null) {
	        RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
	        if (proceduralQuery != null) {
	        	RomArguments romArguments = proceduralQuery.getArguments();
	        	if (romArguments != null) {
			        List<RomArgumentsChildInterface> romArgumentList = romArguments.getArgInterfaceList();
			        if (romArgumentList != null) {
			            for (RomArgumentsChildInterface romArgumentBase : romArgumentList) {
			        		if (romArgumentBase instanceof RomArgumentGroup) {
			        			RomArgumentGroup romArgumentGroup = (RomArgumentGroup) romArgumentBase;
			        			if (EqualsUtil.areEquals( romArgumentGroup.getGroup(), groupIdentifier) ) {
			        	            returnValue = romArgumentGroup;
			        	        }
			        		}
			            }
			        }
	        	}
	        }
		}

        return returnValue;
	}

    /**
     * The same last-match rule for groups nested directly inside romArgumentGroup.
     */
    private static RomArgumentGroup getRomArgumentGroupForGroup(RomArgumentGroup romArgumentGroup,
        String groupIdentifier) {
        RomArgumentGroup returnValue = null;
        if (romArgumentGroup != null) {
        	List<RomArgumentGroupChildInterface> romArgumentList = romArgumentGroup.getArgumentList();
        	if (romArgumentList != null) {
	        	for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentList) {
        			if (romArgumentGroupChild instanceof RomArgumentGroup) {
						 RomArgumentGroup innerRomArgumentGroup = (RomArgumentGroup)romArgumentGroupChild;
						 if (EqualsUtil.areEquals( innerRomArgumentGroup.getGroup(), groupIdentifier) ) {
							 returnValue = innerRomArgumentGroup;
					}
				}
        	}
			}
		}

        return returnValue;
	}

	/** for a given outer and inner group, find the first arg with the target purpose. */
	private static RomArgument getRomArgumentForPurposeInGroupedGroup(
		RomDataDefinition romDataDefinition,
		String outerGroupIdentifier,
		String innerGroupIdentifier,
		String purposeIdentifier
	) {
		// The outer group is the last one with its name. Every inner group named
		// innerGroupIdentifier is scanned; the break leaves only the argument loop, so a later
		// matching inner group that also holds the purpose overrides an earlier result, while one
		// without it keeps the earlier result.
		RomArgument returnValue = null;

		RomArgumentGroup romArgumentGroup = getRomArgumentGroupForGroup(romDataDefinition, outerGroupIdentifier);
        if (romArgumentGroup != null) {
        	List<RomArgumentGroupChildInterface> romArgumentGroupChildList = romArgumentGroup.getArgumentList();
        	if (romArgumentGroupChildList != null) {
	        	for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentGroupChildList) {
        			if (romArgumentGroupChild instanceof RomArgumentGroup) {
						RomArgumentGroup innerRomArgumentGroup = (RomArgumentGroup)romArgumentGroupChild;
						if (EqualsUtil.areEquals(innerRomArgumentGroup.getGroup(), innerGroupIdentifier) ) {
							List<RomArgumentGroupChildInterface> innerRomArgumentGroupChildList = innerRomArgumentGroup.getArgumentList();
							if (innerRomArgumentGroupChildList != null) {
								for (RomArgumentGroupChildInterface innerRomArgumentGroupChild : innerRomArgumentGroupChildList) {
									if (innerRomArgumentGroupChild instanceof RomArgument) {
										RomArgument romArgument = (RomArgument)innerRomArgumentGroupChild;
										if (EqualsUtil.areEquals( romArgument.getPurpose(), purposeIdentifier) ) {
											returnValue = romArgument;
											break;
										}
									}
								}
							}
						}
        			}
				}
        	}
        }

        return returnValue;
	}

    /** this gets the argument with the matching purpose from the group of the given group identifier. */
	private static RomArgument getRomArgumentForPurposeInGroup(
            RomDataDefinition romDataDefinition,
            String groupIdentifier,
            String purposeIdentifier) {
		// The group is chosen by last match, then the first single-valued argument with the
		// purpose inside it.
		RomArgument returnValue = null;

        RomArgumentGroup romArgumentGroup = getRomArgumentGroupForGroup(romDataDefinition, groupIdentifier);
        if (romArgumentGroup != null) {
        	List<RomArgumentGroupChildInterface> romArgumentGroupChildList = romArgumentGroup.getArgumentList();
        	if (romArgumentGroupChildList != null) {
	        	for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentGroupChildList) {
        			if (romArgumentGroupChild instanceof RomArgument) {
						 RomArgument romArgument = (RomArgument)romArgumentGroupChild;
						 if (EqualsUtil.areEquals( romArgument.getPurpose(), purposeIdentifier) ) {
							 returnValue = romArgument;
							 break;
						 }
					}
				}
        	}
        }

        return returnValue;
	}

    /**
     * Nested form: the inner group is the last child of romArgumentGroup with the name.
     */
    private static RomArgument getRomArgumentForPurposeInGroup(
            RomArgumentGroup romArgumentGroup,
            String groupIdentifier,
            String purposeIdentifier) {
		RomArgument returnValue = null;

        RomArgumentGroup innerRomArgumentGroup = getRomArgumentGroupForGroup(romArgumentGroup, groupIdentifier);
        if (innerRomArgumentGroup != null) {
        	List<RomArgumentGroupChildInterface> romArgumentGroupChildList = innerRomArgumentGroup.getArgumentList();
        	if (romArgumentGroupChildList != null) {
	        	for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentGroupChildList) {
        			if (romArgumentGroupChild instanceof RomArgument) {
						 RomArgument romArgument = (RomArgument)romArgumentGroupChild;
						 if (EqualsUtil.areEquals( romArgument.getPurpose(), purposeIdentifier) ) {
							 returnValue = romArgument;
							 break;
						 }
					}
				}
        	}
        }

        return returnValue;
	}

    /**
     * Callers check romArgument for null first; the initial " " is always replaced by the value
     * conversion.
     */
    private static String getStringFromRomArgument(
            RomArgument romArgument,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		String returnValue = " ";

   		RomArgumentValueInterface romArgumentValue = romArgument.getArgumentValue();
        returnValue = getStringFromRomArgumentValue(romArgumentValue, expressionParameterList, dataErrorHandler);

        return returnValue;
	}

    /**
     * String values come back as stored. A reference starting with "pr" is resolved through the
     * parameter list, and a missing parameter adds a Severe error to dataErrorHandler, which must
     * then be non-null, leaving " ". Other references return their own text; doubles use Java's
     * string form, so 3 gives "3.0" and 1e7 gives "1.0E7"; expressions give their value string;
     * any other type gives " ".
     */
    private static String getStringFromRomArgumentValue(
            RomArgumentValueInterface romArgumentValue,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		String returnValue = " ";

        if (romArgumentValue instanceof RomStringValue) {
        	RomStringValue stringValue = (RomStringValue)romArgumentValue;
            returnValue = stringValue.getValue();
        } else if (romArgumentValue instanceof RomReferenceValue) {
        	RomReferenceValue referenceValue = (RomReferenceValue)romArgumentValue;
            String value = referenceValue.getValue();

            //examine the reference to determine if it is a parameter.
            if (value != null && value.startsWith("pr")) {
                //now see if the parameter is in the list of available parameters.
                if (ExpressionParameterHelper.doesListContainParameter(expressionParameterList, value)) {
                    returnValue = ExpressionParameterHelper.getStringValue(expressionParameterList, value, dataErrorHandler);
                } else {
                    //we can not find it?
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("missing parameter required for string value:" + StringUtil.toString(value)));
                    dataErrorHandler.addError(dataError);
                }
            } else {
                if (value != null) {
                    returnValue = value;
                }
            }
        } else if (romArgumentValue instanceof RomDoubleValue) {
        	RomDoubleValue doubleValue = (RomDoubleValue)romArgumentValue;
        	double number = doubleValue.getValue();
        	returnValue = "" + number;
        }  else if (romArgumentValue instanceof RomExpressionValue) {
        	RomExpressionValue romExpressionValue = (RomExpressionValue)romArgumentValue;
        	returnValue = romExpressionValue.getValueString();
        }

        return returnValue;
	}

    /**
     * Converts value by value with the single-value rules; only null results are dropped.
     */
    private static List<String> getStringListFromRomListArgument(
            RomListArgument romListArgument,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<String> returnValueList = new ArrayList<>();

        List<RomArgumentValueInterface> romArgumentValueInterfaceList = romListArgument.getArgumentValueList();
        if (romArgumentValueInterfaceList != null) {
	        for (RomArgumentValueInterface romArgumentValue : romArgumentValueInterfaceList) {
	    		String value = getStringFromRomArgumentValue(romArgumentValue, expressionParameterList, dataErrorHandler);
	    		if (value != null) {
		            returnValueList.add(value);
		        }
	        }
        }

    	return returnValueList;
	}

    /**
     * Callers check romArgument for null first; the value is converted by
     * getDoubleFromRomArgumentValue.
     */
    private static double getDoubleFromRomArgument(
            RomArgument romArgument,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		double returnValue = 0.0;

   		RomArgumentValueInterface romArgumentValue = romArgument.getArgumentValue();
        returnValue = getDoubleFromRomArgumentValue(romArgumentValue, expressionParameterList, dataErrorHandler);

        return returnValue;
	}

    /**
     * Int and double values are taken directly; strings are parsed by MathUtil with a new
     * DataErrorHandler, so parse problems are not reported to the caller's handler. References
     * resolve only when they start with "pr" and name a listed parameter. Any other value,
     * including a non-parameter reference or a boolean, gives 0.0.
     */
    private static double getDoubleFromRomArgumentValue(
            RomArgumentValueInterface romArgumentValue,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		double returnValue = 0.0;

        if (romArgumentValue instanceof RomIntValue) {
            RomIntValue intValue = (RomIntValue)romArgumentValue;
            returnValue = intValue.getValue();
        }

        if (romArgumentValue instanceof RomDoubleValue) {
            RomDoubleValue doubleValue = (RomDoubleValue)romArgumentValue;
            returnValue = doubleValue.getValue();
        }

        if (romArgumentValue instanceof RomStringValue) {
            RomStringValue stringValue = (RomStringValue)romArgumentValue;
            String value = stringValue.getValue();
            returnValue = MathUtil.parseObjectIntoDouble(value, new DataErrorHandler());
        }

        if (romArgumentValue instanceof RomReferenceValue) {
        	RomReferenceValue referenceValue = (RomReferenceValue)romArgumentValue;
            String value = referenceValue.getValue();

            //here, we must examine this reference to determine if it is a parameter.
            if (value != null && value.startsWith("pr")) {
                //now see if the parameter is in the list of available parameters.
                if (ExpressionParameterHelper.doesListContainParameter(expressionParameterList, value)) {
                    returnValue = ExpressionParameterHelper.getDoubleValue(expressionParameterList, value, dataErrorHandler);
                } else {
                    //we can not find it?
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("missing parameter required for double value:" + StringUtil.toString(value)));
                    // The unresolved parameter is reported while the result stays 0.0, so the
                    // caller still gets a number.
                    dataErrorHandler.addError(dataError);
                }
            }
        }

        return returnValue;
	}

    /**
     * Adds one entry per value, even for unconvertible ones, so positions in the result line up
     * with the argument's values.
     */
    private static List<Double> getDoubleListFromRomListArgument(
            RomListArgument romListArgument,
            List<ExpressionParameterInterface> expressionParameterList,
            DataErrorHandlerInterface dataErrorHandler) {
		List<Double> returnValueList = new ArrayList<>();

        List<RomArgumentValueInterface> romArgumentValueInterfaceList = romListArgument.getArgumentValueList();
        if (romArgumentValueInterfaceList != null) {
	        for (RomArgumentValueInterface romArgumentValue : romArgumentValueInterfaceList) {
	    	    double value = getDoubleFromRomArgumentValue(romArgumentValue, expressionParameterList, dataErrorHandler);
	            returnValueList.add(Double.valueOf(value));
	        }
        }

    	return returnValueList;
	}

	/**
	 * Rounds each converted value with Math.round before narrowing, keeping one entry per value.
	 */
	private static List<Integer> getIntegerListFromRomListArgument(
			RomListArgument romListArgument,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		List<Integer> returnValueList = new ArrayList<>();

		List<RomArgumentValueInterface> romArgumentValueInterfaceList = romListArgument.getArgumentValueList();
		if (romArgumentValueInterfaceList != null) {
			for (RomArgumentValueInterface romArgumentValue : romArgumentValueInterfaceList) {
				double d = getDoubleFromRomArgumentValue(romArgumentValue, expressionParameterList, dataErrorHandler);
				int value = (int)Math.round(d);
				returnValueList.add(Integer.valueOf(value));
			}
		}

		return returnValueList;
	}

	/**
	 * Only RomStringValue entries are kept, as stored, even when null; the parameter list and
	 * handler play no part.
	 */
	private static List<String> getExpressionListFromRomListArgument(RomListArgument romListArgument,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		List<String> returnValueList = new ArrayList<>();

		List<RomArgumentValueInterface> romArgumentValueInterfaceList = romListArgument.getArgumentValueList();
		if (romArgumentValueInterfaceList != null) {
			for (RomArgumentValueInterface romArgumentValue : romArgumentValueInterfaceList) {
				if (romArgumentValue instanceof RomStringValue)  {
					RomStringValue romStringValue = (RomStringValue)romArgumentValue;
					returnValueList.add(romStringValue.getValue());
				}
			}
		}

		return returnValueList;
	}

	/**
	 * Callers check romArgument for null first; the value is converted by
	 * getBooleanFromRomArgumentValue.
	 */
	private static boolean getBooleanFromRomArgument(
			RomArgument romArgument,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		boolean returnValue = false;

		RomArgumentValueInterface romArgumentValue = romArgument.getArgumentValue();
		returnValue = getBooleanFromRomArgumentValue(romArgumentValue, expressionParameterList, dataErrorHandler);

		return returnValue;
	}

	/**
	 * Booleans are taken directly; strings go through Boolean.parseBoolean, so only "true" in any
	 * letter case is true while null or "yes" is false. "pr" references resolve through the
	 * parameter list or add a Severe error and stay false; other values give false.
	 */
	private static boolean getBooleanFromRomArgumentValue(
			RomArgumentValueInterface romArgumentValue,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		boolean returnValue = false;

		if (romArgumentValue instanceof RomBooleanValue) {
			RomBooleanValue boolValue = (RomBooleanValue)romArgumentValue;
			returnValue = boolValue.getValue();
		}

		if (romArgumentValue instanceof RomStringValue) {
			RomStringValue stringValue = (RomStringValue)romArgumentValue;
			String value = stringValue.getValue();
			returnValue = Boolean.parseBoolean(value);
		}

		if (romArgumentValue instanceof RomReferenceValue) {
			RomReferenceValue referenceValue = (RomReferenceValue)romArgumentValue;
			String value = referenceValue.getValue();

			//examine this reference to determine if it is an expression parameter
			if (value != null && value.startsWith("pr")) {
				//now find out if the analysis definition contains an expression parameter that matches
				//the name of this expression parameter
				if (ExpressionParameterHelper.doesListContainParameter(expressionParameterList, value)) {
					returnValue = ExpressionParameterHelper.getBooleanValue(expressionParameterList, value, dataErrorHandler);
				} else {
					//we can not find it?
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("missing parameter required for boolean value:" + StringUtil.toString(value)));
					dataErrorHandler.addError(dataError);
				}
			}
		}

		return returnValue;
	}

	/**
	 * One entry per value, false for unsupported types, so positions line up with the argument's
	 * values.
	 */
	private static List<Boolean> getBooleanListFromRomListArgument(
			RomListArgument romListArgument,
			List<ExpressionParameterInterface> expressionParameterList,
			DataErrorHandlerInterface dataErrorHandler) {
		List<Boolean> returnValueList = new ArrayList<>();

		List<RomArgumentValueInterface> romArgumentValueInterfaceList = romListArgument.getArgumentValueList();
		if (romArgumentValueInterfaceList != null) {
			for (RomArgumentValueInterface romArgumentValue : romArgumentValueInterfaceList) {
				boolean value = getBooleanFromRomArgumentValue(romArgumentValue, expressionParameterList, dataErrorHandler);
				returnValueList.add(Boolean.valueOf(value));
			}
		}

		return returnValueList;
	}

    /**
     * Callers check romArgument for null first; only a reference value gives a non-null result.
     */
    private static String getIdentifierFromRomArgument(RomArgument romArgument) {
		String returnValue = null;

   		RomArgumentValueInterface romArgumentValue = romArgument.getArgumentValue();
        returnValue = getIdentifierFromRomArgumentValue(romArgumentValue);

   		return returnValue;
	}

    /**
     * Only reference values carry identifiers; strings, numbers and other values give null.
     */
    private static String getIdentifierFromRomArgumentValue(RomArgumentValueInterface romArgumentValue) {
		String returnValue = null;

        if (romArgumentValue instanceof RomReferenceValue) {
        	RomReferenceValue referenceValue = (RomReferenceValue)romArgumentValue;
            returnValue = referenceValue.getValue();
        }

        return returnValue;
	}

    /**
     * Non-reference values and null references are skipped, so the result can be shorter than the
     * argument's values.
     */
    private static List<String> getIdentifierListFromRomListArgument(RomListArgument romListArgument) {
		List<String> returnValueList = new ArrayList<String>();

        List<RomArgumentValueInterface> romArgumentValueInterfaceList = romListArgument.getArgumentValueList();
        if (romArgumentValueInterfaceList != null) {
	        for (RomArgumentValueInterface romArgumentValue : romArgumentValueInterfaceList) {
	    		String value = getIdentifierFromRomArgumentValue(romArgumentValue);
	    		if (value != null) {
		            returnValueList.add(value);
		        }
	        }
        }

    	return returnValueList;
	}

	/** return the first result definition with matching purpose. */
	private static RomResultDefinition getRomResultDefinitionForPurpose(RomDataDefinition romDataDefinition, String purposeIdentifier ) {

        // First match in the order built by getAllRomResultDefinitions, so for multi-result
        // definitions the direct list beats the container list; null entries are skipped.
        RomResultDefinition returnValue = null;

        List<RomResultDefinition> romResultDefinitionList = getAllRomResultDefinitions(romDataDefinition);
		if (romResultDefinitionList != null) {
	        for (RomResultDefinition romResultDefinition : romResultDefinitionList) {
	        	if (romResultDefinition != null &&
                	EqualsUtil.areEquals(romResultDefinition.getPurpose(), purposeIdentifier)) {
	                    returnValue = romResultDefinition;
	                    break;
	            }
	        }
        }

        return returnValue;
	}

	/** return all instances of a result-definition with matching purpose. */
	private static List<RomResultDefinition> getRomResultDefinitionListForPurpose(RomDataDefinition romDataDefinition, String purposeIdentifier) {

		// Keeps every match in order; null rather than empty when nothing matches.
		List<RomResultDefinition> returnValue = null;

		List<RomResultDefinition> romResultDefinitionList = getAllRomResultDefinitions(romDataDefinition);
		if (romResultDefinitionList != null) {
			for (RomResultDefinition romResultDefinition : romResultDefinitionList) {
				if (romResultDefinition != null &&
					EqualsUtil.areEquals(romResultDefinition.getPurpose(), purposeIdentifier)) {
					if (returnValue == null) {
						returnValue = new ArrayList<>();
					}
					returnValue.add(romResultDefinition);
				}
			}
		}

		return returnValue;
	}

	/** return list of result definitions. */
	private static List<RomResultDefinition> getAllRomResultDefinitions(RomDataDefinition romDataDefinition) {
		// Always returns a new list, possibly empty, holding the model's own result definition
		// objects; a null definition gives an empty list.
		List<RomResultDefinition> returnValue = new ArrayList<>();
		// For the multi-result kind, entries of the direct list come before those of the
		// resultDefinitions container; other definitions read only the container.
		if (romDataDefinition instanceof RomMultiResultDataDefinition) { RomMultiResultDataDefinition romMultiResultDataDefinition = (RomMultiResultDataDefinition)romDataDefinition;
            List<RomResultDefinition> romResultDefinitionList = romMultiResultDataDefinition.getResultDefinitionList();
            if (romResultDefinitionList != null) {
                returnValue.addAll(romResultDefinitionList); // add the current list
            }

            RomResultDefinitions resultDefinitions = romMultiResultDataDefinition.getResultDefinitions();
            if (resultDefinitions != null) {
                List<RomResultDefinition> resultDefinitionsList = resultDefinitions.getResultDefinitionList();
                if (resultDefinitionsList != null) {
                    returnValue.addAll(resultDefinitionsList); // add the 'resultDefinitions' container list
                }
            }

        } else if (romDataDefinition instanceof RomDataDefinition) {
            RomResultDefinitions romResultDefinitions = romDataDefinition.getResultDefinitions();
            if (romResultDefinitions != null) {
                List<RomResultDefinition> romResultDefinitionList = romResultDefinitions.getResultDefinitionList();
                if (romResultDefinitionList != null) {
                    returnValue.addAll(romResultDefinitionList); // add the current list
                }
            }
        }

        return returnValue;
	}

    /**
     * Get a result-definition from the data-definition, with matching 'result-definition-identifier'.
     */
    public static RomResultDefinition getRomResultDefinition(RomDataDefinition romDataDefinition, String romResultIdentifier) {

        // Matches by name rather than purpose, taking the first match; for multi-result
        // definitions the direct list is searched before the container list, and null is returned
        // when nothing matches.
        RomResultDefinition returnValue = null;

        if (romDataDefinition instanceof RomMultiResultDataDefinition) { 
        	
            RomMultiResultDataDefinition romMultiResultDataDefinition = (RomMultiResultDataDefinition) romDataDefinition;
            
            // look in first place:
            List<RomResultDefinition> romResultDefinitionList = romMultiResultDataDefinition.getResultDefinitionList();
            if (romResultDefinitionList == null) {
                romResultDefinitionList = new ArrayList<RomResultDefinition>();
            }

            // look in alternate place:
            RomResultDefinitions resultDefinitions = romMultiResultDataDefinition.getResultDefinitions();
            if (resultDefinitions != null) {
            	
                List<RomResultDefinition> resultDefinitionsList = resultDefinitions.getResultDefinitionList();
                if (resultDefinitionsList != null) {
                	
                	romResultDefinitionList.addAll(resultDefinitionsList);  // second list is 'resultDefinitions' container
                    
                }
                
            }

            // look for match:
            if (romResultDefinitionList != null) {
            	
                for (RomResultDefinition romResultDefinition : romResultDefinitionList) {
                	
                    if (romResultDefinition != null && EqualsUtil.areEquals(romResultDefinition.getName(), romResultIdentifier)) {
                        //this is the one
                        returnValue = romResultDefinition;
                        break;
                        
                    }
                    
                }
                
            }                

        } else if (romDataDefinition instanceof RomDataDefinition) {
        	
            RomResultDefinitions romResultDefinitions = romDataDefinition.getResultDefinitions();
            if (romResultDefinitions != null) {
            	
                List<RomResultDefinition> romResultDefinitionList = romResultDefinitions.getResultDefinitionList();
                if (romResultDefinitionList != null) {
                	
                    for (RomResultDefinition romResultDefinition : romResultDefinitionList) {
                    	
                        if (romResultDefinition != null && EqualsUtil.areEquals(romResultDefinition.getName(), romResultIdentifier)) {
                            //this is the one
                            returnValue = romResultDefinition;
                            break;
                            
                        }
                        
                    }
                    
                }

            }
            
        }

        return returnValue;
        
    }

    /** return an enum value given a purpose and a default value. */
	public static <E extends Enum<?>> E getEnumValueFromString(String purpose,
		DataItemResolutionInfo dataItemResolutionInfo,
		E defaultValue,
		String string) {
		// The enum type is taken from defaultValue's class, so defaultValue must be non-null. A
		// null or unknown string falls back: purpose "mode", text "abc" and default FAST of an
		// enum Speed give the warning "Speed for purpose mode unrecognized.  Was value: abc Using
		// value: FAST." through the enum's toString.
		E retval = valueOfIgnoreCase((Class<E>) defaultValue.getClass(), string);
		if (retval == null) {
			//failed to find a match. use default && add a warning to data-error-handler
			retval = defaultValue;
			String warning = defaultValue.getClass().getSimpleName() + " for purpose " + purpose + " unrecognized.  Was value: " + string + " Using value: " + defaultValue + ".";
			ProceduralQueryHelper.attachParameterUnrecognizedRevertingToDefaultWarning(warning, dataItemResolutionInfo.getDataErrorHandler());
		}
		return retval;
	}

	/** a synthetic scoreCode column can live on this particular procedural query.
	  * it can get to this column via this score-code number. */
	public static int getScoreCodeNumber(RomDataDefinition romDataDefinition) {
		// 0 when there is no data definition or procedural query, otherwise the number stored on
		// the procedural query.
		int returnValue = 0;

        if (romDataDefinition != null) {
	        RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
	        if (proceduralQuery != null) {
				returnValue = proceduralQuery.getScoreCodeNumber();
	        }
		}

        return returnValue;
	}

	/** this is a helper that allows code to avoid constantly calling
	  * getProceduralQuery().getGeneratedResources() */
	private static RomGeneratedResources getGeneratedResources(RomDataDefinition romDataDefinition) {
		// Null when the definition or its procedural query is missing; every generated lookup
		// relies on this null to return empty results.
		RomGeneratedResources retval = null;

		if (romDataDefinition != null) {
	        RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
	        if (proceduralQuery != null) {
				retval = proceduralQuery.getGeneratedResources();
	        }
		}

        return retval;
    }

    /** this is a helper that allows code to avoid constantly calling
     * getProceduralQuery().getReferenceResources() */
    private static RomReferenceResources getReferenceResources(RomDataDefinition romDataDefinition) {
        // Null when the definition or its procedural query is missing; the reference lookups treat
        // that as no entries.
        RomReferenceResources retval = null;

        if (romDataDefinition != null) {
            RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
            if (proceduralQuery != null) {
                retval = proceduralQuery.getReferenceResources();
            }
        }

        return retval;
    }

	/** inside a loop of enum values, do a case-insensitive comparison. */
	private static <E extends Enum<?>> E valueOfIgnoreCase(Class<E> enumType, String name) {
		// Returns the first constant whose name equals the text ignoring case, so "Truncate" finds
		// truncate; a null name matches nothing and gives null.
		E retval = null;

		for (E enumValue :  enumType.getEnumConstants()) {
			if (enumValue.name().equalsIgnoreCase(name)) {
				retval = enumValue;
				break;
			}
		}

		return retval;
    }

	/**
	 * Finds the top-level list argument with listArgumentPurpose, then among its values the first
	 * argument group with the given group name that has an argument referring to biName. The
	 * coordinates come from that group's list argument with innerListArgumentPurpose; the result
	 * is empty when any step fails.
	 */
	public static List<RomCoordinateValueInterface> getCoordinateValueList(
			RomDataDefinition romDataDefinition,
			String listArgumentPurpose,
			String group,
			String innerListArgumentPurpose,
			String biName
		){
		boolean found = false;
		List<RomCoordinateValueInterface> cvList = new ArrayList<>();
		RomListArgument romListArgument = getRomListArgumentForPurpose(romDataDefinition, listArgumentPurpose);
		List<RomArgumentValueInterface> romArgumentValueInterfaceList = romListArgument != null ? romListArgument.getArgumentValueList() : null;
		if (romArgumentValueInterfaceList != null) {
			for (RomArgumentValueInterface romArgumentValue : romArgumentValueInterfaceList) {
				if (romArgumentValue instanceof RomArgumentGroup) {
					//compare group
					RomArgumentGroup rag = (RomArgumentGroup)romArgumentValue;
					// Only argument groups whose group name equals the requested one are inspected
					// for the biName reference.
					if (rag.getGroup().equals(group)){
						//if equal, find arguments
						for (RomArgumentGroupChildInterface child : rag.getArgumentList()){
							if (child instanceof RomArgument){
								RomArgument childRomArgument = (RomArgument)child;
								RomArgumentValueInterface valueI = childRomArgument.getArgumentValue();
								if (valueI instanceof RomReferenceValue){
									//check for ref
									RomReferenceValue value = (RomReferenceValue)valueI;
									if (value != null && value.getValue() != null && value.getValue().equals(biName)){
										//if ref -> get argument coordinate value list
										cvList = getCoordinateValueListForPurpose(romDataDefinition, rag, innerListArgumentPurpose);
										//return
										found = true;
										break;
									}
								}
							}
						}
					}
				}
				// The inner break ends only the child loop; this flag also stops the outer loop,
				// so the first matching group decides the result.
				if (found == true){
					break;
				}
			}
		}
		return cvList;
	}

	/**
	 * Collects from every list argument in the group with the purpose, in order, not just the
	 * first. Each RomCoordinateValue is copied into a new CoordinateValue with its x and y; other
	 * value types are skipped.
	 */
	public static List<RomCoordinateValueInterface> getCoordinateValueListForPurpose(
			RomDataDefinition romDataDefinition,
			RomArgumentGroup romArgumentGroup,
			String purpose
	){
		List<RomCoordinateValueInterface> cvList = new ArrayList<>();
		if (romArgumentGroup != null) {
			List<RomArgumentGroupChildInterface> groupIfs = romArgumentGroup.getArgumentList();
			for (RomArgumentGroupChildInterface groupIf : groupIfs){
				if (groupIf instanceof RomListArgument){
					RomListArgument rla = (RomListArgument)groupIf;
					if (rla.getPurpose().equals(purpose)){
						List<RomArgumentValueInterface> argValList = rla.getArgumentValueList();
						for (RomArgumentValueInterface ravI : argValList){
							if (ravI instanceof RomCoordinateValue){
								RomCoordinateValue rcv = (RomCoordinateValue)ravI;
								CoordinateValue cv = new CoordinateValue(rcv.getX(), rcv.getY());
								cvList.add(cv);
							}
						}
					}
				}
			}
		}
		return cvList;
	}

	/**
	 * Collects coordinates from the given argument group's list arguments with the purpose, with
	 * the same per-value copying as getCoordinateValueListForPurpose.
	 */
	public static List<RomCoordinateValueInterface> getCoordinateValueListForPurposeInGroup(
			RomDataDefinition romDataDefinition,
			RomArgumentGroup romArgumentGroup,
			String group,
			String purpose
		){
		List<RomCoordinateValueInterface> cvList = new ArrayList<>();
		if (romArgumentGroup != null) {
			List<RomArgumentGroupChildInterface> groupIfs = romArgumentGroup.getArgumentList();
			for (RomArgumentGroupChildInterface groupIf : groupIfs){
				if (groupIf instanceof RomListArgument){
					RomListArgument rla = (RomListArgument)groupIf;
					if (rla.getPurpose().equals(purpose)){
						List<RomArgumentValueInterface> argValList = rla.getArgumentValueList();
						for (RomArgumentValueInterface ravI : argValList){
							if (ravI instanceof RomCoordinateValue){
								RomCoordinateValue rcv = (RomCoordinateValue)ravI;
								CoordinateValue cv = new CoordinateValue(rcv.getX(), rcv.getY());
								cvList.add(cv);
							}
						}
					}
				}
			}
		}
		return cvList;
	}
	
	/**
	 * Uses the top-level list argument with the purpose; non-coordinate values are skipped and a
	 * missing argument gives an empty list.
	 */
	public static List<RomCoordinateValueInterface> getCoordinateValueListForPurpose(
		RomDataDefinition romDataDefinition,
		String listArgumentPurpose
	){
		List<RomCoordinateValueInterface> cvList = new ArrayList<>();
		List<RomArgumentValueInterface> romList = getRomArgumentValueListForPurpose(romDataDefinition, listArgumentPurpose);
		for (RomArgumentValueInterface ravI : romList){
			if (ravI instanceof RomCoordinateValue){
				RomCoordinateValue rcv = (RomCoordinateValue)ravI;
				CoordinateValue cv = new CoordinateValue(rcv.getX(), rcv.getY());
				cvList.add(cv);
			}
		}
		return cvList;
	}

	/**
	 * Group-scoped coordinates from the list argument in the last top-level group with the name.
	 */
	public static List<RomCoordinateValueInterface> getCoordinateValueListForPurposeInGroup(
		RomDataDefinition romDataDefinition,
		String group,
		String listArgumentPurpose
	){
		List<RomCoordinateValueInterface> cvList = new ArrayList<>();
		List<RomArgumentValueInterface> romList = getRomArgumentValueListForPurposeInGroup(romDataDefinition, group, listArgumentPurpose);
		for (RomArgumentValueInterface ravI : romList){
			if (ravI instanceof RomCoordinateValue){
				RomCoordinateValue rcv = (RomCoordinateValue)ravI;
				CoordinateValue cv = new CoordinateValue(rcv.getX(), rcv.getY());
				cvList.add(cv);
			}
		}
		return cvList;
	}

	/**
	 * Empty list when no list argument matches; otherwise the value list returned by the list
	 * argument.
	 */
	public static List<RomArgumentValueInterface> getRomArgumentValueListForPurpose(RomDataDefinition romDataDefinition, String purposeIdentifier){
		List<RomArgumentValueInterface> returnArgumentList = new ArrayList<>();
		RomListArgument rla = getRomListArgumentForPurpose(romDataDefinition, purposeIdentifier);
		if (rla != null) {
			returnArgumentList = rla.getArgumentValueList();
		}
		return returnArgumentList;
	}

	/**
	 * Group-scoped raw value list; empty when the group or list argument is missing.
	 */
	public static List<RomArgumentValueInterface> getRomArgumentValueListForPurposeInGroup(
		RomDataDefinition romDataDefinition,
		String group,
		String purposeIdentifier
	){
		List<RomArgumentValueInterface> returnArgumentList = new ArrayList<>();
		RomListArgument rla = getRomListArgumentForPurposeInGroup(romDataDefinition, group, purposeIdentifier);
		if (rla != null)
		{
			returnArgumentList = rla.getArgumentValueList();
		}
		return returnArgumentList;
	}

	/**
	 * Get the identifier which matches the {@code purposeIdentifier} from the
	 * specified set named {@code syntheticItemsName} from the data-definition.
	 */
	public static String getIdentifierForPurposeInSyntheticItems(RomDataDefinition romDataDefinition,
                                                                 String purposeIdentifier,
                                                                 String syntheticItemsName) {
		// The synthetic items block is found by name here or in the nearest ancestor that has it;
		// an item with the purpose is preferred over a set.
		String result = null;

		RomSyntheticItems romSyntheticItems = getRomSyntheticItems(romDataDefinition, syntheticItemsName);
		if (romSyntheticItems != null) {
			RomItem romItem = getRomItemForPurpose(romSyntheticItems, purposeIdentifier);
			if (romItem != null) {
				result = romItem.getName();
			} else {
				RomSet romSet = getRomSetForPurpose(romSyntheticItems, purposeIdentifier);
				if (romSet != null) {
					result = romSet.getName();
				}
			}
		}

		return result;
	}

	/**
	 * Null when no block with the name exists; otherwise the names of all items with the purpose,
	 * possibly empty, because getRomItemListForPurpose never returns null.
	 */
	public static List<String> getIdentifiersForPurposeInSyntheticItems(RomDataDefinition romDataDefinition,
                                                                        String purposeIdentifier,
                                                                        String syntheticItemsName) {
		List<String> result = null;

		RomSyntheticItems romSyntheticItems = getRomSyntheticItems(romDataDefinition, syntheticItemsName);
		if (romSyntheticItems != null) {
			List<RomItem> romItems = getRomItemListForPurpose(romSyntheticItems, purposeIdentifier);
			if (romItems != null) {
			    result = romItems.stream().map(ri -> ri.getName()).collect(Collectors.toList());
            }
		}

		return result;
	}

    /**
     * Takes the first synthetic items block with the name among this definition's business items.
     * If none is found, the search repeats on the parent while the parent is a data definition, so
     * the nearest ancestor's block wins; a null name skips the local search but still climbs.
     */
    private static RomSyntheticItems getRomSyntheticItems(RomDataDefinition romDataDefinition,
														  String syntheticItemsName) {
    	RomSyntheticItems romSyntheticItems = null;

    	if (romDataDefinition != null) {
			RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
			if (romBusinessItems != null && syntheticItemsName != null) {
				List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
				if (romBusinessItemList != null) {
					for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
						if (romBusinessItem instanceof RomSyntheticItems) {
							RomSyntheticItems possible = (RomSyntheticItems)romBusinessItem;
							String name = possible.getName();
							if (name != null && name.equals(syntheticItemsName)) {
								romSyntheticItems = possible;
								break;
							}
					    }
					}
				}
			}

			if (romSyntheticItems == null && romDataDefinition.getParent() instanceof RomDataDefinition) {
                return getRomSyntheticItems((RomDataDefinition)romDataDefinition.getParent(), syntheticItemsName);
            }
		}

    	return romSyntheticItems;
	}

    /**
	 * get set-name with matching purpose from 'synthetic-items' in result-definition of master data-definition.
	 *
	 * @param romDataDefinition master report data-definition
	 * @param purpose the procedural query purpose of the synthetic score column
	 * @return the name of the synthetic-set
	 */
	public static String getSyntheticColumnSetName(RomDataDefinition romDataDefinition, String purpose, String resultDefinitionIdentifier) {
		// The result definition is chosen by name; then the first set with the purpose across its
		// synthetic items blocks, in order, supplies the name; null when any step finds nothing.
		RomResultDefinition romResultDefinition = getRomResultDefinition(romDataDefinition, resultDefinitionIdentifier);
        if (romResultDefinition != null) {
        	List<RomSyntheticItems> romSyntheticItemList = romResultDefinition.getSyntheticItemsObjectList();
        	if (romSyntheticItemList != null) {
            	for (RomSyntheticItems romSyntheticItems : romSyntheticItemList) {
            		if (romSyntheticItems != null) {
            			List<RomSet> romSetList = romSyntheticItems.getSetList();
            			if (romSetList != null) {
            				for (RomSet romSet : romSetList) {
            					if (romSet != null && EqualsUtil.areEquals(romSet.getPurpose(), purpose)) {
            						String name = romSet.getName();
            						return name;
            					}
            				}
            			}
            		}
            	}
        	}
        }

        return null;
	}

	/**
	 * get item-name with matching purpose in named 'synthetic-items' inside a result-definition of master data-definition.
	 *
	 * @param romDataDefinition master report data-definition
	 * @param purpose the procedural query purpose of the synthetic score column
	 * @return the name of the synthetic-item
	 */
	public static String getSyntheticColumnName(RomDataDefinition romDataDefinition, String purpose, String resultDefinitionIdentifier) {
		// The result definition is chosen by name; the first item with the purpose across its
		// synthetic items blocks supplies the name, or null.
		RomResultDefinition romResultDefinition = getRomResultDefinition(romDataDefinition, resultDefinitionIdentifier);
        if (romResultDefinition != null) {
        	List<RomSyntheticItems> romSyntheticItemList = romResultDefinition.getSyntheticItemsObjectList();
        	if (romSyntheticItemList != null) {
            	for (RomSyntheticItems romSyntheticItems : romSyntheticItemList) {
            		if (romSyntheticItems != null) {
            			List<RomItem> romItemList = romSyntheticItems.getItemList();
            			if (romItemList != null) {
            				for (RomItem romItem : romItemList) {
            					if (romItem != null && EqualsUtil.areEquals(romItem.getPurpose(), purpose) ) {
            						String name = romItem.getName();
            						return name;
            					}
            				}
            			}
            		}
            	}
        	}
        }

        return null;
	}




	/** get the result definition that matches the given group identifier. */
	private static RomResultDefinition getRomResultDefinitionForGroup(RomDataDefinition romDataDefinition, String groupIdentifier) {
    	// The group identifier is matched against each result definition's purpose, first match
    	// winning, using getResultDefinitionsList; when nothing matches the search repeats on the
    	// parent data definition.
    	RomResultDefinition romResultDefinition = null;
    	if (romDataDefinition != null ) {
			List<RomResultDefinition> romResultDefinitionsList = romDataDefinition.getResultDefinitionsList();
			if (romResultDefinitionsList != null) {
				for ( RomResultDefinition resultDefinition : romResultDefinitionsList ) {
					 String resultDefinitionGroup = resultDefinition.getPurpose();
					 if (resultDefinitionGroup != null && resultDefinitionGroup.equals(groupIdentifier)) {
					 	romResultDefinition = resultDefinition;
					 	break;
					 }
				}
			}
		}

		if (romResultDefinition == null && romDataDefinition.getParent() instanceof RomDataDefinition) {
            return getRomResultDefinitionForGroup((RomDataDefinition)romDataDefinition.getParent(), groupIdentifier);
        }

		return romResultDefinition;
	}

	/**
	 * Tries each synthetic items block in order and stops at the first that has an item with the
	 * purpose.
	 */
	private static RomItem getRomItemForPurpose(RomResultDefinition romResultDefinition, String purposeIdentifier) {
		RomItem romItem = null;

		if (romResultDefinition != null) {
			List<RomSyntheticItems> romSyntheticItemsList = romResultDefinition.getSyntheticItemsObjectList();
			if (romSyntheticItemsList != null) {
				for (RomSyntheticItems romSyntheticItems : romSyntheticItemsList) {
					romItem = getRomItemForPurpose(romSyntheticItems, purposeIdentifier);
					if (romItem != null) {
						break;
					}
				}
			}
		}

		return romItem;
	}

	/**
	 * First item whose purpose equals the argument; items with a null purpose never match.
	 */
	private static RomItem getRomItemForPurpose(RomSyntheticItems romSyntheticItems, String purposeIdentifier) {
		RomItem romItem = null;

		if (romSyntheticItems != null) {
			List<RomItem> itemList = romSyntheticItems.getItemList();
			if (itemList != null) {
				for (RomItem item : itemList) {
					String itemPurpose = item.getPurpose();
					if (itemPurpose != null && itemPurpose.equals(purposeIdentifier)) {
						romItem = item;
						break;
					}
				}
			}
		}

		return romItem;
	}

	/**
	 * Every item with the purpose, in order; never null, empty when the block or its list is
	 * missing.
	 */
	private static List<RomItem> getRomItemListForPurpose(RomSyntheticItems romSyntheticItems, String purposeIdentifier) {
		List<RomItem> romItems = new ArrayList<>();

		if (romSyntheticItems != null) {
			List<RomItem> itemList = romSyntheticItems.getItemList();
			if (itemList != null) {
				for (RomItem item : itemList) {
					String itemPurpose = item.getPurpose();
					if (itemPurpose != null && itemPurpose.equals(purposeIdentifier)) {
						romItems.add(item);
					}
				}
			}
		}

		return romItems;
	}

	/**
	 * Item from the result definition whose purpose equals the group identifier, searched up the
	 * parent chain.
	 */
	private static RomItem getRomItemForPurposeInGroup(RomDataDefinition romDataDefinition, String groupIdentifier, String purposeIdentifier) {
		RomItem romItem = null;

		if (romDataDefinition != null) {
			RomResultDefinition romResultDefinition = getRomResultDefinitionForGroup(romDataDefinition, groupIdentifier);
			if (romResultDefinition != null) {
				romItem = getRomItemForPurpose(romResultDefinition, purposeIdentifier);
			}
		}

		return romItem;
	}

	/**
	 * Set counterpart of getRomItemForPurposeInGroup.
	 */
	private static RomSet getRomSetForPurposeInGroup(RomDataDefinition romDataDefinition, String groupIdentifier, String purposeIdentifier) {
		RomSet romSet = null;

		if (romDataDefinition != null) {
			RomResultDefinition romResultDefinition = getRomResultDefinitionForGroup(romDataDefinition, groupIdentifier);
			if (romResultDefinition != null) {
				romSet = getRomSetForPurpose(romResultDefinition, purposeIdentifier);
			}
		}

		return romSet;
	}

	/**
	 * Tries each synthetic items block in order and stops at the first that has a set with the
	 * purpose.
	 */
	private static RomSet getRomSetForPurpose(RomResultDefinition romResultDefinition, String purposeIdentifier) {
		RomSet romSet = null;

		if (romResultDefinition != null) {
			List<RomSyntheticItems> romSyntheticItemsList = romResultDefinition.getSyntheticItemsObjectList();
			if (romSyntheticItemsList != null) {
				for (RomSyntheticItems romSyntheticItems : romSyntheticItemsList) {
					romSet = getRomSetForPurpose(romSyntheticItems, purposeIdentifier);
					if (romSet != null) {
						break;
					}
				}
			}
		}

		return romSet;
	}

	/**
	 * First set whose purpose equals the argument; sets with a null purpose never match.
	 */
	private static RomSet getRomSetForPurpose(RomSyntheticItems romSyntheticItems, String purposeIdentifier) {
		RomSet romSet = null;

		if (romSyntheticItems != null) {
			List<RomSet> setList = romSyntheticItems.getSetList();
			if (setList != null) {
				for (RomSet set : setList) {
					String setPurpose = set.getPurpose();
					if (setPurpose != null && setPurpose.equals(purposeIdentifier)) {
						romSet = set;
						break;
					}
				}
			}
		}

		return romSet;
	}

	/**
	 * Resolves the data definition that owns the argument group and searches its result
	 * definitions; null when the group is detached.
	 */
	private static RomItem getRomItemForPurposeInGroup(RomArgumentGroup romArgumentGroup, String groupIdentifier, String purposeIdentifier) {
		RomItem romItem = null;

		if (romArgumentGroup != null) {
			RomDataDefinition romDataDefinition = getRomDataDefinition(romArgumentGroup);
			if (romDataDefinition != null) {
				romItem = getRomItemForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
			}
		}

		return romItem;
	}

	/**
	 * Same owner resolution as getRomItemForPurposeInGroup, then a set search.
	 */
	private static RomSet getRomSetForPurposeInGroup(RomArgumentGroup romArgumentGroup, String groupIdentifier, String purposeIdentifier) {
		RomSet romSet = null;

		if (romArgumentGroup != null) {
			RomDataDefinition romDataDefinition = getRomDataDefinition(romArgumentGroup);
			if (romDataDefinition != null) {
				romSet = getRomSetForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
			}
		}

		return romSet;
	}

	/**
	 * Climbs through argument groups and list arguments until a procedural query is reached; any
	 * other parent, or none, gives null.
	 */
	private static RomDataDefinition getRomDataDefinition(RomArgumentGroup romArgumentGroup) {
		RomDataDefinition romDataDefinition = null;

		if (romArgumentGroup != null) {
			RomReportElementInterface parent = romArgumentGroup.getParent();
			if (parent instanceof RomArgumentGroup) {
				romDataDefinition = getRomDataDefinition((RomArgumentGroup)parent);
			} else if (parent instanceof RomListArgument) {
				romDataDefinition = getRomDataDefinition((RomListArgument)parent);
			} else if (parent instanceof RomProceduralQuery) {
				romDataDefinition = getRomDataDefinition((RomProceduralQuery)parent);
			}
		}

		return romDataDefinition;
	}

	/**
	 * Same climb starting from a list argument, since groups can sit inside list values.
	 */
	private static RomDataDefinition getRomDataDefinition(RomListArgument romListArgument) {
		RomDataDefinition romDataDefinition = null;

		if (romListArgument != null) {
			RomReportElementInterface parent = romListArgument.getParent();
			if (parent instanceof RomArgumentGroup) {
				romDataDefinition = getRomDataDefinition((RomArgumentGroup)parent);
			} else if (parent instanceof RomListArgument) {
				romDataDefinition = getRomDataDefinition((RomListArgument)parent);
			} else if (parent instanceof RomProceduralQuery) {
				romDataDefinition = getRomDataDefinition((RomProceduralQuery)parent);
			}
		}

		return romDataDefinition;
	}

	/**
	 * The climb ends here: the procedural query's parent must be a data definition, otherwise the
	 * result is null.
	 */
	private static RomDataDefinition getRomDataDefinition(RomProceduralQuery romProceduralQuery) {
		RomDataDefinition romDataDefinition = null;

		if (romProceduralQuery != null) {
			RomReportElementInterface parent = romProceduralQuery.getParent();
			if (parent instanceof RomDataDefinition) {
				romDataDefinition = (RomDataDefinition)parent;
			}
		}

		return romDataDefinition;
	}

	/**
	 * implement this interface to provide additional option-dependent processing behavior.
	 */
	public static interface DefinitionProcessing {

		/**
		 * Called once per dispatch with the chosen definition, including the empty one;
		 * implementations work on the object in place, since the dispatcher ignores any other
		 * result.
		 */
		void additionalProcessing(ProceduralQueryDefinitionInterface proceduralQueryDefinition);

	}

   
}

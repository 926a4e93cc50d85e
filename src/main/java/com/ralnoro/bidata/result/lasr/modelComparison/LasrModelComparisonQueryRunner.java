/*
 * Builds the tables of a model comparison from cached per-model results: it resolves a
 * ModelComparisonDefinition from the query properties, merges each model's cached comparison data
 * for the training data and any validate and test partitions, marks one model as selected by the
 * chosen fit statistic, and then appends result sets for the primary summary, assessment, lift,
 * misclassification, fit statistics, variable and relative importance, ROC, grouping values and
 * the selected model's score code. runQuery drives a fixed chain of steps joined with
 * short-circuit AND, so a failed cache check or a stop request ends the chain. getModelData fills
 * modelDataList, hasPartitions and each model's isSelected flag, and every later step reads that
 * shared state, so it must run before them. Warnings found while merging go into two internal
 * handlers: one is attached to the assessment, lift, misclassification and ROC results, the other
 * to the statistics, importance and grouping results.
 */
package com.ralnoro.bidata.result.lasr.modelComparison;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelection;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelectionCacheEntry;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.IMcAssessmentData;
import com.ralnoro.bidata.query.modelComparison.IMcAssessmentMisclassificationData;
import com.ralnoro.bidata.query.modelComparison.IMcGroupingData;
import com.ralnoro.bidata.query.modelComparison.IMcRelativeImportanceData;
import com.ralnoro.bidata.query.modelComparison.IMcVariableImportanceData;
import com.ralnoro.bidata.query.modelComparison.IModelComparisonData;
import com.ralnoro.bidata.query.modelComparison.McDefinitionGroup;
import com.ralnoro.bidata.query.modelComparison.McDefinitionModelInformation;
import com.ralnoro.bidata.query.modelComparison.McGroupingData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonCacheEntry;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonDefinition;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Each result set built here is appended to this multi-result through add(_queryProperties,
 * result), so the order in which runQuery calls the steps is the order of the result sets.
 */
public class LasrModelComparisonQueryRunner extends AbstractInternalMultiResult
{
	/**
	 * Source of every result definition, synthetic column, fit percent, cutoff, selected statistic
	 * and grouping setting used below; resolved once in the constructor.
	 */
	private ModelComparisonDefinition definition = null;
	/**
	 * Both locales are set from the client locale; languageLocale picks the language of localized
	 * tokens, and numericFormatLocale is used only when a merged warning is turned into text in
	 * propogateWarnings.
	 */
	private Locale languageLocale = null;
	private Locale numericFormatLocale = null;

	/**
	 * Set by getModelData when any model has validate or test data; while false, no column label
	 * gets a partition format wrapped around it.
	 */
	private boolean hasPartitions = false;
	/**
	 * Collects warnings about assessment data, including the size-mismatch warning and each
	 * model's assessment warnings; attached to the assessment, lift, misclassification and ROC
	 * result sets.
	 */
	private DataErrorHandlerInterface assessmentDataErrorHandler =
	    new DataErrorHandler();
	/**
	 * Collects model-level warnings, including the observation-count mismatch and each model's
	 * model warnings; attached to the statistics, selected statistic, importance and grouping
	 * result sets.
	 */
	private DataErrorHandlerInterface modelDataErrorHandler =
	    new DataErrorHandler();
	/**
	 * One entry per model, in the order the definition lists them; filled only by getModelData,
	 * and its order is the row order of every per-model table and the index order chooseBestModel
	 * scans.
	 */
	private List<InternalModelData> modelDataList =
	    new ArrayList<InternalModelData>();

	/**
	 * Only resolves the definition and locales; no cache access or data work happens until
	 * runQuery.
	 */
	public LasrModelComparisonQueryRunner(QueryProperties queryProperties)
	{
		super(queryProperties);

		// _queryProperties is the inherited field set by super, so the super call must come first
		// for this lookup to see it.
		definition = ProceduralQueryFactory.getModelComparisonDefinition(
		    _queryProperties);

		// Both locales take the same client locale value; they are kept as two fields so localized
		// text and numeric formatting of warnings can be told apart.
		languageLocale = _queryProperties.getClientLocale();
		numericFormatLocale = _queryProperties.getClientLocale();
	}

	/**
	 * Runs every step in order; each step returns false to stop, and short-circuit evaluation then
	 * skips all the steps after it, leaving the body empty.
	 */
	@Override
    public void runQuery()
	{
		// getCacheEntries comes first because getModelData casts and dereferences each cache entry
		// without a null check; getModelData must come before the create steps because they read
		// modelDataList, hasPartitions and the isSelected flags it sets.
		if (getCacheEntries() &&
			getModelData() &&
			createPrimaryResult() &&
			createAssessmentGroupResult() &&
			createTrainAssessmentGroupResult() &&
			createValidateAssessmentGroupResult() &&
			createTestAssessmentGroupResult() &&
			createLiftGroupResult() &&
			createTrainLiftGroupResult() &&
			createValidateLiftGroupResult() &&
			createTestLiftGroupResult() &&
			createMisclassificationGroupResult() &&
			createTrainMisclassificationGroupResult() &&
			createValidateMisclassificationGroupResult() &&
			createTestMisclassificationGroupResult() &&
			createStatisticsGroupResult() &&
			createSelectedStatisticGroupResult() &&
			createVariableImportanceGroupResult() &&
			createRelativeImportanceGroupResult() &&
			createRocGroupResult() && 
			createTrainRocGroupResult() &&
			createValidateRocGroupResult() &&
			createTestRocGroupResult() &&
			createGroupingValuesGroupResults() &&
			createScoreCodeResult() &&
			createScoreCodeNewColumnsResult() &&
			createScoreCodeXRefsResult() &&
			createAstoreResult())
		{
			// Our work here is complete.
		}
	}

	/**
	 * Confirms that every generated resource id of every model is in the generated table cache,
	 * adding one Severe error to the query's own error handler per missing id; a null model list
	 * or null resource list counts as nothing missing.
	 */
	private boolean getCacheEntries()
	{
		// Stays true unless an id is missing; the loop does not stop at the first miss, so all
		// missing ids are reported in one pass.
		boolean success = true;
		DataErrorHandlerInterface dataErrorHandler =
		    _queryProperties.getDataErrorHandler();
		GeneratedTableCache cache = getGeneratedTableCache();
		List<McDefinitionModelInformation> models = definition.getModels();
		if (models != null)
		{
			for (McDefinitionModelInformation model: models)
			{
				// Check that each cache id of the model is found within the cache.
				// Every missing cache id is reported as an error.
				List<String> generatedResources = model.getGeneratedResources();
				if (generatedResources != null)
				{
					for (String ge: generatedResources)
					{
						// The cache lookup passes the query's execution listener; a null entry is
						// the only case treated as missing.
						GeneratedTableCacheEntry entry = cache.get(ge,
						    _queryProperties.getExecutionListener());
						if (entry == null)
						{
							String msg = "GeneratedData " + ge +
							    " not found which is needed for model comparison.";
							DataError dataError = new DataError(ErrorLevel.Severe,
							    ErrorType.generatedDataSourceNotFound, new Exception(msg));
							dataErrorHandler.addError(dataError);
							// Only the return value changes here; the chain in runQuery then stops
							// before getModelData tries to use the missing entry.
							success = false;
						}
					}
				}
			}
		}
		return (success);
	}

	/**
	 * Find the models, and get the relevant model information from them
	 */
	private boolean getModelData()
	{
		// Never set to false below, so this step returns true in every path and the chain always
		// continues past it.
		boolean success = true;
		GeneratedTableCache cache = getGeneratedTableCache();
		List<McDefinitionModelInformation> models = definition.getModels();
		if (models != null)
		{
			// -1 means no reference length yet; initAssessmentLength replaces it with the first
			// model's training assessment row count.
			int assessmentLength = -1;
			boolean assessmentSameLength = true;
			// Stays null until a model reports a non-null observation count; that first count
			// becomes the reference for later models.
			Double observationCount = null;
			boolean sameObservationCount = true;

			for (McDefinitionModelInformation model: models)
			{
				GeneratedModel generatedModel = null;
				ModelComparisonData data = new ModelComparisonData();
				ModelComparisonData validateData = null;
				ModelComparisonData testData = null;

				// Merge the comparison data of every cache entry of the model,
				// keeping the first generated model found.
				List<String> generatedResources = model.getGeneratedResources();
				if (generatedResources != null)
				{
					for (String ge: generatedResources)
					{
						// The entry is cast to ModelComparisonCacheEntry and used without a null
						// check; getCacheEntries has already stopped the chain if any id was
						// missing.
						ModelComparisonCacheEntry entry = (ModelComparisonCacheEntry)
						    cache.get(ge, _queryProperties.getExecutionListener());

						GeneratedModel entryGeneratedModel = entry.getGeneratedModel();
						// The first non-null generated model across the model's resources wins;
						// later resources never replace it, and it is the one used for score code
						// if this model is selected.
						if ((generatedModel == null) && (entryGeneratedModel != null))
						{
							generatedModel = entryGeneratedModel;
						}

						IModelComparisonData resourceData =
						    entry.getModelComparisonData();
						IModelComparisonData validateResourceData =
						    entry.getValidateModelComparisonData();
						IModelComparisonData testResourceData =
							entry.getTestModelComparisonData();
						// Training data is merged from every resource into the one
						// ModelComparisonData created for the model, so several resources of one
						// model end up as one set of rows.
						data.mergeComparisonData(resourceData);
						// Validate and test holders are created only when some resource carries
						// that partition, so a null holder later means the model has no data for
						// that partition.
						if (validateResourceData != null)
						{
							if (validateData == null)
							{
								validateData = new ModelComparisonData();
							}
							validateData.mergeComparisonData(validateResourceData);
						}
						if (testResourceData != null)
						{
							if (testData == null)
							{
								testData = new ModelComparisonData();
							}
							testData.mergeComparisonData(testResourceData);
						}
						String modelLabel = model.getLabel();
						// Each resource's warnings are rewrapped with the model label and sent to
						// the handler matching their kind, assessment or model.
						propogateWarnings(modelLabel, assessmentDataErrorHandler,
						    resourceData.getAssessmentWarnings());
						propogateWarnings(modelLabel, modelDataErrorHandler,
							resourceData.getModelWarnings());
					}
				}

				// One model with either partition is enough to switch on partition labelling for
				// all result sets.
				if ((validateData != null) || (testData != null))
				{
					hasPartitions = true;
				}

				// InternalModelData stores what copy() returns for each non-null holder, along
				// with the definition entry and the generated model.
				modelDataList.add(new InternalModelData(data, validateData, testData,
				    model, generatedModel));

				// Once a mismatch is found the check stops for the remaining models; a single
				// warning is raised after the loop. Example: first model has 10 training rows, so
				// the reference is 10; its validate data with 10 rows passes; a second model with
				// 20 training rows fails.
				if (assessmentSameLength)
				{
					// data is never null here, so the reference length is taken from the first
					// model's training rows only; validate and test rows of every model must match
					// that count.
					assessmentLength = initAssessmentLength(data, assessmentLength);
					assessmentSameLength =
					    validateAssessmentLength(data, assessmentLength);
					assessmentSameLength = assessmentSameLength &&
					    validateAssessmentLength(validateData, assessmentLength);
					assessmentSameLength = assessmentSameLength &&
						validateAssessmentLength(testData, assessmentLength);
				}

				// Example: counts null, 100, 100 pass, because the null before any value leaves
				// the reference unset; counts 100, null fail on the second model, because a
				// missing count after a reference exists is a mismatch.
				if (sameObservationCount)
				{
 					observationCount = initObservationCount(observationCount, data);
					sameObservationCount = validateObservationCount(data,
					    observationCount);
				}
			}

			// The warning goes to the assessment handler and so appears on the assessment, lift,
			// misclassification and ROC results.
			if (!assessmentSameLength)
			{
				// We report a warning if the assessment lists are different sizes.
				String msg = "WARNING: Assessment lists are different sizes.";
				DataError dataError = new DataError(ErrorLevel.Warn,
				    ErrorType.modelComparisonAssessmentSizeDifferent, new Exception(msg));
				assessmentDataErrorHandler.addError(dataError);
			}

			// The warning goes to the model handler and so appears on the statistics, importance
			// and grouping results.
			if (!sameObservationCount)
			{
				// We report a warning if the observation counts are different.
				String msg = "WARNING: Observation counts are differnet";
				DataError dataError = new DataError(ErrorLevel.Warn,
				    ErrorType.modelComparisonObservationCountDifferent,
				    new Exception(msg));
				modelDataErrorHandler.addError(dataError);				
			}

			// Runs after the loop so it sees every model; it must precede any result step that
			// reads isSelected.
			chooseBestModel();
		}
		return (success);
	}

	/**
	 * Returns true when data is null, when both counts are null, or when both are equal per
	 * Double.equals; a null count against a non-null reference is a mismatch, and a non-null count
	 * against a null reference is accepted.
	 */
	private boolean validateObservationCount(ModelComparisonData data,
	    Double observationCount)
	{
		boolean sameObservationCount = true;
		if (data != null)
		{
			Double modelObservationCount = data.getModelStatisticsObservationCount();
			if (modelObservationCount == null)
			{
				if (observationCount != null)
				{
					sameObservationCount = false;
				}
			}
			else if (observationCount != null)
			{
				if (!observationCount.equals(modelObservationCount))
				{
					sameObservationCount = false;
				}
			}
		}
		return (sameObservationCount);
	}

	/**
	 * Only fills an unset reference; once non-null it is returned unchanged, so the first model
	 * with a count fixes the reference.
	 */
	private Double initObservationCount(Double observationCount,
	    ModelComparisonData data)
	{
		if ((data != null) && (observationCount == null))
		{
			Double modelObservationCount = data.getModelStatisticsObservationCount();
			observationCount = modelObservationCount;
		}
		return (observationCount);
	}

	/**
	 * A null holder, meaning an absent partition, never causes a mismatch; a holder whose
	 * assessment list is null counts as having 0 rows.
	 */
	private boolean validateAssessmentLength(ModelComparisonData data,
	    int assessmentLength)
	{
		boolean assessmentSameLength = true;
		if (data != null)
		{
			List<IMcAssessmentData> assessmentData = data.getAssessmentData();
			int size = 0;
			if (assessmentData != null)
			{
				size = assessmentData.size();
			}
			if (assessmentLength != size)
			{
				assessmentSameLength = false;
			}
		}
		return (assessmentSameLength);
	}

	/**
	 * Only replaces the -1 sentinel; a null list gives a reference of 0, so later models need
	 * empty or null lists to match.
	 */
	private int initAssessmentLength(ModelComparisonData data,
	    int assessmentLength)
	{
		if ((data != null) && (assessmentLength < 0))
		{
			List<IMcAssessmentData> assessmentData = data.getAssessmentData();
			int size = 0;
			if (assessmentData != null)
			{
				size = assessmentData.size();
			}
			assessmentLength = size;
		}
		return (assessmentLength);
	}

	/**
	 * Rewrites each warning as a new DataError with the same level and type, whose exception
	 * message is the localized labeled-warning format filled with the model label as the first
	 * parameter and the original localized message as the second.
	 */
	private void propogateWarnings(String modelLabel,
	    DataErrorHandlerInterface dataErrorHandler, List<DataError> warnings)
	{
		if (warnings != null)
		{
			for (DataError warning: warnings)
			{
				// The format token is localized with languageLocale, while the original message is
				// rendered with both the language and numeric format locales.
				String msg = LocalizeHelper.getLocalizedToken(
				    "modelComparison.labeled.warning.fmt.txt", languageLocale);
				List<String> parameterList = new ArrayList<String>();
				String baseMsg =
				    warning.getLocalizedMessage(languageLocale, numericFormatLocale);
				parameterList.add(modelLabel);
				parameterList.add(baseMsg);
				msg = StringUtil.replaceTextParameters(msg, parameterList,
				    _queryProperties.getClientLocale());
				DataError copy = new DataError(warning.getErrorLevel(),
				    warning.getErrorType(), new Exception(msg));
				// The flag is set on the copy together with the composed message, so the copy's
				// message text carries the model label.
				copy.setUseExceptionMessage(true);
				dataErrorHandler.addError(copy);
			}
		}
	}

	/**
	 * Marks exactly one model as selected when the list is not empty. getModelValue returns null
	 * only for statistics it does not handle, and such models are skipped; NaN values go through
	 * isBetter.
	 */
	private void chooseBestModel()
	{
		EnumModelComparisonStatistic selectedStatistic =
		    definition.getSelectedFitStatistic();
		// Defaults to the first model, so when every value is null, as with an unhandled
		// statistic, model 0 is selected.
		int bestModelIndex = 0;
		// NaN marks "no best yet"; isBetter returns true against it, so the first non-null value
		// always takes the lead, even if that value is itself NaN.
		Double bestModelValue = Double.NaN;
		int i = 0;
		for (InternalModelData md: modelDataList)
		{
			md.isSelected = false;
			Double modelValue = getModelValue(md, selectedStatistic);
			// Example with aic: values NaN, 3.0, 2.0 give index 0 (NaN replaces NaN), then 1 (3.0
			// replaces the NaN sentinel), then 2 (2.0 < 3.0). A later NaN never wins against a
			// real number, because both comparisons with NaN are false. Ties keep the earlier
			// model.
			if ((modelValue != null) && isBetter(bestModelValue, modelValue,
			    selectedStatistic))
			{
				bestModelValue = modelValue;
				bestModelIndex = i;
			}
			++i;
		}
		// Guards the get on an empty list; with no models nothing is selected and the score code
		// steps add nothing.
		if (!modelDataList.isEmpty())
		{
			modelDataList.get(bestModelIndex).isSelected = true;
		}
	}

	/**
	 * Returns true when no best exists yet; otherwise compares strictly, lower wins for error and
	 * information-criterion statistics, higher wins for fit, discrimination and lift-type
	 * statistics, and any other statistic never replaces the current best.
	 */
	private boolean isBetter(Double bestModelValue, Double proposedModelValue,
	    EnumModelComparisonStatistic selectedStatistic)
	{
		boolean result = true;
		// Double.equals compares bit patterns through doubleToLongBits, which maps every NaN to
		// one value, so this detects the NaN sentinel where == would not.
		if (!(bestModelValue.equals(Double.NaN)))
		{
			switch (selectedStatistic)
			{
				case aic:
				case aicc:
				case sbc:
				case sse:
				case sseWeighted:
				case neg2LogLikelihood:
				case bic:
				case rootMse:
				case ase:
				case aseWeighted:
				case misclassification:
				case misclassificationEventless:
				case fpr:
				case fdr:
				case testAse:
				case testAseWeighted:
				case testMisclassification:
				case testFpr:
				case testFdr:
				case testMisclassificationEventless:
				case validateAse:
				case validateAseWeighted:
				case validateMisclassification:
				case validateMisclassificationEventless:
				case validateFpr:
				case validateFdr:
				{
					result = (proposedModelValue < bestModelValue);
					break;
				}
				case rSquare:
				case adjustedRSquare:
				case maxRescaledRSquare:
				case f1Score:
				case ksStatistic:
				case cStatistic:
				case gini:
				case gamma:
				case tau:
				case cumulativeLift:
				case lift:
				case cumulativePercentResponse:
				case cumulativeResponse:
				case gain:
				case observedAverage:
				case predictedAverage:
				case testF1Score:
				case testKsStatistic:
				case testCStatistic:
				case testGini:
				case testGamma:
				case testTau:
				case testCumulativeLift:
				case testLift:
				case testCumulativePercentResponse:
				case testCumulativeResponse:
				case testGain:
				case testObservedAverage:
				case testPredictedAverage:
				case validateF1Score:
				case validateKsStatistic:
				case validateCStatistic:
				case validateGini:
				case validateGamma:
				case validateTau:
				case validateCumulativeLift:
				case validateLift:
				case validateCumulativePercentResponse:
				case validateCumulativeResponse:
				case validateGain:
				case validateObservedAverage:
				case validatePredictedAverage:
				{
					result = (proposedModelValue > bestModelValue);
					break;
				}
				// Statistics outside both lists never take over from an existing best, so with
				// such a statistic the first non-null model stays selected.
				default:
				{
					result = false;
					break;
				}
			}
		}
		return (result);
	}

	/**
	 * Picks the partition holder and the helper for the selected statistic: base statistics come
	 * from model statistics, cutoff-based ones from the ROC row at the definition's cutoff, ks
	 * from the flagged ks row, and assessment ones from the row at the fit percent.
	 */
	private Double getModelValue(InternalModelData md,
	    EnumModelComparisonStatistic selectedStatistic)
	{
		Double result = null;
		// A test or validate statistic reads the matching holder, which is null for a model
		// without that partition; the helpers then return NaN, not null.
		switch (selectedStatistic)
		{
			case aic:
			case aicc:
			case sbc:
			case sse:
			case sseWeighted:
			case neg2LogLikelihood:
			case bic:
			case rootMse:
			case ase:
			case aseWeighted:
			case misclassificationEventless:
			case rSquare:
			case adjustedRSquare:
			case maxRescaledRSquare:
			{
				result = getBaseStatistic(selectedStatistic, md.comparisonData);
				break;
			}
			case misclassification:
			case fpr:
			case fdr:
			case f1Score:
			case cStatistic:
			case gini:
			case gamma:
			case tau:
			{
				result = getRocStatisticValue(selectedStatistic, md.comparisonData);
				break;
			}
			case testAse:
			case testAseWeighted:
			case testMisclassificationEventless:
			{
				result = getBaseStatistic(selectedStatistic, md.testComparisonData);
				break;
			}
			case testMisclassification:
			case testFpr:
			case testFdr:
			case testF1Score:
			case testCStatistic:
			case testGini:
			case testGamma:
			case testTau:
			{
				result = getRocStatisticValue(selectedStatistic, md.testComparisonData);
				break;
			}
			case validateAse:
			case validateAseWeighted:
			case validateMisclassificationEventless:
			{
				result = getBaseStatistic(selectedStatistic, md.validateComparisonData);
				break;
			}
			case validateMisclassification:
			case validateFpr:
			case validateFdr:
			case validateF1Score:
			case validateCStatistic:
			case validateGini:
			case validateGamma:
			case validateTau:
			{
				result = getRocStatisticValue(selectedStatistic,
					md.validateComparisonData);
				break;
			}
			// The ks statistic is routed to getKsStatisticValue, which uses the row flagged with
			// ks of 1.0 instead of the row at the cutoff.
			case ksStatistic:
			{
				result = getKsStatisticValue(md.comparisonData);
				break;
			}
			case cumulativeLift:
			case lift:
			case cumulativePercentResponse:
			case cumulativeResponse:
			case gain:
			case observedAverage:
			case predictedAverage:
			{
				result = getAssessmentStatisticValue(selectedStatistic,
				    md.comparisonData);
				break;
			}
			case testKsStatistic:
			{
				result = getKsStatisticValue(md.testComparisonData);
				break;
			}
			case testCumulativeLift:
			case testLift:
			case testCumulativePercentResponse:
			case testCumulativeResponse:
			case testGain:
			case testObservedAverage:
			case testPredictedAverage:
			{
				result = getAssessmentStatisticValue(selectedStatistic,
					md.testComparisonData);
				break;
			}
			case validateKsStatistic:
			{
				result = getKsStatisticValue(md.validateComparisonData);
				break;
			}
			case validateCumulativeLift:
			case validateLift:
			case validateCumulativePercentResponse:
			case validateCumulativeResponse:
			case validateGain:
			case validateObservedAverage:
			case validatePredictedAverage:
			{
				result = getAssessmentStatisticValue(selectedStatistic,
					md.validateComparisonData);
				break;
			}
			// Null here, unlike the NaN of the helpers, is what makes chooseBestModel skip the
			// model entirely.
			default:
			{
				break;
			}
		}

		return (result);
	}

	/**
	 * Returns NaN for a null holder, for a statistic not listed, or for a null stored value
	 * through convertForDisplay. The test and validate variants read the same getters as the
	 * training variant, because the caller has already passed the partition's holder.
	 */
	private Double getBaseStatistic(EnumModelComparisonStatistic selectedStatistic,
	    IModelComparisonData comparisonData)
	{
		Double retval = Double.NaN;
		if (comparisonData != null)
		{
			switch (selectedStatistic)
			{
				case aic:
				{
					retval = convertForDisplay(comparisonData.getModelStatisticsAic());
					break;
				}
				case aicc:
				{
					retval = convertForDisplay(comparisonData.getModelStatisticsAicc());
					break;
				}
				case sbc:
				{
					retval = convertForDisplay(comparisonData.getModelStatisticsSbc());
					break;
				}
				case sse:
				{
					retval = convertForDisplay(comparisonData.getModelStatisticsSse());
					break;
				}
				case sseWeighted:
				{
					retval = convertForDisplay(
					    comparisonData.getModelStatisticsSseWeighted());
					break;
				}
				case neg2LogLikelihood:
				{
					retval = convertForDisplay(
					    comparisonData.getModelStatistics_2logLikelihood());
					break;
				}
				case bic:
				{
					retval = convertForDisplay(comparisonData.getModelStatisticsBic());
					break;
				}
				case rootMse:
				{
					retval = convertForDisplay(
					    comparisonData.getModelStatisticsRootMse());
					break;
				}
				// ase, testAse and validateAse share one getter; which partition is read depends
				// only on the holder passed in.
				case ase:
				case testAse:
				case validateAse:
				{
					retval = convertForDisplay(comparisonData.getModelStatisticsAse());
					break;
				}
				case aseWeighted:
				case testAseWeighted:
				case validateAseWeighted:
				{
					retval = convertForDisplay(
					    comparisonData.getModelStatisticsAseWeighted());
					break;
				}
				case misclassificationEventless:
				case validateMisclassificationEventless:
				case testMisclassificationEventless:
				{
					retval = convertForDisplay(
					    comparisonData.getModelStatisticsMisclassificationEventless());
					break;
				}
				case rSquare:
				{
					retval = convertForDisplay(
					    comparisonData.getModelStatisticsRSquare());
					break;
				}
				case adjustedRSquare:
				{
					retval = convertForDisplay(
					    comparisonData.getModelStatisticsAdjustedRSquare());
					break;
				}
				case maxRescaledRSquare:
				{
					retval = convertForDisplay(
					    comparisonData.getModelStatisticsMaxRescaledRSquare());
					break;
				}
				default:
				{
					break;
				}
			}
		}
		return (retval);
	}

	/**
	 * Reads one assessment row, the first whose percentile matches the definition's fit percent,
	 * and returns the chosen column from it; NaN when the holder or list is null, no row matches,
	 * or the statistic is not listed.
	 */
	private Double getAssessmentStatisticValue(
	    EnumModelComparisonStatistic selectedStatistic,
	    IModelComparisonData comparisonData)
	{
		Double retval = Double.NaN;
		if (comparisonData != null)
		{
			List<IMcAssessmentData> assessmentData =
			   comparisonData.getAssessmentData();
			if (assessmentData != null)
			{
				// -1 means no row within tolerance, and then the NaN default is kept.
				int index = findAssessmentPercentileIndex(assessmentData);
				if (index >= 0)
				{
					switch (selectedStatistic)
					{
						case cumulativeLift:
						case testCumulativeLift:
						case validateCumulativeLift:
						{
							retval = assessmentData.get(index).getCumulativeLift();
							break;
						}
						case lift:
						case testLift:
						case validateLift:
						{
							retval = assessmentData.get(index).getLift();
							break;
						}
						case cumulativePercentResponse:
						case testCumulativePercentResponse:
						case validateCumulativePercentResponse:
						{
							retval =
							    assessmentData.get(index).getCumulativePercentResponse();
							break;
						}
						case cumulativeResponse:
						case testCumulativeResponse:
						case validateCumulativeResponse:
						{
							retval = assessmentData.get(index).getCumulativeResponse();
							break;
						}
						case gain:
						case testGain:
						case validateGain:
						{
							retval = assessmentData.get(index).getGain();
							break;
						}
						case observedAverage:
						case testObservedAverage:
						case validateObservedAverage:
						{
							retval = assessmentData.get(index).getObservedAverage();
							break;
						}
						case predictedAverage:
						case testPredictedAverage:
						case validatePredictedAverage:
						{
							retval = assessmentData.get(index).getPredictedAverage();
							break;
						}
						default:
						{
							break;
						}
					}
				}
			}
		}
		return (retval);
	}

	/**
	 *
	 * @param assessmentDataList
	 * @return The index of the first row where the percentile matches {@link #definition}.{@link ModelComparisonDefinition#getFitModelPercent()}. If no matching index is found, -1 is returned.
	 */
	private int findAssessmentPercentileIndex(
	    List<IMcAssessmentData> assessmentDataList)
	{
		// Stays -1 when no row matches, and callers check for a negative index before reading.
		int retval = -1;
		final double epsilon = 0.000001;	// Tolerance for comparing the fit model
									// fraction to the percentile divided by 100.
		double fitModelPercent = definition.getFitModelPercent();
		for (int i = 0; i < assessmentDataList.size(); i++)
		{
			IMcAssessmentData assessmentData = assessmentDataList.get(i);
			// Percentiles are stored on a 0 to 100 scale while the fit percent is a fraction.
			// Example: fit percent 0.1 and a row percentile of 10 give 10 / 100.0 = 0.1, which
			// matches within 0.000001.
			double percentile = assessmentData.getPercentile() / 100.0;
			if (ComparisonUtil.eq(fitModelPercent, percentile, epsilon))
			{
				retval = i;
				break;
			}
		}
		return (retval);
	}

	/**
	 * Reads the ROC row at the definition's cutoff and returns the chosen measure;
	 * misclassification is computed from that row's four frequencies rather than read from a
	 * column. NaN when the holder or list is null, no row matches, or the statistic is not listed.
	 */
	private Double getRocStatisticValue(
	    EnumModelComparisonStatistic selectedStatistic,
	    IModelComparisonData comparisonData)
	{
		Double retval = Double.NaN;
		if (comparisonData != null)
		{
			List<IMcAssessmentMisclassificationData> rocData =
			    comparisonData.getAssessmentMisclassificationData();
			if (rocData != null)
			{
				// Shares findRocCutoffIndex with the misclassification table, so statistics and
				// the confusion counts come from the same row.
				int index = findRocCutoffIndex(rocData);
				if (index >= 0)
				{
					switch (selectedStatistic)
					{
						case misclassification:
						case testMisclassification:
						case validateMisclassification:
						{
							retval = getMisclassification(rocData.get(index));
							break;
						}
						case fpr:
						case testFpr:
						case validateFpr:
						{
							retval = rocData.get(index).getFpr();
							break;
						}
						case fdr:
						case testFdr:
						case validateFdr:
						{
							retval = rocData.get(index).getFdr();
							break;
						}
						case f1Score:
						case testF1Score:
						case validateF1Score:
						{
							retval = rocData.get(index).getF1Score();
							break;
						}
						// getModelValue and addSelectedStatisticData send the ks statistics to
						// getKsStatisticValue instead, so these cases only serve direct callers of
						// this method.
						case ksStatistic:
						case testKsStatistic:
						case validateKsStatistic:
						{
							retval = rocData.get(index).getKs();
							break;
						}
						case cStatistic:
						case testCStatistic:
						case validateCStatistic:
						{
							retval = rocData.get(index).getC();
							break;
						}
						case gini:
						case testGini:
						case validateGini:
						{
							retval = rocData.get(index).getGini();
							break;
						}
						case gamma:
						case testGamma:
						case validateGamma:
						{
							retval = rocData.get(index).getGamma();
							break;
						}
						case tau:
						case testTau:
						case validateTau:
						{
							retval = rocData.get(index).getTau();
							break;
						}
						default:
						{
							break;
						}
					}
				}
			}
		}
		return (retval);
	}

	/**
	 *
	 * @param rocDataList
	 * @return The index of the first row where the cutoff matches {@link #definition}.{@link ModelComparisonDefinition#getCutOff()}. If no matching index is found, -1 is returned.
	 */
	private int findRocCutoffIndex(List<IMcAssessmentMisclassificationData> rocDataList)
	{
		int retval = -1;
		final double epsilon = 0.000001;	// Tolerance for comparing the cutoff
									// values.
		double inputCutoff = definition.getCutOff();
		for (int i = 0; i < rocDataList.size(); i++)
		{
			IMcAssessmentMisclassificationData rocData = rocDataList.get(i);
			// The tolerance absorbs small floating-point differences between the requested cutoff
			// and the cutoffs stored in the rows.
			double cutoff = rocData.getCutOff();
			if (ComparisonUtil.eq(inputCutoff, cutoff, epsilon))
			{
				retval = i;
				break;
			}
		}
		return (retval);
	}

	/**
	 * Calculates a KS Statistic value for the provided comparison data as the
	 * sensitivity minus the one minus specificity of the row flagged by
	 * {@link #findKsIndex(List)}.
	 * @param comparisonData The data used when searching for and calculating a
	 * KS Statistic value.
	 * @return A KS Statistic value for the provided comparison data. If no
	 * statistic is found, or no comparison data was provided, Double.NaN is
	 * returned.
	 */
	public static Double getKsStatisticValue(IModelComparisonData comparisonData)
	{
		// Stays NaN when the holder or list is null or no row has ks equal to 1.0.
		Double retval = Double.NaN;
		if (comparisonData != null)
		{
			List<IMcAssessmentMisclassificationData> rocData =
			    comparisonData.getAssessmentMisclassificationData();
			if (rocData != null)
			{
				// Unlike the cutoff and percentile lookups, the row is chosen by the ks value
				// itself, not by a user setting.
				int index = findKsIndex(rocData);
				if (index >= 0)
				{
					double sensitivity = rocData.get(index).getRocSensitivity();
					double oneMinusSpecificity =
					    rocData.get(index).getRocOneMinusSpecificity();
					// Example: sensitivity 0.8 and one minus specificity 0.3 give 0.8 - 0.3 = 0.5.
					double maxSeparation = sensitivity - oneMinusSpecificity;
					retval = maxSeparation;
				}
			}
		}
		return (retval);
	}

	/**
	 *
	 * @param rocDataList
	 * @return The index of the first row where the ks matches 1.0. If no matching
	 * index is found, -1 is returned.
	 */
	private static int findKsIndex(List<IMcAssessmentMisclassificationData> rocDataList)
	{
		// Uses exact equality with no tolerance, so a row whose ks is 0.9999999 is not found.
		int retval = -1;
		for (int i = 0; i < rocDataList.size(); i++)
		{
			IMcAssessmentMisclassificationData rocData = rocDataList.get(i);
			double ks = rocData.getKs();
			if (ks == 1.0)
			{
				retval = i;
				break;
			}
		}
		return (retval);
	}

	/**
	 * Creates the primary model comparison result. If the return value is false, the chain of generating the results should be stopped.
	 * @return true if the chain should not be stopped; false, otherwise.
	 */
	private boolean createPrimaryResult()
	{
		// The result is built before the stop check, so on a stop request the finished result is
		// discarded rather than added.
		boolean success = true;
		SimpleInternalResult result = getPrimaryResult();
		// Checked after each build so a stop request issued during a long step ends the chain at
		// the next boundary.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Combined assessment table: passes the training partition with combinePartitions true, so
	 * validate and test rows join it when the definition supplies a partition column.
	 */
	private boolean createAssessmentGroupResult()
	{
		boolean success = true;
		// A null definition makes getAssessmentGroupResult return null, and the step then adds
		// nothing but still lets the chain continue.
		SimpleInternalResult result = getAssessmentGroupResult(
		    definition.getAssessmentDefinition(), EnumPartitionType.train, true);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Training-only assessment table; with combinePartitions false, only training rows are
	 * written.
	 */
	private boolean createTrainAssessmentGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getAssessmentGroupResult(
		    definition.getTrainAssessmentDefinition(), EnumPartitionType.train,
		    false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Validate-only assessment table; models without validate data contribute no rows.
	 */
	private boolean createValidateAssessmentGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getAssessmentGroupResult(
		    definition.getValidateAssessmentDefinition(),
		    EnumPartitionType.validate, false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Test-only assessment table; models without test data contribute no rows.
	 */
	private boolean createTestAssessmentGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getAssessmentGroupResult(
		    definition.getTestAssessmentDefinition(), EnumPartitionType.test, false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Combined lift table, following the same partition rules as the combined assessment table.
	 */
	private boolean createLiftGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getLiftGroupResult(
		    definition.getLiftDefinition(), EnumPartitionType.train, true);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Training-only lift table.
	 */
	private boolean createTrainLiftGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getLiftGroupResult(
		    definition.getTrainLiftDefinition(), EnumPartitionType.train, false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Validate-only lift table.
	 */
	private boolean createValidateLiftGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getLiftGroupResult(
		    definition.getValidateLiftDefinition(), EnumPartitionType.validate, false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Test-only lift table.
	 */
	private boolean createTestLiftGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getLiftGroupResult(
		    definition.getTestLiftDefinition(), EnumPartitionType.test, false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Combined misclassification table; the confusion counts of each partition share the table
	 * when a partition column is defined.
	 */
	private boolean createMisclassificationGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getMisclassificationGroupResult(
		    definition.getMisclassificationDefinition(), EnumPartitionType.train, true);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Training-only misclassification table.
	 */
	private boolean createTrainMisclassificationGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getMisclassificationGroupResult(
		    definition.getTrainMisclassificationDefinition(), EnumPartitionType.train,
		    false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Validate-only misclassification table.
	 */
	private boolean createValidateMisclassificationGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getMisclassificationGroupResult(
		    definition.getValidateMisclassificationDefinition(), EnumPartitionType.validate,
		    false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Test-only misclassification table.
	 */
	private boolean createTestMisclassificationGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getMisclassificationGroupResult(
		    definition.getTestMisclassificationDefinition(), EnumPartitionType.test, false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Fit statistics table, one row per model and present partition, including the selection flag
	 * set by chooseBestModel.
	 */
	private boolean createStatisticsGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getStatisticsGroupResult();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * One row per model with the selected statistic for the training, validate and test data side
	 * by side.
	 */
	private boolean createSelectedStatisticGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getSelectedStatisticGroupResult();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Variable importance table, with one rank and one importance column per model.
	 */
	private boolean createVariableImportanceGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getVaribaleImportanceGroupResult();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Relative importance table, with one row per model and variable.
	 */
	private boolean createRelativeImportanceGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getRelativeImportanceGroupResult();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Combined ROC table over all cutoffs, following the same partition rules as the other
	 * combined tables.
	 */
	private boolean createRocGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getRocGroupResult(
		    definition.getRocDefinition(), EnumPartitionType.train, true);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Training-only ROC table.
	 */
	private boolean createTrainRocGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getRocGroupResult(
		    definition.getTrainRocDefinition(), EnumPartitionType.train, false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Validate-only ROC table.
	 */
	private boolean createValidateRocGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getRocGroupResult(
		    definition.getValidateRocDefinition(), EnumPartitionType.validate, false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Test-only ROC table.
	 */
	private boolean createTestRocGroupResult()
	{
		boolean success = true;
		SimpleInternalResult result = getRocGroupResult(
		    definition.getTestRocDefinition(), EnumPartitionType.test, false);
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return (success);
	}

	/**
	 * Adds the merged grouping values result, then one result per group that has its own
	 * definition, in list order; a null list adds nothing.
	 */
	private boolean createGroupingValuesGroupResults()
	{
		boolean success = true;
		List<SimpleInternalResult> results = getGroupingValuesGroupResults();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (results != null)
		{
			for (SimpleInternalResult result: results)
			{
				add(_queryProperties, result);
			}
		}
		return (success);
	}

	/**
	 * The score code steps use the generated model of the selected model; with none selected, or
	 * none stored for it, the step adds nothing and returns true, otherwise the generated model's
	 * return value decides whether the chain continues.
	 */
	private boolean createScoreCodeResult()
	{
		boolean success = true;
		// Looked up again in each of the four score code steps; it returns the same model every
		// time, since the selection does not change after getModelData.
		GeneratedModel generatedModel = getSelectedGeneratedModel();
		if (generatedModel != null)
		{
			success =
			    generatedModel.createScoreCodeResult(this,
			    definition.getScoreCodeResultDefinition());
		}
		return (success);
	}
	
	/**
	 * Same pattern as createScoreCodeResult, using the definition for the new columns of the score
	 * code.
	 */
	private boolean createScoreCodeNewColumnsResult()
	{
		boolean success = true;
		GeneratedModel generatedModel = getSelectedGeneratedModel();
		if (generatedModel != null)
		{
			success =
			    generatedModel.createScoreCodeNewColumnsResult(this, definition.getScoreCodeNewColumnsResultDefinition());
		}
		return (success);
	}
	
	/**
	 * Same pattern as createScoreCodeResult, using the definition for the score code cross
	 * references.
	 */
	private boolean createScoreCodeXRefsResult()
	{
		boolean success = true;
		GeneratedModel generatedModel = getSelectedGeneratedModel();
		if (generatedModel != null)
		{
			success =
			    generatedModel.createScoreCodeXRefsResult(this, definition.getScoreCodeXrefsResultDefinition());
		}
		return (success);
	}
	
	/**
	 * Same pattern as createScoreCodeResult, using the definition for the analytic store result.
	 */
	private boolean createAstoreResult()
	{
		boolean success = true;
		GeneratedModel generatedModel = getSelectedGeneratedModel();
		if (generatedModel != null)
		{
			success =
			    generatedModel.createAstoreResult(this, definition.getAstoreResultDefinition());
		}
		return (success);
	}

	/**
	 * Builds a one-row summary: the dependent variable label, an event label, the group-by label,
	 * a binary-target flag as 1 or 0, and, when grouping is defined, a label and value per
	 * grouping variable plus a dotted key for the selected grouping. Returns null when the
	 * definition has no primary definition.
	 */
	private SimpleInternalResult getPrimaryResult()
	{
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getPrimaryDefinition();
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			addSyntheticColumn(retval, definition.getDependentVariableSyntheticCol());
			addSyntheticColumn(retval, definition.getEventLabelSyntheticCol());
			addSyntheticColumn(retval, definition.getGroupByLabelSyntheticCol());
			addSyntheticColumn(retval, definition.getTargetIsBinarySyntheticCol());
			// Set only when the grouping list has entries; an empty but non-null list adds just
			// the key column.
			boolean hasGroupingColumns = false;
			List<McDefinitionGroup> grouping = definition.getGrouping();
			// Each group adds a synthetic label column and a real column for its variable, so the
			// grouping data written below has somewhere to go.
			if (grouping != null)
			{
				for (McDefinitionGroup group: grouping)
				{
					addSyntheticColumn(retval, group.getLabel());
					addRealColumn(retval, definition, group.getVariable());
					hasGroupingColumns = true;
				}
				addSyntheticColumn(retval,
				    definition.getGroupingValuesGroupKeySyntheticCol());
			}
			// The dependent variable's column label, not its id, is what the row shows.
			String dependentBirdName = definition.getDependentVariable();
			String dependentLabel = getColLabelForBirdName(dependentBirdName);
			retval.addData(definition.getDependentVariableSyntheticCol(),
			    dependentLabel);
			// The event and binary flag come from the first model's training data only; other
			// models are assumed to share the same target.
			String event = null;
			if (!modelDataList.isEmpty())
			{
				IModelComparisonData comparisonData =
				    modelDataList.get(0).comparisonData;
				if (comparisonData != null)
				{
					event = comparisonData.getEvent();
				}
			}
			// Stays an empty string when the column is not defined or the first model reports no
			// event; otherwise the event is inserted into the localized event-label format.
			String eventLabel = "";
			GenericSyntheticColumn eventLabelCol =
			    definition.getEventLabelSyntheticCol();
			if ((eventLabelCol != null) && (event != null))
			{
				eventLabel = LocalizeHelper.getLocalizedToken(
				    "modelComparison.primary.event.label.fmt.txt",
				    _queryProperties.getClientLocale());
				eventLabel = StringUtil.replaceTextParameter(eventLabel, event,
					_queryProperties.getClientLocale());
			}
			retval.addData(eventLabelCol, eventLabel);
			addLabelData(retval, definition.getGroupByLabelSyntheticCol());
			// A null from isEventBinary, or no models at all, counts as not binary and writes 0.
			Boolean targetIsBinary = null;
			if (!modelDataList.isEmpty())
			{
				IModelComparisonData comparisonData =
				    modelDataList.get(0).comparisonData;
				if (comparisonData != null)
				{
					targetIsBinary = comparisonData.isEventBinary();
				}
			}
			if (targetIsBinary == null)
			{
				targetIsBinary = false;
			}
			retval.addData(definition.getTargetIsBinarySyntheticCol(),
			    (targetIsBinary.booleanValue()? 1 : 0));

			// When both a selection cache id and grouping exist, the row describes the grouping
			// picked in that selection; if the cache has no entry for that id, no grouping values
			// are written at all, since the else branch is not reached.
			String cacheId = definition.getReferenceComparisonSelection();
			if ((cacheId != null) && (grouping != null))
			{
				GeneratedTableCache cache = getGeneratedTableCache();
				ComparisonSelectionCacheEntry cacheEntry =
				    (ComparisonSelectionCacheEntry)cache.get(cacheId,
				    _queryProperties.getExecutionListener());
				if (cacheEntry != null)
				{
					ComparisonSelection comparisonSelection =
					    cacheEntry.getComparisonSelection();
					// Walks the selection entries in their own order, so the key lists values in
					// selection order rather than in the definition's group order.
					int groupingSize = comparisonSelection.getGroupingSize();
					String key = "";
					for (int i = 0; i < groupingSize; i++)
					{
						String label = comparisonSelection.getGroupingLabel(i);
						Object value = comparisonSelection.getGroupingValue(i);
						String birdId = null;
						// Matches a selection entry to a group by comparing the group variable's
						// column label with the selection label; a match writes the label and
						// value, and the first matching group wins.
						for (McDefinitionGroup group: grouping)
						{
							String groupBirdId = group.getVariable();
							String groupLabel = getLabelForBirdName(groupBirdId);
							if (groupLabel.equals(label))
							{
								retval.addData(group.getLabel(), label);
								retval.addData(groupBirdId, value);
								birdId = groupBirdId;
								break;
							}
						}
						// Values are joined with "." in selection order. Example: selections
						// Region=East and Size=Large give the key "East.Large", assuming
						// formatting returns those texts.
						if (key.length() > 0)
						{
							key += ".";
						}
						// birdId stays null when no group matched the selection label, and the
						// value is still formatted and appended to the key.
						String formattedValue = getFormattedValue(birdId, value);
						key += formattedValue;
					}
					retval.addData(definition.getGroupingValuesGroupKeySyntheticCol(),
					    key);
				}
			}
			else if (hasGroupingColumns)
			{
				// Without a selection each grouping column shows its label with an empty value,
				// and the key is empty.
				for (McDefinitionGroup group: grouping)
				{
					String groupBirdId = group.getVariable();
					String groupLabel = getLabelForBirdName(groupBirdId);
					retval.addData(group.getLabel(), groupLabel);
					retval.addData(groupBirdId, "");
				}
				retval.addData(definition.getGroupingValuesGroupKeySyntheticCol(), "");
			}
		}
		return (retval);
	}

	/**
	 * Localizes a resource id with languageLocale; used for every fixed text in the tables.
	 */
	private String getResource(String id)
	{
		String result = LocalizeHelper.getLocalizedToken(id, languageLocale);
		return (result);
	}

	/**
	 * Builds the confusion count table: four rows per model and written partition, taken from the
	 * ROC row at the definition's cutoff. Example: a combined table with a partition column and a
	 * model with validate data gives eight rows for that model, four per partition, with plain
	 * model names; the same table without a partition column gives only the four training rows,
	 * named with the training format.
	 */
	private SimpleInternalResult getMisclassificationGroupResult(
	    ResultDefinition resultDefinition, EnumPartitionType partitionType,
	    boolean combinePartitions)
	{
		SimpleInternalResult retval = null;
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			// Attaches the assessment handler so its warnings travel with this table.
			retval.setDataErrorHandler(assessmentDataErrorHandler);
			addSyntheticColumn(retval,
			    definition.getMisclassificationModelSyntheticCol());
			// The frequency and partition columns are copies wrapped so that missing rows read as
			// 0.0, and the copy's label can be changed for this table alone.
			GenericSyntheticColumn frequencySyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getMisclassificationFrequencySyntheticCol());
			addSyntheticColumn(retval,
			    definition.getMisclassificationEventLabelSyntheticCol());
			addSyntheticColumn(retval,
			    definition.getMisclassificationCorrectSyntheticCol());
			addSyntheticColumn(retval,
			    definition.getMisclassificationAccuracySyntheticCol());
			GenericSyntheticColumn partitionSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getMisclassificationPartitionSyntheticCol());
			// Without a partition column, rows of different partitions could only be told apart by
			// model name, so names get a partition suffix.
			boolean updateModelName =
				partitionSyntheticCol == null;
			// Column labels also get the partition suffix on single-partition tables, whose rows
			// all come from one partition.
			boolean updateColumnNames = updateModelName ||
			    !combinePartitions;
			// Only when some model has partitions; with training data only, labels stay as
			// defined.
			if (hasPartitions && updateColumnNames)
			{
				setPartitionLabel(partitionType, frequencySyntheticCol);
			}
			// Rows are written per model in modelDataList order, training first, then validate,
			// then test.
			for (InternalModelData modelData: modelDataList)
			{
				IModelComparisonData data = modelData.comparisonData;
				IModelComparisonData validateData = modelData.validateComparisonData;
				IModelComparisonData testData = modelData.testComparisonData;
				// Training rows are written only for the combined and training tables, both of
				// which pass the training partition type.
				if (partitionType.equals(EnumPartitionType.train))
				{
					String modelName = getTrainOrAllModelName(modelData,
						updateModelName);
					addToMisclassificationResult(retval, data, modelName,
					    frequencySyntheticCol, partitionSyntheticCol,
					    EnumPartitionType.train);
				}
				// Validate rows need validate data and either a validate table, or a combined
				// table that has a partition column.
				if (shouldOutput(validateData, partitionType,
					EnumPartitionType.validate, partitionSyntheticCol,
					combinePartitions))
				{
					String modelName = getValidateModelName(modelData,
						updateModelName);
					addToMisclassificationResult(retval, validateData, modelName,
					    frequencySyntheticCol, partitionSyntheticCol,
					    EnumPartitionType.validate);
				}
				if (shouldOutput(testData, partitionType,
					EnumPartitionType.test, partitionSyntheticCol,
					combinePartitions))
				{
					String modelName = getTestModelName(modelData,
						updateModelName);
					addToMisclassificationResult(retval, testData, modelName,
					    frequencySyntheticCol, partitionSyntheticCol,
					    EnumPartitionType.test);
				}
			}
		}
		return (retval);
	}

	/**
	 * Returns the plain label unless names must carry the partition and the model actually has
	 * validate or test data; a model with training data only keeps its bare name even in a
	 * partitioned run.
	 */
	private String getTrainOrAllModelName(InternalModelData modelData,
	    boolean updateModelName)
	{
		IModelComparisonData validateData = modelData.validateComparisonData;
		IModelComparisonData testData = modelData.testComparisonData;
		String modelName = modelData.definitionData.getLabel();
		// Example: a label "Tree 1" is inserted into the localized training format, so rows read
		// as that model's training version.
		if (updateModelName && ((validateData != null) || (testData != null)))
		{
			String label = LocalizeHelper.getLocalizedToken(
				"modelComparison.train.label.fmt.txt", languageLocale);
			modelName = StringUtil.replaceTextParameter(label, modelName,
				_queryProperties.getClientLocale());
		}
		return (modelName);
	}

	/**
	 * Returns null when the model has no validate data; callers only ask after shouldOutput has
	 * confirmed that data exists.
	 */
	private String getValidateModelName(InternalModelData modelData,
	    boolean updateModelName)
	{
		IModelComparisonData validateData = modelData.validateComparisonData;
		String modelName = null;
		if (validateData != null)
		{
			modelName = modelData.definitionData.getLabel();
			if (updateModelName)
			{
				String label = LocalizeHelper.getLocalizedToken(
					"modelComparison.validate.label.fmt.txt", languageLocale);
				modelName = StringUtil.replaceTextParameter(label, modelName,
					_queryProperties.getClientLocale());
			}			
		}
		return (modelName);
	}

	/**
	 * Returns null when the model has no test data; otherwise the label, wrapped in the test
	 * format when names must carry the partition.
	 */
	private String getTestModelName(InternalModelData modelData,
	    boolean updateModelName)
	{
		IModelComparisonData testData = modelData.testComparisonData;
		String modelName = null;
		if (testData != null)
		{
			modelName = modelData.definitionData.getLabel();
			if (updateModelName)
			{
				String label = LocalizeHelper.getLocalizedToken(
					"modelComparison.test.label.fmt.txt", languageLocale);
				modelName = StringUtil.replaceTextParameter(label, modelName,
					_queryProperties.getClientLocale());
			}			
		}
		return (modelName);
	}

	/**
	 * Inserts baseString into the localized format of the partition; the switch covers all three
	 * enum constants, so every value is wrapped.
	 */
	private String getPartitionString(EnumPartitionType partitionType,
	    String baseString)
	{
		String retval = baseString;
		switch (partitionType)
		{
			case test:
			{
				String label = LocalizeHelper.getLocalizedToken(
					"modelComparison.test.label.fmt.txt", languageLocale);
				retval = StringUtil.replaceTextParameter(label, retval,
					_queryProperties.getClientLocale());
				break;
			}
			case train:
			{
				String label = LocalizeHelper.getLocalizedToken(
					"modelComparison.train.label.fmt.txt", languageLocale);
				retval = StringUtil.replaceTextParameter(label, retval,
					_queryProperties.getClientLocale());
				break;
			}
			case validate:
			{
				String label = LocalizeHelper.getLocalizedToken(
					"modelComparison.validate.label.fmt.txt", languageLocale);
				retval = StringUtil.replaceTextParameter(label, retval,
					_queryProperties.getClientLocale());
				break;
			}
		}
		return (retval);
	}

	/**
	 * Writes the four confusion rows for one model and partition, in the order true positive,
	 * false negative, true negative, false positive; the event value goes on the first two and the
	 * non-event value on the last two. Nothing is written when the list is null or no row matches
	 * the cutoff.
	 */
	private void addToMisclassificationResult(SimpleInternalResult retval,
	    IModelComparisonData data, String modelName,
	    GenericSyntheticColumn frequencySyntheticCol,
	    GenericSyntheticColumn partitionSyntheticCol,
	    EnumPartitionType partitionType)
	{
		// The holder is dereferenced directly, so callers pass only non-null holders; validate and
		// test holders are checked by shouldOutput first.
		List<IMcAssessmentMisclassificationData> misclassificationDataList =
		    data.getAssessmentMisclassificationData();
		if (misclassificationDataList != null)
		{
			String truePositive =
			    getResource("modelComparison.misclassification.accuracy.true.positive.txt");
			String falseNegative =
				getResource("modelComparison.misclassification.accuracy.false.negative.txt");
			String trueNegative =
				getResource("modelComparison.misclassification.accuracy.true.negative.txt");
			String falsePositive =
				getResource("modelComparison.misclassification.accuracy.false.positive.txt");
			String correct =
				getResource("modelComparison.misclassification.correct.txt");
			String inCorrect =
				getResource("modelComparison.misclassification.incorrect.txt");

			// Uses the same cutoff row as the cutoff-based statistics, so these counts agree with
			// the misclassification rate in the statistics table.
			int index = findRocCutoffIndex(misclassificationDataList);
			if (index >= 0)
			{
				IMcAssessmentMisclassificationData misclassificationData =
				    misclassificationDataList.get(index);

				// Runs of spaces in the event values are collapsed before they are shown.
				String event = StringUtil.compressSpaces(data.getEvent());
				String notEvent = StringUtil.compressSpaces(data.getNotEvent());

				Double frequency_tp =
				    misclassificationData.getMisclassificationTruePositive();
				Double frequency_fn =
					misclassificationData.getMisclassificationFalseNegative();
				Double frequency_tn =
					misclassificationData.getMisclassificationTrueNegative();
				Double frequency_fp =
					misclassificationData.getMisclassificationFalsePositive();

				// Each row pairs a class value with an accuracy text (true positive, false
				// negative and so on) and a correct or incorrect text used for grouping.
				addToMisclassificationResult(retval, modelName, event, truePositive,
				    correct, frequency_tp, frequencySyntheticCol, partitionSyntheticCol,
				    partitionType);
				addToMisclassificationResult(retval, modelName, event, falseNegative,
					inCorrect, frequency_fn, frequencySyntheticCol,
				    partitionSyntheticCol, partitionType);
				addToMisclassificationResult(retval, modelName, notEvent, trueNegative,
					correct, frequency_tn, frequencySyntheticCol, partitionSyntheticCol,
				    partitionType);
				addToMisclassificationResult(retval, modelName, notEvent, falsePositive,
					inCorrect, frequency_fp, frequencySyntheticCol, partitionSyntheticCol,
				    partitionType);
			}
		}
	}

	/**
	 * Writes one confusion row; a separate addData call per column keeps the columns the same
	 * length row by row.
	 */
	private void addToMisclassificationResult(SimpleInternalResult retval,
	    String modelName, String event, String accuracy, String correct,
		Double frequency, GenericSyntheticColumn frequencySyntheticCol,
	    GenericSyntheticColumn partitionSyntheticCol,
	    EnumPartitionType partitionType)
	{
		retval.addData(definition.getMisclassificationModelSyntheticCol(), modelName);
		retval.addData(definition.getMisclassificationEventLabelSyntheticCol(), event);
		retval.addData(definition.getMisclassificationAccuracySyntheticCol(),
		    accuracy);
		retval.addData(definition.getMisclassificationCorrectSyntheticCol(), correct);
		retval.addData(frequencySyntheticCol, frequency);
		// The partition value is localized per row, so rows of the combined table show their own
		// partition.
		String partitionValueString = partitionType.getPartitionValueString(languageLocale);
		retval.addData(partitionSyntheticCol, partitionValueString);
	}

	/**
	 * Wraps a column so that reading past its stored values returns 0.0 instead of failing, which
	 * keeps short or unfilled columns usable next to full ones.
	 */
	private SimpleColumnResult createSimpleColumnResult(ColumnInfoInterface cii)
	{
		// _columnData is the inherited list of stored values; only rows beyond its size fall back
		// to the default.
		SimpleColumnResult result = new SimpleColumnResult(cii)
		{
			@Override
			public Object getDataAt(int row)
			{
				// Returns a default object value of 0.0
				Object result = new Double(0.0);
				if (_columnData.size() > row)
				{
					result = _columnData.get(row);
				}
				return (result);
			}
		};
		return (result);
	}

	/**
	 * Adds a copy of the defined column wrapped by createSimpleColumnResult and returns that copy,
	 * or null when the definition lacks the column; callers treat a null partition column as "no
	 * partition column" when deciding on name suffixes.
	 */
	private GenericSyntheticColumn addAutoResponseSyntheticColumn(SimpleInternalResult result,
		GenericSyntheticColumn columnInfo)
	{
		GenericSyntheticColumn retval = null;
		if (columnInfo != null)
		{
			// Labels and formats are later set on this copy, so the definition's own column object
			// keeps its original label.
			retval = columnInfo.copy();
			SimpleColumnResult column = createSimpleColumnResult(retval);
			result.addColumn(column);
			
		}
		return (retval);
	}

	/**
	 * Builds the assessment table: one row per assessment row per model and written partition,
	 * with a percentile, model name, partition value, the selected assessment statistic in the
	 * average column, and every assessment measure in its own column. Returns null when the given
	 * definition is null.
	 */
	private SimpleInternalResult getAssessmentGroupResult(
	    ResultDefinition resultDefinition, EnumPartitionType partitionType,
	    boolean combinePartitions)
	{
		SimpleInternalResult retval = null;
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			// Assessment warnings, including the size-mismatch warning from getModelData, travel
			// with this table.
			retval.setDataErrorHandler(assessmentDataErrorHandler);
			addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentPercentileSyntheticCol());
			addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentModelSyntheticCol());
			GenericSyntheticColumn averageSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentAverageSyntheticCol());
			GenericSyntheticColumn partitionSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentPartitionSyntheticCol());
			addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentCountSyntheticCol());
			GenericSyntheticColumn observedAverageSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentObservedAverageSyntheticCol());
			GenericSyntheticColumn predictedAverageSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentPredictedAverageSyntheticCol());
			addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentEventsSyntheticCol());
			GenericSyntheticColumn liftSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentLiftSyntheticCol());
			GenericSyntheticColumn cumulativeLiftSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentCumulativeLiftSyntheticCol());
			GenericSyntheticColumn liftBestSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentLiftBestSyntheticCol());
			GenericSyntheticColumn cumulativeLiftBestSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentCumulativeLiftBestSyntheticCol());
			addAutoResponseSyntheticColumn(retval,
			    definition.getAssessmentCumulativePercentResponseSyntheticCol());
			addAutoResponseSyntheticColumn(retval,
				definition.getAssessmentCumulativeResponseSyntheticCol());
			addAutoResponseSyntheticColumn(retval,
				definition.getAssessmentGainSyntheticCol());
			// Same naming rules as the misclassification table: names get a partition suffix only
			// when no partition column exists, and labels also on single-partition tables.
			boolean updateModelName =
				partitionSyntheticCol == null;
			boolean updateColumnNames = updateModelName ||
			    !combinePartitions;
			// The average column takes its label and display format from the selected assessment
			// statistic; a statistic outside the switch leaves both as defined.
			if (averageSyntheticCol != null)
			{
				String selectedStatisticLocalizationToken = null;
				String selectedFormat = null;
				// Percent and response statistics use one display format, and lift and average
				// statistics use another.
				switch (definition.getSelectedAssessmentStatistic())
				{
					case observedAverage:
						selectedStatisticLocalizationToken =
						    "modelComparison.assessment.observed.average.txt";
						selectedFormat = "COMMA20.4";
						break;
					case predictedAverage:
						selectedStatisticLocalizationToken =
							"modelComparison.assessment.predicted.average.txt";
						selectedFormat = "COMMA20.4";
						break;
					case cumulativeLiftBest:
						selectedStatisticLocalizationToken =
							"modelComparison.assessment.cumulative.lift.best.txt";
						selectedFormat = "COMMA20.4";
						break;
					case liftBest:
						selectedStatisticLocalizationToken =
							"modelComparison.assessment.lift.best.txt";
						selectedFormat = "COMMA20.4";
						break;
					case cumulativeLift:
						selectedStatisticLocalizationToken =
							"modelComparison.assessment.cumulative.lift.txt";
						selectedFormat = "COMMA20.4";
						break;
					case cumulativePercentResponse:
						selectedStatisticLocalizationToken =
							"modelComparison.assessment.cumulative.percent.response.txt";
						selectedFormat = "COMMA20.3";
						break;
					case cumulativeResponse:
						selectedStatisticLocalizationToken =
							"modelComparison.assessment.cumulative.response.txt";
						selectedFormat = "COMMA20.3";
						break;
					case gain:
						selectedStatisticLocalizationToken =
							"modelComparison.assessment.gain.txt";
						selectedFormat = "COMMA20.3";
						break;
					case lift:
						selectedStatisticLocalizationToken =
							"modelComparison.assessment.lift.txt";
						selectedFormat = "COMMA20.4";
						break;
				}
				if (selectedStatisticLocalizationToken != null)
				{
					String selectedStatisticLabel =
					    getResource(selectedStatisticLocalizationToken);
					// Example: on a validate-only table in a partitioned run, a lift label becomes
					// the validate format with the lift label inserted.
					if (hasPartitions && updateColumnNames)
					{
						selectedStatisticLabel = getPartitionString(partitionType,
						    selectedStatisticLabel);
					}
					averageSyntheticCol.setLabel(selectedStatisticLabel);
				}
				if (selectedFormat != null)
				{
					averageSyntheticCol.setFormat(selectedFormat);
				}
			}
			// The measure columns get the same partition suffix as the average column; columns the
			// definition lacks are null and skipped by setPartitionLabel.
			if (hasPartitions && updateColumnNames)
			{
				setPartitionLabel(partitionType, observedAverageSyntheticCol);
				setPartitionLabel(partitionType, predictedAverageSyntheticCol);
				setPartitionLabel(partitionType, liftSyntheticCol);
				setPartitionLabel(partitionType, cumulativeLiftSyntheticCol);
				setPartitionLabel(partitionType, liftBestSyntheticCol);
				setPartitionLabel(partitionType, cumulativeLiftBestSyntheticCol);
			}
			// Each model adds its partitions in training, validate, test order, matching the other
			// per-partition tables.
			for (InternalModelData modelData: modelDataList)
			{
				IModelComparisonData data = modelData.comparisonData;
				IModelComparisonData validateData = modelData.validateComparisonData;
				IModelComparisonData testData = modelData.testComparisonData;

				// The training holder is never null, since getModelData always creates one, so no
				// null check comes before it.
				if (partitionType.equals(EnumPartitionType.train))
				{
					String modelName = getTrainOrAllModelName(modelData,
					    updateModelName);
					addToAssessmentResult(retval, averageSyntheticCol,
					    partitionSyntheticCol, EnumPartitionType.train, modelName,
					    data);
				}
				// shouldOutput checks that the partition exists, so the name and rows are only
				// built for real data.
				if (shouldOutput(validateData, partitionType,
					EnumPartitionType.validate, partitionSyntheticCol,
					combinePartitions))
				{
					String modelName = getValidateModelName(modelData,
						updateModelName);
					addToAssessmentResult(retval, averageSyntheticCol,
					    partitionSyntheticCol, EnumPartitionType.validate, modelName,
					    validateData);
				}
				if (shouldOutput(testData, partitionType,
					EnumPartitionType.test, partitionSyntheticCol,
					combinePartitions))
				{
					String modelName = getTestModelName(modelData,
							updateModelName);
						addToAssessmentResult(retval, averageSyntheticCol,
						    partitionSyntheticCol, EnumPartitionType.test, modelName,
						    testData);
				}
			}
		}
		return (retval);
	}

	/**
	 * Wraps an existing label in the partition format; a null column or null label is left
	 * untouched.
	 */
	private void setPartitionLabel(EnumPartitionType partitionType,
	    GenericSyntheticColumn column)
	{
		if (column != null)
		{
			String label = column.getLabel();
			if (label != null)
			{
				label = getPartitionString(partitionType, label);
				column.setLabel(label);
			}
		}
	}

	/**
	 * Writes one row per assessment row; the same getter feeds both the average column and its own
	 * measure column, so the average column repeats the selected measure. A null list writes
	 * nothing.
	 */
	private void addToAssessmentResult(SimpleInternalResult retval,
	    GenericSyntheticColumn averageSyntheticCol,
	    GenericSyntheticColumn partitionSyntheticCol,
	    EnumPartitionType partitionType, String modelName,
	    IModelComparisonData data)
	{
		List<IMcAssessmentData> assessmentDataList = data.getAssessmentData();
		if (assessmentDataList != null)
		{
			// Localized once per call, since every row of this holder belongs to the same
			// partition.
			String partitionValueString = partitionType.getPartitionValueString(languageLocale);
			for (IMcAssessmentData assessmentData: assessmentDataList)
			{
				retval.addData(definition.getAssessmentPercentileSyntheticCol(),
				    assessmentData.getPercentile());
				retval.addData(definition.getAssessmentModelSyntheticCol(), modelName);
				retval.addData(partitionSyntheticCol, partitionValueString);

				// A statistic matching no case writes nothing into the average column for this
				// row; because that column was made by createSimpleColumnResult, rows past its
				// stored data read back as 0.0.
				switch (definition.getSelectedAssessmentStatistic())
				{
					case observedAverage:
					{
						retval.addData(averageSyntheticCol,
						    assessmentData.getObservedAverage());
						break;
					}
					case predictedAverage:
					{
						retval.addData(averageSyntheticCol,
						    assessmentData.getPredictedAverage());
						break;
					}
					case cumulativeLiftBest:
					{
						retval.addData(averageSyntheticCol,
						    assessmentData.getCumulativeLiftBest());
						break;
					}
					case liftBest:
					{
						retval.addData(averageSyntheticCol,
						    assessmentData.getLiftBest());
						break;
					}
					case cumulativeLift:
					{
						retval.addData(averageSyntheticCol,
						    assessmentData.getCumulativeLift());
						break;
					}
					case cumulativePercentResponse:
					{
						retval.addData(averageSyntheticCol,
						    assessmentData.getCumulativePercentResponse());
						break;
					}
					case cumulativeResponse:
					{
						retval.addData(averageSyntheticCol,
						    assessmentData.getCumulativeResponse());
						break;
					}
					case gain:
					{
						retval.addData(averageSyntheticCol,
						    assessmentData.getGain());
						break;
					}
					case lift:
					{
						retval.addData(averageSyntheticCol,
						    assessmentData.getLift());
						break;
					}
				}
				
				// The fixed measure columns are written on every row whatever statistic is
				// selected.
				retval.addData(definition.getAssessmentCountSyntheticCol(),
				    assessmentData.getCount());
				retval.addData(definition.getAssessmentObservedAverageSyntheticCol(),
				    assessmentData.getObservedAverage());
				retval.addData(definition.getAssessmentPredictedAverageSyntheticCol(),
				    assessmentData.getPredictedAverage());
				retval.addData(definition.getAssessmentEventsSyntheticCol(),
				    assessmentData.getEvents());
				retval.addData(definition.getAssessmentLiftSyntheticCol(),
				    assessmentData.getLift());
				retval.addData(definition.getAssessmentCumulativeLiftSyntheticCol(),
				    assessmentData.getCumulativeLift());
				retval.addData(definition.getAssessmentLiftBestSyntheticCol(),
				    assessmentData.getLiftBest());
				retval.addData(definition.getAssessmentCumulativeLiftBestSyntheticCol(),
				    assessmentData.getCumulativeLiftBest());
				retval.addData(
				    definition.getAssessmentCumulativePercentResponseSyntheticCol(),
				    assessmentData.getCumulativePercentResponse());
				retval.addData(
				    definition.getAssessmentCumulativeResponseSyntheticCol(),
				    assessmentData.getCumulativeResponse());
				retval.addData(definition.getAssessmentGainSyntheticCol(),
				    assessmentData.getGain());
			}
		}
	}

	/**
	 * Builds the lift chart table; each assessment row yields a model point and a best-possible
	 * point, so the row count is twice the assessment rows per model and written partition.
	 */
	private SimpleInternalResult getLiftGroupResult(
	    ResultDefinition resultDefinition, EnumPartitionType partitionType,
	    boolean combinePartitions)
	{
		SimpleInternalResult retval = null;
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			retval.setDataErrorHandler(assessmentDataErrorHandler);
			addAutoResponseSyntheticColumn(retval,
			    definition.getLiftPercentileSyntheticCol());
			addAutoResponseSyntheticColumn(retval,
			    definition.getLiftModelSyntheticCol());
			GenericSyntheticColumn liftSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getLiftLiftSyntheticCol());
			GenericSyntheticColumn partitionSyntheticCol =
			    addAutoResponseSyntheticColumn(retval,
			    definition.getLiftPartitionSyntheticCol());
			boolean updateModelName =
				partitionSyntheticCol == null;
			boolean updateColumnNames = updateModelName ||
			    !combinePartitions;
			// Only the lift column label takes the partition suffix; the percentile and model
			// columns keep their labels.
			if (hasPartitions && updateColumnNames)
			{
				setPartitionLabel(partitionType, liftSyntheticCol);
			}
			for (InternalModelData modelData: modelDataList)
			{
				IModelComparisonData data = modelData.comparisonData;
				IModelComparisonData validateData = modelData.validateComparisonData;
				IModelComparisonData testData = modelData.testComparisonData;
				if (partitionType.equals(EnumPartitionType.train))
				{
					String modelName = getTrainOrAllModelName(modelData,
						updateModelName);
					addToLiftResult(retval, data, modelName, partitionSyntheticCol,
					    EnumPartitionType.train);
				}
				if (shouldOutput(validateData, partitionType,
					EnumPartitionType.validate, partitionSyntheticCol,
					combinePartitions))
				{
					String modelName = getValidateModelName(modelData,
						updateModelName);
					addToLiftResult(retval, validateData, modelName,
					    partitionSyntheticCol, EnumPartitionType.validate);
				}
				if (shouldOutput(testData, partitionType,
					EnumPartitionType.test, partitionSyntheticCol,
					combinePartitions))
				{
					String modelName = getTestModelName(modelData,
							updateModelName);
					addToLiftResult(retval, testData, modelName,
					    partitionSyntheticCol, EnumPartitionType.test);
				}
			}
		}
		return (retval);
	}

	/**
	 * Writes two rows per assessment row: the model's lift under the model name, then the best
	 * lift under a name built from the lift-best format. Example: 20 assessment rows give 40 rows
	 * for that model and partition.
	 */
	private void addToLiftResult(SimpleInternalResult retval,
	    IModelComparisonData data, String modelName,
	    GenericSyntheticColumn partitionSyntheticCol,
	    EnumPartitionType partitionType)
	{
		List<IMcAssessmentData> assessmentDataList = data.getAssessmentData();
		if (assessmentDataList != null)
		{
			// The best-series name is built once per call, with the partition-qualified model name
			// inside it.
			String modelBest =
				LocalizeHelper.getLocalizedToken(
					"modelComparison.lift.best.label.fmt.txt", languageLocale);
			modelBest = StringUtil.replaceTextParameter(modelBest, modelName,
				_queryProperties.getClientLocale());

			String partitionValueString = partitionType.getPartitionValueString(languageLocale);
			// The percentile and partition are repeated on both rows so the two series share an x
			// axis and a partition value.
			for (IMcAssessmentData assessmentData: assessmentDataList)
			{
				Double percentile = assessmentData.getPercentile();
				Double lift = assessmentData.getLift();
				Double liftBest = assessmentData.getLiftBest();

				retval.addData(definition.getLiftPercentileSyntheticCol(),
				    percentile);
				retval.addData(definition.getLiftModelSyntheticCol(),
				    modelName);
				retval.addData(definition.getLiftLiftSyntheticCol(),
				    lift);
				retval.addData(partitionSyntheticCol, partitionValueString);

				// The best row reuses the same lift column with a different model name, so a chart
				// grouped by model draws it as its own series.
				retval.addData(definition.getLiftPercentileSyntheticCol(),
				    percentile);
				retval.addData(definition.getLiftModelSyntheticCol(),
				    modelBest);
				retval.addData(definition.getLiftLiftSyntheticCol(),
				    liftBest);
				retval.addData(partitionSyntheticCol, partitionValueString);
			}
		}
	}

	/**
	 * Builds the fit statistics table: for each model one row for the training data and one for
	 * each partition it has, each holding every statistic for that data plus the
	 * selected-statistic columns. Returns null when the definition has no statistics definition.
	 */
	private SimpleInternalResult getStatisticsGroupResult()
	{
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getStatisticsDefinition();
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);

			// Model warnings, including the observation-count mismatch, travel with this table.
			retval.setDataErrorHandler(modelDataErrorHandler);

			addSyntheticColumn(retval, definition.getFitModelPercentageSyntheticCol());
			addSyntheticColumn(retval, definition.getCutOffSyntheticCol());
			addSyntheticColumn(retval, definition.getStatisticsModelSyntheticCol());
			addSyntheticColumn(retval, definition.getSelectedSyntheticCol());
			addSyntheticColumn(retval, definition.getSelectedLabelSyntheticCol());
			addSyntheticColumn(retval, definition.getVisualizationTypeSyntheticCol());
			addSyntheticColumn(retval, definition.getrSquareSyntheticCol());
			addSyntheticColumn(retval, definition.getAdjustedRSquareSyntheticCol());
			addSyntheticColumn(retval, definition.getObservationCountSyntheticCol());
			addSyntheticColumn(retval, definition.getSseSyntheticCol());
			addSyntheticColumn(retval, definition.getAseSyntheticCol());
			addSyntheticColumn(retval, definition.getSseWeightedSyntheticCol());
			addSyntheticColumn(retval, definition.getAseWeightedSyntheticCol());
			addSyntheticColumn(retval, definition.getRootMseSyntheticCol());
			addSyntheticColumn(retval, definition.getAicSyntheticCol());
			addSyntheticColumn(retval, definition.getAiccSyntheticCol());
			addSyntheticColumn(retval, definition.getSbcSyntheticCol());
			addSyntheticColumn(retval, definition.getMinus2LogLikelihoodSyntheticCol());
			addSyntheticColumn(retval, definition.getBicSyntheticCol());
			addSyntheticColumn(retval, definition.getMaxRescaledRSquareSyntheticCol());
			addSyntheticColumn(retval, definition.getMisclassificationEventlessSyntheticCol());
			addSyntheticColumn(retval, definition.getObservedAverageSyntheticCol());
			addSyntheticColumn(retval, definition.getPredictedAverageSyntheticCol());
			addSyntheticColumn(retval, definition.getLiftSyntheticCol());
			addSyntheticColumn(retval, definition.getCumulativeLiftSyntheticCol());
			addSyntheticColumn(retval, definition.getCumulativePercentResponseSyntheticCol());
			addSyntheticColumn(retval, definition.getCumulativeResponseSyntheticCol());
			addSyntheticColumn(retval, definition.getGainSyntheticCol());
			addSyntheticColumn(retval, definition.getMisclassificationSyntheticCol());
			addSyntheticColumn(retval, definition.getcStatisticSyntheticCol());
			addSyntheticColumn(retval, definition.getKsStatisticSyntheticCol());
			addSyntheticColumn(retval, definition.getFprSyntheticCol());
			addSyntheticColumn(retval, definition.getFdrSyntheticCol());
			addSyntheticColumn(retval, definition.getF1ScoreSyntheticCol());
			addSyntheticColumn(retval, definition.getGiniSyntheticCol());
			addSyntheticColumn(retval, definition.getGammaSyntheticCol());
			addSyntheticColumn(retval, definition.getTauSyntheticCol());
			addSyntheticColumn(retval, definition.getValueStatisticsSyntheticCol());
			addSyntheticColumn(retval, definition.getBarOffsetStatisticsSyntheticCol());

			// isSelected is the same on every row of a model, so all its partition rows show it as
			// selected or not together.
			for (InternalModelData modelData: modelDataList)
			{
				IModelComparisonData data = modelData.comparisonData;
				IModelComparisonData validateData = modelData.validateComparisonData;
				IModelComparisonData testData = modelData.testComparisonData;
				boolean isSelected = modelData.isSelected;

				// Names always carry the partition here when the model has one, since this table
				// has no partition column.
				String modelName = getTrainOrAllModelName(modelData, true);
				addToStatisticsResult(retval, data, modelName, isSelected,
					validateData, testData);

				// Each partition row reads its own holder, so its statistics describe that
				// partition.
				if (validateData != null)
				{
					modelName = getValidateModelName(modelData, true);
					addToStatisticsResult(retval, validateData, modelName,
						isSelected, validateData, testData);
				}

				if (testData != null)
				{
					modelName = getTestModelName(modelData, true);
					addToStatisticsResult(retval, testData, modelName,
						isSelected, validateData, testData);
				}
			}
		}
		return (retval);
	}

	/**
	 * Builds one row per model with the selected fit statistic for the training data in the value
	 * column and the validate and test values in their own columns; names are the plain labels.
	 * Returns null without a definition.
	 */
	private SimpleInternalResult getSelectedStatisticGroupResult()
	{
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition =
		    definition.getSelectedStatisticDefinition();
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);

			retval.setDataErrorHandler(modelDataErrorHandler);

			addSyntheticColumn(retval,
			    definition.getSelectedStatisticModelSyntheticCol());
			addSyntheticColumn(retval,
			    definition.getSelectedStatisticSelectedSyntheticCol());
			addSyntheticColumn(retval,
			    definition.getSelectedStatisticSelectedLabelSyntheticCol());
			addSyntheticColumn(retval,
			    definition.getSelectedStatisticValueSyntheticCol());
			addSyntheticColumn(retval,
			    definition.getSelectedStatisticValidateValueSyntheticCol());
			addSyntheticColumn(retval,
			    definition.getSelectedStatisticTestValueSyntheticCol());
			addSyntheticColumn(retval,
			    definition.getSelectedStatisticBarOffsetSyntheticCol());

			// Partition values come from the same model row rather than extra rows, so the table
			// has exactly one row per model.
			for (InternalModelData modelData: modelDataList)
			{
				IModelComparisonData data = modelData.comparisonData;
				IModelComparisonData validateData = modelData.validateComparisonData;
				IModelComparisonData testData = modelData.testComparisonData;

				String modelName = modelData.definitionData.getLabel();
				boolean isSelected = modelData.isSelected;

				addSelectedStatisticData(retval, data, modelName,
					isSelected, validateData, testData,
					definition.getSelectedStatisticModelSyntheticCol(),
					definition.getSelectedStatisticSelectedSyntheticCol(),
					definition.getSelectedStatisticSelectedLabelSyntheticCol(),
					definition.getSelectedStatisticValueSyntheticCol(),
					definition.getSelectedStatisticValidateValueSyntheticCol(),
					definition.getSelectedStatisticTestValueSyntheticCol(),
					definition.getSelectedStatisticBarOffsetSyntheticCol());
			}
		}
		return (retval);
	}

	/**
	 * Writes one statistics row: the fit percent and cutoff settings, a localized model type, each
	 * base, assessment and cutoff statistic of the holder (NaN when unavailable), and the
	 * selected-statistic columns without the validate and test value columns.
	 */
	private void addToStatisticsResult(SimpleInternalResult retval,
	    IModelComparisonData data, String modelName,
	    boolean isSelected, IModelComparisonData validateData,
	    IModelComparisonData testData)
	{
		// The definition holds the fit model percent as a fraction; it is
		// converted here to a percentage rounded to two decimal places.
		double fitModelPercentage =
		    Math.round(definition.getFitModelPercent() * 10000) / 100.0;
		// Example: a fit percent of 0.12345 gives 0.12345 * 10000 = 1234.5, which rounds to 1235,
		// and 1235 / 100.0 = 12.35.
		retval.addData(definition.getFitModelPercentageSyntheticCol(),
		    fitModelPercentage);

		double cutoff = definition.getCutOff();
		retval.addData(definition.getCutOffSyntheticCol(), cutoff);

		// Starts with the unknown text, kept when the holder reports no type or a type outside the
		// switch.
		String vizTypeStr =
		    getResource("modelComparison.statistics.visualization.type.unknown.txt");
		EnumMcVisualizationType vizType =
		    data.getModelStatisticsVisualizationType();
		if (vizType != null)
		{
			switch (vizType)
			{
				case decisionTree:
				{
					vizTypeStr =
					    getResource("modelComparison.statistics.visualization.type.decisionTree.txt");
					break;
				}
				case glm:
				{
					vizTypeStr =
					    getResource("modelComparison.statistics.visualization.type.glm.txt");
					break;
				}
				case linearRegression:
				{
					vizTypeStr =
					    getResource("modelComparison.statistics.visualization.type.linearRegression.txt");
					break;
				}
				case logisticRegression:
				{
					vizTypeStr =
					    getResource("modelComparison.statistics.visualization.type.logisticRegression.txt");
					break;
				}
				case cluster:
				{
					vizTypeStr =
					    getResource("modelComparison.statistics.visualization.type.cluster.txt");
					break;
				}
				case factorizationMachine:
				{
					vizTypeStr =
					    getResource("modelComparison.statistics.visualization.type.factorizationMachine.txt");
					break;
				}
				case forest:
				{
					vizTypeStr =
					    getResource("modelComparison.statistics.visualization.type.forest.txt");
					break;
				}
				case gradientBoostingTree:
				{
					vizTypeStr =
					    getResource("modelComparison.statistics.visualization.type.gradientBoostingTree.txt");
					break;
				}
				case neuralNetwork:
				{
					vizTypeStr =
					    getResource("modelComparison.statistics.visualization.type.neuralNetwork.txt");
					break;
				}
				case svMachine:
				{
					vizTypeStr =
					    getResource("modelComparison.statistics.visualization.type.svMachine.txt");
					break;
				}
				case gam:
				{
					vizTypeStr =
						getResource("modelComparison.statistics.visualization.type.gam.txt");
					break;
				}
				case nplr:
				{
					vizTypeStr =
						getResource("modelComparison.statistics.visualization.type.nplr.txt");
					break;
				}
			}
		}
		retval.addData(
		    definition.getVisualizationTypeSyntheticCol(), vizTypeStr);

		Double rSquare = getBaseStatistic(
		    EnumModelComparisonStatistic.rSquare, data);
		retval.addData(definition.getrSquareSyntheticCol(),
		    rSquare);

		Double adjustedRSquare = getBaseStatistic(
		    EnumModelComparisonStatistic.adjustedRSquare, data);
		retval.addData(definition.getAdjustedRSquareSyntheticCol(),
		    adjustedRSquare);

		// Observation count is read directly rather than through getBaseStatistic, which has no
		// case for it; a null count shows as NaN.
		Double observationCount = convertForDisplay(
		    data.getModelStatisticsObservationCount());
		retval.addData(definition.getObservationCountSyntheticCol(),
		    observationCount);

		Double sse = getBaseStatistic(
		    EnumModelComparisonStatistic.sse, data);
		retval.addData(definition.getSseSyntheticCol(),
		    sse);

		Double ase = getBaseStatistic(
		    EnumModelComparisonStatistic.ase, data);
		retval.addData(definition.getAseSyntheticCol(), ase);

		Double sseWeighted = getBaseStatistic(
		    EnumModelComparisonStatistic.sseWeighted, data);
		retval.addData(definition.getSseWeightedSyntheticCol(),
		    sseWeighted);

		Double aseWeighted = getBaseStatistic(
		    EnumModelComparisonStatistic.aseWeighted, data);
		retval.addData(definition.getAseWeightedSyntheticCol(),
		    aseWeighted);

		Double rootMse = getBaseStatistic(
		    EnumModelComparisonStatistic.rootMse, data);
		retval.addData(definition.getRootMseSyntheticCol(),
		    rootMse);

		Double aic = getBaseStatistic(
		    EnumModelComparisonStatistic.aic, data);
		retval.addData(definition.getAicSyntheticCol(),
		    aic);

		Double aicc = getBaseStatistic(
		    EnumModelComparisonStatistic.aicc, data);
		retval.addData(definition.getAiccSyntheticCol(),
		    aicc);

		Double sbc = getBaseStatistic(
		    EnumModelComparisonStatistic.sbc, data);
		retval.addData(definition.getSbcSyntheticCol(),
		    sbc);

		Double minus2LogLikelihood = getBaseStatistic(
		    EnumModelComparisonStatistic.neg2LogLikelihood, data);
		retval.addData(
			definition.getMinus2LogLikelihoodSyntheticCol(),
			minus2LogLikelihood);

		Double bic = getBaseStatistic(
		    EnumModelComparisonStatistic.bic, data);
		retval.addData(definition.getBicSyntheticCol(),
		    bic);

		Double maxRescaledRSquare = getBaseStatistic(
		    EnumModelComparisonStatistic.maxRescaledRSquare, data);
		retval.addData(definition.getMaxRescaledRSquareSyntheticCol(),
		    maxRescaledRSquare);

		Double misclassificationEventless = getBaseStatistic(
		    EnumModelComparisonStatistic.misclassificationEventless, data);
		retval.addData(
			definition.getMisclassificationEventlessSyntheticCol(),
			misclassificationEventless);

		// Assessment measures come from the row at the fit percent, so they change with that
		// setting.
		Double observedAverage = getAssessmentStatisticValue(
		    EnumModelComparisonStatistic.observedAverage, data);
		retval.addData(definition.getObservedAverageSyntheticCol(),
		    observedAverage);

		Double predictedAverage = getAssessmentStatisticValue(
		    EnumModelComparisonStatistic.predictedAverage, data);
		retval.addData(definition.getPredictedAverageSyntheticCol(),
		    predictedAverage);

		// Cutoff-based measures come from the ROC row at the definition's cutoff, so they change
		// with that setting.
		Double misclassification = getRocStatisticValue(
		    EnumModelComparisonStatistic.misclassification, data);
		retval.addData(
			definition.getMisclassificationSyntheticCol(),
			misclassification);

		Double cStatistic = getRocStatisticValue(
		    EnumModelComparisonStatistic.cStatistic, data);
		retval.addData(
			definition.getcStatisticSyntheticCol(),
			cStatistic);

		// The ks value comes from the row flagged with ks of 1.0, not from the cutoff row.
		Double ksStatistic = getKsStatisticValue(data);
		retval.addData(
			definition.getKsStatisticSyntheticCol(),
			ksStatistic);

		Double fpr = getRocStatisticValue(
		    EnumModelComparisonStatistic.fpr, data);
		retval.addData(
			definition.getFprSyntheticCol(), fpr);

		Double fdr = getRocStatisticValue(
		    EnumModelComparisonStatistic.fdr, data);
		retval.addData(
			definition.getFdrSyntheticCol(), fdr);

		Double f1Score = getRocStatisticValue(
		    EnumModelComparisonStatistic.f1Score, data);
		retval.addData(
			definition.getF1ScoreSyntheticCol(), f1Score);

		Double lift = getAssessmentStatisticValue(
		    EnumModelComparisonStatistic.lift, data);
		retval.addData(definition.getLiftSyntheticCol(),
		    lift);

		Double cumulativeLift = getAssessmentStatisticValue(
		    EnumModelComparisonStatistic.cumulativeLift, data);
		retval.addData(definition.getCumulativeLiftSyntheticCol(),
		    cumulativeLift);

		Double cumulativePercentResponse = getAssessmentStatisticValue(
		    EnumModelComparisonStatistic.cumulativePercentResponse, data);
		retval.addData(definition.getCumulativePercentResponseSyntheticCol(),
		    cumulativePercentResponse);

		Double cumulativeResponse = getAssessmentStatisticValue(
		    EnumModelComparisonStatistic.cumulativeResponse, data);
		retval.addData(definition.getCumulativeResponseSyntheticCol(),
		    cumulativeResponse);

		Double gain = getAssessmentStatisticValue(
		    EnumModelComparisonStatistic.gain, data);
		retval.addData(definition.getGainSyntheticCol(),
		    gain);

		Double gini = getRocStatisticValue(
		    EnumModelComparisonStatistic.gini, data);
		retval.addData(
			definition.getGiniSyntheticCol(), gini);

		Double gamma = getRocStatisticValue(
		    EnumModelComparisonStatistic.gamma, data);
		retval.addData(
			definition.getGammaSyntheticCol(), gamma);

		Double tau = getRocStatisticValue(
		    EnumModelComparisonStatistic.tau, data);
		retval.addData(
			definition.getTauSyntheticCol(), tau);

		// Passing null for the validate and test value columns makes addSelectedStatisticValue
		// skip them, and also keeps the train label off the value column.
		addSelectedStatisticData(retval, data, modelName, isSelected,
			validateData, testData,
			definition.getStatisticsModelSyntheticCol(),
			definition.getSelectedSyntheticCol(),
			definition.getSelectedLabelSyntheticCol(),
			definition.getValueStatisticsSyntheticCol(), null, null,
			definition.getBarOffsetStatisticsSyntheticCol());
	}

	/**
	 * Writes the model name, the selected yes or no text, a selected label, the selected
	 * statistic's value with a localized label, optional validate and test values, and a bar
	 * offset. Both the statistics table and the selected statistic table use it, with different
	 * columns.
	 */
	private void addSelectedStatisticData(SimpleInternalResult retval,
	    IModelComparisonData data, String modelName, boolean isSelected,
	    IModelComparisonData validateData, IModelComparisonData testData,
	    GenericSyntheticColumn modelCol, GenericSyntheticColumn selectedCol,
	    GenericSyntheticColumn selectedLabelCol, GenericSyntheticColumn valueCol,
	    GenericSyntheticColumn validateValueCol,
	    GenericSyntheticColumn testValueCol,
	    GenericSyntheticColumn barOffsetCol)
	{
		retval.addData(modelCol, modelName);

		// The yes and no texts are both localized, so a change of client language changes them.
		String selectedStr;
		if (isSelected)
		{
			selectedStr =
			    getResource("modelComparison.statistics.selected.yes.txt");
		}
		else
		{
			selectedStr =
			    getResource("modelComparison.statistics.selected.no.txt");
		}
		retval.addData(selectedCol, selectedStr);

		String selectedLabelStr;
		if (isSelected)
		{
			selectedLabelStr =
			    getResource("modelComparison.fit.selected.label.txt");
		}
		else
		{
			// Unselected models get a single space rather than an empty value.
			selectedLabelStr = " ";
		}
		retval.addData(selectedLabelCol, selectedLabelStr);

		// Only the selected statistic table passes the validate and test value columns; only then
		// does the training value's label get the training format.
		boolean addTrainLabel = (validateValueCol != null) ||
				(testValueCol != null);
		// NaN defaults hold for every partition that the selected statistic does not fill, such as
		// validate and test for the information criteria.
		Double selectedStatistic = Double.NaN;
		Double validateSelectedStatistic = Double.NaN;
		Double testSelectedStatistic = Double.NaN;
		String selectedStatisticLocalizationToken = "";
		String partitionLocalizationToken = null;
		// Set to 0.5 for the c statistic variants and to 1 for the lift and cumulative lift
		// variants; 0 for the rest. Written unchanged to the bar offset column.
		double barOffset = 0;
		// For statistics that have partition variants, the training case also fills the validate
		// and test values; the test and validate cases fill only the main value, from that
		// partition's data, with that partition's label format.
		switch (definition.getSelectedFitStatistic())
		{
			case aic:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.aic, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.aic.txt";
				break;
			}
			case aicc:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.aicc, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.aicc.txt";
				break;
			}
			case sbc:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.sbc, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.sbc.txt";
				break;
			}
			case sse:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.sse, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.sse.txt";
				break;
			}
			case sseWeighted:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.sseWeighted, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.sseWeighted.txt";
				break;
			}
			case neg2LogLikelihood:
			{
				selectedStatistic =
					getBaseStatistic(EnumModelComparisonStatistic.neg2LogLikelihood, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.minus.2.log.likelihood.txt";
				break;
			}
			case bic:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.bic, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.bic.txt";
				break;
			}
			case rootMse:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.rootMse, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.rootMSE.txt";
				break;
			}
			// ase and the other statistics with partition variants compute all three values, so
			// the selected statistic table can show the model's training, validate and test
			// figures side by side.
			case ase:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.ase, data);
				validateSelectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.ase, validateData);
				testSelectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.ase, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.ase.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case aseWeighted:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.aseWeighted, data);
				validateSelectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.aseWeighted, validateData);
				testSelectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.aseWeighted, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.aseWeighted.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case misclassification:
			{
				selectedStatistic =
				    getRocStatisticValue(EnumModelComparisonStatistic.misclassification, data);
				validateSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.misclassification, validateData);
				testSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.misclassification, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.misclassification.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case misclassificationEventless:
			{
				selectedStatistic =
					getBaseStatistic(EnumModelComparisonStatistic.misclassificationEventless, data);
				validateSelectedStatistic =
					getBaseStatistic(EnumModelComparisonStatistic.misclassificationEventless, validateData);
				testSelectedStatistic =
					getBaseStatistic(EnumModelComparisonStatistic.misclassificationEventless, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.misclassification.eventless.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case fpr:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.fpr, data);
				validateSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.fpr, validateData);
				testSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.fpr, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.fpr.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case fdr:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.fdr, data);
				validateSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.fdr, validateData);
				testSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.fdr, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.fdr.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			// A test statistic puts the test value in the main column under the test label; the
			// separate validate and test columns stay NaN.
			case testAse:
			{
				selectedStatistic =
					getBaseStatistic(EnumModelComparisonStatistic.ase, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.ase.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testMisclassification:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.misclassification, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.misclassification.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testFpr:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.fpr, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.fpr.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testFdr:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.fdr, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.fdr.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case validateAse:
			{
				selectedStatistic =
					getBaseStatistic(EnumModelComparisonStatistic.ase, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.ase.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateMisclassification:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.misclassification, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.misclassification.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateMisclassificationEventless:
			{
				selectedStatistic =
					getBaseStatistic(EnumModelComparisonStatistic.misclassificationEventless, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.misclassification.eventless.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateFpr:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.fpr, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.fpr.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateFdr:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.fdr, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.fdr.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			// The R-square statistics exist for training data only, so no partition label and no
			// partition values are set.
			case rSquare:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.rSquare, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.rSquare.txt";
				break;
			}
			case adjustedRSquare:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.adjustedRSquare, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.adjustedRSquare.txt";
				break;
			}
			case maxRescaledRSquare:
			{
				selectedStatistic =
				    getBaseStatistic(EnumModelComparisonStatistic.maxRescaledRSquare, data);
				selectedStatisticLocalizationToken = "modelComparison.statistics.max.rescaled.r.square.txt";
				break;
			}
			case f1Score:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.f1Score, data);
				validateSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.f1Score, validateData);
				testSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.f1Score, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.f1Score.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case ksStatistic:
			{
				selectedStatistic =
					getKsStatisticValue(data);
				validateSelectedStatistic =
						getKsStatisticValue(validateData);
				testSelectedStatistic = getKsStatisticValue(testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.ksStatistic.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case cStatistic:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.cStatistic, data);
				validateSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.cStatistic, validateData);
				testSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.cStatistic, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.cStatistic.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				// Example: with the c statistic selected, every row writes 0.5 to the bar offset
				// column.
				barOffset = 0.5;
				break;
			}
			case gini:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.gini, data);
				validateSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.gini, validateData);
				testSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.gini, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.gini.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case gamma:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.gamma, data);
				validateSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.gamma, validateData);
				testSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.gamma, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.gamma.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case tau:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.tau, data);
				validateSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.tau, validateData);
				testSelectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.tau, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.tau.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case cumulativeLift:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.cumulativeLift, data);
				validateSelectedStatistic =
					getAssessmentStatisticValue(
						EnumModelComparisonStatistic.cumulativeLift, validateData);
				testSelectedStatistic =
					getAssessmentStatisticValue(
						EnumModelComparisonStatistic.cumulativeLift, testData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.cumulative.lift.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				// Example: with cumulative lift selected, every row writes 1 to the bar offset
				// column.
				barOffset = 1;
				break;
			}
			case lift:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(EnumModelComparisonStatistic.lift, data);
				validateSelectedStatistic =
					getAssessmentStatisticValue(EnumModelComparisonStatistic.lift, validateData);
				testSelectedStatistic =
					getAssessmentStatisticValue(EnumModelComparisonStatistic.lift, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.lift.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				barOffset = 1;
				break;
			}
			case cumulativePercentResponse:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.cumulativePercentResponse, data);
				validateSelectedStatistic =
					getAssessmentStatisticValue(
						EnumModelComparisonStatistic.cumulativePercentResponse, validateData);
				testSelectedStatistic =
					getAssessmentStatisticValue(
						EnumModelComparisonStatistic.cumulativePercentResponse, testData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.cumulative.percent.response.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case cumulativeResponse:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.cumulativeResponse, data);
				validateSelectedStatistic =
					getAssessmentStatisticValue(
						EnumModelComparisonStatistic.cumulativeResponse, validateData);
				testSelectedStatistic =
					getAssessmentStatisticValue(
						EnumModelComparisonStatistic.cumulativeResponse, testData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.cumulative.response.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case gain:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(EnumModelComparisonStatistic.gain, data);
				validateSelectedStatistic =
					getAssessmentStatisticValue(EnumModelComparisonStatistic.gain, validateData);
				testSelectedStatistic =
					getAssessmentStatisticValue(EnumModelComparisonStatistic.gain, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.gain.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case observedAverage:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.observedAverage, data);
				validateSelectedStatistic =
					getAssessmentStatisticValue(
						EnumModelComparisonStatistic.observedAverage, validateData);
				testSelectedStatistic =
					getAssessmentStatisticValue(
						EnumModelComparisonStatistic.observedAverage, testData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.observedAverage.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case predictedAverage:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.predictedAverage, data);
				validateSelectedStatistic =
					getAssessmentStatisticValue(
						EnumModelComparisonStatistic.predictedAverage, validateData);
				testSelectedStatistic =
					getAssessmentStatisticValue(
						EnumModelComparisonStatistic.predictedAverage, testData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.predicted.average.txt";
				if (addTrainLabel)
				{
					partitionLocalizationToken = "modelComparison.train.label.fmt.txt";
				}
				break;
			}
			case testF1Score:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.f1Score, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.f1Score.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testKsStatistic:
			{
				selectedStatistic =
					getKsStatisticValue(testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.ksStatistic.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testCStatistic:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.cStatistic, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.cStatistic.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				barOffset = 0.5;
				break;
			}
			case testGini:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.gini, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.gini.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testGamma:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.gamma, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.gamma.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testTau:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.tau, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.tau.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testCumulativeLift:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.cumulativeLift, testData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.cumulative.lift.txt";
				barOffset = 1;
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testLift:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(EnumModelComparisonStatistic.lift, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.lift.txt";
				barOffset = 1;
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testCumulativePercentResponse:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.cumulativePercentResponse, testData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.cumulative.percent.response.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testCumulativeResponse:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.cumulativeResponse, testData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.cumulative.response.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testGain:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(EnumModelComparisonStatistic.gain, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.gain.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testObservedAverage:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.observedAverage, testData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.observedAverage.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testPredictedAverage:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.predictedAverage, testData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.predicted.average.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case validateF1Score:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.f1Score, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.f1Score.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateKsStatistic:
			{
				selectedStatistic =
					getKsStatisticValue(validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.ksStatistic.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateCStatistic:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.cStatistic, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.cStatistic.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				barOffset = 0.5;
				break;
			}
			case validateGini:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.gini, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.gini.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateGamma:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.gamma, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.gamma.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateTau:
			{
				selectedStatistic =
					getRocStatisticValue(EnumModelComparisonStatistic.tau, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.tau.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateCumulativeLift:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.cumulativeLift, validateData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.cumulative.lift.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				barOffset = 1;
				break;
			}
			case validateLift:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(EnumModelComparisonStatistic.lift, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.lift.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				barOffset = 1;
				break;
			}
			case validateCumulativePercentResponse:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.cumulativePercentResponse, validateData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.cumulative.percent.response.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateCumulativeResponse:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.cumulativeResponse, validateData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.cumulative.response.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateGain:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(EnumModelComparisonStatistic.gain, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.gain.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validateObservedAverage:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.observedAverage, validateData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.observedAverage.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case validatePredictedAverage:
			{
				selectedStatistic =
				    getAssessmentStatisticValue(
				    EnumModelComparisonStatistic.predictedAverage, validateData);
				selectedStatisticLocalizationToken =
				    "modelComparison.statistics.predicted.average.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			case testMisclassificationEventless:
			{
				selectedStatistic =
					getBaseStatistic(EnumModelComparisonStatistic.misclassificationEventless, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.misclassification.eventless.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case testAseWeighted:
			{
				selectedStatistic =
					getBaseStatistic(EnumModelComparisonStatistic.aseWeighted, testData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.aseWeighted.txt";
				partitionLocalizationToken = "modelComparison.test.label.fmt.txt";
				break;
			}
			case validateAseWeighted:
			{
				selectedStatistic =
					getBaseStatistic(EnumModelComparisonStatistic.aseWeighted, validateData);
				selectedStatisticLocalizationToken = "modelComparison.statistics.aseWeighted.txt";
				partitionLocalizationToken = "modelComparison.validate.label.fmt.txt";
				break;
			}
			// An unhandled statistic writes NaN with an empty localization token.
			default:
			{
				selectedStatistic = Double.NaN;
				break;
			}
		}

		// The main value column is labeled with the partition format when one was chosen above,
		// and with the bare statistic label otherwise.
		addSelectedStatisticValue(retval, valueCol,
			selectedStatisticLocalizationToken,
			partitionLocalizationToken, selectedStatistic);
		// The validate and test columns always use their own partition formats, and are skipped
		// when null, as in the statistics table.
		addSelectedStatisticValue(retval, validateValueCol,
			selectedStatisticLocalizationToken,
			"modelComparison.validate.label.fmt.txt",
			validateSelectedStatistic);
		addSelectedStatisticValue(retval, testValueCol,
			selectedStatisticLocalizationToken,
			"modelComparison.test.label.fmt.txt",
			testSelectedStatistic);
		// Written even when the column is null, so both tables pass through the same addData call.
		retval.addData(barOffsetCol, barOffset);
	}

	/**
	 * Labels the value column and writes one value; a null column does nothing. The label is set
	 * again on every row on the same column object, so the text from the last row remains.
	 */
	private void addSelectedStatisticValue(SimpleInternalResult retval,
	    GenericSyntheticColumn valueCol,
	    String selectedStatisticLocalizationToken,
	    String partitionLocalizationToken, Double selectedStatistic)
	{
		if (valueCol != null)
		{
			String selectedStatisticLabel =
			    getResource(selectedStatisticLocalizationToken);
			// Example: with ase and the training format, the label is the training format with the
			// ase label inserted.
			if (partitionLocalizationToken != null)
			{
				String partitionStr = getResource(partitionLocalizationToken);
				selectedStatisticLabel =
				    StringUtil.replaceTextParameter(partitionStr,
				    selectedStatisticLabel,
				    _queryProperties.getClientLocale());
				
			}
			valueCol.setLabel(selectedStatisticLabel);
			retval.addData(valueCol, selectedStatistic);
		}
	}

	/**
	 * Builds the variable importance table: one row per variable found in any model, in first-seen
	 * order, with a rank and an importance column per model labeled with that model's name.
	 * Returns null without a definition.
	 */
	private SimpleInternalResult getVaribaleImportanceGroupResult()
	{
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition =
		    definition.getVariableImportanceDefinition();
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			// Model warnings travel with this table.
			retval.setDataErrorHandler(modelDataErrorHandler);
			addSyntheticColumn(retval,
			    definition.getVi_variableSyntheticCol());
			for (InternalModelData modelData: modelDataList)
			{
				String modelName = modelData.definitionData.getLabel();
				// Labels are set directly on the column objects held by each model's definition
				// entry, and these are the same columns the data is written to below.
				GenericSyntheticColumn variableImportanceRank =
				    modelData.definitionData.getVariableImportanceRank();
				String rankToken =
				    getResource("modelComparison.variable.importance.rank.fmt.txt");
				// MessageFormat inserts the model name at the token's first placeholder; single
				// quotes in the token are treated as MessageFormat quoting.
				String variableImportanceRankLabel =
				    MessageFormat.format(rankToken, modelName);
				variableImportanceRank.setLabel(variableImportanceRankLabel);
				addSyntheticColumn(retval, variableImportanceRank);
				GenericSyntheticColumn variableImportanceImportance =
				    modelData.definitionData.getVariableImportanceImportance();
				String importanceToken =
				    getResource("modelComparison.variable.importance.importance.fmt.txt");
				String variableImportanceImportanceLabel =
				    MessageFormat.format(importanceToken, modelName);
				variableImportanceImportance.setLabel(
				    variableImportanceImportanceLabel);
				addSyntheticColumn(retval, variableImportanceImportance);
			}
			// The union keeps the order in which variables are first met, walking models in list
			// order; contains makes each variable appear once.
			List<String> allVariables = new ArrayList<String>();
			for (InternalModelData modelData: modelDataList)
			{
				List<IMcVariableImportanceData> variableImportanceData =
				    modelData.comparisonData.getVariableImportanceData();
				if (variableImportanceData != null)
				{
					for (IMcVariableImportanceData row: variableImportanceData)
					{
						String variable = row.getVariable();
						if (!allVariables.contains(variable))
						{
							allVariables.add(variable);
						}
					}
				}
			}
			// Each row writes the variable once, then one rank and one importance per model with
			// data.
			for (String variable: allVariables)
			{
				retval.addData(definition.getVi_variableSyntheticCol(), variable);
				for (InternalModelData modelData: modelDataList)
				{
					List<IMcVariableImportanceData> variableImportanceData =
					    modelData.comparisonData.getVariableImportanceData();
					// A model whose importance list is null writes nothing for any row, so its
					// columns stay empty.
					if (variableImportanceData != null)
					{
						// A variable the model lacks shows NaN for both rank and importance.
						double rank = Double.NaN;
						double importance = Double.NaN;
						for (IMcVariableImportanceData row: variableImportanceData)
						{
							String modelVariable = row.getVariable();
							if (variable.equals(modelVariable))
							{
								rank = row.getRank();
								importance = row.getImportance();
								break;
							}
						}
						retval.addData(modelData.definitionData.getVariableImportanceRank(),
						    rank);
						retval.addData(
						    modelData.definitionData.getVariableImportanceImportance(),
						    importance);
					}
				}
			}
		}
		return (retval);
	}

	/**
	 * Builds the relative importance table: for each model in order, one row per relative
	 * importance entry with the model label, variable, importance and standard deviation; models
	 * with a null list add no rows.
	 */
	private SimpleInternalResult getRelativeImportanceGroupResult()
	{
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition =
		    definition.getRelativeImportanceResultDefinition();
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			retval.setDataErrorHandler(modelDataErrorHandler);
			addSyntheticColumn(retval,
			    definition.getOutputRelativeImportanceModel());
			addSyntheticColumn(retval,
			    definition.getOutputRelativeImportanceLabel());
			addSyntheticColumn(retval,
			    definition.getOutputRelativeImportanceImportance());
			addSyntheticColumn(retval,
			    definition.getOutputRelativeImportanceStandardDeviation());

			// Rows are not merged across models, so a variable ranked by two models appears twice,
			// once per model.
			for (InternalModelData modelData: modelDataList)
			{
				List<IMcRelativeImportanceData> relativeImportanceData =
				    modelData.comparisonData.getRelativeImportanceData();
				if (relativeImportanceData != null)
				{
					for (IMcRelativeImportanceData row: relativeImportanceData)
					{
						retval.addData(definition.getOutputRelativeImportanceModel(),
						    modelData.definitionData.getLabel());
						retval.addData(definition.getOutputRelativeImportanceLabel(),
						    row.getVariable());
						retval.addData(
						    definition.getOutputRelativeImportanceImportance(),
						    row.getImportance());
						retval.addData(
						    definition.getOutputRelativeImportanceStandardDeviation(),
						    row.getStandardDeviation());
					}
				}
			}
		}
		return (retval);
	}

	/**
	 * Builds the ROC table: every ROC row of each model and written partition, with cutoff, curve
	 * point, each measure, misclassification rate, confusion counts and partition value. Returns
	 * null without a definition.
	 */
	private SimpleInternalResult getRocGroupResult(
	    ResultDefinition resultDefinition, EnumPartitionType partitionType,
	    boolean combinePartitions)
	{
		SimpleInternalResult retval = null;
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			retval.setDataErrorHandler(assessmentDataErrorHandler);
			addSyntheticColumn(retval, definition.getRocModelSyntheticCol());
			addSyntheticColumn(retval, definition.getRocCutOffSyntheticCol());
			GenericSyntheticColumn sensitivitySyntheticCol =
				addAutoResponseSyntheticColumn(retval,
				definition.getRocSensitivitySyntheticCol());
			GenericSyntheticColumn oneMinusSpecificitySyntheticCol =
				addAutoResponseSyntheticColumn(retval,
				definition.getRocOneMinusSpecificitySyntheticCol());
			addSyntheticColumn(retval, definition.getRocCStatisticSyntheticCol());
			addSyntheticColumn(retval, definition.getRocKsStatisticSyntheticCol());
			addSyntheticColumn(retval, definition.getRocFprSyntheticCol());
			addSyntheticColumn(retval, definition.getRocFdrSyntheticCol());
			addSyntheticColumn(retval, definition.getRocF1ScoreSyntheticCol());
			addSyntheticColumn(retval, definition.getRocGiniSyntheticCol());
			addSyntheticColumn(retval, definition.getRocGammaSyntheticCol());
			addSyntheticColumn(retval, definition.getRocTauSyntheticCol());
			addSyntheticColumn(retval, definition.getRocMisclassificationSyntheticCol());
			addSyntheticColumn(retval,
				definition.getRocTruePositiveFrequencySyntheticCol());
			addSyntheticColumn(retval,
			    definition.getRocFalsePositiveFrequencySyntheticCol());
			addSyntheticColumn(retval,
			    definition.getRocTrueNegativeFrequencySyntheticCol());
			addSyntheticColumn(retval,
				definition.getRocFalseNegativeFrequencySyntheticCol());
			// Created last among the columns; its presence decides the naming and combining rules
			// exactly as in the other partitioned tables.
			GenericSyntheticColumn partitionSyntheticCol =
				addAutoResponseSyntheticColumn(retval,
				definition.getRocPartitionSyntheticCol());
			boolean updateModelName =
				partitionSyntheticCol == null;
			boolean updateColumnNames = updateModelName ||
			    !combinePartitions;
			// Only the sensitivity and one-minus-specificity column labels take the partition
			// suffix.
			if (hasPartitions && updateColumnNames)
			{
				setPartitionLabel(partitionType, sensitivitySyntheticCol);
				setPartitionLabel(partitionType, oneMinusSpecificitySyntheticCol);
			}
			for (InternalModelData modelData: modelDataList)
			{
				IModelComparisonData data = modelData.comparisonData;
				IModelComparisonData validateData = modelData.validateComparisonData;
				IModelComparisonData testData = modelData.testComparisonData;
				if (partitionType.equals(EnumPartitionType.train))
				{
					String modelName = getTrainOrAllModelName(modelData,
						updateModelName);
					addToRocResult(retval, data, modelName, partitionSyntheticCol,
					    EnumPartitionType.train);
				}
				if (shouldOutput(validateData, partitionType,
					EnumPartitionType.validate, partitionSyntheticCol,
					combinePartitions))
				{
					String modelName = getValidateModelName(modelData,
						updateModelName);
					addToRocResult(retval, validateData, modelName,
					    partitionSyntheticCol, EnumPartitionType.validate);
				}
				if (shouldOutput(testData, partitionType,
					EnumPartitionType.test, partitionSyntheticCol,
					combinePartitions))
				{
					String modelName = getTestModelName(modelData,
						updateModelName);
					addToRocResult(retval, testData, modelName,
					    partitionSyntheticCol, EnumPartitionType.test);
				}
			}
		}
		return (retval);
	}

	/**
	 * Writes one row per ROC row of the holder, in list order; a null list writes nothing.
	 */
	private void addToRocResult(SimpleInternalResult retval,
	    IModelComparisonData data, String modelName,
	    GenericSyntheticColumn partitionSyntheticCol,
	    EnumPartitionType partitionType)
	{
		List<IMcAssessmentMisclassificationData> assessmentMisclassificationDataList =
		    data.getAssessmentMisclassificationData();
		if (assessmentMisclassificationDataList != null)
		{
			// Localized once, since every row of one holder belongs to the same partition.
			String partitionValueString = partitionType.getPartitionValueString(languageLocale);
			for (IMcAssessmentMisclassificationData rocData:
			    assessmentMisclassificationDataList)
			{
				retval.addData(definition.getRocModelSyntheticCol(),
				    modelName);
				retval.addData(definition.getRocCutOffSyntheticCol(),
				    rocData.getCutOff());
				retval.addData(definition.getRocSensitivitySyntheticCol(),
				    rocData.getRocSensitivity());
				retval.addData(definition.getRocOneMinusSpecificitySyntheticCol(),
				    rocData.getRocOneMinusSpecificity());
				retval.addData(definition.getRocCStatisticSyntheticCol(),
				    rocData.getC());
				retval.addData(definition.getRocKsStatisticSyntheticCol(),
				    rocData.getKs());
				retval.addData(definition.getRocFprSyntheticCol(),
				    rocData.getFpr());
				retval.addData(definition.getRocFdrSyntheticCol(),
				    rocData.getFdr());
				retval.addData(definition.getRocF1ScoreSyntheticCol(),
				    rocData.getF1Score());
				retval.addData(definition.getRocGiniSyntheticCol(),
				    rocData.getGini());
				retval.addData(definition.getRocGammaSyntheticCol(),
				    rocData.getGamma());
				retval.addData(definition.getRocTauSyntheticCol(),
				    rocData.getTau());
				// Computed per row from that row's confusion counts, not read from a stored
				// column.
				retval.addData(definition.getRocMisclassificationSyntheticCol(),
				    getMisclassification(rocData));
				retval.addData(definition.getRocTruePositiveFrequencySyntheticCol(),
					rocData.getMisclassificationTruePositive());
				retval.addData(definition.getRocFalsePositiveFrequencySyntheticCol(),
				    rocData.getMisclassificationFalsePositive());
				retval.addData(definition.getRocTrueNegativeFrequencySyntheticCol(),
				    rocData.getMisclassificationTrueNegative());
				retval.addData(definition.getRocFalseNegativeFrequencySyntheticCol(),
					rocData.getMisclassificationFalseNegative());
				retval.addData(partitionSyntheticCol, partitionValueString);
			}
		}
	}

	/**
	 * Returns the merged result first, then one per group that has its own grouping values
	 * definition; returns null when neither exists.
	 */
	private List<SimpleInternalResult> getGroupingValuesGroupResults()
	{
		List<SimpleInternalResult> retval = null;
		SimpleInternalResult mergedResult = getGroupingValuesMergedGroupResult();
		if (mergedResult != null)
		{
			retval = new ArrayList<SimpleInternalResult>();
			retval.add(mergedResult);
		}
		// Groups without a grouping values definition are skipped, so the list can be shorter than
		// the grouping list.
		List<McDefinitionGroup> grouping = definition.getGrouping();
		if (grouping != null)
		{
			for (McDefinitionGroup group: grouping)
			{
				SimpleInternalResult groupingResult = getGroupingValuesGroupResult(group);
				if (groupingResult != null)
				{
					if (retval == null)
					{
						retval = new ArrayList<SimpleInternalResult>();
					}
					retval.add(groupingResult);
				}
			}
		}
		return (retval);
	}

	/**
	 * Builds a table of every grouping value combination across all models and partitions, one row
	 * per merged row, with a dotted key and a selection flag of 1.0 or 0.0. Returns null without a
	 * definition.
	 */
	private SimpleInternalResult getGroupingValuesMergedGroupResult()
	{
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition =
		    definition.getGroupingValuesDefinition();
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			retval.setDataErrorHandler(modelDataErrorHandler);
			// Merged again on each call, from every model's training data and any partitions.
			McGroupingData mergedGroupingData = getMergedGroupingData();
			int numColumns = mergedGroupingData.getNumColumns();
			// One real column per merged grouping label, found by the column label, in the merged
			// data's column order.
			for (int col = 0; col < numColumns; col++)
			{
				String label = mergedGroupingData.getLabel(col);
				String birdId = getBirdNameForLabel(label);
				addRealColumn(retval, definition, birdId);
			}
			addSyntheticColumn(retval,
			    definition.getGroupingValuesGroupKeySyntheticCol());
			// The selection column is added after the key column, and its name is returned for
			// writing the flags.
			String selectionColumnName = addSelectionColumn(retval, definition);

			// Null when no selection id or grouping is defined, or the cache has no entry; then
			// isGroupingSelected marks every row as selected.
			ComparisonSelection selectedGrouping = getSelectedGrouping();

			int numRows = mergedGroupingData.getNumRows();
			// Example: a row with Region East and Size Large yields the key "East.Large", if
			// formatting returns those texts, matching the key format of the primary result.
			for (int row = 0; row < numRows; row++)
			{
				String key = "";
				for (int col = 0; col < numColumns; col++)
				{
					String label = mergedGroupingData.getLabel(col);
					SortValue sortValue = mergedGroupingData.getValue(row, col);
					String birdId = getBirdNameForLabel(label);
					retval.addData(birdId, sortValue.getValue());

					String formattedValue = getFormattedValue(birdId,
						sortValue.getValue());
					if (key.length() > 0)
					{
						key += ".";
					}
					key += formattedValue;
				}
				retval.addData(definition.getGroupingValuesGroupKeySyntheticCol(), key);

				// Values match the selection only through equals, so differing value types do not
				// match.
				boolean isSelected = isGroupingSelected(mergedGroupingData, row,
				    selectedGrouping);
				retval.addData(selectionColumnName, (isSelected? 1.0 : 0.0));
			}
		}
		return (retval);
	}

	/**
	 * Builds a table of the distinct values of one grouping variable, sorted with null first, each
	 * with a selection flag of 1.0 or 0.0. Returns null when the group has no grouping values
	 * definition of its own.
	 */
	private SimpleInternalResult getGroupingValuesGroupResult(McDefinitionGroup group)
	{
		SimpleInternalResult retval = null;

		// Unlike the other tables, this result is created from a definition string held on the
		// group.
		String groupingValuesDefinition = group.getGroupingValuesDefinition();
		if (groupingValuesDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, groupingValuesDefinition);
			retval.setDataErrorHandler(modelDataErrorHandler);
			McGroupingData mergedGroupingData = getMergedGroupingData();
			ComparisonSelection selectedGrouping = getSelectedGrouping();
			int numColumns = mergedGroupingData.getNumColumns();
			String groupBirdId = group.getVariable();
			String groupLabel = getLabelForBirdName(groupBirdId);
			// Stays 0 when no merged column has the group's label; values then come from the first
			// column, and no real column is added.
			int groupColumn = 0;
			for (int col = 0; col < numColumns; col++)
			{
				String label = mergedGroupingData.getLabel(col);
				if (label.equals(groupLabel))
				{
					String birdId = getBirdNameForLabel(label);
					addRealColumn(retval, definition, birdId);
					groupColumn = col;
					break;
				}
			}
			String selectionColumnName = addSelectionColumn(retval, definition);
			// LinkedHashSet keeps one of each value by equals, in the order first seen.
			Set<Object> valuesSet = new LinkedHashSet<Object>();
			int numRows = mergedGroupingData.getNumRows();
			for (int row = 0; row < numRows; row++)
			{
				SortValue sortValue = mergedGroupingData.getValue(row, groupColumn);
				valuesSet.add(sortValue.getValue());
			}
			List<Object> values = new ArrayList<Object>(valuesSet);
			// Values must be mutually comparable; a pair whose compareTo rejects the other's type
			// makes the sort throw ClassCastException.
			Collections.sort(values,
				new Comparator<Object>()
				{
					@Override
					public int compare(Object arg0, Object arg1)
					{
						int retval = 0;
						// Nulls sort before all other values, and two nulls compare equal.
						if (arg0 == null)
						{
							if (arg1 == null)
							{
								retval = 0;
							}
							else
							{
								retval = -1;
							}
						}
						else if (arg1 == null)
						{
							retval = 1;
						}
						else
						{
							@SuppressWarnings("unchecked")
							Comparable<Object> object0 = (Comparable<Object>) arg0;
							@SuppressWarnings("unchecked")
							Comparable<Object> object1 = (Comparable<Object>) arg1;
							retval = object0.compareTo(object1);
						}
						return (retval);
					}
				});

			// A value is flagged only when the selection names this group's label with an equal
			// value.
			for (Object value: values)
			{
				retval.addData(groupBirdId, value);
				boolean isSelected = isGroupingSelected(value, groupLabel,
				    selectedGrouping);
				retval.addData(selectionColumnName, (isSelected? 1.0 : 0.0));
			}
			return (retval);
		}
		return (retval);
	}

	/**
	 * Merges the grouping data of each model's training data and any validate and test data, in
	 * model order, then sorts the merged rows.
	 */
	private McGroupingData getMergedGroupingData()
	{
		McGroupingData mergedGroupingData = new McGroupingData();
		for (InternalModelData modelData: modelDataList)
		{
			IModelComparisonData data = modelData.comparisonData;
			IModelComparisonData validateData = modelData.validateComparisonData;
			IModelComparisonData testData = modelData.testComparisonData;
			IMcGroupingData groupingData = data.getGroupingData();
			mergedGroupingData.mergeData(groupingData);
			if (validateData != null)
			{
				groupingData = validateData.getGroupingData();
				mergedGroupingData.mergeData(groupingData);				
			}
			if (testData != null)
			{
				groupingData = testData.getGroupingData();
				mergedGroupingData.mergeData(groupingData);
			}
		}
		// Sorted once after every merge, so the row order does not depend on model order.
		mergedGroupingData.sort();
		return (mergedGroupingData);
	}

	/**
	 * Same lookup as in getPrimaryResult: null unless both a selection id and grouping are defined
	 * and the cache holds an entry.
	 */
	private ComparisonSelection getSelectedGrouping()
	{
		ComparisonSelection retval = null;
		String cacheId = definition.getReferenceComparisonSelection();
		List<McDefinitionGroup> grouping = definition.getGrouping();
		if ((cacheId != null) && (grouping != null))
		{
			GeneratedTableCache cache = getGeneratedTableCache();
			ComparisonSelectionCacheEntry cacheEntry =
			    (ComparisonSelectionCacheEntry)cache.get(cacheId,
			        _queryProperties.getExecutionListener());
			if (cacheEntry != null)
			{
				retval = cacheEntry.getComparisonSelection();
			}
		}
		return (retval);
	}

	/**
	 * Returns true unless some selection entry whose label matches a merged column has a different
	 * value in this row; with no selection every row counts as selected. Example: selection
	 * Region=East against a row with Region West returns false.
	 */
	private boolean isGroupingSelected(McGroupingData groupingData,
	    int selectedRow, ComparisonSelection selectedGrouping)
	{
		boolean retval = true;
		// A null selection gives size 0, so neither loop runs and the row is selected.
		int groupingSize = (selectedGrouping == null) ? 0 :
		    selectedGrouping.getGroupingSize();
		for (int i = 0; retval && (i < groupingSize); i++)
		{
			String selectedLabel = selectedGrouping.getGroupingLabel(i);
			Object selectedValue = selectedGrouping.getGroupingValue(i);
			// The column scan is bounded by the selection's entry count, so only that many leading
			// merged columns are compared.
			for (int col = 0; retval && (col < groupingSize); col++)
			{
				String label = groupingData.getLabel(col);
				if (label.equals(selectedLabel))
				{
					SortValue sortValue = groupingData.getValue(selectedRow, col);
					Object value = sortValue.getValue();
					// Null equals only null; otherwise equals decides, so 1 and 1.0 in different
					// boxed types do not match.
					if ((value == null) ? (selectedValue != null) :
					    !value.equals(selectedValue))
					{
						retval = false;
					}
					break;
				}
			}
		}
		return (retval);
	}

	/**
	 * Returns true only when the selection has an entry for groupLabel and its value equals the
	 * given value; no selection, or no entry for the label, gives false.
	 */
	private boolean isGroupingSelected(Object value, String groupLabel,
	    ComparisonSelection selectedGrouping)
	{
		boolean retval = false;
		int groupingSize = (selectedGrouping == null) ? 0 :
		    selectedGrouping.getGroupingSize();
		for (int i = 0; i < groupingSize; i++)
		{
			String selectedLabel = selectedGrouping.getGroupingLabel(i);
			Object selectedValue = selectedGrouping.getGroupingValue(i);
			// Only the first selection entry with the label counts, and the loop stops there.
			if (groupLabel.equals(selectedLabel))
			{
				retval = (value == null) ? (selectedValue == null) :
				    value.equals(selectedValue);
				break;
			}
		}
		return (retval);
	}

	/**
	 * Returns the share of wrong predictions at one cutoff. Example: tp 40, tn 45, fp 10, fn 5
	 * give (5 + 10) / 100 = 0.15. All four counts must be non-null for the unboxing, and zero
	 * counts give 0.0 / 0.0, which is NaN.
	 */
	private double getMisclassification(IMcAssessmentMisclassificationData rocData)
	{
		double fn = rocData.getMisclassificationFalseNegative();
		double fp = rocData.getMisclassificationFalsePositive();
		double tp = rocData.getMisclassificationTruePositive();
		double tn = rocData.getMisclassificationTrueNegative();
		double misclassification = (fn + fp) / (fn + fp + tp + tn);
		return (misclassification);
	}

	/**
	 * Turns a missing statistic into NaN so every statistic column holds a number.
	 */
	private Double convertForDisplay(Double value)
	{
		Double retval = Double.NaN;
		if (value != null)
		{
			retval = value;
		}
		return (retval);
	}

	/**
	 * Decides whether a validate or test holder is written: it must exist and either the table is
	 * for that partition, or the table is combined and has a partition column to tell rows apart.
	 */
	private boolean shouldOutput(IModelComparisonData comparisonData,
	    EnumPartitionType partitionType,
	    EnumPartitionType requiredPartitionType,
	    GenericSyntheticColumn partitionSyntheticCol, boolean combinePartitions)
	{
		boolean retval = false;
		// A combined table without a partition column writes no validate or test rows, only
		// training rows with suffixed names.
		if ((comparisonData != null) &&
			(partitionType.equals(requiredPartitionType) ||
			(((partitionSyntheticCol != null) && combinePartitions))))
		{
			retval = true;
		}
		return (retval);
	}

	/**
	 * Returns the first selected model's generated model, or null when no model is selected or the
	 * selected one has none; chooseBestModel marks at most one model.
	 */
	private GeneratedModel getSelectedGeneratedModel()
	{
		GeneratedModel retval = null;
		for (InternalModelData modelData: modelDataList)
		{
			if (modelData.isSelected)
			{
				retval = modelData.generatedModel;
				break;
			}
		}
		return (retval);
	}

	/**
	 * Holds one model's data for the result steps: the training holder, optional validate and test
	 * holders, the definition entry and the generated model, plus the selection flag.
	 */
	private class InternalModelData
	{
		public IModelComparisonData comparisonData;
		public IModelComparisonData validateComparisonData;
		public IModelComparisonData testComparisonData;
		public McDefinitionModelInformation definitionData;
		/**
		 * Set only by chooseBestModel, which clears every flag before marking the best model.
		 */
		public boolean isSelected = false;
		public GeneratedModel generatedModel = null;

		public InternalModelData(IModelComparisonData comparisonData,
		    IModelComparisonData validateComparisonData,
		    IModelComparisonData testComparisonData,
		    McDefinitionModelInformation definitionData,
		    GeneratedModel generatedModel)
		{
			// A null holder stays null, and the null is what marks a missing partition everywhere
			// else.
			this.comparisonData =
			    comparisonData == null ? null : comparisonData.copy();
			this.validateComparisonData =
			    validateComparisonData == null ? null : validateComparisonData.copy();
			this.testComparisonData =
				testComparisonData == null ? null : testComparisonData.copy();
			this.definitionData = definitionData;
			this.generatedModel = generatedModel;
		}
	}

	/**
	 * The three partitions, each with a token that is localized into the text written to the
	 * partition columns.
	 */
	private enum EnumPartitionType
	{
		train("generic.partition.train.txt"),
		
		validate("generic.partition.validate.txt"),
		
		test("generic.partition.test.txt");
		
		private final String translationToken;
		
		private EnumPartitionType(String translationToken)
		{
			this.translationToken = translationToken;
		}
		
		/**
		 * Localizes the token on each call with the given locale; callers pass languageLocale.
		 */
		public String getPartitionValueString(Locale languageLocale)
		{
			String retval = LocalizeHelper.getLocalizedToken(translationToken, languageLocale);
			return (retval);
		}
	}
}

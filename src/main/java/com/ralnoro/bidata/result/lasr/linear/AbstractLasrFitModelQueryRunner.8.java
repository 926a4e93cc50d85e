package com.ralnoro.bidata.result.lasr.linear;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.model.ModelInteraction;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base for fit-model runners that turn server tables into per-aspect results. Subclasses fill
 * hasData, the tables and the p-value lists before the result getters are called; every getter
 * returns null when its result definition is null, and an empty result when there is no data.
 */
public abstract class AbstractLasrFitModelQueryRunner extends AbstractInternalMultiResult {
	private AbstractFitModelDefinition				baseDefinition;
	/**
	 * Set from the error row of the overall ANOVA table, so it stays NaN until
	 * getOverallAnovaResult has run with data.
	 */
	protected double								overallErrorDf		= Double.NaN;
	protected boolean								hasData				= false;
	protected ServerTable							dimTable			= null;;
	protected ServerTable							anovaTable			= null;
	protected ServerTable							fitTable			= null;
	protected ServerTable							selectionInfoTable	= null;
	/**
	 * Kept in server order for the model ANOVA; the sorted list feeds the p-value effect and count
	 * results.
	 */
	protected List<PValueData>						pValueDataList		= new ArrayList<PValueData>();
	protected List<PValueData>						sortedPValueDataList= new ArrayList<PValueData>();

	/**
	 * Picks the value and SAS display format for the chosen statistic. A null or unlisted
	 * statistic falls back to the subclass default, and the label key is built from the statistic
	 * actually used, so the label always matches the value.
	 */
	private FitModelStatData getStatLabelValueFormat(GroupStatisticsData groupStatisticsData, EnumFitModelStatistic selectedStatistic){
		Double value;
		String format;

		if (selectedStatistic != null)
			switch( selectedStatistic) {
				case adjustedRSquare:
					value = groupStatisticsData.getAdjustedRSquare();
					format = "COMMA20.4";
					break;
				case aic:
					value = groupStatisticsData.getAic();
					format = "COMMA20.2";
					break;
				case aicc:
					value = groupStatisticsData.getAicc();
					format = "COMMA20.2";
					break;
				case ase:
					value = groupStatisticsData.getAse();
					format = "COMMA20.4";
					break;
				case fValue:
					value = groupStatisticsData.getFValue();
					format = "COMMA20.2";
					break;
				case mse:
					value = groupStatisticsData.getMse();
					format = "COMMA20.4";
					break;
				case probF:
					value = groupStatisticsData.getProbF();
					format = "BEST8.";
					break;
				case rootMse:
					value = groupStatisticsData.getRootMse();
					format = "COMMA20.4";
					break;
				case sbc:
					value = groupStatisticsData.getSbc();
					format = "COMMA20.2";
					break;
				case rSquare:
					value = groupStatisticsData.getRSquare();
					format = "COMMA20.4";
					break;
				case neg2LogLikelihood:
					value = groupStatisticsData.getMinus2LogLikelihood();
					format = "COMMA20.4";
					break;
				case bic:
					value = groupStatisticsData.getBic();
					format = "COMMA20.2";
					break;
				case maxRescaledRSquare:
					value = groupStatisticsData.getMaxRescaledRSquare();
					format = "COMMA20.4";
					break;
				case misclassification:
					value = groupStatisticsData.getMisclassification();
					format = "COMMA20.4";
					break;
				case validateAse:
					value = groupStatisticsData.getAseValidate();
					format = "COMMA20.4";
					break;
				case validateMisclassification:
					value = groupStatisticsData.getMisclassificationValidate();
					format = "COMMA20.4";
					break;
				case gcv:
					value = groupStatisticsData.getGcv();
					format = "COMMA20.4";
					break;
				case gacv:
					value = groupStatisticsData.getGacv();
					format = "COMMA20.4";
					break;
				case ubre:
					value = groupStatisticsData.getUbre();
					format = "COMMA20.4";
					break;
				default:
					selectedStatistic = getDefaultStatistic();
					value = getDefaultStatValue(groupStatisticsData);
					format = getDefaultStatFormat();
					break;
			}
		else {
			selectedStatistic = getDefaultStatistic();
			value = getDefaultStatValue(groupStatisticsData);
			format = getDefaultStatFormat();
		}

		// The key uses the enum constant name, so renaming a constant needs a matching
		// localization key.
		String labelLookup = "regression.selected.stat.value." + selectedStatistic + ".txt";
		String label = LocalizeHelper.getLocalizedToken(labelLookup, _queryProperties.getClientLocale());

		return new FitModelStatData( selectedStatistic, label, value, format);
	}

	protected SimpleInternalResult getPValueEffectResult(){
		ResultDefinition resultDefinition = baseDefinition.getPValueEffectResultDefinition();
		return getPValueEffectResult(resultDefinition, PValueData.PValueType.all);
	}

	/**
	 * Emits one row per p-value entry of the given type, in sorted order; PValueType.all takes
	 * every entry.
	 */
	protected SimpleInternalResult getPValueEffectResult(ResultDefinition resultDefinition, PValueData.PValueType pValueType) {
		SimpleInternalResult retval = null;

		if (resultDefinition != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);

			if (hasData && sortedPValueDataList != null) {
				// Iterate over parameters PValues...
				Iterator<PValueData> iterator = sortedPValueDataList.iterator();
				while (iterator.hasNext()) {
					PValueData pValueData = iterator.next();

					PValueData.PValueType thisPValueType = pValueData.getPValueType();
					if ( pValueType.equals(PValueData.PValueType.all) || pValueType.equals(thisPValueType) )
					{
						retval.addPurposeData("effect", pValueData.getLabelWithLevels());
						double negativeLogPValue    = pValueData.getNegativeLogPValue();
						double pValue               = pValueData.getPValue();
						// The formatted text uses the real negative log p-value while the plotted
						// value uses getNegativeLogPValue, so the two may differ.
						String negativeLogPValueFormatted   = getNegativeLogPValueFormattedString(pValueData.getRealNegativeLogPValue());
						String pValueFormatted              = getPValueFormattedString(pValue);

						retval.addPurposeData("negativeLogPValue", negativeLogPValue);
						retval.addPurposeData("negativeLogPValueFormatted", negativeLogPValueFormatted);
						retval.addPurposeData("pValue", pValue);
						retval.addPurposeData("pValueFormatted", pValueFormatted);

						ModelVariable 		variable 		= pValueData.getVariable();
						ModelInteraction 	interaction 	= pValueData.getInteraction();
						String				columnName		= "";

						// An interaction label wins over a variable; a calculated variable uses
						// its label, otherwise its column name. With neither, xref is an empty
						// string.
						if (interaction != null) columnName = interaction.getLabel(); else
						if (variable != null) if (variable.isCalculation()) columnName = variable.getLabel(); else
							columnName = variable.getColumnName();
						retval.addPurposeData("xref", columnName);					
					}
				}
			}
		}
		return retval;
	}

	protected SimpleInternalResult getPValueCountResult() {
		ResultDefinition   resultDefinition = baseDefinition.getPValueCountResultDefinition();
		return getPValueCountResult(resultDefinition, PValueData.PValueType.all);
	}

	/**
	 * Builds a histogram of negative log p-values in half-unit bins from 0 up to the configured
	 * precision.
	 */
	protected SimpleInternalResult getPValueCountResult(ResultDefinition resultDefinition, PValueData.PValueType pValueType) {
		SimpleInternalResult			retval = null;

		if (resultDefinition != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);

			if (hasData && sortedPValueDataList != null &&  sortedPValueDataList.size() > 0) {
				// Counted first so that an empty selection for this type produces a result with no
				// rows instead of all-zero bins.
				int actualSize = 0;
				Iterator<PValueData> iterator = sortedPValueDataList.iterator();
				while (iterator.hasNext()) {
					PValueData  pValueData  =  iterator.next();
					if ( pValueType.equals(PValueData.PValueType.all) || pValueType.equals(pValueData.getPValueType()) ) actualSize++;
				}
				if (actualSize > 0) {
					// Determine max number of bins...
					int numBins = baseDefinition.getPValuePrecision() * 2;

					// The bins cover a range from 0 to the p-value precision in 0.5 increments...
					double[] lowBins        = new double[numBins];
					double[] highBins       = new double[numBins];
					double[] binCounts      = new double[numBins];

					for (int i = 0; i < numBins; i++) {
						double lowBin       = ((double) i) / 2.0;
						double highBin      = ((double) (i+1)) / 2.0;

						lowBins[i]          = lowBin;
						highBins[i]         = highBin;
						binCounts[i]        = 0.0;
					}

					// Iterate over p values and list of bins; increment bin count when the 
					// value is less-than-or-equal to the high bin and greater than the low bin value...
					iterator = sortedPValueDataList.iterator();
					int numNan = 0;
					while (iterator.hasNext()) {
						PValueData  pValueData          = iterator.next();
						if ( pValueType.equals(PValueData.PValueType.all) || pValueType.equals(pValueData.getPValueType()) ) {
							double      negativeLogPValue   = pValueData.getNegativeLogPValue();
							if (Double.isNaN(negativeLogPValue)) {
								numNan++;
							} else {
								// Find the index of the bin it goes in...
								boolean foundIt = false;
								for (int i = 0; i < numBins; i++) {
									// A value exactly on a boundary goes to the lower bin, since
									// bins are open below and closed above. With precision 3 there
									// are 6 bins (0-0.5 ... 2.5-3); 1.0 lands in 0.5-1.0, not
									// 1.0-1.5.
									if (negativeLogPValue > lowBins[i] && negativeLogPValue <= highBins[i]) {
										binCounts[i]++;
										foundIt = true;
										break;
									}
								}
								// Values outside every bin are clamped into the end bins, so each
								// non-NaN p-value is counted exactly once and the counts sum to
								// actualSize minus numNan.
								if (!foundIt) {
								// Zero and negative values fail the strict lower test of bin 0, so
								// they are folded into the first bin here rather than dropped.
								if (negativeLogPValue <= lowBins[0])
									// Have less-than-the-first-bin case...
									binCounts[0]++;
								else
								    // The value must be greater-than the highest bin...
								    binCounts[numBins - 1]++;
								}
							}
						}
					}
					// NaN p-values are left out of the denominator, so percentages are of effects
					// that had a value. With 10 matching effects and 2 NaN, a bin of 4 reports
					// 0.5.
					int numEffects =  actualSize - numNan;
					for (int i = 0; i < numBins; i++) {
						double binCount = binCounts[i];
						retval.addPurposeData("count", binCount);
						// Guards against division by zero when every matching effect had a NaN
						// p-value; all percents become 0.
						double binPercent = numEffects==0 ? 0 : binCount / numEffects;
						retval.addPurposeData("percent", binPercent);
						double lowBin = lowBins[i];
						retval.addPurposeData("lowerBound", lowBin);
						double highBin = highBins[i];
						retval.addPurposeData("upperBound", highBin);
						// Midpoint of a half-unit bin, e.g. 1.0 to 1.5 gives 1.25.
						double midpoint     = (highBin - lowBin) / 2.0 + lowBin;

						retval.addPurposeData("midpoint", midpoint);
					}
				}
			}
		}
		return retval;
	}

	private SimpleInternalResult getOverallAnovaResult() {
		SimpleInternalResult retval = null;
		ResultDefinition result_def = baseDefinition.getOverallAnovaResultDefinition();
		if (result_def != null) {
			retval = new SimpleInternalResult(_queryProperties, result_def, true);
			// Get rows of data set, iterate over them...
			if (hasData && anovaTable != null && fitTable != null) {
				try {
					// Rows 0, 1 and 2 of the ANOVA table are model, error and corrected total,
					// matching the source labels below.
					int [] anovaRows 		 	= {0, 1, 2};
					Map<Integer, String> anovaSource = new HashMap<Integer, String>();;
					anovaSource.put(0, getClientString("linear.regression.model.txt"));
					anovaSource.put(1, getClientString("linear.regression.error.txt"));
					anovaSource.put(2, getClientString("linear.regression.corrected.total.txt"));

					for (int anovaRow : anovaRows) {
						retval.addPurposeData("source", anovaSource.get(anovaRow));
						Double dfValue =  getValueFromTable(anovaTable, "RowId", "DF", anovaRow);
						retval.addPurposeData("df", dfValue);
						// The error row's degrees of freedom are kept for later use by subclasses.
						if (anovaRow == 1) {
							overallErrorDf = dfValue;
						}

						Double ssValue =  getValueFromTable(anovaTable, "RowId", "SS", anovaRow);
						retval.addPurposeData("ss", ssValue);

						Double msValue =  getValueFromTable(anovaTable, "RowId", "MS", anovaRow);
						retval.addPurposeData("ms", msValue);

						Double fValueValue =  getValueFromTable(anovaTable, "RowId", "FValue", anovaRow);
						retval.addPurposeData("fValue", fValueValue);

						Double probFValue =  getValueFromTable(anovaTable, "RowId", "ProbF", anovaRow);
						retval.addPurposeData("probF", probFValue);

						Double rSquareValue;
						// R-square is only shown on the model row; fit table row 4 holds it, and
						// other rows get NaN.
						if (anovaRow == 0) {
							rSquareValue =  getValueFromTable(fitTable, "RowId", "Value", 4);
						} else {
							rSquareValue = Double.NaN;
						}
						retval.addPurposeData("rSquare", rSquareValue);
					}
				} catch (IOException | ParseException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			}
		}
		return retval;
	}

	private SimpleInternalResult getDimensionsResult() {
		SimpleInternalResult retval = null;
		ResultDefinition result_def = baseDefinition.getDimensionsResultDefinition();
		if (result_def != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, result_def, true);

			// Get rows of data set, iterate over them...
			if (hasData && dimTable != null) {
				try {
					// Num Model Effects...
					Double numEffectsValue =  getValueFromTable(dimTable, "RowId", "Value", 0);
					retval.addPurposeData("description", getClientString("linear.regression.num.model.effects.txt"));
					retval.addPurposeData("value", numEffectsValue);
					retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", numEffectsValue));

					// Num Class Model Effects...
					Double numClassEffectsValue =  getNumClassEffectsValue();
					if ( numClassEffectsValue != null) {
						retval.addPurposeData("description", getClientString("linear.regression.num.class.effects.txt"));
						retval.addPurposeData("value", numClassEffectsValue);
						retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", numClassEffectsValue));
					}

					// Num Cols in X...
					Double numColsInXEffectsValue =  getNumColsInXValue();
					if ( numColsInXEffectsValue != null) {
						retval.addPurposeData("description", getClientString("linear.regression.num.cols.in.x.txt"));
						retval.addPurposeData("value", numColsInXEffectsValue);
						retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", numColsInXEffectsValue));
					}

					// Rank Cross...
					Double rankCrossValue =  getRankCrossValue();
					if ( rankCrossValue != null) {
						retval.addPurposeData("description", getClientString("linear.regression.rank.cross.txt"));
						retval.addPurposeData("value", rankCrossValue);
						retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", rankCrossValue));
					}

					// Num Obs Read...
					Double numObsReadValue =  getValueFromTable(dimTable, "RowId", "Value", 4);
					retval.addPurposeData("description", getClientString("linear.regression.num.obs.read.txt"));
					retval.addPurposeData("value", numObsReadValue);
					retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", numObsReadValue));

					// Num Obs Used...
					Double numObsUsedValue =  getValueFromTable(dimTable, "RowId", "Value", 5);
					retval.addPurposeData("description", getClientString("linear.regression.num.obs.used.txt"));
					retval.addPurposeData("value", numObsUsedValue);
					retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", numObsUsedValue));
				} catch (IOException | ParseException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			}
		}

		return retval;
	}

	private SimpleInternalResult getModelInformationResult() {
		// Define DataBuilders for this aspect of results...
		SimpleInternalResult retval = null;
		ResultDefinition result_def = baseDefinition.getModelInformationResultDefinition();
		if (result_def != null) {
			// Create instance of result builders...
			retval = new SimpleInternalResult(_queryProperties, result_def, true);
			try {
				fillModelInformationResults(retval);
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}

		return retval;
	}

	private SimpleInternalResult getModelAnovaResult() {
		SimpleInternalResult retval = null;
		// Define DataBuilders for this aspect of results...
		ResultDefinition result_def = baseDefinition.getModelAnovaResultDefinition();
		if (result_def != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, result_def, true);
			if (hasData && pValueDataList != null) {
				// Iterate over parameters PValues...
				Iterator<PValueData> iterator = pValueDataList.iterator();
				while (iterator.hasNext()) {
					PValueData pValueData = iterator.next();
					// Only parametric effects that are not rejected appear in the model ANOVA
					// table.
					if (pValueData.isParametric() && ! pValueData.isReject()) {
						retval.addPurposeData("effectLabel", pValueData.getLabelWithLevels());
						retval.addPurposeData("df", pValueData.getDf());
						retval.addPurposeData("ss", pValueData.getSs());
						retval.addPurposeData("ms", pValueData.getMs());
						retval.addPurposeData("fValue", pValueData.getFValue());

						// Put out NaN for probF when the p-value is zero
						double pValue = pValueData.getPValue();
						// A zero p-value is written as NaN so it is not shown as exactly zero.
						retval.addPurposeData("probF", (pValue == 0) ? Double.NaN : pValue);
					}
				}
			}
		}

		return retval;
	}

	private SimpleInternalResult getGeneratedXrefsResult(){
		SimpleInternalResult retval = null;
		ResultDefinition result_def = baseDefinition.getGeneratedXrefsResultDefinition();
		if (result_def != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, result_def, true);

			List<EnumFitModelScoredTableColumn> generatedXrefEnums = baseDefinition.getGeneratedXrefEnums();
			for (EnumFitModelScoredTableColumn xrefEnum : generatedXrefEnums) {
				String purpose = xrefEnum.name();
				retval.addPurposeData("purpose", purpose);

				String xref = xrefEnum.getColumnName();
				retval.addPurposeData("xref", xref);

				String usage;
				// The listed cases fall through to fitrole, so all of them are categorical; every
				// other generated column is quantitative.
				switch(xrefEnum){
					case targetlog:
					case targetgam:
					case intolog:
					case intogam:

					case fitrole:
						usage = "categorical";
						break;
					default:
						usage = "quantitative";
				}
				retval.addPurposeData("usage", usage);
			}
		}
		return retval;
	}

	private SimpleInternalResult getSelectionInfoResult(){
		SimpleInternalResult retval = null;
		ResultDefinition result_def = baseDefinition.getSelectionInfoResultDefinition();
		if (result_def != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, result_def, true);

			// Get rows of data set, iterate over them...
			if (selectionInfoTable != null) {
				try {
					long rowCount = selectionInfoTable.getActualRowCount();
					for (int row = 0; row < rowCount; row++) {
						// Do localization from the rowId for the description to be localized...
						String rowId = selectionInfoTable.getStringAt(row, "RowId");
						String desc;
						// Known row ids get a localized description; any other row keeps the
						// description text from the table.
						switch(rowId) {
							case "METHOD":
							case "SELCRITERION":
							case "CHOOSECRITERION":
							case "STOPCRITERION":
							case "HIERARCHY":
							case "STOPHORIZON":
								desc = LocalizeHelper.getLocalizedToken("linear.regression.selection.info." + rowId.toLowerCase() + ".txt",
										_queryProperties);
								break;

							default:
								desc = selectionInfoTable.getStringAt(row, "description");
							}
						retval.addPurposeData("description", desc);
						String value = selectionInfoTable.getStringAt(row, "value");
						retval.addPurposeData("value", value);
					}
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			}
		}
		return retval;
	}
}

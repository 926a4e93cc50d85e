package com.ralnoro.bidata.query.regression;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegressionHelper {
	/**
	 * Private constructor for the RegressionHelper.
	 */
	private RegressionHelper() {
	}

	/**
	 * Always returns exactly two labels, x first and then y. A missing column or missing
	 * properties leave an empty string, so the label templates always receive two parameters.
	 */
	private static List<String> getAxisParameterLabels(QueryProperties queryProperties, String x, String y) {
		List<String> retval = new ArrayList<String>();

		String xLabel = ""; //$NON-NLS-1$
		String yLabel = ""; //$NON-NLS-1$
		if (queryProperties != null) {
			NamedColumnInterface xAxisNamedColumn = queryProperties.getNamedColumnWithIdentifierName(x);
			if (xAxisNamedColumn != null) {
				xLabel = StringUtil.toString(xAxisNamedColumn.getLabel());
			}
			NamedColumnInterface yAxisNamedColumn = queryProperties.getNamedColumnWithIdentifierName(y);
			if (yAxisNamedColumn != null) {
				yLabel = StringUtil.toString(yAxisNamedColumn.getLabel());
			}
		}

		retval.add(xLabel);
		retval.add(yLabel);
		return retval;
	}

	/**
	 * Returns the localized label for the model coordinates.
	 *
	 * @param queryProperties the properties of the query
	 * @param xAxisVariable the name of the x axis variable
	 * @param yAxisVariable the name of the y axis variable
	 *
	 * @return the localized label for the model coordinates
	 */
	public static String getModelCoordinatesLabel(QueryProperties queryProperties, String xAxisVariable,
			String yAxisVariable) {
		// The x label fills the first template parameter and the y label the second.
		String localizedStringBeforeSubstitution = LocalizeHelper.getLocalizedToken(
				RegressionDefinition.MODEL_COORDINATES_LOCALIZE_TOKEN, queryProperties);

		List<String> parameterList = getAxisParameterLabels(queryProperties, xAxisVariable, yAxisVariable);
		// queryProperties must not be null here, even though getAxisParameterLabels accepts null.
		Locale languageLocale = queryProperties.getClientLocale();

		String retval = StringUtil.replaceTextParameters(localizedStringBeforeSubstitution, parameterList,
				languageLocale);
		return retval;
	}

	/**
	 * Returns the localized label for the analysis.
	 *
	 * @param queryProperties the properties of the query
	 * @param xAxisVariable the name of the x axis variable
	 * @param yAxisVariable the name of the y axis variable
	 *
	 * @return the localized label for the analysis
	 */
	public static String getAnalysisLabel(QueryProperties queryProperties, String xAxisVariable, String yAxisVariable) {
		// Uses the same x and y parameter order as getModelCoordinatesLabel.
		String localizedStringBeforeSubstitution = LocalizeHelper.getLocalizedToken(RegressionDefinition.ANALYSIS_LOCALIZE_TOKEN, queryProperties);

		List<String> parameterList = getAxisParameterLabels(queryProperties, xAxisVariable, yAxisVariable);
		// A null queryProperties fails here.
		Locale languageLocale = queryProperties.getClientLocale();

		String retval = StringUtil.replaceTextParameters(localizedStringBeforeSubstitution, parameterList,
				languageLocale);
		return retval;
	}
}

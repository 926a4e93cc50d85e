package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bireport.models.MultipleDataVisualElement;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.VisualElement;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.util.ExpressionUtils;
import com.ralnoro.services.information.metadata.PathUrl;

/**
 * Stateless singleton that sorts a condition's data into a yes, no or unknown answer for time
 * sensitivity.
 */
public class ExpressionChecker {

	private ExpressionChecker() {
	}
	private static ExpressionChecker _instance = new ExpressionChecker();
	public static ExpressionChecker instance() {
		return _instance;
	}
	
	/**
	 * Determine whether this condition depends upon time-sensitive expressions.
	 * 
	 * @return If time-sensitivity is not possible or sufficient data is not supplied
	 * to determine the result then <b>unknown</b> is returned.  If it is possible that
	 * a time-sensitive expression may come into play then <b>yes</b> is returned.
	 * Only if no possible time-sensitive expression can be found for the Alertable Condition's
	 * test expression is a <b>no</b> returned.
	 * <p>
	 * Inputs are only those necessary to create the Alertable Condition.
	 * <p>
	 * The key assumption in this implementation is that the dataTable and dataDefinition
	 * represent the possible time-sensitive expressions.  Conversely it is assumed that
	 * the test expression itself does not contain time-sensitive expressions.
	 */
	public DataConditionSubscription.TimeBasedQueryStatus hasTimeBasedExpression(PathUrl pathUrl, SASReport report,
			AlertableDataCondition alertableCondition) {
		/**
		 * The calculation for determining the time-based nature of this expression requires that we have the
		 * dataDefinition and dataTable in the report.  So even though they are part of the report passed into
		 * this method they are distinct.
		 */
		VisualElement visualElement = alertableCondition.getVisualElement();

		//The visualElement is used to find the range of data which need to be referenced for
		//an evaulation to occur.
		DataDefinition dataDefinition = null;
		// The primary data object of a multi-data visual is preferred. Any other visual uses its
		// own data definition.
		if (visualElement instanceof MultipleDataVisualElement
				&& ((MultipleDataVisualElement)visualElement).getPrimaryDataObject() != null) {
			dataDefinition = ((MultipleDataVisualElement)visualElement).getPrimaryDataObject();
		}
		else {
			// Throws NullPointerException when the condition has no visual element.
			dataDefinition = visualElement.getDataDefinition();
		}
		// Only the data source and the definition are checked. The test expression is taken to
		// hold no time-sensitive terms.
		return hasTimeBasedExpression(dataDefinition.getDataSourceObject(), dataDefinition);
	}
	public DataConditionSubscription.TimeBasedQueryStatus hasTimeBasedExpression(ReportElement dataSources, 
			ReportElement dataDefinitions) {
		Boolean res = ExpressionUtils.isTimeSensitivePair(dataSources, dataDefinitions);
		// A null answer from the helper means it could not tell, and is mapped to unknown instead
		// of being unboxed.
		if (res == null) {
			return DataConditionSubscription.TimeBasedQueryStatus.unknown;
		}
		if (res) {
			return DataConditionSubscription.TimeBasedQueryStatus.yes;
		}
		else {
			return DataConditionSubscription.TimeBasedQueryStatus.no;
		}
	}
}

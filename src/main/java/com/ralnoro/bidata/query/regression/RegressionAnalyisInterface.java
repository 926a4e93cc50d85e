package com.ralnoro.bidata.query.regression;

import com.ralnoro.bidata.query.PolynomialEquation;

/**
 * Read access to the results of one regression. Apart from the definition, every getter may return
 * null when the value is not available.
 */
public interface RegressionAnalyisInterface {
	
	/**
	 * Return the parameters that defined the analysis that created the analysis results.
	 *
	 * @return the parameters that created the set of analysis results. May not be null.
	 */
	public abstract RegressionDefinition getRegressionDefinition();
	
	/**
	 * Returns a polynomial equation for the analysis result, or null if one is not defined for the type 
	 * of regression specified by the definition.
	 * 
	 * @return the polynomial equation for the analysis result, or null
	 */
	public abstract PolynomialEquation getPolynomialEquation();
	
	/**
	 * Get the r-squared value for the regression.
	 * 
	 * @return The r-squared value.
	 */
	public abstract Double getRSquared();

	/**
	 * Get the correlation value for the regression.
	 * 
	 * @return The correlation value.
	 */
	public abstract Double getCorrelation();


	
	/**
	 * Get the format for the X axis variable
	 * 
	 * @return the X axis format, or null
	 */
	public abstract String getXFormat();

	/**
	 * Get the format for the Y axis variable
	 *
	 * @return the Y axis format, or null
	 */
	public abstract String getYFormat();



	
	/**
	 * Get the average x of the original data, or null.
	 * 
	 * @return the average x of the original data, or null
	 */
	public abstract Double getAverageX();
	
	/**
	 * Get the average y of the original data, or null.
	 * 
	 * @return the average y of the original data, or null
	 */
	public abstract Double getAverageY();
	
	/**
	 * Get the standard deviation of X of the original data, or null.
	 * 
	 * @return the standard deviation of X, or null
	 */
	public abstract Double getStandardDeviationX();


	
	/**
	 * Get the standard deviation of Y of the original data, or null.
	 * 
	 * @return the standard deviation of Y, or null
	 */
	public abstract Double getStandardDeviationY();
	
	/**
	 * Get the number of observations of the original data, or null.
	 * 
	 * @return the number of observations of the original data, or null
	 */
	public abstract Double getObservations();
	
	
	
}

/*
 * String keys for client text shown with regression and correlation results. They cover model type
 * names and their descriptions, the R-square and correlation statistics with help text, and the
 * slope, function, X and Y averages, X and Y standard deviations and observation count. Each value
 * is a key of the form midtier.regression.<name>.txt, not the displayed text itself.
 */
package com.ralnoro.bidata.query;

public class ClientTokenConstants {
    //regression and correlation tokens
    public final static String REGRESSION_MODEL_TYPE = "midtier.regression.modelType.txt";
    /**
     * Cubic, quadratic, linear and p-spline are the four model types. Each has a matching
     * _DESCRIPTION key below.
     */
    public final static String REGRESSION_CUBIC = "midtier.regression.cubic.txt";
    public final static String REGRESSION_QUADRATIC = "midtier.regression.quadratic.txt";
    public final static String REGRESSION_LINEAR = "midtier.regression.linear.txt";
    public final static String REGRESSION_P_SPLINE = "midtier.regression.pspline.txt";
    public final static String REGRESSION_MODEL_DESCRIPTION = "midtier.regression.modelDescription.txt";
    public final static String REGRESSION_CUBIC_DESCRIPTION = "midtier.regression.cubicDescription.txt";
    public final static String REGRESSION_QUADRATIC_DESCRIPTION = "midtier.regression.quadraticDescription.txt";
    public final static String REGRESSION_LINEAR_DESCRIPTION = "midtier.regression.linearDescription.txt";
    public final static String REGRESSION_P_SPLINE_DESCRIPTION = "midtier.regression.psplineDescription.txt";
    public final static String REGRESSION_R_SQUARE = "midtier.regression.rSquare.txt";
    public final static String REGRESSION_CORRELATION = "midtier.regression.correlation.txt";
    /**
     * The correlation help key pairs with the correlation help description key on the next line.
     */
    public final static String REGRESSION_CORRELATION_HELP = "midtier.regression.correlationHelp.txt";
    public final static String REGRESSION_CORRELATION_HELP_DESCRIPTION = "midtier.regression.correlationHelpDescription.txt";
    public final static String REGRESSION_SLOPE = "midtier.regression.slope.txt";
    public final static String REGRESSION_FUNCTION = "midtier.regression.function.txt";
    public final static String REGRESSION_AVERAGE_X = "midtier.regression.averageX.txt";
    public final static String REGRESSION_AVERAGE_Y = "midtier.regression.averageY.txt";
    public final static String REGRESSION_STD_X = "midtier.regression.stdX.txt";
    public final static String REGRESSION_STD_Y = "midtier.regression.stdY.txt";
    public final static String REGRESSION_OBSERVATIONS = "midtier.regression.observations.txt";
}

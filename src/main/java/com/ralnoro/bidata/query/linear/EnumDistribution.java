package com.ralnoro.bidata.query.linear;

/**
 * Controls the distribution that is applied to the relation of the predictor variables :
 * <ul>
 * <li>beta: controls the beta distribution</li>
 * <li>binary: controls the binary distribution</li>
 * <li>binomial: controls the binomial distribution</li>
 * <li>exponential: controls the exponential distribution</li>
 * <li>gamma: controls the gamma distribution</li>
 * <li>genPoisson: controls the generalized Poisson distribution</li>
 * <li>geometric: controls the geometric distribution</li>
 * <li>inverseGaussian: controls the inverse Gaussian distribution</li>
 * <li>negativeBinomial: controls the negative binomial distribution</li>
 * <li>normal: controls the normal distribution</li>
 * <li>poisson: controls the Poisson distribution</li>
 * <li>t: controls the t distribution</li>
 * <li>weibull: controls the Weibull distribution</li>
 * <li>multinomial: controls the multinomial distribution</li>
 * <li>tweedie: controls the tweedie distribution</li>
 * </ul>
 */
public enum EnumDistribution
{
	/**
	 * The constant names are the values as they are read in, so renaming one, for example
	 * genPoisson, breaks existing references. Constant order also affects ordinal values.
	 */
	beta, binary, binomial, exponential, gamma, genPoisson, geometric, inverseGaussian, negativeBinomial, normal, poisson, t, weibull, multinomial, tweedie
}

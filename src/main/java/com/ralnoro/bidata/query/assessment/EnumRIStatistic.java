package com.ralnoro.bidata.query.assessment;

/**
 * The statistic the relative importance results are based off
 * of.
 *
 */
public enum EnumRIStatistic
{
    
    /**
     * The gain relative importance.
     */
    gain,
    
    /**
     * Chi-square relative importance.
     */
    chiSquare,
    
    /**
     * G2 relative importance.
     */
    g2,
    
    /**
     * Gini relative importance.
     */
    gini;
}

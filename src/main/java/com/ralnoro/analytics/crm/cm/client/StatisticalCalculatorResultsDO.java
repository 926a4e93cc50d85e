/*
 * Wraps a single Long result from the statistical calculator, starting at 0.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * This is the typed body for use in returning the calculator results in a SToR structure.
 * 
 */
public class StatisticalCalculatorResultsDO extends BaseDO {
    private static final long serialVersionUID = 1L;

    //--- _statisticResult (long)
    private Long _statisticResult = new Long( 0 );

    public StatisticalCalculatorResultsDO() {
        super();
    }

    /**
     * The long overloads box the value, so the result cannot become null through them; the Long
     * overloads store the argument as given, so getStatisticResult can return null after one of
     * them is passed null.
     */
    public StatisticalCalculatorResultsDO( long statisticResult ) {
        super();
        this._statisticResult = new Long( statisticResult );
    }

    public StatisticalCalculatorResultsDO( Long statisticResult ) {
        super();
        this._statisticResult = statisticResult;
    }

    public Long getStatisticResult() {
        return this._statisticResult;
    }

    public void setStatisticResult( Long _statisticResult ) {
        this._statisticResult = _statisticResult;
    }

    public void setStatisticResult( long _statisticResult ) {
        this._statisticResult = new Long( _statisticResult );
    }
}

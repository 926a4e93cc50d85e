package com.ralnoro.bidata.query.binning;

/**
 * Interface that specifies the binning properties of query definitions.
 */
public interface IBinningDefinition
{
    /**
     * Gets the bin type.
     * @return
     *      the bin type.
     */
    BinType getBinType();
    
    /**
     * Gets the flag indicating if default binning is to be done.
     * @return
     *      the default binning flag.
     */
    boolean getDefaultBinning();
    
    /**
     * Gets the number of bins to produce for the input variable.
     * @return
     *      number of bins to produce
     */
    int getBinCount();

    /**
     * Gets the name of the input variable to bin
     * @return
     *      input variable name
     */
    String getInputVariableToBin();
}

package com.ralnoro.bidata.query.assessment;

/**
 * IModelData objects may also define other key/value data, the keys for these are below.
 */
public enum AssessmentExtraModelDataPropertyKeys
{
    //the number of bins
    responseBinCount,
    
    //the upper and lower bounds of the category bins on the response axis.
    responseLowerBounds, responseUpperBounds,
    
    //a flag that states if when viewing the binned response, the predicted bin should be ascending order or descending order.
    eventDescending
}

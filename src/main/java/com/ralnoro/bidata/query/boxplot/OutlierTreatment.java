package com.ralnoro.bidata.query.boxplot;

/**
 * Represents the user's preference for outlier treatment.
 */
public enum OutlierTreatment
{
   /**
    * Matched by showOutliers, hideOutliers and ignoreOutliers; adding a constant leaves all three
    * false for it.
    */
   show,        //shows outliers
   hide,        //hides outliers
   ignore       //ignores outliers
}

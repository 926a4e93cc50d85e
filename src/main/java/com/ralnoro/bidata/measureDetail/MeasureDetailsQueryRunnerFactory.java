/*
 * Returns a MeasureDetailsQueryRunner for the given query properties; its constructor runs the
 * aggregate, summary and distinct-count queries, so each call does that work.
 */
package com.ralnoro.bidata.measureDetail;

import com.ralnoro.bidata.query.QueryProperties;

public class MeasureDetailsQueryRunnerFactory
{
    public static MeasureDetailsResultInterface getQueryRunner( QueryProperties queryProperties )
    {
        MeasureDetailsResultInterface result = null;
        result = new MeasureDetailsQueryRunner( queryProperties );
        return result;
    }
}

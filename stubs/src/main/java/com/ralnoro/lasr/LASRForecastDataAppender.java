/* Stand-in for the in-memory analytic server client's appender of forecast input: the caller sets the time and
 * values of each record and appends it, then asks for the forecast. The forecast needs the server's time-series
 * engine, which the in-memory server does not have, so forecast() is refused with a LASRException after the
 * records are taken. */
package com.ralnoro.lasr;

import com.ralnoro.lasr.messages.LASRForecastInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LASRForecastDataAppender
{
    private final LASRForecastOptions _options;
    private final List<double[]> _records = new ArrayList<double[]>();
    private double _time = Double.NaN;
    private double[] _values;

    LASRForecastDataAppender(LASRForecastOptions options)
    {
        _options = options;
        int n = options.getVarNames() == null ? 0 : options.getVarNames().length;
        _values = new double[n];
    }

    public void setTime(Double time)
    {
        _time = time == null ? Double.NaN : time;
    }

    public void setDouble(int index, double value)
    {
        if (index >= _values.length)
        {
            double[] v = new double[index + 1];
            System.arraycopy(_values, 0, v, 0, _values.length);
            _values = v;
        }
        _values[index] = value;
    }

    public void appendRecord()
    {
        double[] rec = new double[_values.length + 1];
        rec[0] = _time;
        System.arraycopy(_values, 0, rec, 1, _values.length);
        _records.add(rec);
        _time = Double.NaN;
        _values = new double[_values.length];
    }

    public int getRecordCount()
    {
        return _records.size();
    }

    public LASRForecastInfo[] forecast() throws LASRException, IOException
    {
        throw new LASRException("Forecasting " + _records.size() + " records of " + _options.getTimeVar()
            + " needs the analytic server's time-series engine, which the in-memory server does not have");
    }
}

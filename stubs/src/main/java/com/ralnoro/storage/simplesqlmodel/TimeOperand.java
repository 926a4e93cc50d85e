/* Stand-in for the platform storage layer's simple SQL model: a time of day, written as a time literal
 * ('13:45:00't). */
package com.ralnoro.storage.simplesqlmodel;

import com.ralnoro.text.SASDateTimeFormat;
import com.ralnoro.text.SASFormat;

import java.util.Date;
import java.util.TimeZone;

public class TimeOperand extends BaseValueOperand
{
    public TimeOperand(Date value)
    {
        super(value);
    }

    public String toString()
    {
        Date d = (Date) getValue();
        if (d == null)
        {
            return ".";
        }
        long local = d.getTime() + TimeZone.getDefault().getOffset(d.getTime());
        double value = SASDateTimeFormat.javaDateToSASDateTime(local) % 86400;
        return "'" + SASFormat.getInstance("TIME8.").format(Double.valueOf(value)) + "'t";
    }
}

/* Stand-in for the platform storage layer's simple SQL model: a date and time, written as a datetime literal
 * ('01JAN2020:13:45:00'dt). */
package com.ralnoro.storage.simplesqlmodel;

import com.ralnoro.text.SASDateTimeFormat;
import com.ralnoro.text.SASFormat;

import java.util.Date;
import java.util.TimeZone;

public class TimestampOperand extends BaseValueOperand
{
    public TimestampOperand(Date value)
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
        double value = SASDateTimeFormat.javaDateToSASDateTime(local);
        return "'" + SASFormat.getInstance("DATETIME20.").format(Double.valueOf(value)) + "'dt";
    }
}

/* Stand-in for the platform storage layer's simple SQL model: . */
package com.ralnoro.storage.simplesqlmodel;

import com.ralnoro.text.SASDateTimeFormat;
import com.ralnoro.text.SASFormat;

import java.util.Date;
import java.util.TimeZone;

public class DateOperand extends BaseValueOperand
{
    public DateOperand(Date value)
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
        double value = SASDateTimeFormat.javaDateToSASDate(local);
        return "'" + SASFormat.getInstance("").format(Double.valueOf(value)) + "'d";
    }
}

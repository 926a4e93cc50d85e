/* Stand-in for the platform's formats: a format named like NAMEw.d (such as BEST12., COMMA10.2, DOLLAR8.,
 * PERCENT8.1, DATE9., MMDDYY10., DATETIME20., TIME8., $CHAR20.) turns a value into text, and reads text back.
 * Date values count days since 1 January 1960, datetime values seconds since then, and time values seconds since
 * midnight. A name that is not one of these formats is taken as a user-defined format, which formats as BEST. */
package com.ralnoro.text;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a name of the form NAMEw.d into base name, width and decimals with parseFormat; an absent
 * width comes from defaultWidth. The base name's membership in the DATE, DATETIME, TIME, NUMERIC
 * and CHARACTER sets picks the branch. On the formatting side, text turns numbers, Dates (through
 * SASDateTimeFormat) and numeric strings into a double and hands it to date, datetime, time or
 * number. A null value gives "." or "", and NaN gives ".". A string that does not parse as a
 * number is returned unchanged. All calendar work runs in UTC with English month names, except the
 * NL variants, which use the instance's locale. Only Z pads its output to the width. On the
 * reading side, parseObject first calls parse, which handles each kind in its own way. Date and
 * datetime formats try a fixed list of strict patterns. Time formats read colon-separated parts.
 * Other formats strip currency signs, percent signs, parentheses and grouping before parsing. When
 * parse returns null, parseObject sets the error index.
 */
public class SASFormat extends Format
{
    private static final long serialVersionUID = 1L;

    private static final Pattern NAME = Pattern.compile("^(\\$|\\$?[A-Za-z_][A-Za-z_0-9]*?)(\\d*)\\.(\\d*)$");
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    static final Set<String> DATE = new HashSet<String>(Arrays.asList("DATE", "DDMMYY", "MMDDYY", "YYMMDD", "MONYY",
        "YEAR", "MONTH", "QTR", "YYQ", "WEEKDATE", "WORDDATE", "DOWNAME", "DAY", "WEEKDAY", "MONNAME", "NLDATE",
        "NLDATEW", "NLDATEMN", "NLDATEYM", "NLDATEYQ", "NLDATEMD", "E8601DA", "YYMM", "MMYY", "JULIAN", "YYMON",
        "DATEN", "WEEKDATX", "WORDDATX", "MMDDYYS", "DDMMYYS", "YYMMDDS", "MMDDYYD", "DDMMYYD", "YYMMDDD",
        "MMDDYYP", "DDMMYYP", "YYMMDDP", "MMDDYYN", "DDMMYYN", "YYMMDDN"));
    static final Set<String> DATETIME = new HashSet<String>(Arrays.asList("DATETIME", "DTDATE", "DTMONYY", "DTYEAR",
        "DTWKDATX", "NLDATM", "NLDATMAP", "NLDATMW", "E8601DT", "DATEAMPM", "DTYYQC"));
    static final Set<String> TIME = new HashSet<String>(Arrays.asList("TIME", "HHMM", "HOUR", "TOD", "NLTIME",
        "NLTIMAP", "MMSS", "E8601TM", "TIMEAMPM"));
    static final Set<String> NUMERIC = new HashSet<String>(Arrays.asList("", "F", "BEST", "BESTD", "COMMA", "COMMAX",
        "DOLLAR", "DOLLARX", "PERCENT", "PERCENTN", "E", "Z", "NLNUM", "NLNUMI", "NLMNY", "NLMNYI", "NLPCT",
        "NLPCTN", "NEGPAREN", "EURO", "EUROX", "NUMX", "D", "SSN", "WORDS", "ROMAN", "HEX"));
    static final Set<String> CHARACTER = new HashSet<String>(Arrays.asList("$", "$CHAR", "$UPCASE", "$QUOTE", "$F",
        "$HEX"));

    private static final String[] MONTHS = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT",
        "NOV", "DEC" };

    private final String _name;
    private final String _baseName;
    private final int _width;
    private final int _decimals;
    private final Locale _locale;

    private SASFormat(String name, String baseName, int width, int decimals, Locale locale)
    {
        _name = name;
        _baseName = baseName;
        _width = width;
        _decimals = decimals;
        _locale = locale == null ? Locale.getDefault() : locale;
    }

    public static SASFormat getInstance(String format)
    {
        return getInstance(format, Locale.getDefault());
    }

    /** The format that name names; an empty or malformed name gives IllegalArgumentException. */
    public static SASFormat getInstance(String format, Locale locale)
    {
        String[] parts = parseFormat(format);
        String base = parts[0].toUpperCase(Locale.ROOT);
        int width = parts[1].isEmpty() ? defaultWidth(base) : Integer.parseInt(parts[1]);
        int decimals = parts[2].isEmpty() ? 0 : Integer.parseInt(parts[2]);
        return new SASFormat(format.trim().toUpperCase(Locale.ROOT), base, width, decimals, locale);
    }

    /** Checks the name of a format; an invalid name gives IllegalArgumentException. */
    public static void isValidFormat(String format, Locale locale)
    {
        SASFormat f = getInstance(format, locale);
        if (f.isUserDefinedFormat() && f._baseName.isEmpty())
        {
            throw new IllegalArgumentException("Invalid format name: " + format);
        }
    }

    /** The name, width and decimals of a format name such as COMMA10.2, as text. */
    public static String[] parseFormat(String format)
    {
        if (format == null || format.trim().isEmpty())
        {
            throw new IllegalArgumentException("No format name");
        }
        String f = format.trim();
        if (f.indexOf('.') < 0)
        {
            f = f + ".";
        }
        Matcher m = NAME.matcher(f);
        if (!m.matches())
        {
            if (f.matches("^\\d*\\.\\d*$"))
            {
                String[] wd = f.split("\\.", -1);
                return new String[] { "", wd[0], wd[1] };
            }
            throw new IllegalArgumentException("Invalid format name: " + format);
        }
        return new String[] { m.group(1), m.group(2), m.group(3) };
    }

    private static int defaultWidth(String base)
    {
        if (base.startsWith("$"))
        {
            return 0;
        }
        if (DATE.contains(base))
        {
            return base.equals("DATE") ? 7
                : base.startsWith("NL") || base.startsWith("WEEK") || base.startsWith("WORD") ? 29 : 8;
        }
        if (DATETIME.contains(base))
        {
            return 16;
        }
        if (TIME.contains(base))
        {
            return 8;
        }
        return base.equals("BEST") || base.isEmpty() ? 12 : 6;
    }

    public String getFormatName()
    {
        return _name;
    }

    public String getBaseFormatName()
    {
        return _baseName;
    }

    public int getWidth()
    {
        return _width;
    }

    public int getDecimalWidth()
    {
        return _decimals;
    }

    public boolean isDateFormat()
    {
        return DATE.contains(_baseName);
    }

    public boolean isDateTimeFormat()
    {
        return DATETIME.contains(_baseName);
    }

    public boolean isTimeFormat()
    {
        return TIME.contains(_baseName);
    }

    public boolean isCharacterFormat()
    {
        return _baseName.startsWith("$");
    }

    public boolean isNumericFormat()
    {
        return !isCharacterFormat() && !isDateFormat() && !isDateTimeFormat() && !isTimeFormat();
    }

    public boolean isUserDefinedFormat()
    {
        return !DATE.contains(_baseName) && !DATETIME.contains(_baseName) && !TIME.contains(_baseName)
            && !NUMERIC.contains(_baseName) && !CHARACTER.contains(_baseName);
    }

    public String format(Double value)
    {
        return format((Object) value);
    }

    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
    {
        return toAppendTo.append(text(obj));
    }

    private String text(Object obj)
    {
        if (obj == null)
        {
            return isCharacterFormat() ? "" : ".";
        }
        if (isCharacterFormat())
        {
            String s = obj instanceof Number ? number(((Number) obj).doubleValue(), "BEST", 12, 0) : obj.toString();
            if (_baseName.equals("$UPCASE"))
            {
                s = s.toUpperCase(_locale);
            }
            else if (_baseName.equals("$QUOTE"))
            {
                s = "\"" + s.replace("\"", "\"\"") + "\"";
            }
            return _width > 0 && s.length() > _width ? s.substring(0, _width) : s;
        }
        double d;
        if (obj instanceof Number)
        {
            d = ((Number) obj).doubleValue();
        }
        else if (obj instanceof Date)
        {
            long t = ((Date) obj).getTime();
            d = isDateFormat() ? SASDateTimeFormat.javaDateToSASDate(t)
                : isTimeFormat() ? (SASDateTimeFormat.javaDateToSASDateTime(t) % 86400) : SASDateTimeFormat.javaDateToSASDateTime(t);
        }
        else
        {
            try
            {
                d = Double.parseDouble(obj.toString().trim());
            }
            catch (NumberFormatException e)
            {
                return obj.toString();
            }
        }
        if (Double.isNaN(d))
        {
            return ".";
        }
        if (isDateFormat())
        {
            return date(d);
        }
        if (isDateTimeFormat())
        {
            return datetime(d);
        }
        if (isTimeFormat())
        {
            return time(d);
        }
        return number(d, _baseName, _width, _decimals);
    }

    private String number(double d, String base, int width, int decimals)
    {
        if (Double.isInfinite(d))
        {
            return d > 0 ? "I" : "M";
        }
        switch (base)
        {
            case "COMMA":
            case "NUMX":
            case "COMMAX":
            {
                String s = grouped(Math.abs(d), decimals, base.equals("COMMA") ? Locale.US : Locale.GERMANY);
                return d < 0 ? "-" + s : s;
            }
            case "DOLLAR":
            case "DOLLARX":
            {
                String s = "$" + grouped(Math.abs(d), decimals, base.equals("DOLLAR") ? Locale.US : Locale.GERMANY);
                return d < 0 ? "-" + s : s;
            }
            case "EURO":
            case "EUROX":
            {
                String s = "\u20AC" + grouped(Math.abs(d), decimals, base.equals("EURO") ? Locale.US : Locale.GERMANY);
                return d < 0 ? "-" + s : s;
            }
            case "PERCENT":
            {
                String s = fixed(Math.abs(d) * 100, decimals) + "%";
                return d < 0 ? "(" + s + ")" : s;
            }
            case "PERCENTN":
                return fixed(d * 100, decimals) + "%";
            case "NEGPAREN":
            {
                String s = grouped(Math.abs(d), decimals, Locale.US);
                return d < 0 ? "(" + s + ")" : s;
            }
            case "E":
            {
                int digits = Math.max(1, width - 7);
                return String.format(Locale.ROOT, "%." + digits + "E", d).replace("E+", "E+").replace("E0", "E+0");
            }
            case "Z":
            {
                String s = fixed(Math.abs(d), decimals);
                StringBuilder sb = new StringBuilder(s);
                while (sb.length() < width - (d < 0 ? 1 : 0))
                {
                    sb.insert(0, '0');
                }
                return d < 0 ? "-" + sb : sb.toString();
            }
            case "NLNUM":
            case "NLNUMI":
            {
                NumberFormat f = NumberFormat.getNumberInstance(_locale);
                f.setMinimumFractionDigits(decimals);
                f.setMaximumFractionDigits(decimals);
                return f.format(d);
            }
            case "NLMNY":
            case "NLMNYI":
            {
                NumberFormat f = NumberFormat.getCurrencyInstance(_locale);
                f.setMinimumFractionDigits(decimals);
                f.setMaximumFractionDigits(decimals);
                return f.format(d);
            }
            case "NLPCT":
            case "NLPCTN":
            {
                NumberFormat f = NumberFormat.getPercentInstance(_locale);
                f.setMinimumFractionDigits(decimals);
                f.setMaximumFractionDigits(decimals);
                return f.format(d);
            }
            case "":
            case "F":
            case "D":
                return decimals > 0 || d == Math.rint(d) ? fixed(d, decimals) : best(d, width);
            default:
                return best(d, width);
        }
    }

    private static String fixed(double d, int decimals)
    {
        return new BigDecimal(d).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    private static String grouped(double d, int decimals, Locale locale)
    {
        StringBuilder p = new StringBuilder("#,##0");
        if (decimals > 0)
        {
            p.append('.');
            for (int i = 0; i < decimals; i++)
            {
                p.append('0');
            }
        }
        DecimalFormat f = new DecimalFormat(p.toString(), DecimalFormatSymbols.getInstance(locale));
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f.format(d);
    }

    /** The most digits of d that fit in width characters. */
    private static String best(double d, int width)
    {
        if (d == Math.rint(d) && Math.abs(d) < 1e15)
        {
            String s = Long.toString((long) d);
            if (s.length() <= width)
            {
                return s;
            }
        }
        for (int dec = Math.max(0, width - 2); dec >= 0; dec--)
        {
            String s = new BigDecimal(d).setScale(dec, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
            if (s.length() <= width)
            {
                return s;
            }
        }
        return String.format(Locale.ROOT, "%." + Math.max(0, width - 7) + "E", d);
    }

    private Calendar calendar(long millis)
    {
        Calendar c = Calendar.getInstance(UTC, Locale.US);
        c.setTimeInMillis(millis);
        return c;
    }

    private String date(double days)
    {
        Calendar c = calendar(SASDateTimeFormat.SASDateToJavaDate(Math.floor(days)));
        return date(c, _baseName, _width);
    }

    private String date(Calendar c, String base, int width)
    {
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        String yy = String.format("%02d", y % 100);
        String yyyy = String.format("%04d", y);
        String year = width >= 10 || base.equals("DATE") && width >= 9 || base.startsWith("MONYY") && width >= 7 ? yyyy : yy;
        String sep = base.endsWith("S") || base.equals("MMDDYY") || base.equals("DDMMYY") ? "/"
            : base.endsWith("D") || base.equals("YYMMDD") || base.equals("E8601DA") ? "-" : base.endsWith("P") ? "."
            : base.endsWith("N") && !base.equals("DATEN") ? "" : "/";
        String mm = String.format("%02d", m);
        String dd = String.format("%02d", d);
        switch (base)
        {
            case "DATE":
                return width >= 11 ? dd + "-" + MONTHS[m - 1] + "-" + yyyy
                    : dd + MONTHS[m - 1] + (width >= 9 ? yyyy : yy);
            case "MONYY":
                return MONTHS[m - 1] + (width >= 7 ? yyyy : yy);
            case "YYMON":
                return (width >= 7 ? yyyy : yy) + MONTHS[m - 1];
            case "YEAR":
                return width == 2 ? yy : yyyy;
            case "MONTH":
                return Integer.toString(m);
            case "DAY":
                return Integer.toString(d);
            case "QTR":
                return Integer.toString((m - 1) / 3 + 1);
            case "YYQ":
                return (width >= 6 ? yyyy : yy) + "Q" + ((m - 1) / 3 + 1);
            case "WEEKDAY":
                return Integer.toString(c.get(Calendar.DAY_OF_WEEK));
            case "DOWNAME":
                return new SimpleDateFormat("EEEE", Locale.US).format(utcDate(c));
            case "MONNAME":
                return new SimpleDateFormat("MMMM", Locale.US).format(utcDate(c));
            case "WEEKDATE":
            case "WEEKDATX":
                return new SimpleDateFormat(base.equals("WEEKDATE") ? "EEEE, MMMM d, yyyy"
                    : "EEEE, d MMMM yyyy", Locale.US)
                    .format(utcDate(c));
            case "WORDDATE":
            case "WORDDATX":
                return new SimpleDateFormat(base.equals("WORDDATE") ? "MMMM d, yyyy"
                    : "d MMMM yyyy", Locale.US).format(utcDate(c));
            case "JULIAN":
                return (width >= 7 ? yyyy : yy) + String.format("%03d", c.get(Calendar.DAY_OF_YEAR));
            case "YYMM":
                return yyyy + "M" + mm;
            case "MMYY":
                return mm + "M" + yyyy;
            case "E8601DA":
                return yyyy + "-" + mm + "-" + dd;
            case "DATEN":
                return dd + MONTHS[m - 1] + yyyy;
            case "NLDATE":
            case "NLDATEW":
            case "NLDATEMN":
            case "NLDATEYM":
            case "NLDATEYQ":
            case "NLDATEMD":
                return nl(c, base);
            default:
                break;
        }
        String core = base.replaceAll("[SDPN]$", "");
        if (base.length() > 6 && (core.equals("MMDDYY") || core.equals("DDMMYY") || core.equals("YYMMDD")))
        {
            base = core;
        }
        if (width <= 6)
        {
            sep = "";
        }
        switch (base)
        {
            case "MMDDYY":
                return mm + sep + dd + sep + year;
            case "DDMMYY":
                return dd + sep + mm + sep + year;
            case "YYMMDD":
                return year + sep + mm + sep + dd;
            default:
                return dd + MONTHS[m - 1] + yyyy;
        }
    }

    private String nl(Calendar c, String base)
    {
        Date date = utcDate(c);
        SimpleDateFormat f;
        switch (base)
        {
            case "NLDATEW":
                f = new SimpleDateFormat("EEEE, " + ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, _locale))
                    .toPattern(), _locale);
                break;
            case "NLDATEMN":
                f = new SimpleDateFormat("MMMM", _locale);
                break;
            case "NLDATEYM":
                f = new SimpleDateFormat("MMMM yyyy", _locale);
                break;
            case "NLDATEYQ":
                return c.get(Calendar.YEAR) + " Q" + (c.get(Calendar.MONTH) / 3 + 1);
            case "NLDATEMD":
                f = new SimpleDateFormat("MMMM d", _locale);
                break;
            default:
                f = (SimpleDateFormat) DateFormat.getDateInstance(_width < 20 ? DateFormat.MEDIUM : DateFormat.LONG, _locale);
                break;
        }
        f.setTimeZone(UTC);
        return f.format(date);
    }

    private static Date utcDate(Calendar c)
    {
        return new Date(c.getTimeInMillis() - TimeZone.getDefault().getOffset(c.getTimeInMillis()));
    }

    private String datetime(double seconds)
    {
        Calendar c = calendar(SASDateTimeFormat.SASDateTimeToJavaDate(seconds));
        switch (_baseName)
        {
            case "DTDATE":
                return date(c, "DATE", 9);
            case "DTMONYY":
                return date(c, "MONYY", _width);
            case "DTYEAR":
                return date(c, "YEAR", _width);
            case "DTYYQC":
                return c.get(Calendar.YEAR) + ":" + (c.get(Calendar.MONTH) / 3 + 1);
            case "DTWKDATX":
                return date(c, "WEEKDATX", _width);
            case "E8601DT":
                return date(c, "E8601DA", 10) + "T" + clock(seconds, true);
            case "NLDATM":
            case "NLDATMAP":
            case "NLDATMW":
            {
                DateFormat f = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, _locale);
                f.setTimeZone(UTC);
                return f.format(new Date(c.getTimeInMillis()));
            }
            case "DATEAMPM":
            {
                SimpleDateFormat f = new SimpleDateFormat("ddMMMyy:hh:mm:ss a", Locale.US);
                f.setTimeZone(UTC);
                return f.format(new Date(c.getTimeInMillis())).toUpperCase(Locale.US);
            }
            default:
                return date(c, "DATE", _width >= 18 ? 9 : 7) + ":" + clock(seconds, _width >= 16 || _width == 0);
        }
    }

    private String time(double seconds)
    {
        switch (_baseName)
        {
            case "HOUR":
                return Long.toString((long) Math.floor(seconds / 3600));
            case "HHMM":
                return clock(seconds, false);
            case "MMSS":
            {
                long s = (long) Math.floor(seconds);
                return (s / 60) + ":" + String.format("%02d", s % 60);
            }
            case "NLTIME":
            case "NLTIMAP":
            case "TIMEAMPM":
            {
                DateFormat f = _baseName.equals("TIMEAMPM") ? new SimpleDateFormat("hh:mm:ss a", Locale.US)
                    : DateFormat.getTimeInstance(DateFormat.MEDIUM, _locale);
                f.setTimeZone(UTC);
                return f.format(new Date((long) (seconds * 1000)));
            }
            default:
                return clock(seconds, _width > 5 || _width == 0);
        }
    }

    private String clock(double seconds, boolean withSeconds)
    {
        double s = ((seconds % 86400) + 86400) % 86400;
        if (TIME.contains(_baseName) && _baseName.equals("TIME"))
        {
            s = seconds;
        }
        long whole = (long) Math.floor(s);
        String text = String.format("%02d:%02d", whole / 3600, (whole / 60) % 60);
        if (withSeconds)
        {
            text += String.format(":%02d", whole % 60);
            if (_decimals > 0)
            {
                text += fixed(s - whole, _decimals).substring(1);
            }
        }
        return text;
    }

    public Object parseObject(String source, ParsePosition pos)
    {
        String text = source.substring(pos.getIndex()).trim();
        Object value = parse(text);
        if (value == null)
        {
            pos.setErrorIndex(pos.getIndex());
            return null;
        }
        pos.setIndex(source.length());
        return value;
    }

    private Object parse(String text)
    {
        if (isCharacterFormat())
        {
            return text;
        }
        if (text.equals("."))
        {
            return Double.NaN;
        }
        if (isDateFormat() || isDateTimeFormat())
        {
            for (String p : new String[] { "ddMMMyyyy", "ddMMMyy", "MM/dd/yyyy", "dd/MM/yyyy", "yyyy-MM-dd", "dd-MMM-yyyy",
                "ddMMMyyyy:HH:mm:ss", "ddMMMyy:HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "MMMyyyy" })
            {
                if (_baseName.startsWith("DDMMYY") && p.startsWith("MM/"))
                {
                    continue;
                }
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setTimeZone(UTC);
                f.setLenient(false);
                ParsePosition pp = new ParsePosition(0);
                Date d = f.parse(text, pp);
                if (d != null && pp.getIndex() == text.length())
                {
                    return isDateFormat() ? SASDateTimeFormat.javaDateToSASDate(d.getTime())
                        : SASDateTimeFormat.javaDateToSASDateTime(d.getTime());
                }
            }
            return null;
        }
        if (isTimeFormat())
        {
            String[] parts = text.split(":");
            try
            {
                double s = 0;
                for (String part : parts)
                {
                    s = s * 60 + Double.parseDouble(part);
                }
                for (int i = parts.length; i < 3; i++)
                {
                    s *= 60;
                }
                return s;
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        boolean negative = text.startsWith("(") && text.endsWith(")") || text.startsWith("-");
        boolean percent = text.endsWith("%");
        String digits = text.replaceAll("[()$%\\u20AC\\s-]", "");
        if (_baseName.equals("COMMAX") || _baseName.equals("DOLLARX") || _baseName.equals("EUROX") || _baseName.equals("NUMX"))
        {
            digits = digits.replace(".", "").replace(',', '.');
        }
        else
        {
            digits = digits.replace(",", "");
        }
        try
        {
            double d = Double.parseDouble(digits);
            if (percent)
            {
                d /= 100;
            }
            return negative ? -d : d;
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    public String toString()
    {
        return _name;
    }
}

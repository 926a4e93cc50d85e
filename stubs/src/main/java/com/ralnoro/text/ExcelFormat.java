/* Stand-in for the platform's map from its formats to spreadsheet (Excel) number formats: the Excel format that
 * shows a value as the named format does, for a locale. */
package com.ralnoro.text;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Maps a format name, matched without regard to case, to an Excel number-format string, or to null
 * for a null or unlisted name. Most names map to fixed codes. The locale-dependent ones get a
 * [$-id] prefix from lcid, which falls back to 0x409, followed by either a Java DateFormat pattern
 * rewritten into Excel codes by excel, or a DecimalFormat pattern with the currency sign replaced
 * by the quoted symbol and a negative section added when it lacks one. WEEKDATE and WORDDATE
 * always use the 0x409 prefix.
 */
public class ExcelFormat
{
    private ExcelFormat()
    {
    }

    /** The Excel format of a date, time or datetime format name (without width), or null. */
    public static String getFormat(String sasFormat, Locale locale)
    {
        if (sasFormat == null)
        {
            return null;
        }
        Locale l = locale == null ? Locale.getDefault() : locale;
        String prefix = "[$-" + Integer.toHexString(lcid(l)).toUpperCase(Locale.ROOT) + "]";
        switch (sasFormat.toUpperCase(Locale.ROOT))
        {
            case "DATE": return "ddmmmyyyy";
            case "MMDDYY": return "mm/dd/yyyy";
            case "DDMMYY": return "dd/mm/yyyy";
            case "YYMMDD": case "E8601DA": return "yyyy-mm-dd";
            case "MONYY": return "mmmyyyy";
            case "YEAR": return "yyyy";
            case "MONNAME": case "NLDATEMN": return prefix + "mmmm";
            case "DOWNAME": return prefix + "dddd";
            case "WEEKDATE": return "[$-409]dddd, mmmm d, yyyy";
            case "WORDDATE": return "[$-409]mmmm d, yyyy";
            case "NLDATE": return prefix + excel(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, l)).toPattern());
            case "NLDATEW": return prefix + "dddd, " + excel(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, l)).toPattern());
            case "NLDATEYM": return prefix + "mmmm yyyy";
            case "NLDATEMD": return prefix + "mmmm d";
            case "DATETIME": return "ddmmmyyyy:hh:mm:ss";
            case "E8601DT": return "yyyy-mm-ddThh:mm:ss";
            case "DTDATE": return "ddmmmyyyy";
            case "DTMONYY": return "mmmyyyy";
            case "DTYEAR": return "yyyy";
            case "NLDATM": case "NLDATMAP":
                return prefix + excel(((SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, l)).toPattern());
            case "TIME": case "TOD": case "E8601TM": return "[h]:mm:ss";
            case "HHMM": return "[h]:mm";
            case "HOUR": return "[h]";
            case "MMSS": return "[m]:ss";
            case "NLTIME": case "NLTIMAP":
                return prefix + excel(((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM, l)).toPattern());
            default: return null;
        }
    }

    /** The Excel format of a locale-dependent numeric format name (without width), or null. */
    public static String getNumeric(String sasFormat, Locale locale)
    {
        if (sasFormat == null)
        {
            return null;
        }
        Locale l = locale == null ? Locale.getDefault() : locale;
        NumberFormat f;
        switch (sasFormat.toUpperCase(Locale.ROOT))
        {
            case "NLNUM": case "NLNUMI": f = NumberFormat.getNumberInstance(l); break;
            case "NLMNY": case "NLMNYI": f = NumberFormat.getCurrencyInstance(l); break;
            case "NLPCT": case "NLPCTN": f = NumberFormat.getPercentInstance(l); break;
            default: return null;
        }
        if (!(f instanceof DecimalFormat))
        {
            return null;
        }
        DecimalFormat d = (DecimalFormat) f;
        String symbol = d.getDecimalFormatSymbols().getCurrencySymbol();
        String pattern = d.toPattern().replace("\u00A4", "\"" + symbol + "\"");
        String positive = pattern.split(";")[0];
        String negative = pattern.contains(";") ? pattern.split(";")[1] : "-" + positive;
        return positive + ";" + negative;
    }

    /** A SimpleDateFormat pattern in Excel's codes. */
    private static String excel(String javaPattern)
    {
        StringBuilder out = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < javaPattern.length(); i++)
        {
            char c = javaPattern.charAt(i);
            if (c == '\'')
            {
                quoted = !quoted;
                out.append('"');
                continue;
            }
            if (quoted)
            {
                out.append(c);
                continue;
            }
            int j = i;
            while (j < javaPattern.length() && javaPattern.charAt(j) == c)
            {
                j++;
            }
            int n = j - i;
            switch (c)
            {
                case 'y': out.append(n == 2 ? "yy" : "yyyy"); break;
                case 'M': case 'L': out.append(n >= 4 ? "mmmm" : n == 3 ? "mmm" : n == 2 ? "mm" : "m"); break;
                case 'd': out.append(n >= 2 ? "dd" : "d"); break;
                case 'E': out.append(n >= 4 ? "dddd" : "ddd"); break;
                case 'H': case 'k': out.append(n >= 2 ? "hh" : "h"); break;
                case 'h': case 'K': out.append(n >= 2 ? "hh" : "h"); break;
                case 'm': out.append(n >= 2 ? "mm" : "m"); break;
                case 's': out.append(n >= 2 ? "ss" : "s"); break;
                case 'a': out.append("AM/PM"); break;
                case 'G': case 'z': case 'Z': case 'X': break;
                default: for (int k = 0; k < n; k++) out.append(c); break;
            }
            i = j - 1;
        }
        return out.toString().trim();
    }

    /** The Windows locale id of a locale, for the [$-id] prefix; 0x409 (English, US) when unknown. */
    private static int lcid(Locale l)
    {
        switch (l.getLanguage())
        {
            case "de": return 0x407;
            case "fr": return 0x40C;
            case "es": return 0xC0A;
            case "it": return 0x410;
            case "ja": return 0x411;
            case "zh": return "TW".equals(l.getCountry()) ? 0x404 : 0x804;
            case "ko": return 0x412;
            case "pt": return "BR".equals(l.getCountry()) ? 0x416 : 0x816;
            case "nl": return 0x413;
            case "sv": return 0x41D;
            case "ru": return 0x419;
            case "pl": return 0x415;
            case "en": return "GB".equals(l.getCountry()) ? 0x809 : 0x409;
            default: return 0x409;
        }
    }
}

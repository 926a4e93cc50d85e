/*
 * Translates display formats in both directions between SAS format names and the flex format names
 * used by the web layer, using lookup tables filled once in a static initializer. The SAS-to-flex
 * direction strips width and precision and looks up the base name exactly. Failing that, it takes
 * the longest table key contained in the name, then a character or numeric default, and re-appends
 * the original width and precision. The flex-to-SAS direction tries, in order, locale-specific
 * national language formats, whole-name and base-name tables, a localized currency rule and a
 * per-format maximum width. It then checks the result with SASFormat and falls back to BEST. The
 * tables are private and static and the shown methods only read them after class loading, so every
 * caller shares the same mappings.
 */
package com.ralnoro.bicommon.shared.format;

import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.format.StringLengthComparator;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.text.SASFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class has methods to map SAS formats to the flex formats that are appropriate for the web layer and 
 * flexformats to SAS formats.
 */
public class SASandFlexFormatMapping
{
    /**
     * Keys are SAS base names with width and precision removed, and values are flex base names.
     * getMappedClientFormat finds exact matches here, and getCloseMatchClientFormat finds
     * substring matches through the ordered key list.
     */
    private static Map<String, String> _SAStoFlexFormatMap = new HashMap();
    /**
     * Holds every key of the SAS-to-flex map, sorted once in the static block, so substring
     * matching can test longer names before shorter ones.
     */
    private static List<String> _orderedFlexFormatsLargeToSmall = new ArrayList();

    /**
     * Maximum width per base name; getSASFormatForFlexFormat replaces any requested width with
     * this value. Keys include SAS names such as NLDATE that only appear after the base-name step
     * has rewritten a flex name.
     */
    private static Map<String, Integer> _formatToMaxSASFormatWidthMap;
    /**
     * Flex-to-SAS table consulted twice. With the whole flex name, width included, its value is
     * returned unchanged. With the base name, only the mapped value's base is kept and the
     * caller's width and precision are added back.
     */
    private static Map<String, String> _flexFormatNameToSASFormatNameMap;
    /**
     * Consulted only for non-English locales and before every other table, so an entry here
     * overrides the English mapping for the same base name.
     */
    private static Map<String, String> _internationalFlexFormatNameToSASFormatNameMap;

    /**
     * Numeric fallback used by getMappedClientFormat when neither an exact nor a substring match
     * is found for a SAS name.
     */
    public static final String DEFAULT_NUMERIC_FORMAT = "BEST";

    /**
     * Runs once when the class is loaded. The ordered key list is copied from the SAS-to-flex map
     * after all its puts, so any new SAS key must be added above that copy or substring matching
     * will never see it.
     */
    static
    {
        // Keys are upper-case base names because getMappedClientFormat upper-cases the stripped
        // name before the exact lookup. Many SAS names collapse onto one flex family; for example
        // B8601DA, E8601DA and IS8601DA all land on DATE.
        _SAStoFlexFormatMap.put("B8601DA", "DATE");
        _SAStoFlexFormatMap.put("B8601DN", "DATETIME");
        _SAStoFlexFormatMap.put("B8601DT", "DATETIME");
        _SAStoFlexFormatMap.put("B8601DZ", "DATETIME");
        _SAStoFlexFormatMap.put("B8601LZ", "TIMEAMPM");
        _SAStoFlexFormatMap.put("B8601TM", "TIMEAMPM");
        _SAStoFlexFormatMap.put("B8601TZ", "TIMEAMPM");
        _SAStoFlexFormatMap.put("BEST", "BEST");
        _SAStoFlexFormatMap.put("BESTD", "BEST");
        _SAStoFlexFormatMap.put("BINARY", "F");
        _SAStoFlexFormatMap.put("COMMA", "COMMA");
        _SAStoFlexFormatMap.put("COMMAX", "COMMA");
        _SAStoFlexFormatMap.put("D", "BEST");
        _SAStoFlexFormatMap.put("DATE", "DATE");
        _SAStoFlexFormatMap.put("DATEAMPM", "DATETIME");
        _SAStoFlexFormatMap.put("DATETIME", "DATETIME");
        _SAStoFlexFormatMap.put("DAY", "DAY");
        _SAStoFlexFormatMap.put("DDMMYY", "DDMMYY");
        _SAStoFlexFormatMap.put("DDMMYYx", "DDMMYY");
        _SAStoFlexFormatMap.put("DOLLAR", "DOLLAR");
        _SAStoFlexFormatMap.put("DOLLARX", "DOLLAR");
        _SAStoFlexFormatMap.put("DOWNAME", "DOWNAME");
        _SAStoFlexFormatMap.put("DTDATE", "DTDATE");
        _SAStoFlexFormatMap.put("DTMONYY", "DTMONYY");
        _SAStoFlexFormatMap.put("DTWKDATX", "DTWKDATX");
        _SAStoFlexFormatMap.put("DTYEAR", "DTYEAR");
        _SAStoFlexFormatMap.put("DTYYQC", "DTYYQC");
        _SAStoFlexFormatMap.put("E", "BEST");
        _SAStoFlexFormatMap.put("E8601DA", "DATE");
        _SAStoFlexFormatMap.put("E8601DN", "DATETIME");
        _SAStoFlexFormatMap.put("E8601DT", "DATETIME");
        _SAStoFlexFormatMap.put("E8601DZ", "DATETIME");
        _SAStoFlexFormatMap.put("E8601LZ", "TIMEAMPM");
        _SAStoFlexFormatMap.put("E8601TM", "TIMEAMPM");
        _SAStoFlexFormatMap.put("E8601TZ", "TIMEAMPM");
        _SAStoFlexFormatMap.put("F", "F");
        _SAStoFlexFormatMap.put("FLOAT", "BEST");
        _SAStoFlexFormatMap.put("FRACT", "BEST");
        _SAStoFlexFormatMap.put("HEX", "F");
        _SAStoFlexFormatMap.put("HHMM", "HHMM");
        _SAStoFlexFormatMap.put("HOUR", "HOUR");
        _SAStoFlexFormatMap.put("IB", "F");
        _SAStoFlexFormatMap.put("IBR", "F");
        _SAStoFlexFormatMap.put("IEEE", "BEST");
        _SAStoFlexFormatMap.put("JULDAY", "JULDAY");
        _SAStoFlexFormatMap.put("JULIAN", "JULIAN");
        _SAStoFlexFormatMap.put("MDYAMPM", "DATETIME");
        _SAStoFlexFormatMap.put("MMDDYY", "MMDDYY");
        _SAStoFlexFormatMap.put("MMDDYYx", "MMDDYY");
        _SAStoFlexFormatMap.put("MMSS", "MMSS");
        _SAStoFlexFormatMap.put("MMYY", "MMYY");
        _SAStoFlexFormatMap.put("MONNAME", "MONTH");
        _SAStoFlexFormatMap.put("MONTH", "MONTH");
        _SAStoFlexFormatMap.put("MONYY", "MONYY");
        _SAStoFlexFormatMap.put("NEGPAREN", "BEST");
        _SAStoFlexFormatMap.put("NUM", "BEST");
        _SAStoFlexFormatMap.put("OCTAL", "F");
        _SAStoFlexFormatMap.put("PD", "BEST");
        _SAStoFlexFormatMap.put("PDJULG", "JULIAN");
        _SAStoFlexFormatMap.put("PDJULI", "JULIAN");
        _SAStoFlexFormatMap.put("PERCENT", "PERCENT");
        _SAStoFlexFormatMap.put("PERCENTN", "PERCENT");
        _SAStoFlexFormatMap.put("PIB", "F");
        _SAStoFlexFormatMap.put("PIBR", "F");
        _SAStoFlexFormatMap.put("PK", "F");
        _SAStoFlexFormatMap.put("PVALUE", "BEST");
        _SAStoFlexFormatMap.put("QTR", "YYQC");
        _SAStoFlexFormatMap.put("QTRR", "YYQC");
        _SAStoFlexFormatMap.put("RB", "BEST");
        _SAStoFlexFormatMap.put("ROMAN", "F");
        _SAStoFlexFormatMap.put("SSN", "F");
        _SAStoFlexFormatMap.put("TIME", "TIME");
        _SAStoFlexFormatMap.put("TIMEAMPM", "TIMEAMPM");
        _SAStoFlexFormatMap.put("TOD", "TIMEAMPM");
        _SAStoFlexFormatMap.put("VAXRB", "F");
        _SAStoFlexFormatMap.put("VMSZN", "F");
        _SAStoFlexFormatMap.put("WEEKDATE", "WEEKDATE");
        _SAStoFlexFormatMap.put("WEEKDATX", "WEEKDATE");
        _SAStoFlexFormatMap.put("WEEKDAY", "DOWNAME");
        _SAStoFlexFormatMap.put("WEEKU", "DATE");
        _SAStoFlexFormatMap.put("WEEKV", "DATE");
        _SAStoFlexFormatMap.put("WEEKW", "DATE");
        _SAStoFlexFormatMap.put("WORDDATE", "WORDDATE");
        _SAStoFlexFormatMap.put("WORDDATx", "WORDDATE");
        _SAStoFlexFormatMap.put("WORDF", "BEST");
        _SAStoFlexFormatMap.put("WORDS", "BEST");
        _SAStoFlexFormatMap.put("YEAR", "YEAR");
        _SAStoFlexFormatMap.put("YYMM", "YYMM");
        _SAStoFlexFormatMap.put("YYMMDD", "YYMMDD");
        _SAStoFlexFormatMap.put("YYMMDDX", "YYMMDD");
        _SAStoFlexFormatMap.put("YYMON", "MONYY");
        _SAStoFlexFormatMap.put("YYQ", "YYQC");
        _SAStoFlexFormatMap.put("YYQC", "YYQC");
        _SAStoFlexFormatMap.put("YYQD", "YYQC");
        _SAStoFlexFormatMap.put("YYQP", "YYQC");
        _SAStoFlexFormatMap.put("YYQR", "YYQC");
        _SAStoFlexFormatMap.put("YYQS", "YYQC");
        _SAStoFlexFormatMap.put("YYQN", "DATE");
        _SAStoFlexFormatMap.put("Z", "BEST");
        _SAStoFlexFormatMap.put("ZD", "BEST");
        _SAStoFlexFormatMap.put("EURFRATS", "BEST");
        _SAStoFlexFormatMap.put("EURFRBEF", "BEST");
        _SAStoFlexFormatMap.put("EURFRCHF", "BEST");
        _SAStoFlexFormatMap.put("EURFRCZK", "BEST");
        _SAStoFlexFormatMap.put("EURFRDEM", "BEST");
        _SAStoFlexFormatMap.put("EURFRDKK", "BEST");
        _SAStoFlexFormatMap.put("EURFRESP", "BEST");
        _SAStoFlexFormatMap.put("EURFRFIM", "BEST");
        _SAStoFlexFormatMap.put("EURFRFRF", "BEST");
        _SAStoFlexFormatMap.put("EURFRGBP", "BEST");
        _SAStoFlexFormatMap.put("EURFRGRD", "BEST");
        _SAStoFlexFormatMap.put("EURFRHUF", "BEST");
        _SAStoFlexFormatMap.put("EURFRIEP", "BEST");
        _SAStoFlexFormatMap.put("EURFRITL", "BEST");
        _SAStoFlexFormatMap.put("EURFRLUF", "BEST");
        _SAStoFlexFormatMap.put("EURFRNLG", "BEST");
        _SAStoFlexFormatMap.put("EURFRNOK", "BEST");
        _SAStoFlexFormatMap.put("EURFRPLZ", "BEST");
        _SAStoFlexFormatMap.put("EURFRPTE", "BEST");
        _SAStoFlexFormatMap.put("EURFRROL", "BEST");
        _SAStoFlexFormatMap.put("EURFRRUR", "BEST");
        _SAStoFlexFormatMap.put("EURFRSEK", "BEST");
        _SAStoFlexFormatMap.put("EURFRSIT", "BEST");
        _SAStoFlexFormatMap.put("EURFRTRL", "BEST");
        _SAStoFlexFormatMap.put("EURFRYUD", "BEST");
        _SAStoFlexFormatMap.put("EURTOATS", "BEST");
        _SAStoFlexFormatMap.put("EURTOBEF", "BEST");
        _SAStoFlexFormatMap.put("EURTOCHF", "BEST");
        _SAStoFlexFormatMap.put("EURTOCZK", "BEST");
        _SAStoFlexFormatMap.put("EURTODEM", "BEST");
        _SAStoFlexFormatMap.put("EURTODKK", "BEST");
        _SAStoFlexFormatMap.put("EURTOESP", "BEST");
        _SAStoFlexFormatMap.put("EURTOFIM", "BEST");
        _SAStoFlexFormatMap.put("EURTOFRF", "BEST");
        _SAStoFlexFormatMap.put("EURTOGBP", "BEST");
        _SAStoFlexFormatMap.put("EURTOGRD", "BEST");
        _SAStoFlexFormatMap.put("EURTOHUF", "BEST");
        _SAStoFlexFormatMap.put("EURTOIEP", "BEST");
        _SAStoFlexFormatMap.put("EURTOITL", "BEST");
        _SAStoFlexFormatMap.put("EURTOLUF", "BEST");
        _SAStoFlexFormatMap.put("EURTONLG", "BEST");
        _SAStoFlexFormatMap.put("EURTONOK", "BEST");
        _SAStoFlexFormatMap.put("EURTOPLZ", "BEST");
        _SAStoFlexFormatMap.put("EURTOPTE", "BEST");
        _SAStoFlexFormatMap.put("EURTOROL", "BEST");
        _SAStoFlexFormatMap.put("EURTORUR", "BEST");
        _SAStoFlexFormatMap.put("EURTOSEK", "BEST");
        _SAStoFlexFormatMap.put("EURTOSIT", "BEST");
        _SAStoFlexFormatMap.put("EURTOTRL", "BEST");
        _SAStoFlexFormatMap.put("EURTOYUD", "BEST");
        _SAStoFlexFormatMap.put("BESTX", "BEST");
        _SAStoFlexFormatMap.put("DATEN", "DATEN");
        _SAStoFlexFormatMap.put("DATEYW", "DATE");
        _SAStoFlexFormatMap.put("EURO", "EURO");
        _SAStoFlexFormatMap.put("EUROX", "EURO");
        _SAStoFlexFormatMap.put("HDATE", "DATE");
        _SAStoFlexFormatMap.put("HEBDATE", "DATE");
        _SAStoFlexFormatMap.put("IS8601DA", "DATE");
        _SAStoFlexFormatMap.put("IS8601DN", "DATETIME");
        _SAStoFlexFormatMap.put("IS8601DT", "DATETIME");
        _SAStoFlexFormatMap.put("IS8601DZ", "DATETIME");
        _SAStoFlexFormatMap.put("IS8601TM", "TIMEAMPM");
        _SAStoFlexFormatMap.put("IS8601TZ", "TIMEAMPM");
        _SAStoFlexFormatMap.put("JDATEMDW", "DATE");
        _SAStoFlexFormatMap.put("JDATEYDW", "DATE");
        _SAStoFlexFormatMap.put("JDATEYMD", "DATE");
        _SAStoFlexFormatMap.put("JDATEYMW", "DATE");
        _SAStoFlexFormatMap.put("JNENGO", "DATE");
        _SAStoFlexFormatMap.put("JNENGOW", "DATE");
        _SAStoFlexFormatMap.put("JULDATE", "JULIAN");
        _SAStoFlexFormatMap.put("LMNLJPY", "YEN");
        _SAStoFlexFormatMap.put("MINGUO", "DATE");
        _SAStoFlexFormatMap.put("NENGO", "DATE");
        _SAStoFlexFormatMap.put("ODDSR", "BEST");
        _SAStoFlexFormatMap.put("PERCENTX", "PERCENT");
        _SAStoFlexFormatMap.put("POUND", "POUND");
        _SAStoFlexFormatMap.put("TWMDY", "DATETIME");
        _SAStoFlexFormatMap.put("WON", "WON");
        _SAStoFlexFormatMap.put("XYYMMDD", "DATE");
        _SAStoFlexFormatMap.put("YEN", "YEN");
        _SAStoFlexFormatMap.put("NLDATE", "DATE");
        _SAStoFlexFormatMap.put("NLDATEMD", "DATE");
        _SAStoFlexFormatMap.put("NLDATEMN", "MONTH");
        _SAStoFlexFormatMap.put("NLDATEW", "WEEKDATE");
        _SAStoFlexFormatMap.put("NLDATEWN", "DOWNAME");
        _SAStoFlexFormatMap.put("NLDATEYM", "MONYY");
        _SAStoFlexFormatMap.put("NLDATEYQ", "YYQC");
        _SAStoFlexFormatMap.put("NLDATEYR", "YEAR");
        _SAStoFlexFormatMap.put("NLDATEYW", "DATE");
        _SAStoFlexFormatMap.put("NLDDFDDB", "DATE");
        _SAStoFlexFormatMap.put("NLDDFDDC", "DATE");
        _SAStoFlexFormatMap.put("NLDDFDDD", "DATE");
        _SAStoFlexFormatMap.put("NLDDFDDP", "DATE");
        _SAStoFlexFormatMap.put("NLDDFDDS", "DATE");
        _SAStoFlexFormatMap.put("NLDDFDE", "DATE");
        _SAStoFlexFormatMap.put("NLDDFWKX", "DATE");
        _SAStoFlexFormatMap.put("NLDDFMN", "MONTH");
        _SAStoFlexFormatMap.put("NLSTRMON", "BEST");
        _SAStoFlexFormatMap.put("NLDDFDWN", "WEEKDATE");
        _SAStoFlexFormatMap.put("NLSTRWK", "BEST");
        _SAStoFlexFormatMap.put("NLDDFDN", "DOWNAME");
        _SAStoFlexFormatMap.put("NLDDFMY", "MONYY");
        _SAStoFlexFormatMap.put("NLSTRQTR", "BEST");
        _SAStoFlexFormatMap.put("NLDATMMD", "TIMEAMPM");
        _SAStoFlexFormatMap.put("NLDDFDT", "DATETIME");
        _SAStoFlexFormatMap.put("NLTIMAP", "TIMEAMPM");
        _SAStoFlexFormatMap.put("NLTIME", "TIME");
        _SAStoFlexFormatMap.put("NLDDFDD", "DATE");
        _SAStoFlexFormatMap.put("NLPCT", "PERCENT");
        _SAStoFlexFormatMap.put("NLPCTI", "PERCENT");
        _SAStoFlexFormatMap.put("NLDATMMN", "TIMEAMPM");
        _SAStoFlexFormatMap.put("YYWEEKU", "DATE");
        _SAStoFlexFormatMap.put("YYWEEKV", "DATE");
        _SAStoFlexFormatMap.put("YYWEEKW", "DATE");
        _SAStoFlexFormatMap.put("NLBEST", "BEST");
        _SAStoFlexFormatMap.put("NLNUM", "F");
        _SAStoFlexFormatMap.put("NLNUMI", "F");
        _SAStoFlexFormatMap.put("NLPCTN", "PERCENT");
        _SAStoFlexFormatMap.put("NLPCTP", "PERCENT");
        _SAStoFlexFormatMap.put("NLPVALUE", "F");
        _SAStoFlexFormatMap.put("NLDATM", "DATETIME");
        _SAStoFlexFormatMap.put("NLDATMAP", "DATETIME");
        _SAStoFlexFormatMap.put("NLDATMDT", "DTWKDATX");
        _SAStoFlexFormatMap.put("NLDATMTM", "TIMEAMPM");
        _SAStoFlexFormatMap.put("NLDATMWN", "DATETIME");
        _SAStoFlexFormatMap.put("NLDATMW", "DATETIME");
        _SAStoFlexFormatMap.put("NLDATMYM", "DTMONYY");
        _SAStoFlexFormatMap.put("NLDATMYQ", "DTYYQC");
        _SAStoFlexFormatMap.put("NLDATMYR", "DTYEAR");
        _SAStoFlexFormatMap.put("NLDATMYW", "DTYEAR");
        // The CURRENCY family collects the NLMNI and NLMNL names for each code; a few of them are
        // given a specific family further down.
        _SAStoFlexFormatMap.put("CURRENCY", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIAED", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIAUD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIBGN", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIBRL", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNICAD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNICHF", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNICNY", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNICZK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIDKK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIEEK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIEGP", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIHKD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIHRK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIHUF", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIIDR", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIILS", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIINR", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIKRW", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNILTL", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNILVL", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIMOP", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIMXN", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIMYR", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNINZD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIPLN", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIROL", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIRUB", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIRUR", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNISEK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNISGD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNISKK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNITHB", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNITRY", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNITWD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIZAR", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLAED", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLAUD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLBGN", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLBRL", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLCAD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLCHF", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLCNY", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLCZK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLDKK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLEEK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLEGP", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLHKD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLHRK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLHUF", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLIDR", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLILS", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLINR", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLLTL", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLLVL", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLMOP", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLMXN", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLMYR", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLNZD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLPLN", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLROL", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLRUB", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLRUR", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLSEK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLSGD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLSKK", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLTHB", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLTRY", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLTWD", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNLZAR", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNY", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNYI", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMN", "CURRENCY");
        _SAStoFlexFormatMap.put("NLMNIEUR", "EURO");
        _SAStoFlexFormatMap.put("NLMNIGBP", "POUND");
        _SAStoFlexFormatMap.put("NLMNIJPY", "YEN");
        // A second put for an existing key replaces the earlier value, so NLMNIKRW ends up mapped
        // to WON rather than the CURRENCY value set above. The order of these puts therefore
        // decides the outcome.
        _SAStoFlexFormatMap.put("NLMNIKRW", "WON");
        _SAStoFlexFormatMap.put("NLMNIUSD", "DOLLAR");
        _SAStoFlexFormatMap.put("NLMNLEUR", "EURO");
        _SAStoFlexFormatMap.put("NLMNLGBP", "POUND");
        _SAStoFlexFormatMap.put("NLMNLJPY", "YEN");
        _SAStoFlexFormatMap.put("NLMNLKRW", "WON");
        _SAStoFlexFormatMap.put("NLMNLUSD", "DOLLAR");
        _SAStoFlexFormatMap.put("NLDDFWDX", "DTDATE");
        _SAStoFlexFormatMap.put("NUMX", "BEST");
        _SAStoFlexFormatMap.put("RBW", "F");
        // This key was already put with the same value, so the repeat leaves the map unchanged.
        _SAStoFlexFormatMap.put("EURFRATS", "BEST");
        _SAStoFlexFormatMap.put("EUROTOATS", "BEST");

        // $ variations that don't have customized flex formats map to an empty format name.
        _SAStoFlexFormatMap.put("$KANA", "");
        _SAStoFlexFormatMap.put("$KTRUNC", "");
        _SAStoFlexFormatMap.put("$MSGCASE", "");
        _SAStoFlexFormatMap.put("$QUOTE", "");
        _SAStoFlexFormatMap.put("$REVERJ", "");
        _SAStoFlexFormatMap.put("$REVERS", "");
        _SAStoFlexFormatMap.put("$ROMAJI", "");
        _SAStoFlexFormatMap.put("$UESC", "");
        _SAStoFlexFormatMap.put("$UESCE", "");
        _SAStoFlexFormatMap.put("$UNCR", "");
        _SAStoFlexFormatMap.put("$UNCRE", "");
        _SAStoFlexFormatMap.put("$UPAREN", "");
        _SAStoFlexFormatMap.put("$UPARENE", "");
        _SAStoFlexFormatMap.put("$UPCASE", "");
        _SAStoFlexFormatMap.put("$VARYING", "");
        _SAStoFlexFormatMap.put("$VSLOG", "");
        _SAStoFlexFormatMap.put("$VSLOGR", "");

        // Format names ordered from longest to shortest, so close matching prefers the most specific name.
        _orderedFlexFormatsLargeToSmall.addAll(_SAStoFlexFormatMap.keySet());
        StringLengthComparator stringLengthComparator = new StringLengthComparator();
        Collections.sort(_orderedFlexFormatsLargeToSmall, stringLengthComparator);

        // Width caps apply in getSASFormatForFlexFormat after any base-name rewrite. Both flex
        // names such as MONYY and the SAS names they turn into, such as NLDATE and NLDATM,
        // therefore appear as keys.
        _formatToMaxSASFormatWidthMap = new HashMap<String, Integer>();
        _formatToMaxSASFormatWidthMap.put("", 32);
        _formatToMaxSASFormatWidthMap.put("BEST", 32);
        _formatToMaxSASFormatWidthMap.put("DATE", 11);
        _formatToMaxSASFormatWidthMap.put("DATEN", 11);
        _formatToMaxSASFormatWidthMap.put("DAY", 32);
        _formatToMaxSASFormatWidthMap.put("DOLLAR", 32);
        _formatToMaxSASFormatWidthMap.put("DDMMYY", 10);
        _formatToMaxSASFormatWidthMap.put("DOWNAME", 32);
        _formatToMaxSASFormatWidthMap.put("JULDAY", 32);
        _formatToMaxSASFormatWidthMap.put("JULIAN", 7);
        _formatToMaxSASFormatWidthMap.put("MMDDYY", 10);
        _formatToMaxSASFormatWidthMap.put("MMYY", 32);
        _formatToMaxSASFormatWidthMap.put("MONTH", 32);
        _formatToMaxSASFormatWidthMap.put("MONYY", 7);
        _formatToMaxSASFormatWidthMap.put("WEEKDATE", 37);
        _formatToMaxSASFormatWidthMap.put("WORDDATE", 32);
        _formatToMaxSASFormatWidthMap.put("YEAR", 32);
        _formatToMaxSASFormatWidthMap.put("YYMM", 32);
        _formatToMaxSASFormatWidthMap.put("YYMMDD", 10);
        _formatToMaxSASFormatWidthMap.put("YYMON", 32);
        _formatToMaxSASFormatWidthMap.put("YYQC", 32);
        _formatToMaxSASFormatWidthMap.put("MONNAME", 32);
        _formatToMaxSASFormatWidthMap.put("HOUR", 20);
        _formatToMaxSASFormatWidthMap.put("MMSS", 20);
        _formatToMaxSASFormatWidthMap.put("DATETIME", 40);
        _formatToMaxSASFormatWidthMap.put("DTDATE", 9);
        _formatToMaxSASFormatWidthMap.put("DTMONYY", 7);
        _formatToMaxSASFormatWidthMap.put("DTWKDATX", 37);
        _formatToMaxSASFormatWidthMap.put("DTYEAR", 4);
        _formatToMaxSASFormatWidthMap.put("DTYYQC", 6);
        _formatToMaxSASFormatWidthMap.put("HHMM", 20);
        _formatToMaxSASFormatWidthMap.put("TIME", 11);

        // These are names the flex table produces: CURRENCY becomes NLMNY, POUND becomes NLMNLGBP,
        // WON becomes NLMNIKRW, DATE becomes NLDATE and DATETIME becomes NLDATM. Listing them lets
        // the width cap still apply after that rewrite.
        _formatToMaxSASFormatWidthMap.put("NLMNY", 32);
        _formatToMaxSASFormatWidthMap.put("NLMNLGBP", 32);
        _formatToMaxSASFormatWidthMap.put("NLMNIKRW", 32);
        _formatToMaxSASFormatWidthMap.put("NLDATE", 40);
        _formatToMaxSASFormatWidthMap.put("NLDATEWN", 40);
        _formatToMaxSASFormatWidthMap.put("NLDATM", 40);
        _formatToMaxSASFormatWidthMap.put("NLDATEMN", 40);
        _formatToMaxSASFormatWidthMap.put("NLTIMAP", 22);

        _flexFormatNameToSASFormatNameMap = new HashMap<String, String>();
        _internationalFlexFormatNameToSASFormatNameMap = new HashMap<String, String>();

        // Keys that carry digits, such as YYMM8 or MMDDYY8, only match when the whole flex name
        // equals them, and their values are returned as written, width included. Keys without
        // digits, such as DATE or POUND, are used at the base-name step, where the caller's width
        // replaces any width in the value.
        _flexFormatNameToSASFormatNameMap.put("YYMM8", "YYMMS32.");
        _flexFormatNameToSASFormatNameMap.put("MMYY8", "MMYYs8.");
        _flexFormatNameToSASFormatNameMap.put("MONNAME7", "NLDATEMN9.");
        _flexFormatNameToSASFormatNameMap.put("JULDAY1", "JULDAY3.");
        _flexFormatNameToSASFormatNameMap.put("MMDDYY8", "MMDDYY10.");
        _flexFormatNameToSASFormatNameMap.put("TIME8", "TIMEAMPM12.");
        _flexFormatNameToSASFormatNameMap.put("HHMM5", "TIMEAMPM8."); // shows time in "hh:mm AM/PM" format
        _flexFormatNameToSASFormatNameMap.put("F", "32.");
        _flexFormatNameToSASFormatNameMap.put("CURRENCY", "NLMNY");
        _flexFormatNameToSASFormatNameMap.put("DATEN9", "MMDDYY10.");
        _flexFormatNameToSASFormatNameMap.put("POUND", "NLMNLGBP");
        _flexFormatNameToSASFormatNameMap.put("WON", "NLMNIKRW");
        _flexFormatNameToSASFormatNameMap.put("DATE", "NLDATE");
        _flexFormatNameToSASFormatNameMap.put("MONNAME", "NLDATEMN");
        _flexFormatNameToSASFormatNameMap.put("MONTH3", "MONNAME3."); // displays the first 3 letters of the month
        _flexFormatNameToSASFormatNameMap.put("MONTH7", "MONNAME9.");
        _flexFormatNameToSASFormatNameMap.put("WORDDATE9", "MONNAME9.");
        _flexFormatNameToSASFormatNameMap.put("WORDDATE3", "MONNAME3.");
        _flexFormatNameToSASFormatNameMap.put("WEEKDATE9", "DOWNAME9.");
        _flexFormatNameToSASFormatNameMap.put("WEEKDATE3", "DOWNAME3.");
        _flexFormatNameToSASFormatNameMap.put("DATE11", "MMDDYYS.");

        _flexFormatNameToSASFormatNameMap.put("DOWNAME1", "DOWNAME3."); // displays the first 3 letters of the day
        _flexFormatNameToSASFormatNameMap.put("DOWNAME11", "DOWNAME11.");

        _flexFormatNameToSASFormatNameMap.put("DATETIME", "NLDATM.");
        // These keys include a precision, so they only match a whole flex name. That lookup
        // returns at once, so TIMEAMPM2.0 becomes TIMEAMPM5.0 and is not carried on to
        // TIMEAMPM8.0.
        _flexFormatNameToSASFormatNameMap.put("TIMEAMPM2.0", "TIMEAMPM5.0"); // widened to show more of the time
        _flexFormatNameToSASFormatNameMap.put("TIMEAMPM5.0", "TIMEAMPM8.0");
        _flexFormatNameToSASFormatNameMap.put("TIMEAMPM8.0", "TIMEAMPM11.0");

        // National language formats used for non-English locales
        _internationalFlexFormatNameToSASFormatNameMap.put("DOWNAME", "NLDATEWN");
        _internationalFlexFormatNameToSASFormatNameMap.put("MONYY", "NLDATEYM.");
        _internationalFlexFormatNameToSASFormatNameMap.put("WEEKDATE", "NLDATEW.");
        _internationalFlexFormatNameToSASFormatNameMap.put("DTDATE", "NLDATMDT.");
        _internationalFlexFormatNameToSASFormatNameMap.put("DTYEAR", "NLDATMYR.");
        _internationalFlexFormatNameToSASFormatNameMap.put("DTMONYY", "NLDATMYM.");
        _internationalFlexFormatNameToSASFormatNameMap.put("DTWKDATX", "NLDATMWN.");
        _internationalFlexFormatNameToSASFormatNameMap.put("DTYYQC", "NLDATMYQ.");
        _internationalFlexFormatNameToSASFormatNameMap.put("MONTH", "NLDATEMN.");
        _internationalFlexFormatNameToSASFormatNameMap.put("WORDDATE", "NLDATE.");
        _internationalFlexFormatNameToSASFormatNameMap.put("DATETIME", "NLDATMAP.");
        // Every value in this table except this one ends in a bare dot and is returned with no
        // width; this entry fixes width 22.
        _internationalFlexFormatNameToSASFormatNameMap.put("TIMEAMPM", "NLTIMAP22.");
    }

    /**
     * Maps a SAS format name to the flex format used by the client, keeping its width and precision.
     */
    public static String getMappedClientFormat(final String SASFormatName, boolean isNumeric)
    {
        // Stays null until one of three sources supplies a base name: the exact table, the
        // substring search, or a character or numeric default.
        String result = null;

        if (SASFormatName != null)
        {
            // Width and precision are stripped and the name upper-cased so that, for example,
            // comma12.2 finds the COMMA key. A null name skips this lookup entirely.
            String cleanedName = FormatUtil.getFormatWithoutWidthOrPrecision(SASFormatName).toUpperCase();

            result = _SAStoFlexFormatMap.get(cleanedName);
        }

        if (result == null)
        {
            // Receives the raw name, not the stripped upper-case one, and is also reached for a
            // null name, which it treats as no match. An exact hit whose value is empty is still
            // non-null, so neither fallback runs for it.
            result = getCloseMatchClientFormat(SASFormatName);
        }

        if (result == null)
        {
            // Character formats fall back to the bare $ family and numeric ones to BEST; isNumeric
            // only matters here, when no table entry matched.
            if (!isNumeric)
            {
                result = "$";
            }
            else
            {
                result = DEFAULT_NUMERIC_FORMAT;
            }
        }

        // The original name's width and precision are appended to whichever base was chosen.
        // COMMAX with width 12 and precision 2 comes back as COMMA followed by the same width and
        // precision parts.
        result += FormatUtil.getWidthString(SASFormatName);
        result += FormatUtil.getPrecisionString(SASFormatName);

        return result;
    }

    /**
     * Try to find a match by contained string to map a non-standard SAS format to a reasonable
     * flexformat.
     */
    public static String getCloseMatchClientFormat(final String SASFormatName)
    {
        if (SASFormatName != null)
        {
            // Keys are tried longest first. XDATETIME20. contains DATETIME and DATE as well as
            // one-letter keys such as D and E, and the eight-letter DATETIME is reached first. A
            // name containing no key gives null.
            for (String potentialFormat : _orderedFlexFormatsLargeToSmall)
            {
                // Matching is case-sensitive and the name is not upper-cased here, and every key
                // has an upper-case letter, so an all-lower-case name matches no key.
                if (SASFormatName.contains(potentialFormat))
                {
                    // The match can be an entry with an empty value, such as a $ variant, which
                    // callers receive as a non-null result.
                    return _SAStoFlexFormatMap.get(potentialFormat);
                }
            }
        }

        return null;
    }

    /**
     * @param locale the locale to check; the default locale is used when null
     * @return true for any English locale, false for all others
     */
    public static boolean isEnglishLocale(Locale locale)
    {
        // Starts true so that English is assumed when no locale can be found.
        boolean result = true;
        if (locale == null)
        {
            locale = Locale.getDefault();
        }
        if (locale != null)
        {
            // Only the language code is compared, so country and variant are ignored: en_GB and
            // en_US both count as English, while fr_CA does not.
            String language = locale.getLanguage();
            if (EqualsUtil.areEquals(language, Locale.ENGLISH.getLanguage()))
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * Translates a flexformat to a SAS format name that correctly displays the variable.
     */
    public static String getSASFormatForFlexFormat(String flexFormatName, Locale locale)
    {
        // Carries the candidate through the steps below and is rebuilt by the base-name and width
        // steps, while flexFormatName keeps the caller's original.
        String workingFormat = flexFormatName;
        // Base name used by the locale check and the base-name lookup. It is recomputed further
        // down once workingFormat may have changed.
        String formatWithoutWidthOrPrecision = FormatUtil.getFormatWithoutWidthOrPrecision(workingFormat);

        // Non-English locales use the national language formats where one exists
        if (!isEnglishLocale(locale) && _internationalFlexFormatNameToSASFormatNameMap.containsKey(formatWithoutWidthOrPrecision))
        {
            // This branch returns before the whole-name, currency, width cap and SASFormat steps.
            // The caller's width is read only to choose between the two NLDATM variants below.
            int formatWidth = FormatUtil.getWidthOfFormat(flexFormatName);

            String sasFmt = _internationalFlexFormatNameToSASFormatNameMap.get(formatWithoutWidthOrPrecision);
            // DTWKDATX30. in a non-English locale maps to NLDATMWN., and because 30 is above 25 it
            // is returned as NLDATMW. At width 20 NLDATMWN. is kept.
            if (sasFmt != null && sasFmt.equalsIgnoreCase("NLDATMWN.") && formatWidth > 25)
            {
                // use the format without"WN" to provide room for the year in the format result.
                sasFmt = "NLDATMW.";
            }
            return sasFmt;

        }

        // A whole-name hit returns the table value as written, skipping the currency rule, the
        // width cap and the SASFormat check.
        if (_flexFormatNameToSASFormatNameMap.containsKey(flexFormatName))
        {
            return _flexFormatNameToSASFormatNameMap.get(flexFormatName);
        }

        // Localized currency formats map to NLMNY
        if (FormatUtil.isLocalizedCurrency(flexFormatName))
        {
            // Builds NLMNY with the caller's width and precision and returns it directly, so the
            // NLMNY width cap below is not applied on this path and the result is not checked.
            StringBuffer builtFormatName = new StringBuffer();
            builtFormatName.append("NLMNY");
            builtFormatName.append(FormatUtil.getWidthOfFormat(workingFormat));
            builtFormatName.append(FormatUtil.getPrecisionString(workingFormat));

            workingFormat = builtFormatName.toString();
            return workingFormat;
        }

        if (_flexFormatNameToSASFormatNameMap.containsKey(formatWithoutWidthOrPrecision))
        {
            // Only the mapped value's base name is kept. For example, DATETIME8 with no precision
            // becomes NLDATM8 here, and the width step then turns it into NLDATM40.
            formatWithoutWidthOrPrecision = FormatUtil.getFormatWithoutWidthOrPrecision(_flexFormatNameToSASFormatNameMap.get(formatWithoutWidthOrPrecision));

            StringBuffer builtFormatName = new StringBuffer();
            builtFormatName.append(formatWithoutWidthOrPrecision);
            builtFormatName.append(FormatUtil.getWidthOfFormat(workingFormat));

            // Append the correct precision to be consistent
            builtFormatName.append(FormatUtil.getPrecisionString(workingFormat));

            workingFormat = builtFormatName.toString();
        }

        // Recomputed because the base-name step may have replaced the base, and the width cap must
        // be looked up under the new name.
        formatWithoutWidthOrPrecision = FormatUtil.getFormatWithoutWidthOrPrecision(workingFormat);

        // Names starting with DTWKDATX keep their own width even though DTWKDATX has a cap entry.
        // Otherwise the requested width is replaced, not limited: MONYY5 with no precision becomes
        // MONYY7.
        if (_formatToMaxSASFormatWidthMap.containsKey(formatWithoutWidthOrPrecision) && !workingFormat.startsWith("DTWKDATX"))
        {
            int maxWidth = _formatToMaxSASFormatWidthMap.get(formatWithoutWidthOrPrecision);

            // Use the maximum width for this format, keeping the precision and ending with a "."
            StringBuffer builtFormatName = new StringBuffer();
            builtFormatName.append(formatWithoutWidthOrPrecision);
            builtFormatName.append(maxWidth);

            builtFormatName.append(FormatUtil.getPrecisionString(workingFormat));

            // A dot is added only when none is present. When the precision part brings its own
            // dot, BEST12.3 gives BEST32.3 with no extra dot.
            if (!builtFormatName.toString().contains("."))
                builtFormatName.append(".");

            workingFormat = builtFormatName.toString();
        }

        // Only an exception from this call leads to the BEST fallback; the call's return value is
        // not read.
        try
        {
            // Confirm this is a valid format before returning it.
            SASFormat.isValidFormat(workingFormat, locale);
            // Reached by the base-name, width-cap and untouched paths. A flex name that matched no
            // table arrives here unchanged.
            return workingFormat;
        }
        catch(Exception e)
        {
            // Fall back to BEST. when the format cannot be used
            return "BEST.";
        }
    }
}

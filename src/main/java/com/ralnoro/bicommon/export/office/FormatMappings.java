package com.ralnoro.bicommon.export.office;

import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.storage.jdbc.export.RB;
import com.ralnoro.text.ExcelFormat;
import com.ralnoro.text.SASDateTimeFormat;
import com.ralnoro.util.Strings;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tables to map an existing SAS format name
 * to its Excel counterpart.
 *
 */
@SASScope
public class FormatMappings
{
   public static final String EXCEL_DEFAULT_NUMERIC_FORMAT = "General";  //$NON-NLS-1$
   public static final String EXCEL_DEFAULT_DATE_FORMAT = "m/d/yyyy h:mm";
   public static final String EXCEL_DEFAULT_TIME_FORMAT = "[h]:mm:ss";
   
   /**
    * Locale used consistently for uppercase conversions
    */
   public static final Locale DEFAULT_LOCALE = Locale.US;
   
   /**
    * Used as local format value to indicate the format depends on Locale,
    * meaning the Excel format is obtained from ExcelFormat.
    */
   public static final String LOCALIZED_FORMAT = "LF";  //$NON-NLS-1$
   /**
    * Marks numeric formats whose pattern comes from ExcelFormat.getNumeric for the locale.
    * Requested decimals are then spliced into it.
    */
   public static final String NUMERIC_LOCALIZED_FORMAT = "NLF";  //$NON-NLS-1$
   /**
    * Marks Japanese formats that are looked up under their NL counterpart name.
    */
   public static final String JAPANESE_LOCALIZED_FORMAT = "JLF";  //$NON-NLS-1$
   /**
    * Marks Japanese formats that are looked up under their own name with Locale.JAPAN.
    */
   public static final String JAPANESE_FORMAT = "JF";  //$NON-NLS-1$
   
   /**
    * Declared as double so that seconds divided by it keep their fraction.
    */
   public static final double SECONDS_IN_DAY = 24*60*60;
   
   private static final Log _log = new LogImpl(FormatMappings.class);
   
   /**
    * Cached Excel formats for DATEN, keyed by the locale string.
    */
   private static final Map<String, String> DateN9FormatMapping = new ConcurrentHashMap<String, String>();
   
   /**
    * Key is SAS format. Value is Excel format.
    */
   public static final Map<String, String> DateFormatsMapping = new HashMap<String, String>(30);
   
   public static final Map<String, String> TimeFormatsMapping;
   
   public static final Map<String, String> DateTimeFormatsMapping;
   
   public static final Map<String, String> NumericFormatsMapping;
   
   static {
      
      // Excel formats may start with [$-<locale ID>] to set the locale used to display them.
      
      DateFormatsMapping.put("AFRDFDD", "[$-436]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("AFRDFDE", "[$-436]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      // A null value still makes the name count as a date format for type detection. The Excel
      // pattern then comes from the formula path or the caller's handling of null.
      DateFormatsMapping.put("AFRDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("AFRDFDWN", "[$-436]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("AFRDFMN", "[$-436]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("AFRDFMY", "[$-436]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("AFRDFWDX", "[$-436]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("AFRDFWKX", "[$-436]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("B8601DA", "[$-409]yyyymmdd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CATDFDD", "[$-403]dd/mm/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CATDFDE", "[$-403]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CATDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CATDFDWN", "[$-403]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CATDFMN", "[$-403]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CATDFMY", "[$-403]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CATDFWDX", "[$-403]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CATDFWKX", "[$-403]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CRODFDD", "[$-41a]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CRODFDE", "[$-41a]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CRODFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CRODFDWN", "[$-41a]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CRODFMN", "[$-41a]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CRODFMY", "[$-41a]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CRODFWDX", "[$-41a]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CRODFWKX", "[$-41a]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CSYDFDD", "[$-405]dd/mm/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CSYDFDE", "[$-405]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CSYDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CSYDFDWN", "[$-405]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CSYDFMN", "[$-405]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CSYDFMY", "[$-405]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CSYDFWDX", "[$-405]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("CSYDFWKX", "[$-405]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DANDFDD", "[$-406]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DANDFDE", "[$-406]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DANDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DANDFDWN", "[$-406]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DANDFMN", "[$-406]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DANDFMY", "[$-406]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DANDFWDX", "[$-406]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DANDFWKX", "[$-406]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DATE", "[$-409]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DATEN", LOCALIZED_FORMAT);
      DateFormatsMapping.put("DAY", "[$-409]dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DDMMYY", "[$-409]dd/mm/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DDMMYYB", "[$-409]dd mm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DDMMYYC", "[$-409]dd:mm:yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DDMMYYD", "[$-409]dd-mm-yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DDMMYYN", "[$-409]ddmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DDMMYYP", "[$-409]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DDMMYYS", "[$-409]dd/mm/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DESDFDD", "[$-807]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DESDFDE", "[$-807]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DESDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DESDFDWN", "[$-807]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DESDFMN", "[$-807]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DESDFMY", "[$-807]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DESDFWDX", "[$-807]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DESDFWKX", "[$-807]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DEUDFDD", "[$-407]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DEUDFDE", "[$-407]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DEUDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DEUDFDWN", "[$-407]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DEUDFMN", "[$-407]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DEUDFMY", "[$-407]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DEUDFWDX", "[$-407]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DEUDFWKX", "[$-407]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("DOWNAME", "[$-409]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("E8601DA", "[$-409]yyyy-mm-dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ENGDFDD", "[$-409]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ENGDFDE", "[$-409]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ENGDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ENGDFDWN", "[$-409]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ENGDFMN", "[$-409]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ENGDFMY", "[$-409]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ENGDFWDX", "[$-409]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ENGDFWKX", "[$-409]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ESPDFDD", "[$-c0a]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ESPDFDE", "[$-c0a]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ESPDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ESPDFDWN", "[$-c0a]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ESPDFMN", "[$-c0a]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ESPDFMY", "[$-c0a]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ESPDFWDX", "[$-c0a]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ESPDFWKX", "[$-c0a]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("EURDFDD", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("EURDFDE", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("EURDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("EURDFDWN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("EURDFMN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("EURDFMY", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("EURDFWDX", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("EURDFWKX", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FINDFDD", "[$-40b]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FINDFDE", "[$-40b]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FINDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FINDFDWN", "[$-40b]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FINDFMN", "[$-40b]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FINDFMY", "[$-40b]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FINDFWDX", "[$-40b]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FINDFWKX", "[$-40b]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRADFDD", "[$-40c]dd/mm/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRADFDE", "[$-40c]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRADFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRADFDWN", "[$-40c]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRADFMN", "[$-40c]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRADFMY", "[$-40c]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRADFWDX", "[$-40c]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRADFWKX", "[$-40c]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRSDFDD", "[$-40c]dd/mm/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRSDFDE", "[$-40c]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRSDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRSDFDWN", "[$-40c]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRSDFMN", "[$-40c]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRSDFMY", "[$-40c]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRSDFWDX", "[$-40c]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("FRSDFWKX", "[$-40c]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("HDATE", "[$-40D]yyyy mmmm dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("HEBDATE", "[$-40D]yyyy mmmm dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("HUNDFDD", "[$-40e]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("HUNDFDE", "[$-40e]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("HUNDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("HUNDFDWN", "[$-40e]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("HUNDFMN", "[$-40e]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("HUNDFMY", "[$-40e]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("HUNDFWDX", "[$-40e]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("HUNDFWKX", "[$-40e]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("IS8601DA", "[$-409]yyyy-mm-dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("IS8601DN", "[$-409]yyyy-mm-dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ITADFDD", "[$-410]dd/mm/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ITADFDE", "[$-410]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ITADFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ITADFDWN", "[$-410]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ITADFMN", "[$-410]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ITADFMY", "[$-410]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ITADFWDX", "[$-410]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("ITADFWKX", "[$-410]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("JDATEMD", JAPANESE_LOCALIZED_FORMAT);
      DateFormatsMapping.put("JDATEMDW", JAPANESE_FORMAT);
      DateFormatsMapping.put("JDATEMNW", JAPANESE_FORMAT);
      DateFormatsMapping.put("JDATEMON", JAPANESE_FORMAT);
      DateFormatsMapping.put("JDATEQRW", JAPANESE_FORMAT);
      DateFormatsMapping.put("JDATEQTR", JAPANESE_FORMAT);
      DateFormatsMapping.put("JDATESEM", JAPANESE_FORMAT);
      DateFormatsMapping.put("JDATESMW", JAPANESE_FORMAT);
      DateFormatsMapping.put("JDATEWK", JAPANESE_FORMAT);
      DateFormatsMapping.put("JDATEYDW", JAPANESE_FORMAT);
      DateFormatsMapping.put("JDATEYM", JAPANESE_LOCALIZED_FORMAT);
      DateFormatsMapping.put("JDATEYMD", JAPANESE_FORMAT);
      DateFormatsMapping.put("JDATEYMW", JAPANESE_FORMAT);
      DateFormatsMapping.put("JNENGO", JAPANESE_FORMAT);
      DateFormatsMapping.put("JNENGOW", JAPANESE_FORMAT);
      DateFormatsMapping.put("JULDATE", "[$-409]m/d/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("JULDAY", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      DateFormatsMapping.put("JULIAN", "[$-409]m/d/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MACDFDD", "[$-42f]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MACDFDE", "[$-42f]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MACDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MACDFDWN", "[$-42f]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MACDFMN", "[$-42f]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MACDFMY", "[$-42f]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MACDFWDX", "[$-42f]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MACDFWKX", "[$-42f]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MINGUO", "[$-804]yyyy/mm/dd");
      DateFormatsMapping.put("MMDDYY", "[$-409]mm/dd/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMDDYYB", "[$-409]mm dd yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMDDYYC", "[$-409]mm:dd:yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMDDYYD", "[$-409]mm-dd-yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMDDYYN", "[$-409]mmddyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMDDYYP", "[$-409]mm.dd.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMDDYYS", "[$-409]mm/dd/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMYY", "[$-409]mm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMYYC", "[$-409]mm:yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMYYD", "[$-409]mm-yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMYYN", "[$-409]mmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMYYP", "[$-409]mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MMYYS", "[$-409]mm/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MONNAME", "[$-409]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("MONTH", "[$-409]m"); //$NON-NLS-1$
      DateFormatsMapping.put("MONYY", "[$-409]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NENGO", "m/d/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NLDATE", LOCALIZED_FORMAT);
      DateFormatsMapping.put("NLDATEMD", LOCALIZED_FORMAT);
      DateFormatsMapping.put("NLDATEMN", LOCALIZED_FORMAT);
      DateFormatsMapping.put("NLDATEYM", LOCALIZED_FORMAT);
      DateFormatsMapping.put("NLDATEYQ", LOCALIZED_FORMAT);
      DateFormatsMapping.put("NLDATEYR", LOCALIZED_FORMAT);
      DateFormatsMapping.put("NLDATEYW", LOCALIZED_FORMAT);
      DateFormatsMapping.put("NLDATEW", LOCALIZED_FORMAT);
      DateFormatsMapping.put("NLDATEWN", LOCALIZED_FORMAT);
      DateFormatsMapping.put("NLWKDATX", LOCALIZED_FORMAT);
      DateFormatsMapping.put("NLDDFDD", "[$-413]dd-mm-yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NLDDFDE", "[$-413]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NLDDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NLDDFDWN", "[$-413]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NLDDFMN", "[$-413]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NLDDFMY", "[$-413]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NLDDFWDX", "[$-413]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NLDDFWKX", "[$-413]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NORDFDD", "[$-414]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NORDFDE", "[$-414]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NORDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NORDFDWN", "[$-414]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NORDFMN", "[$-414]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NORDFMY", "[$-414]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NORDFWDX", "[$-414]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("NORDFWKX", "[$-414]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("PDJULG", "[$-409]yyyymmdd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("PDJULI", "[$-409]yyyymmdd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("POLDFDD", "[$-415]dd-mm-yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("POLDFDE", "[$-415]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("POLDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("POLDFDWN", "[$-415]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("POLDFMN", "[$-415]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("POLDFMY", "[$-415]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("POLDFWDX", "[$-415]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("POLDFWKX", "[$-415]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("PTGDFDD", "[$-416]dd/mm/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("PTGDFDE", "[$-416]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("PTGDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("PTGDFDWN", "[$-416]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("PTGDFMN", "[$-416]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("PTGDFMY", "[$-416]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("PTGDFWDX", "[$-416]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("PTGDFWKX", "[$-416]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("QTR", "[$-409]m/d/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("QTRR", "[$-409]m/d/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RSTDODB", "[$-409]d mmm yy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RSTDODS", "[$-409]mm/dd/yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RSTDOMN", "[$-409]mmmyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RSTDOMY", "[$-409]mmm yy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RUSDFDD", "[$-419]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RUSDFDE", "[$-419]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RUSDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RUSDFDWN", "[$-419]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RUSDFMN", "[$-419]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RUSDFMY", "[$-419]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RUSDFWDX", "[$-419]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("RUSDFWKX", "[$-419]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SLODFDD", "[$-41b]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SLODFDE", "[$-41b]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SLODFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SLODFDWN", "[$-41b]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SLODFMN", "[$-41b]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SLODFMY", "[$-41b]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SLODFWDX", "[$-41b]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SLODFWKX", "[$-41b]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SVEDFDD", "[$-41d]dd.mm.yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SVEDFDE", "[$-41d]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SVEDFDN", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SVEDFDWN", "[$-41d]dddd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SVEDFMN", "[$-41d]mmmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SVEDFMY", "[$-41d]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SVEDFWDX", "[$-41d]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("SVEDFWKX", "[$-41d]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("WEEKDATE", "[$-409]dddd, mmmm dd, yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("WEEKDATX", "[$-409]dddd, dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("WEEKDAY", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("WEEKU", EXCEL_DEFAULT_DATE_FORMAT); //$NON-NLS-1$
      DateFormatsMapping.put("WEEKV", EXCEL_DEFAULT_DATE_FORMAT); //$NON-NLS-1$
      DateFormatsMapping.put("WEEKW", EXCEL_DEFAULT_DATE_FORMAT); //$NON-NLS-1$
      DateFormatsMapping.put("WORDDATE", "[$-409]mmmm dd, yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("WORDDATX", "[$-409]dd mmmm yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("XYYMMDD", "[$-409]yyyy-mm-dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YEAR", "[$-409]yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMM", "[$-409]yyyy mm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMC", "[$-409]yyyy:mm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMD", "[$-409]yyyy-mm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMN", "[$-409]yyyymm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMP", "[$-409]yyyy.mm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMS", "[$-409]yyyy/mm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMDD", "[$-409]yyyy-mm-dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMDDB", "[$-409]yyyy mm dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMDDC", "[$-409]yyyy:mm:dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMDDD", "[$-409]yyyy-mm-dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMDDN", "[$-409]yyyymmdd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMDDP", "[$-409]yyyy.mm.dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMMDDS", "[$-409]yyyy/mm/dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYMON", "[$-409]yyyymmm"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQ", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQC", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQD", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQN", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQP", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQR", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQRC", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQRD", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQRN", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQRP", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQRS", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQS", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYQZ", "m/d/y"); //$NON-NLS-1$  //$NON-NLS-2$
      DateFormatsMapping.put("YYWEEKU", EXCEL_DEFAULT_DATE_FORMAT); //$NON-NLS-1$
      DateFormatsMapping.put("YYWEEKV", EXCEL_DEFAULT_DATE_FORMAT); //$NON-NLS-1$
      DateFormatsMapping.put("YYWEEKW", EXCEL_DEFAULT_DATE_FORMAT); //$NON-NLS-1$
      
      TimeFormatsMapping = new HashMap<String, String>(20);
      
      TimeFormatsMapping.put("B8601LZ", "[$-409]hhmmss"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("B8601TM", "[$-409]hhmmss.00"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("B8601TZ", "[$-409]hhmmss"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("E8601LZ", "[$-409]hh:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("E8601TM", "[$-409]hh:mm:ss.00"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("E8601TZ", "[$-409]hh:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("HHMM", "[$-409][h]:mm"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("HOUR", "[$-409]h:mm"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("IS8601LZ", "[$-409]hh:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("IS8601TM", "[$-409]hh:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("IS8601TZ", "[$-409]hh:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("JTIMEH", JAPANESE_FORMAT);
      TimeFormatsMapping.put("JTIMEHM", JAPANESE_FORMAT);
      TimeFormatsMapping.put("JTIMEHMS", JAPANESE_FORMAT);
      TimeFormatsMapping.put("JTIMEHW", JAPANESE_FORMAT);
      TimeFormatsMapping.put("JTIMEMW", JAPANESE_FORMAT);
      TimeFormatsMapping.put("JTIMESW", JAPANESE_FORMAT);
      TimeFormatsMapping.put("MMSS", "[$-409][mm]:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("NLDATMTZ", LOCALIZED_FORMAT);
      TimeFormatsMapping.put("TIME", "[h]:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      TimeFormatsMapping.put("TIMEAMPM", "h:mm:ss AM/PM"); //$NON-NLS-1$  //$NON-NLS-2$
      
      DateTimeFormatsMapping = new HashMap<String, String>(43);
      
      DateTimeFormatsMapping.put("AFRDFDT", "[$-436]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("B8601DN", "[$-409]yyyymmdd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("B8601DT", "[$-409]yyyymmdd\\Thhmmss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("B8601DZ", "[$-409]yyyymmdd\\Thhmmss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("CATDFDT", "[$-403]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("CRODFDT", "[$-41a]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("CSYDFDT", "[$-405]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("DANDFDT", "[$-406]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("DATEAMPM", "[$-409]ddmmmyyyy:h:mm:ss AM/PM"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("DATETIME", "[$-409]ddmmmyyyy h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("DESDFDT", "[$-807]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("DEUDFDT", "[$-407]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("DTDATE", "[$-409]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("DTMONYY", "[$-409]mmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("DTWKDATX", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("DTYEAR", "[$-409]yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("DTYYQC", "[$-409]ddmmmyyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("E8601DN", "[$-409]yyyy-mm-dd"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("E8601DT", "[$-409]yyyy-mm-dd\\Thh:mm:ss.00"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("E8601DZ", "[$-409]yyyy-mm-dd\\Thh:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("ENGDFDT", "[$-409]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("ESPDFDT", "[$-c0a]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("EURDFDT", null); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("FINDFDT", "[$-40b]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("FRADFDT", "[$-40c]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("FRSDFDT", "[$-40c]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("HUNDFDT", "[$-40e]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("IS8601DT", "[$-409]yyyy-mm-dd\\\\Thh:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("IS8601DZ", "[$-409]yyyy-mm-dd\\\\Thh:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("ITADFDT", "[$-410]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("JDATEYT", JAPANESE_FORMAT);
      DateTimeFormatsMapping.put("JDATEYTW", JAPANESE_FORMAT);
      DateTimeFormatsMapping.put("JNENGOT", JAPANESE_FORMAT);
      DateTimeFormatsMapping.put("JNENGOTW", JAPANESE_FORMAT);
      DateTimeFormatsMapping.put("MACDFDT", "[$-42f]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("MDYAMPM", "[$-409]mm/dd/yyyy hh:mm AM/PM"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("NLDATM", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDATMAP", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDATMDT", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDATMMD", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDATMMN", "mmmm");
      DateTimeFormatsMapping.put("NLDATMTM", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDATMYQ", null);  //$NON-NLS-1$
      DateTimeFormatsMapping.put("NLDATMYR", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDATMYW", null);  
      DateTimeFormatsMapping.put("NLDATMW", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDATMWN", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDATMWZ", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDATMYM", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDATMZ", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLDDFDT", "[$-413]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("NLTIMAP", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NLTIME", LOCALIZED_FORMAT);
      DateTimeFormatsMapping.put("NORDFDT", "[$-414]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("POLDFDT", "[$-415]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("PTGDFDT", "[$-416]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("RUSDFDT", "[$-419]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("SLODFDT", "[$-41b]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("SVEDFDT", "[$-41d]ddmmmyyyy:h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("TOD", "h:mm:ss"); //$NON-NLS-1$  //$NON-NLS-2$
      DateTimeFormatsMapping.put("TWMDY", "[$-409]h:mm dddd, mmmm dd, yyyy"); //$NON-NLS-1$  //$NON-NLS-2$
      
      NumericFormatsMapping = new HashMap<String, String>(40);
      
      // The empty key holds the pattern for a format given only as width.decimals, such as "8.".
      NumericFormatsMapping.put("", "0"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("BEST", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("BESTD", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("BESTX", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("BINARY", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("COMMA", "#,##0"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("COMMAX", "#,##0"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("D", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("DOLLAR", "[$$-409]#,##0_);[$$-409]-#,##0"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("DOLLARX", "[$$-409]#,##0_);[$$-409]-#,##0"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("E", "0.00E+00"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("EURFRATS", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRBEF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRCHF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRCZK", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRDEM", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRDKK", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRESP", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRFIM", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRFRF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRGBP", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRGRD", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRHUF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRIEP", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRITL", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRLUF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRNLG", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRNOK", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRPLZ", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRPTE", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRROL", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRRUR", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRSEK", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRSIT", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRTRL", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURFRYUD", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      
      NumericFormatsMapping.put("EURO", "[$\u20ac-1]#,##0;[$\u20ac-1]-#,##0"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("EUROX", "[$\u20ac-1]#,##0;[$\u20ac-1]-#,##0");   //$NON-NLS-1$  //$NON-NLS-2$
      
      NumericFormatsMapping.put("EURTOATS", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOBEF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOCHF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOCZK", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTODEM", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTODKK", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOESP", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOFIM", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOFRF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOGBP", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOGRD", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOHUF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOIEP", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOITL", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOLUF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTONLG", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTONOK", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOPLZ", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOPTE", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOROL", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTORUR", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOSEK", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOSIT", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOTRL", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("EURTOYUD", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("F", "0"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("FLOAT", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("FRACT", "#\\\\ ??/??"); //$NON-NLS-1$
      NumericFormatsMapping.put("HEX", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("IB", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("IBR", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("IEEE", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("IEEER", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("LOGPROB", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("MRB", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("NEGPAREN", "#,##0_);(#,##0)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLBEST", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("NLD", null); //$NON-NLS-1$
      NumericFormatsMapping.put("NLMNIAED", "\\A\\E\\D#,##0.##_);(\\A\\E\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIAUD", "\\A\\U\\D#,##0.##_);(\\A\\U\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIBGN", "\\B\\G\\N#,##0.##_);(\\B\\G\\N#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIBRL", "\\B\\R\\L#,##0.##_);(\\B\\R\\L#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNICAD", "\\C\\A\\D#,##0.##_);(\\C\\A\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNICHF", "\\C\\H\\F#,##0.##_);(\\C\\H\\F#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNICNY", "\\C\\N\\Y#,##0.##_);(\\C\\N\\Y#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNICZK", "\\C\\Z\\K#,##0.##_);(\\C\\Z\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIDKK", "\\D\\K\\K#,##0.##_);(\\D\\K\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIEEK", "\\E\\E\\K#,##0.##_);(\\E\\E\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIEGP", "\\E\\G\\P#,##0.##_);(\\E\\G\\P#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIEUR", "\\E\\U\\R#,##0.##_);(\\E\\U\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIGBP", "\\G\\B\\P#,##0;(\\G\\B\\P#,##0)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIHKD", "\\H\\K\\D#,##0.##_);(\\H\\K\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIHRK", "\\H\\R\\K#,##0.##_);(\\H\\R\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIHUF", "\\H\\U\\F#,##0.##_);(\\H\\U\\F#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIIDR", "\\I\\D\\R#,##0.##_);(\\I\\D\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIILS", "\\I\\L\\S#,##0.##_);(\\I\\L\\S#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIINR", "\\I\\N\\R#,##0.##_);(\\I\\N\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIJPY", "\\J\\P\\Y#,##0.##_);(\\J\\P\\Y#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIKRW", "\\K\\R\\W#,##0;(\\K\\R\\W#,##0)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNILTL", "\\L\\T\\L#,##0.##_);(\\L\\T\\L#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNILVL", "\\L\\V\\L#,##0.##_);(\\L\\V\\L#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIMOP", "\\M\\O\\P#,##0.##_);(\\M\\O\\P#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIMXN", "\\M\\X\\N#,##0.##_);(\\M\\X\\N#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIMYR", "\\M\\Y\\R#,##0.##_);(\\M\\Y\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNINOK", "\\N\\O\\K#,##0.##_);(\\N\\O\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNINZD", "\\N\\Z\\D#,##0.##_);(\\N\\Z\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIPLN", "\\P\\L\\N#,##0.##_);(\\P\\L\\N#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIROL", "\\R\\O\\L#,##0.##_);(\\R\\O\\L#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIRUB", "\\R\\U\\B#,##0.##_);(\\R\\U\\B#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIRUR", "\\R\\U\\R#,##0.##_);(\\R\\U\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNISEK", "\\S\\E\\K#,##0.##_);(\\S\\E\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNISGD", "\\S\\G\\D#,##0.##_);(\\S\\G\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNISKK", "\\S\\K\\K#,##0.##_);(\\S\\K\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNITHB", "\\T\\H\\B#,##0.##_);(\\T\\H\\B#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNITRY", "\\T\\R\\Y#,##0.##_);(\\T\\R\\Y#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNITWD", "\\T\\W\\D#,##0.##_);(\\T\\W\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIUSD", "\\U\\S\\D#,##0.##_);(\\U\\S\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNIZAR", "\\Z\\A\\R#,##0.##_);(\\Z\\A\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLAED", "\\A\\E\\D#,##0.##_);(\\A\\E\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLAUD", "\\A\\U\\D#,##0.##_);(\\A\\U\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLBGN", "\\B\\G\\N#,##0.##_);(\\B\\G\\N#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLBRL", "\\B\\R\\L#,##0.##_);(\\B\\R\\L#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLCAD", "\\C\\A\\D#,##0.##_);(\\C\\A\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLCHF", "\\C\\H\\F#,##0.##_);(\\C\\H\\F#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLCNY", "\\C\\N\\Y#,##0.##_);(\\C\\N\\Y#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLCZK", "\\C\\Z\\K#,##0.##_);(\\C\\Z\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLDKK", "\\D\\K\\K#,##0.##_);(\\D\\K\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLEEK", "\\E\\E\\K#,##0.##_);(\\E\\E\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLEGP", "\\E\\G\\P#,##0.##_);(\\E\\G\\P#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLEUR", "\\E\\U\\R#,##0.##_);(\\E\\U\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLGBP", "[$\u00a3-809]#,##0;([$\u00a3-809]#,##0)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLHKD", "\\H\\K\\D#,##0.##_);(\\H\\K\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLHRK", "\\H\\R\\K#,##0.##_);(\\H\\R\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLHUF", "\\H\\U\\F#,##0.##_);(\\H\\U\\F#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLIDR", "\\I\\D\\R#,##0.##_);(\\I\\D\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLILS", "\\I\\L\\S#,##0.##_);(\\I\\L\\S#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLINR", "\\I\\N\\R#,##0.##_);(\\I\\N\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLJPY", "\\J\\P\\Y#,##0.##_);(\\J\\P\\Y#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLKRW", "\\K\\R\\W#,##0;(\\K\\R\\W#,##0)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLLTL", "\\L\\T\\L#,##0.##_);(\\L\\T\\L#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLLVL", "\\L\\V\\L#,##0.##_);(\\L\\V\\L#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLMOP", "\\M\\O\\P#,##0.##_);(\\M\\O\\P#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLMXN", "\\M\\X\\N#,##0.##_);(\\M\\X\\N#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLMYR", "\\M\\Y\\R#,##0.##_);(\\M\\Y\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLNOK", "\\N\\O\\K#,##0.##_);(\\N\\O\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLNZD", "\\N\\Z\\D#,##0.##_);(\\N\\Z\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLPLN", "\\P\\L\\N#,##0.##_);(\\P\\L\\N#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLROL", "\\R\\O\\L#,##0.##_);(\\R\\O\\L#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLRUB", "\\R\\U\\B#,##0.##_);(\\R\\U\\B#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLRUR", "\\R\\U\\R#,##0.##_);(\\R\\U\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLSEK", "\\S\\E\\K#,##0.##_);(\\S\\E\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLSGD", "\\S\\G\\D#,##0.##_);(\\S\\G\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLSKK", "\\S\\K\\K#,##0.##_);(\\S\\K\\K#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLTHB", "\\T\\H\\B#,##0.##_);(\\T\\H\\B#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLTRY", "\\T\\R\\Y#,##0.##_);(\\T\\R\\Y#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLTWD", "\\T\\W\\D#,##0.##_);(\\T\\W\\D#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLUSD", "$#,##0.##_);($#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNLZAR", "\\Z\\A\\R#,##0.##_);(\\Z\\A\\R#,##0.##)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLMNY", NUMERIC_LOCALIZED_FORMAT);
      NumericFormatsMapping.put("NLMNYI", NUMERIC_LOCALIZED_FORMAT);
      NumericFormatsMapping.put("NLNUM", NUMERIC_LOCALIZED_FORMAT);
      NumericFormatsMapping.put("NLNUMI", NUMERIC_LOCALIZED_FORMAT);
      NumericFormatsMapping.put("NLPCT", NUMERIC_LOCALIZED_FORMAT);
      NumericFormatsMapping.put("NLPCTI", NUMERIC_LOCALIZED_FORMAT);
      NumericFormatsMapping.put("NLPCTN", NUMERIC_LOCALIZED_FORMAT);
      NumericFormatsMapping.put("NLPCTP", NUMERIC_LOCALIZED_FORMAT);
      NumericFormatsMapping.put("NLPVALUE", NUMERIC_LOCALIZED_FORMAT);
      // The empty second, third and fourth sections hide negative, zero and text values.
      NumericFormatsMapping.put("NLSTRMON", EXCEL_DEFAULT_NUMERIC_FORMAT + "; ; ;"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLSTRQTR", EXCEL_DEFAULT_NUMERIC_FORMAT + "; ; ;"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NLSTRWK", EXCEL_DEFAULT_NUMERIC_FORMAT + "; ; ;"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("NUMX", "0"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("OCTAL", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("ODDSR", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("PCPIB", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("PD", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("PERCENT", "#,##0%;(#,##0%)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("PERCENTN", "0%"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("PIB", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("PIBR", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("PK", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("PVALUE", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("RB", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("ROMAN", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("RSTDOCNY", "#,##0%"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("RSTDOCYY", "#,##0%_);(#,##0%)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("RSTDODN", "[$$-409]#,##0;([$$-409]#,##0)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("RSTDONYN", "0_);(0)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("RSTDOPH", "(000) 000-000"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("RSTDOPNY", "#,##0%"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("RSTDOPYN", "#,##0_);(#,##0)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("RSTDOPYY", "#,##0_)%;(#,##0%)"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("RSTDOZP", "0000-000"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("S370FF", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("S370FHEX", EXCEL_DEFAULT_NUMERIC_FORMAT);  //$NON-NLS-1$
      NumericFormatsMapping.put("S370FIB", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("S370FIBU", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("S370FPD", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("S370FPDU", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("S370FPIB", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("S370FRB", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("S370FZD", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("S370FZDL", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("S370FZDS", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("S370FZDT", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("S370FZDU", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("SIZEK", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("SIZEKB", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("SIZEKMG", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("SSN", "000-00-0000"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("UNXEPOCH", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("VAXRB", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("VMSZN", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("W", "0"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("WORDF", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      NumericFormatsMapping.put("WORDS", EXCEL_DEFAULT_NUMERIC_FORMAT); //$NON-NLS-1$
      
      NumericFormatsMapping.put("YEN", "[$\u00a5-411]#,##0;[$\u00a5-411]-#,##0"); //$NON-NLS-1$  //$NON-NLS-2$
      
      NumericFormatsMapping.put("Z", "0"); //$NON-NLS-1$  //$NON-NLS-2$
      NumericFormatsMapping.put("ZD", "General");
   }

   /**
    * Japanese jSAS formats have to be mapped to the corresponding jNLSAS formats in order to be 
    * correctly mapped to Excel formats.
    * 
    * @param shortSASFormat The SAS format name.
    * @return The correspondent NL SAS format, if a mapping is needed. Otherwise the input string.
    */
   public static String getCorrespondentJapaneseNLformat(String shortSASFormat){
      
      // Returns the input unchanged, including its case, unless it starts with J. A J name is
      // returned upper-cased as "NL" plus the rest, so "jdatemd" gives "NLDATEMD".
      String nlFormat = shortSASFormat;
      if (shortSASFormat != null){
         shortSASFormat = shortSASFormat.toUpperCase();
         if (shortSASFormat.startsWith("J"))
            nlFormat = "NL" + shortSASFormat.substring(1);
      }
      
      return nlFormat;
   }

    /**
     * Splits a SAS format name into its name, width and decimals.
     * E.g., if passed format name is BEST12.2 then return value is:
     * array[0] = "BEST"
     * array[1] = "12"
     * array[2] = "2"
     * A format name without a dot yields three empty strings.
     * 
     * @param sasFormatName name of format as specified in SAS
     * @param locale locale used for the log message about an invalid name
     * @return array with three elements: format name without numbers, width and
     * decimals (empty strings if not specified)
     */
    public static String[] getFormatPieces(String sasFormatName, Locale locale)
    {
        String[] pieces = new String[] { "", "", "" }; //$NON-NLS-1$  //$NON-NLS-2$  
        if ((sasFormatName == null) || ("".equals(sasFormatName.trim())))
            return pieces;
        
        String toSplit = ""; //$NON-NLS-1$
        // The last dot is used, so only the text after it counts as decimals.
        int indexOfDot = sasFormatName.lastIndexOf("."); //$NON-NLS-1$
        if (indexOfDot >= 0)
        {
            if (indexOfDot+1 < sasFormatName.length())
                pieces[2] = sasFormatName.substring(indexOfDot+1);

            if (indexOfDot > 0)
                toSplit = sasFormatName.substring(0, indexOfDot);

            if (toSplit.length() > 0)
            {
                StringBuilder buff = new StringBuilder();
                int i = 0;
                // Scans backwards over trailing digits to separate the width from the name. The
                // digits are collected in reverse and then reversed back, so "BEST12" gives "12".
                for (i = toSplit.length()-1; i >= 0; --i)
                {
                    char curChar = toSplit.charAt(i);
                    if (!Character.isDigit(curChar))
                        break;
                    buff.append(curChar);
                }
                pieces[1] = buff.reverse().toString();
                // Slices the original string, not toSplit. The two are the same up to i+1, because
                // i never passes the dot.
                pieces[0] = sasFormatName.substring(0, i+1);
            }
        }
        else if (!"BESTFIT".equalsIgnoreCase(sasFormatName.trim())) //$NON-NLS-1$
        {
           String message = MessageFormat.format(RB.getStringResource("SAStoExcelUtil.", "invalidSASFormatName.fmt.log", locale), sasFormatName);//$NON-NLS-1$ 
           _log.log(LogLevel.WARN, new Object[]{message});           
        }
        return pieces;
    }

    /**
     * Reformats the given parameters in order to match the corresponding formatting
     * defined in Excel.
     * 
     * @param sasFormat The SAS format name.
     * @param map The Map to find the correspondent Excel formatting.
     * @param defaultExcelFormat The default Excel definition to be used if the given one happens to be null.
     * @param locale The locale defined by the connection, with full locale information like language, country and variant.
     * @return The Excel format correspondent to the given SAS format.
     */
    public static String getExcelFormat(String sasFormat, Map<String, String> map, String defaultExcelFormat, Locale locale)
    {
       String excelFormat = defaultExcelFormat;

       if ((map == null) || (sasFormat == null) || (".".equals(sasFormat)) || ("".equals(sasFormat.trim())))
          return excelFormat;
       
       // Keys are upper case. Using the fixed US locale keeps case conversion independent of the
       // user locale.
       sasFormat = sasFormat.toUpperCase(DEFAULT_LOCALE);
       String shortSASFormat = getFormatPieces(sasFormat, locale)[0];
       // The order matters. EUR* names become a language-specific name first, then the temporary
       // aliases apply, then NLDATEYQ falls back to NLDATE. The result is the table key.
       shortSASFormat = remapLocalizedDateTimeFormat(shortSASFormat, locale);
       shortSASFormat = temporarilyRemapLocalizedFormats(shortSASFormat);
       if("NLDATEYQ".equals(shortSASFormat))
           shortSASFormat = "NLDATE";

       // -1 marks a width or decimal count that is absent or not an integer. Later checks rely on
       // size > 0 and decimalSize > 0.
       int size = -1;
       int decimalSize = -1;
       String [] pieces = getFormatPieces(sasFormat, locale);
       if ( (pieces[1] != null) && !"".equals(pieces[1].trim()))
       {
          try{
            size = Integer.parseInt(pieces[1]);
          } catch (NumberFormatException e){
             String message = MessageFormat.format(RB.getStringResource("SAStoExcelUtil.", "unparseableInteger.fmt.log", locale), pieces[1]);//$NON-NLS-1$ 
             _log.log(LogLevel.WARN, new Object[]{message});           
          }
       }
       
       if ( (pieces[2] != null) && !"".equals(pieces[2].trim()))
       {
          try{
            decimalSize = Integer.parseInt(pieces[2]);
          } catch (NumberFormatException e){
             String message = MessageFormat.format(RB.getStringResource("SAStoExcelUtil.", "unparseableInteger.fmt.log", locale), pieces[2]);//$NON-NLS-1$ 
             _log.log(LogLevel.WARN, new Object[]{message});           
          }
       }
       
       // A bare width-less numeric format such as "." or "BEST" keeps "General". A width such as
       // "8." goes on to the "" key, which maps to "0".
       if ("".equals(shortSASFormat) && (EXCEL_DEFAULT_NUMERIC_FORMAT.equals(defaultExcelFormat)) && (size == -1) )
          return excelFormat;

       // containsKey is used because some keys deliberately map to null.
       if (map.containsKey(shortSASFormat))
       {
          excelFormat = map.get(shortSASFormat);
          if (LOCALIZED_FORMAT.equals(excelFormat))
          {
             // Without a locale, the localized lookups use Locale.US.
             if (locale == null)
                locale = DEFAULT_LOCALE;
             // For the formats listed in localizedDateTimeVariantLocale, the locale variant is
             // split on "-". The two parts after "ca" become language and country. If "ca" is
             // missing or too few parts follow, the index goes out of range, the exception is
             // caught, and the locale stays as it was.
             if((Strings.indexOf(shortSASFormat, localizedDateTimeVariantLocale) != -1) && (locale != null) ) {                	 
            	 // the variant may carry a "ca-<language>-<country>" locale for date and time values
            	 String ext = locale.getVariant();            	 
            	 if(ext != null && ext.length() > 0){
            		 try {
            		 String ext_arr[] = ext.split("-");
            		 int ix;
            		 for(ix = 0; ix < ext_arr.length; ix++) {
            			 if("ca".equals(ext_arr[ix]))
            				 break;            			 
            		 }
            		 Locale datetime_locale = new Locale(ext_arr[ix+1], ext_arr[ix+2]);
                	 locale = datetime_locale; } catch(Exception ex){
                		 
                	 }  
            	 }   	 
             }
             // DATEN is derived from java.time patterns rather than from ExcelFormat.
             if ("DATEN".equals(shortSASFormat)) {
            	 excelFormat = getDateN9Format(locale);
             }
             else
            	 excelFormat = ExcelFormat.getFormat(shortSASFormat, locale);
            if ("NLDATM".equals(shortSASFormat) || "NLDATMAP".equals(shortSASFormat)) //$NON-NLS-1$  //$NON-NLS-2$
            {
               // In locales whose long time pattern uses 'H' (hours 0 to 23), the AM/PM marker is
               // removed from the datetime formats.
               if (is24HourClockStd(locale) && excelFormat != null) {
                  int apOff = excelFormat.lastIndexOf("AM/PM");
                  if (apOff > -1)
                      excelFormat = excelFormat.replace("AM/PM", "");
               }
            }
            else if("DTWKDATX".equals(shortSASFormat) || "NLDATEW".equals(shortSASFormat)) {
            	// DTWKDATX and NLDATEW always use the NLDATEW pattern. The fallback is the US long
            	// weekday date when the lookup gives nothing.
            	excelFormat = ExcelFormat.getFormat("NLDATEW", locale);
            	if (excelFormat == null || excelFormat.length() == 0)
            		excelFormat = "[$-409]dddd, mmmm d, yyyy";
            	// Width 9 keeps only the full weekday name after the locale prefix, and width 3
            	// keeps the abbreviation. For example, "[$-409]dddd, mmmm d, yyyy" at width 3
            	// gives "[$-409]ddd".
            	int rbr_index = excelFormat.indexOf("]") + 1;
            	if (size == 9)
            		excelFormat = excelFormat.substring(0, rbr_index) + "dddd";
            	else if (size == 3)
            		excelFormat = excelFormat.substring(0, rbr_index) + "ddd";            	
            }

            try
            {
               // Single quotes from the looked-up pattern become double quotes, the quoting Excel
               // uses for literal text. Any failure here falls back to the default format.
               excelFormat = Strings.replace(excelFormat, 0, -1, "'", "\"");  //$NON-NLS-1$ //$NON-NLS-2$   //$NON-NLS-3$
            } catch (Exception e)
            {
               excelFormat = null;
            }
            if (excelFormat == null)
               excelFormat = defaultExcelFormat;
          }
          else if(NUMERIC_LOCALIZED_FORMAT.equals(excelFormat))
          {
            if (locale == null)
               locale = DEFAULT_LOCALE;
            else if ((Strings.indexOf(shortSASFormat, localizedCurrencyVariantLocale) != -1) && (locale != null) ) {
                // For NLMNY and NLMNYI, the locale variant may select a different currency locale.
                // This only happens when a locale was passed in.
                locale = ExportUtil.getLocaleVariant(locale, locale.getVariant());
            }
            excelFormat = ExcelFormat.getNumeric(shortSASFormat, locale);

            try
            {
               excelFormat = Strings.replace(excelFormat, 0, -1, "'", "\"");  //$NON-NLS-1$ //$NON-NLS-2$   //$NON-NLS-3$
               // replace the decimal zeros of each section with the requested number of decimals
               String decimals = getRepeatedPattern("0", decimalSize);
               if (decimals != null) {
            	   String []excelFormat_arr = excelFormat.split(";");
            	   for (int arrIx = 0; arrIx < excelFormat_arr.length; arrIx++) {
            		   int strlen = excelFormat_arr[arrIx].length();
            		   int ix;
            		   int dotIx = excelFormat_arr[arrIx].lastIndexOf('.');
            		   if (dotIx >= 0) {
	            		   for (ix = dotIx + 1; ix < strlen; ix++) {
	            			   if (excelFormat_arr[arrIx].charAt(ix) != '0')
	            				   break;
	            		   }
	            		   excelFormat_arr[arrIx] = excelFormat_arr[arrIx].substring(0, dotIx) + "." + decimals + excelFormat_arr[arrIx].substring(ix);
            		   }
            		   if (arrIx == 0)
            			   excelFormat = excelFormat_arr[arrIx];
            		   else
            			   excelFormat += ";" + excelFormat_arr[arrIx];            		   
            	   }            		
               }
            } catch (Exception e)
            {
               excelFormat = null;
            }
            if (excelFormat == null)
               excelFormat = defaultExcelFormat;
          }
          else if (JAPANESE_LOCALIZED_FORMAT.equals(excelFormat)){
             // These J formats are looked up under their NL name with the Japanese locale. For
             // example, JDATEYM is looked up as NLDATEYM.
             shortSASFormat = getCorrespondentJapaneseNLformat(shortSASFormat);
             excelFormat = ExcelFormat.getFormat(shortSASFormat, Locale.JAPAN);
             
             try
             {
                excelFormat = Strings.replace(excelFormat, 0, -1, "'", "\"");  //$NON-NLS-1$ //$NON-NLS-2$   //$NON-NLS-3$
             } catch (Exception e)
             {
                excelFormat = null;
             }
             if (excelFormat == null)
                excelFormat = defaultExcelFormat;
          }
          else if (JAPANESE_FORMAT.equals(excelFormat)){
             // The remaining Japanese formats are looked up under their own name, always with
             // Locale.JAPAN, whatever locale was passed.
             excelFormat = ExcelFormat.getFormat(shortSASFormat, Locale.JAPAN);           
             try
             {
                excelFormat = Strings.replace(excelFormat, 0, -1, "'", "\"");  //$NON-NLS-1$ //$NON-NLS-2$   //$NON-NLS-3$
             } catch (Exception e)
             {
                excelFormat = null;
             }
             if (excelFormat == null)
                excelFormat = defaultExcelFormat;
          }

          // FRACT wider than 5 gets numerator and denominator of half the width each
          if ("FRACT".equals(shortSASFormat) && size > 5)
          {
             // For example, FRACT8. gives len 4, so numerator and denominator each get four '?'
             // digit places. Widths of 5 or less keep the table pattern.
             int len = size / 2; 
             String questionMarks = getRepeatedPattern("?", len);
             if (questionMarks != null)
             {
                excelFormat  = new StringBuffer("#\\\\ ").append(questionMarks).append("/").append(questionMarks).toString(); // Excel formatting.
             }
          }
          else if ("Z".equals(shortSASFormat))
          {
        	 // Z keeps leading zeros up to the width. Z8.2 gives "000000.00", and Z5 or Z5.0 gives
        	 // "00000". A width smaller than the decimal count leaves no integer digits.
        	 if(decimalSize > 0) {
	             int len = size - decimalSize;
	             if (len < 0)
	            	 len = 0;
	             String integerPart = getRepeatedPattern("0", len); //$NON-NLS-1$
	             String decimalPart = getRepeatedPattern("0", decimalSize); //$NON-NLS-1$
	             StringBuilder format = new StringBuilder(len+decimalSize+1);
	             if (integerPart != null)
	                format.append(integerPart);
	             format.append(".");
	             if (decimalPart != null)
	                format.append(decimalPart);
	             excelFormat = format.toString();  
        	 }
        	 else if (size > 0)
        		 excelFormat = getRepeatedPattern("0", size);
          }
          else if ((excelFormat != null) && (excelFormat.endsWith("mmmm") && (size > 0) && (size < 4)))
      	{
          	// Short width: abbreviate the month name, e.g. March shows as Mar.
              excelFormat = excelFormat.replaceAll("mmmm", "mmm");
      	}
      	else if ((excelFormat != null)	 && (excelFormat.endsWith("dddd") && (size > 0) && (size < 4)))
      	{
          	// Short width: abbreviate the weekday name, e.g. Sunday shows as Sun.
              excelFormat = excelFormat.replaceAll("dddd", "ddd");
      	}
          else if ((Strings.indexOf(shortSASFormat, formatsWithDecimalPart) != -1) && (decimalSize > 0)) {
        	  // Appends the decimals after the first matching search token. For example, COMMA10.2
        	  // turns "#,##0" into "#,##0.00". DOLLAR gets the decimals in both sections, and
        	  // PERCENT gives "#,##0.00%". The tokens are tried from most to least specific, so
        	  // "0" alone is used only when the others are absent.
        	  String decimals = getRepeatedPattern("0", decimalSize);
        	  if(decimals != null) {
        		  String search = null;
        		  if(excelFormat.contains("#0"))
        			  search = "#0";
        		  else if(excelFormat.contains("0,0"))
        			  search = "0,0";
        		  else if(excelFormat.contains("0"))
        			  search = "0";
        		  if(search != null)
        			  excelFormat = excelFormat.replaceAll(search, new StringBuffer(search).append(".").append(decimals).toString());        		 
        	  }
          } 
          else if (("NLDATMAP".equals(shortSASFormat) || "NLTIMAP".equals(shortSASFormat)) && is24HourClockStd(locale) && excelFormat != null) {
              int apOff = excelFormat.lastIndexOf("AM/PM"); 
              excelFormat = excelFormat.replace("AM/PM", "");            
          }
       }
       return excelFormat;
    }


    /**
     * Returns pattern repeated times times, for example ("0", 3) gives "000". Returns null for a
     * null pattern or times <= 0, and callers check for null.
     */
    protected static String getRepeatedPattern(String pattern, int times) {
       String repeatedPattern = null;
       if ((pattern != null) && (times > 0)) {
          StringBuilder patterns = new StringBuilder(pattern.length() * times);
          for (int i = 0; i < times; i++) {
             patterns.append(pattern);
          }
          repeatedPattern = patterns.toString();
       }
       return repeatedPattern;
    }

   /**
    * Defines if the passed value and format may correspond to a SAS time.
    * @param unformattedClass The data class of the original value before the format was applied.
    * @param format The SAS format applied to the value.
    * @param locale The defined locale
    * @return <code>true</code> if both the value and format match a time pattern.
    *          <code>false</code> otherwise.
    */
   protected static boolean isSASTime(Class<?> unformattedClass, String format, Locale locale){
      // A Time value is a time whatever its format. A Date or Double counts as a time only with a
      // time format.
      return unformattedClass != null &&
            (
               Time.class.isAssignableFrom(unformattedClass) ||
               (
                  isSASTimeFormat(format, locale) && 
                  ( Date.class.isAssignableFrom(unformattedClass) ||  Double.class == unformattedClass)
               )
            );
   }

   /**
    * Defines if the passed value and format may correspond to a SAS date_time.
    * @param unformattedClass The data class of the original value before the format was applied.
    * @param format The SAS format applied to the value.
    * @param locale The defined locale
    * @return <code>true</code> if both the value and format match a date_time pattern.
    *          <code>false</code> otherwise.
    */
   protected static boolean isSASDateTime(Class<?> unformattedClass, String format, Locale locale){
      // A Timestamp is a datetime whatever its format. A Date or Double counts as a datetime only
      // with a datetime format.
      return unformattedClass != null &&
            (
               Timestamp.class.isAssignableFrom(unformattedClass) ||
               (
                  isSASDateTimeFormat(format, locale) && 
                  ( Date.class.isAssignableFrom(unformattedClass) ||  Double.class == unformattedClass)
               )
            );
   }

   /**
    * Defines if the passed value and format may correspond to a SAS date.
    * @param unformattedClass The data class of the original value before the format was applied.
    * @param format The SAS format applied to the value.
    * @param locale The defined locale
    * @return <code>true</code> if both the value and format match a date pattern.
    *          <code>false</code> otherwise.
    */
   protected static boolean isSASDate(Class<?> unformattedClass, String format, Locale locale){
      // Unlike time and datetime, a date always needs a date format. A Date alone is not enough,
      // because Time and Timestamp are Dates too.
      return unformattedClass != null &&
             (
                Double.class == unformattedClass || Date.class.isAssignableFrom(unformattedClass)
             ) && isSASDateFormat(format, locale);
   }

    /** Unknown data type */
   public final static int DATA_TYPE_UNDEFINED = -1;

    /** Represents data column containing date values only */
    public final static int DATA_TYPE_DATE = 0;

    /** Represents data column containing time values only */
    public final static int DATA_TYPE_TIME = 1;

    /** Represents data column containing DATETIME values only */
    public final static int DATA_TYPE_DATETIME = 2;
    
    /** Numeric DataType */
    public static final int DATA_TYPE_NUMERIC = 3;

    /**
     * Gets the data type of a column based on the class of its values
     * and the SAS format associated to that column
     * 
     * @param locale The defined locale
     * @param unformattedClass The value class as returned by the Driver.
     * @param format The format associated to the value.
     * @return The correspondent data type for the given class and format.
     *          Any of:<ul>
     *              <li>{@link #DATA_TYPE_DATE}</li>
     *              <li>{@link #DATA_TYPE_TIME}</li>
     *              <li>{@link #DATA_TYPE_DATETIME}</li>
     *              <li>{@link #DATA_TYPE_NUMERIC}</li>
     *              <li>{@link #DATA_TYPE_UNDEFINED}</li>
     *          </ul>
     */
   public static int getDataType(Locale locale, Class<?> unformattedClass, String format){

      // The checks run in order: date, time, datetime, number. java.sql.Time and Timestamp are
      // Date subclasses, so either one carrying a date format is classed as a date. A Double with
      // none of the date, time or datetime formats becomes numeric.
      int dataType = DATA_TYPE_UNDEFINED;

      if (isSASDate(unformattedClass, format, locale))
         dataType = DATA_TYPE_DATE;
      else if (isSASTime(unformattedClass, format, locale))
         dataType = DATA_TYPE_TIME;
      else if (isSASDateTime(unformattedClass, format, locale))
         dataType = DATA_TYPE_DATETIME;
      else if (Number.class.isAssignableFrom(unformattedClass))
          dataType = DATA_TYPE_NUMERIC;

      return dataType;
   }

    /**
     * Determines if the format specified can be expressed as a date
     * 
     * @param format a SAS format name
     * @param locale locale used when parsing and formatting date objects
     * @return <code>true</code> if the format maps to an Excel Date data type format
     */
   public static boolean isSASDateFormat(String format, Locale locale){
      if (format != null)
         format = format.toUpperCase(DEFAULT_LOCALE);
      // Null or blank names give an empty short name. That key is absent from the date table, so
      // the result is false.
      return DateFormatsMapping.containsKey(getFormatPieces(format, locale)[0]);
   }

   /**
    * Tells whether the format specified maps to an Excel Time column data type
    * 
    * @param format a SAS format name
    * @param locale locale used when parsing and formatting date objects
    * @return <code>true</code> if the format maps to an Excel Time data type
    */
   public static boolean isSASTimeFormat(String format, Locale locale){
      if (format != null)
         format = format.toUpperCase(DEFAULT_LOCALE);
      return TimeFormatsMapping.containsKey(getFormatPieces(format, locale)[0]);
   }

   /**
    * Tells whether the format specified maps to an Excel DateTime column data type
    * 
    * @param format a SAS format name
    * @param locale locale used when parsing and formatting date objects
    * @return <code>true</code> if the format maps to an Excel DateTime data type
    */
    public static boolean isSASDateTimeFormat(String format, Locale locale)
    {
        if (format != null) {
           format = format.toUpperCase(DEFAULT_LOCALE);
        }
        // Width and decimals are ignored, so "DATETIME20." and "DATETIME" give the same answer.
        return DateTimeFormatsMapping.containsKey(getFormatPieces(format, locale)[0]);
    }

    /**
     * Gets the corresponding Excel format name for the specified number format name and column dataType passed in
     * 
     * @param sasFormatName SAS format name to be mapped over to Excel format name
     * @param dataType data type of column
     * @param locale locale used when parsing and formatting date objects
     * @return Excel format name as defined when the correspond SAS format was assigned
     */
   public static String getExcelFormat(String sasFormatName, int dataType, Locale locale){

      String excelFormat = null;

      // Any other data type, including DATA_TYPE_UNDEFINED, returns null.
      switch (dataType){
         case DATA_TYPE_DATE:
            excelFormat = getExcelDateFormat(sasFormatName, locale);
             break;
         case DATA_TYPE_TIME:
            excelFormat = getExcelTimeFormat(sasFormatName, locale);
            break;
         case DATA_TYPE_DATETIME: 
            excelFormat = getExcelDateTimeFormat(sasFormatName, locale);
            break;
         case DATA_TYPE_NUMERIC:
            excelFormat = getExcelNumericFormat(sasFormatName, locale);
            break;
      }

      return excelFormat;
   }

    /**
     * Based on the date format passed in, return an Excel date format name that can be set
     * on an Excel cell
     * 
     * @param sasFormat date format name that is present on SAS column
     * @param locale locale used when parsing and formatting date objects
     * @return Excel format name as defined when the correspond SAS format was assigned
     */
   public static String getExcelDateFormat(String sasFormat, Locale locale){
      String excelFormat = getExcelFormat(sasFormat, DateFormatsMapping, EXCEL_DEFAULT_DATE_FORMAT, locale);

      if (_log.willLog(LogLevel.DEBUG)) {
          String message = MessageFormat.format(RB.getStringResource("SAStoExcelUtil.", "mappingSASFormatToExcelFormat.fmt.log", locale), //$NON-NLS-1$ 
                  sasFormat, excelFormat);
          _log.log(LogLevel.WARN, new Object[]{message});           

      }

      return excelFormat;
   }

    /**
     * Based on the numeric format passed in, return an Excel numeric format name that can be set
     * on an Excel cell
     * 
     * @param sasFormat Numeric format name that is present on SAS column
     * @param locale locale used when parsing and formatting date objects
     * @return Excel format name as defined when the correspond SAS format was assigned
     */
   public static String getExcelNumericFormat(String sasFormat, Locale locale){
      String excelFormat = getExcelFormat(sasFormat, NumericFormatsMapping, EXCEL_DEFAULT_NUMERIC_FORMAT, locale);

      if (_log.willLog(LogLevel.DEBUG)) {
          String message = MessageFormat.format(RB.getStringResource("SAStoExcelUtil.", "mappingSASFormatToExcelFormat.fmt.log", locale),//$NON-NLS-1$ 
                  sasFormat, excelFormat);
          _log.log(LogLevel.DEBUG, new Object[]{message});           
      }

      return excelFormat;
   }

    /**
     * Based on the datetime format passed in, return an Excel datetime format name that can be set
     * on an Excel cell
     * 
     * @param sasFormat datetime format name that is associated with the SAS column
     * @param locale locale used when parsing and formatting date objects
     * @return Excel format name to initialize the Excel cell with
     */
   public static String getExcelDateTimeFormat(String sasFormat, Locale locale){
      String excelFormat = getExcelFormat(sasFormat, DateTimeFormatsMapping, EXCEL_DEFAULT_DATE_FORMAT, locale);

      if (_log.willLog(LogLevel.DEBUG)) {
          String message = MessageFormat.format(RB.getStringResource("SAStoExcelUtil.", "mappingSASFormatToExcelFormat.fmt.log", locale),//$NON-NLS-1$ 
                  sasFormat, excelFormat);
          _log.log(LogLevel.DEBUG, new Object[]{message});           
      }

      return excelFormat;
   }

    /**
     * Based on the Time Format passed in, return an Excel Time Format name that can be set
     * on an Excel cell
     * 
     * @param sasFormat time format name that is associated with the SAS column
     * @param locale locale used when parsing and formatting date objects
     * @return Excel format name to initialize the Excel cell with
     */
   public static String getExcelTimeFormat(String sasFormat, Locale locale){
      String excelFormat = getExcelFormat(sasFormat, TimeFormatsMapping, EXCEL_DEFAULT_TIME_FORMAT, locale);

      if (_log.willLog(LogLevel.DEBUG)) {
          String message = MessageFormat.format(RB.getStringResource("SAStoExcelUtil.", "mappingSASFormatToExcelFormat.fmt.log", locale), //$NON-NLS-1$ 
                  sasFormat, excelFormat);
          _log.log(LogLevel.DEBUG, new Object[]{message});           
      }

      return excelFormat;
   }

    /**
     * Given the SAS Date value, 
     * return the corresponding Excel numeric value that can be
     * set on an Excel cell for the column. 
     * The dataType parameter should have already been resolved
     * prior to calling this function. Its value should be DATA_TYPE_DATE.
     * 
     * @param sasDate a SAS date in number of days since January 1, 1960
     * @param locale Current locale. Used for logging messages.
     * @return the corresponding Excel numeric value for the Excel cell
     */
    public static double getExcelDate(double sasDate, Locale locale) {

        // 21916 is the Excel serial day number of January 1, 1960
        double excelDate = sasDate + 21916.0;
        // Serials at or below 60 are shifted down by one. Serial 60 is the non-existent 29
        // February 1900 that Excel counts. For example, SAS date -21856 gives 60 and then 59.
        if (excelDate <= 60.0) {
            // Excel counts a February 29, 1900 that never existed; earlier days are one lower
            excelDate -= 1.0;
        } else {
            // These thresholds are applied in sequence to the already adjusted value, so a serial
            // that passes both gains 2 in total.
            if (excelDate >= 767070.0) {
                excelDate += 1.0;
            }
            if (excelDate >= 2.22804E06) {
                excelDate += 1.0;
            }
        }

        if (_log.willLog(LogLevel.DEBUG)) {
            String message = MessageFormat.format(RB.getStringResource("SAStoExcelUtil.", "computingExcelDate.fmt.log", locale), Double.valueOf(sasDate), Double.valueOf(excelDate));//$NON-NLS-1$
            _log.log(LogLevel.DEBUG, new Object[]{message});
        }

        return excelDate;
    }

    /**
     * Given a SAS time double value, returns an Excel time value. There are 86400 seconds in a day and 
     * 1 is equivalent to 86400 seconds or 24*60*60.
     * 
     * @param sasTime Time value to be converted to an Excel double value that represents a TIME cell
     * within a SpreadSheet. Value in seconds.
     * @param locale Locale used when producing any logging messages.
     * @return Excel double value to be used for setting an Excel TIME cell
     */
    public static double getExcelTime(double sasTime, Locale locale) {

        // For example, 45000 s / 86400 gives 0.520833. Values above one day keep the whole-day
        // part, and the "[h]" formats show those as elapsed hours.
        double excelValue = sasTime / SECONDS_IN_DAY;

        if (_log.willLog(LogLevel.DEBUG)) {
            String message = MessageFormat.format(RB.getStringResource("SAStoExcelUtil.", "computingExcelTime.fmt.log", locale), Double.valueOf(sasTime), Double.valueOf(excelValue));//$NON-NLS-1$
            _log.log(LogLevel.WARN, new Object[]{message});  
        }

        return excelValue;

    }

    /**
     * Given a SAS datetime double value, returns an Excel datetime value. 
     * 
     * @param sasDateTime DateTime value to be converted to an Excel double value that represents a DateTime cell
     * within a SpreadSheet. Value in seconds.
     * @param locale Locale used when producing any logging messages.
     * @return Excel double value to be used for setting an Excel DateTime cell
     */
   public static double getExcelDateTime(double sasDateTime, Locale locale){

      // split into whole days, converted as a date, and the fraction of the day
      double seconds = sasDateTime / SECONDS_IN_DAY;

      // Math.floor keeps the fraction of the day non-negative for negative values. For -43200 s,
      // -0.5 days splits into day -1 plus fraction 0.5, not day 0 minus 0.5.
      double days = Math.floor(seconds);
      seconds = seconds - days;
      // Only the whole days go through the calendar adjustment. For example, 129600 s is 1.5 days;
      // day 1 becomes 21917 and the result is 21917.5.
      days = getExcelDate(days, locale);
      double excelValue = days + seconds;

      if (_log.willLog(LogLevel.DEBUG)) {
          String message = MessageFormat.format(RB.getStringResource("SAStoExcelUtil.", "computingExcelDateTime.fmt.log", locale), //$NON-NLS-1$ 
                                     Double.valueOf(sasDateTime), Double.valueOf(excelValue));
          _log.log(LogLevel.WARN, new Object[]{message});           

      }
      return excelValue;

   }

    /**
     * Given the SAS value, 
     * return the corresponding Excel numeric value that can be
     * set on an Excel cell. 
     * The dataType parameter should have already been resolved 
     * prior to calling this function
     * 
     * @param dataType SAS data type of column
     * @param sasValue a SAS double value that represents a date, time or datetime
     * @param locale Current locale. Used for logging messages.
     * 
     * @return the corresponding Excel numeric value for the Excel cell
     */
    public static double getExcelValue(int dataType, double sasValue, Locale locale){
        // Types other than date, time and datetime return NaN. getExcelFormula treats NaN as
        // having no formula.
        double excelValue = Double.NaN;

        switch (dataType){

        // format is date
            case (DATA_TYPE_DATE):
                excelValue = getExcelDate(sasValue, locale);
                break;
            // format is time
            case (DATA_TYPE_TIME):
                excelValue = getExcelTime(sasValue, locale);
                break;
            // format is DateTime
            case (DATA_TYPE_DATETIME):
                excelValue = getExcelDateTime(sasValue, locale);
                break;
            default:

        }

        return excelValue;
    }

    /**
     * Returns the SAS numeric value for a Date, Time or Timestamp object.
     * The dataType parameter should have already been resolved prior to calling this function
     * 
     * @param rawValue an object that represents a Date, Time or Timestamp Class object
     *            representing a date, time or datetime
     * @param dataType SAS data type of column
     * 
     * @return the corresponding SAS numeric value, or NaN if the value does not match the data type
     */
    public static double getSASDateTimeValue(Object rawValue, int dataType){
        double sasValue = Double.NaN;

        switch (dataType){

        // format is date
            case (DATA_TYPE_DATE):
                if (rawValue instanceof Date){
                    // Date columns use the day-count conversion. Time and datetime columns use the
                    // seconds conversion.
                    sasValue = SASDateTimeFormat.javaDateToSASDate(((Date) rawValue).getTime());
                }
                break;
            // format is time
            case (DATA_TYPE_TIME):
                // Time and Timestamp are tested before Date because they are Date subclasses. A
                // value that is not a Date leaves the result NaN.
                if (rawValue instanceof Time){
                    sasValue = SASDateTimeFormat.javaDateToSASDateTime(((Time) rawValue).getTime());

                } else if (rawValue instanceof Date){ // parse as if date
                    sasValue = SASDateTimeFormat.javaDateToSASDateTime(((Date) rawValue).getTime());
                }
                break;
            // format is datetime
            case (DATA_TYPE_DATETIME):
                if (rawValue instanceof Timestamp){
                    sasValue = SASDateTimeFormat.javaDateToSASDateTime(((java.sql.Timestamp) rawValue).getTime());
                } else if (rawValue instanceof Date) {
                    sasValue = SASDateTimeFormat.javaDateToSASDateTime(((java.util.Date) rawValue).getTime());
                }
                break;
            default:

        }

        return sasValue;

    }

    /**
     * Based on the SAS format name and the Excel value, determine the Excel cell formula to use
     * instead of the plain value, if any.
     * 
     * @param sasFormatName The SAS format name applied to the cell
     * @param excelValue The Excel value of the cell
     * @return a WEEKDAY formula for weekday formats, a division by zero for infinite values,
     *         or <code>null</code> otherwise
     */
   public static String getExcelFormula(String sasFormatName, double excelValue){

      String excelFormula = null;

      // A NaN value or a null name never yields a formula.
      if ((sasFormatName != null) && (!Double.isNaN(excelValue))){

         String shortSASFormatName = getFormatPieces(sasFormatName, DEFAULT_LOCALE)[0].toUpperCase(DEFAULT_LOCALE);

         // Weekday formats are written as a WEEKDAY formula on the serial, so Excel computes the
         // day. For example, 43831.0 gives "=WEEKDAY(43831.0)". The *DFDN names give
         // "=WEEKDAY(43831.0,2)".
         if (!("".equalsIgnoreCase(shortSASFormatName)) && (Strings.indexOf(shortSASFormatName, weekdayFormats) != -1)){
             StringBuilder sb = new StringBuilder("=WEEKDAY(").append(Double.toString(excelValue)); //$NON-NLS-1$
             if (shortSASFormatName.endsWith("DFDN")) {  //$NON-NLS-1$
                sb.append(",2"); // return type 2: Monday is 1, Sunday is 7
             } 
             sb.append(")"); 
             excelFormula = sb.toString();
         } else if (excelValue == Double.NEGATIVE_INFINITY){
                excelFormula = "-1/0"; // results in an error in Excel
         } else if (excelValue == Double.POSITIVE_INFINITY){
             excelFormula = "1/0";
        }
      
      } 

      return excelFormula;
   }

    /**
     * Check if the format corresponds to a data type
     * 
     * @param formatName a SAS format name
     * @param dataType a previously resolved data type
     * @return <code>true</code> if the format can be matched to a format of the same data type as passed in
     */
   public static boolean isFormatSupported(String formatName, int dataType){
      // Null names and unknown data types give false. The name is trimmed and upper-cased before
      // width and decimals are removed.
      boolean formatSupported = false;

      if (formatName == null)
         return false;

      Set<String> keys = null;

      switch (dataType){
         case DATA_TYPE_DATE:
            keys = DateFormatsMapping.keySet();
            break;
         case DATA_TYPE_TIME:
            keys = TimeFormatsMapping.keySet();
            break;
         case DATA_TYPE_DATETIME:
            keys = DateTimeFormatsMapping.keySet();
            break;
         case DATA_TYPE_NUMERIC:
             keys = NumericFormatsMapping.keySet();
             break;
      }

      if (keys != null) {
          // have format name in uppercase 
          String[] pieces = getFormatPieces(formatName.trim().toUpperCase(DEFAULT_LOCALE), Locale.US);
          if (pieces[0] != null)
             formatSupported = keys.contains(pieces[0]);
      }

      return formatSupported;
   }

    /**
     * Separate handling of particular localized SAS date/time formats to map to a specialized Excel format.
     * 
     * @param shortSASFormat Original short SAS format name
     * @param locale locale as defined on the connection
     * @return The new short SAS format name to correspond to a pre-defined Excel formatting.
     */
   public static String remapLocalizedDateTimeFormat(String shortSASFormat, Locale locale) {
	   
	   String remapped = shortSASFormat;
	   if(shortSASFormat != null)
		   shortSASFormat = shortSASFormat.toUpperCase(DEFAULT_LOCALE);
	   // Only the generic EUR* date names are rewritten, using the locale language. For example,
	   // EURDFDD with fr_CH gives FRSDFDD, and with ja_JP gives ENGDFDD, because unmapped
	   // languages fall back to "en". Otherwise the name is returned with its original case.
	   if (Strings.indexOf(shortSASFormat, localizedDateTimeFormatsToRemap) != -1 && locale != null) {
		 String isoLanguage = locale.getLanguage();
		 if(!iso639toSASLanguageCodeMapping.containsKey(isoLanguage)) 
			 isoLanguage = "en";
		 if (shortSASFormat != null && shortSASFormat.startsWith("EUR") && !shortSASFormat.equals("EUR")) {
			 // Only French and German have Swiss variants ("fr-CH", "de-CH") in the language
			 // table.
			 if("fr".equals(isoLanguage) || "de".equals(isoLanguage)) {
				 String country = locale.getCountry();
				 if("CH".equals(country))
					 isoLanguage = isoLanguage + "-" + country;
			 }
			 // substring(3) removes the "EUR" prefix, so the language prefix plus the rest forms
			 // an existing table key.
			 remapped = iso639toSASLanguageCodeMapping.get(isoLanguage) + shortSASFormat.substring(3);
		 }		
	   }
	   return remapped;

   }
   
   // Replaces a localized format name by the one listed in temporarilyRemappedLocalizedFormats, if any.
   protected static String temporarilyRemapLocalizedFormats(String shortSASFormat) {
   	String remapped = shortSASFormat;
   	// Applied after the EUR remapping. Names mapped to null in the main tables, such as NLD, are
   	// redirected here to a key with a usable pattern.
   	if(temporarilyRemappedLocalizedFormats.containsKey(shortSASFormat))
   		remapped = temporarilyRemappedLocalizedFormats.get(shortSASFormat); 
   	return remapped;
   }

   /**
    * Every *DFDN name except WEEKDAY itself gets WEEKDAY return type 2 in getExcelFormula.
    */
   static final String[] weekdayFormats = {"WEEKDAY", "AFRDFDN", "CATDFDN", "CRODFDN", "CSYDFDN", "DANDFDN", "DESDFDN", "DEUDFDN", "ENGDFDN", "ESPDFDN", "EURDFDN", "FINDFDN",
           "FRADFDN", "FRSDFDN", "HUNDFDN", "ITADFDN", "MACDFDN", "NLDDFDN", "NORDFDN", "POLDFDN", "PTGDFDN", "RUSDFDN", "SLODFDN", "SVEDFDN"};


   /**
    * "" is included so that a bare width.decimals such as "8.2" turns the "" mapping "0" into
    * "0.00".
    */
   static final String[] formatsWithDecimalPart = {"COMMA", "COMMAX", "DOLLAR", "DOLLARX", "EURO", "EUROX", "F", "", "PERCENT", "PERCENTN","YEN", "SIZEMB",
      "SIZEKB", "SIZEK", "NLMNIKRW", "NLMNLKRW", "NLMNIGBP", "NLMNLGBP", "NLNUM", "NLNUMI", "NLPCT", "NLPCTI", "NEGPAREN", "NUMX", "RSTDOCNY", "RSTDOCYY",
      "RSTDODN", "RSTDONYN", "RSTDOPNY", "RSTDOPYN", "RSTDOPYY"};
   
   static final String[] localizedDateTimeFormatsToRemap = new String[] { "EURDFDD", "EURDFDE", "EURDFDT",
	   								"EURDFDWN", "EURDFMN","EURDFMY", "EURDFWDX",  "EURDFWKX" };
   
   /**
    * Formats whose Excel pattern may follow a date/time locale carried in the locale variant.
    */
   static final String[] localizedDateTimeVariantLocale = new String[] { "NLDATE", "NLDATMAP", "NLDATMDT", "NLDATMMD", "NLDATMTM", "NLDATMYR", "NLDATMW", "NLDATMWN",
	   							"NLDATMWZ", "NLDATMYM", "NLDATMZ", "NLTIMAP", "NLDATEMN", "NLDATEWN", "NLDATEW", "NLWKDATX" };
   
   /**
    * Formats whose currency may follow the locale variant.
    */
   static final String[] localizedCurrencyVariantLocale = new String[] { "NLMNY", "NLMNYI" };
   
   /**
    * Keys are lower-case ISO 639 codes. The "fr-CH" and "de-CH" keys are built only by
    * remapLocalizedDateTimeFormat.
    */
   public static final Map<String, String> iso639toSASLanguageCodeMapping = new HashMap<String, String>(40);

   // ISO 639 language code to SAS language prefix of the localized formats
   static{
	   iso639toSASLanguageCodeMapping.put("af", "AFR");
	   iso639toSASLanguageCodeMapping.put("ca", "CAT");
	   iso639toSASLanguageCodeMapping.put("hr", "CRO");
	   iso639toSASLanguageCodeMapping.put("cs", "CSY");
	   iso639toSASLanguageCodeMapping.put("da", "DAN");
	   iso639toSASLanguageCodeMapping.put("nl", "NLD");
	   iso639toSASLanguageCodeMapping.put("en", "ENG");
	   iso639toSASLanguageCodeMapping.put("fi", "FIN");
	   iso639toSASLanguageCodeMapping.put("fr", "FRA");
	   iso639toSASLanguageCodeMapping.put("de", "DEU");
	   iso639toSASLanguageCodeMapping.put("hu", "HUN");
	   iso639toSASLanguageCodeMapping.put("it", "ITA");
	   iso639toSASLanguageCodeMapping.put("mk", "MAC");
	   iso639toSASLanguageCodeMapping.put("no", "NOR");
	   iso639toSASLanguageCodeMapping.put("pl", "POL");
	   iso639toSASLanguageCodeMapping.put("pt", "PTG");
	   iso639toSASLanguageCodeMapping.put("ru", "RUS");
	   iso639toSASLanguageCodeMapping.put("sl", "SLO");
	   iso639toSASLanguageCodeMapping.put("es", "ESP");
	   iso639toSASLanguageCodeMapping.put("sv", "SVE");
	   iso639toSASLanguageCodeMapping.put("fr-CH", "FRS"); // Swiss French
	   iso639toSASLanguageCodeMapping.put("de-CH", "DES"); // Swiss German
   }
   
    /**
     * Localized format names that are replaced by another format name before
     * the Excel format is looked up.
     */
   public static final Map<String, String> temporarilyRemappedLocalizedFormats = new HashMap<String, String>(4);
   static{
	   // Each entry must point to a key present in the matching table, or the lookup falls back to
	   // the default.
	   temporarilyRemappedLocalizedFormats.put("NLDATMYQ", "NLDATMYM");
	   temporarilyRemappedLocalizedFormats.put("NLDATMYW", "NLDATMDT");
	   temporarilyRemappedLocalizedFormats.put("NLD", "NLBEST");
	   temporarilyRemappedLocalizedFormats.put("NLWKDATX", "NLDATEW");
   }
   
   /**
    * Builds the Excel format for DATEN from the short date pattern that java.time produces for the
    * locale, and caches it per locale string. A null locale is treated as Locale.US. Two threads
    * may compute the same entry at once. That is harmless, because both store the same value in
    * the concurrent map.
    */
   private static String getDateN9Format(Locale locale) {
	   
	   if(locale == null)
		   locale = Locale.US;
	   String localeAsString = locale.toString();
	   String sasldf = DateN9FormatMapping.get(localeAsString); // cached per locale
	   if (sasldf != null)
		   return sasldf;
	   
	   // derive the order of day, month and year and their separators from a formatted sample date
	   LocalDate ld = LocalDate.of (2020, Month.NOVEMBER, 22);
	   FormatStyle style = FormatStyle.SHORT;
	   DateTimeFormatter f = DateTimeFormatter.ofLocalizedDate(style).withLocale(locale);  
	   String javaldf = ld.format(f);
	   // A short date shorter than 8 characters is not parsed. It falls through to the fixed
	   // "[$-409]mm/dd/yyyy" default below.
	   if(javaldf != null && javaldf.length() >= 8) {
		   String sepChar[] = { "", "", ""};
		   if (javaldf.indexOf("2020") >= 0) // shorten the year to two digits, like the other parts
			   javaldf = javaldf.replaceAll("2020", "20");
		   int ix;
		   // The first separator is read from index 2 on, so the first token must be exactly two
		   // digits. For "11/22/20" this collects "/".
		   for (ix = 2; javaldf.charAt(ix) < '0' || javaldf.charAt(ix) > '9'; ix++)
			   sepChar[0] = sepChar[0] + javaldf.charAt(ix);
		   for(; ix < javaldf.length() && javaldf.charAt(ix) >= '0' && javaldf.charAt(ix) <= '9'; ix++)
			   ;
		   // Collects the second separator, found after the second digit run.
		   for(; ix < javaldf.length() && (javaldf.charAt(ix) < '0' || javaldf.charAt(ix) > '9'); ix++)
			   sepChar[1] = sepChar[1] + javaldf.charAt(ix);
		   for(; ix < javaldf.length() && javaldf.charAt(ix) >= '0' && javaldf.charAt(ix) <= '9'; ix++)
			   ;
		   // Takes at most one trailing character after the last number as the third separator. An
		   // empty string means the pattern ends with a number.
		   if(ix < javaldf.length())
			   sepChar[2] = sepChar[2] + javaldf.charAt(ix);
		   String nlExcel = ExcelFormat.getFormat("NLDATE", locale);
		   // Keeps only the bracketed locale prefix of the NLDATE format, such as "[$-409]". If
		   // there is no "]", indexOf gives -1 and the prefix is empty.
		   sasldf = nlExcel.substring(0, nlExcel.indexOf("]") + 1);
		   ix = 0;
		   int sepCharIx = 0;
		   // Walks the sample in steps of two digits plus the separator that follows. For en_US,
		   // "11/22/20" becomes "mm/dd/yyyy"; for de_DE, "22.11.20" becomes "dd.mm.yyyy", both
		   // after the prefix.
		   while(ix < javaldf.length()) {
			   if(javaldf.substring(ix, ix + 2).equals("11"))
				   sasldf += "mm";
			   else if(javaldf.substring(ix, ix + 2).equals("22"))
				   sasldf += "dd";
			   else if(javaldf.substring(ix, ix + 2).equals("20"))
				   sasldf += "yyyy";
			   sasldf += sepChar[sepCharIx];
			   ix += 2 + sepChar[sepCharIx].length();
			   sepCharIx++;
		   }
	   }
	   if (sasldf == null || sasldf.length() == 0)
		   sasldf = "[$-409]mm/dd/yyyy";
	   DateN9FormatMapping.put(localeAsString, sasldf);
	   return sasldf;
   }
   
   /**
    * Only SimpleDateFormat patterns are inspected, and any other DateFormat reports false. 'H' is
    * the 0 to 23 hour letter.
    */
   private static boolean is24HourClockStd(Locale locale) {
	   boolean b24HourInUse = false;
	   DateFormat natural = DateFormat.getTimeInstance(DateFormat.LONG, locale);
	   if(natural instanceof SimpleDateFormat) {
		   SimpleDateFormat sdf = (SimpleDateFormat) natural;
		   String pattern = sdf.toPattern();
		   if(pattern.indexOf('H') >= 0)
			   b24HourInUse = true;
	   }
	   return(b24HourInUse);
   }
   
}

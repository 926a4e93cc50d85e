package com.ralnoro.lasr.authorization;

import com.ralnoro.framework.commons.util.BuildInfo;

import java.io.InputStream;
import java.util.Locale;

/**
 * Build information, including the release version held in
 *
 * &lt;BuildInfo ... &gt;
 *    ...
 *  &lt;ApplicationData releaseVersion="1.0"/&gt;
 * &lt;/BuildInfo&gt;
 **/
public class TSBuildInfo extends BuildInfo
{
   /**
    * Application data name read by getReleaseVersion; it must match the attribute written in the
    * default constructor.
    */
   private static final String RELEASE_VERSION = "releaseVersion";
   /**
    * Used both in the built-in XML and as the fallback when the attribute is missing, so the two
    * always agree.
    */
   private static final String RELEASE_VERSION_VALUE = "1.0";

   /**
    *    TSBuildInfo ctor
    *    @param is - InputStream containing the api view build info.
    */
   public TSBuildInfo(final InputStream is)
   {
      super(is);
   }

   /**
    *    TSBuildInfo ctor - note: this default ctor provides default values
    *      when build information is not available.
    */
   public TSBuildInfo()
   {
      // Empty attributes stand for unknown values; getBuildId turns the empty build ID into null.
      super(
         "<BuildInfo version=\"\" buildstamp=\"\" buildID=\"\" branch=\"\""+">"
        +   "<ApplicationData releaseVersion=\"" + RELEASE_VERSION_VALUE + "\" />"
        +"</BuildInfo>"
      );
   }

   /**
    * Returns online LASR Service formal release version. It will return
    * the releaseVersion application data value otherwise it will return default.
    *
    * @return      value of the releaseVersion application data otherwise
    *              default. The default value will be "1.0".
    */
   public String getReleaseVersion()
   {
      String relVer = super.getApplicationDataValue( RELEASE_VERSION );
      // A missing attribute yields "1.0", so this never returns null.
      return ((relVer == null) ? RELEASE_VERSION_VALUE : relVer);
   }

   /**
    *    Retrieves the BuildId.
    *    @return The build ID, if known; if unknown, null is returned.
    */
   @Override
   public String getBuildId()
   {
      final String bldId = super.getBuildId();
      // Maps an empty build ID to null; a null from the superclass would throw here.
      return ((bldId.length() == 0) ? null : bldId);
   }

   /**
    *    Gets a string containing the date and time that the Online LASR Service was
    *    built.
    *
    *    @return A {@link String} containing the date and time that this Online LASR Services API was
    *    built formatted according to the default locale. If the build timestamp cannot be
    *    determined, null is returned.
    */
   public String getBuildDate()
   {
      String dt = null;

      // Any failure while formatting, such as an empty build stamp, is swallowed and reported as
      // null.
      try
      {
         dt = super.getFormattedBuildTimeStamp( Locale.getDefault() );
      }
      catch( final Exception e )
      {
         // dt = null
      }

      return dt;
   }

}

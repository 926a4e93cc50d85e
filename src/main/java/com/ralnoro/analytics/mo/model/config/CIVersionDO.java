/*
 * Represents a product version as five integer parts (major, minor, service pack, hotfix, patch)
 * plus a free-form catchall string, built from numbers, strings, a split array or a jar manifest.
 * The isEqual and isGreaterThan families compare progressively more parts, each level delegating
 * to the one above it, so a patch comparison first checks hotfix, service pack and major/minor.
 * equals requires all five numbers and the catchall to match, and hashCode covers the same fields.
 * loadProperties reads the manifest and reports any missing or non-numeric attribute as an
 * MOException.
 */
package com.ralnoro.analytics.mo.model.config;

import com.ralnoro.analytics.mo.exceptions.MOException;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Stores version numbers: major, minor, service pack, hotfix, patch and a
 * free-form catchall part.
 */
public class CIVersionDO implements Serializable {
   
   private static final long serialVersionUID = 1L;
   
   /**
    * Every part defaults to zero and the catchall to an empty string, which is the state isEmpty
    * reports as empty.
    */
   private int _major = 0;
   private int _minor = 0;
   private int _servicePack = 0;
   private int _hotfix = 0;
   private int _patch = 0;
   private String _catchall = "";

   public CIVersionDO() {

   }

   public CIVersionDO(int major) {
      _major = major;
   }

   public CIVersionDO(int major, int minor) {
      _major = major;
      _minor = minor;
      _servicePack = 0;
      _hotfix = 0;
      _patch = 0;
      _catchall = "";
   }

   public CIVersionDO(int major, int minor, int servicePack) {
      _major = major;
      _minor = minor;
      _servicePack = servicePack;
      _hotfix = 0;
      _patch = 0;
      _catchall = "";
   }

   public CIVersionDO(int major, int minor, int servicePack, int hotfix) {
      _major = major;
      _minor = minor;
      _servicePack = servicePack;
      _hotfix = hotfix;
      _patch = 0;
      _catchall = "";
   }
   
   public CIVersionDO(int major, int minor, int servicePack, int hotfix, int patch) {
      _major = major;
      _minor = minor;
      _servicePack = servicePack;
      _hotfix = hotfix;
      _patch = patch;
      _catchall = "";
   }

   public CIVersionDO(int major, int minor, int servicePack, int hotfix, int patch, String catchall) {
      _major = major;
      _minor = minor;
      _servicePack = servicePack;
      _hotfix = hotfix;
      _patch = patch;
      _catchall = catchall;
   }

   /**
    * Each null argument becomes 0 (or an empty catchall); non-null text is parsed with
    * Integer.parseInt, so a value like "2a" throws NumberFormatException out of the constructor.
    */
   public CIVersionDO(String major, String minor, String servicePack, String hotfix, String patch, String catchall) {

      if (major != null)
         _major = Integer.parseInt(major);
      else
         _major = 0;

      if (minor != null)
         _minor = Integer.parseInt(minor);
      else
         _minor = 0;

      if (servicePack != null)
         _servicePack = Integer.parseInt(servicePack);
      else
         _servicePack = 0;

      if (hotfix != null)
         _hotfix = Integer.parseInt(hotfix);
      else
         _hotfix = 0;

      if (patch != null)
         _patch = Integer.parseInt(patch);
      else
         _patch = 0;

      if (catchall != null)
         _catchall = catchall;
      else
         _catchall = "";
   }

   /**
    * Fills parts by position from an array such as the result of splitting "3.1.2" on dots:
    * {"3","1","2"} gives 3.1.2.0.0 with an empty catchall. Null entries and an empty array keep
    * the defaults from this(), and an array longer than six elements throws NumberFormatException
    * listing all elements joined by dots.
    */
   public CIVersionDO(String[] versionNibbles) {

      this();

      if (versionNibbles != null && versionNibbles.length > 0) {
         for (int i = 0; i < versionNibbles.length; i++) {

            switch (i) {
               case 0:
                  if (versionNibbles[i] != null)
                     _major = Integer.parseInt(versionNibbles[i]);
                  break;
               case 1:
                  if (versionNibbles[i] != null)
                     _minor = Integer.parseInt(versionNibbles[i]);
                  break;
               case 2:
                  if (versionNibbles[i] != null)
                     _servicePack = Integer.parseInt(versionNibbles[i]);
                  break;
               case 3:
                  if (versionNibbles[i] != null)
                     _hotfix = Integer.parseInt(versionNibbles[i]);
                  break;
               case 4:
                  if (versionNibbles[i] != null)
                     _patch = Integer.parseInt(versionNibbles[i]);
                  break;
               case 5:
                  if (versionNibbles[i] != null)
                     _catchall = versionNibbles[i];
                  break;
               default:
                  StringBuilder errMess = new StringBuilder();
                  errMess.append("Invalid version number (too many elements): ");
                  for (int j = 0; j < versionNibbles.length; j++) {
                     errMess.append(versionNibbles[j]);
                     if (j < versionNibbles.length - 1) {
                        errMess.append(".");
                     }
                  }
                  // Raised only when the loop reaches index 6, after the first six elements have
                  // already been parsed.
                  throw new NumberFormatException(errMess.toString());
            }
         }
      }
   }

   public int getMajor() {
      return _major;
   }

   public void setMajor(int major) {
      _major = major;
   }

   public int getMinor() {
      return _minor;
   }

   public void setMinor(int minor) {
      _minor = minor;
   }

   public int getPatch() {
      return _patch;
   }

   public void setPatch(int patch) {
      _patch = patch;
   }

   /**
    * Each increment changes only its named part; lower parts such as patch are not reset.
    */
   public void incrementMajor() {
      _major++;
   }

   public void incrementMinor() {
      _minor++;
   }

   public void incrementPatch() {
      _patch++;
   }

   public int getServicePack() {
      return _servicePack;
   }

   public void setServicePack(int servicePack) {
      _servicePack = servicePack;
   }

   public int getHotfix() {
      return _hotfix;
   }

   public void setHotfix(int hotfix) {
      _hotfix = hotfix;
   }

   public String getCatchall() {
      return _catchall;
   }

   public void setCatchall(String catchall) {
      _catchall = catchall;
   }

   /**
    * Returns false for null or any non-CIVersionDO argument.
    */
   public boolean isEqualMajorMinor(Object o) {
      if (o instanceof CIVersionDO) {
         CIVersionDO vdo = (CIVersionDO) o;
         return vdo.getMajor() == this.getMajor() && vdo.getMinor() == this.getMinor();
      }
      else {
         return false;
      }
   }

   /**
    * Builds on isEqualMajorMinor, so 3.1.2 matches 3.1.2 but not 3.2.2.
    */
   public boolean isEqualServicePack(Object o) {
      if (o instanceof CIVersionDO) {
         CIVersionDO vdo = (CIVersionDO) o;
         return this.isEqualMajorMinor(o) && vdo.getServicePack() == this.getServicePack();
      }
      else {
         return false;
      }
   }

   public boolean isEqualHotfix(Object o) {
      if (o instanceof CIVersionDO) {
         CIVersionDO vdo = (CIVersionDO) o;
         return this.isEqualServicePack(o) && vdo.getHotfix() == this.getHotfix();
      }
      else {
         return false;
      }
   }

   /**
    * Each isEqual level adds one part to the level above, so isEqualPatch means major, minor,
    * service pack, hotfix and patch all match; the catchall is never consulted.
    */
   public boolean isEqualPatch(Object o) {
      if (o instanceof CIVersionDO) {
         CIVersionDO vdo = (CIVersionDO) o;
         return this.isEqualHotfix(o) && vdo.getPatch() == this.getPatch();
      }
      else {
         return false;
      }
   }

   @Override
   public String toString() {
      // Always emits six dot-separated parts, so 3.1.0.2.0 with an empty catchall prints as
      // "3.1.0.2.0." with a trailing dot.
      return new StringBuilder().append(_major).append(".").append(_minor).append(".").append(_servicePack).append(".").append(_hotfix).append(".").append(_patch).append(".").append(_catchall)
         .toString();
   }

   //Partial version-compare interfaces: the same types are supported as within equals
   public boolean isGreaterThanMajorMinor(Object o) {

      // Starts true, so a null or non-CIVersionDO argument reports greater; the same holds for
      // every isGreaterThan method below.
      boolean rtn = true;
      // Only major and minor count: 3.2 vs 3.1 and 4.0 vs 3.9 give true, while 3.1 vs 3.1 and 2.9
      // vs 3.0 give false.
      if (o instanceof CIVersionDO) {
         CIVersionDO vdo = (CIVersionDO) o;
         
         //Checking against lower Major version
         if (this.getMajor() < vdo.getMajor()) {
            rtn = false;
         }
         //Checking against same Major, lower or same Minor
         else if (this.getMajor() == vdo.getMajor()) {
            if (this.getMinor() <= vdo.getMinor()) {
               rtn = false;
            }
         }
      }
      return rtn;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Hashes the same six fields that equals compares, so equal versions share a hash code.
      result = prime * result + ((_catchall == null) ? 0 : _catchall.hashCode());
      result = prime * result + _hotfix;
      result = prime * result + _major;
      result = prime * result + _minor;
      result = prime * result + _patch;
      result = prime * result + _servicePack;
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      boolean isMatch = false;
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if (!(obj instanceof CIVersionDO))
         return false;

      CIVersionDO vdo = (CIVersionDO) obj;

      // All five numbers must match through the isEqualPatch chain before the catchall is checked;
      // two null catchalls match, while a null on only one side leaves isMatch false.
      if (isEqualPatch(obj)) {

         if (vdo.getCatchall() != null) {
            if (this.getCatchall() != null) {
               isMatch = vdo.getCatchall().equals(this.getCatchall());
            }
         }
         else {
            isMatch = (this.getCatchall() == null);
         }
      }

      return isMatch;
   }

   /**
    * Same as isGreaterThanMajorMinor except that equal major and minor give true, e.g. 3.1 vs 3.1.
    */
   public boolean isGreaterThanOrEqualMajorMinor(Object o) {
      boolean rtn = true;
      if (o instanceof CIVersionDO) {
         CIVersionDO vdo = (CIVersionDO) o;

         //Checking against lower Major version
         if (this.getMajor() < vdo.getMajor()) {
            rtn = false;
         }
         //Checking against same Major, lower Minor
         else if (this.getMajor() == vdo.getMajor()) {
            if (this.getMinor() < vdo.getMinor()) {
               rtn = false;
            }
         }
      }
      return rtn;
   }

   public boolean isGreaterThanServicePack(Object o) {
      boolean rtn = true;

      if (o instanceof CIVersionDO) {

         CIVersionDO vdo = (CIVersionDO) o;

         // Rejects when major/minor is lower; when it is strictly higher neither branch fires and
         // the result stays true whatever the service pack, e.g. 3.2.0 vs 3.1.5 gives true.
         if (!this.isGreaterThanOrEqualMajorMinor(vdo)) {
            rtn = false;
         }
         //Checking against same Major-Minor, lower or same SP
         else if (this.isEqualMajorMinor(vdo)) {
            // With equal major/minor only the service pack decides: 3.1.3 vs 3.1.2 gives true,
            // 3.1.2 vs 3.1.2 false.
            if (this.getServicePack() <= vdo.getServicePack()) {
               rtn = false;
            }
         }
      }
      return rtn;
   }

   public boolean isGreaterThanOrEqualServicePack(Object o) {
      boolean rtn = true;

      if (o instanceof CIVersionDO) {

         CIVersionDO vdo = (CIVersionDO) o;

         if (!this.isGreaterThanOrEqualMajorMinor(vdo)) {
            rtn = false;
         }
         //Checking against same Major-Minor, lower SP
         else if (this.isEqualMajorMinor(vdo)) {
            if (this.getServicePack() < vdo.getServicePack()) {
               rtn = false;
            }
         }
      }
      return rtn;
   }

   public boolean isGreaterThanHotfix(Object o) {
      boolean rtn = true;

      if (o instanceof CIVersionDO) {

         CIVersionDO vdo = (CIVersionDO) o;

         // Same pattern one level down: a lower major, minor or service pack rejects, an equal
         // prefix leaves the hotfix to decide, and a higher prefix returns true.
         if (!this.isGreaterThanOrEqualServicePack(vdo)) {
            rtn = false;
         }
         //Checking against same Major-Minor-SP, lower or same HF
         else if (this.isEqualServicePack(vdo)) {
            if (this.getHotfix() <= vdo.getHotfix()) {
               rtn = false;
            }
         }
      }
      return rtn;
   }

   public boolean isGreaterThanOrEqualHotfix(Object o) {
      boolean rtn = true;

      if (o instanceof CIVersionDO) {

         CIVersionDO vdo = (CIVersionDO) o;

         if (!this.isGreaterThanOrEqualServicePack(vdo)) {
            rtn = false;
         }
         //Checking against same Major-Minor-SP, lower HF
         else if (this.isEqualServicePack(vdo)) {
            if (this.getHotfix() < vdo.getHotfix()) {
               rtn = false;
            }
         }
      }
      return rtn;
   }

   public boolean isGreaterThanPatch(Object o) {
      boolean rtn = true;

      if (o instanceof CIVersionDO) {

         CIVersionDO vdo = (CIVersionDO) o;

         // Patch numbers are compared only when major, minor, service pack and hotfix are all
         // equal, e.g. 3.1.0.2.5 vs 3.1.0.2.4 gives true.
         if (!this.isGreaterThanOrEqualHotfix(vdo)) {
            rtn = false;
         }
         //Checking against same Major-Minor-SP-HF, lower or same patch
         else if (this.isEqualHotfix(vdo)) {
            if (this.getPatch() <= vdo.getPatch()) {
               rtn = false;
            }
         }
      }
      return rtn;
   }

   /**
    * Inclusive form of isGreaterThanPatch: identical numeric parts return true, and the catchall
    * plays no part.
    */
   public boolean isGreaterThanOrEqualPatch(Object o) {
      boolean rtn = true;

      if (o instanceof CIVersionDO) {

         CIVersionDO vdo = (CIVersionDO) o;

         if (!this.isGreaterThanOrEqualHotfix(vdo)) {
            rtn = false;
         }
         //Checking against same Major-Minor-SP-HF, lower patch
         else if (this.isEqualHotfix(vdo)) {
            if (this.getPatch() < vdo.getPatch()) {
               rtn = false;
            }
         }
      }
      return rtn;
   }

   public boolean isEmpty() {
      // A null catchall also counts as empty, so both new CIVersionDO() and an all-zero version
      // with a null catchall qualify.
      return (_major == 0 && _minor == 0 && _servicePack == 0 && _hotfix == 0 && _patch == 0 && (_catchall == null || _catchall.equals("")));
   }

   /**
    * Loads version properties from the META-INF/MANIFEST.MF file of the jar
    * containing this class
    *
    * @return the version read from the manifest
    * @throws MOException
    */
   public static CIVersionDO loadProperties()
      throws MOException {

      // Passing null makes the overload read the manifest of the archive that holds CIVersionDO
      // itself.
      return loadProperties(null);
   }

   /**
    * Loads version properties from the manifest of the jar containing the
    * specified class
    *
    * @param clazz the class whose jar is read; null means this class
    * @return the version read from the manifest
    * @throws MOException
    */
   public static CIVersionDO loadProperties(final Class<?> clazz)
      throws MOException {

      URL manifestUrl;
      Manifest manifest;
      Attributes attr;

      String majorVersion = null;
      String minorVersion = null;
      String servicePackVersion = null;
      String hotfixVersion = null;
      String patchVersion = null;
      String catchallVersion = null;

      int major;
      int minor;
      int servicePack;
      int hotfix;
      int patch;
      String catchall;

      boolean err;

      try {
         Class<?> cl = clazz;

         if (cl == null)
            cl = CIVersionDO.class;

         // The class's code source location is wrapped into a URL of the form
         // jar:<location>!/META-INF/MANIFEST.MF, and the manifest is read from that archive.
         String classContainer = cl.getProtectionDomain().getCodeSource().getLocation().toString();

         manifestUrl = new URL("jar:" + classContainer + "!/META-INF/MANIFEST.MF");

         manifest = new Manifest(manifestUrl.openStream());

         attr = manifest.getMainAttributes();

         // Reads six main attributes; a missing one comes back null and is caught by the check
         // below.
         majorVersion = attr.getValue("Major-Version");
         minorVersion = attr.getValue("Minor-Version");
         servicePackVersion = attr.getValue("ServicePack-Version");
         hotfixVersion = attr.getValue("HotFix-Version");
         patchVersion = attr.getValue("Patch-Version");
         catchallVersion = attr.getValue("CatchAll-Version");

         // These zero defaults satisfy Java's definite-assignment rule, since the parsing block
         // may be skipped yet the return below reads them; the catch rethrows, so no path reaches
         // the parse without them.
         major = 0;
         minor = 0;
         servicePack = 0;
         hotfix = 0;
         patch = 0;
         catchall = "";

         err = false;
      }
      catch (IOException e) {
         // Failures opening or parsing the manifest are wrapped in MOException.
         throw new MOException(e);
      }

      try {
         // All six attributes must be present, the catchall included, before any are parsed; one
         // absent or non-numeric value sets err.
         if (majorVersion != null && minorVersion != null && servicePackVersion != null && hotfixVersion != null && patchVersion != null && catchallVersion != null) {
            major = Integer.parseInt(majorVersion);
            minor = Integer.parseInt(minorVersion);
            servicePack = Integer.parseInt(servicePackVersion);
            hotfix = Integer.parseInt(hotfixVersion);
            patch = Integer.parseInt(patchVersion);
            catchall = catchallVersion;
         }
         else
            err = true;
      }
      catch (NumberFormatException ne) {
         err = true;
      }

      if (err) {
         // The message echoes the raw attribute values, printing null for absent ones, so the
         // faulty entry can be identified.
         StringBuilder errMess = new StringBuilder(200);
         errMess.append("Missing or invalid version numbers in file META-INF/MANIFEST.MF. ");
         errMess.append("Major = ");
         errMess.append(majorVersion);
         errMess.append(", Minor = ");
         errMess.append(minorVersion);
         errMess.append(", Service Pack = ");
         errMess.append(servicePackVersion);
         errMess.append(", Hotfix = ");
         errMess.append(hotfixVersion);
         errMess.append(", Patch = ");
         errMess.append(patchVersion);
         errMess.append(", Catchall = '");
         errMess.append(catchallVersion);
         errMess.append("'");
         throw new MOException(errMess.toString());
      }

      // Reached only when all six attributes were present and parsed, so the result carries the
      // manifest's catchall text unchanged.
      return new CIVersionDO(major, minor, servicePack, hotfix, patch, catchall);
   }

}

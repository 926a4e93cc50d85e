package com.ralnoro.analytics.crm.util.client;

import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.services.util.Names;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CINameValidatorImpl is a class that validates names and makes suggestions for corrections. It is
 * meant to be used by classes that need to verify the names of collections of LockableDOs. See
 * individual method Javadoc for character set, length and other limitations.
 * <p>
 * This class contains methods that validate CI&C names, RDM names, SAS formats, SAS names and SAS
 * librefs because they all use some logic that is somewhat similar (validating certain printing
 * characters) but that is not quite common enough to be good sub-classing material.
 * 
 */
public class CINameValidatorImpl implements CINameValidator, Serializable {

      private static final long serialVersionUID = 1L;

      private List<String> _oldNameList;
      private Map<String, String> _nameMap;
      private Collection<String> _newNames;
      private static final int MAX_CI_NAME_LENGTH = 60; // characters not bytes
      private static final int MAX_RDM_NAME_LENGTH = 60; // characters not bytes
      // By default, the rdm name length and ci name len are same, but client can set different
      // values
      private int _maxCINameLength = MAX_CI_NAME_LENGTH;
      private int _maxRdmNameLength = MAX_RDM_NAME_LENGTH;
      private static final String RDM_VALID_CHARACTERS = "!$%()_-+=;,. ";
      private String _rdmValidChars = RDM_VALID_CHARACTERS;

      /**
       * Constructor leaves the name lists uninitialized. use setKnownNameList() to validate against
       * a list of known names.
       */
      public CINameValidatorImpl() {
            _oldNameList = null;
            _nameMap = null;
            _newNames = null;
      }

      /**
       * Constructor sets up and stores a list of existing names in order to validate new names
       * against them.
       */
      public CINameValidatorImpl(List<String> oldNameList) {
            init(oldNameList);
      }

      /**
       * Copy constructor.
       * 
       * @param toCopy
       */
      private CINameValidatorImpl(CINameValidatorImpl toCopy) {
            this();

            List<String> initList = null;
            if (toCopy._oldNameList != null) {
                  initList = new ArrayList<String>(toCopy._oldNameList);
            }

            init(initList);
            _maxCINameLength = toCopy._maxCINameLength;
            _maxRdmNameLength = toCopy._maxRdmNameLength;
            if (toCopy._newNames != null) {
                  _newNames = new HashSet<String>(toCopy._newNames);
            }
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#deepCopy()
       */
      @Override
      public CINameValidator deepCopy() {
            return new CINameValidatorImpl(this);
      }

      /**
       * Set up the class data structures.
       * 
       * @param oldNameList
       */
      private void init(List<String> oldNameList) {
            if (oldNameList == null) {
                  _oldNameList = new ArrayList<String>();
            } else {
                  _oldNameList = oldNameList;
            }
            _nameMap = new HashMap<String, String>(_oldNameList.size());
            _newNames = new HashSet<String>(_oldNameList.size());
      }

      /**
       * Set up the class data structures. Private version for Map input; the name list holds the
       * map's names.
       * 
       * @param oldNameMap
       */
      private void init(Map<String, String> oldNameMap) {
            if (oldNameMap == null) {
                  _oldNameList = new ArrayList<String>();
            } else {
                  // The list holds the map's names; uniqueness during sanitizeNames rests on
                  // _newNames only.
                  _oldNameList = new ArrayList<String>(oldNameMap.values());
            }
            _nameMap = new HashMap<String, String>(_oldNameList.size());
            _newNames = new HashSet<String>(_oldNameList.size());
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#isValidCIName(java.lang.String)
       */
      @Override
      public final boolean isValidCIName(String newName) {
            return Names.validateOMRObjectName(newName, false);
      }

      /**
       * Check if the character is valid for CI&C names. Valid characters are all characters that
       * are not ISO control characters, except for / and \.
       */
      private static boolean isValidCICharacter(int codePoint) {
            // Control characters are rejected first, before any other rule can accept them.
            if (Character.isISOControl(codePoint)) {
                  return false;
            }
            if (Character.isLetterOrDigit(codePoint)) {
                  return true;
            }
            if (Character.isSpaceChar(codePoint)) {
                  return true;
            }
            char bar[] = Character.toChars(codePoint);
            Character ch = null;
            if (bar.length == 1) {
                  ch = bar[0];
                  // Only a one-char code point can be a slash or backslash; every other printing
                  // character, including punctuation, is accepted.
                  if (ch.compareTo(Character.valueOf('\\')) == 0
                              || ch.compareTo(Character.valueOf('/')) == 0) {
                        return false;
                  }
            }
            return true;
      }

      /**
       * Cell code elements allow only Letters, numerals, "_", "-" and "."
       * 
       * @param codePoint
       * @return true if valid
       */
      private static boolean isValidCellCodeCharacter(int codePoint) {
            if (Character.isISOControl(codePoint)) {
                  return false;
            }
            if (Character.isLetterOrDigit(codePoint)) {
                  return true;
            }
            // Spaces are rejected for cell codes, unlike CI&C and RDM names.
            if (Character.isSpaceChar(codePoint)) {
                  return false;
            }

            char bar[] = Character.toChars(codePoint);
            Character ch = null;
            if (bar.length == 1) {
                  ch = bar[0];
                  if (ch.compareTo(Character.valueOf('_')) == 0
                              || ch.compareTo(Character.valueOf('-')) == 0
                              || ch.compareTo(Character.valueOf('.')) == 0) {
                        return true;
                  }
            }
            return false;
      }

      /**
       * Check if the character is valid for RDM names. Valid characters are letters, digits,
       * spaces and the characters in the RDM valid character list; ISO control characters are
       * never valid.
       */
      private boolean isValidRdmCharacter(int codePoint) {
            if (Character.isISOControl(codePoint)) {
                  return false;
            }
            if (Character.isLetterOrDigit(codePoint)) {
                  return true;
            }
            if (Character.isSpaceChar(codePoint)) {
                  return true;
            }
            // indexOf with an int code point matches any of the extra characters "!$%()_-+=;,. ",
            // so only those symbols are allowed besides letters, digits and spaces.
            if (_rdmValidChars.indexOf(codePoint) >= 0) {
                  return true;
            }
            return false;
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#isValidAndUniqueCIName(java.lang.String)
       */
      @Override
      public final boolean isValidAndUniqueCIName(String newName) throws ApplicationException {
            // Only the no-argument constructor leaves the list null; any init call, including a
            // null list, gives an empty list instead.
            if (_oldNameList == null) {
                  throw new ApplicationException(
                              "CINameValidator#isValidAndUniqueName called without first initializing name list");
            }
            // Uniqueness is exact and case-sensitive, using String.equals through List.contains.
            return (isValidCIName(newName) && !_oldNameList.contains(newName));
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#addName(java.lang.String)
       */
      @Override
      public final boolean addName(String newName) throws ApplicationException {
            // Adds only to the known-name list, not to _newNames, so sanitizeName does not see
            // names added this way.
            if (isValidAndUniqueCIName(newName)) {
                  _oldNameList.add(newName);
                  return true;
            }
            return false;
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#addNewName(java.lang.String)
       */
      @Override
      public boolean addNewName(String newName) throws ApplicationException {
            // Uniqueness is not checked; _newNames is a set, so a repeated name is stored once but
            // still returns true.
            if (isValidCIName(newName)) {
                  _newNames.add(newName);
                  return true;
            }
            return false;
      }

      @Override
      public final Map<String, String> sanitizeNames(List<LockableDO> doList)
                  throws ApplicationException {
            if (doList == null) {
                  return new HashMap<String, String>();
            }

            Map<String, String> nameMap = new HashMap<String, String>(doList.size());
            Iterator<LockableDO> doIterator = doList.iterator();
            while (doIterator.hasNext()) {
                  LockableDO ldo = doIterator.next();
                  // Duplicate ids keep only the last DO's name.
                  nameMap.put(ldo.getId(), ldo.getName());
            }
            return sanitizeNames(nameMap);
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#sanitizeNames(java.util.Map)
       */
      @Override
      public final Map<String, String> sanitizeNames(Map<String, String> oldNameMap)
                  throws ApplicationException {
            if (oldNameMap != null) {
                  // Resets _nameMap and _newNames, so each call starts with no names handed out
                  // and drops any list set by setKnownNameList or the constructor.
                  init(oldNameMap);
                  List<String> badNameList = null;
                  Set<String> keySet = oldNameMap.keySet();
                  String oldName = null;
                  // Duplicates are judged in key-set iteration order: the first valid holder of a
                  // name keeps it and later holders go to the bad list, so which key gets the
                  // renamed copy follows the map's iteration order.
                  for (String uuid : keySet) {
                        oldName = oldNameMap.get(uuid);
                        if (isValidCIName(oldName)) {
                              // Check to see if name has already been used.
                              if (isInNewNameList(oldName)) {
                                    if (badNameList == null) {
                                          badNameList = new ArrayList<String>();
                                    }
                                    badNameList.add(uuid);
                              }

                              // The name is recorded even when it was judged a duplicate; the
                              // bad-name pass below overwrites this key's entry with a fixed name,
                              // while the original stays in _newNames so the fix cannot reuse it.
                              addValidatedNamePairToMap(uuid, oldName);
                        } else {
                              if (badNameList == null) {
                                    badNameList = new ArrayList<String>();
                              }
                              badNameList.add(uuid);
                        }
                  }

                  // Try to fix bad names:
                  if (badNameList != null) {
                        for (String uuid : badNameList) {
                              oldName = oldNameMap.get(uuid);
                              String newName = cleanName(oldName);
                              // A cleaned name can collide with a kept name or an earlier fix, for
                              // example "a/b" and "a_b" both giving "a_b"; the second then becomes
                              // "a_b(1)".
                              if (isInNewNameList(newName)) {
                                    newName = uniqueify(newName);
                              }
                              addValidatedNamePairToMap(uuid, newName);
                        }
                  }

            } else {
                  _nameMap = new HashMap<String, String>();
            }
            // The returned map is the validator's own field, so a later sanitizeNames call
            // replaces it but callers that kept the old reference still see the old contents.
            return _nameMap;
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#sanitizeName(java.lang.String)
       */
      @Override
      public final String sanitizeName(String oldName) throws ApplicationException {
            String newName = oldName;
            // A name is kept as is only when it is valid and not yet handed out; this method does
            // not add the result to _newNames, so two calls with the same input can return the
            // same name.
            if (!isValidCIName(oldName) || isInNewNameList(oldName)) {
                  newName = cleanName(oldName);
                  if (isInNewNameList(newName)) {
                        newName = uniqueify(newName);
                  }
            }
            return newName;
      }

      public final String generateNewNameInFolder(String oldName) throws ApplicationException {
            String newName = oldName;
            // From here on _newNames and _oldNameList are the same collection, so uniqueify checks
            // against the folder's existing names and later additions to either go to both.
            _newNames = _oldNameList;
            // if we change the name, we need to make sure it is unique compared to _oldNameList
            if (!isValidCIName(oldName) || isInOldNameList(oldName)) {
                  newName = cleanName(oldName);
                  int counter = 0;
                  if (_oldNameList != null) {
                        for (String existingName : _oldNameList) {
                              if (oldName.equals(existingName)) {
                                    counter++;
                              }
                        }
                  }
                  // The name is made unique only when the original occurs more than once in the
                  // folder; a single match, or a name only invalid, gets the cleaned name without
                  // a counter.
                  if (counter > 1) {
                        newName = uniqueify(newName);
                  }
            }
            return newName;
      }

      /**
       * Store the key and the new name in the name map and add the new name to the list of new
       * names, so we can keep track of the names already handed out.
       * 
       * @param oldName
       * @param newName
       */
      private void addValidatedNamePairToMap(String oldName, String newName) {
            _nameMap.put(oldName, newName);
            _newNames.add(newName);
      }

      /**
       * Make string unique by appending (#) to it, checking against the list of new names.
       * Truncate the name if the combination exceeds the maximum CI&C name length.
       * 
       * @param oldName
       * @return new unique name
       * @throws ApplicationException
       */
      private String uniqueify(String oldName) throws ApplicationException {
            // Candidates take the form name(n): digits 1 to 9 are tried first, then 10 to 99, and
            // so on, until one is not in _newNames.
            StringBuffer newName = new StringBuffer(_maxCINameLength);

            int nbrDigits = 1; // one digit for counter
            // With a limit of 60, the counter may grow to 57 digits, since 57 + 2 brackets must
            // stay under 60; past that an exception is thrown.
            while (nbrDigits + 2 < _maxCINameLength) {
                  newName.setLength(0);
                  newName.append(oldName);
                  int startPos = newName.length();
                  // +2 counts ( and ) to get length of counter (#) on end of name
                  int sizeOfUniqueifier = nbrDigits + 2;

                  int codePointCount = newName.codePointCount(0, newName.length());
                  // truncate to make new name + (#) fit within the maximum name length
                  if (codePointCount + sizeOfUniqueifier > _maxCINameLength) {
                        for (int i = 0; i < sizeOfUniqueifier; i++) {
                              // Steps back by whole code points so a surrogate pair is never
                              // split.
                              int codePoint = newName.codePointBefore(startPos);
                              startPos -= Character.charCount(codePoint);
                        }
                        newName.setLength(startPos);
                  }
                  newName.append('(');

                  // The loop walks a double from 10^(n-1) to 10^n - 1, for example 10 to 99 when n
                  // is 2; the digit > 0 test is needed because the first pass starts at 1 but the
                  // int cast of a double could be 0 otherwise.
                  for (double ddigit = Math.pow(10, nbrDigits - 1); ddigit < Math.pow(10,
                              nbrDigits); ddigit++) {
                        Double d = Double.valueOf(ddigit);
                        int digit = d.intValue();
                        if (digit > 0) {
                              newName.append(digit);
                              newName.append(')');
                              if (!isInNewNameList(newName.toString())) {
                                    return newName.toString();
                              }
                              // Truncates back to just after "(" so the next digit replaces the
                              // previous attempt.
                              newName.setLength(startPos + 1);
                        }
                  }
                  nbrDigits++;
            }
            /*
             * we have too many names to make unique and still stay within the maximum name length.
             */
            throw new ApplicationException("unable to make name " + oldName + " unique");
      }

      /**
       * Take invalid letters in a string and replace them with underscores.
       */
      private String cleanName(String name) {
            // Null or empty input yields "a", giving the caller a non-empty name.
            if (name == null || name.length() == 0) {
                  return "a";
            }

            StringBuffer newName = new StringBuffer(name);
            int codePointCount = newName.codePointCount(0, newName.length());
            int codePointLoc = 0;
            // The loop counts code points but advances by char offset; since each replacement
            // writes one char "_" at the same offset, the position still lines up for the next
            // code point.
            for (int i = 0; i < codePointCount; i++) {
                  int codePoint = newName.codePointAt(codePointLoc);
                  int codePointSize = Character.charCount(codePoint);
                  if (!isValidCICharacter(codePoint)) {
                        // A surrogate pair replaced by "_" shrinks the buffer by one char, which
                        // is why codePointLoc is advanced by the original size only when the code
                        // point was kept; here it always advances by codePointSize, landing on the
                        // next code point either way after a one-char replacement of a one-char
                        // code point.
                        newName.replace(codePointLoc, codePointLoc + codePointSize, "_");
                  }
                  codePointLoc += codePointSize;
            }

            // Make sure name is not too long.
            if (isTooLong(newName)) {
                  // Truncates to the CI&C maximum in code points, not chars, so a supplementary
                  // character is never cut in half.
                  int n = newName.offsetByCodePoints(0, _maxCINameLength);
                  newName.setLength(n);
            }
            return newName.toString();
      }

      /**
       * Take invalid letters in a string and replace them with underscores.
       */
      @Override
      public String cleanRDMName(String name) {
            if (name == null || name.length() == 0) {
                  return "a";
            }

            StringBuffer newName = new StringBuffer(name);
            int codePointCount = newName.codePointCount(0, newName.length());
            int codePointLoc = 0;
            for (int i = 0; i < codePointCount; i++) {
                  int codePoint = newName.codePointAt(codePointLoc);
                  int codePointSize = Character.charCount(codePoint);
                  if (!isValidRdmCharacter(codePoint)) {
                        newName.replace(codePointLoc, codePointLoc + codePointSize, "_");
                        codePointSize = 1;
                  }
                  codePointLoc += codePointSize;
            }

            // make sure names not too long
            if (isTooLong(newName)) {
                  // Truncation uses the CI&C maximum, not _maxRdmNameLength, so an RDM limit set
                  // smaller than the CI&C limit is not enforced here.
                  int n = newName.offsetByCodePoints(0, _maxCINameLength);
                  newName.setLength(n);
            }

            return newName.toString();
      }

      /**
       * Unlike cleanName, null or empty input returns null and no length limit is applied.
       */
      public static String cleanCellCode(final String oldCellCode) {
            if (oldCellCode == null || oldCellCode.length() == 0) {
                  return null;
            }
            StringBuffer newCellCode = new StringBuffer(oldCellCode);
            int codePointCount = newCellCode.codePointCount(0, newCellCode.length());
            int codePointLoc = 0;
            for (int i = 0; i < codePointCount; i++) {
                  int codePoint = newCellCode.codePointAt(codePointLoc);
                  int codePointSize = Character.charCount(codePoint);
                  if (!isValidCellCodeCharacter(codePoint)) {
                        newCellCode.replace(codePointLoc, codePointLoc + codePointSize, "_");
                        codePointSize = 1;
                  }
                  codePointLoc += codePointSize;
            }

            return newCellCode.toString();
      }

      /**
       * Check to see if name is too long.
       */
      private boolean isTooLong(StringBuffer name) {
            int n = name.codePointCount(0, name.length());
            boolean result = (n > _maxCINameLength);
            return result;
      }

      public void setMaxCINameLength(int maxNameLength) {
            _maxCINameLength = maxNameLength;
      }

      public void setMaxRdmNameLength(int maxNameLength) {
            _maxRdmNameLength = maxNameLength;
      }

      /**
       * Check if name is in new name list.
       */
      private boolean isInNewNameList(String name) {
            return isInNameList(name, _newNames);
      }

      /**
       * Check if name is in old name list.
       * 
       * @param name
       */
      private boolean isInOldNameList(String name) {
            return isInNameList(name, _oldNameList);
      }

      /**
       * Check if name is in the given name list.
       * 
       * @param name
       * @param nameList
       * @return true if name is in name list
       */
      private boolean isInNameList(String name, Collection<String> nameList) {
            if (name == null || nameList == null) {
                  return false;
            }

            for (String aName : nameList) {
                  if (name.equals(aName)) {
                        return true;
                  }
            }
            return false;
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#setKnownNameList(java.util.List)
       */
      @Override
      public void setKnownNameList(List<String> knownNameList) {
            init(knownNameList);
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#getMaxCiNameLength()
       */
      @Override
      public int getMaxCiNameLength() {
            return _maxCINameLength;
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#getMaxRdmNameLength()
       */
      @Override
      public int getMaxRdmNameLength() {
            return _maxRdmNameLength;
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#isValidRdmName(java.lang.String)
       */
      @Override
      public boolean isValidRdmName(String name) {
            boolean ok = name != null;

            // Check length > 0 and within the maximum RDM name length
            int codePointCount = 0;
            if (ok) {
                  codePointCount = name.codePointCount(0, name.length());
                  // Empty names fail; length is counted in code points against the RDM limit.
                  ok &= codePointCount > 0;
                  ok &= codePointCount <= _maxRdmNameLength;
            }

            // Check valid characters
            if (ok) {
                  // Init info for looping over codePoints
                  int cploc = 0;
                  for (int i = 0; i < codePointCount; i++) {
                        int codePoint = name.codePointAt(cploc);
                        // The loop keeps going after a failure; ok stays false once any character
                        // fails.
                        ok &= isValidRdmCharacter(codePoint);
                        cploc += Character.charCount(codePoint);
                  }
            }
            return ok;
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#isValidCiAndRdmName(java.lang.String)
       */
      @Override
      public boolean isValidCiAndRdmName(String name) {
            return isValidCIName(name) && isValidRdmName(name);
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#isValidSASVariableName(java.lang.String)
       */
      @Override
      public boolean isValidSASVariableName(String name) {
            return Names.validateSASVariableName(name, false);
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#isValidSASLibrefName(java.lang.String)
       */
      @Override
      public boolean isValidSASLibrefName(String name) {
            return Names.validateSASFilerefName(name, false);
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#isValidRdmAndSASVariableName(java.lang.String)
       */
      @Override
      public boolean isValidRdmAndSASVariableName(String name) {
            return isValidRdmName(name) && isValidSASVariableName(name);
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#isValidSASExportFormat(java.lang.String, java.lang.String)
       */
      @Override
      public boolean isValidSASExportFormat(String formatName, String fmtDimension) {
            return UtilClientNames.isFmtNameValid(formatName, true, fmtDimension);
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#isValidChannelName(java.lang.String)
       */
      @Override
      public boolean isValidChannelName(String name) {
            if (name == null || name.length() == 0) {
                  return false;
            }

            int codePointCount = name.codePointCount(0, name.length());
            // channel name max 30 chars
            if (codePointCount > 30) {
                  return false;
            }

            return true;
      }

      /**
       * @see com.ralnoro.analytics.crm.util.client.CINameValidator#isValidChannelCode(java.lang.String)
       */
      @Override
      public boolean isValidChannelCode(String name) {
            if (name == null || name.length() == 0) {
                  return false;
            }

            int codePointCount = name.codePointCount(0, name.length());
            // Codes of one to three code points are allowed, except one beginning with an
            // underscore.
            return codePointCount <= 3 && !name.startsWith("_");
      }

      /**
       *
       * @param name
       * @return true if string only contains alphabetic or numeric or spaces.
       */
      private boolean isNonSpecialCharName(String name) {
            if (name == null) {
                  return false;
            }

            // Check valid characters
            int codePointCount = name.codePointCount(0, name.length());
            // Rejects any supplementary character, since it would use two chars for one code
            // point.
            if (codePointCount != name.length()) {
                  return false;
            }

            for (int i = 0; i < name.length(); i++) {
                  String c = name.substring(i, i + 1);
                  if (!c.matches("[a-z, A-Z, 0-9, \" \"]")) {
                        return false;
                  }
            }
            return true;
      }

      /**
       * Valid characters for CDM table names etc. include any character that is a letter, a digit
       * or an underscore.
       * 
       * @param codePoint
       * @return true if valid
       */
      private static boolean isValidFilenameCharacter(int codePoint) {
            if (Character.isLetterOrDigit(codePoint)) {
                  return true;
            }

            char bar[] = Character.toChars(codePoint);
            Character ch = null;
            if (bar.length == 1) {
                  ch = bar[0];
                  if (ch.compareTo(Character.valueOf('_')) == 0) {
                        return true;
                  }
            }
            return false;
      }

      /**
       * Take invalid letters in a string and replace them with underscores. String passed in is a
       * file name or a collection of filenames and so should not contain path separators. Null or
       * zero length input returns "a".
       */
      public static String cleanFileNameTokens(String filenameTokens) {
            if (filenameTokens == null || filenameTokens.length() == 0) {
                  return "a";

            }

            StringBuffer newFilenameTokens = new StringBuffer(filenameTokens);
            int codePointCount = newFilenameTokens.codePointCount(0, newFilenameTokens.length());
            int codePointLoc = 0;
            for (int i = 0; i < codePointCount; i++) {
                  int codePoint = newFilenameTokens.codePointAt(codePointLoc);
                  int codePointSize = Character.charCount(codePoint);
                  if (!isValidFilenameCharacter(codePoint)) {
                        newFilenameTokens.replace(codePointLoc, codePointLoc + codePointSize, "_");
                        codePointSize = 1;
                  }
                  codePointLoc += codePointSize;
            }
            return newFilenameTokens.toString();

      }

      // RDM keywords
      private static final String CI_CONFIRM_TREATMENT = "CIConfirmTreatment";
      private static final String CI_CONTACT_HISTORY = "CIContactHistory";
      private static final String CI_RESPONSE_HISTORY = "CIResponseHistory";

      @Override
      public boolean isRdmReservedName(final String name) {
            // Matching ignores case, so "cicontacthistory" is reserved as well.
            if (CINameValidatorImpl.CI_CONFIRM_TREATMENT.equalsIgnoreCase(name)) {
                  return true;
            }
            if (CINameValidatorImpl.CI_CONTACT_HISTORY.equalsIgnoreCase(name)) {
                  return true;
            }
            if (CINameValidatorImpl.CI_RESPONSE_HISTORY.equalsIgnoreCase(name)) {
                  return true;
            }
            return false;
      }

}

package com.ralnoro.ci.services.common.spring.filters;

import com.ralnoro.framework.commons.util.Sanitizer;
import com.ralnoro.framework.webapp.servlet.sanitizers.DefaultCrossSiteScriptingSanitizer;

import java.util.regex.Pattern;

public class EverythingSanitizer implements Sanitizer {

  private final DefaultCrossSiteScriptingSanitizer delegateSanitizer;

  public EverythingSanitizer() {
    delegateSanitizer = new DefaultCrossSiteScriptingSanitizer();
  }

  /**
   * Parameter names and values that are accepted without sanitizing.
   */
  final Pattern allowedVars =
        Pattern.compile("^((?:)pgtId|pgtIou|ticket|nocache|NOOP|locale|saspfs_request_.*)=",
            Pattern.CASE_INSENSITIVE);
  
  final Pattern allowedValue1 =
      Pattern.compile("^((?:)destUrl=\\{((?:)sas002|sasenc)\\})",
          Pattern.CASE_INSENSITIVE);
  
  final Pattern[] anyIsNotMatch = new Pattern[] { allowedVars,
      allowedValue1 };

  @Override
  public boolean matches(String value) {
    //
    // anything the delegate sanitizer matches is matched, otherwise every
    // parameter has to fit one of our patterns not to match.
    //
    if (null != value && !"".equals(value)) {
      // Anything the delegate flags is reported as matching, whatever these patterns allow.
      if (delegateSanitizer.matches(value))
        return true;

      // Each "&"-separated pair is checked on its own; an empty piece, as in "a=1&&b=2", is
      // allowed.
      String[] splits = value.split("&");
      for (String v : splits) {
        boolean noMatches = true;
        for (Pattern p : anyIsNotMatch) {
          if ("".equals(v) || p.matcher(v).find()) {
            noMatches = false;
          }
        }
        // One pair that fits no allowed pattern makes the whole value match.
        if (noMatches)
          return true;
      }
    } else {
      // No value, so this does not match
      return false;
    }
    return false;
  }

  @Override
  public String sanitize(String name, String value) {
    // Sanitizing always goes to the delegate; the patterns here only affect matches.
    String rv = delegateSanitizer.sanitize(name, value);
    return rv;
  }
}

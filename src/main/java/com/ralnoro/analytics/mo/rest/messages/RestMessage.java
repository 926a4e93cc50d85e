/*
 * Looks up localized REST message text by key through an injected Spring
 * ResourceBundleMessageSource. The object is exposed as a process-wide instance so that static
 * code such as MediaMapper can reach it. The locale is read from LocaleHolder on each call and
 * falls back to the JVM default.
 */
package com.ralnoro.analytics.mo.rest.messages;

import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.Locale;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;

public class RestMessage {

  private static final Logger log = Logger.getLogger(RestMessage.class);
  
  private static RestMessage instance = null;
  
  // need this to help implement localization
  @Autowired
  private ResourceBundleMessageSource messageSource;

  private static final Object[] emptyArgs = new Object[] {};

  /**
   * Only the first RestMessage constructed becomes the shared instance. Later ones still work, but
   * getInstance keeps returning the first one, and it returns null before any has been built.
   */
  public RestMessage() {
    log.debug("RestMessage created");
    if (instance == null) {
      instance = this;
    }
  }

  public static RestMessage getInstance() {
    return instance;
  }

  private static Locale getLocale() {
    Locale locale = LocaleHolder.get();
    if (locale == null) {
      log.debug("LocaleHolder.get() was null ... using default locale");
      locale = Locale.getDefault();
    }
    return locale;
  }

  public String getMessage(String key) {
    return getMessage(key, emptyArgs);
  }

  public String getMessage(String key, String argument) {
    Object[] args = { argument };
    return getMessage(key, args);
  }

  /**
   * Any lookup failure, such as a missing key or an unset messageSource, is logged and returns an
   * empty string instead of throwing.
   */
  public String getMessage(String key, Object... args) {
    String value = "";
    try {
      value = messageSource.getMessage(key, args, getLocale());
    } catch (Exception e) {
      log.error("Cannot find message in resource bundle with the following key: " + key, e);
    }
    return value;
  }
  
  /**
   * Overrides Autowired message source.
   * @param messageSource message source to use
   */
  protected void setMessageSource(ResourceBundleMessageSource messageSource) {
    this.messageSource = messageSource;
  }

}

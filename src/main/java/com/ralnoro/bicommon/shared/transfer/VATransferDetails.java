package com.ralnoro.bicommon.shared.transfer;

import com.ralnoro.svcs.config.client.UrlGeneratorInterface;
import com.ralnoro.svcs.directives.client.DirectiveServiceInterface;

/**
 * Contains information required to make a single html transfer from one page to another.
 * <p>
 * This should be used as a pass-by-value object and stack-local; do not define as an instance
 * variable.</p>
 *
 */
public class VATransferDetails {
  private String directiveName;
  /**
   * Optional; VATransferHelper.generateURL omits all payload parameters when this is null.
   */
  private VATransferPayload payload; // Current action, sbip, etc, may be null
  private DirectiveServiceInterface directiveService;
  private UrlGeneratorInterface urlGenerator;

  // No-op constructor. Set fields individually, and know that some fields must be set but other are optional.
  public VATransferDetails() {
  }

  /**
   * Quickly fills the required directive name fields from an enum's values. All other required
   * values must be provided.
   *
   * @param product an enum value; cannot be null.
   */
  public void fillFromEnum(VAProductEnum product) {
    // Only the directive name is filled; directiveService and urlGenerator must still be set
    // before verifySanity.
    setDirectiveName(product.getDirectiveName());
  }

  /**
   * Empty string is treated the same as null for the directive name check.
   */
  private boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  /**
   * Verifies that precondition to transferring have been completed. Throws an exception when problems
   * are found.
   *
   * @throws IllegalArgumentException if fields are not in a sane state
   */
  public void verifySanity() throws IllegalStateException {
    // Collects every missing field so one exception reports them all rather than the first only.
    StringBuilder gripes = new StringBuilder();

    if ( isEmpty(directiveName) ) {
      gripes.append("\n  directiveName not set");
    }
    if ( directiveService == null ) {
      gripes.append("\n  directiveService is not set");
    }
    if ( urlGenerator == null ) {
      gripes.append("\n  urlGenerator is not set");
    }

    if ( gripes.length() > 0 ) {
      gripes.insert(0, "1 or more required fields have not be set:");
      // Although the signature declares IllegalStateException, the exception thrown is
      // IllegalArgumentException.
      throw new IllegalArgumentException(gripes.toString());
    }
  }

  public String getDirectiveName() {
    return directiveName;
  }
  public void setDirectiveName(String directiveName) {
    this.directiveName = directiveName;
  }
  public DirectiveServiceInterface getDirectiveService() {
    return directiveService;
  }
  public void setDirectiveService(DirectiveServiceInterface directiveService) {
    this.directiveService = directiveService;
  }
  public UrlGeneratorInterface getUrlGenerator() {
    return urlGenerator;
  }
  public void setUrlGenerator(UrlGeneratorInterface urlGenerator) {
    this.urlGenerator = urlGenerator;
  }
  public VATransferPayload getPayload() {
    return payload;
  }
  public void setPayload(VATransferPayload payload) {
    this.payload = payload;
  }
}

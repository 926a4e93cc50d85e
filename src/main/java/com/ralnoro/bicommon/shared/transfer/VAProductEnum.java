package com.ralnoro.bicommon.shared.transfer;

/**
 * VA products, identified by the names of their directives.
 */
public enum VAProductEnum {
  /**
   * HUB has no required capability, so getRequiredCapabilityName returns null for it.
   */
  HUB                       ("VisualAnalyticsHubLogon"),
  EXPLORER                  ("VisualAnalyticsExplorerLogon", "CreateExploration"),
  DESIGNER                  ("VisualAnalyticsDesignerLogon", "CreateReport"),
  VIEWER                    ("VisualAnalyticsViewerLogon", "ViewReport"),
  EV                        ("VisualAnalyticsManageEnv", "ManageEnvironment"),
  VISUAL_DATA_BUILDER       ("VisualDataBuilderLogon", "PrepareData"),
  VISUAL_ANALYTICS_GRAPH_BUILDER ("VisualAnalyticsGraphBuilderLogon", "BuildCustomGraph");
  
  private final String _directiveName;
  
  private final String _requiredCapabilityName;

  /**
   * Single-argument form for products whose directive needs no capability.
   */
  private VAProductEnum(String directiveName) {
    this(directiveName, null);
  }
  
  private VAProductEnum(String directiveName, String requiredCapability) {
    _directiveName = directiveName;
    _requiredCapabilityName = requiredCapability;
  }
  
  /**
   * Returns the name of the Directive for this product (i.e. 'VisualAnalyticsHubLogon').
   */
  public String getDirectiveName() {
    return _directiveName;
  }
  
  /**
   * Returns the capability name required for this product's directive, or null if none is required.
   */ 
  public String getRequiredCapabilityName() {
    return _requiredCapabilityName;
  }
  
  /**
   * Returns null for a null name or one matching no constant; matching is exact and
   * case-sensitive, first constant wins.
   */
  public static VAProductEnum findForDirectiveName(String aDirectiveName) {
    VAProductEnum retvalEnum = null;
    
    if (aDirectiveName != null) {
      for (VAProductEnum productEnum : VAProductEnum.values() ) {
        if (aDirectiveName.equals(productEnum.getDirectiveName())) {
          retvalEnum =  productEnum;
          break;
        }
      }
    }
    
    return retvalEnum;
  }

}

package com.ralnoro.wadmin.visuals;

/**
 * The tables tab of the SASShare source designer's wizard.
 */
public class DefineTablesWizardSASShareTab extends DefineTablesWizardTab
{
  private static final long serialVersionUID = 1L;

  /**
   * Behaves exactly as DefineTablesWizardTab; only the class differs.
   */
  public DefineTablesWizardSASShareTab()
  {
    super();
  }
}

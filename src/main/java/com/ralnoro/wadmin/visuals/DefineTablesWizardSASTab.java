package com.ralnoro.wadmin.visuals;

/**
 * The tables tab of {@link SASImporter}'s wizard.
 */
public class DefineTablesWizardSASTab extends DefineTablesWizardTab
{
  private static final long serialVersionUID = 1L;

  /**
   * Behaves exactly as DefineTablesWizardTab; only the class differs.
   */
  public DefineTablesWizardSASTab()
  {
    super();
  }
}

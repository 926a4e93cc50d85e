package com.ralnoro.wadmin.visuals;

/**
 * The tables tab of the SAS source designer's wizard.
 */
public class DefineTablesWizardSASTab extends DefineTablesWizardTab
{
  private static final long serialVersionUID = 1L;

  public DefineTablesWizardSASTab()
  {
    super();
  }
}

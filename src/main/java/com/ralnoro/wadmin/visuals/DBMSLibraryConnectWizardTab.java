package com.ralnoro.wadmin.visuals;

/**
 * The library tab of a source designer's wizard for one engine: the user chooses a library of that engine.
 */
public class DBMSLibraryConnectWizardTab extends DBMSConnectWizardTab
{
  private static final long serialVersionUID = 1L;

  public DBMSLibraryConnectWizardTab(String engineType, String description)
  {
    super(description);
    m_appPanel = new LibraryConnectPanel(engineType);
    // A null server offers libraries of any server; the engine given here replaces the one from
    // the constructor.
    m_appPanel.setSelectionCriteria(null, engineType);
    // Runs after the panel exists, since _initialize only lays out a panel that is already set.
    _initialize();
  }
}

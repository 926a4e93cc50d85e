/*
 * Builds a summary report of one input data configuration by filling in the content and attachment
 * hooks of SummaryReport. Constructors take the summary document from the caller or from the input
 * data itself, and the document's include flags decide which of four sections are written. Each
 * section is a heading plus one paragraph of localized label/value rows, all built with the shared
 * tableFormat message. Table and column rows go through summarizeTableAndColumn, which picks
 * between the name, an unassigned text and a none text. Attachment ids, temporary PDF paths and
 * the PDF URL come from the input data's business context and id; every XLS hook throws
 * UnsupportedOperationException.
 */
package com.ralnoro.analytics.mo.services.report;

import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.ColumnDO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.util.IOUtil;
import com.ralnoro.ci.services.common.report.render.Renderer;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Input Data Summary Report
 */
public class InputDataSummaryReport extends SummaryReport
{
  /** Input Data Summary Document */
  private final InputDataSummaryDocument _inputDataSummaryDocument;

  /** Input Data */
  private final InputData                _inputData;

  /**
   * Input Data Summary Report
   * 
   * @param inputData
   * @param inputDataSummaryDocument
   * @param userName
   * @param autoCommit
   */
  private InputDataSummaryReport(InputData inputData, InputDataSummaryDocument inputDataSummaryDocument, String userName,
         boolean autoCommit)
  {
    // Passes message keys for the page label, the page X of Y text, the title format and the
    // section title, plus the user name and autoCommit flag.
    super(
        "InputDataSummaryReport.page.txt",
        "SummaryReport.pageXofY.txt",
        "InputDataSummaryReport.title.fmt.txt",
        "InputDataSummaryReport.sectionTitle.txt",
        userName,
        autoCommit);
    // These fields are assigned only after super returns, so they are still null while the base
    // constructor runs.
    _inputData = inputData;
    _inputDataSummaryDocument = inputDataSummaryDocument;
  }

  /**
   * Input Data Summary Report
   * 
   * @param inputData
   * @param inputDataSummaryDocument
   * @param userName
   */
  public InputDataSummaryReport(InputData inputData, InputDataSummaryDocument inputDataSummaryDocument,
         String userName)
  {
    // The caller supplies the summary document, and autoCommit is false.
    this(inputData, inputDataSummaryDocument, userName, false);
  }

  /**
   * Input Data Summary Report
   * 
   * @param inputData
   * @param userName
   */
  public InputDataSummaryReport(InputData inputData, String userName)
  {
    // The document is read from inputData before delegating, so inputData must not be null;
    // autoCommit is true here.
    this(inputData, inputData.getInputDataSummaryDocument(), userName, true);
  }

  @Override
  protected void createCustomContent(Renderer documentRenderer)
  {
    // Each include flag is checked on its own, so any mix of sections can appear, always in the
    // order properties, SAS library, tables and columns, then customer attributes; with all flags
    // false no custom section is added.
    if (_inputDataSummaryDocument.getIncludeProperties())
    {
      addPropertyContent(documentRenderer);
    }
    if (_inputDataSummaryDocument.getIncludeSasLibrary())
    {
      addSASLibraryContent(documentRenderer);
    }
    if (_inputDataSummaryDocument.getIncludeTablesAndColumns())
    {
      addTablesAndColumnsContent(documentRenderer);
    }
    if (_inputDataSummaryDocument.getIncludeCustomerAttributes())
    {
      addCustomerAttributesContent(documentRenderer);
    }
  }

  @Override
  protected String getDocumentName()
  {
    // The document name comes from the summary document, while the report name below comes from
    // the input data.
    return _inputDataSummaryDocument.getDocumentName();
  }

  @Override
  protected String getReportName()
  {
    return _inputData.getName();
  }

  /**
   * Add report property content
   * 
   * @param documentRenderer
   */
  private void addPropertyContent(Renderer documentRenderer)
  {
    documentRenderer.addSection(Messages.getInstance().getValue("InputDataSummaryReport.properties.title.txt"));

    StringBuilder sb = new StringBuilder();

    // One two-slot array is reused for every row: slot 0 holds the localized label and slot 1 the
    // value, and both are overwritten before each format call.
    String[] parms = new String[2];

    parms[0] = Messages.getInstance().getValue("SummaryReport.name.txt");
    parms[1] = _inputData.getName();
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    sb.append("\n");

    parms[0] = Messages.getInstance().getValue("SummaryReport.description.txt");
    parms[1] = _inputData.getDescription();
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    sb.append("\n");

    parms[0] = Messages.getInstance().getValue("InputDataSummaryReport.method.txt");
    // The method row shows the priority scenario text when prioritization is used and the
    // analytical text otherwise.
    parms[1] = _inputData.isUsesPrioritization() ? Messages.getInstance().getValue(
        "InputDataSummaryReport.method.priorityScenario.txt") : Messages.getInstance().getValue(
        "InputDataSummaryReport.method.analytical.txt");
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    sb.append("\n");

    parms[0] = Messages.getInstance().getValue("SummaryReport.status.txt");
    // getStatus() is dereferenced without a null check, here and again for isDataUploaded().
    parms[1] = _inputData.getStatus().toString();
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

    // The upload date row is written only for uploaded data; its separating newline sits inside
    // the branch, so no blank line appears when the row is skipped.
    if (_inputData.getStatus().isDataUploaded())
    {
      sb.append("\n");

      parms[0] = Messages.getInstance().getValue("InputDataSummaryReport.dateUploaded.txt");
      if (_inputData.getRefreshCompleted() == null)
      {
        // A missing timestamp is shown as a single space rather than an empty value.
        parms[1] = " ";
      }
      else
      {
        // The date uses medium date and medium time styles in the locale from LocaleHolder; a new
        // formatter is built for each value.
        parms[1] = SimpleDateFormat.getDateTimeInstance(
            SimpleDateFormat.MEDIUM,
            SimpleDateFormat.MEDIUM,
            LocaleHolder.get()).format(_inputData.getRefreshCompleted());
      }
      sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    }

    // This newline ends either the status row or the upload date row, whichever came last.
    sb.append("\n");

    parms[0] = Messages.getInstance().getValue("InputDataSummaryReport.uploadedBy.txt");
    parms[1] = _inputData.getUploadedByUser();
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    sb.append("\n");

    Timestamp dateModified = _inputData.getDateLastModifiedCompleted();
    parms[0] = Messages.getInstance().getValue("SummaryReport.modifiedDate.txt");
    if (dateModified == null)
    {
      parms[1] = " ";
    }
    else
    {
      parms[1] = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM,
          LocaleHolder.get()).format(dateModified);
    }
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    sb.append("\n");

    parms[0] = Messages.getInstance().getValue("SummaryReport.modifiedBy.txt");
    parms[1] = _inputData.getLastModifiedByUser();
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

    // Rows are joined by "\n" with no trailing newline, and the whole block becomes one paragraph
    // in the report font.
    documentRenderer.addParagraph(sb.toString(), _fontProperties);
  }

  /**
   * Add input data SAS content
   * 
   * @param documentRenderer
   */
  private void addSASLibraryContent(Renderer documentRenderer)
  {
    documentRenderer.addSection(Messages.getInstance().getValue("InputDataSummaryReport.sasLibrary.title.txt"));

    StringBuilder sb = new StringBuilder();
    String[] parms = new String[2];

    parms[0] = Messages.getInstance().getValue("InputDataSummaryReport.sasCampaignLibraryName.txt");
    // Each library is null-checked twice, once for its name and once for its description; a null
    // library gives a single space in both rows.
    if (_inputData.getCampaignLibraryDO() == null)
    {
      parms[1] = " ";
    }
    else
    {
      parms[1] = _inputData.getCampaignLibraryDO().getName();
    }
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    sb.append("\n");

    parms[0] = Messages.getInstance().getValue("SummaryReport.campaignDescription.txt");
    if (_inputData.getCampaignLibraryDO() == null)
    {
      parms[1] = " ";
    }
    else
    {
      parms[1] = _inputData.getCampaignLibraryDO().getDescription();
    }
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    sb.append("\n");

    parms[0] = Messages.getInstance().getValue("InputDataSummaryReport.sasCustomerLibraryName.txt");
    if (_inputData.getCustomerLibraryDO() == null)
    {
      parms[1] = " ";
    }
    else
    {
      parms[1] = _inputData.getCustomerLibraryDO().getName();
    }
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    sb.append("\n");

    parms[0] = Messages.getInstance().getValue("SummaryReport.customerDescription.txt");
    if (_inputData.getCustomerLibraryDO() == null)
    {
      parms[1] = " ";
    }
    else
    {
      parms[1] = _inputData.getCustomerLibraryDO().getDescription();
    }
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    sb.append("\n");

    parms[0] = Messages.getInstance().getValue("InputDataSummaryReport.sasHistoryLibraryName.txt");
    if (_inputData.getHistoryLibraryDO() == null)
    {
      parms[1] = " ";
    }
    else
    {
      parms[1] = _inputData.getHistoryLibraryDO().getName();
    }
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
    sb.append("\n");

    parms[0] = Messages.getInstance().getValue("SummaryReport.historyDescription.txt");
    if (_inputData.getHistoryLibraryDO() == null)
    {
      parms[1] = " ";
    }
    else
    {
      parms[1] = _inputData.getHistoryLibraryDO().getDescription();
    }
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));

    documentRenderer.addParagraph(sb.toString(), _fontProperties);
  }

  /**
   * Add input data table content
   * 
   * @param documentRenderer
   */
  private void addTablesAndColumnsContent(Renderer documentRenderer)
  {
    documentRenderer.addSection(Messages.getInstance().getValue("InputDataSummaryReport.tablesAndColumns.title.txt"));

    // Every row here is written with addNewline true, so the paragraph text starts with a line
    // break, unlike the other sections.
    StringBuilder sb = new StringBuilder();

    // The customer rank measure column is only listed when prioritization is used.
    summarizeTable(sb, true, false, _inputData.getControlTableDO(), "SummaryReport.controlTableLabel.txt");
    if (_inputData.isUsesPrioritization())
    {
      summarizeTableAndColumn(
          sb,
          true,
          false,
          _inputData.getCustomerRankMeasureName(),
          "InputDataSummaryReport.customerRankMeasure.control.label.txt");
    }

    // The control, campaign, communication and customer tables pass false for explicitlyAssigned,
    // so a missing one always shows the unassigned text.
    summarizeTable(sb, true, false, _inputData.getCampaignTableDO(), "SummaryReport.campaignTableLabel.txt");

    summarizeTable(sb, true, false, _inputData.getCommunicationTableDO(), "SummaryReport.communicationTableLabel.txt");
    if (_inputData.isUsesPrioritization())
    {
      // The communication priority column is only listed when prioritization is used.
      summarizeTableAndColumn(
          sb,
          true,
          false,
          _inputData.getCommunicationPriorityColumnName(),
          "SummaryReport.communicationPriority.column.name.txt");
    }
    // For optional tables the is-assigned flag is passed on, so a table with no name shows the
    // none text when the flag is true and the unassigned text when it is false.
    summarizeTable(sb, true, _inputData.getChannelTableIsAssigned(), _inputData.getChannelTableDO(),
        "SummaryReport.channelTableLabel.txt");
    summarizeTable(sb, true, _inputData.getTimePeriodTableIsAssigned(), _inputData.getTimePeriodTableDO(),
        "SummaryReport.timePeriodTableLabel.txt");
    summarizeTable(sb, true, _inputData.getAgentTableIsAssigned(), _inputData.getAgentTableDO(),
        "SummaryReport.agentTableLabel.txt");
    
    // The agent id row depends on the agent table object being non-null, not on the agent table's
    // assigned flag.
    if (_inputData.getAgentTableDO() != null)
    {
      summarizeColumn(sb, true, false, _inputData.getAgentIdColumnDO(), "SummaryReport.agentIdLabel.txt");
    }
    
    summarizeTable(sb, true, _inputData.getConstraintTableIsAssigned(), _inputData.getConstraintTableDO(),
        "SummaryReport.constraintTableLabel.txt");
    summarizeTable(sb, true, _inputData.getContactPolicyTableIsAssigned(), _inputData.getContactPolicyTableDO(),
        "SummaryReport.contactPolicyTableLabel.txt");
    summarizeTable(sb, true, _inputData.getCommunicationHistoryTableIsAssigned(),
        _inputData.getCommunicationHistoryTableDO(), "SummaryReport.communicationHistoryTableLabel.txt");
    
    summarizeTable(sb, true, false, _inputData.getCustomerTableDO(), "SummaryReport.customerTableLabel.txt");

    // Customer columns are only listed when both the customer and control tables are set.
    if (_inputData.getCustomerTableDO() != null &&
        _inputData.getControlTableDO() != null)
    {
      // This block needs both the customer table and the control table to be non-null; if either
      // is missing, no customer id or household id row is written.
      summarizeColumn(sb, true, false, _inputData.getCustomerIdColumnDO(), "SummaryReport.customerIdLabel.txt");

      // The household id column is hidden when prioritization is used.
      if (!_inputData.isUsesPrioritization())
      {
        // The household id row passes its own assigned flag, so an assigned but empty household id
        // shows the none text.
        summarizeColumn(sb, true, _inputData.getHouseholdIdIsAssigned(), _inputData.getHouseholdIdColumnDO(),
            "SummaryReport.householdIdLabel.txt");
      }
    }
    summarizeTable(sb, true, _inputData.getContactHistoryTableIsAssigned(), _inputData.getContactHistoryTableDO(),
        "SummaryReport.contactHistoryTableLabel.txt");

    documentRenderer.addParagraph(sb.toString(), _fontProperties);
  }

  /**
   * @param sb
   * @param addNewline
   * @param explicitlyAssigned
   * @param columnDO
   * @param columnLabelKey
   */
  private void summarizeColumn(StringBuilder sb, boolean addNewline, boolean explicitlyAssigned, ColumnDO columnDO,
         String columnLabelKey)
  {
    // A null column becomes a null name, which summarizeTableAndColumn turns into placeholder
    // text.
    summarizeTableAndColumn(sb, addNewline, explicitlyAssigned, (columnDO == null ? null : columnDO.getName()),
        columnLabelKey);
  }

  /**
   * @param sb
   * @param addNewline
   * @param explicitlyAssigned
   * @param tableDO
   * @param tableLabelKey
   */
  private void summarizeTable(StringBuilder sb, boolean addNewline, boolean explicitlyAssigned, TableDO tableDO,
         String tableLabelKey)
  {
    // A null table becomes a null name, which summarizeTableAndColumn turns into placeholder text.
    summarizeTableAndColumn(sb, addNewline, explicitlyAssigned, (tableDO == null ? null : tableDO.getName()),
        tableLabelKey);
  }

  /**
   * @param sb
   * @param addNewline
   * @param explicitlyAssigned
   * @param name
   * @param labelKey
   */
  private void summarizeTableAndColumn(StringBuilder sb, boolean addNewline, boolean explicitlyAssigned,
         String name, String labelKey)
  {
    // The newline is written before the row, so rows are separated by leading breaks instead of
    // trailing ones.
    if (addNewline)
    {
      sb.append("\n");
    }
    String[] parms = new String[2];
    parms[0] = Messages.getInstance().getValue(labelKey);
    // When StringUtil.isEmpty reports the name empty, explicitlyAssigned chooses the text: false
    // gives the unassigned message and true gives the none message. Example: a channel table
    // flagged as assigned but with no table object shows the none text.
    if (StringUtil.isEmpty(name))
    {
      if (!explicitlyAssigned)
      {
        parms[1] = Messages.getInstance().getValue("SummaryReport.unassignedTable.txt");
      }
      else
      {
        parms[1] = Messages.getInstance().getValue("SummaryReport.noneTable.txt");
      }
    }
    else
    {
      parms[1] = name;
    }
    sb.append(Messages.getInstance().getValue("SummaryReport.tableFormat.fmt.txt", parms));
  }

  /**
   * Add input data customer attributes content
   * 
   * @param documentRenderer
   */
  private void addCustomerAttributesContent(Renderer documentRenderer)
  {
    documentRenderer.addSection(Messages.getInstance()
        .getValue("InputDataSummaryReport.customerAttributes.title.txt"));

    StringBuilder sb = new StringBuilder();
    List<ColumnDO> customerAttributes = _inputData.getCustomerAttributesColumnsDO();
    // A null or empty list gives the single no-attributes message; otherwise the attribute names
    // are joined by "\n" with no leading or trailing break, so [A, B] becomes "A\nB".
    if (customerAttributes == null || customerAttributes.size() < 1)
    {
      sb.append(Messages.getInstance().getValue("InputDataSummaryReport.noCustomerAttributes.txt"));
    }
    else
    {
      for (int i = 0; i < customerAttributes.size(); i++)
      {
        if (i > 0)
        {
          sb.append("\n");
        }

        sb.append(customerAttributes.get(i).getName());
      }
    }
    documentRenderer.addParagraph(sb.toString(), _fontProperties);
  }

  @Override
  protected long getAttachmentObjectType()
  {
    // The same fixed object type is returned for every input data report.
    return 152000L;
  }

  @Override
  protected boolean isPermanentAttachment()
  {
    // Whether the attachment is permanent follows the summary document's attach flag, and
    // getAttachmentID below depends on this result.
    return _inputDataSummaryDocument.getAttachDocument();
  }

  @Override
  protected String getAttachmentID()
  {
    // A permanent attachment reuses the input data's stored attachment id; otherwise a temporary
    // id is built from the input data id and the current time in milliseconds, so id 42 at 123456
    // ms gives "tmp_InputData-42-123456". Two calls for the same id in the same millisecond give
    // the same id.
    if (isPermanentAttachment())
    {
      return _inputData.getAttachmentID();
    }
    StringBuilder sb = new StringBuilder();
    sb.append("tmp_InputData-").append(_inputData.getId()).append("-")
        .append(new Date().getTime());
    return sb.toString();
  }

  @Override
  protected File getPDFDocumentTemporaryFilePath(String pdfDocumentId)
  {
    File parentPath = getPDFDocumentsTemporaryDirectory();
    // The path is parent/businessContextId/INPUT_DATA_DIR/externalId/pdfDocumentId plus the PDF
    // extension. createPDFDocumentTemporaryFile passes the same components in the same order, so
    // the two methods must be changed together.
    File temporaryFilePath = new File(parentPath,
        _inputData.getBusinessContextId() + File.separator +
            AttachmentsHelper.INPUT_DATA_DIR + File.separator +
            getExternalId(_inputData.getId()) + File.separator +
            pdfDocumentId + AttachmentsHelper.PDF_EXTENSION);
    return temporaryFilePath;
  }

  @Override
  protected File createPDFDocumentTemporaryFile(File parentDirectoryPath, String pdfDocumentId)
  {
    // The directory parts are the business context id, the input data directory and the external
    // id, matching getPDFDocumentTemporaryFilePath.
    return IOUtil.createTemporaryFile(true, parentDirectoryPath, pdfDocumentId +
        AttachmentsHelper.PDF_EXTENSION, _inputData.getBusinessContextId(),
        AttachmentsHelper.INPUT_DATA_DIR, getExternalId(_inputData.getId()));
  }

  /**
   * Creates the URL of the temporary PDF document created for the Input Data Summary Report.
   * 
   * @param pdfDocumentId the identifier of the PDF document
   * 
   * @return the document URL
   */
  @Override
  protected String createPDFDocumentURL(String pdfDocumentId)
  {
    String baseURL = AttachmentsHelper.getApplicationBaseUrl();
    // The URL, like the file path, uses the external id rather than the raw input data id, giving
    // base/inputData/<externalId>/pdfDocuments/<pdfDocumentId>.
    String fullURL = baseURL + String.format("/inputData/%s/pdfDocuments/%s",
        getExternalId(_inputData.getId()), pdfDocumentId);
    return fullURL;
  }

  @Override
  protected File createXLSDocumentTemporaryFile(File parentDirectoryPath, String xlsDocumentId)
  {
    // This report produces no XLS output; all three XLS hooks throw, so callers may only request
    // the PDF form.
    throw new UnsupportedOperationException();
  }

  @Override
  protected File getXLSDocumentTemporaryFilePath(String xlsDocumentId)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  protected String createXLSDocumentURL(String xlsDocumentId)
  {
    throw new UnsupportedOperationException();
  }
}

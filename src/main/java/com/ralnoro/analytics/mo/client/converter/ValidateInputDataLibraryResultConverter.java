/*
 * Turns an InputDataValidationResult into the client-side ValidateInputDataLibraryResultVO. It
 * first builds a problem report with one ProblemVO for each failed library-attribute check and
 * each missing required table. The result is marked valid only when that list is empty, and only
 * then is the library converted through the injected SASLibraryConverter. When any problem exists,
 * a header message naming the library is added. The SAS library converter must be set before a
 * result without problems is converted.
 */
package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.error.ProblemReportVO;
import com.ralnoro.analytics.mo.client.model.error.ProblemVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ValidateInputDataLibraryResultVO;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidationResult;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ValidateInputDataLibraryResultConverter {

	/**
	 * Set through the setter below; read only when the validation produced no problems.
	 */
	private SASLibraryConverter sasLibraryConverter;

	public SASLibraryConverter getSasLibraryConverter() {
		return sasLibraryConverter;
	}

	public void setSasLibraryConverter(SASLibraryConverter sasLibraryConverter) {
		this.sasLibraryConverter = sasLibraryConverter;
	}

	/**
	 * Validity is derived from the report rather than read from the input. For example, if no
	 * attribute flag is raised and all three tables are present, the list is empty, valid is true
	 * and sasLibraryVO is filled. If the campaign table is missing, the list holds one problem,
	 * valid is false and sasLibraryVO is left unset.
	 */
	public ValidateInputDataLibraryResultVO createValidateInputDataLibraryResultVO(InputDataValidationResult
			inputDataValidationResult) {
		ValidateInputDataLibraryResultVO validateInputDataLibraryResultVO = new ValidateInputDataLibraryResultVO();

		ProblemReportVO problemReportVO = createInputDataLibraryValidationProblemReportVO(inputDataValidationResult);

		validateInputDataLibraryResultVO.valid = problemReportVO.problemList.isEmpty();
		validateInputDataLibraryResultVO.problemReportVO = problemReportVO;

		if (validateInputDataLibraryResultVO.valid) {
			validateInputDataLibraryResultVO.sasLibraryVO = sasLibraryConverter.createSASLibraryVO(
					inputDataValidationResult.getLibraryDO());
		}

		return validateInputDataLibraryResultVO;
	}

	private ProblemReportVO createInputDataLibraryValidationProblemReportVO(InputDataValidationResult result) {
		ProblemReportVO problemReportVO = new ProblemReportVO();
		List<ProblemVO> problemList = new ArrayList<ProblemVO>();

		problemReportVO.problemList = problemList;

		// Every problem added by this method carries this same message type.
		int messageType = 2;

		// A null attribute result adds no problems. The seven checks are independent, so several
		// messages can be added, in the order they are checked.
		if (result.getLibraryAttributesValidationResult() != null) {
			if (result.getLibraryAttributesValidationResult().isLibraryAlreadyInUseForInputData()) {
				problemList.add(createProblemVO(Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_ALREADY_USED_txt"), messageType));
			}
			if (result.getLibraryAttributesValidationResult().isLibraryDoesNotExist()) {
				problemList.add(createProblemVO(Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_DOES_NOT_EXIST_txt"), messageType));
			}
			if (result.getLibraryAttributesValidationResult().isLibrefNotAssigned()) {
				problemList.add(createProblemVO(Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_LIBREF_NOT_ASSIGNED_txt"), messageType));
			}
			if (result.getLibraryAttributesValidationResult().isPhysicalPathMissing()) {
				problemList.add(createProblemVO(Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_PATHNAME_NOT_ASSOCIATED_txt"), messageType));
			}
			if (result.getLibraryAttributesValidationResult().isPhysicalPathDoesNotExist()) {
				problemList.add(createProblemVO(Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_PHYSICAL_PATH_DOES_NOT_EXIST_txt"), messageType));
			}
			if (result.getLibraryAttributesValidationResult().isPhysicalPathNotAccessible()) {
				problemList.add(createProblemVO(Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_PHYSICAL_PATH_NOT_ACCESSIBLE_txt"), messageType));
			}
			if (result.getLibraryAttributesValidationResult().isDatabaseNotAccessible()) {
				problemList.add(createProblemVO(Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_DATABASE_NOT_ACCESSIBLE_txt"), messageType));
			}

		}

		// Each missing table adds one problem whose formatted message lists that table's required
		// column names. A null tables result skips all three checks.
		if (result.getLibraryTablesValidationResult() != null) {
			if (!result.getLibraryTablesValidationResult().isContainsControlTable()) {
				String messagePattern = Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_MISSING_CONTROL_TABLE_fmt_txt");
				List<String> columnNames = result.getLibraryTablesValidationResult().getRequiredControlTableColumnNames();
				String value = MessageFormat.format(messagePattern, getColumnNamesAsString(columnNames));
				problemList.add(createProblemVO(value, messageType));
			}
			if (!result.getLibraryTablesValidationResult().isContainsCampaignTable()) {
				String messagePattern = Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_MISSING_CAMPAIGN_TABLE_fmt_txt");
				List<String> columnNames = result.getLibraryTablesValidationResult().getRequiredCampaignTableColumnNames();
				String value = MessageFormat.format(messagePattern, getColumnNamesAsString(columnNames));
				problemList.add(createProblemVO(value, messageType));
			}
			if (!result.getLibraryTablesValidationResult().isContainsCommunicationTable()) {
				String messagePattern = Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_MISSING_COMMUNICATION_TABLE_fmt_txt");
				List<String> columnNames = result.getLibraryTablesValidationResult()
						.getRequiredCommunicationTableColumnNames();
				String value = MessageFormat.format(messagePattern, getColumnNamesAsString(columnNames));
				problemList.add(createProblemVO(value, messageType));
			}
		}

		// The header is set only when at least one problem was found. It takes its name from
		// getLibraryDO(), so that must be non-null whenever problems exist.
		if (!problemReportVO.problemList.isEmpty()) {
			String messagePattern = Messages.getInstance().getValue(
					"InputDataLibraryValidation_SASLIBRARY_NOT_VALID_fmt_txt");
			String value = MessageFormat.format(messagePattern, result.getLibraryDO().getName());
			problemReportVO.headerMessage = value;
		}

		return problemReportVO;
	}

	/**
	 * Wraps an already resolved message text and its type into a new ProblemVO.
	 */
	private ProblemVO createProblemVO(String value, int messageType) {
		ProblemVO problemVO = new ProblemVO();
		problemVO.message = value;
		problemVO.messageType = messageType;
		return problemVO;
	}

	/**
	 * Quotes each column name and joins the names with the localized separator followed by a
	 * space. For example, ["A", "B"] becomes "A" then the separator, a space, and "B". An empty
	 * list gives an empty string.
	 */
	private String getColumnNamesAsString(List<String> columnNames) {
		StringBuilder b = new StringBuilder();

		for (int i = 0; i < columnNames.size(); i++) {
			b.append("\"");
			b.append(columnNames.get(i));
			b.append("\"");

			// Skips the separator after the last name, so the text never ends with one.
			if (i < columnNames.size() - 1) {
				b.append(Messages.getInstance().getValue(
						"InputDataLibraryValidation_SASLIBRARY_MISSING_TABLE_NAMES_SEPARATOR_txt"));
				b.append(" ");
			}
		}

		return b.toString();
	}

}

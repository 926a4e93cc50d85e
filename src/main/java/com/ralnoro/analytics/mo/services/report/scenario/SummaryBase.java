package com.ralnoro.analytics.mo.services.report.scenario;

import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.services.report.ReportContent;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

import edu.umd.cs.findbugs.annotations.NonNull;

/**
 * SummaryBase - convenience class to include common information such as subtitle, subtitle not used message,
 * empty model, and access to the scenario.
 */
public abstract class SummaryBase implements ReportContent {
    /** Append character: new line. */
    protected static final String NEWLINE = "\n";
    /** Append character: space. */
    protected static final String SPACE = " ";
    /** Empty string: space. */
    protected static final String EMPTY_STRING = " ";
    
    private Renderer documentRenderer;
    private FontProperties fontProperties;
    private Scenario scenario;
    
    /**
     * Creates the instance.
     * @param documentRenderer document renderer. Must not be null.
     * @param fontProperties font properties. Must not be null.
     * @param scenario report content input. Must not be null.
     */
    public SummaryBase(@NonNull final Renderer documentRenderer, @NonNull final FontProperties fontProperties, @NonNull final Scenario scenario) {
        // The references are kept as given, not copied. Later changes to the scenario therefore
        // show up in any report produced after this point.
        this.documentRenderer = documentRenderer;
        this.fontProperties = fontProperties;
        this.scenario = scenario;
    }
    
    /**
     * Generates the detailed content for the Summary, which is then appended to the header message for the summary section.
     * @return String showing the detailed content of the Summary.
     */
    protected abstract String getContent();
    
    /**
     * Returns the translated String for the item information to append.
     * @param item IFilterable object.
     * @return Translated String containing the filter information.
     */
    protected abstract String getFilterContent(IFilterable item);
    
    /**
     * @return message key for the subtitle for subsection.
     */
    protected abstract String getSubTitleKey();
    
    /**
     * @return message key for message if model is empty.
     */
    protected abstract String getSubNotUsedKey();
    
    /**
     * @return message key for message if no items are selected.
     */
    protected abstract String getNoneSelectedKey();
    
    /**
     * @return true if no items are created for this model.
     */
    protected abstract boolean isEmptyModel();
    
    /**
     * @return Translated text for the subtitle for this section.
     */
    private StringBuilder getHeaderContent() {
        final StringBuilder sb = new StringBuilder();
        // The first summary of a section skips the leading new line, so there is no blank line
        // between the section title and its first subtitle.
        if (!(isFirst())) {
            sb.append(NEWLINE);
        }
        sb.append(Messages.getInstance().getValue(getSubTitleKey()));
        // When the model is empty, the not-used message is placed under the subtitle. getContent
        // is still appended after it, so subclasses return a single space in that case rather than
        // repeating the message.
        if (isEmptyModel()) {
            sb.append(NEWLINE).append(Messages.getInstance().getValue(getSubNotUsedKey()));
        }
        return sb;
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.ReportContent#addContent()
     */
    public void addContent() {
        // The header and the detail are written as one paragraph. getContent is called after the
        // header is built, and its text always starts with its own new line when it adds lines.
        addParagraph(getHeaderContent().append(getContent()).toString());
    }
    
    /**
     * @return scenario report content input.
     */
    protected Scenario getScenario() {
        return scenario;
    }

    /**
     * Add paragraph to the document.
     * @param paragraph content to add. Must not be null.
     */
    private void addParagraph(@NonNull final String paragraph) {
        documentRenderer.addParagraph(paragraph, fontProperties);
    }
    
}

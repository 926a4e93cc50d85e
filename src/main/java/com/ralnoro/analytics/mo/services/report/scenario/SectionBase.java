package com.ralnoro.analytics.mo.services.report.scenario;

import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.services.report.ReportContent;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;

/**
 * SectionBase - convenience class to create section based on selection state. 
 * Note that if the section is disabled an appropriate message is added. All summaries are generated if the
 * section is selected regardless of the individual state.</br>
 */
public abstract class SectionBase implements ReportContent {
    /** Append character: new line. */
    protected static final String NEWLINE = "\n";
    /** Append character: space. */
    protected static final String SPACE = " ";
    /** Empty string: space. */
    protected static final String EMPTY_STRING = " ";
    
    private Renderer documentRenderer;
    private FontProperties fontProperties;
    private ReportContent summaryContent[];

    /**
     * Creates the instance.
     * @param documentRenderer document renderer. Must not be null.
     * @param fontProperties font properties.
     * @param scenario report content input. Must not be null.
     */
    public SectionBase(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario) {
        // The factory methods are called from this constructor, before any subclass field is
        // assigned, so an override must build its summary from the arguments alone and not from
        // subclass state.
        this.documentRenderer = documentRenderer;
        this.fontProperties = fontProperties;
        // The three summaries are built once, here, and always rendered in this order:
        // prepopulated, prepopulated edited, user-defined. Only the first one reports isFirst as
        // true, so the header of every later summary starts on a new line.
        summaryContent = new ReportContent[] {
            newPrepopulatedSummary(documentRenderer, fontProperties, scenario),
            newPrepopulatedEditedSummary(documentRenderer, fontProperties, scenario),
            newUserDefinedSummary(documentRenderer, fontProperties, scenario)
        };
    }

    /**
     * @return message key for the Section title.
     */
    protected abstract String getTitleKey();
    
    /**
     * @return message key for grayed out Section.
     */
    protected abstract String getNotUsedKey();
    
    /**
     * @return selection state of the section.
     */
    protected abstract boolean isSelected();

    /**
     * Creates Prepopulated summary object.
     * @param documentRenderer Document Renderer. Must not be null.
     * @param fontProperties font properties.
     * @param scenario selection state related object.
     * @return summary object.
     */
    protected abstract ReportContent newPrepopulatedSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario);
    
    /**
     * Creates Prepopulated Edited summary object.
     * @param documentRenderer Document Renderer. Must not be null.
     * @param fontProperties font properties.
     * @param scenario selection state related object.
     * @return summary object.
     */
    protected abstract ReportContent newPrepopulatedEditedSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario);
    
    /**
     * Creates User-Defined summary object.
     * @param documentRenderer Document Renderer. Must not be null.
     * @param fontProperties font properties.
     * @param scenario selection state related object.
     * @return summary object.
     */
    protected abstract ReportContent newUserDefinedSummary(Renderer documentRenderer, FontProperties fontProperties, Scenario scenario);
    
    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.ReportContent#isFirst()
     */
    public boolean isFirst() {
        // A section never reports itself as first. Only the summaries use this flag, to decide
        // whether their header starts with a line break.
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.report.ReportContent#addContent()
     */
    public void addContent() {
        // Add the title for the section.
        documentRenderer.addSection(Messages.getInstance().getValue(getTitleKey()));

        // A section that is not selected shows only its title and the not-used message. None of
        // its summaries is rendered, whatever each summary's own state is.
        if (! isSelected()) {
            addParagraph(NEWLINE + Messages.getInstance().getValue(getNotUsedKey()));        
        } else {
            // add all summaries
            for (ReportContent summary: summaryContent) {
                // Each summary adds its own paragraph, so a selected section with three summaries
                // writes three paragraphs after the section title.
                summary.addContent();
            }
        }        
        
    }
    
    /**
     * Add paragraph to the document.
     * @param paragraph content to add.
     */
    private void addParagraph(final String paragraph) {
        // Every paragraph of the section uses the same font properties that were given to the
        // constructor.
        documentRenderer.addParagraph(paragraph, fontProperties);
    }
}

/*
 * Shows a read-only, scrollable text report of search results in a dialog that one OK button
 * closes. The constructor stores the title and result list, then initialize creates the widgets
 * and layoutWidgets places them. The text is filled only when doDataExchange is called with
 * bSaveToModel false. That call asks getSearchResults to turn each result into a block of lines.
 */
package com.ralnoro.metadata.logical.search;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.DetailsProcessorInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.swing.visuals.util.LayoutConstants;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAStandardDialog;
import com.ralnoro.workspace.WATextArea;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;

/**
 * This is a panel which contains a text area for displaying search results.  
 */
public class ResultsPanel extends WAStandardDialog {

    private static final long serialVersionUID = 9200000001L;

    private String _title;

    /**
     * Kept by reference and read only when the report text is built, so changes to the list before
     * that point appear in the report.
     */
    private List<PublicObjectInterface> _searchResults;

    private WATextArea _textArea;

    private JScrollPane _scrollPane;

    private JButton _okButton;

    /**
     * Creates an instance of <code>ResultsPanel</code> using the given 
     * parent container and title of the dialog.
     *  
     * @param title The title of the dialog.
     * @param searchResults The search results to display.
     * @param dlgOwner The parent dialog container.
     */
    public ResultsPanel(String title, List<PublicObjectInterface> searchResults, Dialog dlgOwner) {
        // initialize must run before layoutWidgets, since layout adds _scrollPane and _okButton,
        // which exist only once initialize has created them.
        super(dlgOwner, true);
        _title = title;
        _searchResults = searchResults;
        initialize();
        layoutWidgets();
    }
    
    protected void initialize()
    {
        setTitle(_title);
        setResizable(true);
        _okButton = new JButton();
        Util.configureMnemonicForButton(_okButton,
                RB.getStringResource("ResultsPanel.OKButton.txt"));
        // The OK button only disposes the dialog; nothing is saved.
        _okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        _textArea = new WATextArea();
        _textArea.setEditable(false);
        _textArea.setAutoSelect(false);
        _textArea.setMargin(new Insets(5,5,5,5));
        _textArea.setBehavior(0);
        // update the font to Courier so that the fields line up correctly
        Font fnt = _textArea.getFont();
         // Only the family changes; style and size are taken from the area's current font.
         fnt = new Font("Courier", fnt.getStyle(), fnt.getSize());
        _textArea.setFont(fnt);
        _scrollPane = new JScrollPane(_textArea);
        // The preferred size of 500 by 350 sets the initial viewport; the dialog is resizable and
        // the scroll pane grows with it.
        _scrollPane.setPreferredSize(new Dimension(500,350));
    }
    
    protected void layoutWidgets()
    {
        WAPanel panel = new WAPanel();
        panel.setLayout(new GridBagLayout());
        // The scroll pane spans two columns with weights of 1.0 in both directions, so it takes
        // all extra space when the dialog is resized.
        panel.add(_scrollPane, new GridBagConstraints(0,0,2,1,1.0,1.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,
                LayoutConstants.EMPTY_INSETS,0,0));
        // The button sits in row 1 with no fill and zero vertical weight, keeping its natural size
        // with a 10-pixel gap above it and 5 below.
        panel.add(_okButton, new GridBagConstraints(0,1,1,1,1.0,0.0,
                GridBagConstraints.CENTER,GridBagConstraints.NONE,
                new Insets(10,0,5,0),0,0));
        setMainPanel(panel);
    }
    
    public boolean doDataExchange(boolean bSaveToModel)
    {
        // Text is loaded only in the model-to-view direction; saving has nothing to write back, so
        // the method always reports success.
        if(!bSaveToModel)
        {
            // fill the text area with the search results
            try
            {
                _textArea.setText(getSearchResults());
                // Moving the caret to 0 keeps the view scrolled to the first result rather than to
                // the end of the text.
                _textArea.setCaretPosition(0);
            }
            catch (ServiceException e)
            {
                _textArea.setText(
                        Message.format(RB.getResources(),
                        "SearchCriteriaTab.SearchResultsDialog.DisplayError.txt", //$NON-NLS-1$
                        e.getMessage()));
            } catch (RemoteException e) {
                _textArea.setText(
                        Message.format(RB.getResources(),
                        "SearchCriteriaTab.SearchResultsDialog.DisplayError.txt", //$NON-NLS-1$
                        e.getMessage()));
            }
            _okButton.requestFocus();
        }
        return true;
    }
    
    public String getSearchResults() throws ServiceException, RemoteException{
        
        // Stays null until the first result is added; the first block is assigned rather than
        // concatenated, because concatenating onto a null String in Java would prefix the text
        // with "null".
        String searchResultsSummary = null;
        
        try {
            for (PublicObjectInterface sobj : _searchResults) {
    
                String ObjectId = sobj.getIdentifier();
                String ObjectName = sobj.getName();
                String ObjectType = sobj.getTypeDescriptor().getTypeName();
    
                // The details processor is looked up by its interface name and cast; it supplies
                // the description line.
                DetailsProcessorInterface sobjDetails = (DetailsProcessorInterface) 
                   sobj.getProcessorInterface("com.ralnoro.services.information.publicobject.DetailsProcessorInterface");
    
                  
                if (searchResultsSummary == null) {
                  searchResultsSummary = "Type: " + ObjectType + "\n";
                }
                else{
                    searchResultsSummary += "Type: " + ObjectType + "\n";
                }   
                // For one result of type Table named Orders with identifier A1 and description
                // Sales, the block is "Type: Table", "Name: Orders", "Id: A1" and "Desc: Sales" on
                // four lines, followed by a blank line that separates it from the next block.
                searchResultsSummary += "Name: " + ObjectName + "\n";
                searchResultsSummary += "Id: " + ObjectId + "\n";
                searchResultsSummary += "Desc: " + sobjDetails.getDescription() + "\n";
                searchResultsSummary += "\n";
            }
        
        }catch(Exception e){
            // Any exception stops the loop. Blocks already built, including a partly built one,
            // are kept, and the formatted message goes to standard error.
            String errmsg = com.ralnoro.text.Message.format(RB.getStringResource("ResultsPanel.exception.message.fmt"),
                                                        e.getMessage());
            System.err.println(errmsg);
        }
              
        // An empty list, or a failure on the first result before any text is built, yields a
        // single space, so setText always receives a non-null string.
        if (searchResultsSummary == null) 
            searchResultsSummary = " ";
        
        return searchResultsSummary;
    }
}

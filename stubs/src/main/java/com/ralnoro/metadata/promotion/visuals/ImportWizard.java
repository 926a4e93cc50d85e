/* Stand-in for the promotion wizards of the management console host: the package export and import engine is not rebuilt, the wizard says so. */
package com.ralnoro.metadata.promotion.visuals;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import com.ralnoro.metadata.promotion.ImportHandlerInterface;

/** The import wizard for the objects under a node of the console. */
public class ImportWizard {
    public static final int CANCEL = 1;
    private static final ImageIcon ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    private final Object _owner;
    private final ImportHandlerInterface _handler;
    private final String _title;
    private String _description;
    private int _returnValue = CANCEL;

    public ImportWizard(Object owner, ImportHandlerInterface handler, String title) {
        _owner = owner;
        _handler = handler;
        _title = title;
    }

    public static ImageIcon getImportIcon() { return ICON; }

    public ImportHandlerInterface getImportHandler() { return _handler; }

    public void setDescription(String description) { _description = description; }

    /** Tells the user that packages can't be imported here; the wizard ends as cancelled. */
    public void show() {
        String message = "The package import engine is not part of this console." + (_description == null ? "" : "\n" + _description);
        if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(_owner instanceof Component ? (Component) _owner : null, message, _title, JOptionPane.INFORMATION_MESSAGE);
        }
        _returnValue = CANCEL;
    }

    public int getReturnValue() { return _returnValue; }

    public boolean objectsWereImported() { return false; }
}

package com.ralnoro.metadata.logical;

import com.ralnoro.workspace.WAPropertyDialog;
import java.awt.Frame;

/**
 * The logical object property dialog of the logical types.
 */
public interface LogicalObjectPropertyDialogInterface
{
    /**
     * Builds a property dialog for one logical object, with the given owner, title and modality.
     */
    WAPropertyDialog getPropertyDialog(Frame owner, String sTitle, boolean bModal, LogicalObjectInterface lob);

}

package com.ralnoro.console.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * WindowUtil is, as its name says, a collection of utility methods that can be
 * used to change the state of a Dialog box or a Frame.
 * Among these are fairly obvious methods like disabling or enabling the
 * busy cursor to more unique methods like the drawFocusRect method.
 */
public abstract class WindowUtil
{
    /**
     * busyOn
     * Turns the busy cursor on
     */
    public static final void busyOn(Component awtComponent)
    {
        // If the component has no Frame ancestor, getParentFrame returns null and this call throws
        // NullPointerException.
        getParentFrame(awtComponent).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * busyOff
     * Turns the busy cursor off
     */
    public static final void busyOff(Component awtComponent)
    {
        getParentFrame(awtComponent).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * busyOn
     * Turns the busy cursor on
     */
    public static final void busyOn(JComponent c)
    {
        // getTopLevelAncestor returns null for a component that is not in a window, and this call
        // would then throw.
        c.getTopLevelAncestor().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * busyOff
     * Turns the busy cursor off
     */
    public static final void busyOff(JComponent c)
    {
       	c.getTopLevelAncestor().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * busyOn
     * Turns the busy cursor on
     */
    public static final void busyOn(JDialog c)
    {
        c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * busyOff
     * Turns the busy cursor off
     */
    public static final void busyOff(JDialog c)
    {
       	c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * busyOn
     * Turns the busy cursor on
     */
    public static final void busyOn(Frame c)
    {
        c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * busyOff
     * Turns the busy cursor off
     */
    public static final void busyOff(Frame c)
    {
       	c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

  	/**
     * Sleep the thread for a certain number of milliseconds.
     */
    public static final void sleep(int ms)
    {
        try
        {
            // An interrupt ends the sleep early without any notice, and the thread's interrupt
            // flag is not restored.
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }

    /**
     * Draw a rubber band border around a rectangle.
     */
    public static final void drawFocusRect(Graphics g, int x, int y, int width, int height)
    {
        drawFocusRect(g, x, y, width, height, true);
    }

    /**
     * Draw a rubber band border around a rectangle.
     */
    public static final void drawFocusRect(Graphics g, int x, int y, int width, int height, boolean useXOR)
    {
    	g.setColor(Color.black);
    	// In XOR mode, drawing the same rectangle twice erases it, which is how a rubber band is
    	// moved.
    	if (useXOR)
        	g.setXORMode(Color.white);
        // Every second pixel is drawn, which gives a dotted edge. For example, a width of 5 draws
        // x, x+2 and x+4.
        for (int i=0; i<width; i+=2)
        {
            g.drawLine(x+i, y, x+i, y);
            g.drawLine(x+i, y+height-1, x+i, y+height-1);
        }
        for (int i=0; i<height; i+=2)
        {
            g.drawLine(x, y+i, x, y+i);
            g.drawLine(x+width-1, y+i, x+width-1, y+i);
        }
        if (useXOR)
        g.setPaintMode();
    }

    /**
     * Centers a window by setting its location such that its mid point is at
     * the center of the screen.
     *
     * @param window The window to be centered.
     */
    public static void center(Window window)
    {
		// Get width & height
		Dimension size = window.getSize();
		// This uses the whole screen size, so on systems with more than one monitor the window is
		// centered across all of them. Integer division can leave it one pixel off.
		Dimension screenSize = window.getToolkit().getScreenSize();

		// Set location to <center of screen> - <width of window>/2
		window.setLocation(screenSize.width/2 - size.width/2, screenSize.height/2 - size.height/2);
    }

    /**
     * Centers a window around a component.
     *
     * @param window The window to be centered.
     * @param component The component that should act as a center point for the window.
     */
    public static void centerOver(Window window, Component component)
    {
		// Get the location of the origin of the component
		Point location = component.getLocationOnScreen();

		// Add the location of the center of the component
		Dimension componentSize = component.getSize();
		// Here location becomes the center of the component on the screen.
		location.x += componentSize.width/2;
		location.y += componentSize.height/2;

		// Set location to <center of window origin> - <width of window>/2
		Dimension size = window.getSize();
		int x = location.x - size.width/2;
		int y = location.y - size.height/2;

		// If the window position puts part of it past the edge of the display...
		// ...move the window as far as it needs to go to make it fully visible...
		Dimension screenSize = window.getToolkit().getScreenSize();
		if (x + size.width > screenSize.width)
		{
			int amountOver = x+size.width-screenSize.width;
			// The window is only moved left if it would still start at a positive x. Otherwise the
			// clamp to 0 below takes over, and the window may still run past the right edge.
			if (amountOver > 0 && x - amountOver > 0) {
				x -= amountOver;
			}
		}
		if (y + size.height > screenSize.height)
		{
			int amountOver = y+size.height-screenSize.height;
			if (amountOver > 0 && y - amountOver > 0) {
				y -= amountOver;
			}
		}
		// The top-left corner is always kept on screen, even when the window is larger than the
		// screen.
		if (x < 0)
		{
			x = 0;
		}
		if (y < 0)
		{
			y = 0;
		}

		window.setLocation(x, y);
    }

    /**
     * Centers a window around a component, traversing the ancestry to find a window to center over.
     *
     * @param window The window to be centered.
     * @param component The component that should act as a center point for the window.
     */
    public static void centerOverWindow(Window window, Component component)
    {
        // Find parent window
        while (component != null && !(component instanceof Window)) {
            // Goes up the parent chain to the nearest Window. If there is none, nothing is moved.
            component = (Component)(component.getParent());
        }

        // If we found a parent window, center it around it
        if (component != null)
        {
            centerOver(window, component);
        }
    }

    /**
     * Returns the nearest Frame that encloses comp, or comp itself if it is a Frame. It returns
     * null if there is none, for example for a component inside a parentless dialog.
     */
    public static Frame getParentFrame(Component comp)
	{
		Frame parentFrame = null;

		Component parent = comp;
		while (parent != null)
		{
			if (parent instanceof Frame)
			{
				parentFrame = (Frame)parent;
				parent = null;
			}
			else
			{
				parent = parent.getParent();
			}
		}

		return(parentFrame);
	}


    /**
     * Same walk as getParentFrame, but it stops at any Window, so dialogs count too.
     */
    public static Window getParentWindow(Component comp)
    {
	Window parentWindow = null;

	Component parent = comp;
	while (parent != null)
	{
		if (parent instanceof Window)
		{
		    parentWindow = (Window)parent;
		    parent = null;
		}
		else
		{
		    parent = parent.getParent();
		}
	}

	return(parentWindow);
    }



    /**
     * Gets the best fit size for the window.  Checks the window size against
     * the screen size to make sure that the window will be fully visable.
     * @param	x	The size we wish to set the window to.
     */
    public static Dimension getBestWindowSize( Dimension x )
    {
		Toolkit tkt = Toolkit.getDefaultToolkit();
		Dimension realSize = tkt.getScreenSize();
		Dimension retDim = new Dimension(x);

		// If either dimension is too big, both are replaced by the full screen size. For example,
		// 800x2000 on a 1280x1024 screen becomes 1280x1024.
		if( x.height > realSize.height ||
			x.width > realSize.width) {
			retDim.height = realSize.height;
			retDim.width = realSize.width;
		}
	return retDim;
    }

    /**
     * Perform one-shot deep enable on current widget
     */
    public static void setDeepEnabled(Component comp, boolean state) {
		// set enabled on current widget
		comp.setEnabled(state);
		// check to see if we have children
		if(comp instanceof Container) {
		    Container container = (Container)comp;
		    Component[] compArray = container.getComponents();
		    for(int index=0; index<compArray.length; index++) {
			// Recurses into every child, so the enabled state of the whole tree is overwritten,
			// including children that were set on their own before.
			setDeepEnabled(compArray[index], state);
		    }
		}
    }

    /**
     * Startup code
     * 1. Creates a hidden frame as a parent of all dialogs
     * 2. Passes the incoming icon on to that hidden frame
     */
    public static void fixupDialogIcons(ImageIcon icon) {
	// create hidden frame as parent for all dialogs
	JDialog parentLess = new JDialog();
	// make sure the frame gets the icon (we'll get the same icon back)
	Frame sharedHiddenParentFrame = (Frame)parentLess.getParent();
	// A JDialog created with no owner is given Swing's shared hidden frame as its parent. Setting
	// the icon there makes every later dialog without an owner show it.
	sharedHiddenParentFrame.setIconImage(icon.getImage());
    }

    /**
     * Displays the view in a modal dialog box.
     *
     * @param view The component that contains the view
     * @param strTitle The title of the dialog box
     */
    public static void ShowComponentInDialog(Component view, String strTitle)
    {
		// Existing dialogs are shown as they are, and strTitle is not used for them.
		if (view instanceof Dialog)
		{
			Dialog dialog = (Dialog) view;
			WindowUtil.center(dialog);
			dialog.setVisible(true);
		}
		else if (view instanceof JDialog)
		{
			JDialog dialog = (JDialog) view;
			WindowUtil.center(dialog);
			dialog.setVisible(true);
		}
		else
		{
			JDialog dialog = new JDialog();
			dialog.getContentPane().add(view);
			// Modal, so setVisible below blocks until the wrapping dialog is closed.
			dialog.setModal(true);
			dialog.setTitle(strTitle);
			dialog.pack();
			WindowUtil.center(dialog);
			dialog.setVisible(true);
		}
    }

}

package com.ralnoro.console.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeFalse;

import com.ralnoro.workspace.Workspace;

import java.awt.GraphicsEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The table of a custom table pane, built from its column interfaces. The pane reads its settings
 * through the application's workspace window, so the test is skipped where there is no display.
 */
public class CustomTablePaneTest {

    @Test
    public void anEmptyCellKeepsItsColumnAndItsRow() {
        assumeFalse("the pane needs the workspace window", GraphicsEnvironment.isHeadless());
        new Workspace("Custom table test", 1.0);
        // the first row has no description, the second only a type
        CustomTablePane pane = new CustomTablePane(new CustomTableColumnInterface[] {
            column("Name", "Budget", null), column("Description", null, null), column("Type", "Document", "Folder") },
            2, "CustomTablePaneTest");
        JTable table = (JTable) pane.getViewport().getView();

        assertEquals(2, table.getModel().getRowCount());
        assertNull(table.getModel().getValueAt(0, 1));
        assertEquals("Document", table.getModel().getValueAt(0, 2));
        assertEquals("Folder", table.getModel().getValueAt(1, 2));
    }

    /** A string column showing the given values, one a row. */
    private static CustomTableColumnInterface column(final String name, final Object... values) {
        return (CustomTableColumnInterface) Proxy.newProxyInstance(CustomTablePaneTest.class.getClassLoader(),
            new Class[] { CustomTableColumnInterface.class }, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getName().equals("getColumnName"))
                        return name;
                    if (method.getName().equals("getDisplayValue"))
                        return values[(Integer) args[0]];
                    if (method.getReturnType() == int.class)
                        return method.getName().equals("getColumnType") ? CustomTableColumnInterface.STRING : 100;
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }
            });
    }
}

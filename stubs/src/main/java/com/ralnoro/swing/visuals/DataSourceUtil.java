/* Stand-in for the platform library class DataSourceUtil: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals;

public class DataSourceUtil {
}

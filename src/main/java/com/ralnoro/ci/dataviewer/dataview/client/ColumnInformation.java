//O1-SKELETON
package com.ralnoro.ci.dataviewer.dataview.client;


public class ColumnInformation {
}

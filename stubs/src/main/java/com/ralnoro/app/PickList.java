/* Stand-in for the application host of the management console. */
package com.ralnoro.app;

public class PickList {
}

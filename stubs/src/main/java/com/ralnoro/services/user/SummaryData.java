/* Stand-in for the user service of the platform (in memory). */
package com.ralnoro.services.user;

public class SummaryData {
}

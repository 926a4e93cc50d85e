/* Stand-in for the deployment management service of the platform. */
package com.ralnoro.management.deployment;

public class ConnectionPoint {
}

/* Stand-in for shared platform helpers. */
package com.ralnoro;

public class RB {
}

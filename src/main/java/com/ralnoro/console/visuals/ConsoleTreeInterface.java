package com.ralnoro.console.visuals;

/**
 * Interface for use with the ConsoleTree class.
 */

public interface ConsoleTreeInterface {

}

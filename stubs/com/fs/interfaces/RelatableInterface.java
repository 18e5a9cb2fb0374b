// Stand-in for the framework interface com.fs.interfaces.RelatableInterface.
package com.fs.interfaces;

/**
 * Marks an object that can be related to a parent.
 */
public interface RelatableInterface {
}

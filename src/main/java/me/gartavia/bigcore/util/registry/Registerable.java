/*
 * Supplies the name that Registry.get matches, ignoring case.
 */
package me.gartavia.bigcore.util.registry;

public interface Registerable {
	public String getName();
}

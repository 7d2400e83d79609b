/*
 * Marker type for objects that EventHandler scans for methods annotated with Listen.
 */
package me.gartavia.bigcore.util.event;

public interface BIGlistener {
	
}

/*
 * Carries no data, so listeners can tell it apart only by its type.
 */
package me.gartavia.bigcore.util.event.events;

public class BIGcoreDisablingEvent extends BIGevent {

}

/*
 * Carries no data, so a Listen method selects it only by parameter type.
 */
package me.gartavia.bigcore.util.event.events;

public class BIGcoreEnabledEvent extends BIGevent {

}

package me.gartavia.bigcore.util.event.events;

/**
 * Base of every event fired through EventHandler; a @Listen method hears the events its parameter type takes.
 */
public abstract class BIGevent {

}

package me.gartavia.bigcore.util.event;

// must be visible at runtime, EventHandler finds listener methods by reflection
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Listen {

}

/*
 * Dispatches plugin events by reflection. Register adds a listener to the plugin's shared list.
 * Execute then scans every public method of each listener for a Listen annotation and a single
 * parameter that accepts the event.
 */
package me.gartavia.bigcore.util.event;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.gartavia.bigcore.BIGcore;
import me.gartavia.bigcore.util.event.events.BIGevent;

public class EventHandler {

	public void register(BIGlistener listener) {
		BIGcore.getInstance().getListeners().add(listener);
	}
	
	public void execute(BIGevent e) {
		for(BIGlistener listener : BIGcore.getInstance().getListeners()) {
			// getMethods returns only public methods, inherited ones included, so an annotated
			// non-public method is never called.
			for(Method method : listener.getClass().getMethods()) {
				for(Annotation annotation : method.getDeclaredAnnotations()) {
					if(!(annotation instanceof Listen))continue;
					if(method.getParameters().length!=1)continue;
					// isInstance lets a method declared for a supertype, such as BIGevent, receive
					// every subclass event.
					if(!method.getParameterTypes()[0].isInstance(e))continue;
					try {
						// A listener that throws has its trace printed, and the rest still receive the event.
						method.invoke(listener, e);
					} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e1) {
						e1.printStackTrace();
						continue;
					}
				}
			}
		}
	}
}

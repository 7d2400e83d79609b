/*
 * Keeps an ordered list of items, accepting only those that implement Registerable, and finds them
 * by name while ignoring case.
 */
package me.gartavia.bigcore.util.registry;

import java.util.ArrayList;

public class Registry<T> {
	private ArrayList<T> registered = new ArrayList<T>();
	
	public ArrayList<T> getRegistered() { return this.registered; }
	
	/**
	 * Returns the first item whose name matches, or null when none does.
	 */
	public T get(String name) {
		for(T t : this.registered) {
			if(!(t instanceof Registerable))continue;
			Registerable registerable = (Registerable) t;
			if(registerable.getName().equalsIgnoreCase(name))
				return t;
		}
		return null;
	}
	
	public boolean register(T register) {
		if(!(register instanceof Registerable))
			return false;
		
		// contains uses equals, so an equal item is refused with false instead of being added
		// twice.
		if(this.registered.contains(register)) 
			return false;
		this.registered.add(register);
		return true;
	}
	
	public boolean unregister(T unregister) {
		if(!(unregister instanceof Registerable)) 
			return false;
		
		if(this.registered.contains(unregister)) {
			this.registered.remove(unregister);
			return true;
		} else 
			return false;
		
	}
}

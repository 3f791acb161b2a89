package com.ralletor.bg.core.server.bgtypes;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Writes an object as text: a value of a java.* class on one line, any other object as its class
 * name and then one indented line for each of its fields.
 */
public class BG_THumanReadableOutputStream extends PrintStream {
	/**
	 * Identity set, so distinct objects that are equal by equals() are not confused.
	 */
	private Set<Object> open = Collections.newSetFromMap(new IdentityHashMap<>());

	public BG_THumanReadableOutputStream(OutputStream out){
		super(out);
	}

	public void WriteObject(Object obj) throws IllegalAccessException {
		WriteObject(obj, "");
	}

	private void WriteObject(Object obj, String indent) throws IllegalAccessException {
		if(obj==null || obj.getClass().getName().startsWith("java.")){
			println(obj);
			return;
		}
		// An object still being written is met again: it holds itself.
		if(!open.add(obj))
			throw new IllegalStateException("cycle at "+obj.getClass().getName());
		println(obj.getClass().getName());
		// Superclasses too, so inherited fields appear; the walk stops after Object.
		for(Class<?> c = obj.getClass(); c!=null; c = c.getSuperclass()){
			for(Field f : c.getDeclaredFields()){
				if(Modifier.isStatic(f.getModifiers()))
					continue;
				f.setAccessible(true);
				print(indent+"  "+f.getName()+" = ");
				WriteObject(f.get(obj), indent+"  ");
			}
		}
		// Released once written, so an object reached along two separate paths prints twice rather
		// than counting as a cycle.
		open.remove(obj);
	}
}

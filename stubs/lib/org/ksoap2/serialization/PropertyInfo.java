/*
 * Stand-in for ksoap2-android (not served by any registry here): one named, typed parameter
 * of a SOAP call.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
	public static final Class<?> OBJECT_CLASS = Object.class;

	public String namespace;
	public String name;
	public Object type = OBJECT_CLASS;
	private Object value;

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}

/*
 * Builds, for a class, a table from field name to the Value that encodes that field, choosing a
 * serializer from each field's declared type by reflection. ObjectSerializer and ObjectInputStream
 * use the table to write every field and to look up each named field when reading. Schemas
 * requested through get are cached in a static table keyed by class name, so changes made later
 * with add are seen by every user of that class.
 */
package com.garmin.android.gal.serializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

public class Schema {

	private Class mClass;
	private Hashtable<String, Value> mRecords; 

	private static Hashtable<String, Schema> mSchemaMap = new Hashtable<String, Schema>();

	public static Schema get(Class clazz) {
		Schema result;
		String key = clazz.getName();
		// The first request for a class builds its schema through reflection; later requests with
		// the same name return that same instance.
		if (mSchemaMap.containsKey(key)) {
			result = mSchemaMap.get(key);
		} else {
			result = new Schema(clazz);
			mSchemaMap.put(key, result);
		}
		return result;
	}

	public static void alias(String name, Class clazz) {
		Schema schema = get(clazz);
		mSchemaMap.put(name, schema);
	}

	/**
	 * Replaces any Value already stored under the name; returns this so calls can be chained.
	 */
	public Schema add(String name, Value value) {
		mRecords.put(name, value);
		return this;
	}

	public Value getValue(String name) {
		return mRecords.containsKey(name) ? mRecords.get(name) : null;
	}

	/**
	 * Requires an accessible no-argument constructor; reflective failures become ParseException.
	 */
	public <T> T newInstance() throws ParseException {
		try {
			return (T) mClass.newInstance();
		} catch (IllegalAccessException e) {
			throw new ParseException("IllegalAccess - Cannot create class " + mClass.getName());
		} catch (InstantiationException e) {
			throw new ParseException("InstantiaionException - Cannot create class " + mClass.getName());
		}
	}

	public String getName() {
		return mClass.getName();
	}

	Hashtable<String, Value> getRecords() {
		return mRecords;
	}

	/**
	 * Only fields declared by the class itself are taken, not inherited ones; transient and static
	 * fields and names containing '$' are skipped.
	 */
	private void build(Class clazz) {
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			if  (Modifier.isTransient(field.getModifiers())) {
				// ignore transient
				continue;
			} else if (Modifier.isStatic(field.getModifiers())) {
				// ignore statics
				continue;
			} else if (field.getName().indexOf('$') != -1) {
				// ignore synthetic
				continue;
			}
			Value value = null;
			Class fieldClass = field.getType(); 
			// A byte array is handled as one binary blob through TypeSerializer rather than as an
			// array of primitives; likewise a byte[][] becomes an array of blobs.
			if (fieldClass.isArray() && fieldClass.getComponentType() == byte.class) {
				value = new TypeValue<byte[], TypeSerializer>(field, new TypeSerializer());
			} else if (fieldClass.isArray()) {
				Class componentType = fieldClass.getComponentType();
				if (componentType.isArray() && componentType.getComponentType() == byte.class) {
					value = new ArrayTypeValue<byte[], TypeSerializer>(field, new TypeSerializer());
				} else if (componentType.isPrimitive()) {
					value = new ArrayTypeValue<byte[], PrimitiveSerializer>(field, new PrimitiveSerializer(componentType));
				} else if (componentType == String.class) {
					value = new ArrayTypeValue<String, StringSerializer>(field, new StringSerializer());
				} else {
					// Nested object types get a new Schema built directly, outside the cache.
					value = new ArrayTypeValue<Object, ObjectSerializer>(field, new ObjectSerializer(new Schema(componentType)));
				}
			} else if (fieldClass.isPrimitive()) {
				value = new TypeValue<byte[], PrimitiveSerializer>(field, new PrimitiveSerializer(fieldClass));
			} else if (fieldClass == String.class) {
				value = new TypeValue<String, StringSerializer>(field, new StringSerializer());
			} else {
				// everything else should be an object.
				value = new TypeValue<Object, ObjectSerializer>(field, new ObjectSerializer(new Schema(fieldClass)));
			} 
			if (value != null) {
				mRecords.put(field.getName(), value);
			}
		}
	}

	private Schema(Class clazz) {
		mClass = clazz;
		mRecords = new Hashtable<String, Value>();
		build(clazz);
	}
}

package com.garmin.android.framework.util.io;

import android.os.Bundle;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * A serializable bundle class which serializes the contents of a bundle as a HashMap.
 * The contents of the bundle are serialized in those cases where the passed Bundle is
 * created from the parcel.
 */
public class PersistentBundleSerializable implements Serializable {

  /**
   * Changing this makes previously written streams fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Transient because Bundle is not Serializable; writeObject and readObject carry its contents
   * instead.
   */
  transient Bundle mBundle = null;

  public PersistentBundleSerializable(final Bundle bundle) {
    mBundle = bundle;
  }

  /**
   * Leaves the bundle null, but writeObject needs a non-null bundle.
   */
  public PersistentBundleSerializable() {
    super();
  }

  public Bundle getBundle() {
    return mBundle;
  }

  /**
   * mBundle must be non-null. The bundle's private mMap is read by reflection and written as a
   * HashMap, so every value must itself be serializable. Any reflection failure surfaces as a
   * plain IOException.
   */
  private void writeObject(final ObjectOutputStream oos) throws IOException {
    // size() makes the bundle unparcel its contents into mMap
    Field field;
    mBundle.size();

    try {
      field = findMapField();
    } catch (final SecurityException exception) {
      throw new IOException();
    } catch (final NoSuchFieldException exception) {
      throw new IOException();
    }
    field.setAccessible(true);
    HashMap<String, Object> map = null;

    try {
      final Map<String, Object> current = (Map<String, Object>) field.get(mBundle);
      if (current != null) {
        map = new HashMap<String, Object>(current);
      }
    } catch (final IllegalArgumentException exception) {
      throw new IOException();
    } catch (final IllegalAccessException exception) {
      throw new IOException();
    }
    // An absent map is written as an empty one, so readObject always receives a HashMap.
    if (map == null) {
      map = new HashMap<String, Object>();
    }
    oos.writeObject(map);
  }

  /**
   * Copies the deserialized HashMap into a fresh Bundle through the same private field.
   */
  private void readObject(final ObjectInputStream ois) throws IOException, ClassNotFoundException {
    Field field;
    mBundle = new Bundle();

    try {
      field = findMapField();
    } catch (final SecurityException exception) {
      throw new IOException();
    } catch (final NoSuchFieldException exception) {
      throw new IOException();
    }
    field.setAccessible(true);
    final HashMap<String, Object> map = (HashMap<String, Object>) ois.readObject();
    try {
      ((Map<String, Object>) field.get(mBundle)).putAll(map);
    } catch (final IllegalArgumentException exception) {
      throw new IOException();
    } catch (final IllegalAccessException exception) {
      throw new IOException();
    }
  }

  private static Field findMapField() throws NoSuchFieldException {
    for (Class<?> c = Bundle.class; c != null; c = c.getSuperclass()) {
      try {
        return c.getDeclaredField("mMap");
      } catch (final NoSuchFieldException exception) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException("mMap");
  }

}

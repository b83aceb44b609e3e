// Stand-in for React Native's JavaOnlyMap: a WritableMap held in Java. Like the bridge's own maps,
// a read of a key that the map lacks throws.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class JavaOnlyMap implements WritableMap {
  private final Map<String, Object> values = new LinkedHashMap<>();

  private Object get(String name) {
    if (!values.containsKey(name)) {
      throw new NoSuchElementException("No such key: " + name);
    }
    return values.get(name);
  }

  @Override
  public String getString(String name) {
    return (String) get(name);
  }

  @Override
  public int getInt(String name) {
    return (Integer) get(name);
  }

  @Override
  public boolean getBoolean(String name) {
    return (Boolean) get(name);
  }

  @Override
  public void putString(String key, String value) {
    values.put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    values.put(key, value);
  }

  @Override
  public void putBoolean(String key, boolean value) {
    values.put(key, value);
  }

  @Override
  public String toString() {
    return values.toString();
  }
}

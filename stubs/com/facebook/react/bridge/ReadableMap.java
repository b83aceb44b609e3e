// Stand-in for React Native's ReadableMap: a map handed over from JavaScript. Reading a key that
// the map lacks throws.
package com.facebook.react.bridge;

public interface ReadableMap {
  String getString(String name);

  int getInt(String name);

  boolean getBoolean(String name);
}

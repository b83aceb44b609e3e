// Stand-in for React Native's Arguments: makes the maps that cross to or from JavaScript.
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }
}

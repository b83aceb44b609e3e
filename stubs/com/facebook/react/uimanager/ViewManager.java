// Stand-in for React Native's ViewManager: the type of the native views that a package may export.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}

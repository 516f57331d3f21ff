package com.dortarix.vinnylive;

/**
 * Stand-in for the binding of Vhall's native live library (libvinnylive), which cannot be had: the object that
 * CameraFilterView hands to the renderer for publishing; it does nothing.
 */
public class NativeLive {
}

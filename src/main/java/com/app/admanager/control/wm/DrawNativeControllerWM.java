package com.app.admanager.control.wm;

/**
 * Pangle draw-feed ad; no placement uses it yet.
 */
public class DrawNativeControllerWM {
}

// Plain stand-in for the engine's fill-the-screen resolution policy (no effect without a renderer).
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}

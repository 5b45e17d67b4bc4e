// Plain stand-in for the engine variant capped at a fixed number of updates per second.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(EngineOptions pOptions, int pFramesPerSecond) {
		super(pOptions);
		mFps = pFramesPerSecond;
	}
}

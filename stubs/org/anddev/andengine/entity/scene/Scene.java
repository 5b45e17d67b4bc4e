// Plain stand-in for the engine's scene: root entity with update handlers and touch areas.
package org.anddev.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public interface ITouchArea {
		boolean contains(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public interface IOnAreaTouchListener {
		boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final CopyOnWriteArrayList<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private volatile boolean mIgnoreUpdate;
	private volatile IOnSceneTouchListener mOnSceneTouchListener;
	private volatile IOnAreaTouchListener mOnAreaTouchListener;

	public void registerUpdateHandler(IUpdateHandler pHandler) {
		mUpdateHandlers.add(pHandler);
	}

	public boolean isIgnoreUpdate() {
		return mIgnoreUpdate;
	}

	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	public void setOnAreaTouchListener(IOnAreaTouchListener pListener) {
		mOnAreaTouchListener = pListener;
	}

	/** Registering an area twice keeps one entry. */
	public void registerTouchArea(ITouchArea pArea) {
		mTouchAreas.addIfAbsent(pArea);
	}

	public boolean unregisterTouchArea(ITouchArea pArea) {
		return mTouchAreas.remove(pArea);
	}

	/** The scene's part of an engine update: its update handlers, then every entity's modifiers. */
	public void step(float pSecondsElapsed) {
		for (IUpdateHandler h : mUpdateHandlers) h.onUpdate(pSecondsElapsed);
		stepModifiers(pSecondsElapsed);
	}

	/**
	 * A touch in scene coordinates: offered to the areas containing it in registration order, each
	 * area and then the area listener may consume it; otherwise it goes to the scene listener.
	 */
	public boolean dispatchTouch(TouchEvent pEvent) {
		float x = pEvent.getX(), y = pEvent.getY();
		for (ITouchArea area : mTouchAreas) {
			if (!area.contains(x, y)) continue;
			float[] l = area instanceof Entity ? ((Entity) area).convertSceneToLocalCoordinates(x, y) : new float[] { x, y };
			if (area.onAreaTouched(pEvent, l[0], l[1])) return true;
			IOnAreaTouchListener al = mOnAreaTouchListener;
			if (al != null && al.onAreaTouched(pEvent, area, l[0], l[1])) return true;
		}
		IOnSceneTouchListener sl = mOnSceneTouchListener;
		return sl != null && sl.onSceneTouchEvent(this, pEvent);
	}
}

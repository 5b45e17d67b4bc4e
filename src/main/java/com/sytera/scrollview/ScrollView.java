/*
 * Moves one Entity container along one axis in response to scene touch events and per-frame update
 * calls. load must be called first, because it creates the holder and sets the bounds that update
 * and onSceneTouchEvent both read. Dragging moves the holder directly and adds the finger travel
 * to distance. On release, speed is set to distance divided by the elapsed milliseconds. update
 * then glides the holder by speed times moveFactor and shrinks speed on each call. When horizontal
 * is true, vertical is ignored.
 */
package com.sytera.scrollview;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollView {

	/**
	 * Step added per update call during the starting slide toward minScroll; load resets it to 10.
	 */
	float scrollSpeed = 10;
	boolean horizontalScroll;
	boolean verticalScroll;
	/**
	 * False only while the starting slide is still running; a touch down also sets it true, which
	 * stops the slide.
	 */
	boolean finishedScroll = false;
	/**
	 * maxScroll is the lowest position the holder may take and minScroll the highest; every clamp
	 * below keeps the holder between them.
	 */
	float maxScroll;
	float minScroll;

	Entity holder;

	/**
	 * Finger position at the previous event, used to get the per-move delta.
	 */
	float touchX, touchY;
	float currentTouchY;
	float currentTouchX;
	/**
	 * True while the current drag runs in the positive direction; a change of direction resets
	 * distance and touchStart so the fling measures only the latest stretch.
	 */
	boolean left;
	/**
	 * Fling velocity in pixels per millisecond, set on release; its sign gives the direction.
	 */
	float speed;
	long touchStart;
	boolean touching;
	/**
	 * Time of the last move event; update clears distance once this is over 50 ms old, so pausing
	 * before release gives no fling.
	 */
	long moveTime;
	float startTouchX;
	float startTouchY;
	/**
	 * Finger travel summed since touchStart, with sign.
	 */
	float distance;

	// multiplier applied to the fling speed each update
	float moveFactor = 10;

	/**
	 * Creates a new holder and returns it for the caller to fill and attach. With startScrolled, a
	 * horizontal holder starts at -(length / 2) by integer division, so length 301 gives -150;
	 * otherwise it starts at -length on Y.
	 */
	public Entity load(int length, boolean startScrolled, boolean horizontal, boolean vertical, float max,
			float min) {
		scrollSpeed = 10;
		horizontalScroll = horizontal;
		verticalScroll = vertical;
		maxScroll = max;
		minScroll = min;
		if (startScrolled == false) {
			finishedScroll = true;
		} else {
			finishedScroll = false;
		}

		holder = new Entity();

		if (startScrolled) {
			if (horizontalScroll) {
				holder.setPosition(-(length / 2), holder.getY());
			} else {
				holder.setPosition(holder.getX(), -length);
			}
		} else {
			// Leaves the new entity at its default position.
			holder.setPosition(holder.getX(), holder.getY());
		}
		return holder;
	}

	/**
	 * One-argument form sets the fling multiplier and passes 0 as the slide step.
	 */
	public void setScrollSpeed(float speed) {
		setScrollSpeed(speed, 0);
	}

	/**
	 * flingFactor becomes moveFactor and slideStep becomes scrollSpeed.
	 */
	public void setScrollSpeed(float flingFactor, float slideStep) {
		moveFactor = flingFactor;
		scrollSpeed = slideStep;
	}

	public void update() {
		if (horizontalScroll) {
			// For example, with the last move 60 ms ago, distance becomes 0, so a release now
			// yields speed 0.
			if (System.currentTimeMillis() - moveTime > 50) {
				distance = 0;
			}
			if (!finishedScroll) {
				// Steps by scrollSpeed until the holder reaches minScroll, then snaps to it
				// exactly; from -150 with step 10 and minScroll 0, that takes 15 calls.
				if (holder.getX() < minScroll) {
					holder.setPosition(holder.getX() + scrollSpeed,
							holder.getY());
				} else {
					holder.setPosition(minScroll, holder.getY());
					finishedScroll = true;
				}
			}
			// Glides only after release and while the magnitude of speed exceeds 0.1; otherwise
			// speed is zeroed.
			if (Math.abs(speed) > 0.1f && !touching) {
				// A step that would pass maxScroll snaps the holder to maxScroll instead. Speed is
				// not zeroed there, so it keeps decaying while the holder stays pinned.
				if (speed < 0 && holder.getX() + speed * moveFactor >= maxScroll) {
					holder.setPosition(holder.getX() + speed * moveFactor,
							holder.getY());
				} else {
					if (speed < 0) {
						holder.setPosition(maxScroll, holder.getY());
					}
				}
				if (speed > 0 && holder.getX() + speed * moveFactor <= minScroll) {
					holder.setPosition(holder.getX() + speed * moveFactor,
							holder.getY());
				} else {
					if (speed > 0) {
						holder.setPosition(minScroll, holder.getY());
					}
				}
				// Removes 2% of speed per call: 1.0 becomes 0.98, then 0.9604, and falls below 0.1
				// after about 114 calls.
				speed -= speed / 50;
			} else {
				speed = 0;
			}
		} else if (verticalScroll) {
			if (System.currentTimeMillis() - moveTime > 50) {
				distance = 0;
			}
			if (!finishedScroll) {
				if (holder.getY() < minScroll) {
					holder.setPosition(holder.getX(), holder.getY()
							+ scrollSpeed);
				} else {
					holder.setPosition(holder.getX(), minScroll);
					finishedScroll = true;
				}
			}
			if (Math.abs(speed) > 0.1f && !touching) {
				if (speed < 0 && holder.getY() + speed * moveFactor >= maxScroll) {
					holder.setPosition(holder.getX(), holder.getY() + speed
							* moveFactor);
				} else {
					if (speed < 0) {
						holder.setPosition(holder.getX(), maxScroll);
					}
				}
				if (speed > 0 && holder.getY() + speed * moveFactor <= minScroll) {
					holder.setPosition(holder.getX(), holder.getY() + speed
							* moveFactor);
				} else {
					if (speed > 0) {
						holder.setPosition(holder.getX(), minScroll);
					}
				}
				speed -= speed / 50;

			} else {
				speed = 0;
			}
		}
	}

	/**
	 * Always returns false. Only the axis chosen in load is tracked.
	 */
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			touchX = pSceneTouchEvent.getX();
			currentTouchX = pSceneTouchEvent.getX();
			startTouchX = pSceneTouchEvent.getX();
			touchY = pSceneTouchEvent.getY();
			currentTouchY = pSceneTouchEvent.getY();
			startTouchY = pSceneTouchEvent.getY();
			touching = true;
			// A new touch ends the starting slide at once.
			finishedScroll = true;
			touchStart = System.currentTimeMillis();
			break;

		case TouchEvent.ACTION_UP:
			touching = false;
			long touchEnd = System.currentTimeMillis();
			// For example, 200 px in 100 ms gives 2 px/ms, which update multiplies by a moveFactor
			// of 10 for 20 px per call.
			speed = distance / (touchEnd - touchStart);
			// Drags under 10 px in total give no fling, so taps do not move the holder.
			if (Math.abs(distance) < 10) {
				speed = 0;
			}
			break;

		case TouchEvent.ACTION_MOVE:
			// Distance is zero at drag start or after update cleared it, so timing restarts here
			// to match the distance being measured.
			if (distance == 0) {
				touchStart = System.currentTimeMillis();
			}
			moveTime = System.currentTimeMillis();
			currentTouchX = pSceneTouchEvent.getX();
			currentTouchY = pSceneTouchEvent.getY();
			if (horizontalScroll) {
				// A positive drag moves the holder only while it is at or below minScroll, clamped
				// to minScroll.
				if (currentTouchX > touchX && holder.getX() <= minScroll) {

					if (left == false) {
						distance = 0;
						touchStart = System.currentTimeMillis();
						left = true;
					}

					if (holder.getX() + (currentTouchX - touchX) <= minScroll) {
						holder.setPosition(holder.getX()
								+ (currentTouchX - touchX), holder.getY());
					} else {
						holder.setPosition(minScroll, holder.getY());
					}
					// Adds the full finger delta even when the clamp moved the holder less.
					distance += currentTouchX - touchX;

				} else if (currentTouchX < touchX
						&& holder.getX() >= maxScroll) {

					if (left == true) {
						left = false;
						distance = 0;
						touchStart = System.currentTimeMillis();
					}

					if (holder.getX() + (currentTouchX - touchX) >= maxScroll) {
						holder.setPosition(holder.getX()
								+ (currentTouchX - touchX), holder.getY());
					} else {
						holder.setPosition(maxScroll, holder.getY());
					}
					distance += currentTouchX - touchX;
				}
				// Updated on every move, even when neither branch moved the holder.
				touchX = currentTouchX;
			} else if (verticalScroll) {
				if (currentTouchY > touchY && holder.getY() <= minScroll) {
					if (left == false) {
						distance = 0;
						touchStart = System.currentTimeMillis();
						left = true;
					}
					if (holder.getY() + (currentTouchY - touchY) <= minScroll) {
						holder.setPosition(holder.getX(), holder.getY()
								+ (currentTouchY - touchY));
					} else {
						holder.setPosition(holder.getX(), minScroll);
					}
					distance += currentTouchY - touchY;
				} else if (currentTouchY < touchY
						&& holder.getY() >= maxScroll) {
					if (left == true) {
						left = false;
						distance = 0;
						touchStart = System.currentTimeMillis();
					}
					if (holder.getY() + (currentTouchY - touchY) >= maxScroll) {
						holder.setPosition(holder.getX(), holder.getY()
								+ (currentTouchY - touchY));
					} else {
						holder.setPosition(holder.getX(), maxScroll);
					}
					distance += currentTouchY - touchY;
				}
				touchY = currentTouchY;
			}

			break;

		}
		return false;
	}
}

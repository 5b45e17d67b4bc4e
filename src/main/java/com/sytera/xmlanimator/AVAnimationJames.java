/*
 * Loads a keyframe animation from an XML resource and plays copies of it on an AndEngine
 * SpriteGroup. Each constructor parses texture names, frames and per-frame children into Layers,
 * then creates slot 0 from sprites that are never attached to the group. addAnimation adds further
 * slots with their own attached sprites, and every slot is an index into parallel lists (start,
 * end, count, position, looping, finished, sprites, layers) that grow together. update or
 * activeUpdate runs once per tick: it draws the current frame of each slot whose x lies in the
 * visible window and advances frames on every second call. destroy releases everything.
 */
package com.sytera.xmlanimator;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sytera.sprite.AVSprite;
import com.sytera.texturemanager.TextureManager;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.batch.SpriteGroup;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AVAnimationJames {
	/**
	 * When true, update also plays slots whose x lies between 0 and 1000, not only those between
	 * -1000 and 0.
	 */
	boolean failFlip = false;
	boolean looped;
	float width;
	float height;
	/**
	 * Tick counter shared by update and activeUpdate; frames advance on the call that finds it at
	 * 2, so calling both in one tick changes the pace.
	 */
	int count = 0;
	int updateCount = 0;
	ArrayList<Float> positionX;
	ArrayList<Float> positionY;
	ArrayList<Integer> zOrder;
	ArrayList<Entity> zHolder;
	ArrayList<Boolean> looping;
	ArrayList<Boolean> finished;
	ArrayList<Integer> animStartArray;
	ArrayList<Integer> animCountArray;
	ArrayList<Integer> animEndArray;
	ArrayList<ArrayList<Layers>> layersHolder;
	/**
	 * Slot indexes that activeUpdate plays; an entry is dropped on the first pass where its
	 * activeLayers flag is false.
	 */
	ArrayList<Integer> activeLayersHolder;
	ArrayList<Boolean> activeLayers;
	ArrayList<AVSprite> spriteList;
	ArrayList<String> spriteNames;
	ArrayList<AVSprite> frame;
	ArrayList<ArrayList<AVSprite>> spriteArray;
	ArrayList<Layers> layers;
	Entity scene;
	SpriteGroup spriteGroup;
	TextureManager tex;
	int numberOfFrames;

	/**
	 * Parsing fills the shared template lists (spriteNames, layers, width, height), and the block
	 * after the parser closes creates slot 0.
	 */
	public AVAnimationJames(int xml, Context context, TextureManager tex, Entity scene, SpriteGroup spritegroup) {
		spriteGroup = spritegroup;
		this.tex = tex;
		this.scene = scene;
		positionX = new ArrayList<Float>();
		positionY = new ArrayList<Float>();
		zOrder = new ArrayList<Integer>();
		zHolder = new ArrayList<Entity>();
		looping = new ArrayList<Boolean>();
		finished = new ArrayList<Boolean>();
		animStartArray = new ArrayList<Integer>();
		animEndArray = new ArrayList<Integer>();
		animCountArray = new ArrayList<Integer>();
		layersHolder = new ArrayList<ArrayList<Layers>>();
		activeLayersHolder = new ArrayList<Integer>();
		activeLayers = new ArrayList<Boolean>();
		spriteList = new ArrayList<AVSprite>();
		spriteNames = new ArrayList<String>();
		frame = new ArrayList<AVSprite>();
		spriteArray = new ArrayList<ArrayList<AVSprite>>();
		layers = new ArrayList<Layers>();
		XmlResourceParser parser = context.getResources().getXml(xml);
		int eventType;
		try {
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
					currentFrame = null;
					numberOfFrames = 0;
				} else if (eventType == XmlPullParser.START_TAG) {
					// Each n attribute of a tex tag adds one name in file order, so sprite
					// position p in every slot matches entry p here; the name "container" is
					// replaced with the fixed region name EnemyFleshHit1.
					if (parser.getName().equals("tex")) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if (parser.getAttributeName(i).equals("n")) {

								if (!parser.getAttributeValue(i).equals("container")) {

									spriteNames.add(parser.getAttributeValue(i));
								} else {
									spriteNames.add("EnemyFleshHit1");
								}
							}
						}
					}
					if (parser.getName().equals("dimensions")) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if (parser.getAttributeName(i).equals("width")) {
								width = Float.parseFloat((parser.getAttributeValue(i)));
							} else if (parser.getAttributeName(i).equals("height")) {
								height = Float.parseFloat((parser.getAttributeValue(i)));
							}
						}
					} else if (parser.getName().equals("frame")) {
						// Each frame tag opens a new Layers and every later child tag goes into
						// it, so a child placed before any frame would index -1 and throw.
						numberOfFrames++;
						layers.add(new Layers());

					} else if (parser.getName().equals("child")) {
						JamesKeyframe frame = new JamesKeyframe();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if (parser.getAttributeName(i).equals("s")) {
								frame.index = Integer.parseInt(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("x")) {
								frame.x = Float.parseFloat(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("y")) {
								frame.y = Float.parseFloat(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("z")) {
								frame.z = Integer.parseInt(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("sx")) {
								// Only the magnitude of sx and sy is kept; the sign of a negative
								// scale is dropped.
								frame.scaleX = Math.abs(Float.parseFloat(parser.getAttributeValue(i)));
							} else if (parser.getAttributeName(i).equals("sy")) {
								frame.scaleY = Math.abs(Float.parseFloat(parser.getAttributeValue(i)));
							} else if (parser.getAttributeName(i).equals("r")) {
								frame.rotation = Float.parseFloat(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("ax")) {
								frame.anchorX = Float.parseFloat(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("ay")) {
								frame.anchorY = Float.parseFloat(parser.getAttributeValue(i));
							}
						}
						layers.get(numberOfFrames - 1).addToList(frame);

					}
				}

				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
		// Slot 0 gets sprites at 0,0 and an end of 0, so update skips it until startAnimation
		// gives it a nonzero end.
		for (int i = 0; i < spriteNames.size(); i++) {
			spriteList.add(new AVSprite(0, 0, tex.getTextureRegion(spriteNames.get(i))));

		}
		spriteArray.add(spriteList);
		layersHolder.add(layers);
		activeLayers.add(false);
		finished.add(false);
		looping.add(false);
		animStartArray.add(0);
		animEndArray.add(0);
		animCountArray.add(0);
		positionX.add(0.0f);
		positionY.add(0.0f);
	}

	
	/**
	 * Runs the same parsing and slot 0 setup as the other constructor, then sets failFlip.
	 */
	public AVAnimationJames(int xml, Context context, TextureManager tex, Entity scene, SpriteGroup spritegroup, boolean failFlip) {
		this.failFlip = failFlip;
		spriteGroup = spritegroup;
		this.tex = tex;
		this.scene = scene;
		positionX = new ArrayList<Float>();
		positionY = new ArrayList<Float>();
		zOrder = new ArrayList<Integer>();
		zHolder = new ArrayList<Entity>();
		looping = new ArrayList<Boolean>();
		finished = new ArrayList<Boolean>();
		animStartArray = new ArrayList<Integer>();
		animEndArray = new ArrayList<Integer>();
		animCountArray = new ArrayList<Integer>();
		layersHolder = new ArrayList<ArrayList<Layers>>();
		activeLayersHolder = new ArrayList<Integer>();
		activeLayers = new ArrayList<Boolean>();
		spriteList = new ArrayList<AVSprite>();
		spriteNames = new ArrayList<String>();
		frame = new ArrayList<AVSprite>();
		spriteArray = new ArrayList<ArrayList<AVSprite>>();
		layers = new ArrayList<Layers>();
		XmlResourceParser parser = context.getResources().getXml(xml);
		int eventType;
		try {
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
					currentFrame = null;
					numberOfFrames = 0;
				} else if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("tex")) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if (parser.getAttributeName(i).equals("n")) {

								if (!parser.getAttributeValue(i).equals("container")) {

									spriteNames.add(parser.getAttributeValue(i));
								} else {
									spriteNames.add("EnemyFleshHit1");
								}
							}
						}
					}
					if (parser.getName().equals("dimensions")) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if (parser.getAttributeName(i).equals("width")) {
								width = Float.parseFloat((parser.getAttributeValue(i)));
							} else if (parser.getAttributeName(i).equals("height")) {
								height = Float.parseFloat((parser.getAttributeValue(i)));
							}
						}
					} else if (parser.getName().equals("frame")) {
						numberOfFrames++;
						layers.add(new Layers());

					} else if (parser.getName().equals("child")) {
						JamesKeyframe frame = new JamesKeyframe();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if (parser.getAttributeName(i).equals("s")) {
								frame.index = Integer.parseInt(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("x")) {
								frame.x = Float.parseFloat(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("y")) {
								frame.y = Float.parseFloat(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("z")) {
								frame.z = Integer.parseInt(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("sx")) {
								frame.scaleX = Math.abs(Float.parseFloat(parser.getAttributeValue(i)));
							} else if (parser.getAttributeName(i).equals("sy")) {
								frame.scaleY = Math.abs(Float.parseFloat(parser.getAttributeValue(i)));
							} else if (parser.getAttributeName(i).equals("r")) {
								frame.rotation = Float.parseFloat(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("ax")) {
								frame.anchorX = Float.parseFloat(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("ay")) {
								frame.anchorY = Float.parseFloat(parser.getAttributeValue(i));
							}
						}
						layers.get(numberOfFrames - 1).addToList(frame);

					}
				}

				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
		for (int i = 0; i < spriteNames.size(); i++) {
			spriteList.add(new AVSprite(0, 0, tex.getTextureRegion(spriteNames.get(i))));

		}
		spriteArray.add(spriteList);
		layersHolder.add(layers);
		activeLayers.add(false);
		finished.add(false);
		looping.add(false);
		animStartArray.add(0);
		animEndArray.add(0);
		animCountArray.add(0);
		positionX.add(0.0f);
		positionY.add(0.0f);
	}
	
	
	/**
	 * location must be slot 0 or an index returned by addAnimation; resetting count and finished
	 * restarts playback from start on the next update.
	 */
	public void startAnimation(int location, int start, int end, boolean loop) {
		animStartArray.set(location, start);
		animEndArray.set(location, end);
		animCountArray.set(location, 0);
		looping.set(location, loop);
		finished.set(location, false);
	}

	public boolean getFinished(int position) {
		return finished.get(position);
	}

	public boolean getLooping(int position) {
		return looping.get(position);
	}

	public void setPosition(int location, float x, float y) {
		positionX.set(location, x);
		positionY.set(location, y);
	}

	/**
	 * layers.clone is a shallow ArrayList copy, so all slots share the same Layers objects and
	 * only sprites, positions and counters belong to one slot. Sprites start hidden. Types 3 and 1
	 * attach every sprite in order, and any type other than 0, 1 or 3 attaches none and adds no
	 * zOrder entries.
	 */
	public int addAnimation(int animationStart, int animationEnd, boolean loop, int type) {

		layersHolder.add((ArrayList<Layers>) layers.clone());
		activeLayers.add(false);
		ArrayList<AVSprite> sprites = new ArrayList<AVSprite>();
		AVSprite sprite;
		for (int j = 0; j < spriteNames.size(); j++) {
			sprite = new AVSprite(0, 0, tex.getTextureRegion(spriteNames.get(j)));
			sprite.setVisible(false);
			sprites.add(sprite);
		}
		if (type == 3) {
			for (int i = 0; i < sprites.size(); i++) {
				spriteGroup.attachChild(sprites.get(i));
				zOrder.add(i);
			}
		} else if (type == 0) {
			// the first ten sprites use a fixed custom z order
			zOrder.add(0);
			zOrder.add(1);
			zOrder.add(2);
			zOrder.add(3);
			zOrder.add(4);
			zOrder.add(10);
			zOrder.add(11);
			zOrder.add(12);
			zOrder.add(5);
			zOrder.add(6);

			// Type 0 needs at least ten sprite names, or these gets throw
			// IndexOutOfBoundsException.
			spriteGroup.attachChild(sprites.get(0));
			spriteGroup.attachChild(sprites.get(1));
			spriteGroup.attachChild(sprites.get(2));
			spriteGroup.attachChild(sprites.get(3));
			spriteGroup.attachChild(sprites.get(4));
			spriteGroup.attachChild(sprites.get(8));
			spriteGroup.attachChild(sprites.get(9));
			spriteGroup.attachChild(sprites.get(5));
			spriteGroup.attachChild(sprites.get(6));
			spriteGroup.attachChild(sprites.get(7));
			for (int i = 10; i < sprites.size(); i++) {
				spriteGroup.attachChild(sprites.get(i));
				zOrder.add(i);
			}
		}else if(type == 1){
			for (int i = 0; i < sprites.size(); i++) {
				spriteGroup.attachChild(sprites.get(i));
				zOrder.add(i);
			}
		}
		

		spriteArray.add(sprites);
		animStartArray.add(animationStart);
		animEndArray.add(animationEnd);
		animCountArray.add(0);
		positionX.add(0.0f);
		positionY.add(0.0f);
		looping.add(loop);
		finished.add(false);
		// All parallel lists have just grown by one, so the last index is the new slot's handle.
		return animStartArray.size() - 1;
	}

	/**
	 * For each slot this hides as many sprites as spriteList holds, starting at position 0.
	 */
	public void makeInvisible() {
		int i = 0;
		for (ArrayList<AVSprite> list : spriteArray) {
			int p = 0;
			for (AVSprite sprite : spriteList) {
				spriteArray.get(i).get(p).setVisible(false);
				p++;
			}
			i++;
		}
	}

	/**
	 * Hides only the sprites of the current frame in each slot with a nonzero end; no counter or
	 * flag changes.
	 */
	public void hideAll() {
		int i = 0;
		for (ArrayList<Layers> list : layersHolder) {
			if (animEndArray.get(i) != 0) {
				// The shown frame is start + count % (end - start), or start when start equals end.
				// Example: start 4, end 10, count 13 gives 4 + 13 % 6 = 5.
				layersHolder.get(i).get((animEndArray.get(i) - animStartArray.get(i) == 0 ? 0 : (animCountArray.get(i)) % (animEndArray.get(i) - animStartArray.get(i))) + animStartArray.get(i)).hideAll(spriteArray.get(i));
			}
			i++;
		}
	}

	public void update() {
		int i = 0;
		for (ArrayList<Layers> list : layersHolder) {
			// Only slots whose x is strictly between -1000 and 0, or between 0 and 1000 when
			// failFlip is set, are touched; an x of exactly 0, the starting value, skips the slot.
			if (positionX.get(i) < 0 && positionX.get(i) > -1000 || (failFlip && positionX.get(i) > 0 && positionX.get(i) <1000)) {
				if (animEndArray.get(i) != 0 && !finished.get(i)) {
					if (animEndArray.get(i) - animStartArray.get(i) != 0) {
						layersHolder.get(i).get(((animCountArray.get(i)) % (animEndArray.get(i) - animStartArray.get(i))) + animStartArray.get(i)).drawAll(spriteArray.get(i), positionX.get(i), positionY.get(i));

						// count first reaches 2 on the third call and then on every second call,
						// so after the first frame each frame is drawn on two calls.
						if (count == 2) {
							animCountArray.set(i, (animCountArray.get(i)) + 1);
							if (looping.get(i) == false) {
								// Non-looping example: with start 0 and end 3, count reaches 3
								// after frames 0, 1 and 2 have advanced, and 3 % 3 == 0 marks the
								// slot finished.
								if (animCountArray.get(i) % (animEndArray.get(i) - animStartArray.get(i)) == 0) {
									finished.set(i, true);
								}
							}
						}
					} else {
						// When start equals a nonzero end, the start frame is drawn on every call
						// and never advances or finishes.
						layersHolder.get(i).get(animStartArray.get(i)).drawAll(spriteArray.get(i), positionX.get(i), positionY.get(i));
					}

				} else if (animEndArray.get(i) != 0) {
					// A finished slot hides the sprites of its computed frame and resets count to
					// 0, and repeats this on each later call until startAnimation clears finished.
					layersHolder.get(i).get((animEndArray.get(i) - animStartArray.get(i) == 0 ? 0 : (animCountArray.get(i)) % (animEndArray.get(i) - animStartArray.get(i))) + animStartArray.get(i)).hideAll(spriteArray.get(i));
					animCountArray.set(i, 0);

				}
			}

			i++;
		}
		if (count == 2) {
			count = 0;
		}
		count++;
		updateCount++;
	}

	public void activeUpdate() {
		int i;
		for (int j = 0; j < activeLayersHolder.size(); j++) {
			i = activeLayersHolder.get(j);
			// Unlike update, only the negative window counts here, and failFlip has no effect.
			if (positionX.get(i) < 0 && positionX.get(i) > -1000) {
				if (animEndArray.get(i) != 0 && !finished.get(i)) {
					if (animEndArray.get(i) - animStartArray.get(i) != 0) {
						layersHolder.get(i).get(((animCountArray.get(i)) % (animEndArray.get(i) - animStartArray.get(i))) + animStartArray.get(i)).drawAll(spriteArray.get(i), positionX.get(i), positionY.get(i));

						if (count == 2) {
							animCountArray.set(i, (animCountArray.get(i)) + 1);
							if (looping.get(i) == false) {
								if (animCountArray.get(i) % (animEndArray.get(i) - animStartArray.get(i)) == 0) {
									finished.set(i, true);
								}
							}
						}
					} else {
						layersHolder.get(i).get(animStartArray.get(i)).drawAll(spriteArray.get(i), positionX.get(i), positionY.get(i));
					}

				} else if (animEndArray.get(i) != 0) {
					layersHolder.get(i).get((animEndArray.get(i) - animStartArray.get(i) == 0 ? 0 : (animCountArray.get(i)) % (animEndArray.get(i) - animStartArray.get(i))) + animStartArray.get(i)).hideAll(spriteArray.get(i));
					animCountArray.set(i, 0);

				}
			}
			if (activeLayers.get(i) == false) {
				activeLayersHolder.remove(j);
				// Stepping j back keeps the entry that shifted into position j from being skipped.
				j--;
			}

		}
		if (count == 2) {
			count = 0;
		}
		count++;
		updateCount++;
	}

	public void setFinished(int pos) {

		finished.set(pos, true);
	}

	public AVSprite getSprite(int loc, int pos) {
		return spriteArray.get(loc).get(pos);
	}

	/**
	 * Moves sprite p of slot pos to child index zOrder.get(p) + z for as many sprites as
	 * spriteList holds; if the first addAnimation used type 0 and z is 20, sprite 5 goes to 10 +
	 * 20 = 30.
	 */
	public void setZ(int pos, int z) {

		int p = 0;
		for (AVSprite sprite : spriteList) {
			spriteGroup.setChildIndex(spriteArray.get(pos).get(p), zOrder.get(p) + z);
			p++;
		}
	}

	/**
	 * Detaches the sprites of every slot and clears and nulls the lists, so a later call that
	 * reads one of them throws NullPointerException.
	 */
	public void destroy() {
		for (int i = 0; i < spriteArray.size(); i++) {
			for (int p = 0; p < spriteArray.get(i).size(); p++) {

				// Every sprite is detached from spriteGroup, shown or hidden. Slot 0 sprites were never
				// attached, so detaching them does nothing.
				spriteGroup.detachChild(spriteArray.get(i).get(p));
				AVSprite s = spriteArray.get(i).get(p);
			}
			spriteArray.get(i).clear();
			layersHolder.get(i).clear();
		}
		layersHolder.clear();
		layersHolder = null;
		spriteArray.clear();
		spriteArray = null;
		frame.clear();
		frame = null;
		animStartArray.clear();
		animStartArray = null;
		positionX.clear();
		positionX = null;
		positionY.clear();
		positionY = null;
		animEndArray.clear();
		animEndArray = null;
		animCountArray.clear();
		animCountArray = null;
		finished.clear();
		finished = null;
		looping.clear();
		looping = null;
		spriteNames.clear();
		spriteNames = null;
		spriteList.clear();
		spriteList = null;
		zHolder.clear();
		zHolder = null;
		layers.clear();
		layers = null;
		currentFrame = null;

	}

	/**
	 * Returns the advance count minus one, which is -1 right after startAnimation and keeps
	 * growing past end - start while looping, so it is not always a frame index.
	 */
	public int getFrame(int pos) {
		return animCountArray.get(pos) - 1;
	}

	
	AVSprite currentFrame;

}

/*
 * One keyframe for Layers.drawAll: sprite index, position, rotation, scale and a fractional
 * anchor.
 */
package com.sytera.xmlanimator;

public class JamesKeyframe
{

	int z;
	float x;
	float y;
	float rotation;
	float scaleX;
	float scaleY;
	int index;
	int parent;
	float anchorX;
	float anchorY;

}

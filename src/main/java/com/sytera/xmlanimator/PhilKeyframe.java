/*
 * One key's sprite index, offset, rotation and scale, which defaults to 1.
 */
package com.sytera.xmlanimator;

public class PhilKeyframe
{
	float x;
	float y;
	float rotation;
	float scaleX = 1;
	float scaleY = 1;
	int index;
}

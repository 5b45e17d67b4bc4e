/*
 * Holds a start, end and speed, all three set together by setAnimationBounds.
 */
package com.sytera.xmlanimator;

public class AnimationHolder
{

	int start;
	int end;
	int speed;

	public void setAnimationBounds(int st, int ed, int sp)
	{
		start=st;
		end=ed;
		speed=sp;
	}
	
}

package com.sytera.math;

import android.graphics.PointF;

/**
 * A PointF that can also be built empty or from doubles, for AVMathFunctions.
 */
public class Point extends PointF {

	public Point() {
		super();
	}

	public Point(float x, float y) {
		super(x, y);
	}

	public Point(double x, double y) {
		super((float) x, (float) y);
	}
}

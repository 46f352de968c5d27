/*
 * Maps animation progress through a cubic Bézier curve whose end y values are 0 and 1 and whose
 * inner control points come from the constructor, returning the curve's y at parameter t.
 */
package unnamed;

import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {

	private float x1, y1, x2, y2;
	private float x0, y0 = 0;
	private float x3, y3 = 1;

	public BezierInterpolator(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	public float getInterpolation(float t) {
		float mt = 1 - t;
		float x = mt * mt * mt * x0 + 3 * mt * mt * t * x1 + 3 * mt * t * t
				* x2 + t * t * t * x3;
		// At t = 0.5 this gives 0.375·y1 + 0.375·y2 + 0.125.
		float y = mt * mt * mt * y0 + 3 * mt * mt * t * y1 + 3 * mt * t * t
				* y2 + t * t * t * y3;
		return y;
	}

}

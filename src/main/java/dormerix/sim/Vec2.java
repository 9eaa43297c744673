/*
 * Mutable 2D double vector, plus shared static scratch vectors that Wall and WallTracer overwrite
 * on every intersection test, so their values must be copied out before the next test.
 */
package dormerix.sim;

/**
 * Simple mutable 2D vector.
 */
public final class Vec2 {
    public double x;
    public double y;
    public static Vec2 segNormal = new Vec2();
    public static Vec2 tmp = new Vec2();
    public static Vec2 intersectPoint = new Vec2();
    public static Vec2 reflectedDir = new Vec2();
    public static Vec2 edgeNormal;
    public static Vec2 rayDir;
    public static Vec2 outPoint;
    public static Vec2 outNormal;

    static {
        new Vec2();
        edgeNormal = new Vec2();
        rayDir = new Vec2();
        new Vec2();
        outPoint = new Vec2();
        outNormal = new Vec2();
    }

    /**
     * Scales to unit length and returns the previous length, e.g. (3, 4) becomes (0.6, 0.8) and
     * returns 5; a zero vector stays zero and returns 0.
     */
    public final double normalize() {
        double length;
        if ((length = Math.sqrt(this.x * this.x + this.y * this.y)) > 0.0) {
            this.x /= length;
            this.y /= length;
        } else {
            this.x = 0.0;
            this.y = 0.0;
        }

        return length;
    }

    public final double length() {
        return Math.sqrt(this.x * this.x + this.y * this.y);
    }
}

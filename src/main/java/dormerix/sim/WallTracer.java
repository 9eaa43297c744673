/*
 * Holds a scene's walls and sweeps a motion segment through all of them, keeping the nearest solid
 * hit and collecting trigger walls crossed on the way.
 */
package dormerix.sim;

import java.util.Vector;

/**
 * Checks motion paths against all stored wall segments.
 */
final class WallTracer {
    private Vector walls = null;
    /**
     * Surface type of the last solid hit; trace does not clear it, so a miss leaves an older
     * value.
     */
    public int hitSurface = -1;
    public Wall hitWall = null;
    /**
     * At most five trigger ids per trace; a sixth trigger hit in one trace throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] triggerIds = new int[5];
    public int triggerCount = 0;

    static {
        new Vec2();
        new Vec2();
    }

    public WallTracer() {
        this.walls = new Vector();
    }

    public final void addWall(Wall wall) {
        this.walls.addElement(wall);
    }

    protected final double trace(double startX, double startY, double endX, double endY, Vec2 outPoint, Vec2 outNormal) {
        double closestT = 2.0; // Larger than any possible 't' in [0,1].
        int index = 0;
        this.hitWall = null;
        this.triggerCount = 0;
        int wallCount = this.walls.size();

        while (index < wallCount) {
            Wall wall = (Wall) this.walls.elementAt(index);
            double currentT = -1.0;

            // Walls with surface type 250 to 255 are skipped while the motion goes toward smaller
            // y.
            if (wall.surfaceType < 250 || wall.surfaceType > 255 || !(startY > endY)) {
                currentT = wall.intersect(startX, startY, endX, endY, Vec2.outPoint, Vec2.outNormal);
            }

            // Triggers are recorded without shortening the ray, but only when nearer than the
            // solid hit found so far. With no solid hit the result stays 2.0.
            if (currentT >= 0.0 && currentT <= 1.0 && currentT < closestT) {
                if (wall.isTrigger) {
                    this.triggerIds[this.triggerCount] = wall.surfaceType;
                    ++this.triggerCount;
                } else {
                    outPoint.x = Vec2.outPoint.x;
                    outPoint.y = Vec2.outPoint.y;
                    outNormal.x = Vec2.outNormal.x;
                    outNormal.y = Vec2.outNormal.y;
                    closestT = currentT;
                    this.hitSurface = wall.surfaceType;
                    this.hitWall = wall;
                }
            }

            ++index;
        }

        return closestT;
    }
}

/*
 * Represents one closed polygon wall for swept-circle collision. Vertices come from addPoint;
 * buildOutline closes the polygon and pushes each edge outward by Ball.radius, so a moving centre
 * point can be tested against the outline instead of a circle against the edges. intersect checks
 * a motion segment against every outline edge and reports the nearest hit as a fraction of the
 * motion, plus the reflected travel direction. buildOutline must run before intersect, which
 * reports no hit until then.
 */
package dormerix.sim;

import dormerix.input.Graphics2;
import java.util.Vector;

/**
 * Generates collision segments for world walls.
 */
final class Wall {
    public double frictionFactor = 1.0;
    public double bounceFactor = 1.0;
    private double offsetY = 0.0;
    private double offsetX = 0.0;
    private Vector points = null;
    private Vector outline = null;
    private boolean active = true;
    public int surfaceType = 0;
    public boolean isTrigger = false;
    private static Vec2 intersectPoint = new Vec2();
    private static Vec2 reflectedDir = new Vec2();

    public Wall() {
        this.points = new Vector<Point>();
        this.active = true;
        this.bounceFactor = 1.0;
        this.frictionFactor = 1.0;
    }

    private Point pointAt(int index) {
        return index >= 0 && index < this.points.size() ? (Point) this.points.elementAt(index) : null;
    }

    public final void addPoint(float x, float y) {
        Point point;
        (point = new Point()).x = x;
        point.y = y;
        this.points.addElement(point);
    }

    protected final double intersect(double x1, double y1, double x2, double y2, Vec2 outPoint, Vec2 outNormal) {
        double closestT = 2.0; // Start with a value larger than any possible 't'.

        if (this.outline != null && this.outline.size() != 0) {
            if (!this.active) {
                return -1.0;
            }

            int count = this.outline.size();

            // Keeps the smallest nonnegative t over all consecutive outline pairs. With no hit the
            // result stays 2.0 rather than -1 and outPoint and outNormal are left untouched;
            // outNormal receives the reflected direction, not the edge normal.
            for (int i = 0; i < count - 1; i++) {

                double currentT = this.intersectEdge(x1, y1, x2, y2, i);

                if (currentT >= 0.0 && currentT < closestT) {
                    closestT = currentT;
                    outPoint.x = intersectPoint.x;
                    outPoint.y = intersectPoint.y;
                    outNormal.x = reflectedDir.x;
                    outNormal.y = reflectedDir.y;
                }
            }
        } else {
            return -1.0;
        }

        return closestT;
    }

    /**
     * Needs at least one vertex, since pointAt returns null on an empty list. The first vertex is
     * appended again when it differs from the last, closing the polygon.
     */
    public final void buildOutline() {
        Point first = this.pointAt(0);
        Point last = this.pointAt(this.points.size() - 1);

        if (first.x != last.x || first.y != last.y) {
            Point clone;
            (clone = new Point()).x = first.x;
            clone.y = first.y;
            this.points.addElement(clone);
        }

        this.outline = new Vector<Point>();

        int i = 0;
        while (i < this.points.size() - 1) {
            Point start = this.pointAt(i);
            Point end = this.pointAt(i + 1);
            // Offset direction is (dy, -dx) scaled to Ball.radius: for the edge (0,0) to (10,0)
            // the unit normal is (0, -1), so with radius r the offset edge runs from (0, -r) to
            // (10, -r).
            Vec2.segNormal.x = end.y - start.y;
            Vec2.segNormal.y = -(end.x - start.x);
            Vec2.segNormal.normalize();
            Vec2.segNormal.x *= Ball.radius;
            Vec2.segNormal.y *= Ball.radius;
            Point offsetStart;
            (offsetStart = new Point()).x = start.x + Vec2.segNormal.x;
            offsetStart.y = start.y + Vec2.segNormal.y;
            // Each edge adds two points, so consecutive outline entries alternate between offset
            // edges and joins from one edge's end to the next edge's start, which covers the
            // corners.
            this.outline.addElement(offsetStart);
            Point offsetEnd;
            (offsetEnd = new Point()).x = end.x + Vec2.segNormal.x;
            offsetEnd.y = end.y + Vec2.segNormal.y;
            this.outline.addElement(offsetEnd);
            ++i;
        }

        Point firstOutline = this.outlinePointAt(0);
        Point lastOutline = this.outlinePointAt(this.outline.size() - 1);
        if (firstOutline.x != lastOutline.x || firstOutline.y != lastOutline.y) {
            Point closing;
            (closing = new Point()).x = firstOutline.x;
            closing.y = firstOutline.y;
            this.outline.addElement(closing);
        }

    }

    private Point outlinePointAt(int index) {
        return index >= 0 && index < this.outline.size() ? (Point) this.outline.elementAt(index) : null;
    }

    private double intersectEdge(double startX, double startY, double endX, double endY, int edgeIndex) {
        Point startPoint = this.outlinePointAt(edgeIndex);
        // This normal (-dy, dx) points opposite the offset used in buildOutline; motion with a
        // negative component along it is rejected, so an edge only stops motion coming from its
        // offset side.
        Vec2.edgeNormal.x = -((this.outlinePointAt(edgeIndex + 1).y + 0.0) - (startPoint.y + 0.0));
        Vec2.edgeNormal.y = this.outlinePointAt(edgeIndex + 1).x + 0.0 - (startPoint.x + 0.0);
        Vec2.edgeNormal.normalize();
        Vec2.rayDir.x = endX - startX;
        Vec2.rayDir.y = endY - startY;
        Vec2.rayDir.normalize();
        if (Vec2.edgeNormal.x * Vec2.rayDir.x + Vec2.edgeNormal.y * Vec2.rayDir.y < 0.0) {
            return -1.0;
        } else {
            double rayT = Graphics2.intersectSegments(startX, startY, endX, endY, startPoint.x + 0.0, startPoint.y + 0.0, this.outlinePointAt(edgeIndex + 1).x + 0.0, this.outlinePointAt(edgeIndex + 1).y + 0.0);
            // A negative result from Graphics2.intersectSegments counts as no hit; otherwise it is
            // used as the fraction along the motion.
            if (rayT < 0.0) {
                return -1.0;
            } else {
                intersectPoint.x = startX + rayT * (endX - startX);
                intersectPoint.y = startY + rayT * (endY - startY);
                // Here Vec2.intersectPoint holds the unit motion d and Vec2.reflectedDir the unit
                // edge normal n; d - 2(d·n)n goes into this class's reflectedDir. Example: d = (0,
                // 1) against n = (0, 1) gives dot 1 and reflection (0, -1).
                Vec2.intersectPoint.x = endX - startX;
                Vec2.intersectPoint.y = endY - startY;
                Vec2.intersectPoint.normalize();
                Vec2.reflectedDir.x = -((this.outlinePointAt(edgeIndex + 1).y + 0.0) - (startPoint.y + 0.0));
                Vec2.reflectedDir.y = this.outlinePointAt(edgeIndex + 1).x + 0.0 - (startPoint.x + 0.0);
                Vec2.reflectedDir.normalize();
                double dot = Vec2.intersectPoint.x * Vec2.reflectedDir.x + Vec2.intersectPoint.y * Vec2.reflectedDir.y;
                reflectedDir.x = Vec2.intersectPoint.x - 2.0 * Vec2.reflectedDir.x * dot;
                reflectedDir.y = Vec2.intersectPoint.y - 2.0 * Vec2.reflectedDir.y * dot;
                reflectedDir.normalize();
                return rayT;
            }
        }
    }
}

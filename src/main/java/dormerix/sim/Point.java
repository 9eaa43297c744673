/*
 * Mutable pair of double coordinates used for wall vertices and their offset outline.
 */
package dormerix.sim;

final class Point {
    public double x = 0.0;
    public double y = 0.0;
}

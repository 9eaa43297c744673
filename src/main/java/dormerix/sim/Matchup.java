/*
 * One scheduled game between two team indexes of a Division; the parent argument is not kept.
 */
package dormerix.sim;

public final class Matchup {
    int from;
    int to;

    public Matchup(Division parent, int from, int to) {
        this.from = from;
        this.to = to;
    }
}

/*
 * Holds two public mutable ints; equals and hashCode are inherited, so pairs compare by identity.
 */
package unnamed;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}

/*
 * Pairs an int index with an int weight and orders pairs by weight alone, so sorting arranges them
 * by ascending weight.
 */
package unnamed;

public class OrderedPair implements Comparable {

    public int index;
    public int weight;

    public OrderedPair(int i, int w) {
        index = i;
        weight = w;
    }

    public int compareWeight(OrderedPair otherpair) {
        return weight - otherpair.weight;
    }

    @Override
    public int compareTo(Object thatpair) {
        return this.compareWeight((OrderedPair)thatpair);
    }
}

/*
 * Five listener kinds, each with a fixed integer code from 0 to 4 in declaration order.
 */
package unnamed;

enum ListenerType {

    Location(0),
    Service(1),
    Cell(2),
    Signal(3),
    CellInfo(4);

    ListenerType(int code) {
        this.code = code;
    }

    private final int code;

    public int getCode() {
        return code;
    }
}

/*
 * Supplies a Request each time getRequest is called.
 */
package unnamed;

public interface RequestProvider {
    Request getRequest();
}

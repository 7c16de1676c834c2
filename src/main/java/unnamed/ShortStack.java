/*
 * Keeps a growable stack of shorts in an array. top holds the index of the last pushed element,
 * and -1 means empty.
 */
package unnamed;

public class ShortStack {

    private int top = -1;
    private short[] elements;

    public ShortStack(int theSize) {
        elements = new short[theSize];
    }

    public short pop() {
        // There is no empty check: with top at -1, pop and peek throw
        // ArrayIndexOutOfBoundsException.
        return elements[top--];
    }

    public void push(short theValue) {
        // When the array is full, capacity doubles and the existing elements are copied.
        if (elements.length == (top+1)) {
            grow();
        }
        elements[++top] = theValue;
    }

    private void grow() {
        short[] newElements = new short[elements.length * 2];
        System.arraycopy(elements, 0, newElements, 0, elements.length);
        elements = newElements;
    }

    public short peek() {
        return elements[top];
    }

    public void clear() {
        // Only resets the index; old values stay in the array and still appear in toString.
        top = -1;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("<ShortStack vector:[");
        for (int i = 0; i < elements.length; i++) {
            if (i != 0) {
                result.append(" ");
            }

            // Example: pushing 5 and 7 onto a stack of size 3 prints <ShortStack vector:[5 >>7<<
            // 0]>.
            if (i == top) {
                result.append(">>");
            }
            result.append(elements[i]);
            if (i == top) {
                result.append("<<");
            }

        }
        result.append("]>");
        return result.toString();
    }

}

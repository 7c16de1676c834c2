/*
 * Represents a value that may be absent: Some holds one and None holds none. Callers test
 * isDefined before getValue, or use orElse to supply a fallback. ofNullable maps null to None and
 * anything else to Some.
 */
package unnamed;

public abstract class Option<T> {
    public abstract boolean isDefined();

    public abstract T getValue();

    public T orElse(T theDefault) {
        // Checks isDefined first, so None never reaches its throwing getValue.
        return isDefined() ? getValue() : theDefault;
    }

    public static <T> Option<T> ofNullable(T theValue) {
        return (theValue != null) ? new Some<T>(theValue) : new None<T>();
    }

    public static <T> Some<T> some(T theValue) {
        return new Some<T>(theValue);
    }

    public static <T> None<T> none() {
        return new None<T>();
    }

    public static class Some<T> extends Option<T> {
        private final T value;

        public Some(T theValue) {
            value = theValue;
        }

        public boolean isDefined() {
            return true;
        }

        public T getValue() {
            return value;
        }

        public String toString() {
            return "Some(" + value.toString() + ")";
        }
    }

    public static class None<T> extends Option<T> {
        public boolean isDefined() {
            return false;
        }

        public T getValue() {
            // Always throws, whatever the type argument.
            throw new IllegalStateException("Cannot call get() on None");
        }

        public String toString() {
            return "None";
        }
    }

}

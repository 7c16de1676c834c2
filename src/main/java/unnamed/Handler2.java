/*
 * forHandler builds a Factory whose handle ignores the Call and always returns the given Handler2;
 * IDENTITY is an empty subclass instance.
 */
package unnamed;

abstract class Handler2 {

    public static final Handler2 IDENTITY = new Handler2() {
    };

    public interface Factory {
        public abstract Handler2 handle(Call call);
    }

    static Factory forHandler(final Handler2 call) {
        return new Factory() {
            @Override
            public Handler2 handle(Call call2) {
                return call;
            }
        };
    }
}

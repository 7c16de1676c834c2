/*
 * An action run with a NetworkLock that reports its outcome through onSuccess or onError.
 */
package unnamed;

public interface UseCase {

    void execute2(Callback callback, NetworkLock resourceLock);

    interface Callback {
        void onSuccess();

        void onError(Exception e);
    }
}

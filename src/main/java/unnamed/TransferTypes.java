/*
 * Nests an enum of four transfer states, each paired with a fixed integer code.
 */
package unnamed;

public class TransferTypes
{
    public enum TransferState
    {
        BurstUp(0), BurstDown(1), Download(2), Failed(3);

        private int code ;

        TransferState(int code)
        {
            this.code = code;
        }
    }
}

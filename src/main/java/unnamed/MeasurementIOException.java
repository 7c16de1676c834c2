/*
 * IOException that also stores an int error code and a raw, unparameterized list of failed hosts
 * given by the caller.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class MeasurementIOException extends IOException {

    private int errorCode;
    private List failedHosts;


    public MeasurementIOException(String message,  int errorCode, List hostFailed ) {
        super(message);
        this.errorCode = errorCode;
        this.failedHosts = hostFailed;
    }
}

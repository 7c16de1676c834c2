/*
 * Checked exception that carries only an error message string, passed to Exception.
 */
package unnamed;

public class MeasurementException extends Exception {

    public MeasurementException(String error) {
        super(error);
    }
}

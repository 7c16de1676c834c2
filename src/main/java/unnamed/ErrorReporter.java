/*
 * The contract CrashReporter implements. start and stop bracket the periodic upload task, and the
 * two reportError overloads differ only in the disableModule choice. In CrashReporter, the
 * three-argument form behaves like the four-argument form with disableModule true, stop has no
 * effect until start has run, and both overloads always persist the report.
 */
package unnamed;

public interface ErrorReporter {

    /**
     * Creates and schedules the task that uploads the persisted errors.
     */
    void start();

    /**
     * Reports an error, disabling the respective module only when requested.
     *
     * @param tag           The tag based on your source code identifiers on where the error occurred
     * @param error         The throwable that occurred.
     * @param module        The referenced module of this error
     * @param disableModule Whether the module should get disabled upon this error
     */
    void reportError(final String tag, final Throwable error,
                     final com.nornera.android.core.f module, boolean disableModule);

    /**
     * Reports an error disabling the respective module.
     *
     * @param tag    The tag based on your source code identifiers on where the error occurred
     * @param error  The throwable that occurred.
     * @param module The referenced module that should get disabled upon this error
     */
    void reportError(final String tag, final Throwable error, final com.nornera.android.core.f module);

    /**
     * Stops the upload task.
     */
    void stop();

}

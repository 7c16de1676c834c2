/*
 * Turns an exception into an ErrorReport and sends it, handing the report to the fallback sender
 * when the primary send reports failure. The report combines the error logger's text, app and
 * device versions, a formatted stack trace, a provider timestamp and the current session id. The
 * timestamp and session lookups never throw, so a report is always built.
 */
package unnamed;

import java.util.Date;
import java.util.UUID;

/**
 * Implementation of {@link ErrorCallback} that builds an error report and sends it
 */
public class ExceptionReporter
        implements ErrorCallback
{
    private final ReportSender reportSender;
    private final SessionProvider sessionProvider;
    private final ClockProvider clock;
    private final AppInfo appInfo;
    private final ErrorLogger errorLogger;
    private final FallbackSender fallbackSender; // Receives the report when sending it fails

    public ExceptionReporter(ReportSender reportSender,
                             SessionProvider sessionProvider,
                             ClockProvider clock,
                             AppInfo appInfo,
                             ErrorLogger errorLogger, 
                             FallbackSender fallbackSender)
    {
        this.reportSender = reportSender;
        this.sessionProvider = sessionProvider;
        this.clock = clock;
        this.appInfo = appInfo;
        this.errorLogger = errorLogger;
        this.fallbackSender = fallbackSender;
    }
    
    @Override
    public void onError(Exception exception) 
    {
        // Create the request form fields
        ErrorReport errorReport = new ErrorReport(
                getTimestamp(),
                errorLogger.toString(),
                new DeviceInfo2(appInfo.getAppId(),
                        appInfo.getAppVersion(),
                        appInfo.getSdkVersion(),
                        appInfo.getOsVersion()),
                new StackTraceFormatter(exception).toString(),
                new Date(),
                getSessionId());

        // send returns false on failure. The fallback is skipped when it succeeds, and exceptions
        // from either sender propagate to the caller.
        if (!reportSender.send(errorReport))
        {
            fallbackSender.send(errorReport);
        }
    }

    private long getTimestamp()
    {
        // Any exception from the clock, including one from a null result, leaves the timestamp at
        // 0.
        long timestamp = 0;
        try
        {
            timestamp = clock.now().getTime();
        }
        catch (Exception e)
        {
            // Set the initial value
        }
        return timestamp;
    }

    private UUID getSessionId()
    {
        UUID uuid;
        try
        {
            uuid = sessionProvider.getSession().getId();
        }
        catch (Exception e)
        {
            // Any exception from the session lookup, such as one from a null session, is replaced
            // by a fixed UUID so reporting still proceeds.
            uuid = new UUID(0, 0);
        }
        return uuid;
    }


}

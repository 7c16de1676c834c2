/*
 * Turns reported throwables into key-value error reports and hands them to the am sender built in
 * the constructor. A report passes through three steps in order: sendError logs it locally, a
 * first background task checks that the module is valid and may disable it, and storeError, on a
 * second task, builds the data map and passes an ag entry to reportSender. start schedules a
 * recurring task that calls reportSender.a(true) and then deletes the critical-error database;
 * stop calls reportSender.a(false) and cancels that task. Values added with addExtra are merged
 * into every report built afterwards.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.nornera.android.core.private_.ab;
import com.nornera.android.core.private_.af;
import com.nornera.android.core.private_.ag;
import com.nornera.android.core.private_.ai;
import com.nornera.android.core.private_.am;
import com.nornera.android.core.private_.an;
import com.nornera.android.core.private_.ao;
import com.nornera.android.core.private_.at;
import com.nornera.android.core.private_.av;
import com.nornera.android.core.private_.bg;
import com.nornera.android.core.private_.c;
import com.nornera.android.core.private_.cz;
import com.nornera.android.core.private_.db;
import com.nornera.android.core.private_.dg;
import com.nornera.android.core.private_.dh;
import com.nornera.android.core.private_.ds;
import com.nornera.android.core.private_.y;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CrashReporter implements Thread.UncaughtExceptionHandler, ErrorReporter {

    private static final String TAG = LogHelper.buildClassTag(CrashReporter.class);
    /**
     * The 'Z' in the pattern is a literal character. Only the UTC setting in the static block
     * makes that suffix true.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @VisibleForTesting
    static final String CRITICAL_ERROR_DB = "NorneRaCriticalError";

    @VisibleForTesting
    static final String ERROR_TYPE = "error";

    /**
     * Shared by every report built later. buildErrorData copies it in last, so its keys override
     * the built-in fields.
     */
    private final Map<String, Serializable> extraData;

    private bg appInfo;

    @VisibleForTesting
    public ScheduledTask uploadTask;

    private ds timeProvider;

    @VisibleForTesting
    public am reportSender;

    @ab
    private static final at helper = new at();

    /**
     * build() reads the settings without a null check, so setSettings must be called first.
     * setAppInfo is also needed before any report is built, because addDeviceInfo reads it.
     */
    public static class ReporterBuilder {
        private Context context;
        private y settings;
        private ds timeProvider;
        bg appInfo;

        public ReporterBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ReporterBuilder setSettings(y settings) {
            this.settings = settings;
            return this;
        }

        public ReporterBuilder setTimeProvider(ds timeProvider) {
            this.timeProvider = timeProvider;
            return this;
        }

        public ReporterBuilder setAppInfo(bg appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public CrashReporter build() {
            return new CrashReporter(this);
        }
    }

    public CrashReporter(ReporterBuilder builder) {
        // Hands the context to b.a(Context) before anything else. Later code gets a Context back
        // through b.a() for database paths, the package name and device ids.
        com.nornera.android.core.b.a(builder.context);
        this.timeProvider = builder.timeProvider;
        extraData = new HashMap<>();

        appInfo = builder.appInfo;

        // This helper receives the reporter itself as its uncaught-exception handler. It is wired
        // through the af config into reportSender, with the database name from settings.k() and
        // the version from settings.l().
        ai criticalErrorHelper = new ai(builder.context, builder.settings.k(),
                null, builder.settings.l(), this);

        af criticalErrorConfig = new af.a().a(criticalErrorHelper)
                .a(builder.settings.f())
                .a(builder.settings.g())
                .a();

        an criticalErrorContext = new an.a()
                .a(builder.context)
                .a(helper)
                .a(builder.settings.u())
                .a();

        ao criticalErrorQueue = new ao();

        reportSender = new am.a()
                .a(builder.context)
                .a(builder.settings)
                .a(criticalErrorConfig)
                .a(criticalErrorQueue)
                .a(criticalErrorContext)
                .a(this)
                .a();
    }

    @Override
    public synchronized void start() {
        try {
            if (uploadTask != null) {
                uploadTask.cancel();
            }
            uploadTask = new ScheduledTask() {
                @Override
                protected void doWork() {
                    try {
                        // Uploads only while d.b.b.a() holds, the same check storeError uses, and
                        // deletes the database only after reportSender.a(true) returns without
                        // throwing.
                        if (com.nornera.android.core.d.b.b.a()) {
                            reportSender.a(true);

                            deleteCriticalErrorDatabase();
                        }
                    } catch (Throwable ignored) {
                    }
                }

                @Override
                protected void onError(Throwable e) {
                }
            };
            uploadTask.schedule(TAG);
        } catch (Throwable ignored) {
        }
    }

    @VisibleForTesting
    void deleteCriticalErrorDatabase() {
        // Checking that the file exists first avoids calling deleteDatabase on a database that is
        // not there.
        if (com.nornera.android.core.b.a().getDatabasePath(CRITICAL_ERROR_DB).exists())
            com.nornera.android.core.b.a().deleteDatabase(CRITICAL_ERROR_DB);
    }

    @Override
    public void stop() {
        // Does nothing until start has created a task. Afterwards it always runs, because the
        // field is not cleared by cancel.
        if (uploadTask != null) {
            reportSender.a(false);
            uploadTask.cancel();
        }
    }

    public void addExtra(String key, Serializable value) {
        synchronized (extraData) {
            extraData.put(key, value);
        }
    }

    public Serializable getExtra(String key) {
        return extraData.get(key);
    }

    @Override
    public void reportError(final String tag, final Throwable error, final com.nornera.android.core.f module, final boolean disableModule) {
        // persist is always true from both public overloads; only sendError, called directly, can
        // pass false or a callback.
        sendError(tag, error, module, true, disableModule, null);
    }

    @Override
    public void reportError(final String tag, final Throwable error, final com.nornera.android.core.f module) {
        sendError(tag, error, module, true, true, null);
    }

    @VisibleForTesting
    void sendError(final String tag,
                   final Throwable error,
                   final com.nornera.android.core.f module,
                   final boolean persist,
                   final boolean disableModule,
                   @Nullable final c<byte[]> callback) {

        // Logged synchronously on the caller's thread, before the background checks run, so the
        // local log entry appears even when the report is later rejected.
        LogHelper.logCriticalError(tag, error);

        cz.m()
                .b(db.b())
                .b(new dh() {
                    @Override
                    public void a() throws av {

                        if (!module.a()) {
                            throw new av("Invalid module");
                        } else {
                            // The module is disabled before the environment check, so it stays
                            // disabled even when that check then rejects the report.
                            if (disableModule)
                                module.g();
                        }

                        if (!com.nornera.android.core.d.a())
                            throw new av("Environment state may be Production.");

                        storeError(tag, error, module, persist, disableModule, callback);
                    }
                })
                .a(new dg() {
                    @Override
                    public void a(Throwable e) {
                        // Every failure reaches the callback as an av: an av is passed through
                        // unchanged, and anything else is wrapped with a message naming this step.
                        // A null callback is ignored.
                        if (e instanceof av)
                            notifyFailure(callback, (av) e);
                        else
                            notifyFailure(callback, new av("Notify error has failed", e));
                    }
                })
                .c();
    }

    private void storeError(final String tag,
                            final Throwable error,
                            final com.nornera.android.core.f module,
                            final boolean persist,
                            final boolean disableModule,
                            @Nullable final c<byte[]> callback) {

        cz.m()
                .b(db.b())
                .b(new dh() {
                    @Override
                    public void a() throws av {

                        if (!com.nornera.android.core.d.b.b.a()) {
                            throw new av("Invalid ERROR_UPLOAD module");
                        }

                        // The same sdt value is the entry's time in ag and, formatted in UTC, the
                        // "sdt" field of the data map.
                        final long sdt = timeProvider.a();
                        final String errorMessage = av.a(error);
                        final String stackTrace = getStackTrace(error);

                        final Map<String, Serializable> errorData = buildErrorData(tag, module, sdt, errorMessage, stackTrace);
                        final ag entry = new ag(sdt, errorData, ERROR_TYPE);
                        reportSender.a(entry, persist, callback);
                    }
                })
                .a(new dg() {
                    @Override
                    public void a(Throwable e) {
                        if (e instanceof av)
                            notifyFailure(callback, (av) e);
                        else
                            notifyFailure(callback, new av("Critical Error insertion has failed", e));
                    }
                })
                .b();
    }

    /**
     * The order of puts decides which value survives. Device info comes after the fixed fields,
     * and extraData comes last, so an extra named "tag" replaces the cleaned tag.
     */
    private Map<String, Serializable> buildErrorData(String tag, com.nornera.android.core.f module, long sdt,
                                                     String errorMessage, String stackTrace) {

        final Map<String, Serializable> data = new HashMap<>();
        data.put("type", "sdk_error_log");
        data.put("app_package_name", com.nornera.android.core.b.a().getPackageName());
        data.put("sdk_code_version", 40003);
        data.put("sdt", DATE_FORMAT.format(new Date(sdt)));
        // Spaces and tabs both become underscores: "load ad\tfail" becomes "load_ad_fail".
        data.put("tag", tag.replace(' ', '_').replace('\t', '_'));
        data.put("error_msg", errorMessage);
        data.put("stacktrace", stackTrace);
        data.put("module", String.valueOf(module));
        data.put("sender_name", "Android-API");
        addDeviceInfo(data);
        synchronized (extraData) {
            data.putAll(extraData);
        }

        return data;
    }

    private void addDeviceInfo(Map<String, Serializable> data) {
        data.put("os", "android");
        data.put("os_version", String.valueOf(DeviceInfo3.osVersion));
        data.put("device_model", DeviceInfo3.deviceModel);
        data.put("device_manufacturer", DeviceInfo3.deviceManufacturer);

        // The two advertising ids are added only when appInfo.a() is true; ilm_id is added in
        // every case.
        if (appInfo.a()) {
            data.put("mad_id", DeviceInfo3.getMadId(com.nornera.android.core.b.a()));
            data.put("google_aid", DeviceInfo3.getGoogleAdId(com.nornera.android.core.b.a()));
        }

        data.put("ilm_id", DeviceInfo3.getIlmId(com.nornera.android.core.b.a()));
    }

    /**
     * printStackTrace writes the full trace, including any "Caused by" chains, into the in-memory
     * writer.
     */
    private static String getStackTrace(final Throwable e) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        if (com.nornera.android.core.d.b.b.c()) {
        }
    }

    /**
     * Lets callers pass no callback; failures are then dropped without notice.
     */
    private void notifyFailure(c<byte[]> callback, av e) {
        if (callback != null)
            callback.a(e);
    }
}

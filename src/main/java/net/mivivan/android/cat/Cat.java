/*
 * Static logging facade with debug, info, warn, error and verbose levels. Every method looks up
 * CatGlobal.getDefaultCatLog() on each call instead of caching it, then forwards its arguments as
 * given. Each level takes a plain message, a format with arguments, or an exception with a format.
 * Warn and error also accept an exception alone.
 */
package net.mivivan.android.cat;

public final class Cat {

    /**
     * Private so the class cannot be instantiated; all use goes through the static methods.
     */
    private Cat() { /* not used */ }

    public static void d(String message){
        CatGlobal.getDefaultCatLog().d(message);
    }

    /**
     * The format and arguments are handed over as given, and this class does no formatting itself.
     */
    public static void d(String format, Object... args){
        CatGlobal.getDefaultCatLog().d(format, args);
    }

    public static void d(Throwable exception, String format, Object... args){
        CatGlobal.getDefaultCatLog().d(exception, format, args);
    }

    public static void i(String message){
        CatGlobal.getDefaultCatLog().i(message);
    }

    public static void i(String format, Object... args){
        CatGlobal.getDefaultCatLog().i(format, args);
    }

    public static void i(Throwable exception, String format, Object... args){
        CatGlobal.getDefaultCatLog().i(exception, format, args);
    }

    public static void w(String message){
        CatGlobal.getDefaultCatLog().w(message);
    }

    public static void w(String format, Object... args){
        CatGlobal.getDefaultCatLog().w(format, args);
    }

    public static void w(Throwable exception, String format, Object... args){
        CatGlobal.getDefaultCatLog().w(exception, format, args);
    }

    public static void w(Throwable exception){
        CatGlobal.getDefaultCatLog().w(exception);
    }

    public static void e(Throwable exception){
        CatGlobal.getDefaultCatLog().e(exception);
    }

    public static void e(String message){
        CatGlobal.getDefaultCatLog().e(message);
    }

    public static void e(String format, Object... args){
        CatGlobal.getDefaultCatLog().e(format, args);
    }

    public static void e(Throwable exception, String format, Object... args){
        CatGlobal.getDefaultCatLog().e(exception, format, args);
    }

    public static void v(String message){
        CatGlobal.getDefaultCatLog().v(message);
    }

    public static void v(String format, Object... args){
        CatGlobal.getDefaultCatLog().v(format, args);
    }

    public static void v(Throwable exception, String format, Object... args){
        CatGlobal.getDefaultCatLog().v(exception, format, args);
    }
}

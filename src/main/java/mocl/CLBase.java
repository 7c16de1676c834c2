/*
 * Converts Java values into native values by writing them into numbered slots through native push
 * and make calls, and schedules REPL setup and evaluation on the Android main thread. pushValue
 * dispatches on the value's exact class. pushMap and pushArray build a container at their own slot
 * and use higher slots as scratch space for each element before inserting it.
 */
package mocl;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;

/**
 * Facade interface for the MoCL repl.
 * 
 * The class provides static function which translate java into lisp calls, their
 * evaluation and translating thier result into Java again.
 * 
 */
public class CLBase {

  protected static native void _setup_repl(long replState);

  protected static native void _eval_repl_buffer();

  protected static native void _push_string(String str, int target);

  protected static native void _make_vector(int length, int type, int n);

  protected static native void _make_hashtable(int size, int target);

  protected static native void _insert_vector(int target);

  protected static native void _insert_hashtable(int target);

  protected static native void _push_int(int number, int n);

  protected static native void _push_char(int theChar, int n);

  protected static native void _push_nil(int n);

  protected static native void _push_double(double num, int n);

  protected static native void _make_byte_vector(int len, byte[] bytes, int n);

  protected static native void _make_float_vector(int len, double[] floats,
      int n);

  protected static native void _make_fixnum_vector(int len, int[] ints, int n);

  protected static native void _make_ffloat_vector(int len, float[] floats,
      int n);

  protected static native boolean _result_boolean();

  protected static native Object _result_object();

  protected static native int _result_int();

  protected static native double _result_double();

  protected static native String _result_stringify();

  /**
   * Bound to the main looper, so both scheduled tasks run on the main thread in posting order
   * rather than on the caller's thread.
   */
  static Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * One shared instance is posted every time, which works because the task holds no state.
   */
  static Runnable evalTask = new EvalReplTask();

  protected static void scheduleSetupRepl(long replState) {
    SetupReplTask setupTask = new SetupReplTask(replState);
    mainHandler.post(setupTask);
  }

  protected static void scheduleEval() {
    mainHandler.post(evalTask);
  }

  protected static void pushValue(Object val, int n) {
    if (val == null) {
      _push_nil(n);
      return;
    } 
    
    // Dispatch compares exact classes, so a Long, Short or Boolean falls through to the toString
    // branch and is sent as text.
    Class<? extends Object> c = val.getClass();
    try {
      if (c == Byte.class) {
        // Masks to the unsigned range, so (byte) -1 is pushed as 255.
        _push_int(((Byte) val).byteValue() & 0xff, n);
      } else if (c == Character.class) {
        _push_char(((Character) val).charValue(), n);
      } else if (c == String.class) {
        _push_string((String) val, n);
      } else if (c == Integer.class) {
        _push_int(((Integer) val).intValue(), n);
      } else if (c == Double.class) {
        _push_double(((Double) val).doubleValue(), n);
      } else if (c == Float.class) {
        _push_double(((Float) val).doubleValue(), n);
      } else if (c.isArray()) {
        pushArray(val, n);
      } else if (Map.class.isAssignableFrom(c)) {
        pushMap((Map<?,?>) val, n);
      } else {
        String toString = (String) val.getClass().getMethod("toString").invoke(
            val);
        _push_string(toString, n);
      }
    } catch (Exception ex) {
      String format = "Unsupported argument type passed to call-in function. Value: [%s] Class: [%s]";
      Object [] formatArgs = { val, val.getClass() };
      String errorMsg = String.format(format, formatArgs);
      throw new UnsupportedArgumentError(errorMsg);
    }
  }
  
  /**
   * Each value goes into target+1 and each key into target+2 before insertion. A nested map or
   * array value builds itself at target+1 and uses the slots above it; for example, a map inside a
   * map at slot 0 uses slots 1, 2 and 3.
   */
  protected static void pushMap(Map<?,?> theMap, int target) {
	Set<?> entries = theMap.entrySet();
	_make_hashtable(entries.size(), target);
	for(Object e : entries) {
		Map.Entry<?,?> entry = (Map.Entry<?,?>) e;
		Object val = entry.getValue();
		Object key = entry.getKey();
		pushValue(val, target + 1);
		pushValue(key, target + 2);
		_insert_hashtable(target);
	}
  }

  /**
   * Each argument's position in the array becomes its slot number.
   */
  protected static void pushArguments(Object... things) {
    int pos = 0;
    for (Object thing : things) {
      pushValue(thing, pos);
      pos++;
    }
  }

  /**
   * Primitive byte, int, double and float arrays go to the native side in one call; any other
   * array is built one element at a time.
   */
  protected static void pushArray(Object thing, int n) {
    Class<?> componentType = thing.getClass().getComponentType();
    int length = Array.getLength(thing);
    if(componentType == Byte.TYPE) {
      byte[] content = (byte[]) thing;
      _make_byte_vector(length, content, n);
    } 
    else if(componentType == Integer.TYPE) {
      int[] ints = (int[]) thing;
      _make_fixnum_vector(length, ints, n);
    }
    else if(componentType == Double.TYPE) {
      double[] doubles = (double[]) thing;
      _make_float_vector(length, doubles, n);
    } 
    else if(componentType == Float.TYPE) {
      float[] floats = (float[]) thing;
      _make_ffloat_vector(length, floats, n);
    }
    else {
      // vector type code for the native side: 3 for char arrays, 0 otherwise
      int type = (componentType == Character.TYPE) ? 3 : 0;
      _make_vector(length, type, n);
      // Each element goes to slot n+1 and its index to slot n+3, then it is inserted at n. For
      // example, String[] {"a", "b"} at slot 0 pushes "a" and 0, then "b" and 1. Array.get boxes
      // char elements to Character, so they reach _push_char.
      for(int i = 0; i < length; i++) {
        Object object = Array.get(thing, i);
        pushValue(object, n + 1);
        _push_int(i, n + 3);
        _insert_vector(n);
      }
    }
  }
}

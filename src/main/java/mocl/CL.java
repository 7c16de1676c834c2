/*
 * Forwards Java calls into native runtime functions using a fixed three-step sequence. Each public
 * wrapper first passes its arguments to CLBase.pushArguments, which writes them into numbered
 * slots starting at 0 in parameter order. It then calls its private native function, which reads
 * those slots. Finally it converts the native result with one of the CLBase _result_ readers. No
 * handle links the three steps, so each wrapper relies on them running in that order. A null
 * argument is pushed as nil, and an argument that cannot be converted throws
 * UnsupportedArgumentError before the native function is reached.
 */
package mocl;

/**
 * Java entry points into the mocl runtime. Each call pushes its arguments and
 * invokes the matching native function, then converts the result.
 */
public class CL extends CLBase {

	/**
	 * Has no Java wrapper, so callers invoke it directly; nothing in this class calls it.
	 */
	public static native void cl_init();

	/**
	 * Takes no arguments, so nothing is pushed before the native call, and the result is read back
	 * as a plain object.
	 */
	public static Object clearEngineStore() {
		CL.engine_store_clear__native();
		return CL._result_object();
	}

	private static native void engine_store_clear__native();

	public static Object setEventController(Object callback) {
		CL.pushArguments(new Object[] { callback });
		CL.set_event_controller__native();
		return CL._result_object();
	}

	private static native void set_event_controller__native();

	/**
	 * Slot 0 receives the first interval and slot 1 the second. An Integer arrives as a native
	 * integer, but a Long falls to the toString branch of pushValue and is sent as text.
	 */
	public static Object setPollIntervals(Object intervalInMilliSeconds,
			Object deepStillIntervalMilliSeconds) {
		CL.pushArguments(new Object[] { intervalInMilliSeconds,
				deepStillIntervalMilliSeconds });
		CL.set_poll_intervals__native();
		return CL._result_object();
	}

	private static native void set_poll_intervals__native();

	public static Object persistStoreUpdate(Object type, Object id, Object data) {
		CL.pushArguments(new Object[] { type, id, data });
		CL.engine_store_persist_update__native();
		return CL._result_object();
	}

	private static native void engine_store_persist_update__native();

	/**
	 * All eight values are pushed in parameter order, a into slot 0 through y into slot 7, so
	 * reordering the array changes what the native side reads at each position.
	 */
	public static Object propagateAccelerometer(Object a, Object b, Object c,
			Object ax, Object ay, Object az, Object x, Object y) {
		CL.pushArguments(new Object[] { a, b, c, ax, ay, az, x, y });
		CL.propagate_accelerometer__native();
		return CL._result_object();
	}

	private static native void propagate_accelerometer__native();

	/**
	 * Unlike most wrappers, this one reads the result with _result_stringify and returns the
	 * native value as a Java String.
	 */
	public static String registerCircumstance(Object circumstance, Object t1,
			Object t2, Object t3) {
		CL.pushArguments(new Object[] { circumstance, t1, t2, t3 });
		CL.register_circumstance__native();
		return CL._result_stringify();
	}

	private static native void register_circumstance__native();

	/**
	 * The native result is never read here, so whatever the native function produces is ignored;
	 * unregisterCircumstance and disableCircumstance behave the same way.
	 */
	public static void enableCircumstance(Object circumstanceID) {
		CL.pushArguments(new Object[] { circumstanceID });
		CL.enable_circumstance__native();
	}

	private static native void enable_circumstance__native();

	public static void unregisterCircumstance(Object circumstanceID) {
		CL.pushArguments(new Object[] { circumstanceID });
		CL.unregister_circumstance__native();
	}

	private static native void unregister_circumstance__native();

	public static void disableCircumstance(Object circumstanceID) {
		CL.pushArguments(new Object[] { circumstanceID });
		CL.disable_circumstance__native();
	}

	private static native void disable_circumstance__native();

	public static Object setIsObservationGraph(Object pred) {
		CL.pushArguments(new Object[] { pred });
		CL.set_is_observation_graph__native();
		return CL._result_object();
	}

	private static native void set_is_observation_graph__native();

	public static Object persistStoreType(Object s, Object t) {
		CL.pushArguments(new Object[] { s, t });
		CL.engine_store_persist_type__native();
		return CL._result_object();
	}

	private static native void engine_store_persist_type__native();

	public static Object propagateActivity(Object act, Object conf, Object time) {
		CL.pushArguments(new Object[] { act, conf, time });
		CL.propagate_activity__native();
		return CL._result_object();
	}

	private static native void propagate_activity__native();

	/**
	 * Pushes nothing and reads the native result back as a Java boolean.
	 */
	public static boolean requestVisitState() {
		CL.request_visit_state__native();
		return CL._result_boolean();
	}

	private static native void request_visit_state__native();

	public static Object getButtonLabels() {
		CL.get_button_labels__native();
		return CL._result_object();
	}

	private static native void get_button_labels__native();

	public static Object startEngineStore(Object filename) {
		CL.pushArguments(new Object[] { filename });
		CL.engine_store_start__native();
		return CL._result_object();
	}

	private static native void engine_store_start__native();

	public static Object setEngineStore(Object key, Object value) {
		CL.pushArguments(new Object[] { key, value });
		CL.engine_store_set__native();
		return CL._result_object();
	}

	private static native void engine_store_set__native();

	public static Object propagateLocationVisit(Object type, Object loc) {
		CL.pushArguments(new Object[] { type, loc });
		CL.propagate_location_visit__native();
		return CL._result_object();
	}

	private static native void propagate_location_visit__native();

	public static String stopLog() {
		CL.log_stop__native();
		return CL._result_stringify();
	}

	private static native void log_stop__native();

	public static boolean containsEngineStoreKey(Object key) {
		CL.pushArguments(new Object[] { key });
		CL.engine_store_contains_key__native();
		return CL._result_boolean();
	}

	private static native void engine_store_contains_key__native();

	public static Object persistEngineStore(Object key) {
		CL.pushArguments(new Object[] { key });
		CL.engine_store_persist__native();
		return CL._result_object();
	}

	private static native void engine_store_persist__native();

	public static Object enterExternalPropagate(Object id, Object app) {
		CL.pushArguments(new Object[] { id, app });
		CL.external_propagate_enter__native();
		return CL._result_object();
	}

	private static native void external_propagate_enter__native();

	public static Object unsetEngineStore(Object key) {
		CL.pushArguments(new Object[] { key });
		CL.engine_store_unset__native();
		return CL._result_object();
	}

	private static native void engine_store_unset__native();

	public static String getEngineStoreString(Object key) {
		CL.pushArguments(new Object[] { key });
		CL.engine_store_get_string__native();
		return CL._result_stringify();
	}

	private static native void engine_store_get_string__native();

	public static double getEngineStoreDouble(Object key) {
		CL.pushArguments(new Object[] { key });
		CL.engine_store_get_double__native();
		return CL._result_double();
	}

	private static native void engine_store_get_double__native();

	/**
	 * Despite the name, the value comes back through _result_int and is returned as a 32-bit int.
	 */
	public static int getEngineStoreLong(Object key) {
		CL.pushArguments(new Object[] { key });
		CL.engine_store_get_long__native();
		return CL._result_int();
	}

	private static native void engine_store_get_long__native();

	/**
	 * The object result is cast to byte[]: a null result is returned as null, and any other
	 * non-byte-array object throws ClassCastException.
	 */
	public static byte[] getEngineStoreBytes(Object key) {
		CL.pushArguments(new Object[] { key });
		CL.engine_store_get_bytes__native();
		return (byte[]) CL._result_object();
	}

	private static native void engine_store_get_bytes__native();

	public static Object propagateLocationEvent(Object event) {
		CL.pushArguments(new Object[] { event });
		CL.propagate_location_event__native();
		return CL._result_object();
	}

	private static native void propagate_location_event__native();

	public static Object propagateButton(Object button) {
		CL.pushArguments(new Object[] { button });
		CL.propagate_button__native();
		return CL._result_object();
	}

	private static native void propagate_button__native();

	/**
	 * Follows the same push, invoke and read-object sequence as the other wrappers, with the
	 * dataflow in slot 0.
	 */
	public static Object startDataflow(Object dataflow) {
		CL.pushArguments(new Object[] { dataflow });
		CL.start_dataflow__native();
		return CL._result_object();
	}

	private static native void start_dataflow__native();

}

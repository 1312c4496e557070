package ms.bz.bd.device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device SDK's dispatcher, which is not served. The SDK's side
 * asks it for a value by id; it hands the call to the handler registered under
 * that id and returns the handler's answer (null for an id with no handler).
 * The ids are this stand-in's own numbering.
 */
public final class Dispatcher {

    public static final int INSTALLER = 1;
    public static final int DEBUGGABLE = 2;
    public static final int LOG = 3;
    public static final int PACKAGE_NAME = 4;
    public static final int REFLECTIVE_VALUE = 5;
    public static final int CONFIG = 6;
    public static final int COUNTER = 7;
    public static final int VERSION_CODE = 8;
    public static final int VERSION_NAME = 9;

    private static final Map<Integer, Handler> HANDLERS = new ConcurrentHashMap<>();

    private Dispatcher() {
    }

    /** A value the SDK asks for by id. */
    public abstract static class Handler {
        public abstract Object handle(int id, long arg, String text, Object extra) throws Throwable;
    }

    /** Registers the SDK's handlers; called once at launch. */
    public static void init() {
        HANDLERS.put(INSTALLER, new InstallerInfoProvider());
        HANDLERS.put(DEBUGGABLE, new DebuggableCheck());
        HANDLERS.put(LOG, new LogHandler());
        HANDLERS.put(PACKAGE_NAME, new PackageNameProvider());
        HANDLERS.put(REFLECTIVE_VALUE, new ReflectiveDoubleProvider());
        HANDLERS.put(CONFIG, new SdkInfoProvider());
        HANDLERS.put(COUNTER, new SyncCounterProvider());
        HANDLERS.put(VERSION_CODE, new VersionCodeProvider());
        HANDLERS.put(VERSION_NAME, new VersionNameProvider());
    }

    public static Object dispatch(int id, long arg, String text, Object extra) throws Throwable {
        Handler handler = HANDLERS.get(id);
        return handler == null ? null : handler.handle(id, arg, text, extra);
    }
}

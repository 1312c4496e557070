/*
 * Dispatcher handler that passes its text argument to LogWriter.write and returns null.
 */
package ms.bz.bd.device;

public final class LogHandler extends Dispatcher.Handler {

    @Override
    public Object handle(int id, long arg, String text, Object extra) throws Throwable {
        LogWriter.write(text);

        return null;
    }
}

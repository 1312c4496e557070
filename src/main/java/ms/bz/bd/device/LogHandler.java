package ms.bz.bd.device;

public final class LogHandler extends Dispatcher.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        LogWriter.write(str);

        return null;
    }
}

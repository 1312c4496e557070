package app.holder.state;

/** State kept for the process: whether the debug panel's access code was entered. */
public final class DebugPanelState {

    public static boolean unlocked;

    private DebugPanelState() {
    }
}

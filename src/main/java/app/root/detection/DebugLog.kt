package app.root.detection

import app.bundle.security.storage.asset.Logger

// Log line of the root and debug checks, printed through the program's logger.
object DebugLog {
    fun log(message: String) {
        Logger.log("DebugGuard", message)
    }
}

package app.root.detection

import app.bundle.security.storage.asset.Logger2

// Log line of the root and debug checks, printed through the program's logger.
object DebugLog {
    fun log(message: String) {
        Logger2.log("DebugGuard", message)
    }
}

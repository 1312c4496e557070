/*
 * Decides whether the app counts as debuggable by running a shell command and, depending on its
 * output, reading the manifest debuggable flag. checkIntegrity just delegates to isDebuggable.
 * runCommand turns any exception from ShellRunner, including stderr output, into null, and a null
 * result makes isDebuggable return false.
 */
package app.root.detection

import android.content.Context
import android.content.pm.ApplicationInfo
import app.codec.StringDecoder2
import app.codec.StringDecryptor

object DebugGuard {

    fun checkIntegrity(
        context: Context
    ): Boolean = isDebuggable(context)

    // Returns null when the shell command fails.
    fun runCommand(cmd: String): String? = try {
        ShellRunner.runCommandText(cmd)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun isDebuggable(context: Context): Boolean {
        val executionResult = runCommand(StringDecryptor.decrypt(byteArrayOf(), 58))
        var probeDebugResult = false

        executionResult?.let {
            // An exact match of the output with the decoded string returns true at once and skips
            // the flag check and its log.
            if (it == StringDecoder2.decode(byteArrayOf(), 204)) {
                return true
            }

            val appInfo = context.applicationInfo
            // FLAG_DEBUGGABLE is a single bit, so the masked value is nonzero only when the
            // manifest marks the app debuggable.
            val isDebuggable = (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            probeDebugResult = isDebuggable
            DebugLog.log(StringDecoder2.decode(byteArrayOf(), 211) + isDebuggable)
        }
        return probeDebugResult
    }
}

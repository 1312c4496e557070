/*
 * Runs shell commands in a child process and returns their standard output as text. runCommandText
 * wraps the command as sh -c. execute reads stderr completely before stdout and logs it. It then
 * returns stdout or throws ShellException carrying the stderr text, and it destroys the process on
 * both paths.
 */
package app.root.detection

import app.codec.StringDecoder2
import app.codec.StringDecryptor
import app.bundle.security.storage.asset.Logger
import java.io.IOException

object ShellRunner {

    @Throws(IOException::class, ShellException::class)
    fun runCommandText(cmd: String): String = execute(arrayOf("sh", "-c", cmd))

    // Throws ShellException when the process writes anything to stderr.
    @Throws(IOException::class, ShellException::class)
    fun execute(args: Array<String>): String {
        val process = Runtime.getRuntime().exec(args)
        // readText blocks until the process closes stderr, so stdout is read only after that
        // point.
        val errorStream = process.errorStream.bufferedReader().readText()
        Logger.error(StringDecryptor.decrypt(byteArrayOf(), 85), StringDecryptor.decrypt(byteArrayOf(), 147) + errorStream)
        if (errorStream.isEmpty()) {
            val inputStream = process.inputStream.bufferedReader().readText()
            Logger.log(StringDecryptor.decrypt(byteArrayOf(), 208), StringDecoder2.decode(byteArrayOf(), 40) + inputStream)
            process.destroy()
            return inputStream
        } else {
            process.destroy()
            throw ShellException(errorStream)
        }
    }

    class ShellException(message: String) : Exception(message)

}

/*
 * Combines several checks for signs of an su binary into a single root verdict. detectRoot joins
 * hasSuFiles, checkSuPaths and checkSuEnvironment, and hasSuFiles in turn joins a directory scan
 * with a shell query. The shell-based checks treat any non-empty stdout as a hit and let
 * IOException and ShellException from ShellRunner propagate to the caller. Results go through log
 * under one decoded tag.
 */
package app.root.detection

import app.codec.StringDecoder2
import app.codec.StringDecryptor
import app.bundle.security.storage.asset.Logger
import java.io.File
import java.io.IOException

object RootFileChecker {

    // Non-short-circuit so that every check runs and logs.
    @Throws(IOException::class, ShellRunner.ShellException::class)
    fun detectRoot(): Boolean = hasSuFiles() or checkSuPaths() or checkSuEnvironment()

    @Throws(IOException::class, ShellRunner.ShellException::class)
    fun hasSuFiles(): Boolean = findSuInDirectory() or checkSuProperty()

    fun findSuInDirectory(): Boolean {
        val path = StringDecryptor.decrypt(byteArrayOf(), 73)
        val dir = File(path)
        if (dir.exists() && dir.isDirectory) {
            // listFiles can return null on an I/O error, and the safe call then skips the loop so
            // the method falls through to false.
            dir.listFiles()?.forEach { file ->
                if (file.name.contains(StringDecryptor.decrypt(byteArrayOf(), 94))) {
                    log(StringDecryptor.decrypt(byteArrayOf(), 104) + file.path)
                    // The method returns on the first matching file name, so later entries are
                    // neither scanned nor logged.
                    return true
                }
            }
        }
        return false
    }

    @Throws(IOException::class, ShellRunner.ShellException::class)
    fun checkSuProperty(): Boolean {
        val process = ShellRunner.runCommandText(StringDecoder2.decode(byteArrayOf(), 170))
        log(StringDecoder2.decode(byteArrayOf(), 158) + process)
        // Output made only of whitespace still counts as a hit, because the check is isNotEmpty
        // rather than a blank test.
        return process.isNotEmpty()
    }

    fun getSuPaths(): List<String> {
        return arrayListOf()
    }

    fun checkSuPaths(): Boolean {
        return getSuPaths().any {
            val exists = File(it).exists()
            if (exists) {
                log(StringDecryptor.decrypt(byteArrayOf(), 167) + it)
            }
            exists
        }
    }

    @Throws(IOException::class, ShellRunner.ShellException::class)
    fun checkSuEnvironment(): Boolean {
        val process = ShellRunner.runCommandText(StringDecoder2.decode(byteArrayOf(), 202))
        log(StringDecryptor.decrypt(byteArrayOf(), 41) + process)
        return process.isNotEmpty()
    }

    fun log(message: String) {
        Logger.log(StringDecoder2.decode(byteArrayOf(), 128), message)
    }
}

/*
 * Small file and stream helpers that swallow errors and return a fallback instead: -1 for numbers
 * and an empty string for text. Methods that open a file, resource or process stream release it in
 * a finally block through closeQuietly. writeFile is the one method that lets IOException reach
 * the caller. readLogcat runs the logcat command and collects its output.
 */
package org.cynera.andinfo.util;

import android.content.res.Resources;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class IoUtils {

    /**
     * Parses the first line as an int. It returns -1 for a missing or empty file, or for a line
     * that is not a plain integer, including one with surrounding spaces, so a real value of -1
     * reads the same as failure.
     */
    public static int readIntFile(String path) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "r");
            String line = raf.readLine();
            return Integer.parseInt(line);
        } catch (Exception ignore) {
        } finally {
            closeQuietly(raf);
        }
        return -1;
    }

    /**
     * Returns the whole content, or an empty string if opening or reading fails part-way, because
     * source is only assigned after readStream finishes.
     */
    public static String readRawResource(Resources resources, int id)  {
        String source = "";
        InputStream is = null;
        try {
            is = resources.openRawResource(id);
            source = readStream(is);
        } catch (IOException ignored)  {
        } finally {
            closeQuietly(is);
        }
        return source;
    }

    /**
     * Same fallback as readRawResource: content stays empty unless the whole read succeeds.
     */
    public static String readFile(File file) {
        String content = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            content = readStream(fis);
        } catch (IOException ignored)  {
        } finally {
            closeQuietly(fis);
        }
        return content;
    }

    /**
     * Uses the platform default charset and ends every line, the last one included, with \n, so
     * \r\n breaks come back as \n.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        String line;
        while ((line = r.readLine()) != null) {
            total.append(line).append("\n");
        }
        return total.toString();
    }

    public static void closeQuietly(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes data in the default charset, appending or overwriting. close is called inside try so
     * an error on close reaches the caller; the finally close only matters when the write itself
     * failed.
     */
    public static void writeFile(File file, String data, boolean append) throws IOException {
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(file, append);
            fos.write(data.getBytes());
            fos.close();
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * Also true for read-only media, so a true result does not mean the storage is writable.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static String readLogcat() {
        Process process = null;
        InputStream inputStream = null;
        BufferedReader br = null;
        String logs;
        try {
            // -d dumps the current buffer and exits, which lets the read loop end. The filter
            // keeps only the AndroidRuntime tag and silences all others (*:S).
            process = Runtime.getRuntime().exec("logcat -d AndroidRuntime *:S");
            inputStream = process.getInputStream();
            br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder log = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator.
                log.append(line);
            }
            logs = log.toString();
        } catch (IOException e) {
            logs = "";
        } finally {
            if (process != null) {
                process.destroy();
            }
            closeQuietly(br);
        }
        return logs;
    }

    /**
     * Returns an empty string when the file can't be read, but null for an empty file, since
     * readLine returns null at end of file.
     */
    public static String readFirstLine(String path) {
        RandomAccessFile raf = null;
        String line = "";
        try {
            raf = new RandomAccessFile(path, "r");
            line = raf.readLine();
            raf.close();
        } catch (Exception ignore) {
        } finally {
            IoUtils.closeQuietly(raf);
        }
        return line;
    }
}

/*
 * Stream helpers that read whole streams into memory, copy between streams and close resources
 * while ignoring IOException. Every reading method closes the input stream it is given, even when
 * it throws, so callers must not reuse it. Output streams passed to copy are left open.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils
{
    public static final int BUFFER_SIZE = 4 * 1024;

    private IoUtils() { }

    public static String readString(InputStream inputStream)
            throws IOException
    {
        // Decodes with the platform default charset; a null stream gives null rather than an
        // exception.
        return inputStream != null ? new String(readBytes(inputStream)) : null;
    }

    /**
     * Copies the contents of the specified <strong>inputStream</strong>, <strong>and closes it</strong>.
     *
     * @return the number of bytes that were copied, or -1 if it does not fit in an int.
     */
    public static int copy(InputStream inputStream, OutputStream outputStream)
            throws IOException
    {
        long count = copyLong(inputStream, outputStream);
        // A total above Integer.MAX_VALUE, e.g. a 3 GB copy, is reported as -1 even though all
        // bytes were written.
        if (count > Integer.MAX_VALUE)
        {
            return -1;
        }

        return (int) count;
    }

    /**
     * Copies an InputStream to an OutputStream and closes the InputStream
     *
     * @return the number of bytes that were copied.
     */
    private static long copyLong(InputStream inputStream, OutputStream outputStream)
            throws IOException
    {
        try
        {
            byte[] buffer = new byte[BUFFER_SIZE];
            long count = 0;
            int bytesRead;
            // read returns -1 only at end of stream; a short read just loops again.
            while ((bytesRead = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, bytesRead);
                count += bytesRead;
            }
            return count;
        }
        finally
        {
            closeQuietly(inputStream);
        }
    }

    /**
     * Converts a byte array to an input stream.
     *
     * @return input stream
     */
    public static InputStream toInputStream(byte[] bytes)
    {
        return new ByteArrayInputStream(bytes);
    }

    public static byte[] readBytes(@NonNull InputStream inputStream)
            throws IOException
    {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try
        {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in 1 KiB chunks, and memory use grows with the size of the whole stream.
            byte[] bytes = new byte[1024];
            int count;
            while ((count = inputStream.read(bytes, 0, bytes.length)) != -1)
            {
                byteArrayOutputStream.write(bytes, 0, count);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        }
        finally
        {
            // Closing the byte array stream has no effect; the input stream is what this releases.
            closeQuietly(byteArrayOutputStream);
            closeQuietly(inputStream);
        }
    }

    public static void closeQuietly(Closeable closeable)
    {
        // Null is accepted so finally blocks can pass streams that were never opened; only
        // IOException is swallowed, and runtime exceptions still propagate.
        if (closeable == null)
        {
            return;
        }

        try
        {
            closeable.close();
        }
        catch (IOException e)
        {
            // Ignored
        }
    }
}

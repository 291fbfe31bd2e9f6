package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class IOUtils
{

    /**
     * Unconditionally close an <code>InputStream</code>.
     * <p>
     * Equivalent to {@link InputStream#close()}, except any exceptions will be ignored. This is typically used in
     * finally blocks.
     * 
     * @param input
     *            A (possibly null) InputStream
     */
    public static void closeQuietly(InputStream input)
    {
        // The cast picks the Closeable overload. Without it, this call would resolve to itself and
        // recurse forever.
        closeQuietly((Closeable) input);
    }

    /**
     * Unconditionally close an <code>OutputStream</code>.
     * <p>
     * Equivalent to {@link OutputStream#close()}, except any exceptions will be ignored. This is typically used in
     * finally blocks.
     * 
     * @param output
     *            A (possibly null) OutputStream
     */
    public static void closeQuietly(OutputStream output)
    {
        // The cast picks the Closeable overload. Without it, this call would recurse.
        closeQuietly((Closeable) output);
    }

    /**
     * Unconditionally close a <code>Closeable</code>.
     * <p>
     * Equivalent to {@link Closeable#close()}, except any exceptions will be ignored. This is typically used in finally
     * blocks.
     * <p>
     * Example code:
     * 
     * <pre>
     * Closeable closeable = null;
     * try {
     *     closeable = ...;
     *     // process closeable
     * } finally {
     *     closeQuietly(closeable);
     * }
     * </pre>
     * 
     * @param closeable
     *            the object to close, may be null or already closed
     */
    public static void closeQuietly(Closeable closeable)
    {
        // Only IOException is swallowed. Runtime exceptions from close() still propagate.
        try
        {
            if (closeable != null)
            {
                closeable.close();
            }
        }
        catch (IOException ioe)
        {
            // ignore
        }
    }

    /**
     * Get the contents of an <code>InputStream</code> as a String using the default character encoding of the platform.
     * <p>
     * This method buffers the input internally, so there is no need to use a <code>BufferedInputStream</code>.
     * 
     * @param input
     *            the <code>InputStream</code> to read from
     * @return the requested String
     * @throws NullPointerException
     *             if the input is null
     * @throws IOException
     *             if an I/O error occurs
     */
    public static String readToString(InputStream input) throws IOException
    {
        // A StringWriter holds no system resource, so it is not closed.
        StringWriter sw = new StringWriter();
        copy(input, sw);

        // The input stream is read to its end but not closed. The caller still owns it.
        return sw.toString();
    }

    /**
     * Copy bytes from an <code>InputStream</code> to chars on a <code>Writer</code> using the default character
     * encoding of the platform.
     * <p>
     * This method buffers the input internally, so there is no need to use a <code>BufferedInputStream</code>.
     * <p>
     * This method uses {@link InputStreamReader}.
     * 
     * @param input
     *            the <code>InputStream</code> to read from
     * @param output
     *            the <code>Writer</code> to write to
     * @throws NullPointerException
     *             if the input or output is null
     * @throws IOException
     *             if an I/O error occurs
     */
    public static void copy(InputStream input, Writer output) throws IOException
    {
        // The platform default charset is used, so the same bytes can decode differently across
        // devices. The reader is deliberately not closed, because that would close the caller's
        // stream.
        InputStreamReader in = new InputStreamReader(input);
        copy(in, output);
    }

    /**
     * Copy chars from a <code>Reader</code> to a <code>Writer</code>.
     * <p>
     * This method buffers the input internally, so there is no need to use a <code>BufferedReader</code>.
     * <p>
     * Large streams (over 2GB) will return a chars copied value of <code>-1</code> after the copy has completed since
     * the correct number of chars cannot be returned as an int. For large streams use the <code>copyLarge(Reader,
     * Writer)</code> method.
     * 
     * @param input
     *            the <code>Reader</code> to read from
     * @param output
     *            the <code>Writer</code> to write to
     * @return the number of characters copied, or -1 if &gt; Integer.MAX_VALUE
     * @throws NullPointerException
     *             if the input or output is null
     * @throws IOException
     *             if an I/O error occurs
     */
    public static int copy(Reader input, Writer output) throws IOException
    {
        long count = copyLarge(input, output);
        // Counts above int range are reported as -1 instead of wrapping to a wrong positive or
        // negative value.
        if (count > Integer.MAX_VALUE)
        {
            return -1;
        }
        return (int) count;
    }

    /**
     * Copy chars from a large (over 2GB) <code>Reader</code> to a <code>Writer</code>.
     * <p>
     * This method buffers the input internally, so there is no need to use a <code>BufferedReader</code>.
     * 
     * @param input
     *            the <code>Reader</code> to read from
     * @param output
     *            the <code>Writer</code> to write to
     * @return the number of characters copied
     * @throws NullPointerException
     *             if the input or output is null
     * @throws IOException
     *             if an I/O error occurs
     */
    public static long copyLarge(Reader input, Writer output) throws IOException
    {
        // A 4096-char buffer. The total is kept in a long so streams over 2G chars don't overflow
        // the count.
        char[] buffer = new char[1024 * 4];
        long count = 0;
        int n = 0;
        // Only -1 ends the loop. A short read just writes fewer chars.
        while (-1 != (n = input.read(buffer)))
        {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Write chars from a <code>String</code> to bytes on an <code>OutputStream</code> using the default character
     * encoding of the platform.
     * <p>
     * 
     * @param data
     *            the <code>String</code> to write, null ignored
     * @param output
     *            the <code>OutputStream</code> to write to
     * @throws NullPointerException
     *             if output is null
     * @throws IOException
     *             if an I/O error occurs
     */
    public static void write(String data, OutputStream output) throws IOException
    {
        // Null data writes nothing and leaves output untouched.
        if (data != null)
        {
            // getBytes() uses the platform default charset.
            output.write(data.getBytes());
        }
    }

    /**
     * Write chars from a <code>String</code> to bytes on an <code>OutputStream</code> using the given character
     * encoding, or the default character encoding of the platform if none is given.
     * <p>
     * 
     * @param data
     *            the <code>String</code> to write, null ignored
     * @param output
     *            the <code>OutputStream</code> to write to
     * @param encoding
     *            the encoding to use, null means platform default
     * @throws NullPointerException
     *             if output is null
     * @throws IOException
     *             if an I/O error occurs
     */
    public static void write(String data, OutputStream output, String encoding) throws IOException
    {
        if (data != null)
        {
            if (encoding == null)
            {
                write(data, output);
            }
            else
            {
                // An unknown encoding name throws UnsupportedEncodingException, which is an
                // IOException.
                output.write(data.getBytes(encoding));
            }
        }
    }

}

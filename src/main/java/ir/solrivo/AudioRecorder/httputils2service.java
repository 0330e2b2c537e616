/*
 * Runs each submitted httpjob on a cached thread pool. A worker opens the connection, writes the
 * POST body if there is one, reads the normal or the error stream, and posts _complete back to the
 * main thread through BA.handler. _process_globals must have run before _submitjob, since _workers
 * stays null until then.
 */
package ir.solrivo.AudioRecorder;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends httpjob requests on worker threads and hands each finished job back on the main thread. */
public class httputils2service
{
    public static ExecutorService _workers = null;

    public static String _process_globals() throws Exception
    {
        // A cached pool makes threads as needed and reuses idle ones, so concurrent jobs never
        // wait for each other.
        _workers = Executors.newCachedThreadPool();
        return "";
    }

    public static void _submitjob(final httpjob _job) throws Exception
    {
        _workers.execute(new Runnable()
        {
            public void run()
            {
                boolean ok = false;
                String body = "";
                String error = "";
                try
                {
                    HttpURLConnection c = (HttpURLConnection) new URL(_job._link).openConnection();
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(30000);
                    // A null body sends a plain GET; any array, even an empty one, makes a
                    // form-encoded POST.
                    if (_job._postdata != null)
                    {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = c.getOutputStream();
                        out.write(_job._postdata);
                        out.close();
                    }
                    int code = c.getResponseCode();
                    // Only 2xx counts as success; for example, a 404 sets ok false and takes the
                    // body from the error stream.
                    ok = code >= 200 && code < 300;
                    body = read(ok ? c.getInputStream() : c.getErrorStream());
                    if (!ok)
                        error = body.length() > 0 ? body : code + " " + c.getResponseMessage();
                }
                catch (Exception e)
                {
                    // A 30 s connect or read timeout, a bad URL or a network failure ends here.
                    // error holds the exception text, and ok and body keep whatever had been set
                    // before.
                    error = e.toString();
                }
                // Final copies let the main-thread runnable capture the values as they were when
                // the request ended.
                final boolean fok = ok;
                final String fbody = body;
                final String ferror = error;
                BA.handler.post(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            // Runs on the main thread so JobDone handlers can touch views; an
                            // exception from them is rethrown unchecked on the looper.
                            _job._complete(fok, fbody, ferror);
                        }
                        catch (Exception e)
                        {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws Exception
    {
        // getErrorStream gives null when there is no error body, which reads as an empty string.
        if (in == null)
            return "";
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            b.write(buf, 0, n);
        in.close();
        // Always decoded as UTF-8, whatever charset the response declares.
        return b.toString("UTF8");
    }
}

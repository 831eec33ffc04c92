/*
 * Downloads a document over HTTP on a background task and shows it in a PDF viewer. The inner task
 * opens the connection in doInBackground, stores a buffered stream over the response body and
 * returns "success". Then onPostExecute, on the main thread, gives that stream to pdfViewPager,
 * with this activity receiving the load-complete and error callbacks. The connection and stream
 * are activity fields shared by both phases, so the viewer must be set before the task finishes.
 */
package com.selriren.android.player

import android.os.AsyncTask
import androidx.appcompat.app.AppCompatActivity
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import java.io.BufferedInputStream
import java.io.File
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack,
    OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {

    /**
     * Closed in the task's finally block when non-null, and any failure while closing is
     * swallowed.
     */
    private var output: OutputStream? = null
    /**
     * Renders the downloaded stream; it must be non-null by onPostExecute or the !! throws.
     */
    private var pdfViewPager: PDFView? = null
    /**
     * Set by the background task; because it is a single activity field, a second task running at
     * once would overwrite it.
     */
    private var urlConnection: HttpURLConnection? = null
    private var url: String? = null

    /**
     * Takes the URL as its first argument. The returned string reaches onPostExecute, where only
     * "success" (in any letter case) loads the viewer.
     */
    inner class LOADURL_new(private val callback: AsyncTaskCompleteListener) : AsyncTask<String?, Int?, String?>() {
        var filepath: File? = null
        var response = ""

        override fun doInBackground(vararg strings: String?): String? {
            try {

                val url = URL(strings[0])
                urlConnection = url.openConnection() as HttpURLConnection
                // Every status other than 200, even another 2xx, counts as failure; a 404, for
                // example, returns "Server returned HTTP 404 Not Found", which onPostExecute
                // ignores.
                if (urlConnection!!.responseCode != 200) {
                    response = "error"
                    return "Server returned HTTP " + urlConnection!!.responseCode
                            + " " + urlConnection!!.responseMessage
                }

                // Open a buffered stream that the PDF viewer reads from
                if (urlConnection!!.responseCode == 200) {
                    urlConnection!!.contentLength
                    // The body is not read here; the viewer reads it later on the main thread.
                    input = BufferedInputStream(urlConnection!!.getInputStream())
                    response = "success"
                    return response
                }
            } catch (e: Exception) {
                // A malformed URL or an I/O failure yields "error", so nothing is loaded.
                response = "error"
            } finally {
                try {
                    if (output != null) output!!.close()
                } catch (e: Exception) {
                }
            }
            return response
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
        }

        override fun onPostExecute(response: String?) {
            if (response != null) {
                if (response.equals("success", ignoreCase = true)) {
                    // The onLoad and onError calls route to this activity's listener methods.
                    pdfViewPager!!.fromStream(input)
                            .onLoad(this@LiveStreamingYoutube)
                            .onError(this@LiveStreamingYoutube)
                            .load()
                }
            }
        }
    }



}

// Stand-in for barteksc android-pdf-viewer's PDFView (not served by Maven Central): a plain view that reads the
// document, counts its pages ("/Type /Page" objects) and reports loadComplete, or onError when it is no PDF.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public Configurator fromFile(File file) {
        try {
            return new Configurator(new FileInputStream(file));
        } catch (IOException e) {
            return new Configurator(null);
        }
    }

    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener l) {
            onLoad = l;
            return this;
        }

        public Configurator onError(OnErrorListener l) {
            onError = l;
            return this;
        }

        /**
         * Reads, checks and counts on the calling thread and draws nothing; the library decodes in
         * the background and renders pages.
         */
        public void load() {
            try {
                if (stream == null) throw new IOException("no document");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = stream.read(buf)) > 0) out.write(buf, 0, n);
                String text = out.toString("ISO-8859-1");
                if (!text.startsWith("%PDF")) throw new IOException("not a PDF document");
                // The lookahead skips the page tree's /Type /Pages, so only leaf pages count.
                Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
                int pages = 0;
                while (m.find()) pages++;
                if (onLoad != null) onLoad.loadComplete(pages);
            } catch (IOException e) {
                if (onError != null) onError.onError(e);
            }
        }
    }
}

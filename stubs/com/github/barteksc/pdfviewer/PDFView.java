// Stand-in for the PDF renderer view, whose served fork needs androidx and native pdfium: a plain
// View that reads the whole document it is given and counts its pages, drawing nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    /**
     * Pages are found by matching /Type /Page markers in the raw bytes, skipping /Pages, not by
     * parsing the document as the library does; pages inside compressed object streams are not
     * counted.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * Reads the whole stream and counts pages at once on the calling thread, unlike the
         * library, which decodes in the background and knows the count only after loading
         * finishes; a read error is thrown here as UncheckedIOException.
         */
        public void load() {
            ByteArrayOutputStream document = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = stream) {
                for (int n; (n = in.read(buffer)) > 0; ) document.write(buffer, 0, n);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Matcher pages = PAGE.matcher(new String(document.toByteArray(), StandardCharsets.ISO_8859_1));
            int count = 0;
            while (pages.find()) count++;
            pageCount = count;
        }
    }
}

// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer), whose renderer (pdfium) is a
// native library that can't load on the JVM: fromFile(..).defaultPage(..).load() reads the PDF and shows its
// name, the page shown and the page count as text instead of drawing the pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Configurator holds the file and the default page, and load() hands both to show(). show reads
 * the whole file on the calling thread, unlike the library, which decodes in the background. It
 * counts the pages, clamps the page into 0..count-1 and writes the name and "page / count" into a
 * centred TextView that fills the view. It writes "0" when the file can't be read or has no pages.
 */
public class PDFView extends FrameLayout {
    private static final Pattern STREAM = Pattern.compile("stream\r?\n");
    private static final Pattern PAGES_COUNT = Pattern.compile(
            "/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final TextView mText;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(File file, int defaultPage) {
        int pageCount;
        try {
            pageCount = countPages(read(file));
        } catch (IOException e) {
            pageCount = 0;
        }
        // With defaultPage 5 and 3 pages, min(5, 2) gives 2, shown as "3 / 3"; a negative page
        // shows as page 1.
        int page = Math.max(0, Math.min(defaultPage, pageCount - 1));
        mText.setText(file.getName() + "\n" + (pageCount > 0 ? (page + 1) + " / " + pageCount : "0"));
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** The root page tree's /Count, else the number of page objects; page objects may sit in compressed streams. */
    static int countPages(byte[] pdf) {
        String raw = new String(pdf, StandardCharsets.ISO_8859_1);
        if (!raw.startsWith("%PDF")) return 0;
        List<String> parts = new ArrayList<>();
        parts.add(raw);
        Matcher m = STREAM.matcher(raw);
        while (m.find()) {
            int end = raw.indexOf("endstream", m.end());
            if (end < 0) break;
            String inflated = inflate(pdf, m.end(), end - m.end());
            if (inflated != null) parts.add(inflated);
        }
        int count = 0;
        int pages = 0;
        for (String part : parts) {
            Matcher c = PAGES_COUNT.matcher(part);
            while (c.find()) count = Math.max(count, Integer.parseInt(c.group(1) != null ? c.group(1) : c.group(2)));
            Matcher p = PAGE.matcher(part);
            while (p.find()) pages++;
        }
        return count > 0 ? count : pages;
    }

    private static String inflate(byte[] data, int offset, int length) {
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public void load() {
            show(file, defaultPage);
        }
    }
}

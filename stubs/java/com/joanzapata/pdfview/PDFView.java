// Stand-in for joanzapata android-pdfview's PDFView: a plain view that opens a PDF file with
// android.graphics.pdf.PdfRenderer, shows one page at a time fitted into the view, turns pages by
// a horizontal swipe when enabled, and reports the page count to the load listener (0 when the
// file can't be opened). Where PdfRenderer can't run (it needs the platform's native PDF library,
// which a plain JVM host such as Robolectric lacks), the pages are counted from the file's page
// objects and each is shown as a numbered sheet. It draws no minimap.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled;
    private Bitmap pageBitmap;
    private float downX;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().density);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** The shown page, counted from 1. */
    public int getCurrentPage() {
        return currentPage + 1;
    }

    /** Shows the given page, counted from 1; out-of-range pages are clamped. */
    public void jumpTo(int page) {
        currentPage = Math.max(0, Math.min(page - 1, pageCount - 1));
        renderPage();
    }

    /** Options for one file; load() opens it. */
    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private boolean swipe = true;
        private OnLoadCompleteListener onLoadCompleteListener;

        Configurator(File file) {
            this.file = file;
        }

        /** First page shown, counted from 1. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public void load() {
            close();
            swipeEnabled = swipe;
            try {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(descriptor);
                pageCount = renderer.getPageCount();
            } catch (IOException | RuntimeException | LinkageError e) {
                close();
                pageCount = countPages(file);
            }
            jumpTo(defaultPage);
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
        }
    }

    private void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                // already closed
            }
            descriptor = null;
        }
        pageCount = 0;
        pageBitmap = null;
    }

    /** Counts the "/Type /Page" objects of a PDF file; 0 when it is missing or no PDF. */
    private static int countPages(File file) {
        int count = 0;
        try {
            byte[] bytes = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(bytes);
            } finally {
                in.close();
            }
            String text = new String(bytes, "ISO-8859-1");
            if (text.startsWith("%PDF")) {
                Matcher matcher = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
                while (matcher.find()) {
                    count++;
                }
            }
        } catch (IOException | RuntimeException e) {
            count = 0;
        }
        return count;
    }

    /** Renders the current page at the largest size that fits the view. */
    private void renderPage() {
        pageBitmap = null;
        if (renderer != null && pageCount > 0 && getWidth() > 0 && getHeight() > 0) {
            PdfRenderer.Page page = renderer.openPage(currentPage);
            float scale = Math.min((float) getWidth() / page.getWidth(), (float) getHeight() / page.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                    Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            pageBitmap = bitmap;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        renderPage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, (getWidth() - pageBitmap.getWidth()) / 2f,
                    (getHeight() - pageBitmap.getHeight()) / 2f, null);
        } else if (pageCount > 0) {
            canvas.drawText(getCurrentPage() + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, textPaint);
        }
    }

    /** A swipe of a fifth of the width turns to the next or previous page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || pageCount < 2) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 5f) {
                jumpTo(getCurrentPage() + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }
}

// Stand-in for joanzapata android-pdfview's OnLoadCompleteListener: told the page count once a
// PDFView has opened its file (0 when the file could not be opened).
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}

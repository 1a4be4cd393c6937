package at.evterel.viennavapeshow.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder of parse state, with public mutable fields and no methods. A new instance starts
 * with empty buffers and lists. Expanded, visible and enabled start true; every other flag starts
 * false. To reuse an instance, each field must be reset by hand.
 */
public class ParseState {
    public List<String> items = new ArrayList<String>();
    public StringBuffer titleBuffer = new StringBuffer();
    public StringBuffer textBuffer = new StringBuffer();
    public StringBuffer bodyBuffer = new StringBuffer();
    public StringBuffer footerBuffer = new StringBuffer();
    public StringBuffer prefixBuffer = new StringBuffer();
    public StringBuffer suffixBuffer = new StringBuffer();
    public StringBuffer labelBuffer = new StringBuffer();
    public StringBuffer captionBuffer = new StringBuffer();
    public StringBuffer noteBuffer = new StringBuffer();
    public boolean expanded = true;
    public StringBuffer valueBuffer = new StringBuffer();
    public boolean inTag = false;
    public boolean inValue = false;
    public boolean closed = false;
    public StringBuffer rawBuffer = new StringBuffer();
    public boolean escaped = false;
    public StringBuffer tailBuffer = new StringBuffer();
    public boolean skipped = false;
    public StringBuffer yearBuffer = new StringBuffer();
    public boolean hasText = false;
    public List<String> sections = new ArrayList<String>();
    public boolean dirty = false;
    public StringBuffer wordBuffer = new StringBuffer();
    public boolean visible = true;
    public StringBuffer lineBuffer = new StringBuffer();
    public boolean enabled = true;
    public StringBuffer markupBuffer = new StringBuffer();
}

/*
 * A TextView that turns web addresses in its text into links; both constructors call init, so the
 * behaviour holds whether it is made in code or inflated.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A chat line's text, with its web addresses as links.
 */
public class HttpTextView extends TextView {
    public HttpTextView(Context context) {
        super(context);
        init();
    }

    public HttpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAutoLinkMask(Linkify.WEB_URLS);
        // Without this movement method the links are drawn but a tap does not open them.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

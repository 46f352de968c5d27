// Stand-in for the emojicon library (io.github.rockerhieu.emojicon.EmojiconEditText), not the real
// library. A plain EditText: emoji are drawn by the system font; the emoji size is kept for callers.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    private int emojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size is only stored here; the library redraws the text with emoji images of that size.
     */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
    }
}

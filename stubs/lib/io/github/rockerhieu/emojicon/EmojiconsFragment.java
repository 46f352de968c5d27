// Stand-in for the emojicon library as the app used it (a fork with a send button;
// io.github.rockerhieu.emojicon.EmojiconsFragment), not the real library. The panel is the emoji
// grid above a backspace and a send button; both buttons go to the nearest parent fragment, or else
// the activity, that implements OnEmojiconBackspaceClickedListener. input/backspace edit an
// EditText at its cursor.
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Puts the grid into a fixed-id holder that takes the spare height, above two equal-width buttons,
 * and adds it as a child fragment only when none is there yet; unlike the real library, there is
 * no category pager and no recent-emoji page.
 */
public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked();

        void onSendTextClicked(View v);
    }

    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";
    /** Fixed, so a restored grid fragment finds its container again. */
    private static final int GRID_ID = 0x00E01C01;

    /**
     * The flag is kept in the arguments but never read, so emoji always come from the system font,
     * while the real library uses it to choose between system emoji and its bundled images.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    public static void backspace(EditText editText) {
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout gridHolder = new FrameLayout(inflater.getContext());
        gridHolder.setId(GRID_ID);
        root.addView(gridHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button backspace = new Button(inflater.getContext());
        backspace.setText("\u232B");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnEmojiconBackspaceClickedListener listener = listener();
                if (listener != null) {
                    listener.onEmojiconBackspaceClicked();
                }
            }
        });
        Button send = new Button(inflater.getContext());
        send.setText("\u53D1\u9001");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnEmojiconBackspaceClickedListener listener = listener();
                if (listener != null) {
                    listener.onSendTextClicked(v);
                }
            }
        });
        bar.addView(backspace, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(GRID_ID) == null) {
            getChildFragmentManager().beginTransaction().replace(GRID_ID, new EmojiconGridFragment()).commit();
        }
    }

    private OnEmojiconBackspaceClickedListener listener() {
        return EmojiconGridFragment.find(this, OnEmojiconBackspaceClickedListener.class);
    }
}

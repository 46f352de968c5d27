// Stand-in for the emojicon library (io.github.rockerhieu.emojicon.EmojiconGridFragment), not the
// real library. A grid of the Unicode "Emoticons" block (U+1F600..U+1F64F); a tap goes to the
// nearest parent fragment, or else the activity, that implements OnEmojiconClickedListener.
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * Always shows the same 80 code points (0x1F64F − 0x1F600 + 1) as plain text cells in seven
 * columns, while the real library's grid is given its page of emoji when it is made and draws them
 * with its own images.
 */
public class EmojiconGridFragment extends Fragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;

    static List<Emojicon> emojicons() {
        List<Emojicon> list = new ArrayList<>();
        for (int codePoint = FIRST; codePoint <= LAST; codePoint++) {
            list.add(Emojicon.fromCodePoint(codePoint));
        }
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<Emojicon> emojicons = emojicons();
        List<String> texts = new ArrayList<>();
        for (Emojicon emojicon : emojicons) {
            texts.add(emojicon.getEmoji());
        }
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnEmojiconClickedListener listener = find(EmojiconGridFragment.this, OnEmojiconClickedListener.class);
                if (listener != null) {
                    listener.onEmojiconClicked(emojicons.get(position));
                }
            }
        });
        return grid;
    }

    /** The nearest parent fragment, or else the activity, that is a T; null if none is. */
    static <T> T find(Fragment fragment, Class<T> type) {
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
        }
        return type.isInstance(fragment.getActivity()) ? type.cast(fragment.getActivity()) : null;
    }
}

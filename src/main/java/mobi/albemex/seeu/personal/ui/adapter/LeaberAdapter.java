/*
 * Backs an Android BaseAdapter whose rows show POLabel names in a TextView, each styled
 * highlighted or plain by bindLabel. Callers fill the public labels list, and selectedName or
 * selectedNames, before the rows are drawn; getCount reports zero while labels is null. In any
 * mode other than 3 a tap passes the label to the LabelCallback's bindSelectedLabel, stores its
 * name as the single selection and redraws. In mode 3 every row whose name is in selectedNames is
 * highlighted, and a tap only reaches the callback's bindLabel.
 */
package mobi.albemex.seeu.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POLabel;

import unnamed.DrawableUtils;
import unnamed.LabelCallback;

public class LeaberAdapter extends BaseAdapter {
    Context context;
    LabelCallback listener;
    public List<POLabel> labels;
    int mode;
    /**
     * bindLabel calls equals on this value, so it must stay non-null; it is read only outside mode
     * 3.
     */
    public String selectedName = "";
    /**
     * Read only in mode 3; null leaves every row plain.
     */
    public List<String> selectedNames;

    public LeaberAdapter(Context context, LabelCallback listener, int mode) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return this.labels == null ? 0 : this.labels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A row is inflated only when no recycled view is offered; recycled rows carry their
        // holder in the tag, so each row view looks up its TextView once.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.label_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (this.mode != 3) {
            bindLabel(holder.labelItemText1, this.selectedName, this.labels.get(position).getName());
            // The listener is set again on every call because a recycled row may now show a
            // different position.
            holder.labelItemText1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeaberAdapter.this.listener.bindSelectedLabel(holder.labelItemText1, LeaberAdapter.this.labels.get(position));
                    // Matching is by name, so labels that share a name are highlighted together;
                    // notifyDataSetChanged redraws every row so the previous highlight clears.
                    LeaberAdapter.this.selectedName = LeaberAdapter.this.labels.get(position).getName();
                    LeaberAdapter.this.notifyDataSetChanged();
                }
            });
        } else {
            // Mode 3: highlight every label contained in selectedNames
            if (this.selectedNames == null || !this.selectedNames.contains(this.labels.get(position).getName())) {
                bindLabel(holder.labelItemText1, "", this.labels.get(position).getName());
            } else {
                // Passing the label's own name as name makes bindLabel's equals test succeed, so
                // the row is highlighted.
                bindLabel(holder.labelItemText1, this.labels.get(position).getName(), this.labels.get(position).getName());
            }
            holder.labelItemText1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing here changes selectedNames or redraws, so the highlight changes only
                    // when that list is replaced or edited and the adapter is notified.
                    LeaberAdapter.this.listener.bindLabel(holder.labelItemText1, LeaberAdapter.this.labels.get(position));
                }
            });
        }
        return convertView;
    }

    /**
     * Both branches set the text, color and background, so a recycled row never keeps the style of
     * the row it showed before.
     */
    public void bindLabel(TextView textView, String name, String labelName) {
        if (name.equals(labelName)) {
            textView.setText(labelName);
            textView.setTextColor(DrawableUtils.getColor(this.context, R.color.color_47bafe));
            textView.setBackgroundResource(R.drawable.color_f1fbff_5);
            return;
        }
        textView.setText(labelName);
        textView.setTextColor(DrawableUtils.getColor(this.context, R.color.color_413e50));
        textView.setBackgroundResource(R.drawable.color_ebeaee_5);
    }

    static class ViewHolder {
        @BindView(R.id.label_item_text1)
        TextView labelItemText1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

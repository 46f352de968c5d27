/*
 * Shows one list of selectable chips: the label strings first, then the age ranges shown as
 * min~max plus an age suffix. Positions below labels.size() index labels, and later positions
 * index ageRanges after that size is subtracted. Tapping a row toggles its value in the matching
 * selected list, restyles the row and then notifies an optional item listener. All four lists are
 * public fields with no setup here, so they must be set before the list is shown.
 */
package mobi.albemex.seeu.home.adapter;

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
import mobi.albemex.seeu.po.POAgeInfo;

import unnamed.DrawableUtils;

public class HomeEmptyAdapter extends BaseAdapter {

    Context context;

    public List<String> labels;

    public List<POAgeInfo> ageRanges;

    public List<String> selectedLabels;

    public List<POAgeInfo> selectedAges;

    @Override
    public int getCount() {
        // Zero while labels is null. Otherwise, for example, 3 labels and 2 age ranges give 5
        // rows, so ageRanges must be non-null whenever labels is.
        return labels == null ? 0 : labels.size() + ageRanges.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public String getItemLabel(int position) {
        if (position < labels.size()) {
            return labels.get(position);
        } else {
            POAgeInfo age = ageRanges.get(position - labels.size());
            // Example: position 4 with 3 labels reads ageRanges[1], and an entry with min 18 and
            // max 25 shows as 18~25 followed by the age suffix.
            return age.getMinAge() + "~" + age.getMaxAge() + "岁";
        }
    }


    @Override
    public int getItemViewType(int position) {
        // labels come first, followed by the age ranges
        return position < labels.size() ? 0x100 : 0x200;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.label_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.labelItemText1.setText(getItemLabel(position));
        if (getItemViewType(position) == 0x100) {
            updateItemStyle(holder.labelItemText1, labels.get(position), null);
        } else {
            updateItemStyle(holder.labelItemText1, "", ageRanges.get(position - labels.size()));
        }
        final ViewHolder finalHolder = holder;
        // The listener is replaced on every bind, so a recycled row acts on its current position.
        // The final copy of the holder lets the anonymous class read it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItemViewType(position) == 0x100) {
                    // Toggle: a selected label is removed and an unselected one is appended.
                    // remove drops only the first equal entry.
                    if (selectedLabels.contains(labels.get(position))) {
                        selectedLabels.remove(labels.get(position));
                    } else {
                        selectedLabels.add(labels.get(position));
                    }
                    updateItemStyle(finalHolder.labelItemText1, labels.get(position), null);
                } else if (getItemViewType(position) == 0x200) {
                    // Ages are matched through POAgeInfo equality, so a selection is found again
                    // only when the stored and listed objects compare equal.
                    if (selectedAges.contains(ageRanges.get(position - labels.size()))) {
                        selectedAges.remove(ageRanges.get(position - labels.size()));
                    } else {
                        selectedAges.add(ageRanges.get(position - labels.size()));
                    }
                    updateItemStyle(finalHolder.labelItemText1, "", ageRanges.get(position - labels.size()));
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, finalHolder.labelItemText1);
                }
            }
        });
        return convertView;
    }

    public void updateItemStyle(TextView textView, String label, POAgeInfo ageInfo) {
        // One check covers both kinds of row: it is highlighted if either its label or its age
        // object is in a selected list, and otherwise it gets the unchecked colour and background.
        if (selectedLabels.contains(label) || selectedAges.contains(ageInfo)) {
            textView.setTextColor(DrawableUtils.getColor(context, R.color.color_fe2971));
            textView.setBackgroundResource(R.drawable.laber_seleted);
        } else {
            textView.setTextColor(DrawableUtils.getColor(context, R.color.color_9f9f9f));
            textView.setBackgroundResource(R.drawable.label_uncheck);
        }
    }

    static class ViewHolder {
        @BindView(R.id.label_item_text1)
        TextView labelItemText1;

        ViewHolder(View view) {
            // ButterKnife.bind fills labelItemText1 from the inflated row.
            ButterKnife.bind(this, view);
        }
    }


    public interface ItemClickListener{
        void onItemClick(int position, View v2);
    }

    /**
     * Optional callback. Row clicks skip it while it is null.
     */
    private ItemClickListener itemClickListener;
}

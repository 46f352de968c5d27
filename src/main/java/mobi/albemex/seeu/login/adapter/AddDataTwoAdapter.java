/*
 * List adapter that shows each label's name in a recycled row and reports taps on a label to the
 * TextBinder. It passes the tapped TextView and the label id as a string. Every row is drawn in
 * the unchecked style when bound.
 */
package mobi.albemex.seeu.login.adapter;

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

import unnamed.TextBinder;

public class AddDataTwoAdapter extends BaseAdapter {
    /**
     * Null counts as empty; getCount then returns 0 and getView is never asked for a row.
     */
    public List<POLabel> labels;
    Context context;
    TextBinder clickListener;

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are exposed; callers must read labels directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no recycled view; its holder is stored in the
        // tag and read back on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.label_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.labelItemText1.setText(labels.get(position).getName());
        // Reset on every bind so a recycled row does not keep the background a previous tap may
        // have given it.
        holder.labelItemText1.setBackgroundResource(R.drawable.label_uncheck);
        holder.labelItemText1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // position is captured per bind, so a recycled row reports the label it currently
                // shows; clickListener must be set before any tap.
                clickListener.bindText(holder.labelItemText1, String.valueOf(labels.get(position).getId()));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.label_item_text1)
        TextView labelItemText1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

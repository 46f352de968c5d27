/*
 * Builds a vertical column of label rows by hand, each row a horizontal LinearLayout holding at
 * most columns label items. setDataList clears the earlier labels, rows and recorded text views,
 * then calls addLabels. addLabels fills labelTexts and packs each label into the current row,
 * starting a new row every four labels. Each label's TextView is also kept in labelViews.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;

/**
 * 手动生成标签的,采用LinearLayout按行排列实现的
 */
public class MyLabGridView extends LinearLayout {
    private Context context;
    private List<String> labelTexts = new ArrayList<>();
    /**
     * Each label's TextView in creation order; emptied together with labelTexts in setDataList.
     */
    List<TextView> labelViews = new ArrayList<>();
    /**
     * The number of labels per row; it decides where addLabels starts a new row.
     */
    private int columns = 4;

    public MyLabGridView(Context context) {
        this(context, null);
    }

    public MyLabGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLabGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Vertical so each horizontal row stacks below the previous one.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 初始化标签
     */
    private void addLabels() {
        labelTexts.add("开心1");
        labelTexts.add("开心2");
        labelTexts.add("开心3");
        labelTexts.add("开心4");
        labelTexts.add("开心5");
        labelTexts.add("开心6");
        labelTexts.add("开心7");

        LinearLayout horizontalLayout = null;
        for (int i = 0; i < labelTexts.size(); i++) {
            // A new row starts whenever i is a multiple of columns. With 7 labels and 4 columns,
            // i=0 starts row one, and i=4 adds row one and starts row two, which then holds i=4 to
            // 6.
            if (i % columns == 0) {
                if (horizontalLayout != null) {
                    // A row is added only when the next row starts, so the last row is left for
                    // the step after the loop.
                    addView(horizontalLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                horizontalLayout = new LinearLayout(context);
            }
            horizontalLayout.addView(createLabelView(labelTexts.get(i)));
        }
        // 最后一行不满时也要加入
        if (horizontalLayout != null) {
            // horizontalLayout is null only when labelTexts is empty, and then no row is added.
            addView(horizontalLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 创建标签item
     */
    private View createLabelView(String labelText) {
        // Inflated with no parent, so the item gets the row's default layout params when it is
        // added.
        View label = View.inflate(context, R.layout.label_item, null);
        TextView textView = (TextView) label.findViewById(R.id.label_item_text1);
        textView.setText(labelText);
        // Recorded so the text views stay reachable after layout; setDataList empties this list
        // before rebuilding.
        labelViews.add(textView);
        return label;
    }


    public void setDataList(List<String> label_names) {

        // The labels and rows of an earlier call go first, so a refresh does not repeat them.
        labelTexts.clear();
        labelViews.clear();
        removeAllViews();
        // addLabels appends to labelTexts and labelViews, so it must run after the clears above.
        addLabels();

    }

}

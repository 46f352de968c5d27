/*
 * Builds a bottom-anchored option dialog through a fluent API. The constructor caches the default
 * display. build() inflates the layout, finds the views and creates the Dialog, so it must run
 * before setTitle, setCancelable, setCanceledOnTouchOutside and show, which all use those objects.
 * addItem only queues ActionSheetItem records. show() then turns the queued records into clickable
 * rows and displays the dialog. When the tinted flag is set, DialogTint is initialised before the
 * content is attached and applied after showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;

/**
 * An action sheet dialog shown at the bottom of the screen. The dialog
 * contains a title (optional), a list of option items and a Cancel button.
 *
 */
public class ActionSheet {

    private Context context;
    private Dialog dialog;

    private TextView titleView;
    private ScrollView scrollView;
    private TextView cancelView;
    private LinearLayout contentLayout;

    /**
     * Read by layoutItems to pick row backgrounds, so setTitle must be called before show.
     */
    private boolean titleShown = false;
    private boolean tinted;

    private Display display;
    private List<ActionSheetItem> items;

    /**
     * Each constant holds a hex colour string that layoutItems passes to Color.parseColor for the
     * row's text colour.
     */
    public enum ItemColor {
        Blick("#101010"), Red("#f12938"), blue("#2998f6"), BlueDeauft("#34b6ff"), golden("#ffb300");

        private String colorValue;

        private ItemColor(String colorValue) {
            this.colorValue = colorValue;
        }

        public String getColorValue() {
            return colorValue;
        }
    }

    /**
     * Listener for item clicks; receives the 1-based position of the item.
     */
    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }

    /**
     * The display is used twice: its width sets the sheet's minimum width in build(), and its
     * height caps the scroll area in layoutItems.
     */
    public ActionSheet(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Each call inflates a fresh view and creates a new Dialog, replacing any earlier one. Without
     * this call, dialog and the views stay null and the other methods fail.
     */
    public ActionSheet build() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_actionsheet, null);

        // 设置ActionSheet在Dialog中占用的大小
        view.setMinimumWidth(display.getWidth());
        // 获取自定义Dialog布局中的控件
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);

        titleView = (TextView) view.findViewById(R.id.txt_title);

        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no item listener is notified.
                dialog.dismiss();
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Tint setup runs on the bare dialog, before setContentView attaches the inflated view.
        if (tinted) {
            DialogTint.init(dialog);
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with a zero x/y offset pins the window to the screen's bottom-left
        // corner, and the view's minimum width of one display width makes it span the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public ActionSheet setTitle(String title) {
        titleShown = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public ActionSheet setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheet addItem(String item, ItemColor color, OnItemClickListener listener) {
        addItem(item, color, listener, true);
        return this;
    }

    /**
     * The list is created on first use. Order is kept and duplicates are allowed, so an item's
     * click position is its insertion index plus one.
     */
    public ActionSheet addItem(String item, ItemColor color, OnItemClickListener listener, boolean dismissOnClick) {
        if (items == null) {
            items = new ArrayList<ActionSheetItem>();
        }
        items.add(new ActionSheetItem(item, color, listener, dismissOnClick));
        return this;
    }

    private void layoutItems() {
        if (items != null && items.size() > 0) {
            int size = items.size();

            // With seven or more rows, the scroll area is capped at half the display height, for
            // example 960 px on a display 1920 px tall; the rest scrolls.
            if (size >= 7) {
                LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) scrollView.getLayoutParams();
                params.height = this.display.getHeight() / 2;
                scrollView.setLayoutParams(params);
            }

            // add the items
            for (int i = 1; i <= size; i++) {
                ActionSheetItem item = items.get(i - 1);
                String strItem = item.text;
                ItemColor color = item.color;
                final OnItemClickListener listener = item.listener;
                final boolean dismissOnClick = item.dismissOnClick;

                TextView textView = new TextView(context);
                textView.setText(strItem);
                textView.setTextSize(20);
                textView.setGravity(Gravity.CENTER);

                // 背景图片
                if (size == 1) {
                    if (titleShown) {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                    }
                } else {
                    if (titleShown) {
                        if (i >= 1 && i < size) {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    } else {
                        if (i == 1) {
                            textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                        } else if (i < size) {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }

                    }
                }

                // 字体颜色
                if (color == null) {
                    textView.setTextColor(Color.parseColor(ItemColor.Blick.getColorValue()));
                } else {
                    textView.setTextColor(Color.parseColor(color.getColorValue()));
                }

                // 50dp item height
                int height = (int) (context.getResources().getDisplayMetrics().density * 50 + 0.5f);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                textView.setLayoutParams(layoutParams);

                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);

                        // Dismissal happens after the listener has run, and only for items added
                        // with dismissOnClick true; the one-argument-shorter addItem always passes
                        // true.
                        if (dismissOnClick) {
                            dialog.dismiss();
                        }
                    }
                });

                contentLayout.addView(textView);
            }
        }
    }

    /**
     * The null check makes this a no-op if build() has not run yet.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog show() {
        // Rows are created only here, so items added after show() do not appear until show() runs
        // again.
        layoutItems();
        dialog.show();
        // apply runs after show(), once the dialog window is on screen.
        if (tinted) {
            DialogTint.apply(dialog);
        }
        return dialog;
    }

    /**
     * Plain holder for one queued row; layoutItems reads its fields directly.
     */
    public class ActionSheetItem {
        String text;
        ItemColor color;
        OnItemClickListener listener;
        boolean dismissOnClick;

        public ActionSheetItem(String text, ItemColor color, OnItemClickListener listener, boolean dismissOnClick) {
            this.text = text;
            this.color = color;
            this.listener = listener;
            this.dismissOnClick = dismissOnClick;
        }
    }

}

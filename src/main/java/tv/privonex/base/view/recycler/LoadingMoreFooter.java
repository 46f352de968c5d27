/*
 * Load-more footer row that centers a spinner and a text label. The constructors call initView to
 * build both children, and setState, called from outside through FooterStateView, then switches
 * the label text, the spinner's visibility and the footer's own visibility for each FooterState.
 */
package tv.privonex.base.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.DisplayUtils;
import unnamed.FooterStateView;
import unnamed.FooterState;

public class LoadingMoreFooter extends LinearLayout implements FooterStateView {

    private ProgressBar progressBar;
    private TextView loadingText;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView();
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Adds children each time it runs, and the constructors already call it, so one more call
     * would add a second spinner and label.
     */
    public void initView() {
        setGravity(Gravity.CENTER);
        // The width fills the parent, and the height is then fixed at 50 dp instead of wrapping
        // the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = DisplayUtils.dp2px(getContext(), 50);
        setLayoutParams(layoutParams);
        progressBar = new ProgressBar(getContext());
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        progressParams.width = DisplayUtils.dp2px(getContext(), 35);
        progressParams.height = DisplayUtils.dp2px(getContext(), 35);
        addView(progressBar, progressParams);
        loadingText = new TextView(getContext());
        loadingText.setText("loading...");
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        // The 15 dp left margin keeps the label apart from the spinner.
        textParams.setMargins(DisplayUtils.dp2px(getContext(), 15), 0, 0, 0);
        loadingText.setLayoutParams(textParams);
        addView(loadingText);
    }

    @Override
    public void setState(FooterState state) {
        // A null state throws NullPointerException here, and an enum value not listed below leaves
        // the footer unchanged.
        switch (state) {
            case STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setText("正在加载中..");
                this.setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
                // Hides the whole footer but never resets the spinner, so after STATE_NOMORE or
                // STATE_UP it stays gone until STATE_LOADING makes it visible again.
                loadingText.setText("正在加载中..");
                this.setVisibility(View.GONE);
                break;
            case STATE_NOMORE:
                // The label reads "no more content" and the spinner is hidden, but the footer
                // stays visible.
                loadingText.setText("没有更多内容了");
                progressBar.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                break;
            case STATE_UP:
                // The label prompts a refresh to get the latest content, with the spinner hidden.
                loadingText.setText("刷新获取最新内容");
                progressBar.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                break;
        }
    }
}

/*
 * Inflates the list_empty_view layout into a LinearLayout and shows a picture with a line of tip
 * text. Both constructors run initView, so the bound fields are set before any setter is called.
 * The setters change the text, the picture or both; setEmtptyImg picks one of five built-in icons.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

public class PublicEmptyView extends LinearLayout {

    @BindView(R.id.emptyview_img)
    ImageView emptyviewImg;
    @BindView(R.id.emptyview_text)
    TextView emptyviewText;
    @BindView(R.id.emptyview)
    RelativeLayout emptyview;

    public PublicEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public PublicEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * setEmtptyImg wraps its index over these five icons, so index 7 shows icon_empty_3 (7 % 5 =
     * 2).
     */
    int[] emptyIcons = {R.drawable.icon_empty_1,R.drawable.icon_empty_2,
            R.drawable.icon_empty_3,R.drawable.icon_empty_4,R.drawable.icon_empty_5};
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.list_empty_view, this);
        // RecyclerView.LayoutParams with MATCH_PARENT in both directions size the view to fill its
        // parent.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Binding must come after inflate, because the ids exist only in the inflated children.
        ButterKnife.bind(this);
    }

    public void setEmptyviewStyle(String tips, Drawable drawable) {
        emptyviewImg.setImageDrawable(drawable);
        emptyviewText.setText(tips);
    }

    public void setEmptyText( String tips) {
        emptyviewText.setText(tips);
    }

    public void setEmtptyImg(int index){
        // Java's % keeps the sign of its left operand, so index must be zero or more to stay
        // inside the array.
        emptyviewImg.setImageResource(emptyIcons[index%emptyIcons.length]);
    }
}

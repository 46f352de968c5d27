/*
 * Shows one car item as a row. The view inflates its layout into itself, takes the full display
 * width as RecyclerView layout params and binds the logo and name views. setData then loads the
 * item's image at a fixed pixel size and shows its name.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POCarItem;

import unnamed.DensityUtil;
import unnamed.DeviceUtil;
import unnamed.ImageLoader;

public class CarModelView extends LinearLayout {
    @BindView(R.id.name_logo)
    SimpleDraweeView nameLogo;
    @BindView(R.id.name_text)
    TextView nameText;
    Context context;
    int logoSize;

    public CarModelView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        logoSize = DensityUtil.dpToPx(context, 45);
        // Using this as root attaches the layout's children directly into this LinearLayout, where
        // ButterKnife.bind(this) then finds them.
        LayoutInflater.from(context).inflate(R.layout.contact_list_item, this);
        setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.getDisplayWidth(context), RecyclerView.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    public void setData(POCarItem carItem) {
        ImageLoader.display(nameLogo,ImageLoader.toUri(carItem.getImage()),logoSize);
        nameText.setText(carItem.getName());
    }
}

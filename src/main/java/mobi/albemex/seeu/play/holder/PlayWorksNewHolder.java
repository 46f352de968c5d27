/*
 * A list item holder with a pager and a position label; PlayWorksNewHolder$$ViewBinder fills both
 * from the layout ids.
 */
package mobi.albemex.seeu.play.holder;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import mobi.albemex.seeu.R;

import unnamed.ItemViewHolder;

public class PlayWorksNewHolder extends ItemViewHolder {

    @BindView(R.id.vv_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_position)
    TextView mtvPosition;

    protected PlayWorksNewHolder() {
        super(null);
    }


}

/*
 * A full-screen-wide header for official news. It inflates its layout, binds the off label, system
 * text, icon and title, and offers setters that write straight into those views.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

import unnamed.CompatUtils;
import unnamed.DimenUtils;

/**
 * @className OfficialNewsHeaderView
 * 头部View
 */

public class OfficialNewsHeaderView extends LinearLayout {
    Context context;
    int heightPx;

    @BindView(R.id.message_sys_off)
    TextView messageSysOff;
    @BindView(R.id.message_sys_text)
    TextView messageSysText;
    @BindView(R.id.message_sys_dw)
    ImageView messageSysDw;
    @BindView(R.id.message_sys_title)
    TextView messageSysTitle;

    public OfficialNewsHeaderView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化头部的View
     */
    public void initView(Context context) {
        this.context = context;
        heightPx = DimenUtils.dp2px(context, 50.0F);
        LayoutInflater.from(context).inflate(R.layout.official_news_veiw, this);
        setLayoutParams(new RecyclerView.LayoutParams(CompatUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding runs after inflation so the header's views exist, and every setter below relies
        // on these fields being filled.
        ButterKnife.bind(this);
    }

    /**
     * true shows the off label. false uses GONE rather than INVISIBLE, so the hidden label takes
     * no space.
     */
    public void setoff(boolean v){
        if (v){
            messageSysOff.setVisibility(VISIBLE);
        }else {
            messageSysOff.setVisibility(GONE);
        }
    }

    /**
     * dw is a drawable resource id, passed directly to setImageResource.
     */
    public  void setDw(int dw){
        messageSysDw.setImageResource(dw);
    }

    public void setTitle(String title){
        messageSysTitle.setText(title);
    }


    public  void  setStstem(String system){
        messageSysText.setText(system);
    }


}

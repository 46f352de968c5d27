/*
 * Compound view that shows a sex icon with a matching background and an age number. Each
 * constructor inflates the layout into this view and binds its children, so setGenderSex can be
 * called right after construction.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;

public class GenderView extends LinearLayout {

    @BindView(R.id.gender_sex)
    ImageView genderSex;
    @BindView(R.id.gender_age)
    TextView genderAge;
    @BindView(R.id.gender_sex_lay)
    LinearLayout genderSexLay;

    public GenderView(Context context) {
        super(context);
        init(context);
    }

    public GenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.gender_view, this);
        ButterKnife.bind(this);
    }

    /**
     * 设置性别及年龄
     *
     * @param age
     * @param sex 性别
     */
    public void setGenderSex(int age, int sex) {
        // Only 1 picks the male icon and background; 0, 2 or any other value falls through to the
        // female ones.
        if (sex == 1) {
            genderSex.setImageResource(R.drawable.new_men);
            genderSexLay.setBackgroundResource(R.drawable.boy_bac);
        } else {
            genderSex.setImageResource(R.drawable.new_women);
            genderSexLay.setBackgroundResource(R.drawable.girl_bac);
        }
        // Age is shown as plain decimal text, so 25 shows as "25" and negative values show as
        // given.
        genderAge.setText(String.valueOf(age));
    }
}

/*
 * A RelativeLayout that shows an AR game score number and an icon chosen from game info fetched by
 * GameInfoRequest. Construction inflates the layout and binds mTVScore and mIVScore, so both exist
 * before setScore or requestGameInfo run. setScore shows the number only from 500 up.
 * requestGameInfo sends the fuid and, when the callback arrives, swaps the icon, but only while
 * the hosting Activity is still alive.
 */
package mobi.albemex.seeu.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POARGameInfo;

import unnamed.ActivityChecker;
import unnamed.GameInfoRequest;
import unnamed.LoginGuard;
import unnamed.ToastUtil;

public class ARGameScoreView extends RelativeLayout {

    /**
     * Kept because handleResult casts it to Activity, so this view must be built with an Activity
     * context or the callback throws ClassCastException.
     */
    private Context context;
    @BindView(R.id.tv_ar_score)
    TextView mTVScore;
    @BindView(R.id.iv_ar_score)
    ImageView mIVScore;

    public ARGameScoreView(Context context) {
        this(context, null);
    }

    public ARGameScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ARGameScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.view_argame_score, this);
        ButterKnife.bind(this);
        // The params are cast to RelativeLayout.LayoutParams, so mTVScore must sit in a
        // RelativeLayout parent. ALIGN_PARENT_BOTTOM then pins it to that parent's bottom edge.
        LayoutParams params = (LayoutParams) mTVScore.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        mTVScore.setLayoutParams(params);
    }

    public void setScore(int score) {
        // Example: 499 makes the text INVISIBLE, which keeps its space in the layout, while 500
        // shows "500".
        if (score >= 500) {
            mTVScore.setVisibility(VISIBLE);
            mTVScore.setText(score + "");
        } else {
            mTVScore.setVisibility(INVISIBLE);
        }
    }

    public void requestGameInfo(final String fuid) {
        // When requireLogin returns true the method ends here and no request is sent.
        if(LoginGuard.requireLogin(getContext(), false)) {
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("fuid", fuid);

        new GameInfoRequest(){
            @Override
            public void onFinish(boolean success, String errMsg, Object result) {
                handleResult(success, errMsg, (POARGameInfo) result);
            }

            public void handleResult(boolean success, String errMsg, POARGameInfo result) {
                // The callback can arrive after the screen has closed, so nothing is touched
                // unless the Activity is alive. A successful call with a null result leaves the
                // icon unchanged.
                if (ActivityChecker.isAlive((Activity) context)){
                    if (success) {
                        if (result != null){
                            // An eat status of 4 or 5 picks the no-money icon, and any other value
                            // picks the normal one.
                            if(result.getEatStatus() == 4 || result.getEatStatus() == 5){
                                mIVScore.setImageResource(R.drawable.icon_argame_score_no_money);
                            } else {
                                mIVScore.setImageResource(R.drawable.icon_argame_score_normal);
                            }
                        }

                    } else {
                        ToastUtil.show(errMsg);
                    }
                }
            }
        }.startRequest(params);
    }
}

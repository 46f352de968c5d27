/*
 * Hosts a FrinedFragment in the R.id.fragment container and handles the two header controls. The
 * generated binder routes clicks on back and frined_add to onClick: back closes the screen and
 * frined_add opens AddFrinedActivity. start is the entry point for opening this screen from any
 * Context.
 */
package mobi.albemex.seeu.frineds.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.FrinedFragment;

import tv.privonex.base.ui.BaseFragmentActivity;

/**
 * Description: 交友页面
 *
 */
public class FrinedActivity extends BaseFragmentActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, FrinedActivity.class));
    }

    // 系统调用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 添加 fragment,
        FrinedFragment fragment = new FrinedFragment();
        // replace rather than add, so a fragment already sitting in the container is removed
        // instead of being stacked under the new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, fragment)
                .commit();

        initCommonWindow();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_frined;
    }

    @OnClick({R.id.back, R.id.frined_add})
    public void onClick(View view) {
        // Ids other than the two bound views fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
            case R.id.frined_add:
                //添加好友
                AddFrinedActivity.start(this);
                break;
            default:
                break;
        }
    }
}

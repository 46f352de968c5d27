/*
 * Callback that reports a member update result and binds a POLabel into a TextView, in selected or
 * normal form.
 */
package unnamed;

import android.widget.TextView;

import mobi.albemex.seeu.po.POLabel;

import tv.privonex.base.po.POMember;

public interface LabelCallback {

    void onMemberUpdated(boolean success, String message, POMember member);
    void bindSelectedLabel(TextView textView, POLabel label);
    void bindLabel(TextView textView, POLabel label);
}

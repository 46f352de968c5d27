// Stand-in for the Rong Cloud IM SDK (io.rong.imlib.IRongCallback), not the real library.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /** Progress of a send: stored locally (onAttached), then sent, failed or cancelled. */
    interface ISendMediaMessageCallback {
        void onAttached(Message message);

        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);

        void onCanceled(Message message);
    }
}

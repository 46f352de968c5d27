/*
 * Wraps an OkHttp RequestBody so its upload can be reported while it is written. writeTo routes
 * the wrapped body's bytes through a CountingSink, which forwards them and calls the
 * ProgressListener with bytes sent, total and speed. Content type and length come from the wrapped
 * body. A new CountingSink is made on every writeTo, so the counters restart if the body is
 * written again.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {


    protected RequestBody body;
    protected ProgressListener listener;
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody body) {
        this.body = body;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();

        }
        // An IOException from the wrapped body is reported as -1, which OkHttp treats as an
        // unknown length.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // 1.让原来的RequestBody 把它原文写到 countingSink
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);

        body.writeTo(bufferedSink);
        // The flush pushes the last buffered bytes through the counting sink; without it, the tail
        // could stay in the buffer, uncounted and unsent.
        bufferedSink.flush();
    }

    /*不停的向上回调 已经传了多少数据给服务器 */
    public final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        private long totalBytes = 0;
        private long lastBytes;
        private long lastUpdateTime;

        public CountingSink(Sink delegate) {
            super(delegate);
        }


        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The total is fetched on the first write, and again on any write while it is not
            // positive, such as when the length is unknown (-1).
            if (totalBytes <= 0)
                totalBytes = ProgressRequestBody.this.contentLength();

            bytesWritten += byteCount;

            long current = System.currentTimeMillis();
            // Reports are throttled to one per 200 ms, plus one when the count reaches the total.
            // lastUpdateTime starts at 0, so the first write always reports.
            if (current - lastUpdateTime >= 200 || bytesWritten == totalBytes) {
                long time = current - lastUpdateTime;
                // The time is raised to 1 ms when two reports fall in the same millisecond, which
                // avoids dividing by zero.
                if (time == 0) {
                    time++;
                }
                // Speed is bytes per second since the last report; for example, 51200 bytes over
                // 250 ms gives 51200*1000/250 = 204800.
                long speed = (bytesWritten - lastBytes) * 1000 / time;

                if (listener != null)
                    listener.onProgress(bytesWritten, totalBytes, speed);
                // The clock is read again after the listener returns, so time spent inside
                // onProgress is not counted in the next interval.
                lastUpdateTime = System.currentTimeMillis();
                lastBytes = bytesWritten;
            }
        }
    }


    public interface ProgressListener {
        // 上传了多少       上传总的数据         上传的速度
        void onProgress(long hasWrittenLen, long totalLen, long speed);
    }
}

/*
 * Describes a media source that reports its total size and can open an input stream for reading.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface MediaSource {

    /**
     * 获取媒体资源总大小
     */
    long getLength();

    /**
     * 打开媒体源得到输入流
     */
    InputStream openStream() throws IOException;

}

package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * 描述　　文件处理器
 */
public interface FileHandler {
    /**
     * 文件处理回调
     * @param imageFile  具体文件
     * @throws IOException
     */
    void process(File imageFile)  throws IOException;

}

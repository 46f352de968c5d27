/*
 * Builds cache file names as HashUtils.hash of the URI, plus a dot and the URI's short extension
 * when it has one.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 描述　　扩展命名：哈希后的文件名加上扩展名
 */
public class ExtensionKeyGenerator implements KeyGenerator {
    @Override
    public String generateKey(String imageUri) {
        String extension = getExtension(imageUri);
        String hash = HashUtils.hash(imageUri);
        return (!TextUtils.isEmpty(extension)) ? hash + '.' + extension : hash;
    }

    /** 从输入的uri中得到扩展名(只接受最后一个/之后、不超过4个字符的扩展名)*/
    private String getExtension(String imageUri) {
        // The dot must come after the last slash and dotPos + 6 must exceed the length, which
        // allows at most 4 characters: "a/b.jpeg" gives "jpeg", while "a/b.webpx" gives "".
        String extension;
        int dotPos = imageUri.lastIndexOf('.');    //最后一个.的位置
        int slashPos = imageUri.lastIndexOf('/');  //最后一个/的位置
        if (dotPos != -1 && dotPos > slashPos && dotPos + 2 + 4 > imageUri.length()) {
            extension = imageUri.substring(dotPos + 1, imageUri.length());//截取得到扩展名
        } else {
            extension = "";
        }
        return extension;
    }
}

/*
 * Copies a float array into a direct FloatBuffer in native byte order, positioned at 0, the form
 * that GLES20 vertex and texture-coordinate calls read.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述　    FloatBuffer工具类
 * 1.将顶点/纹理坐标数组[float]转换为[浮动缓冲区]
 */
public class FloatBufferUtils {
    private static final Map<String,SoftReference<Object>> cache = new HashMap<>();

    /** 将顶点/纹理坐标数组[float]转换为[浮动缓冲区]*/
    public static FloatBuffer toFloatBuffer(float [] array){
        // Example: 8 floats, four x,y vertices, allocate 32 bytes; a direct buffer lives outside
        // the Java heap, where native GL code can read it.
        ByteBuffer bb = ByteBuffer.allocateDirect(array.length * 4); //bytebuffer 每个float占4个字节
        bb.order(ByteOrder.nativeOrder()); //ByteBuffer为设定字节缓冲区的字节序，nativeOrder()用于设置本地字节序

        /** 为什么用nativeOrder()?
          *直接缓冲区的内存会交给本地代码(OpenGL)读取，
          *双方必须使用同一种字节序，否则就会造成误解。 */

        FloatBuffer bufferUtil = bb.asFloatBuffer();   // 将底层字节映射到float类型的缓冲区
        bufferUtil.put(array);                         // 将给定float[]内容 都放进缓冲区
        bufferUtil.position(0);                        // 将位置重置到开头，便于从头读取
        return bufferUtil;
    }




}

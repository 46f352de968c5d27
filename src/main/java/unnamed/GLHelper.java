/*
 * Handles OpenGL ES 2.0 setup: uploading Bitmaps into 2D textures, compiling and linking shader
 * programs, and reading shader text from files or assets. Every GL method here must run on a
 * thread with a current GL context. After each upload, GL_TEXTURE_2D is unbound again.
 * createProgram relies on compileShader returning 0 on failure, and the read methods return null
 * rather than throw when their input cannot be opened.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class GLHelper {
    private static final Map<String, SoftReference<Object>> cache = new HashMap<>();

    /** 加载纹理
     *  @param origin 原始图
     *  @param reuseTexture 要复用的纹理, -1 表示新建纹理
     *  @param alwayRecycle 上传后是否回收原始图
     */
    public static int loadTexture(final Bitmap origin, final int reuseTexture, final boolean alwayRecycle) {
        // Returns the texture name that now holds origin's pixels, or -1 when origin is null,
        // which is distinct from 0, the default texture. A new texture gets linear filtering and
        // edge clamping, while a reused texture keeps whatever parameters it already had.
        if(origin != null) {
            final int[] textures = new int[1];   // 数组长度为1
            if(reuseTexture == -1) {
                GLES20.glGenTextures(1, textures, 0);  // 创建纹理
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]); // 绑定纹理
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR); //设置放大时是线性的
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR); //设置缩小时是线性的
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE); //S方向边缘截取
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE); //T方向边缘截取
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, origin, 0);  //第一次将Bitmap载入纹理
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, reuseTexture);  // 重复使用的纹理
                // texSubImage2D overwrites existing storage without resizing it, so origin must
                // fit inside the reused texture, for example a 640x480 bitmap in a texture created
                // at 640x480 or larger.
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, origin);
                textures[0] = reuseTexture;
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);  // 解除纹理绑定
            if(alwayRecycle) {
                // The upload has already copied the pixels into GL, so the bitmap is no longer
                // needed here; callers must not use origin afterwards when alwayRecycle is true.
                origin.recycle();
            }
            return textures[0];
        }
        //没有图片时返回-1
        return -1;
    }

    /** 加载纹理(从文件路径读取图片)*/
    public static int loadTextureFromAsset(final Context context, final String fileName) {
        // Decodes the image from a file path through decodeFileBitmap, not through the asset
        // manager, and returns the generated texture name.
        final int[] textures = new int[1];             // 创建最小容量memery(纹理缓存)
        GLES20.glGenTextures(textures.length, textures, 0);  // 创建纹理
        // GL_FALSE equals 0, the default texture and never a generated name, so this tests that
        // glGenTextures produced a usable name.
        if(textures[0] != GLES20.GL_FALSE) {
            final Bitmap bitmap = decodeFileBitmap(context,fileName);
            if(bitmap != null) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);  // 绑定纹理
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, //绑定动作
                                       GLES20.GL_TEXTURE_MAG_FILTER, //MAG是放大
                                       GLES20.GL_LINEAR);   //用表面的插值法决定像素的取值(若是NEAREST就是直接取临近)

                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                                       GLES20.GL_TEXTURE_MIN_FILTER,  //MIN是缩小
                                       GLES20.GL_LINEAR);

                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                                       GLES20.GL_TEXTURE_WRAP_S,  // S方向边缘截取
                                       GLES20.GL_CLAMP_TO_EDGE);

                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                                       GLES20.GL_TEXTURE_WRAP_T,  //T方向边缘截取
                                       GLES20.GL_CLAMP_TO_EDGE);

                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D,  // 将Bitmap载入纹理
                                   0,
                                   bitmap,     //源图
                                   0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);  // 解除纹理绑定
                // The pixels now live in the texture, so the bitmap's memory is released at once.
                bitmap.recycle();
            }
        }
        if (textures[0] == 0) {
        }
        return textures[0];
    }

    /** 解析成bitmap*/
    public static  Bitmap decodeFileBitmap(Context context, String fileName) {
        // Returns null when the file cannot be opened or read, or when BitmapFactory cannot decode
        // its contents; context is not used.
        Bitmap bitmap = null;
        try {
            InputStream  is = new FileInputStream(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch(IOException e) {}
        return bitmap;
    }

    /**
     * Returns the linked program name, or 0 when either source is empty, a shader fails to compile
     * or linking fails, so callers test for 0.
     */
    public static int createProgram(final String vertexCode, final String fragmentCode) {
        int program = 0;
        if(!StringUtils.isEmpty(vertexCode) && !StringUtils.isEmpty(fragmentCode)) {
            final int[] linked = new int[1];
            final int vs = compileShader(vertexCode, GLES20.GL_VERTEX_SHADER);
            if(vs == 0) {
                Logger.e("Load Program", "Vertex Shader Failed");
                return program;
            }
            final int fs = compileShader(fragmentCode, GLES20.GL_FRAGMENT_SHADER);
            if(fs == 0) {
                Logger.e("Load Program", "Fragment Shader Failed");
                return program;
            }
            program = GLES20.glCreateProgram(); // 创建一个控制顶点和片着色器的程序
                                                //- 这个程序对象包含需要将某一种顶点着色器和片着色器连接到一条可执行代码

            GLES20.glAttachShader(program, vs); // 往先前创建的类程序中放入 顶点着色器的代码
            GLES20.glAttachShader(program, fs); // 往先前创建的类程序中放入 片着色器的代码
            GLES20.glLinkProgram(program);      // 从前面确定的顶点和片段着色器构造和链接 程序可执行对象
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0); //  获取链接状态

            // GL_LINK_STATUS is GL_TRUE (1) after a successful link and GL_FALSE (0) otherwise, so
            // any value at or below 0 counts as a failed link.
            if(linked[0] <= 0) {
                Logger.e("Load Program", "Linking Failed" +
                                             "-" +
                                             GLES20.glGetProgramInfoLog(program));            // 在链接 program(之前第三步)函数执行以后
                                                                                              // 可以获取 操作日志并输出
                GLES20.glDeleteProgram(program);                                              // 链接失败后删除程序
                program = 0;
                return program;
            }
            // Deleting shaders that are attached only flags them; GL frees them once the program
            // holding them is deleted, so the linked program keeps working.
            GLES20.glDeleteShader(vs);   // 着色器已链接进程序，释放着色器
            GLES20.glDeleteShader(fs);
        }
        return program;
    }
    private static int compileShader(final String shaderCode, final int type) {
        int shader = 0;
        // compiled starts at 0, so if glCreateShader returned 0 and the status query fails, the
        // shader is still treated as failed and 0 is returned.
        final int[] compiled = new int[1];              // 用于接收编译状态

        shader = GLES20.glCreateShader(type);           // 第一步：创建类着色器
        GLES20.glShaderSource(shader, shaderCode);      // 第二步：将类着色器代码 添加到类着色器
        GLES20.glCompileShader(shader);                 // 第三步：编译类着色器代码 为了在OpenGLES环境中使用片段和着色器

        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0); //  获取编译状态

        if (compiled[0] == 0) {
            ///输出编译日志并返回0(不删除着色器句柄)
            Logger.warn("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shader)); // 在编译 shaderCode 函数执行以后 ，可以获取 操作日志
            shader = 0;
        }
        return shader;
    }

    /** 全量读取文件文本*/
    public static String readFileText(final Context context, final String fileName) {
        // Returns null when the file does not exist; otherwise readStreamText reads the file and
        // closes the stream. context is passed along but not used.
        String resText = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            resText = readStreamText(context, fis);
        } catch(FileNotFoundException e) {
        }
        return resText;
    }

    /** 全量读取assets文本*/
    public static String readAssetText(final Context context, final String fileName) {
        // Opens fileName through the AssetManager, so the name is relative to the assets folder;
        // returns null if opening fails.
        String resText = null;
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fileName);
        } catch(IOException e) {
        }
        if(is != null) {
            resText = readStreamText(context, is);
        }
        return resText;
    }

    private static String readStreamText(final Context context, final InputStream is) {
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String nextLine;
        String resText = null;
        try{
            // readLine strips \n or \r\n and a '\n' is added after every line, so "a\r\nb" becomes
            // "a\nb\n" and an empty stream gives "" rather than null; null means an IOException.
            while((nextLine = br.readLine()) != null) {
                sb.append(nextLine);
                sb.append('\n');
            }
            resText = sb.toString();
        } catch(IOException e) {
        } finally {
            try{
                is.close();
                isr.close();
                br.close();
            } catch(Exception e) {
            }
        }
        return resText;
    }

    /**
     * Trims each line and joins the lines with no separator, so " a \n b " becomes "ab"; returns
     * null if the file is missing or reading fails.
     */
    public static String readFileTextTrimmed(final String fileName) {
        String resText = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
        } catch(FileNotFoundException e) {
            e.printStackTrace();
            return resText;
        }
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String nextLine;
        try{
            while((nextLine = br.readLine()) != null) {
                sb.append(nextLine.trim());
            }
            resText = sb.toString();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            try{
                fis.close();
                isr.close();
                br.close();
            } catch(Exception ignore) {}
        }
        return resText;
    }

}

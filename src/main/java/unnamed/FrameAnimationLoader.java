/*
 * Plays frame-by-frame animations in an ImageView, taking frames from either an XML resource that
 * lists items or a directory of numbered PNG files. Loading reads each frame's encoded bytes into
 * AnimationFrame objects and delivers the list to a FramesCallback through a Handler on the main
 * looper. Playback decodes only the current frame and the next one, and recycles the previous
 * bitmap each time it advances. A frame advances only after its display time has passed and the
 * next bitmap has been decoded; the two events are coordinated through the next frame's loaded
 * flag. The start runnable runs once the frames arrive, and the end runnable runs after the last
 * frame, or at once for an empty list.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FrameAnimationLoader {
    public static int defaultFrameRate  = 15;
    public static int defaultFrameCount = 25;

    /**
     * start runs first if given, then playback begins. The list can be partial or empty when
     * loading failed part way.
     */
    public static void playFromResource(int resId, final ImageView view, final Runnable start, final Runnable end){

        loadXmlFrames(resId, view.getContext(), new FramesCallback(){
            @Override
            public void onFramesLoaded(List<AnimationFrame> frames) {
                if (start != null){
                    start.run();
                }
                playFrames(frames, view, end);
            }
        });
    }

    public static void playFromDirectory(String path, final ImageView view, final Runnable start, final Runnable end){
        loadDirectoryFrames(path, view.getContext(), new FramesCallback() {
            @Override
            public void onFramesLoaded(List<AnimationFrame> frames) {
                if (start != null){
                    start.run();
                }
                playFrames(frames, view, end);
            }
        });
    }

    //加载xml中的图片
    private static void loadXmlFrames(int resId, Context context, FramesCallback callback){
        parseXmlFrames(resId, context, callback);
    }

    //解析xml中的图片
    private static void parseXmlFrames(final int resId, final Context context, final FramesCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AnimationFrame> frames = new ArrayList<>();
                XmlResourceParser parser = context.getResources().getXml(resId);
                try {
                    //解析图片信息，每一组动画图片包含两个参数，drawable，图片编号，与duration,图片时间
                    int eventType = parser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT){
                        switch(eventType){
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                // Only item tags create frames. A drawable value such as @<id> has
                                // its first character dropped and the rest parsed as a resource
                                // id, whose raw bytes are read. An item without a drawable
                                // attribute keeps null data. Duration defaults to 1000 ms when the
                                // attribute is absent.
                                if (parser.getName().equals("item")){
                                    byte[] byteArray = null;
                                    int duration = 1000;
                                    for (int i = 0; i < parser.getAttributeCount(); i++){
                                        if (parser.getAttributeName(i).equals("drawable")){
                                            int drawableId = Integer.parseInt(parser.getAttributeValue(i).substring(1));
                                            byteArray = StreamUtils.toByteArray(context.getResources().openRawResource(drawableId));
                                        } else if (parser.getAttributeName(i).equals("duration")){
                                            duration = parser.getAttributeIntValue(i, 1000);
                                        }
                                    }
                                    AnimationFrame frame = new AnimationFrame();
                                    frame.data = byteArray;
                                    frame.duration = duration;
                                    frames.add(frame);
                                    }
                                break;
                        }
                        eventType = parser.next();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // The callback is posted to the main looper's Handler, so it runs on the UI
                // thread, where the ImageView may be changed.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onFramesLoaded(frames);
                    }
                });
            }
        }).run();
    }

    //加载本地动画
    private static void loadDirectoryFrames(final String path, final Context context, final FramesCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AnimationFrame> frames = new ArrayList<>();
                try {
                    File dir = new File(path);
                    // A path that is a plain file gives no frames, and a path for which listFiles
                    // returns null also ends with an empty list.
                    if (dir != null && !dir.isFile()){
                        File[] files = dir.listFiles();
                        // Directory entries are only counted. With n entries, the files read are
                        // 0.png through n−1.png, each shown for 70 ms. A missing name throws an
                        // IOException, which ends loading while keeping the frames read so far.
                        for (int i = 0; files != null && i<files.length; i++) {
                            FileInputStream fileInputStream = new FileInputStream(new File(path + File.separator + i + ".png"));
                            byte[] byteArray = StreamUtils.toByteArray(fileInputStream);

                            AnimationFrame frame = new AnimationFrame();
                            frame.data = byteArray;
                            frame.duration = 70;
                            frames.add(frame);
                        }
                    }

                } catch (IOException e) {
                    Logger.log("giftAnim", "动画加载失败");
                    e.printStackTrace();
                }
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onFramesLoaded(frames);
                    }
                });
            }
        }).start();
    }

    private static void playFrames(final List<AnimationFrame> frames, ImageView view, final Runnable callback){
        playFrame(frames, view, callback, 0);
    }

    //播放动画队列
    private static void playFrame(final List<AnimationFrame> frames, final ImageView view, final Runnable callback, final int index){
        // An empty list finishes at once by running the end callback.
        if (frames.size() == 0){
            if (callback != null){
                callback.run();
            }
            return;
        }
        Logger.log("MyAnimationDrawable", "当前显示：" + index);
        final AnimationFrame frame = frames.get(index);

        // Frame 0 is decoded here because nothing has decoded it in advance. For later frames, the
        // previous call already decoded the bitmap, and the previous frame's bitmap is recycled
        // here with its drawable cleared and its loaded flag reset to false.
        if (index == 0) {
            //第一张时即时加载
            frame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(frame.data, 0, frame.data.length));
        } else {
            //回收上一张帧动画显示图片
            AnimationFrame prevFrame = frames.get(index - 1);
            ((BitmapDrawable)prevFrame.drawable).getBitmap().recycle();
            prevFrame.drawable = null;
            prevFrame.loaded = false;
        }
        view.setImageDrawable(frame.drawable);
        // After frame.duration ms, the comparison with view.getDrawable() ends this chain if a
        // different drawable has replaced this frame in the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.getDrawable() == frame.drawable){
                    if (index + 1 < frames.size()){
                        //加载完成时继续下一幅画面
                        AnimationFrame tempFrame = frames.get(index + 1);
                        // Handshake between the timer and the decoder. Whichever finishes second
                        // finds loaded already true and advances; whichever finishes first sets
                        // loaded and leaves the advance to the other.
                        if (tempFrame.loaded){
                            FrameAnimationLoader.playFrame(frames, view, callback, index + 1);
                        } else {
                            tempFrame.loaded = true;
                        }
                    } else {
                        if (callback != null){
                            callback.run();
                        }
                    }
                }
            }
        }, frame.duration);
        //继续加载其他图片
        if (index + 1 < frames.size()){
            // Decodes the next frame while the current one is shown, so at most two decoded
            // bitmaps from the list are alive at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AnimationFrame nextFrame = frames.get(index + 1);
                    nextFrame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(nextFrame.data, 0, nextFrame.data.length));
                    if (nextFrame.loaded){
                        FrameAnimationLoader.playFrame(frames, view, callback, index + 1);
                    } else {
                        nextFrame.loaded = true;
                    }
                }
            }).run();
        }
    }

    public static class AnimationFrame {
        /**
         * Handshake flag between the display timer and the decoder. It is reset to false when the
         * frame's bitmap is recycled.
         */
        boolean loaded = false;
        /**
         * Decoded bitmap, present only while this frame is the current or the next one.
         */
        Drawable drawable;
        /**
         * Display time in milliseconds, passed to postDelayed.
         */
        int duration;
        /**
         * Encoded image bytes, kept for the whole animation and decoded when needed.
         */
        byte[] data;
    }

    /**
     * Receives the loaded frame list, posted to the main looper.
     */
    public interface FramesCallback {
        void onFramesLoaded(List<AnimationFrame> frames);
    }
}

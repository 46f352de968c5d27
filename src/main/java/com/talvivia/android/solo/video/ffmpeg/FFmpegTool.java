/*
 * Builds ffmpeg argument arrays for video jobs on one shared instance and runs each through
 * FFmpegCmd.exec, passing start, progress and completion on to the caller's callback. The
 * constructor resolves three storage directories: video, picture and temp. executeCommand,
 * executeMultiVideoCommand and getOutPutPath name their output through generateOutputFile4Video
 * and store it in the shared outPutPath field. Most operations first check the input path with
 * isInputFileValidate and return silently, with no callback, when it fails. An exit code of 0 is
 * reported as the output path or thumbnail list, and any other code as null.
 */
package com.talvivia.android.solo.video.ffmpeg;

import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talvivia.android.solo.video.ffmpeg.bean.FFMultiVideoBean;
import com.talvivia.android.solo.video.ffmpeg.bean.FFVideoBean;
import com.talvivia.android.solo.video.ffmpeg.bean.FFmpegBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.CacheHelper;
import unnamed.FileUtils;
import unnamed.SystemUtils;

public class FFmpegTool {
    /**
     * Created at most once by getInstance, so the output directories and the date formatter are
     * shared by every caller.
     */
    private static FFmpegTool mInstance;
    private static final String TAG = "FFmpegTool";

    /**
     * If the directory lookup returned null, this stays null and string concatenation turns every
     * path built from it into one starting with "null/".
     */
    public String OUTPUT;
    private String OUTPUT_THUMBNAIL;
    private String OUTPUT_TEMP;
    //输出的文件路径
    public String outPutPath;

    /**
     * Each directory field stays null if CacheHelper.getExternalFilesDirectory returns null for it.
     */
    private FFmpegTool() {
        File videoFile = CacheHelper.getExternalFilesDirectory("seeu/video");
        if (videoFile != null) {
            OUTPUT = videoFile.getAbsolutePath();
        }
        File pictureFile = CacheHelper.getExternalFilesDirectory("seeu/picture");
        if (pictureFile != null) {
            OUTPUT_THUMBNAIL = pictureFile.getAbsolutePath();
        }
        File tempFile = CacheHelper.getExternalFilesDirectory("seeu/temp");
        if (tempFile != null) {
            OUTPUT_TEMP = tempFile.getAbsolutePath();
        }
    }

    public static FFmpegTool getInstance() {
        if (mInstance == null) {
            // The second null check inside the class lock stops two threads that both passed the
            // first check from each creating an instance.
            synchronized (FFmpegTool.class) {
                if (mInstance == null) {
                    mInstance = new FFmpegTool();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only computes and stores the next free output path in outPutPath and runs nothing, so a
     * later read of outPutPath sees it.
     */
    public void getOutPutPath(FFmpegBean mFFmpegBean) {
        outPutPath = generateOutputFile4Video(mFFmpegBean.inputVideoFile, OUTPUT, null);
    }

    /**
     * 代替命令行输入的方法
     */
    public void executeCommand(FFmpegBean mFFmpegBean, Callback callback) {
        // This overwrites the shared outPutPath field. The completion listener reads the field
        // when the run ends, so a newer call made before then changes the path this callback
        // reports.
        outPutPath = generateOutputFile4Video(mFFmpegBean.inputVideoFile, OUTPUT, null);
        // A null list means the bean asks for no processing, which selects the plain-copy branch
        // below. callback is used without a null check, so it must be non-null here.
        List<String> commandList = mFFmpegBean.commandList(outPutPath);
        if (mFFmpegBean.cutVideo != null){
            Log.e("ff" , "bean.cutVideo.start= " + mFFmpegBean.cutVideo.start);
        }else {
            Log.e("ff" , "cutVideo = null ");
        }

        if (null != commandList) {
            printCommand(commandList);
            // Copies the list into an array because FFmpegCmd.exec takes a String[].
            int size = commandList.size();
            String[] commands = new String[size];
            for (int i = 0; i < size; i++) {
                commands[i] = commandList.get(i);
            }
            Log.e(TAG, "onLineCommand commands=" + commands.toString());
            FFmpegCmd.exec(commands, new FFmpegCmd.OnExecListener() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onProgress(int frame) {
                    callback.onProgress(frame);
                }

                @Override
                public void onComplete(int rc) {
                    // ffmpeg exit code 0 means success; any other code is reported as a null path.
                    callback.onEnd(rc == 0 ? outPutPath : null);
                }
            });
        } else {
            // 没有命令时直接复制输入文件
            callback.onStart();
            // The output still gets a fresh timestamped name in the video directory, keeping the
            // input's extension, so callers always receive a new file path.
            FileUtils.copyFile(mFFmpegBean.inputVideoFile, outPutPath);
            callback.onEnd(outPutPath);
        }
    }

    /**
     * 处理多个视频文件
     */
    public void executeMultiVideoCommand(FFMultiVideoBean multiVideo, Callback callback) {
        if (null == multiVideo) {
            Log.e(TAG, "executeMultiVideoCommand  FFMultiVideoBean 不能为空");
            return;
        }

        List<FFVideoBean> videoList = multiVideo.videoList;
        // At least two clips are required; with fewer, the method logs and returns without calling
        // the callback.
        if (videoList.size() <= 1) {
            Log.e(TAG, "executeMultiVideoCommand 视频数量需>=2");
            return;
        }

        //视频的路径地址
        int videoIndex = 1;
        // The output extension comes from the second clip, index 1, so a list mixing formats
        // produces a file named after that clip's format.
        outPutPath = generateOutputFile4Video(videoList.get(videoIndex).inputVideoFile, OUTPUT, null);


        List<String> commandList = multiVideo.commandList(outPutPath);

        if (null != commandList) {
            printCommand(commandList);
            int size = commandList.size();
            String[] commands = new String[size];
            for (int i = 0; i < size; i++) {
                commands[i] = commandList.get(i);
            }
            Log.e(TAG, "onLineCommand commands=" + commands.toString());
            FFmpegCmd.exec(commands, new FFmpegCmd.OnExecListener() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onProgress(int frame) {
                    callback.onProgress(frame);
                }

                @Override
                public void onComplete(int rc) {
                    callback.onEnd(rc == 0 ? outPutPath : null);
                }
            });
        } else {
            // With no command, no callback fires at all, so a caller waiting on onEnd gets
            // nothing.
            Log.e(TAG, "executeMultiVideoCommand : 命令为空");
        }

    }

    /**
     * Joins the first sumListSIze clips with ffmpeg's concat demuxer and stream copy. It reads
     * outPutPath, so that field must already hold the target path, and sumListSIze must not exceed
     * videoList.size().
     */
    private void concatOnly(Callback callback, List<FFVideoBean> videoList, int sumListSIze) {
        //写一些字符进去
        StringBuilder charBuf = new StringBuilder();
        for (int i = 0; i < sumListSIze; i++) {
            // Each line has the concat list form file 'path'. For two clips a.mp4 and b.mp4 the
            // file reads file 'a.mp4', then file 'b.mp4', each on its own line.
            charBuf.append("file ").append("'").append(videoList.get(i).inputVideoFile).append("'").append("\n");
        }

        String path = Environment.getExternalStorageDirectory() + "/videolist.txt";

        File tmpFile = new File(path);

        Log.e(TAG, " tmpFile = " + path);

        //保存之前得删除
        if (tmpFile.exists()) {
            // Removing the old list first keeps stale entries from a previous join out of the new
            // file.
            tmpFile.delete();
        }
        //真正做写的操作
        BufferedOutputStream bos = null;
        try {
            // Write errors are only printed; the ffmpeg run below still starts and reads whatever
            // list file exists.
            bos = new BufferedOutputStream(new FileOutputStream(path));
            bos.write(charBuf.toString().getBytes());
            bos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String[] commands = new String[8];
        commands[0] = "ffmpeg";
        commands[1] = "-f";
        commands[2] = "concat";
        commands[3] = "-i";
        commands[4] = path;
        commands[5] = "-c";
        commands[6] = "copy";
        // -c copy joins the streams without re-encoding, so the clips need matching codec
        // parameters for the output to play.
        commands[7] = outPutPath;

        printCommand(commands);

        // Progress is only logged, never forwarded; the caller sees just onStart and onEnd.
        FFmpegCmd.exec(commands, new FFmpegCmd.OnExecListener() {
            @Override
            public void onComplete(int rc) {
                callback.onEnd(rc == 0 ? outPutPath : null);

            }

            @Override
            public void onProgress(int frame) {
                Log.d(TAG, "onProgress frame=" + frame);
            }

            @Override
            public void onStart() {
                callback.onStart();

            }
        });
    }

    public void thumbnail(String inputVideoFile,
                          final int outputWidth,
                          final int outputHeight,
                          final int outputSize,
                          long videoTotalDuration,
                          int totalPicSize,
                          final CallbackThumbnail callback) {
        // Invalid input, any non-positive size, or a non-positive duration ends the method with no
        // callback.
        if (!isInputFileValidate(inputVideoFile)) return;

        if (outputWidth <= 0 || outputHeight <= 0 || outputSize <= 0) {
            return;
        }

        if (videoTotalDuration <= 0) {
            return;
        }

        //获取较小的边
        int smallSide = Math.min(outputWidth, outputHeight);

        // The duration in ms is divided by 1000 as a float, so fractional seconds are kept.
        // For example, 10 pictures over 5999 ms gives about 1.667 fps.
        float rate = totalPicSize * 1.0f / (videoTotalDuration / 1000f);

        final List<String> thumbnailList = new ArrayList<>();
        String path;
        // The list is built from the expected names, not from disk, so it always has totalPicSize
        // entries even if ffmpeg writes a different number of frames. totalPicSize 0 gives an
        // empty list and a rate of 0.
        for (int i = 1; i <= totalPicSize; i++) {
            path = OUTPUT_THUMBNAIL + "/clip_" + i + ".png";
            thumbnailList.add(path);
        }

        String[] command = new String[7];
        command[0] = "ffmpeg";
        command[1] = "-i";
        command[2] = inputVideoFile;
        command[3] = "-y";
        //计算裁剪的时候的滤镜
        command[4] = "-vf";
        //计算每秒钟放几张图片
        command[5] = "[0]fps=" + rate + "[r0];[r0]crop=" + smallSide + ":" + smallSide;
        // ffmpeg's image sequence numbering starts at 1 by default, matching clip_1.png onward in
        // thumbnailList. -y overwrites frames left from an earlier call.
        command[6] = OUTPUT_THUMBNAIL + "/clip_%d.png";
        printCommand(command);
        FFmpegCmd.exec(command, new FFmpegCmd.OnExecListener() {
            @Override
            public void onComplete(int rc) {
                callback.onEnd(rc == 0 ? thumbnailList : null);
            }

            @Override
            public void onProgress(int frame) {

            }

            @Override
            public void onStart() {
                callback.onStart();
            }


        });
    }

    public void scaleOrClip(String inputVideoFile,String outputVideoFile, boolean isClip, String start, String end ,final Callback callback) {
        if (!isInputFileValidate(inputVideoFile)) return;

        // The scale height is 720 or 640, depending on SystemUtils.isHighEndDevice(). It applies only to the non-clip
        // branch; the clip branch always scales to 640.
        int targetHeight = SystemUtils.isHighEndDevice() ? P720 : P640;
        String[] command;
        // scale=-1:H fixes the height and lets ffmpeg derive the width from the aspect ratio; with
        // targetHeight 720, a 1920x1080 input becomes 1280x720.
        if (!isClip) {
            command = new String[]{
                    "ffmpeg",
                    "-i",
                    inputVideoFile,
                    "-y",
                    "-c:v",
                    "libx264",
                    "-vf",
                    "scale=-1:" + targetHeight,
                    outputVideoFile};
        } else {
            //第六位是开始的位置  -ss  第八位是结束的位置
            command = new String[]{
                    "ffmpeg",
                    "-i",
                    inputVideoFile,
                    "-y",
                    "-ss",
                    start,
                    "-to",
                    end,
                    "-c:v",
                    "libx264",
                    "-vf",
                    "scale=-1:640",
                    outputVideoFile};
        }


        String scaleCommand = "";
        // Builds a space-joined copy of the arguments only for the log line; each argument, the
        // first included, gets a leading space.
        for (int i = 0; i < command.length; i++) {
            scaleCommand = scaleCommand + " " + command[i];
        }
        Log.e("TEST COMMAND", "command clip: " + scaleCommand);

        FFmpegCmd.exec(command, new FFmpegCmd.OnExecListener() {
            @Override
            public void onComplete(int rc) {
                // callback may be null here; it is checked before every use.
                if (null != callback)
                    callback.onEnd(rc == 0 ? outputVideoFile : null);
            }

            @Override
            public void onProgress(int frame) {
            }

            @Override
            public void onStart() {
                if (null != callback)
                    callback.onStart();
            }
        });
    }

    public void cut(String inputVideoFile, String outputVideoFile, long maxDuration, float vElapse, float aElapse, final Callback callback) {

        if (!isInputFileValidate(inputVideoFile)) return;

        final String[] command = null;

        printCommand(command);

        // Captured before exec so both listener methods can log elapsed milliseconds since the
        // call.
        final long startTime = System.currentTimeMillis();
        FFmpegCmd.exec(command, new FFmpegCmd.OnExecListener() {
            @Override
            public void onStart() {
                Log.e("cliptime" , "onComplete: onStart time == " + (System.currentTimeMillis() - startTime));
                if (null != callback) callback.onStart();
            }

            @Override
            public void onProgress(int frame) {
            }

            @Override
            public void onComplete(int rc) {
                Log.e("cliptime" , "onComplete: onComplete time == " + (System.currentTimeMillis() - startTime));
                if (null != callback) callback.onEnd(rc == 0 ? outputVideoFile : null);
            }
        });
    }

    /**
     * @inputVideoFile 输入文件路径
     * @outputVideoFile 输出文件路径
     * @outputWidth 输出的宽度 0则不改变宽度
     */
    public void reverse(String inputVideoFile, final String outputVideoFile, int outputWidth, final Callback callback) {
        if (!isInputFileValidate(inputVideoFile)) return;

        // -vsync 0 passes frame timestamps through unchanged instead of dropping or duplicating
        // frames to fit a constant rate.
        String[] command = new String[11];
        command[0] = "ffmpeg";
        command[1] = "-vsync";
        command[2] = "0";
        command[3] = "-i";
        command[4] = inputVideoFile;
        command[5] = "-y";
        command[6] = "-c:v";
        command[7] = "libx264";
        command[8] = "-vf";
        // With outputWidth 540 the filter becomes
        // [0]scale=540:-1[output_scale];[output_scale]reverse, so the frames are scaled to width
        // 540, height following the aspect ratio, before reversing; 0 or less skips scaling.
        if (outputWidth > 0) {
            command[9] = "[0]scale=" + outputWidth + ":-1[output_scale];[output_scale]reverse";
        } else {
            command[9] = "reverse";
        }
        command[10] = outputVideoFile;

        printCommand(command);
        FFmpegCmd.exec(command, new FFmpegCmd.OnExecListener() {
            @Override
            public void onComplete(int rc) {
                if (null != callback) callback.onEnd(rc == 0 ? outputVideoFile : null);
            }

            @Override
            public void onProgress(int frame) {
                if (null != callback) callback.onProgress(frame);
            }

            @Override
            public void onStart() {
                if (null != callback) callback.onStart();
            }
        });
    }

    public void format(String inputVideoFile, final Callback callback) {

        if (!isInputFileValidate(inputVideoFile)) return;

        // The output name is fixed and -y is set, so each call overwrites the previous result, and
        // ffmpeg picks the MP4 container from the extension.
        final String outputVideoFile = OUTPUT + "/format_from_avi.mp4";
        String[] command = new String[5];
        command[0] = "ffmpeg";
        command[1] = "-i";
        command[2] = inputVideoFile;
        command[3] = "-y";
        command[4] = outputVideoFile;

        printCommand(command);
        FFmpegCmd.exec(command, new FFmpegCmd.OnExecListener() {
            @Override
            public void onComplete(int rc) {
                if (null != callback) callback.onEnd(rc == 0 ? outputVideoFile : null);
            }

            @Override
            public void onProgress(int frame) {
            }

            @Override
            public void onStart() {
                if (null != callback) callback.onStart();
            }
        });
    }

    public void speed(String inputVideoFile, final String outputVideoFile, float speed, final Callback callback) {

        if (!isInputFileValidate(inputVideoFile)) return;

        String[] commands = new String[6];
        commands[0] = "ffmpeg";
        commands[1] = "-i";
        commands[2] = inputVideoFile;
        commands[3] = "-filter_complex";
        // setpts needs the reciprocal of the speed factor. For speed 2 the filter reads
        // [0:v]setpts=0.5*PTS;[0:a]atempo=2.0; so video timestamps are halved while audio tempo
        // doubles. A speed of 0 gives a factor of Infinity.
        float formateSpeed = 1.0f / speed;
        commands[4] = "[0:v]setpts=" + formateSpeed + "*PTS;[0:a]atempo=" + speed + ";";
        commands[5] = outputVideoFile;

        printCommand(commands);
        FFmpegCmd.exec(commands, new FFmpegCmd.OnExecListener() {
            @Override
            public void onComplete(int rc) {
                if (null != callback) callback.onEnd(rc == 0 ? outputVideoFile : null);
            }

            @Override
            public void onProgress(int frame) {
            }

            @Override
            public void onStart() {
                if (null != callback) callback.onStart();
            }
        });
    }

    /**
     * Copies the list into an array and joins it the same way as the String[] overload below.
     */
    private void printCommand(List<String> commandList) {
        int size = commandList.size();
        String[] commands = new String[size];
        for (int i = 0; i < size; i++) {
            commands[i] = commandList.get(i);
        }
        String command = "";
        for (int i = 0; i < commands.length; i++) {
            command = command + " " + commands[i];
        }

        Log.e("TEST COMMAND", "command: " + command);
    }

    private void printCommand(String[] stringS) {
        String command = "";
        for (int i = 0; i < stringS.length; i++) {
            command = command + " " + stringS[i];
        }

        Log.e("TEST COMMAND", "command: " + command);
    }

    /**
     * Returns false for null, empty or nonexistent paths. Callers treat false as a silent abort.
     */
    private static boolean isInputFileValidate(String inputVideoFile) {
        if (null == inputVideoFile || "".equals(inputVideoFile)) {
            Log.e("FFmpegTool", "inputFile cannot be null");
            return false;
        }

        File file = new File(inputVideoFile);
        if (!file.exists()) {
            Log.e("FFmpegTool", inputVideoFile + " not exists");
            return false;
        }

        return true;
    }

    /**
     * CONST
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RESULATION {
    }

    /**
     * Output heights in pixels. scaleOrClip uses P640 and P720 as scale=-1:H targets.
     */
    public static final int P120 = 120;
    public static final int P640 = 640;
    public static final int P720 = 720;

    /**
     * Calendar.getInstance() holds the instant it was created and getTime() does not refresh it.
     * Every generated name therefore shares the timestamp from when the singleton was built, and
     * repeated names are told apart only by the counter in generateOutputFile4Video.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * kk is the hour of day from 1 to 24, and SSS adds milliseconds.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd-kkmmss-SSS");

    private String generateTimeString4OutputName() {
        StringBuilder builder = new StringBuilder();
        builder.append("SoloVideo").append("-").append(mDateFormat.format(mCalendar.getTime()));
        return builder.toString();
    }

    /**
     * 生成最终输出视频文件目录
     *
     * @return outputVideoFilePath
     */
    private String generateOutputFile4Video(String inputVideoFilePath, String outputParentDir, @Nullable String inputVideoFormat) {
        // A null inputVideoFormat means the extension is copied from the input path.
        StringBuilder builder = new StringBuilder();

        if (null == inputVideoFormat) {
            builder.append(outputParentDir).append("/").append(generateTimeString4OutputName())
                    .append(".").append(getInputFileFormat(inputVideoFilePath));

        } else {
            builder.append(outputParentDir).append("/").append(generateTimeString4OutputName()).append(".")
                    .append(inputVideoFormat);
        }

        File file = new File(builder.toString());
        int count = 0;

        // 文件已存在时在扩展名前追加序号
        while (file.exists()) {
            // From the second pass on, removes the previous "-n" suffix. lastIndexOf("-") finds
            // the suffix and not the dashes inside the timestamp, because the suffix is inserted
            // after them.
            if (count != 0) {
                builder.delete(builder.lastIndexOf("-"), builder.lastIndexOf("."));
            }
            // Tracing base name X.mp4: if it exists, count 0 gives X-0.mp4; if that also exists,
            // "-0" is removed and count 1 gives X-1.mp4; this repeats until a path does not exist.
            builder.insert(builder.lastIndexOf("."), "-" + count);
            file = new File(builder.toString());
            count++;
        }

        return builder.toString();
    }

    /**
     * 获取视频文件格式
     *
     * @param inputVideoFile 视频文件路径
     * @return 视频格式
     */
    private static String getInputFileFormat(String inputVideoFile) {
        // For /a/b.mp4 this returns mp4. With no dot, lastIndexOf gives -1, so the whole path is
        // returned.
        return inputVideoFile.substring(inputVideoFile.lastIndexOf(".") + 1, inputVideoFile.length());
    }

    /**
     * Listener for the single-output operations. Only some calls forward frame progress;
     * scaleOrClip, cut, format and speed never call onProgress.
     */
    public interface Callback {

        void onStart();

        /** outputVideoFile is null when the ffmpeg run failed (a nonzero code). */
        void onEnd(String outputVideoFile);

        void onProgress(int frame);

    }

    /**
     * Listener for thumbnail, which reports no progress; the list holds the expected PNG paths in
     * order.
     */
    public interface CallbackThumbnail {

        void onStart();

        /** thumbnailList is null when the ffmpeg run failed (a nonzero code). */
        void onEnd(List<String> thumbnailList);

    }
}

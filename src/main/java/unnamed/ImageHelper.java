package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import mobi.albemex.seeu.R;

public class ImageHelper {
    public static void loadImage(ImageView imageView, String imageUri){
        if(imageView==null || imageUri==null ){
            return;
        }

        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new ImageOptions.RoundedDisplayer(90))
                .build();

        if(imageUri.contains("http")) {

            ImageLoader.instance().displayImage(imageUri, imageView, options);
        } else {

            ImageLoader.instance().displayImage("file://" + imageUri, imageView, options);
        }
    }

    public static void loadLockedCover(ImageView imageView, String imageUri){
        if(imageView==null || imageUri==null ){
            return;
        }

        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .showImageOnLoading(R.drawable.chat_message_media_cover_unlock)
                .showImageForEmptyUri(R.drawable.chat_message_media_cover_unlock)
                .showImageOnFail(R.drawable.chat_message_media_cover_unlock)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        if(imageUri.contains("http")) {

            ImageLoader.instance().displayImage(imageUri, imageView, options);
        } else {

            ImageLoader.instance().displayImage("file://" + imageUri, imageView, options);
        }
    }

    public static int sequence = 0;



    /**
     * Rotates about the origin by degree. createBitmap with this matrix returns a bitmap sized to
     * the rotated bounds, so 90 degrees swaps width and height, and filter=true smooths the
     * pixels. For 0 degrees the source bitmap itself may come back.
     */
    public static Bitmap rotateBitmap(Bitmap btMap, int degree) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(degree);

        return Bitmap.createBitmap(btMap, 0, 0, btMap.getWidth(), btMap.getHeight(), matrix, true);
    }


}

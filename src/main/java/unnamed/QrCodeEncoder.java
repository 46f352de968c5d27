/*
 * Turns text into a width×height QR code bitmap. It checks its input, encodes with ZXing, copies
 * the module matrix into an ARGB pixel array, and optionally paints a logo over the centre.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a black-on-white QR code bitmap. With a logo, the code uses the highest error
 * correction and the logo covers the middle fifth, which the code still reads through.
 */
public class QrCodeEncoder {

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) throws QrEncodeException {
        // Empty or null text and non-positive sizes are rejected before the encoder is called,
        // each with its own QrEncodeException message.
        if (content == null || content.length() == 0) {
            throw new QrEncodeException("nothing to encode");
        }
        if (width <= 0 || height <= 0) {
            throw new QrEncodeException("bad size " + width + "x" + height);
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A logo covers modules, so high error correction (H) is used then. Without a logo, medium
        // correction (M) is used.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            throw new QrEncodeException("cannot encode", e);
        } catch (IllegalArgumentException e) {
            throw new QrEncodeException("cannot encode", e);
        }
        // Pixels are stored row by row: the pixel at (x, y) goes to index y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // A logo with zero width or height is ignored, and the plain code is returned.
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            Canvas canvas = new Canvas(bitmap);
            // The logo is a square a fifth of the shorter side. For a 500×400 code, side is 80,
            // left is 210 and top is 160. The whole logo bitmap is scaled into that square.
            float side = Math.min(width, height) / 5f;
            float left = (width - side) / 2f;
            float top = (height - side) / 2f;
            canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()),
                    new RectF(left, top, left + side, top + side), null);
        }
        return bitmap;
    }
}

/*
 * Maps coordinates from flat float arrays into preview space, either drawing them on a Canvas or
 * returning them as PointF objects. Every method mirrors x against previewWidth, and mirrors y
 * against previewHeight only when isFront is true.
 */
package com.quavevex.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class HuluUtils {

    public static void drawRect(Canvas canvas, float[] rect,float previewHeight,float previewWidth, boolean isFront) {

        // A null canvas draws nothing.
        if (canvas != null) {
            Paint rectPaint = new Paint();
            rectPaint.setColor(0xff00ff00);
            // The stroke scales with preview height but never drops below 2: a height of 720 gives
            // 3, and a height of 400 gives 2.
            rectPaint.setStrokeWidth(Math.max((int) previewHeight / 240, 2));
            rectPaint.setStyle(Paint.Style.STROKE);
            // Each box takes four floats; values past the last full group of four are ignored.
            int count = rect.length / 4;
            if (isFront) {
                for (int i = 0; i < count; i++) {
                    canvas.drawRect(previewWidth - rect[i * 4 + 0], previewHeight - rect[i * 4 + 1], previewWidth - rect[i * 4 + 2], previewHeight - rect[i * 4 + 3], rectPaint);
                }
            } else {
                for (int i = 0; i < count; i++) {
                    canvas.drawRect(previewWidth - rect[i * 4 + 0], rect[i * 4 + 1], previewWidth - rect[i * 4 + 2], rect[i * 4 + 3], rectPaint);
                }
            }

        }
    }

    public static void drawPoints(Canvas canvas,Paint paint,float[] points,float previewHeight,float previewWidth,boolean isFront) {
        if (canvas != null) {
            if (isFront) {
                for (int i = 0; i < points.length / 2; i++) {
                    // Points come in pairs, with the second value used for x and the first for y.
                    // With width 480, height 640 and the pair 100, 50, the front camera draws a
                    // circle at 430, 540 and the back camera at 430, 100.
                    canvas.drawCircle(previewWidth - points[i * 2 + 1], previewHeight - points[i * 2], 5f, paint);
                }
            } else {
                for (int i = 0; i < points.length / 2; i++) {
                    canvas.drawCircle(previewWidth - points[i * 2 + 1], points[i * 2], 5f, paint);
                }
            }
        }

    }


    public static PointF[] getPoints(float[] points,int previewHeight,int previewWidth,boolean isFront){
        // Integer halving drops an odd trailing value. The mapping matches drawPoints, so returned
        // points line up with the drawn circles.
        PointF pointF[] = new PointF[points.length / 2];
        if (isFront) {
            for (int i = 0; i < pointF.length; i++) {
                pointF[i] = new PointF(previewWidth - points[i * 2 + 1], previewHeight - points[i * 2]);
            }
        } else {
            for (int i = 0; i < pointF.length; i++) {
                pointF[i] = new PointF(previewWidth - points[i * 2 + 1], points[i * 2]);
            }
        }

        return pointF;
    }


}

package com.quavevex.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tracks which way the device is held, from the accelerometer, for the face tracker: 0 = rotated
 * left (landscape, top to the left), 1 = upright portrait, 2 = rotated right, 3 = upside down.
 * The last direction stays until the device is clearly tilted another way.
 */
public class Accelerometer {

    /** Gravity along an axis (m/s²) needed before a direction change counts. */
    private static final float THRESHOLD = 3f;

    private static volatile int direction = 1;

    private final SensorManager sensorManager;
    private boolean started;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) <= THRESHOLD && Math.abs(y) <= THRESHOLD) {
                return;
            }
            if (Math.abs(x) > Math.abs(y)) {
                direction = x > 0 ? 0 : 2;
            } else {
                direction = y > 0 ? 1 : 3;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Accelerometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            started = sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (started && sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
        started = false;
    }

    public static int getDirection() {
        return direction;
    }
}

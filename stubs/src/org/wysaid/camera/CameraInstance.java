// Stand-in for the camera filter engine's camera device (no camera): keeps whether it runs and its focus mode.
package org.wysaid.camera;

public class CameraInstance {
    private static CameraInstance instance;
    private boolean started;
    private String focusMode;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) instance = new CameraInstance();
        return instance;
    }

    public void startCamera() {
        started = true;
    }

    public void stopCamera() {
        started = false;
    }

    public boolean isCameraStarted() {
        return started;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public String getFocusMode() {
        return focusMode;
    }
}

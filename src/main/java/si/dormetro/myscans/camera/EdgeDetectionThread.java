/*
 * Runs edge detection off the camera callback thread, one frame at a time. submitFrame copies a
 * frame into a reused buffer only when none is pending, then wakes the thread. run detects edges
 * using the preview's current size and orientation, reports through the preview's listener, clears
 * the pending flag and waits.
 */
package si.dormetro.myscans.camera;

import si.dormetro.myscans.util.PreviewEdgeDetector;

class EdgeDetectionThread extends Thread {
    final CameraPreviewView preview;
    /**
     * Reused across frames and reallocated only when the frame length changes.
     */
    byte[] frameBuffer;
    boolean running;
    /**
     * Set by submitFrame and cleared by run after reporting. While it is set, incoming frames are
     * dropped, so the buffer is not overwritten during detection.
     */
    boolean framePending;

    EdgeDetectionThread(CameraPreviewView preview){
        this.preview = preview;
        running = true;
        framePending = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void submitFrame(byte[] data){
        if(!framePending) {
            framePending = true;
            if (frameBuffer == null || frameBuffer.length != data.length)
                frameBuffer = new byte[data.length];
            System.arraycopy(data, 0, frameBuffer, 0, data.length);
            synchronized (this) {
                notify();
            }
        }
    }

    @Override
    public void run() {
        super.run();
        while(running){
            if(framePending && frameBuffer != null){
                double[] coordinates = PreviewEdgeDetector.detectEdges(frameBuffer, preview.previewWidth, preview.previewHeight, preview.displayOrientation);
                if(preview.previewListener != null)
                    preview.previewListener.onFrameProcessed(PreviewEdgeDetector.frameBitmap, coordinates, preview.targetWidth, preview.targetHeight);
                framePending = false;
            }

            synchronized(this){
                try {
                    // Sleeps until submitFrame calls notify, unless a frame came in meanwhile.
                    if(!framePending) wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        running = false;
    }
}

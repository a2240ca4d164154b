/*
 * Draws the shutter control and runs a steadiness countdown driven by the accelerometer.
 * triggerCapture notifies the listener and starts at stage 0. While stabilizing, each sensor
 * reading goes through updateStability, which moves the stage forward after every calm interval
 * and back when shaking rises. Each stage change swaps the image and plays a sound; reaching the
 * last stage calls finishStabilizing, which notifies the listener. The sensor is registered only
 * in STABILIZER mode. The host calls pauseSensing, resumeSensing and stopSensing to unregister or
 * re-register it and to release the sound player.
 */
package si.dormetro.myscans.camera;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import si.dormetro.res.ResDrawable;
import si.dormetro.res.ResId;
import si.dormetro.res.ResLayout;
import si.dormetro.res.ResRaw;

public class TakePhotoButton extends RelativeLayout implements SensorEventListener {
	private SensorManager mSensorManager;
    private Sensor mAccelerometer;

	private TakePhotoButtonListener mListener;

	ImageView takePhotoImage;
	private ImageView photoTypeImage, stabilizerImage;
	TextView temp;

    /**
     * One image per stage index from 0 to 4; index 4 appears only when the countdown completes.
     */
    private int stageImages[] = {
    		ResDrawable.scan_take_photo_red, 
            ResDrawable.scan_take_photo_orange,
            ResDrawable.scan_take_photo_yellow,
            ResDrawable.scan_take_photo_green,
            ResDrawable.scan_take_photo
    };            

    /**
     * Sounds are indexed in step with stageImages.
     */
    private int stageSounds[] = { 
    		ResRaw.scan_stabilize4, 
    		ResRaw.scan_stabilize3,
    		ResRaw.scan_stabilize2,
    		ResRaw.scan_stabilize1,
    		ResRaw.scan_stabilize_finish
    };
    private MediaPlayer stageSound;

    StabilizerView stabilizerView;

    StabilizerMode mode = StabilizerMode.NORMAL;
    /**
     * Shake limits for stages 0 to 3, stricter at each step; moving past index 3 ends the
     * countdown.
     */
    float[] stageThresholds = {
    		1.0f, 
    		0.5f, 
    		0.2f, 
    		0.1f
    };

    /**
     * Weight of each new reading in the steady (gravity) estimate.
     */
    float smoothingFactor = 0.1f;

    boolean stabilizing = false;

    private long stableSince = 0;        
    /**
     * Each stage needs 300 ms without shaking, so a countdown takes at least 1.2 s from stage 0 to
     * the end.
     */
    private final long stabilizeDelayMs = 300;
        
    /**
     * Weight of each new magnitude in shakeLevel.
     */
    private float alpha = 0.2f;
    private int stageIndex = 0;
    
    public TakePhotoButton(Context context) {        
        super(context);
        init();
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();                
    }

    public TakePhotoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();         
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResLayout.camera_take_photo_button, this, true);

        // stabilizer
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                                
    	stabilizerView = new StabilizerView(getContext());
    	
    	takePhotoImage = (ImageView) findViewById(ResId.imageViewTakePhoto);        
        photoTypeImage = (ImageView) findViewById(ResId.imageViewTakePhotoType);
        stabilizerImage = (ImageView) findViewById(ResId.imageViewTakePhotoStabilizer);

    	temp = (TextView) findViewById(ResId.textViewTemp);
                
    	takePhotoImage.setOnClickListener(new ShutterClickListener(this));
    	photoTypeImage.setOnClickListener(new PhotoTypeClickListener(this));

    	updateMode();
    }
    
    /**
     * Every call puts back the plain shutter image. It then shows the stabilizer marker and
     * registers the sensor in STABILIZER mode, or hides the marker and unregisters in NORMAL mode.
     */
    final void updateMode() {
        takePhotoImage.setImageResource(ResDrawable.scan_take_photo);
        
        switch (mode) {      
	        case NORMAL:
	        	stabilizerImage.setVisibility(View.GONE);
	        	stopStabilizer();
	        	break;
            case STABILIZER:
            	stabilizerImage.setVisibility(View.VISIBLE);
                startStabilizer();  
	        	break;	            
        }        
    }
           
    public void setTakePhotoButtonListener(TakePhotoButtonListener listener) {
        this.mListener = listener;    
    }
    
    private void startStabilizer() {
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);    	
    }
        
    private void stopStabilizer() {
        mSensorManager.unregisterListener(this);    	    	
    }
    
    public void pauseSensing() {
    	stopStabilizer();
    }
    
    public void resumeSensing() {
    	updateMode();
    }

	public void stopSensing() {
		stopStabilizer();
		// The screen is closing: the last stage sound's player is released too.
		if (stageSound != null) {
			stageSound.release();
			stageSound = null;
		}
	}

	/**
     * Notifies the listener and starts the stabilizer countdown.
     */
	final void triggerCapture() {
        if (mListener != null) {         
            mListener.onStabilizingStarted(); 
        }     
    	
    	// Restarting the timer and the stage means each trigger begins a fresh countdown.
    	stableSince = System.currentTimeMillis();    	
        stageIndex = 0;
        updateStageImage();    	
        stabilizing = true;
    }
    
    float steadyX, steadyY, steadyZ;
    float shakeLevel;

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // A low-pass filter moves each steady estimate 10% toward the reading. Because the
        // estimates start at 0, the first magnitudes include most of gravity and shrink as the
        // estimate settles; the start-up error falls to about 10% after 22 readings (0.9^22 ≈
        // 0.1).
        steadyX = steadyX * (1.0f - smoothingFactor) + event.values[0] * smoothingFactor;
        steadyY = steadyY * (1.0f - smoothingFactor) + event.values[1] * smoothingFactor;
        steadyZ = steadyZ * (1.0f - smoothingFactor) + event.values[2] * smoothingFactor;

        // Subtracting the steady part leaves only the quick movement.
        float v1 = event.values[0] - steadyX; 
        float v2 = event.values[1] - steadyY; 
        float v3 = event.values[2] - steadyZ; 

        float magnitude = (float)Math.sqrt(v1 * v1 + v2 * v2 + v3 * v3);

        // Readings feed the filter even when no countdown runs, so it has already settled when one
        // starts.
        if (stabilizing) {
            updateStability(magnitude);
        }
    }

    private void updateStability(float magnitude) {
        // Measured before this call resets stableSince.
        long timeDiffMs = System.currentTimeMillis() - stableSince;

        int oldStageIndex = stageIndex;
        boolean level = false;

        // Worked example: with shakeLevel 0 and magnitude 1.0, the result is 0.2, which at stage 2
        // (limit 0.2) counts as shaking.
        shakeLevel = shakeLevel * (1.0f - alpha) + alpha * magnitude;        

        // Below the stage limit is calm and turns the text red; at or above the limit is shaking
        // and turns it green.
        if (shakeLevel < stageThresholds[stageIndex]) {
            level = false;
            temp.setTextColor(Color.RED);
        } else {
            level = true;
            temp.setTextColor(Color.GREEN);
        }
        
        // Shaking restarts the timer and steps back one stage.
        if (level) {
            stableSince = System.currentTimeMillis();

            stageIndex--;
        }

        // This uses the earlier timeDiffMs. A shaky reading after 300 ms of calm therefore steps
        // back and then forward, leaving the stage unchanged.
        if (timeDiffMs >= stabilizeDelayMs) {
            stableSince = System.currentTimeMillis();

            stageIndex++;
        }

        // The index is left at 4 here, so the update below shows the final image and plays the
        // finish sound.
        if (stageIndex >= stageThresholds.length) {
            finishStabilizing();
        }

        // Shaking at stage 0 would give -1; clamping keeps the array access in range.
        if (stageIndex < 0) {
            stageIndex = 0;
        }

        if (stageIndex != oldStageIndex) {
            updateStageImage();
        }
    }

    private void updateStageImage() {
        takePhotoImage.setImageResource(stageImages[stageIndex]);
        playStageSound();
    }

    private void playStageSound() {
    	// Releasing the previous player first keeps only one MediaPlayer alive at a time.
    	if (stageSound != null)
    		stageSound.release();
            	
    	stageSound = MediaPlayer.create(getContext(), stageSounds[stageIndex]);
    	stageSound.start();
    }
    
    final void finishStabilizing() {
        stableSince = System.currentTimeMillis();
        stabilizing = false;

        if (mListener != null) {         
            mListener.onStabilizingFinished(); 
        }
                
        // Resets the shutter image. In STABILIZER mode the sensor stays registered, and readings
        // are ignored until the next trigger.
        updateMode();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

/*
 * An AnimationDrawable that holds animated or static frames, each scaled to an 18 dp square. It
 * steps through them with its own Handler loop instead of AnimationDrawable's built-in animation.
 * Each step moves mCurrentIndex, asks every registered TextView to redraw, and calls the
 * UpdateListener. AnimatedImageSpan then draws the frame that getDrawable returns for the current
 * index.
 */
package org.linphone.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.TextView;

import com.example.litianlibray.LiTianUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AnimatedGifDrawable extends AnimationDrawable {
	/**
	 * The index of the frame shown and timed. It wraps modulo the frame count in nextFrame.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Handler() binds to the Looper of the constructing thread, so the frame loop runs there. That
	 * thread needs a Looper, as the UI thread has.
	 */
	private Handler mHandler;
	private AnimatedImageSpan imageSpan;
	private UpdateListener mListener;
	private TextView textView;
	/**
	 * TextViews to redraw on each frame step. addTextView keeps out repeats.
	 */
	private List<TextView> texts=new ArrayList<TextView>();

	public AnimatedImageSpan getImageSpan() {
		return imageSpan;
	}

	public void setImageSpan(AnimatedImageSpan imageSpan) {
		this.imageSpan = imageSpan;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public UpdateListener getmListener() {
		return mListener;
	}

	public void setmListener(UpdateListener mListener) {
		this.mListener = mListener;
	}

	public AnimatedGifDrawable(Context context, InputStream source,
			UpdateListener listener) {
		mListener = listener;
		// read consumes the whole stream before any frames are taken from the decoder.
		GifDecoder decoder = new GifDecoder();
		mHandler = new Handler();
		decoder.read(source);
		for (int i = 0; i < decoder.getFrameCount(); i++) {
			Bitmap bmp = Bitmap.createScaledBitmap(decoder.getFrame(i),
					LiTianUtil.dip2px(context, 18), LiTianUtil.dip2px(context, 18), false); //实现设置GIF大小的代码
			BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
			bmpDraw.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
			// The per-frame delay from the decoder is stored for getFrameDuration, which the frame
			// stepping in start() uses.
			addFrame(bmpDraw, decoder.getDelay(i));
			if (i == 0) {
				// The drawable takes its bounds from the first frame. All frames share these
				// bounds because each is scaled to the same square.
				setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
			}
		}
	}

	/**
	 * Wraps a still bitmap as a single frame lasting 10000 ms. nextFrame then stays at index 0,
	 * because any index modulo 1 is 0.
	 */
	public AnimatedGifDrawable(Context context, Bitmap bitmap,
			UpdateListener listener) {
		mListener = listener;
		mHandler = new Handler();
		Bitmap bmp = Bitmap.createScaledBitmap(bitmap,
				LiTianUtil.dip2px(context, 18), LiTianUtil.dip2px(context, 18), false); //实现设置GIF大小的代码
		
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		bmpDraw.setBounds(0, 0, bmp.getWidth(),bmp.getHeight());
		addFrame(bmpDraw, 10000);
		setBounds(0, 0, bmp.getWidth(),bmp.getHeight());
	}

	public interface UpdateListener {
		void update();
	}

	/**
	 * Starts true so the first start() call begins the loop. Later calls post no second loop until
	 * stop() resets the flag.
	 */
	private boolean isStop = true;
 
	@Override
	public void start() {
		if (isStop) {
			isStop = false;
			// The first frame is shown for its decoded delay, and each later step waits for the
			// decoded delay of the frame then current.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							nextFrame();
							// The step reschedules itself only while running. After stop(), a step
							// already posted still advances one frame and then ends the loop.
							if (!isStop) {
								mHandler.postDelayed(this,
										getFrameDuration());
							}
							System.out.println("nextFrame");
						}
					}, getFrameDuration());

				}
			});
		}

	}

	@Override
	public void stop() {
		isStop = true;
	}

	public void nextFrame() {
		// With 3 frames the index goes 0, 1, 2, 0.
		mCurrentIndex = (mCurrentIndex + 1) % getNumberOfFrames();
		if (texts!=null) {
			if (texts.size() > 0) {
				for (int i = 0; i < texts.size(); i++) {
					// postInvalidate may be called from any thread and schedules a redraw of each
					// view.
					texts.get(i).postInvalidate();
				}
			}
		}
		
		if (mListener != null) {
		
			mListener.update();
		}
	}
	/**
	 * A view whose hashCode equals one already in the list is skipped. The first view is added
	 * without this check.
	 */
	public void addTextView(TextView tv)
	{
		if (texts!=null) {
			if (texts.size()==0) {
				texts.add(tv);
			}
			else {
				for (int i = 0; i < texts.size(); i++) {
					if (texts.get(i).hashCode()==tv.hashCode()) {
						return;
					}
				}
				texts.add(tv);
			}
			
		}
	}
	/**
	 * Returns the stored duration in milliseconds for the current frame, as given to addFrame.
	 */
	public int getFrameDuration() {
		return getDuration(mCurrentIndex);
	}

	public Drawable getDrawable() {
		return getFrame(mCurrentIndex);
	}

}

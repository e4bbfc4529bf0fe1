package org.linphone.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the first frame of each video of a list in the background, keeps it in memory and in the
 * cache folder, and shows it on the row's ImageView (tagged with the video's address). Loading
 * waits while the list is loading a page.
 */
public class VideoFrameImageLoader {
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private List<String> mVideoUrls;
    private FileManager mFileManager;
    /**
     * Holds up to 20 frames; sizeOf is not overridden, so each entry counts as one.
     */
    private LruCache<String, Bitmap> mCache = new LruCache<>(20);
    private List<FrameTask> mTasks = new ArrayList<>();
    private boolean isLoading;

    public VideoFrameImageLoader(Activity activity, RecyclerView recyclerView, List<String> videoUrls) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        mVideoUrls = videoUrls;
        mFileManager = new FileManager(activity);
        // Each time scrolling stops, frames are started for videos that are not cached yet.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    initList();
                }
            }
        });
    }

    /**
     * The cache file name of a video: its address with what a file name cannot hold replaced.
     */
    public static String formatVideoUrl(String url) {
        return url.replaceAll("[^A-Za-z0-9._-]", "_") + ".jpg";
    }

    /**
     * The frame of the video when it is cached, else null.
     */
    public Bitmap showCacheBitmap(String name) {
        Bitmap bitmap = mCache.get(name);
        // Memory is checked first, then the file. A frame read from the file is put back into
        // memory.
        if (bitmap == null && mFileManager.isFileExists(name)) {
            bitmap = mFileManager.getBitmap(name);
            if (bitmap != null) {
                mCache.put(name, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Starts loading the frames of the list's videos that are not cached yet.
     */
    public void initList() {
        if (isLoading) {
            return;
        }
        // A copy, so changes to the caller's list do not disturb the loop.
        for (String url : new ArrayList<>(mVideoUrls)) {
            // Skips blank addresses, frames already cached and videos already being loaded, so no
            // video gets a second task while one is pending.
            if (TextUtils.isEmpty(url.trim()) || showCacheBitmap(formatVideoUrl(url)) != null || isRunning(url)) {
                continue;
            }
            FrameTask task = new FrameTask(url);
            mTasks.add(task);
            // AsyncTask.execute runs the tasks one after another on a single background thread.
            task.execute();
        }
    }

    public void setIsLoading(boolean loading) {
        isLoading = loading;
        // When a page finishes loading, loading starts for its new videos.
        if (!loading) {
            initList();
        }
    }

    public void cancelTask() {
        for (FrameTask task : mTasks) {
            task.cancel(true);
        }
        // Cleared at once: a cancelled task's onPostExecute does not run, so it never removes
        // itself.
        mTasks.clear();
    }

    private boolean isRunning(String url) {
        for (FrameTask task : mTasks) {
            if (task.mUrl.equals(url)) {
                return true;
            }
        }
        return false;
    }

    private class FrameTask extends AsyncTask<Void, Void, Bitmap> {
        private String mUrl;

        FrameTask(String url) {
            mUrl = url;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mUrl, new HashMap<String, String>());
                // The first sync frame at or after time 0.
                Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
                if (bitmap != null) {
                    // Saved to file on the background thread. The memory cache is filled on the
                    // main thread in onPostExecute.
                    mFileManager.saveBitmap(formatVideoUrl(mUrl), bitmap);
                }
                return bitmap;
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Removed first, even on failure, so a later initList can try this video again.
            mTasks.remove(this);
            // Once the activity is finishing, the frame is not shown, though it is already saved
            // to file.
            if (bitmap == null || mActivity.isFinishing()) {
                return;
            }
            mCache.put(formatVideoUrl(mUrl), bitmap);
            // Looked up by tag at the end, since the row that asked may have been recycled for
            // another video. No match means the video is not on screen.
            View view = mRecyclerView.findViewWithTag(mUrl);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }
    }
}

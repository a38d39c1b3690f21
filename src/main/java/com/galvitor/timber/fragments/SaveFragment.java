/*
 * Shows an HTML page, passed in as an argument, inside a WebView and lets the user save it as a
 * JPEG or share it. A tap on save or share shows a full-screen ad if one is loaded and tags it
 * with a request code. When that ad closes, or at once if none is loaded, onAdClosed runs the
 * matching action and starts loading the next ad. Both actions render the whole WebView into a
 * bitmap through loadBitmapForWebView, which hands the bitmap to a callback after a posted layout
 * pass. savePicture writes it into a dated folder, and saveAndShare writes a fixed temp file and
 * offers it through a chooser. The ad object and the click listeners are both set up in init.
 */
package com.galvitor.timber.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvitor.timber.DrawerActivity;
import com.galvitor.timber.R;
import com.google.android.gms.samples.ads.FullScreenAd;
import com.lib.helper.DateTime;
import com.lib.superfragment.SuperFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveFragment extends SuperFragment implements FullScreenAd.IAdCloseListener {

    /**
     * Argument key for the HTML string that init loads into the WebView;
     * SquareFeetInchFragment.save fills it.
     */
    public static final String PARAM_HTML = "PARAM_HTML";
    /**
     * Request codes travel with the ad, so that onAdClosed knows which action to run once the ad
     * is dismissed.
     */
    private static final int REQUEST_CODE_SAVE = 1;
    private static final int REQUEST_CODE_SHARE = 2;
    /**
     * Folder under the external storage root that holds both saved pictures and the shared temp
     * file.
     */
    private static final String FOLDER_NAME = "Timber";
    /**
     * Int argument read by getLocation to choose the file name suffix.
     */
    public static final String PARAM_CALC = "PARAM_CALC";

    @Override
    public View onCreateViewEH(LayoutInflater inflator, ViewGroup rootView, Bundle savedInstanceState) {
        return inflator.inflate(R.layout.lyt_save_screen, rootView, false);
    }

    @Override
    public void onDestroyViewEH() {

    }

    @Override
    public void init() {

        initFullScreenAd();
        // Registering this fragment as the close listener is what makes the pending save or share
        // run after the ad.
        getFullScreenAd().setCloseListener(this);

        WebView view = (WebView) getRootView().findViewById(R.id.lyt_save_web);
        String html = this.getArguments().getString(PARAM_HTML);
        // The page comes as a string rather than a URL, so it is loaded as UTF-8 data with empty
        // base and history URLs.
        view.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

        this.startListeningForThisView(getRootView().findViewById(R.id.lyt_save_screen_save_tv));
        this.startListeningForThisView(getRootView().findViewById(R.id.lyt_save_screen_share_tv));
    }

    @Override
    public void define() {

    }

    @Override
    public boolean onViewClicked(View v) {

        switch (v.getId()) {

            case R.id.lyt_save_screen_save_tv:
                showAd(REQUEST_CODE_SAVE);
                break;

            case R.id.lyt_save_screen_share_tv:
                showAd(REQUEST_CODE_SHARE);
                break;
        }

        // Reports true for every view, whether or not its id matched a case.
        return true;
    }

    /**
     * With a loaded ad, the request code is stored on it and the action waits for the ad to close.
     * Otherwise onAdClosed is called directly, so save and share still work when no ad is
     * available.
     */
    private void showAd(int requestCode) {

        if (getFullScreenAd().isLoaded()) {
            getFullScreenAd().setRequestCode(requestCode);
            getFullScreenAd().show();
        } else {
            onAdClosed(requestCode);
        }
    }

    /**
     * Renders the full content of the WebView, not just its on-screen part, and delivers it
     * asynchronously on the UI thread. Callers must therefore do their work inside the listener,
     * not after this call returns.
     */
    private void loadBitmapForWebView(@NonNull IMeasureCompleteListener listener) {

        final WebView view = (WebView) getRootView().findViewById(R.id.lyt_save_web);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        // A size of 0 with UNSPECIFIED lets the WebView measure to whatever size its content asks
        // for.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        // Layout and drawing are deferred to a later pass of the UI thread's message queue through
        // post.
        view.post( new Runnable() {
            @Override
            public void run() {

                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                // Laying out at the measured size lets draw cover the whole content rather than
                // the visible area.
                view.layout(0, 0, view.getMeasuredWidth(),
                        view.getMeasuredHeight());

                // create bitmap from the entire WebView
                view.setDrawingCacheEnabled(true);

                // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 4000 page needs about 17.3 MB. A
                // zero measured width or height makes createBitmap throw.
                Bitmap b =
                        Bitmap.createBitmap(
                                width,
                                height,
                                Bitmap.Config.ARGB_8888);
                Canvas bitmapHolder = new Canvas(b);

                view.draw(bitmapHolder);

                // release the drawing cache
                view.destroyDrawingCache();

                listener.onMeasure(b);
            }

        });
    }

    private void savePicture() {

        // first get bitmap from webview
        // then get file location under external storage
        // Then Save it there.
        // End -> Show result popup.

        IMeasureCompleteListener listener = new IMeasureCompleteListener() {
            @Override
            public void onMeasure(Bitmap bitmap) {

                // Holds the same Timber folder path that saveAndShare builds. mkdir returning
                // false because the folder already exists is the usual case.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FOLDER_NAME);
                folder.mkdir();

                String location = getLocation(folder);

                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(location);
                    // JPEG at quality 95. Opening the path truncates any existing file with the
                    // same name.
                    bitmap.compress(Bitmap.CompressFormat.JPEG,
                            95, out);

                    getSuperFragmentActivity().popUp("Picture saved at " + location);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                    getSuperFragmentActivity().popUp("Failed to store");
                } finally {
                    // The stream is closed whether or not compress succeeded, and a failure to
                    // close is only logged.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        loadBitmapForWebView(listener);
    }

    /**
     * Builds <storage>/Timber/<date>/<time><suffix>.jpg and creates the date folder on the way, so
     * pictures are grouped by day. Two saves with the same time string and calculator get the same
     * path, and the later one replaces the earlier. A round-log save, for example, ends in
     * "_RoundLog.jpg".
     */
    private String getLocation(File base) {

        String date = DateTime.getDesired(DateTime.DD_MMM_YYYY_UNDERSCORES);
        String time = DateTime.getDesired(DateTime.HOUR_MIN_SEC_UNDERSCORES);

        File folder = new File(base.getAbsolutePath() + File.separator + date);
        folder.mkdir();

        String suffix = "";
        // PARAM_CALC, the calculator's screen id, picks the suffix. A missing argument reads as 0,
        // and 0 or any other value adds no suffix.
        switch (getArguments().getInt(PARAM_CALC)) {
            case DrawerActivity.FRAGMENT_CUT_SIZE:
                suffix = "_CutSize";
                break;
            case DrawerActivity.FRAGMENT_ROUND_LOG:
                suffix = "_RoundLog";
                break;
            case DrawerActivity.FRAGMENT_SQUARE_FEET_INCH:
                suffix = "_SquareFeetInch";
                break;
        }

        // The suffix goes between the time and the extension, so the time string stays at the
        // start of the name.
        return folder.getAbsolutePath() + File.separator + time + suffix + ".jpg";
    }

    /**
     * Compresses the bitmap at quality 100 into memory, writes the bytes to a single temp.jpg,
     * then opens a chooser with an ACTION_SEND intent pointing at that file. Every share reuses
     * the same name and overwrites the previous image.
     */
    public void saveAndShare() {

        IMeasureCompleteListener listener = new IMeasureCompleteListener() {

            @Override
            public void onMeasure(Bitmap icon) {

                String combinedPath = Environment.getExternalStorageDirectory() + File.separator + FOLDER_NAME + File.separator;
                String fName = combinedPath + "temp.jpg";
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // Creates only the Timber folder itself; mkdir does not create missing parent
                // folders.
                new File(combinedPath).mkdir();

                File f = new File(fName);
                FileOutputStream fo = null;
                try {
                    // createNewFile returns false when temp.jpg already exists, and the
                    // FileOutputStream then truncates it.
                    f.createNewFile();
                    fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                    getSuperFragmentActivity().popUp("Failed to store");
                    // Leaves before the chooser is started; the finally block still closes the
                    // stream.
                    return;
                } finally {
                    try {
                        if (null != fo) {
                            fo.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fName));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        };

        loadBitmapForWebView(listener);
    }

    /**
     * Reached both from the ad's close callback and directly from showAd. An unknown code runs no
     * action. Every call starts a new ad load, so the next tap may find one ready.
     */
    @Override
    public void onAdClosed(int reqCode) {

        switch (reqCode) {

            case REQUEST_CODE_SAVE:
                savePicture();
                break;

            case REQUEST_CODE_SHARE:
                saveAndShare();
                break;

        }

        getFullScreenAd().load();
    }

    /**
     * Callback that receives the rendered bitmap once loadBitmapForWebView has drawn it.
     */
    private interface IMeasureCompleteListener {
        public void onMeasure(Bitmap bitmap);
    }

    /**
     * Assigned only by initFullScreenAd, so it stays null until init has run.
     */
    private FullScreenAd mFullScreenAd;

    public FullScreenAd getFullScreenAd() {
        return mFullScreenAd;
    }

    private void initFullScreenAd() {

        mFullScreenAd = FullScreenAd.getInstance(getSuperFragmentActivity());
        // Loading starts right away, so an ad may be ready by the time the first button is tapped.
        mFullScreenAd.load();
    }
}

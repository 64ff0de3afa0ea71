package ir.talriza.client;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Shared ad entry points. The constructor is protected, so instances come from subclasses such as
 * AdadUnityPlugin.
 */
public class AdadPlugin {
	/**
	 * Any value other than "top", including null, gives BOTTOM.
	 */
	private static int getVerticalPosition(String position) {
		if ("top".equalsIgnoreCase(position))
			return Gravity.TOP;

		if ("bottom".equalsIgnoreCase(position))
			return Gravity.BOTTOM;

		return Gravity.BOTTOM;
	}

	/**
	 * "center" and any unrecognised or null value all give CENTER.
	 */
	private static int getHorizontalPosition(String position) {
		if ("right".equalsIgnoreCase(position))
			return Gravity.RIGHT;

		if ("left".equalsIgnoreCase(position))
			return Gravity.LEFT;

		if ("center".equalsIgnoreCase(position))
			return Gravity.CENTER;
		
		return Gravity.CENTER;
	}
	
	protected AdadPlugin(){
		
	}

    /**
     * Sets an {@link InterstitialAdListener} and prepares an interstitial ad.
     *
     * @param listener An {@link InterstitialAdListener} which its corresponding callback methods
     *                 will be invoked to notify interstitial ad events.
     */
	public void prepareInterstitial(InterstitialAdListener listener) {
		Adad.prepareInterstitialAd(listener);
	}

    /**
     * Shows an interstitial ad using the given Context.
     *
     * @param context A {@link Context} object to be used for showing interstitial ad
     */
	public void showInterstitial(Context context) {
		Adad.showInterstitialAd(context);
	}

    /**
     * Sets a {@link VideoAdListener} and prepares a video ad.
     *
     * @param listener A {@link VideoAdListener} which its corresponding callback methods will be
     *                 invoked to notify video ad events.
     */
	public void prepareVideo(VideoAdListener listener) {
		Adad.prepareVideoAd(listener);
	}

    /**
     * Shows a video ad using the given {@link Activity}.
     *
     * @param activity An {@link Activity} object to be used for showing a video ad
     */
	public void showVideo(Activity activity) {
		Adad.showVideoAd(activity);
	}

    /**
     * Enables receiving banner ads.
     */
	public void enableBannerAds() {
		Adad.enableBannerAds();
	}

    /**
     * Disables receiving banner ads.
     */
	public void disableBannerAds() {
		Adad.disableBannerAds();
	}

    /**
     * Creates a banner ad in the specified location.
     *
     * @param activity A {@link android.app.Activity} to whose content the banner ad is added.
     * @param horizontalPosition Horizontal position of the banner ad: "left", "center" or "right".
     * @param verticalPosition Vertical position of the banner ad: "top" or "bottom".
     * @param listener Listener set on the created banner.
     */
	public void createBannerAds(final Activity activity, final String horizontalPosition, final String verticalPosition, final AdListener listener) {
        // Views must be created and attached on the UI thread; posting here lets callers use any
        // thread. The parameters are final so the Runnable can capture them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Banner view = new Banner(activity);
                FrameLayout frameLayout = new FrameLayout(activity);

                // For example, "right" and "top" give RIGHT | TOP.
                int gravity = getHorizontalPosition(horizontalPosition)
                        | getVerticalPosition(verticalPosition);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
                frameLayout.addView(view, params);


                // The full-size wrapper lets gravity place the banner against the screen edges,
                // and it is added over the existing content rather than replacing it.
                activity.addContentView(frameLayout, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The listener is set only after the banner is attached.
                view.setAdListener(listener);
            }
        });

	}
	
	
}

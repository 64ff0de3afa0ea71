/*
 * Connects the static Adad ad calls to a host that receives string events through an EventRaiser.
 * The static initializeAdad must run first: it initializes Adad with the application context and
 * stores the activity that showInterstitial and showVideo later pass to Adad. prepareInterstitial
 * and prepareVideo store a channel and register a listener whose callbacks forward fixed event
 * names such as "video_loaded" to it. Both listeners read the same channel field, so events from
 * either one go to whichever channel the most recent prepare call stored. initializeBannerAd
 * overlays the activity content with a container holding one positioned Banner.
 */
package ir.talriza.client;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import core.EventRaiser;
import core.PluginEvents;

import org.json.JSONObject;

@EventRaiser.PluginName(name = "AdadPlugin")
public class AdadB4APlugin {
	/**
	 * Static, so it is shared by every instance; it is set only by initializeAdad and stays null
	 * until that call.
	 */
	private static Activity activity;
	/**
	 * Each prepare call overwrites this, and both listeners read it when a callback fires, not
	 * when they are registered.
	 */
	private EventRaiser channel;

	public static void initializeAdad(Activity activity) {
		Adad.initialize(activity.getApplicationContext());
		AdadB4APlugin.activity = activity;
	}

	public static void initializeBannerAd(Activity activity,
			String verticalPosition, String horizontalPosition) {
		Banner view = new Banner(activity);
		FrameLayout frameLayout = new FrameLayout(activity);

		// Combines one horizontal and one vertical flag; for example "left" and "top" give LEFT |
		// TOP, while unrecognised or null strings give CENTER | BOTTOM.
		int gravity = getHorizontalPosition(horizontalPosition)
				| getVerticalPosition(verticalPosition);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
		frameLayout.addView(view, params);
		// The container fills the whole content area, so the banner's gravity places it relative
		// to the full screen content, on top of the existing layout; each call adds another
		// overlay.
		activity.addContentView(frameLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void enableBannerAds() {
		Adad.enableBannerAds();
	}

	public void disableBannerAds() {
		Adad.disableBannerAds();
	}

	public void prepareInterstitial(EventRaiser channel) {
		this.channel = channel;
		Adad.prepareInterstitialAd(mInterstitialListener);
	}

	public void showInterstitial() {
		Adad.showInterstitialAd(activity);
	}

	public void prepareVideo(EventRaiser channel) {
		this.channel = channel;
		Adad.prepareVideoAd(videoListener);
	}

	public void showVideo() {
		Adad.showVideoAd(activity);
	}

	/**
	 * The literal is the receiver of equalsIgnoreCase, so a null position simply falls through to
	 * the BOTTOM default.
	 */
	private static int getVerticalPosition(String position) {
		if ("top".equalsIgnoreCase(position))
			return Gravity.TOP;

		if ("bottom".equalsIgnoreCase(position))
			return Gravity.BOTTOM;

		return Gravity.BOTTOM;
	}

	/**
	 * Only "right" and "left" are recognised, ignoring case; anything else, including null, yields
	 * CENTER.
	 */
	private static int getHorizontalPosition(String position) {
		if ("right".equalsIgnoreCase(position))
			return Gravity.RIGHT;

		if ("left".equalsIgnoreCase(position))
			return Gravity.LEFT;

		return Gravity.CENTER;
	}

	private InterstitialAdListener mInterstitialListener = new InterstitialAdListener() {

		@Override
		public void onInterstitialAdDisplayed() {

			channel.raiseEvent(PluginEvents.sender, "interstitial_displayed");
		}

		@Override
		public void onMessageReceive(JSONObject message) {
			// Only the event name is forwarded; the JSON message payload is not passed to the
			// channel.
			channel.raiseEvent(PluginEvents.sender, "message");
		}

		@Override
		public void onRemoveAdsRequested() {

			channel.raiseEvent(PluginEvents.sender, "interstitial_remove");
		}

		@Override
		public void onAdLoaded() {

			channel.raiseEvent(PluginEvents.sender, "interstitial_loaded");
		}

		@Override
		public void onAdFailedToLoad() {

			channel.raiseEvent(PluginEvents.sender, "interstitial_failed");
		}

		@Override
		public void onInterstitialClosed() {

			channel.raiseEvent(PluginEvents.sender, "interstitial_closed");
		}
	};

	VideoAdListener videoListener = new VideoAdListener() {

		@Override
		public void onVideoAdFinishedPlaying() {
			channel.raiseEvent(PluginEvents.sender, "video_finished");
		}

		@Override
		public void onVideoAdInvalidated() {
			channel.raiseEvent(PluginEvents.sender, "video_invalidated");
		}

		@Override
		public void onVideoAdOpened() {
			channel.raiseEvent(PluginEvents.sender, "video_opened");
		}

		@Override
		public void onVideoSkipped() {
			channel.raiseEvent(PluginEvents.sender, "video_skipped");
		}

		@Override
		public void onAdLoaded() {

			channel.raiseEvent(PluginEvents.sender, "video_loaded");

		}

		@Override
		public void onRemoveAdsRequested() {
			
		}

		@Override
		public void onAdFailedToLoad() {

			channel.raiseEvent(PluginEvents.sender, "video_failed");

		}

		@Override
		public void onMessageReceive(JSONObject message) {
			channel.raiseEvent(PluginEvents.sender, "message");
		}
	};

}

/*
 * Hosts a rich ad inside a web-based ad view. startupAdvertisement opens AdadActivity from the
 * current runtime activity, passing the given parameter string as an intent extra. startJob stores
 * a URL-encoded parameter string, reads a type from it, attaches this view full-size to a given
 * RelativeLayout, and hands video-type ads to RichVideoStarter. When the client reports ready, the
 * stored string is delivered back through AdRuntime, so startJob has to run before that point for
 * the parameters to be non-null.
 */
package ir.talriza.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;

import core.AdRuntime;
import core.AdadLog;
import core.DataUtils;
import core.RichVideoStarter;
import core.WebAdView;

public class Rich extends WebAdView {
    private static final String KEY_RICH_TYPE = "qw4";
    private static final String RICH_TYPE_VIDEO = "qe1";
    /**
     * Left non-private so code in this package can read the extra under the same key.
     */
    static final String KEY_RICH_PARAMS = "qw3";

    private Activity mParentActivity;
    private RelativeLayout mParentLayout;
    private String mInitParams;
    private String mInitiatorAdType;

    public Rich(Context context) {
        super(context);
        initialize(context);
    }

    public Rich(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public Rich(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }


    /**
     * Starts a rich ad in {@link AdadActivity}.
     *
     * @param params Parameters which identify and configure which ad to play.
     */
    public static void startupAdvertisement(String params) {
        Activity activity = AdRuntime.getCurrentActivity();
        Intent i = new Intent(activity, AdadActivity.class);
        // Needed because the intent may be started from a context outside an existing task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("df34", "sq5");
        i.putExtra(KEY_RICH_PARAMS, params);
        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            AdadActivity.tellUserAboutManifest();
        }
    }

    private void initialize(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Every constructor requires the context to be an Activity; any other context fails with a
        // ClassCastException here.
        mParentActivity = (Activity)context;
        // Consume move events so they are not handled by this view.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All other actions return false, so taps and other gestures still reach the
                // view's own touch handling.
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    return true;
                else
                    return false;
            }
        });
    }

    @Override
    String getRole() {
        return "rich";
    }

    @Override
    /*package*/ synchronized void clientStatedReady() {
        super.clientStatedReady();
        // Runs after the parent's readiness handling; mInitParams is still null if startJob has
        // not been called.
        AdRuntime.deliverInitParams(mInitParams, this);
    }

    String getInitiatorAdType() {
        return mInitiatorAdType;
    }

    /**
     * Relies on mParentLayout, so it is only valid after startJob has assigned the parent layout.
     */
    private void configureLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        setVisibility(VISIBLE);
        mParentLayout.addView(this);
    }

    /*package*/ void startJob(RelativeLayout parentLayout, String paramsUrlEncoded) {
        mInitParams = paramsUrlEncoded;
        Map params = DataUtils.parseParams(paramsUrlEncoded);
        // The type stored here drives the branch below and is returned later by
        // getInitiatorAdType.
        mInitiatorAdType = params.get(KEY_RICH_TYPE).toString();
        mParentLayout = parentLayout;
        // The view is attached before the type is checked, so an unknown type still leaves it in
        // the layout and is only logged.
        configureLayout();
        if (mInitiatorAdType.equals(RICH_TYPE_VIDEO)) {
            RichVideoStarter.start(this, params);
        } else {
            AdadLog.log("Unknown initiator type: " + mInitiatorAdType);
        }
    }

    public Activity getParentActivity() {
        return mParentActivity;
    }
    public RelativeLayout getParentLayout() {
        return mParentLayout;
    }

    /**
     * Presents the rich ad on the view's handler.
     */
    public void showRichAd() {
        // Posting to the handler makes presentAd run on that handler's thread rather than on the
        // caller's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((AdView) Rich.this).presentAd();
            }
        });
    }

}

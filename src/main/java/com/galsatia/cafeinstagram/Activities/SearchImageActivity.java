/*
 * Looks up a single post from text the user enters and opens it. The button and editor-action
 * listeners are given this activity. A response with a "media_id" goes to loadMediaId, which
 * stores the id and asks ActionRequester for the media details. showMedia parses the first item,
 * saves it as JSON under "tempMedia", writes a "userImage" flag saying whether the signed-in user
 * owns it, and starts ImageViewActivity. Any parsing failure hides the progress bar and shows the
 * invalid-link text instead.
 */
package com.galsatia.cafeinstagram.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatia.cafeinstagram.HelpersAppRelated.ActionRequester;
import com.galsatia.cafeinstagram.HelpersAppRelated.ApplicationClass;
import com.galsatia.cafeinstagram.R;
import com.galsatia.cafeinstagram.models.Media;

import customViews.MaterialButtonIranSans;
import customViews.TextViewIranSans;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchImageActivity extends AppCompatActivity {

	EditText searchEditText;
	private MaterialButtonIranSans searchButton;
	SmoothProgressBar progressBar;
	TextViewIranSans infoText;
	Context context;
	ActionRequester helper;
	private ApplicationClass app;
	private String mediaId;

	/**
	 * Must run after setContentView, because the lookups search the current layout; onCreate calls
	 * it before infoText is first used.
	 */
	private void findViews() {
		searchEditText = (EditText) findViewById(R.id.search_edit_text);
		searchButton = (MaterialButtonIranSans) findViewById(R.id.search_button);
		progressBar = (SmoothProgressBar) findViewById(R.id.search_progress);
		infoText = (TextViewIranSans) findViewById(R.id.info_text);
	}

	/**
	 * Expects a "media_id" field. On bad JSON no info request is sent and the invalid-link text is
	 * shown.
	 */
	public void loadMediaId(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// The id is kept in a field before the follow-up request is sent.
			mediaId = jsonObject.getString("media_id");
			helper.requestMediaInfo(mediaId);
		} catch (JSONException e) {
			e.printStackTrace();
			showInvalidUrl();
		}
	}

	/**
	 * Only the first entry of "items" is used. An empty array throws, is caught below, and the
	 * invalid-link text is shown instead.
	 */
	public void showMedia(String serverMessage) {
		try {
			JSONObject mediaJson;
			JSONObject object = new JSONObject(serverMessage);
			Media media = new Media();
			mediaJson = object.getJSONArray("items").getJSONObject(0);
			media.parseJson(mediaJson);
			app.setSourceType(media);
			// The parsed media is turned back into JSON text, because preferences here store
			// strings.
			app.putPreference("tempMedia", media.toJson().toString());

			// Marks whether the found media belongs to the signed-in user
			if (!media.getUser().getId().equals(app.getSavedUserInfo().getId()))
				app.putPreference("userImage", "false");
			else
				app.putPreference("userImage", "true");

			// GONE rather than INVISIBLE, so the bar also gives up its layout space.
			progressBar.setVisibility(View.GONE);
			startActivity(new Intent(context, ImageViewActivity.class));

		} catch (Exception e) {
			e.printStackTrace();
			showInvalidUrl();
		}

	}

	public void showInvalidUrl() {
		progressBar.setVisibility(View.GONE);
		infoText.setText(R.string.search_image_invalid_url);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_image_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		TextView tvTitle = (TextView) toolbar
				.findViewById(R.id.toolbar_title);
		tvTitle.setText(R.string.search_image_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Set after home-as-up is enabled, so the custom arrow replaces the default up icon.
		toolbar.setNavigationIcon(R.drawable.left);
		// Kept for building the Intent in showMedia and for ActionRequester.
		context = this;
		helper = new ActionRequester(context);
		app = (ApplicationClass) getApplicationContext();
		findViews();
		// The hint stays until a failed lookup replaces it with the invalid-link text.
		infoText.setText(R.string.search_image_hint);
		searchButton.setOnClickListener(new ImageSearchButtonClickListener(
				this));
		searchEditText
				.setOnEditorActionListener(new ImageSearchEditorActionListener(
						this));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home case marks the event handled here; other items go to the superclass.
		boolean handled = false;
		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
}

/*
 * Runs a user search and lists the results. onCreate wires the toolbar, hides the progress bar and
 * list, and attaches the input filter, editor-action listener and button listener, each given this
 * activity. A server response is passed to parseUsers, which rebuilds the static users list from
 * JSON and then calls showResults to hide the progress bar, show the list and bind a fresh adapter
 * and item click listener. An optional "searchType" extra is read from the launching intent.
 */
package com.galsatia.cafeinstagram.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatia.cafeinstagram.HelpersAppRelated.ActionRequester;
import com.galsatia.cafeinstagram.HelpersAppRelated.ApplicationClass;
import com.galsatia.cafeinstagram.R;
import com.galsatia.cafeinstagram.adapters.UserListAdapter;
import com.galsatia.cafeinstagram.models.User;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {
	Bundle extras;
	String searchType;
	/**
	 * Static and reset to a new empty list in every onCreate; parseUsers must not run before that.
	 */
	static List users = null;
	Button searchButton;
	static ApplicationClass app;
	ListView resultsList;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	SmoothProgressBar progressBar;
	ActionRequester helper;
	EditText searchEditText;
	String searchTerm;

	/**
	 * Expects an object whose "users" array holds wrappers with a "user" object, for example
	 * {"users":[{"user":{...}},{"user":{...}}]}, which adds two User entries. On a JSONException
	 * the users added before the failure are kept, and showResults still runs, so a partial or
	 * empty list is shown.
	 */
	public void parseUsers(String response) {
		// Clearing first keeps results from an earlier search from mixing with the new ones.
		users.clear();

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonUsers = jsonObject.getJSONArray("users");
			JSONObject usersJsonObject;
			User tempUser;

			for (int i = 0; i < jsonUsers.length(); i++) {
				usersJsonObject = jsonUsers.getJSONObject(i).getJSONObject(
						"user");
				tempUser = new User();

				tempUser.parseJson(usersJsonObject);
				users.add(tempUser);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		showResults();
	}

	public void showResults() {
		progressBar.setVisibility(View.INVISIBLE);
		resultsList.setVisibility(View.VISIBLE);

		// A new adapter is built on every call, over the same shared list.
		UserListAdapter adapter = new UserListAdapter(this, users);
		resultsList.setAdapter(adapter);
		resultsList.setOnItemClickListener(new SearchResultClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		extras = getIntent().getExtras();
		app = (ApplicationClass) getApplicationContext();
		helper = new ActionRequester(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		TextView tvTitle = (TextView) toolbar
				.findViewById(R.id.toolbar_title);
		tvTitle.setText(R.string.search_user_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// The "Preferences" file is opened with MODE_MULTI_PROCESS, and an editor is kept ready
		// for later writes.
		prefs = getSharedPreferences("Preferences", MODE_MULTI_PROCESS);
		prefsEditor = prefs.edit();

		// searchType stays null when the activity is started without extras.
		if (extras != null)
			searchType = extras.getString("searchType");

		users = new ArrayList();
		searchButton = (Button) findViewById(R.id.search_button);
		resultsList = (ListView) findViewById(R.id.search_list_view);
		searchEditText = (EditText) findViewById(R.id.search_edit_text);
		progressBar = (SmoothProgressBar) findViewById(R.id.search_progress);

		// The progress bar and list both start hidden; showResults later makes the list visible.
		progressBar.setVisibility(View.INVISIBLE);
		resultsList.setVisibility(View.INVISIBLE);

		// Replaces any filters set in the layout with the single search filter.
		searchEditText.setFilters(new InputFilter[] { inputFilter });

		searchEditText
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
	}

	/**
	 * Instance initializers run during construction, before onCreate, so this filter already
	 * exists when onCreate attaches it.
	 */
	private InputFilter inputFilter = new SearchInputFilter(this);

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home case sets this to true itself; every other item is left to the superclass.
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

	/**
	 * Holds the platform line separator, for example "\n" on Android; lineBreak is the same value
	 * under a second name.
	 */
	String lineSeparator = System.getProperty("line.separator");
	String lineBreak = lineSeparator;
}

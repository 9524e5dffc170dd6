/*
 * Activity that fetches a JSON list of other apps on a background task and shows it in a list
 * whose items open each app's play URL. onCreate checks connectivity first; offline it shows a
 * warning and never starts the task. LoadAppsTask shows a progress dialog, parses entries into
 * appList off the UI thread, then on the UI thread either fills the list or shows a load-failure
 * warning and dismisses the dialog. The apps and appList fields carry the result from
 * doInBackground to onPostExecute.
 */
package com.dorvivio.android.font.glad.love.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dorvivio.android.font.glad.love.R;
import com.dorvivio.android.font.glad.love.adapter.OtherAppsAdapter;
import com.dorvivio.android.font.glad.love.model.OtherApp;
import com.dorvivio.android.font.glad.love.util.JsonLoader;
import com.dorvivio.android.font.glad.love.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class OtherAppsFragment extends AppCompatActivity {

    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs onPostExecute
     * after doInBackground finishes, so the UI side sees the final values.
     */
    JSONArray apps;
    /**
     * Created in onPreExecute and null until then, which is why onDestroy checks it.
     */
    ProgressDialog progressDialog;
    ArrayList<OtherApp> appList;

    /**
     * Holds the warning views; visible while loading and on failure, hidden on success.
     */
    protected ViewGroup noDataLayout;
    protected ImageView warningImage;
    protected TextView titleText;
    protected TextView warningText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_other_apps);

        noDataLayout = (ViewGroup) findViewById(R.id.main_layout_no_data);
        warningImage = (ImageView) findViewById(R.id.main_warning_image);
        warningText = (TextView) findViewById(R.id.main_warning_textview);
        titleText = (TextView) findViewById(R.id.other_apps_title);

        if (NetworkUtils.isNetworkAvailable(this)) {
            LoadAppsTask loadAppsTask = new LoadAppsTask();
            loadAppsTask.execute();
        } else {
            // Offline the task never runs, so progressDialog stays null and the list is never set
            // up.
            warningImage.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);

            warningImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.warning192));
            warningText.setText("No internet connection!");
        }
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            // If the loader returns null, apps.length() throws NullPointerException, which the
            // catch below turns into appList = null, so onPostExecute shows the failure warning.
            apps = JsonLoader.loadJsonArray("https://raw.githubusercontent.com/example-dev/font-apps/master/apps.json");

            // Rebuilt on each run; an exception partway through nulls the whole list, discarding
            // entries already added.
            appList = new ArrayList<OtherApp>();
            try {
                for (int i = 0; i < apps.length(); ++i) {
                    JSONObject source = apps.getJSONObject(i);

                    OtherApp appInfo = new OtherApp();
                    // optString returns a default instead of throwing for a missing key, so an
                    // absent field does not abort the parse; newlines are stripped from the name
                    // only.
                    appInfo.setName(source.optString("app_name").replace("\n", ""));
                    appInfo.setThumbUrl(source.optString("app_thumb_url"));
                    appInfo.setPlayUrl(source.optString("app_play_url"));
                    appList.add(appInfo);
                }
            } catch (JSONException jse) {
                appList = null;
                jse.printStackTrace();
            } catch (NullPointerException npe){
                appList = null;
                npe.printStackTrace();
            }  catch (Exception e) {
                appList = null;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The no-data layout is shown with its warning views hidden, so only the progress
            // dialog signals loading.
            noDataLayout.setVisibility(View.VISIBLE);

            progressDialog = new ProgressDialog(OtherAppsFragment.this);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.circular_progress_bar));
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();

            warningImage.setVisibility(View.GONE);
            warningText.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Success is decided by the fetched array being non-null and every entry parsing.
            if (apps != null && appList != null) {

                // hide no data layout
                noDataLayout.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);

                // Load images from apps [JSONArray]
                ListView listView = (ListView) findViewById(R.id.gridView);

                // The adapter gets the same appList that the click handler indexes.
                OtherAppsAdapter adapter = new OtherAppsAdapter(OtherAppsFragment.this, appList);
                listView.setAdapter(adapter);

                // set click on list item
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Open app page in play store on list item click
                        Uri uri = Uri.parse(appList.get(position).getPlayUrl());
                        // The position indexes appList directly, in the order items were added.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);

                        startActivity(intent);
                    }
                });

            } else {
                // Failure restores the no-data layout with its warning and hides the title.
                noDataLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                warningImage.setVisibility(View.VISIBLE);
                warningText.setVisibility(View.VISIBLE);

                warningImage.setImageDrawable(ContextCompat.getDrawable(OtherAppsFragment.this, R.drawable.warning192));
                warningText.setText("Could not load the apps!");
            }

            // Dismissed on both branches, so the dialog never outlives the load; onDestroy
            // dismisses it when the activity goes first.
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the offline path, where no dialog was ever made.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}

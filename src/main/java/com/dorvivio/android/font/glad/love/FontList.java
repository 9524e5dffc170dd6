/*
 * Lists the bundled fonts and a strip of recommended apps. onCreate starts two background tasks.
 * FontLoadTask parses every file under the xml asset folder into font records, then on the UI
 * thread binds a FontAdapter and opens FontPreview for a tapped row, passing the display name and
 * file name as extras. OtherAppsTask fetches a JSON array, turns it into OtherApp objects and
 * hands them to OtherAppsHorizonScrollView. The options menu opens display settings or the rating
 * page, and back must be pressed twice within two seconds to leave.
 */
package com.dorvivio.android.font.glad.love;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivio.android.font.glad.love.model.OtherApp;
import com.dorvivio.android.font.glad.love.util.JsonLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FontList extends AppCompatActivity {

	/**
	 * Two seconds in milliseconds, the window in which a second back press closes the activity.
	 */
	private static final long MIN_BACK_PRESS_INTERVAL = 2 * 1000;
    public final String packageName = "com.dorvivio.android.font.glad.love";
	private JSONArray otherAppsJson;
	private OtherAppsHorizonScrollView otherAppsView;
	private ArrayList<OtherApp> otherApps;
	List<FontInfo> fonts;
    MyApp app = new MyApp();
    private Toolbar toolbar;
	private TextView recommendedText;
    private ListView fontListView;
	/**
	 * Starts at zero, so the first back press always shows the prompt: the current time is far
	 * more than two seconds past zero.
	 */
	private long lastBackPressTime = 0;
	private FontLoadTask fontLoadTask;

	/**
	 * @return a simple intent to start the android DisplaySettings activity
	 */
	private Intent createDisplaySettingsIntent() {
		Intent intent = new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
		// Launches the settings screen in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * @return an Intent to rate the app in Google Play store
	 */
	private Intent createRateAppIntent() {
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
				+ packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		return intent;
	}

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		
		// Exit only if back was pressed again within 2 secs,
		// otherwise prompt the user again.
		long diff = currentTime - lastBackPressTime;
		// Example: a press at 10000 ms stores 10000. A second press at 11500 gives a diff of 1500,
		// at most 2000, and finishes. A press at 12500 instead gives 2500, shows the prompt again
		// and restarts the window.
		if ( diff > MIN_BACK_PRESS_INTERVAL ) {
			Toast.makeText(FontList.this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
			lastBackPressTime = currentTime;
		} else {
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listviewfonts);

		toolbar = (Toolbar) findViewById(R.id.tb_main);
		toolbar.setTitle(getResources().getString(R.string.app_name));
		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		recommendedText = (TextView) findViewById(R.id.tv_recommended);
		
		fontListView = (ListView)findViewById(R.id.lvFonts);

		// Kept in a field so onDestroy can reach the task's progress dialog.
		fontLoadTask = new FontLoadTask();
		// The empty-string argument is never read by doInBackground.
		fontLoadTask.execute("");
        new OtherAppsTask().execute();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater infl = getMenuInflater();
		infl.inflate(R.menu.share_action_provider, menu);
		// No up arrow is shown on this screen.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A load still running must not leave its dialog on the destroyed window.
		if (fontLoadTask.progressDialog != null) {
			// onPostExecute sets the field to null after dismissing it, so a non-null dialog here
			// means loading had not finished.
			fontLoadTask.progressDialog.dismiss();
		}
		super.onDestroy();
	}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // On key release, back goes to the default handling and the menu key is reported as
            // handled. Other keys and actions fall through to the final call.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return super.onKeyUp(keyCode, event);
                case KeyEvent.KEYCODE_MENU:
                    return true;

            }
        }
        return super.onKeyDown(keyCode, event);
    }
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		Intent intent = null;
		// Each known menu id starts its intent and reports the item as handled. Any other id goes
		// to the superclass.
		switch (item.getItemId()) {
        case R.id.menuitemdisplaysettings:
			intent = createDisplaySettingsIntent();
			startActivity(intent);
			return true;
        case R.id.menuitemrateme:
			intent = createRateAppIntent();
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
	
	class FontLoadTask extends AsyncTask<String, Void, Void>
	{
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built in onPreExecute, so the dialog appears on the UI thread before background
			// parsing begins.
			progressDialog = new ProgressDialog(FontList.this);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_medium));
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage(getResources().getString(R.string.loading));
			progressDialog.show();
		}
		
		@Override
		protected Void doInBackground(String... params) {
			FontXmlParser fontXmlParser = new FontXmlParser();	
            try {
                // Every file in assets/xml goes through the same parser, which adds at most one
                // record per file. An IOException ends the loop, and the records already parsed
                // are kept.
                for (String name : getAssets().list("xml")) {
                    InputStream xml = getAssets().open("xml/" + name);
                    fontXmlParser.parse(xml);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

			// Written on the background thread. It is read later in onPostExecute and in the row
			// click listener.
			fonts = fontXmlParser.getFonts();
			
			return null;
		}
        @Override
        protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				FontAdapter adapter = new FontAdapter(getApplicationContext(), R.layout.listview_row, fonts);
				fontListView.setAdapter(adapter);

                fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the same list the adapter shows, so the tapped row
                        // and the record match.
                        FontInfo item = fonts.get(position);
                        Intent intent = new Intent(FontList.this, FontPreview.class);
                        intent.putExtra("fontName", item.getDisplayName());
                        intent.putExtra("ttf", item.getFileName());
                        startActivity(intent);
                    }
                });

				progressDialog.dismiss();
				// Nulling marks the load as done, so onDestroy will not dismiss the dialog again.
				progressDialog = null;								
			} catch (Exception e) {
				e.printStackTrace();
			}         
        }
	}
	
	private class OtherAppsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// load other app listing json
			String url = "https://apps.example/other_apps/apps.json";
			// A null result skips the loop below and leaves otherApps empty.
			otherAppsJson = JsonLoader.loadJsonArray(url);

			otherAppsView = (OtherAppsHorizonScrollView) findViewById(R.id.clubs_horizon_scrollview);
			otherApps = new ArrayList<OtherApp>();
			try {
				if (otherAppsJson!=null) {
					for (int i = 0; i < otherAppsJson.length(); i++) {
						OtherApp item = new OtherApp();
						JSONObject jsonObject = otherAppsJson
								.getJSONObject(i);
						// optString returns an empty string for a missing key, so an incomplete
						// entry still yields an item instead of an exception.
						item.setThumbUrl(jsonObject.optString("app_thumb_url"));
						item.setName(jsonObject.optString("app_name"));
						item.setPlayUrl(jsonObject.optString("app_play_url"));
						otherApps.add(item);
					}
				}
			} catch (JSONException e) {
				// A JSONException stops the loop at the bad element. Items added before it are
				// kept.
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// The heading is set only when at least one app was read. The strip still receives the
			// list even when it is empty.
			if(!otherApps.isEmpty()) {
				recommendedText.setText(R.string.other_apps);
			}
			otherAppsView.setListData(otherApps);
		}
	}

	/**
	 * Called once per XML file. Each parse call appends at most one FontInfo to the list returned
	 * by getFonts.
	 */
	class FontXmlParser {

	    private final List<FontInfo> fonts  = new ArrayList<>();
	    private DocumentBuilderFactory factory;
		private DocumentBuilder builder;

	    /**
	     * Returns the data of the element's first child when that child is CharacterData, which in
	     * DOM covers text, CDATA sections and comments. Otherwise it returns "?".
	     */
	    public String getElementText(Element element) {
	        Node child = element.getFirstChild(); // we assume all tags have exactly one child and this is a text node
	        if (child instanceof CharacterData) {
	            CharacterData cd = (CharacterData)child;
	            return cd.getData();
	        }
	        return "?";
	    }

		public List<FontInfo> getFonts( ) {
			return fonts;
		}



	    public FontXmlParser() {}

	    public void parse(InputStream file) {
	    	// A new factory and builder are created on every call.
	    	factory = DocumentBuilderFactory.newInstance();
	        try {
	        	// Create the builder and parse the file
	        	builder = factory.newDocumentBuilder();
	        	Document doc = builder.parse(file, null);
				doc.getDocumentElement ().normalize ();
				// Stays empty when the font element has no displayname attribute.
				String family = "";

				// Only the first font element in the document is read.
				Element fontElement = (Element) doc.getElementsByTagName("font").item(0);
				if (fontElement.hasAttributes()) {
					Node displayname = fontElement.getAttributes().getNamedItem("displayname");
					if (displayname!=null) {
						family = displayname.getTextContent();
					}
				}

				NodeList fileLists = doc.getElementsByTagName("file");


				int len = fileLists.getLength();

				len = 1; // only the first <file> entry is read
				for(int index=0; index < len; index++) {

					Element fontFile = (Element) fileLists.item(index);
					NodeList fontFileNodes = fontFile.getElementsByTagName("filename");
					String fileName = "";
					// When several filename elements exist, the last one wins. With none, fileName
					// stays empty.
					for (int i = 0; i < fontFileNodes.getLength(); i++) {
						Element el = (Element) fontFileNodes.item(i);
						fileName = getElementText(el);

					}

					// Example: fileName Abc.ttf passes Abc.ttf twice, then Abc.ttf.png as the
					// fourth argument.
					FontInfo newFont = new FontInfo(family,fileName,fileName,fileName+".png");
					fonts.add(newFont);
					Log.d("FontsParser",newFont.toString());
				}
	        } catch( ParserConfigurationException e ) {
	            // Every caught exception comes before the add, so a file that fails adds no
	            // record. The caller still goes on to the next file.
	            e.printStackTrace();
	        } catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
	    }
	}
}

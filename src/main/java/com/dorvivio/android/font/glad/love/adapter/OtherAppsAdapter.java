/*
 * Turns a list of OtherApp records into item views built in code, each a 64 dp thumbnail above the
 * app name. The OtherApp goes on the view as a keyed tag, so a click handler can get the record
 * back from the view alone. Each view starts its own background download for its thumbnail, which
 * is set on the UI thread once the bytes decode. The list is kept by reference, so changes to it
 * appear after the adapter is notified.
 */
package com.dorvivio.android.font.glad.love.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivio.android.font.glad.love.R;
import com.dorvivio.android.font.glad.love.model.OtherApp;
import com.dorvivio.android.font.glad.love.util.LayoutUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * One view per recommended app: its thumbnail above its name. Each view carries its OtherApp
 * under R.id.tag_clubsitem.
 */
public class OtherAppsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Shared with the caller and not copied; getCount and getView read it live.
     */
    private final ArrayList<OtherApp> apps;

    public OtherAppsAdapter(Context context, ArrayList<OtherApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherApp app = apps.get(position);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // 64 dp in pixels, e.g. 128 px at density 2.0; used for both the width and the height of
        // the thumbnail.
        int size = LayoutUtils.dpToPx(context, 64);
        ImageView thumb = new ImageView(context);
        item.addView(thumb, LayoutUtils.createLinearLayoutParams(size, size));
        TextView name = new TextView(context);
        name.setText(app.getName());
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        // A keyed tag leaves the plain tag free; readers call getTag(R.id.tag_clubsitem) and cast
        // it to OtherApp.
        item.setTag(R.id.tag_clubsitem, app);
        // The download starts before the view is returned; the image appears later, when
        // onPostExecute runs.
        new ThumbLoadTask(thumb).execute(app.getThumbUrl());
        return item;
    }

    /**
     * Fetches and decodes a thumbnail off the UI thread; the view stays empty when that fails.
     */
    private static class ThumbLoadTask extends AsyncTask<String, Void, Bitmap> {

        private final ImageView imageView;

        ThumbLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used; try-with-resources closes the stream even when decoding
            // fails.
            try (InputStream in = new URL(urls[0]).openStream()) {
                // decodeStream returns null for data it can't decode, which onPostExecute then
                // skips.
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}

/*
 * Fills a list view with one row per font record. Each row shows the font's display name and a
 * randomly drawn sample sentence, both drawn in a typeface loaded from the app's fonts asset
 * folder. The list given to the constructor is kept as is, so getCount, getItem and getView all
 * index the caller's list.
 */
package com.dorvivio.android.font.glad.love;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FontAdapter extends ArrayAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private List<FontInfo> fonts = new ArrayList<FontInfo>();

	public FontAdapter(Context context, int textViewResourceId,	List fonts) {
		super(context, textViewResourceId, fonts);
		this.context = context;
		// The caller's list is stored rather than copied, so the row count follows later changes
		// to it.
		this.fonts = fonts;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public FontInfo getFont(int position) {
		return  fonts.get(position);
	}

	/**
	 * Picks one entry of the sentences array with equal chance and appends two spaces. An empty
	 * array makes nextInt throw.
	 */
	public String getRandomSentence() {
		Random r = new Random();
		String[] sentences = context.getResources().getStringArray(R.array.sentences);
		int i = r.nextInt(sentences.length);
		return sentences[i] + "  ";
	}

	@Override
	public int getCount()
	{
		return fonts.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getFont(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FontViewHolder holder = new FontViewHolder();
		convertView = inflater.inflate(R.layout.listview_row, null);
		final FontInfo font = fonts.get(position);
		holder.titleView = (TextView) convertView.findViewById(R.id.tvtitle);
		holder.descView = (TextView) convertView.findViewById(R.id.tvdesc);
		// A new sentence is drawn every time a row is built, so a row's sample text can differ
		// when it scrolls back into view.
		final String description = getRandomSentence();

		holder.titleView.setText(font.displayName);
		// A fileName of Abc.ttf loads the asset fonts/Abc.ttf. The one typeface then styles both
		// the title and the sentence.
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/"+font.fileName);
		holder.titleView.setTypeface(typeface);

		holder.descView.setText(description);
		holder.descView.setTypeface(typeface);

		convertView.setTag(holder);
		return convertView;
	}
	class FontViewHolder{
		TextView titleView, descView;
	}
}

/*
 * Robolectric tests of the font list screen: rows drawn in their own fonts, the preview intent,
 * the toolbar actions, the double back press, the recommended-apps strip fed by CatalogServer, and
 * the XML parser run on small hand-written documents. Tests that need the catalog start the local
 * server first, so the app's HTTPS requests are answered from the stub folder.
 */
package com.dorvivio.android.font.glad.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontListTest {

    /**
     * Reads the family name Robolectric records for a typeface; for asset fonts it ends with the
     * asset path, which the first test matches against fonts/ plus the file name.
     */
    private static String fontFile(Typeface typeface) {
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    private FontList startFontList() throws Exception {
        // Started before the activity, so its catalog request is served locally.
        CatalogServer.start();
        FontList activity = Robolectric.setupActivity(FontList.class);
        ListView list = activity.findViewById(R.id.lvFonts);
        // Three rows means the asset font list has loaded; the tests then read activity.fonts in
        // the same order.
        Waiting.until(() -> list.getChildCount() == 3);
        return activity;
    }

    @Test
    public void listsEachFontInItsOwnTypefaceAndOpensItsPreview() throws Exception {
        FontList activity = startFontList();
        ListView list = activity.findViewById(R.id.lvFonts);
        List<String> sentences = Arrays.asList(activity.getResources().getStringArray(R.array.sentences));
        // Rows 0 to 2 line up with fonts 0 to 2, since the list shows the fonts in order.
        for (int i = 0; i < 3; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvtitle);
            TextView desc = list.getChildAt(i).findViewById(R.id.tvdesc);
            FontInfo font = activity.fonts.get(i);
            assertEquals(font.displayName, title.getText().toString());
            // Title and description share one typeface, loaded from the font's own file.
            assertTrue(fontFile(title.getTypeface()).endsWith("fonts/" + font.fileName));
            assertEquals(title.getTypeface(), desc.getTypeface());
            // Trimmed because the description can carry whitespace around the sentence; the text
            // must be one entry of the sentences array.
            assertTrue(sentences.contains(desc.getText().toString().trim()));
        }
        // Clicking row 1 must send that font's name and file as the fontName and ttf extras.
        shadowOf(list).performItemClick(1);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FontPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(activity.fonts.get(1).displayName, preview.getStringExtra("fontName"));
        assertEquals(activity.fonts.get(1).fileName, preview.getStringExtra("ttf"));
    }

    @Test
    public void finishingDuringTheLoadClosesTheDialog() throws Exception {
        // Finishes the activity while its load is running and checks that the progress dialog does
        // not outlive it.
        Waiting.destroyDuringLoad(FontList.class);
    }

    @Test
    public void menuOpensDisplaySettingsAndStorePage() throws Exception {
        FontList activity = Robolectric.setupActivity(FontList.class);
        Toolbar toolbar = activity.findViewById(R.id.tb_main);
        // performIdentifierAction returns true only when a handler consumed the item.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menuitemdisplaysettings, 0));
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menuitemrateme, 0));
        // The rate item opens the store page built from the package name.
        assertEquals("http://play.google.com/store/apps/details?id=com.dorvivio.android.font.glad.love",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        FontList activity = Robolectric.setupActivity(FontList.class);
        // The first press only warns with a toast; the two presses here come back to back, well
        // within the two-second window.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recommendedStripShowsTheCatalogAndOpensAnAppsPage() throws Exception {
        FontList activity = startFontList();
        ViewGroup strip = activity.findViewById(R.id.horizonscrollview_linearlayout);
        // The strip fills only after the catalog download, so the test waits before counting; the
        // stub catalog holds three apps.
        Waiting.until(() -> strip.getChildCount() > 0);
        assertEquals(3, strip.getChildCount());
        assertEquals(activity.getString(R.string.other_apps), ((TextView) activity.findViewById(R.id.tv_recommended)).getText());
        View second = strip.getChildAt(1);
        // The click reads the app from the item and opens its play URL with ACTION_VIEW.
        second.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.clock", open.getDataString());
    }

    private static List<FontInfo> parse(FontList activity, String... xml) {
        // FontXmlParser is an inner class, so it needs an enclosing FontList instance.
        FontList.FontXmlParser parser = activity.new FontXmlParser();
        // One parser fed several documents collects all their fonts in order.
        for (String document : xml) {
            parser.parse(new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)));
        }
        return parser.getFonts();
    }

    @Test
    public void parserReadsDisplayNameAndFirstFileOnly() {
        // get() makes the activity without lifecycle calls, so onCreate does not run and nothing
        // loads; only the parser is used.
        FontList activity = Robolectric.buildActivity(FontList.class).get();
        // Traced: a missing displayname attribute gives "", an empty filename gives "?", and of
        // two file elements only the first one counts.
        List<FontInfo> fonts = parse(activity,
                "<font><file><filename>a.ttf</filename></file></font>",
                "<font displayname=\"B\"><file><filename></filename></file></font>",
                "<font displayname=\"C\"><file><filename>c1.ttf</filename></file><file><filename>c2.ttf</filename></file></font>");
        assertEquals(3, fonts.size());
        assertEquals("", fonts.get(0).displayName);
        assertEquals("a.ttf", fonts.get(0).fileName);
        assertEquals("B", fonts.get(1).displayName);
        assertEquals("?", fonts.get(1).fileName);
        assertEquals("C", fonts.get(2).displayName);
        assertEquals("c1.ttf", fonts.get(2).fileName);
    }
}

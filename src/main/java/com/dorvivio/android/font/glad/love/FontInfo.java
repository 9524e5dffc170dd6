/*
 * Immutable record of one parsed font; FontList keeps these in order, shows displayName in each
 * row and passes displayName and fileName to the preview.
 */
package com.dorvivio.android.font.glad.love;

/**
 * One font read from an assets/xml description: its display name, its file under assets/fonts,
 * a tag and an image name.
 */
public class FontInfo {

    public final String displayName;
    /**
     * Name inside the fonts asset folder, without the folder; an empty filename element in the XML
     * becomes "?".
     */
    public final String fileName;
    public final String tag;
    public final String image;

    public FontInfo(String displayName, String fileName, String tag, String image) {
        this.displayName = displayName;
        this.fileName = fileName;
        this.tag = tag;
        this.image = image;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFileName() {
        return fileName;
    }
}

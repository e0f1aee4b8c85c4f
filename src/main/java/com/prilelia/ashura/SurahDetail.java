package com.prilelia.ashura;

/**
 * One row of the reader: a line in Arabic with its translation and transliteration, whether it is
 * bookmarked or repeating, and the text it belongs to.
 */
public class SurahDetail {
    private String arabic;
    private String translation;
    private String transliteration;
    private boolean bookmarked;
    private boolean repeating;
    private int surahNumber;
    private String surahName;

    public SurahDetail(String arabic, String translation, String transliteration, boolean bookmarked,
                       boolean repeating, int surahNumber, String surahName) {
        this.arabic = arabic;
        this.translation = translation;
        this.transliteration = transliteration;
        this.bookmarked = bookmarked;
        this.repeating = repeating;
        this.surahNumber = surahNumber;
        this.surahName = surahName;
    }

    public boolean getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public String getSurahName() {
        return surahName;
    }

    public int getSurahNumber() {
        return surahNumber;
    }
}

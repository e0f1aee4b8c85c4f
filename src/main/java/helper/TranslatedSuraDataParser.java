package helper;

import android.content.Context;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one sura out of a text resource laid out as quran / sura index="N" / aya text="...".
 */
public class TranslatedSuraDataParser {
    private static final String TAG = "TranslatedSuraData";

    /**
     * Returns the given bismillah line first, then the text of every aya of the sura whose index
     * is suraNumber, in document order. A sura that is not in the resource gives the bismillah
     * line alone.
     */
    public static ArrayList<String> getTranslatedAyaList(Context context, XmlPullParser xpp, int suraNumber,
                                                         String bismillahText) {
        ArrayList<String> ayaList = new ArrayList<String>();
        ayaList.add(bismillahText);
        String suraIndex = String.valueOf(suraNumber);
        boolean inSura = false;
        try {
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("sura".equals(xpp.getName())) {
                        inSura = suraIndex.equals(xpp.getAttributeValue(null, "index"));
                    } else if (inSura && "aya".equals(xpp.getName())) {
                        ayaList.add(xpp.getAttributeValue(null, "text"));
                    }
                } else if (eventType == XmlPullParser.END_TAG && inSura && "sura".equals(xpp.getName())) {
                    break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "Bad text resource", e);
        } catch (IOException e) {
            Log.e(TAG, "Text resource unreadable", e);
        }
        return ayaList;
    }
}

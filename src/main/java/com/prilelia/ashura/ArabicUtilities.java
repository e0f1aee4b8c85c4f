package com.prilelia.ashura;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Turns Arabic letters into their joined presentation forms, so fonts without shaping support
 * still show connected text.
 */
public class ArabicUtilities {

    /**
     * A sentence that cannot be shaped is returned as it came.
     */
    public static String reshapeSentence(String sentence) {
        try {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(sentence);
        } catch (ArabicShapingException e) {
            return sentence;
        }
    }
}

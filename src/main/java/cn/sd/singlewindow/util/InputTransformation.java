package cn.sd.singlewindow.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed lower-case letters as upper case (bill numbers are upper case); the text itself is
 * left as typed.
 */
public class InputTransformation extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}

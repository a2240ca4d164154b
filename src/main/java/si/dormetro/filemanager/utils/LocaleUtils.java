package si.dormetro.filemanager.utils;

import java.util.Locale;

/** Locale of the device for the help pages. */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** Two-letter language code of the default locale, for example "en". */
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}

/*
 * Lists the filter choices offered in the filter popup, each paired with the string resource id of
 * its display name.
 */
package si.dormetro.myscans.ui;

public enum FilterMode{
    ORIGINAL(si.dormetro.resources.Strings.Original),
    LIGHTEN(si.dormetro.resources.Strings.Lighten),
    AUTOTONE(si.dormetro.resources.Strings.Auto_tone),
    BW(si.dormetro.resources.Strings.BAndW),
    GRAYSCALE(si.dormetro.resources.Strings.Grayscale);

    public int stringRes;

    FilterMode(int stringRes) {
        this.stringRes = stringRes;
    }
}

package si.dormetro.myscans.views;

/**
 * The two ways of adding a page offered by the import cell.
 */
public interface ImportItemListener {
    void onPhotoLibraryClicked();

    void onTakePhotoClicked();
}

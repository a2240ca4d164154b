package si.dormetro.myscans.ui;

// clears the shown flag of the filter popup after it was dismissed
class FilterDismissRunnable implements Runnable {
    final FilterPopup owner;

    FilterDismissRunnable(FilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the popup's handler, 100 ms after dismiss.
        owner.showing = false;
    }
}

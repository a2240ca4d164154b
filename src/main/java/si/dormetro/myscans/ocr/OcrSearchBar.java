/*
 * Provides a search bar that looks for a keyword in the OCR text of the scanned pages held by the
 * shared ScanRegistry singleton. Construction inflates the bar's layout and hands the next and
 * previous buttons and the text field to helper listener classes that each receive this bar.
 * search() decides whether searching can start, asking for confirmation through a dialog while a
 * page still lacks processed OCR. performSearch() either starts a background SearchTask for the
 * typed keyword or clears every highlight. Each step reports to the optional SearchListener,
 * including when OCR is unavailable.
 */
package si.dormetro.myscans.ocr;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import si.dormetro.res.ResId;
import si.dormetro.res.ResLayout;
import si.dormetro.myscans.core.OcrPageState;
import si.dormetro.myscans.core.ScanRegistry;

public class OcrSearchBar extends LinearLayout {
    private static final String TAG = OcrSearchBar.class.getSimpleName();

    /**
     * Optional; every notification below is skipped while it is null.
     */
    SearchListener listener;
    List<Integer> matches;
    /**
     * Must be set before showKeyboard or hideKeyboard run, since both read its current focus and
     * system services.
     */
    Activity activity;
    /**
     * Zero-based selected match; -1 means none, which the counter shows as 0.
     */
    int currentMatch = 0;
    TextView matchCountText;

    public OcrSearchBar(Context context) {
        super(context);
        initViews();
    }

    public OcrSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public OcrSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Every constructor ends here, so the child views exist and their listeners are attached
     * however the bar is created.
     */
    private void initViews() {
        inflate(getContext(), ResLayout.ocr_search_bar, this);

        matchCountText = (TextView) findViewById(ResId.txtShowMatch);

        nextButton = (Button) findViewById(ResId.btnNext);
        nextButton.setOnClickListener(new NextClickListener(this));

        previousButton = (Button) findViewById(ResId.btnPrevious);
        previousButton.setOnClickListener(new PreviousClickListener(this));

        searchField = (EditText) findViewById(ResId.editTextSearch);
        searchField.setOnEditorActionListener(new EditorActionListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }



    public void showKeyboard() {
        // Focus is requested first so the activity can report a focused view; when no view holds
        // focus, the keyboard is not shown.
        searchField.requestFocus();

        View view = activity.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        // Hides the keyboard from the window of whichever view holds focus; nothing happens when
        // no view does.
        View view = activity.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean searchActive = false;

    /**
     * Shows or hides the keyboard to match the flag, then reports the change to the listener if
     * one is set.
     */
    public void setSearchActive(boolean active) {
        searchActive = active;

        if (searchActive)
            showKeyboard();
        else
            hideKeyboard();

        if (listener != null)
            listener.onSearchActiveChanged(active);
    }

    private SearchTask searchTask;

    private EditText searchField;
    private Button nextButton, previousButton;
    /**
     * Reset to 0 by each performSearch call; the counter text is built as (currentMatch + 1) + "/"
     * + matchIndex.
     */
    public int matchIndex = 0;

    private Context context;

    public void search() {
        // Searching needs OCR support and at least one page; otherwise only the listener is told.
        if (ScanRegistry.getInstance().ocrAvailable && ScanRegistry.getInstance().pages.size() > 0) {
            boolean unscanned = false;
            // Pages get an OcrPageState when first visited; the scan stops at the first page whose
            // OCR is not processed, so later pages may still have none.
            for (int i = 0; i < ScanRegistry.getInstance().pages.size(); i++) {
                if (ScanRegistry.getInstance().pages.get(i).ocrState == null)
                    ScanRegistry.getInstance().pages.get(i).ocrState = new OcrPageState(ScanRegistry.getInstance(), i);
                if (!ScanRegistry.getInstance().pages.get(i).ocrState.isProcessed()) {
                    unscanned = true;
                    break;
                }
            }
            if (unscanned) {

                // With unprocessed pages the dialog takes over and DialogCallback decides what
                // follows; search is not activated here.
                new ConfirmDialog(context, activity, new DialogCallback(this)).show();
            } else
                setSearchActive(true);
        } else if (listener != null)
            listener.onOcrNotAvailable();
    }

    public void performSearch(boolean hideKeyboard) {
        if (ScanRegistry.getInstance().ocrAvailable && ScanRegistry.getInstance().pages.size() > 0) {
            // Match state is reset before either branch, so results for an old keyword never mix
            // with a new one.
            matches = new ArrayList<>();
            matchIndex = 0;
            String keyword = searchField.getText().toString();
            if (!keyword.equals("")) {
                // A task in RUNNING status is cancelled with interruption before its replacement
                // is started.
                if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                    searchTask.cancel(true);
                    searchTask = null;
                }
                searchTask = new SearchTask(keyword, new SearchResultCallback(this));
                searchTask.execute();
                if (hideKeyboard)
                    hideKeyboard();
            } else {
                // An empty keyword clears the search: each page that has OCR state gets an empty
                // highlight list and no selected match (-1).
                ArrayList<String> red = new ArrayList<String>();
                for (int i = 0; i < ScanRegistry.getInstance().pages.size(); i++)
                    if (ScanRegistry.getInstance().pages.get(i).ocrState != null) {
                        ScanRegistry.getInstance().pages.get(i).ocrState.setHighlightedWords(red);
                        ScanRegistry.getInstance().pages.get(i).ocrState.setSelectedMatch(-1);
                    }

                currentMatch = -1;
                matchIndex = 0;

                // With currentMatch -1 and matchIndex 0 the counter reads "0/0".
                matchCountText.setText((currentMatch + 1) + "/" + matchIndex);
                if (listener != null)
                    listener.onSearchCleared();

            }
        } else if (listener != null)
            listener.onOcrNotAvailable();
    }
}

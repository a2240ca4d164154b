/*
 * Runs one lock-screen session: onCreate reads the purpose and the stored hash from the intent,
 * picks the lock kind, and shows either the digit rows or the pattern pad. Typed digits arrive
 * through afterTextChanged and patterns through onPatternEntered; both go to onEntered. For a new
 * lock, onEntered collects a first entry and then a confirming one. For an existing lock, it
 * compares the MD5 of one entry with the stored hash. A switch of kind and a failed confirmation
 * both go back through showLockType, which forgets the first entry and empties every field.
 */
package si.dormetro.filemanager.acitivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import si.dormetro.filemanager.LayoutIds;
import si.dormetro.filemanager.ViewIds;
import si.dormetro.filemanager.folders.FileSystem;
import si.dormetro.filemanager.folders.FolderItem;
import si.dormetro.filemanager.folders.HashUtil;
import si.dormetro.filemanager.folders.LockType;
import si.dormetro.myscanscommon.AppStringIds;
import si.dormetro.myscansfree.R;

/**
 * Lock screen of folders, with a four digit passcode or a pattern. The extra activityType says
 * what it is for: LOCK_FOLDER sets a lock (entered twice) and answers 2 with the MD5 hash of the
 * code in "password" and the LockType ordinal in "type", which FileSystem keeps as the folder's
 * description and passwordType. DISABLE_LOCK, UNLOCK and UNLOCK_FILE check the code against
 * activityPasswordHash and answer 4, 3 and 6. A wrong code keeps the screen open. Cancel answers 5
 * for UNLOCK (the folder strip goes back to the open folder) and RESULT_CANCELED otherwise.
 */
public class FMLockActivity extends Activity implements TextWatcher, View.OnClickListener,
        PatternView.OnPatternListener {

    /**
     * Result codes 2 to 6 differ from RESULT_OK (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER
     * (1), so the caller can tell them apart.
     */
    public static final int RESULT_LOCK_SET = 2;
    public static final int RESULT_UNLOCKED = 3;
    public static final int RESULT_LOCK_REMOVED = 4;
    public static final int RESULT_UNLOCK_CANCELLED = 5;
    public static final int RESULT_FILE_UNLOCKED = 6;

    private String activityType;
    private String passwordHash;
    /**
     * Stays passcode unless the user picks pattern while setting a lock, or the folder's stored
     * lock says pattern.
     */
    private LockType lockType = LockType.PASSCODE;
    /** The first entry of a new lock, until it is entered again. */
    private String firstEntry;
    /**
     * True only while clearEntry empties the fields, so afterTextChanged ignores the changes that
     * the clearing itself fires.
     */
    private boolean clearing;

    /**
     * Four fields for the entry and four for confirming a new passcode; the confirming row is
     * shown only after a first entry.
     */
    private EditText[] fields;
    private EditText[] confirmFields;
    private TextView instructions;
    private TextView error;
    private PatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.lock_screen);
        activityType = getIntent().getStringExtra("activityType");
        passwordHash = getIntent().getStringExtra("activityPasswordHash");

        // The rows are filled in screen order and code() joins them in that order, so field 1
        // gives the first digit.
        fields = new EditText[]{(EditText) findViewById(ViewIds.pass_field_1), (EditText) findViewById(ViewIds.pass_field_2),
                (EditText) findViewById(ViewIds.pass_field_3), (EditText) findViewById(ViewIds.pass_field_4)};
        confirmFields = new EditText[]{(EditText) findViewById(ViewIds.pass_field_1_1), (EditText) findViewById(ViewIds.pass_field_1_2),
                (EditText) findViewById(ViewIds.pass_field_1_3), (EditText) findViewById(ViewIds.pass_field_1_4)};
        // This activity watches all eight fields; afterTextChanged works out from firstEntry which
        // row is being typed.
        for (int i = 0; i < 4; i++) {
            fields[i].addTextChangedListener(this);
            confirmFields[i].addTextChangedListener(this);
        }
        instructions = (TextView) findViewById(ViewIds.text_navodila);
        error = (TextView) findViewById(ViewIds.text_error);
        patternView = (PatternView) findViewById(R.id.lock_pattern);
        patternView.setOnPatternListener(this);
        findViewById(ViewIds.topbar_cancel_lock_btn).setOnClickListener(this);
        findViewById(R.id.lock_type_passcode).setOnClickListener(this);
        findViewById(R.id.lock_type_pattern).setOnClickListener(this);

        String title = getIntent().getStringExtra("folderTitle");
        // Setting a lock always gets its own title and keeps the passcode or pattern choice
        // visible; every other type hides that choice.
        if (isSettingLock()) {
            title = getString(AppStringIds.Set_password);
        } else {
            // an existing lock is checked with the kind it was set with
            findViewById(R.id.lock_type_choice).setVisibility(View.GONE);
            // The stored hash is looked up among the folders, because the hash alone does not tell
            // whether the lock was a pattern.
            lockType = storedLockType(passwordHash);
            if ("DISABLE_LOCK".equals(activityType)) {
                title = getString(AppStringIds.Remove_folder_lock);
            } else if (title == null) {
                title = getString(AppStringIds.Unlock);
            }
        }
        ((TextView) findViewById(ViewIds.topbar_rename_title)).setText(title);
        // Also empties all fields and the pad, so the screen starts blank.
        showLockType(lockType);
    }

    private boolean isSettingLock() {
        return "LOCK_FOLDER".equals(activityType);
    }

    /**
     * The lock type FileSystem keeps (passwordType) for the folder locked with this hash; passcode
     * when no folder has it.
     */
    static LockType storedLockType(String hash) {
        // Scans every folder; the first one whose description equals the hash decides the type.
        for (FolderItem folder : FileSystem.getInstance().getFolders()) {
            // A null hash matches no folder, which gives passcode.
            if (hash != null && hash.equals(folder.getDescription())) {
                try {
                    // The extra is read as an enum ordinal; a text such as "1" selects
                    // values()[1].
                    return LockType.values()[Integer.parseInt(folder.getExtra())];
                } catch (Exception e) {
                    return LockType.PASSCODE;
                }
            }
        }
        return LockType.PASSCODE;
    }

    private void showLockType(LockType type) {
        lockType = type;
        // Switching kind discards a half-made new lock, so a confirmation is always compared with
        // an entry of the same kind.
        firstEntry = null;
        boolean pattern = type == LockType.PATTERN;
        patternView.setVisibility(pattern ? View.VISIBLE : View.GONE);
        // colors_list is hidden exactly when the pattern pad is shown, and shown otherwise.
        findViewById(ViewIds.colors_list).setVisibility(pattern ? View.GONE : View.VISIBLE);
        if (pattern) {
            instructions.setText(isSettingLock() ? AppStringIds.Set_a_pattern : AppStringIds.Enter_your_pattern);
        } else {
            instructions.setText(isSettingLock() ? AppStringIds.Enter_a_passcode : AppStringIds.Enter_your_passcode);
        }
        clearEntry();
    }

    private void clearEntry() {
        // Each setText below fires afterTextChanged; this flag makes those calls return at once.
        clearing = true;
        for (int i = 0; i < 4; i++) {
            fields[i].setText("");
            confirmFields[i].setText("");
        }
        clearing = false;
        // The confirming row is hidden again, so a retry starts from the first row.
        findViewById(ViewIds.pass_fields_2).setVisibility(View.GONE);
        patternView.clear();
        fields[0].requestFocus();
    }

    private void showError(int message) {
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    /** A complete passcode or pattern. */
    void onEntered(String code) {
        if (isSettingLock()) {
            if (firstEntry == null) {
                // Patterns of one or two dots are rejected before they are remembered; for example
                // "15" shows the error and clears the pad.
                if (lockType == LockType.PATTERN && code.length() < 3) {
                    showError(AppStringIds.Pattern_must_be_at_least_3_points_long);
                    patternView.clear();
                    return;
                }
                // the same code once more
                firstEntry = code;
                error.setVisibility(View.INVISIBLE);
                if (lockType == LockType.PATTERN) {
                    instructions.setText(AppStringIds.Re_set_your_pattern);
                } else {
                    instructions.setText(AppStringIds.Re_enter_your_passcode);
                    findViewById(ViewIds.pass_fields_2).setVisibility(View.VISIBLE);
                    confirmFields[0].requestFocus();
                }
            } else if (firstEntry.equals(code)) {
                // Only an exact repeat gets here; the caller receives the HashUtil MD5 of the code
                // and the kind's ordinal, and the intent carries nothing else.
                Intent data = new Intent();
                data.putExtra("password", HashUtil.md5(code));
                data.putExtra("type", lockType.ordinal());
                setResult(RESULT_LOCK_SET, data);
                finish();
            } else {
                // A mismatch restarts the whole entry: showLockType clears firstEntry and puts
                // back the first-entry instructions.
                showLockType(lockType);
                showError(lockType == LockType.PATTERN ? AppStringIds.Patterns_did_not_match__Try_again_
                        : AppStringIds.Passcodes_did_not_match_Try_again);
            }
        } else if (HashUtil.md5(code).equals(passwordHash)) {
            // The entry's MD5 matched activityPasswordHash; a null stored hash never matches. The
            // result code tells the caller which check passed.
            if ("DISABLE_LOCK".equals(activityType)) {
                setResult(RESULT_LOCK_REMOVED);
            } else if ("UNLOCK_FILE".equals(activityType)) {
                setResult(RESULT_FILE_UNLOCKED);
            } else {
                // UNLOCK, and any other or missing type, gets RESULT_UNLOCKED.
                setResult(RESULT_UNLOCKED);
            }
            finish();
        } else {
            // A wrong entry empties the rows and the pad, and the screen stays open for another
            // try.
            clearEntry();
            showError(AppStringIds.Wrong_password);
        }
    }

    /**
     * Joins the fields left to right; a row with any empty field gives null, so 1, 2, empty, 4
     * gives null rather than "124".
     */
    private static String code(EditText[] row) {
        StringBuilder code = new StringBuilder();
        for (EditText field : row) {
            if (field.getText().length() == 0) {
                return null;
            }
            code.append(field.getText());
        }
        return code.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** A digit typed: the next empty field of the row takes the focus; a full row is entered. */
    @Override
    public void afterTextChanged(Editable s) {
        // Changes fired by clearEntry, and deletions that leave a field empty, are ignored.
        if (clearing || s.length() == 0) {
            return;
        }
        // Once firstEntry is set, digits belong to the confirming row; before that they belong to
        // the first row.
        EditText[] row = firstEntry != null ? confirmFields : fields;
        // Focus goes to the first empty field of the row, which need not be the next one, so a gap
        // left earlier is filled first.
        for (EditText field : row) {
            if (field.getText().length() == 0) {
                field.requestFocus();
                return;
            }
        }
        // Reached only when all four fields hold text, so code(row) is not null here.
        onEntered(code(row));
    }

    @Override
    public void onPatternEntered(String pattern) {
        // A pattern takes the same path as a passcode, and its dot string is hashed and compared
        // in the same way.
        onEntered(pattern);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lock_type_passcode) {
            showLockType(LockType.PASSCODE);
        } else if (id == R.id.lock_type_pattern) {
            showLockType(LockType.PATTERN);
        } else if (id == ViewIds.topbar_cancel_lock_btn) {
            // Cancel behaves exactly like the back key.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Only UNLOCK has its own cancel code; every other type, setting a lock included, reports
        // RESULT_CANCELED.
        setResult("UNLOCK".equals(activityType) ? RESULT_UNLOCK_CANCELLED : RESULT_CANCELED);
        finish();
    }
}

/*
 * Pages of the upgrade pager; UNLOCK_PRO must stay last for the page-ordering loop.
 */
package si.dormetro.myscansfree.activities;

public enum PurchaseScreen {
    EXPORT,
    ANNOTATE,
    STAMP_SIGNATURE,
    FOLDER_LOCK,
    UNLOCK_PRO
}

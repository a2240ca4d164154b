/*
 * Supplies the items of a DocumentHorizontalList: one ImportablePageView per page held by the
 * DocumentManager singleton, plus one trailing import tile when the list has PDF import enabled.
 * Each call reapplies the list's fit type and import state to the view, and sets the page where
 * one exists for that position. In the layout editor the adapter reports three empty views and
 * reads no pages.
 */
package si.dormetro.myscans.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import si.dormetro.myscans.render.DocumentManager;

class DocumentAdapter extends BaseAdapter {
    final DocumentHorizontalList documentList;

    DocumentAdapter(DocumentHorizontalList documentList) {
        this.documentList = documentList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ImportablePageView pdfView;

        // A new view is made only when the list has none to recycle; a recycled view is cast
        // directly, so the list must only hand back views made here.
        if (convertView == null && (!(convertView instanceof ImportablePageView))) {
            pdfView = new ImportablePageView(documentList.getContext());
        }
        else {
            pdfView = (ImportablePageView) convertView;
        }


        pdfView.setBitmapFitType(documentList.fitType);

        if(!documentList.isInEditMode() && position < DocumentManager.getInstance().pages.size()) {

            pdfView.setPdfPage(DocumentManager.getInstance().pages.get(position));

        }

        // Only the extra slot past the last page reaches this branch, and it becomes the import
        // tile; every other view gets its import flag and listener cleared.
        if(documentList.pdfImportEnabled && position >= DocumentManager.getInstance().pages.size()) {

            pdfView.setImportItem(true);
            pdfView.setImportListener(documentList.importListener);

        } else {
            pdfView.setImportItem(false);
            pdfView.setImportListener(null);
        }



        return pdfView;

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public int getCount() {
        // For example, 5 pages with import enabled gives 6 items, the last being the import tile;
        // with import disabled it gives 5.
        return documentList.isInEditMode()?3:(documentList.pdfImportEnabled?(DocumentManager.getInstance().pages.size())+1:DocumentManager.getInstance().pages.size());
    }
}

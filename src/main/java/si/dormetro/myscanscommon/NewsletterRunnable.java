package si.dormetro.myscanscommon;

import android.content.Intent;

import si.dormetro.myscanscommon.activities.NewsletterActivity;

/**
 * Starts the newsletter screen with getStoreType() as the storeType extra. It is posted one
 * second after initViews.
 */
class NewsletterRunnable implements Runnable {

    final BaseScanActivity activity;

    NewsletterRunnable(BaseScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Intent intent = new Intent(activity, NewsletterActivity.class);
        intent.putExtra("storeType", activity.getStoreType());
        activity.startActivity(intent);

    }
}

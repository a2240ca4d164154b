package si.dormetro.myscanscommon;

/**
 * When the rating dialog finishes with four stars or more, opens the app's store page.
 */
class PromptCallback implements OnFinishedListener {
    final PromptRunnable promptRunnable;

    PromptCallback(PromptRunnable promptRunnable) {
        this.promptRunnable = promptRunnable;

    }

    @Override
    public void onFinished() {
        promptRunnable.activity.openMarketPage();

    }

}
